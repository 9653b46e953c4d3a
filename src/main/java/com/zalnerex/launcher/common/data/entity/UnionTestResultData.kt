/*
 * Holds a union exam's scores, ranks and report identity, built from a string map by the
 * companion's asObject. The map keys differ from the property names for the three ranks and the
 * time.
 */
package com.zalnerex.launcher.common.data.entity

/*
* desc: 联考考试测试结果, 数据源为网站版头部Banner信息
* */

data class UnionTestResultData(
    var totalScore: String, // 总分, 班级排名 rankInClass, 年级排名 rankInSchool, 联考排名 rank
    val rankInClass: String,
    val rankInSchool: String,
    val rank: String,
    val examinationId: String, // 考试ID
    val reportId: String, // 成绩单id
    val reportName: String, // 联考名称
    val reportTime: String, // 联考成绩时间
) {
    companion object AsData : BannerDataAsObject<UnionTestResultData> {
        private const val NA = ""
        override fun asObject(data: Map<String, String>?): UnionTestResultData {
            // A null map, like any missing key, yields empty strings rather than failing.
            return data?.let {
                UnionTestResultData(it["totalScore"] ?: NA, it["classRank"] ?: NA, it["schoolRank"] ?: NA, it["examinationRank"] ?: NA, it["examinationId"] ?: NA, it["reportId"] ?: NA,  it["reportName"] ?: NA, it["time"]  ?: NA)
            } ?: UnionTestResultData(NA, NA, NA, NA, NA, NA, NA, NA)
        }
    }
}
