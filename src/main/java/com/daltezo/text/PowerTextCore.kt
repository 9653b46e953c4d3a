package com.daltezo.text

import android.annotation.SuppressLint
import android.content.Context
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

/**
 * PowerText: renders the question markup (HTML with custom tags) into spans. [init] keeps the
 * application context that handlers use for resources; [initBodyElement] parses markup and
 * returns its body, which a TagBuilder then walks.
 */
@SuppressLint("StaticFieldLeak")
object PowerTextCore {

    @JvmStatic
    lateinit var context: Context
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun initBodyElement(html: String): Element = Jsoup.parseBodyFragment(html).body()
}
