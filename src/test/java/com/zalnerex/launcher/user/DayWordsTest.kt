package com.zalnerex.launcher.user

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.backend.RestBackEnd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Daily words: the favourites list ("/user/center/dayWordsFavorites") shows the user's
 * collected words; tapping the star uncollects one (DELETE) and tapping again collects it (POST).
 * The history ("/user/center/dayWordsHistory") lists this year's words, and its search finds words
 * by keyword or tells that none matched.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DayWordsTest {

    @After
    fun noUserLeft() = UserScreens.loggedOut()

    @Test
    fun favouritesListAndCollectToggle() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer(
                "GET", "/api/v1/pub/platform/quotations/collection", 200,
                """{"content":[{"id":7,"content":"学而时习之","source":"论语","date":0,"isCollected":true,"collectionId":70}],
                   "empty":false,"first":true,"last":true,"number":0}"""
            )
            backEnd.answer("DELETE", "/api/v1/pub/platform/quotations/collection/70", 200, """{"id":7,"isCollected":false}""")
            backEnd.answer("POST", "/api/v1/pub/platform/quotations/collection", 200, """{"id":7,"isCollected":true,"collectionId":71}""")
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(1001)

            val activity = UserScreens.open(app, "/user/center/dayWordsFavorites", DayWordsFavoritesActivity::class.java)
            val list = activity.findViewById<RecyclerView>(R.id.favoritesRv)
            UserScreens.waitFor { list.childCount > 0 }
            assertTrue(UserScreens.texts(list).containsAll(listOf("学而时习之", "论语")))
            assertFalse(UserScreens.texts(activity.window.decorView).contains("暂无数据"))
            val get = backEnd.requests()[0]
            assertEquals("GET", get.method)
            assertTrue(get.path!!.contains("userId=1001"))

            val star = { list.getChildAt(0).findViewById<ImageView>(R.id.favoritesIv) }
            assertTrue(star().isSelected)
            UserScreens.pause()
            star().performClick()
            UserScreens.waitFor { backEnd.requests().size >= 2 && !star().isSelected }
            assertEquals("DELETE", backEnd.requests()[1].method)
            assertFalse(star().isSelected)

            UserScreens.pause()
            star().performClick()
            UserScreens.waitFor { backEnd.requests().size >= 3 && star().isSelected }
            val post = backEnd.requests()[2]
            assertEquals("POST", post.method)
            assertTrue(post.body.readUtf8().contains("\"historyId\":7"))
            assertTrue(star().isSelected)
        }
    }

    @Test
    fun historyListedAndSearchedByKeyword() {
        val app = UserScreens.program()
        RestBackEnd().start().use { backEnd ->
            backEnd.answer(
                "GET", "/api/v1/pub/platform/quotations/history", 200,
                """{"content":[{"id":8,"content":"温故而知新","source":"论语","date":0,"isCollected":false}],
                   "empty":false,"first":true,"last":true,"number":0}"""
            )
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(1002)

            val history = UserScreens.open(app, "/user/center/dayWordsHistory", DayWordsHistoryActivity::class.java)
            val list = history.findViewById<RecyclerView>(R.id.historyRv)
            UserScreens.waitFor { list.childCount > 0 }
            assertTrue(UserScreens.texts(list).contains("温故而知新"))
            assertFalse(UserScreens.texts(history.window.decorView).contains("暂无数据"))
            assertTrue(backEnd.requests()[0].path!!.contains("year="))

            history.findViewById<View>(R.id.iv_search).performClick()
            val search = Robolectric.buildActivity(DayWordsSearchActivity::class.java, shadowOf(history).nextStartedActivity).setup().get()
            val input = search.findViewById<EditText>(R.id.search_et)
            val found = search.findViewById<RecyclerView>(R.id.recycler_search)
            input.setText("温故")
            input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            UserScreens.waitFor { found.childCount > 0 }
            assertTrue(UserScreens.texts(found).contains("温故而知新"))
            assertTrue(backEnd.requests().last().requestUrl!!.queryParameter("keyword") == "温故")

            backEnd.answer("GET", "/api/v1/pub/platform/quotations/history", 200, """{"content":[],"empty":true,"first":true,"last":true,"number":0}""")
            input.setText("没有")
            input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            UserScreens.waitFor { search.findViewById<View>(R.id.txt_no_data).isShown }
            assertTrue(search.findViewById<View>(R.id.txt_no_data).isShown)
            assertTrue(UserScreens.texts(search.window.decorView).contains(search.getString(R.string.user_day_words_search_no_data)))
            assertEquals(0, found.adapter!!.itemCount)
        }
    }
}
