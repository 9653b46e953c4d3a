/*
 * Banner whose identity rests on id alone; callers turn its raw string map into a typed value with
 * a BannerDataAsObject.
 */
package com.zalnerex.launcher.common.data.entity

data class Banner(
    val id: Long,
    val type: Int,
    val description: String,
    val title: String,
    val createdDate: String,
    val detail: BannerDetail? = null,
    val data: Map<String, String>? = null
) {
    /**
     * Only types 0 (ImageOnly) and 1 (Row) pass; type 2, for example, returns false.
     */
    fun isTypeValid() = type == Type.ImageOnly || type == Type.Row

    fun <T> asObject(description: BannerDataAsObject<T>): T = description.asObject(data)

    /**
     * Only id is compared, so two banners with the same id but different titles are equal and hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Banner

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "Banner(id=$id, type=$type, description='$description', title='$title', createdDate='$createdDate', detail=$detail, data=$data)"
    }


    object Type {
        const val ImageOnly = 0
        const val Row = 1
    }
}
