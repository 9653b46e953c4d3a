/*
 * Holds an in-memory set of Long IDs for duplicate checks; load does nothing, so each instance
 * starts empty.
 */
package com.zalnerex.message.sdk

import java.util.HashSet

/**
 * ID管理
 */
class IDManager {
    private val idSet = HashSet<Long>()

    /**
     * @Description: 加载ID
     */
    fun load(){

    }

    fun exists(id: Long): Boolean {
        return idSet.contains(id)
    }

    fun add(id: Long) {
        try {
            idSet.add(id)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}
