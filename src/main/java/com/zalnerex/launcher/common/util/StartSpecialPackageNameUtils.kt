/*
 * Keeps a fixed map from one package name to a replacement package name and a data URI. It answers
 * lookups on that map: membership, the key set, the replacement package and the URI.
 */
package com.zalnerex.launcher.common.util

object StartSpecialPackageNameUtils {

    /**
     * 视频课程特殊处理 的包名
     */
    private val xhSpecialPackageMap = mapOf(
        Pair<String, Pair<String, String>>("com.zalnerex.qualitycourse", Pair("com.xh.smartclassstu", "course://com.xh.smartclassstu/open?enterStuSelfCourseFolder=true"))
    )


    /**
     * 如果是 [com.zalnerex.qualitycourse]，那需要解析 推荐app信息并修改
     *
     * 修改对应的包名跟 URI 信息，达到直接启动第三方的 APP 包名
     */
    @JvmStatic
    fun isXhSpecialPackageName(pkgName: String): Boolean {
        return xhSpecialPackageMap.containsKey(pkgName) && xhSpecialPackageMap[pkgName] != null
    }

    /**
     * 获取特殊处理之前的包名信息
     */
    fun getSpecialPackages(): Set<String> {
        return xhSpecialPackageMap.keys
    }

    /**
     * 通过特殊处理前的包名获取特殊处理后的包名，如果不在特殊处理表里面则置空
     */
    fun searchOriginPackage(pkgName: String): String {
        val originPair = xhSpecialPackageMap[pkgName]
        return if (originPair != null) {
            // An unknown name yields an empty string here, whereas searchOriginDataUri returns
            // null for the same case.
            originPair.first
        } else {
            ""
        }
    }

    /**
     * 通过特殊处理前的包名获取特殊处理后的URL
     */
    fun searchOriginDataUri(pkgName: String): String? {
        return xhSpecialPackageMap[pkgName]?.second
    }
}
