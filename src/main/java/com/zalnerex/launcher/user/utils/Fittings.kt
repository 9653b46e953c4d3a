/*
 * Holds a mutable name and num pair, both as plain strings.
 */
package com.zalnerex.launcher.user.utils

class Fittings(var name: String, var num: String)
