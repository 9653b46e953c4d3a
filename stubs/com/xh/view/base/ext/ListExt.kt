// Stand-in for the maker's com.xh.view library (not served by any registry): only the members this program calls.
@file:JvmName("ListExt")

package com.xh.view.base.ext

/** A new list of each element transformed, in order. */
fun <T, R> List<T>.transformList(transform: (T) -> R): ArrayList<R> {
    val result = ArrayList<R>(size)
    for (item in this) {
        result.add(transform(item))
    }
    return result
}
