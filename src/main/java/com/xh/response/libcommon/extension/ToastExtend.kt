package com.xh.response.libcommon.extension

import android.os.Build
import android.text.Html
import android.text.Spanned
import com.xh.response.libcommon.helper.ToastHelper

fun String?.toast() = ToastHelper.showToast(this)

fun String?.longToast() = ToastHelper.showToast(this, true)

@JvmName("toastMessage")
fun toast(msg: String?) = ToastHelper.showToast(msg)

@JvmName("longToastMessage")
fun longToast(msg: String?) = ToastHelper.showToast(msg, true)

fun String.fromHtml(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    else @Suppress("DEPRECATION") Html.fromHtml(this)

@JvmName("fromHtmlText")
fun fromHtml(html: String): Spanned = html.fromHtml()
