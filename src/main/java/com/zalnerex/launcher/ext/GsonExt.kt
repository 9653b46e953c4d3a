package com.zalnerex.launcher.ext

import com.google.gson.Gson
import java.lang.reflect.Type

private val sharedGson: Gson by lazy { Gson() }

/** The program's shared Gson. */
fun getGson(): Gson = sharedGson

/** Only the exact String class, not CharSequence or generic types. */
fun Type.stringOfType(): Boolean = this is Class<*> && "java.lang.String" == canonicalName
