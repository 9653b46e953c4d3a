package com.xh.module.taskrewardstu.photo

import java.util.Locale

//判断是否时起始位置是否为http:// OR https://
fun String?.startsWithHttp(): Boolean {
    // Null is never a web URL; the scheme check ignores case.
    if (this == null) return false
    return toLowerCase(Locale.getDefault()).startsWith("http://")
            || toLowerCase(Locale.getDefault()).startsWith("https://")
}
