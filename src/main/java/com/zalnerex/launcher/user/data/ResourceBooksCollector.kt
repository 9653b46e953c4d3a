/*
 * Converts an LResponse into books grouped by bookSubject, keeping the response order. It emits
 * null when the response failed or the parsed list is null or empty.
 */
package com.zalnerex.launcher.user.data

import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.db.room.entities.UserResourceBook
import com.zaze.utils.JsonUtil
import kotlinx.coroutines.flow.FlowCollector
import kotlin.collections.ArrayList

class ResourceBooksCollector(
    private val flowCollector: FlowCollector<ArrayList<Pair<String, ArrayList<UserResourceBook>>>?>,
) : FlowCollector<LResponse> {
    override suspend fun emit(value: LResponse) {
        var listListBooks: ArrayList<Pair<String, ArrayList<UserResourceBook>>>? = null
        if (value.isSuccessful) {
            val listBooks = JsonUtil.parseJsonToList(value.responseBody, UserResourceBook::class.java)
            if (!listBooks.isNullOrEmpty()) {
                listListBooks = ArrayList()
                // consecutive books with the same subject share one group
                for (book in listBooks) {
                    // Only the last group is checked. For example, subjects A, A, B, A give three
                    // groups: A with 2 books, B with 1, then A with 1.
                    var tab = listListBooks.lastOrNull()
                    if (tab == null || tab.first != book.bookSubject) {
                        tab = Pair(book.bookSubject, ArrayList())
                        listListBooks.add(tab)
                    }
                    tab.second.add(book)
                }
            }
        }
        flowCollector.emit(listListBooks)
    }

}
