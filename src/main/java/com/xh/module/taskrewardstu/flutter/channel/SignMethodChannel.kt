/*
 * Answers Flutter's "com.xh.flutter/sign" channel with values used for request signing. It returns
 * a key and key version from XHCoreJniCache.getSignKey(), a fresh random UUID and the current user
 * id, and it reports sign errors to PlatformUtil. getSignKey() is read as an array with the
 * version at index 0 and the key at index 1. A blank entry or "-1" falls back to the companion
 * constants.
 */
package com.xh.module.taskrewardstu.flutter.channel

import android.content.Context
import com.xh.module.taskrewardstu.manager.UserManager
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.PlatformUtil
import com.xh.xhcore.jni.XHCoreJniCache
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.UUID

/**
 * MethodChannel通信 flutter提供，java端实现。
 */
class SignMethodChannel(private val context: Context, messenger: BinaryMessenger) :
        MethodChannel(messenger, "com.xh.flutter/sign"), MethodChannel.MethodCallHandler {

    companion object {
        private const val TAG = "SignMethodChannel"
        private const val ENCRYPT_KEY = "YOUR_ENCRYPT_KEY"
        private const val KEY_VERSION = "000"
    }

    init {
        setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        log("onMethodCall->(method:${call.method},arguments=${call.arguments})")
        when(call.method){
            "getEncryptKey" -> {
                // runCatching turns a missing index 1 or any exception from the JNI call into
                // null, which selects ENCRYPT_KEY below.
                val key = runCatching { XHCoreJniCache.getSignKey()[1] }.getOrNull()
                val encryptKey = if (key.isNullOrBlank() || key == "-1") ENCRYPT_KEY else key
                // 密钥不写入日志
                log("onMethodCall return ->method(${call.method}) success(***)")
                result.success(encryptKey)
            }

            "getKeyVersion" -> {
                // firstOrNull yields null for an empty array, which then selects KEY_VERSION.
                val version = XHCoreJniCache.getSignKey().firstOrNull()
                successWithLog(result = result, if (version.isNullOrBlank() || version == "-1") KEY_VERSION else version, call = call)
            }

            "getUuid" -> {
                // A new UUID is generated on each call, so no two replies share one.
                successWithLog(result = result, UUID.randomUUID().toString(), call = call)
            }

            "getUserId" -> {
                // The id is sent as decimal text rather than a number.
                successWithLog(result = result, UserManager.getInstance().getLongUserId().toString(), call = call)
            }

            "signError" -> {
                // Any exception here is returned to Dart as an error reply. A missing
                // code or msg is passed on as null.
                runCatching {
                    val code = call.argument<Int>("code")
                    val msg = call.argument<String>("msg")
                    PlatformUtil.notifyLogoutPlatform(code, msg)
                    // Success is answered with an empty string rather than a value.
                    successWithLog(result = result, "", call = call)
                }.onFailure {
                    log("onMethodCall return ->method(${call.method}) error(${it.message})")
                    result.error(call.method, it.message, null)
                }
            }
        }
    }

    private fun successWithLog(result: Result,obj: Any?,call: MethodCall) {
        log("onMethodCall return ->method(${call.method}) success($obj)")
        result.success(obj)
    }

    private fun log(msg:String?){
        LogUtils.i(TAG, msg?:"")
    }
}
