package com.zalnerex.launcher.db.room

import android.app.Application
import com.zalnerex.launcher.db.room.entities.AppDetail
import com.zalnerex.launcher.db.room.entities.AppHistory
import com.zalnerex.launcher.db.room.entities.AppUsageSampling
import com.zalnerex.launcher.db.room.entities.AppUsages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The launcher, keep and app-usage databases as the program opens them (createDatabase, as
 * DatabaseFactory does), with the generated DAOs: each table has the columns its DAO reads, writes,
 * orders and deletes by (the app table's `order` column included).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomDatabasesTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun launcherAppsReplaceByPackage() {
        val database = LauncherDatabase.createDatabase(context)
        val dao = database.appDao()
        dao.insertOrUpdateApps(listOf(AppDetail("com.example.reader", "Reader", order = 2), AppDetail("com.example.math", "Math", order = 1)))
        dao.insertOrUpdateApps(listOf(AppDetail("com.example.reader", "Reader 2", versionCode = 5, order = 3)))

        val apps = runBlocking { dao.loadAllApps().first() }.associateBy { it.packageName }
        assertEquals(2, apps.size)
        assertEquals("Reader 2", apps["com.example.reader"]!!.appName)
        assertEquals(3, apps["com.example.reader"]!!.order)
        dao.delete(listOf(apps.getValue("com.example.math")))
        assertEquals(listOf("com.example.reader"), runBlocking { dao.loadAllApps().first() }.map { it.packageName })
        database.close()
    }

    @Test
    fun keepDatabaseHistoryAndSampling() {
        val database = KeepRoomDatabase.createDatabase(context)
        val history = database.appHistoryDao()
        history.insertOrUpdate(listOf(AppHistory("com.example.a", 100), AppHistory("com.example.b", 300)))
        history.insertOrUpdate(AppHistory("com.example.a", 500))
        assertEquals(listOf("com.example.a", "com.example.b"), history.queryAllAppHistory().map { it.packageName })

        val sampling = database.appUsageSamplingDao()
        sampling.insertOrUpdate(listOf(
            AppUsageSampling("d1-a", "com.example.a", "1.0", "study", 60, 30, 10, 1000, 1),
            AppUsageSampling("d2-a", "com.example.a", "1.0", "study", 90, 40, 0, 2000, 2)))
        sampling.deleteBefore(2000)
        assertNull(sampling.queryAppUsageSampling("d1-a"))
        assertEquals(40L, sampling.queryDaily(2000).single().userUsedTime)
        database.close()
    }

    @Test
    fun appUsagesDailyLongestFirst() = runBlocking(Dispatchers.IO) {
        val database = AppUsagesDatabase.createDatabase(context)
        val dao = database.appUsagesDao()
        dao.insertOrUpdate(listOf(
            AppUsages("a", "com.example.a", "1", 1, 100, 0, 0, 5000, 1, 1),
            AppUsages("b", "com.example.b", "1", 1, 400, 0, 50, 5000, 1, 1),
            AppUsages("c", "com.example.c", "1", 1, 900, 0, 0, 4000, 1, 1)))
        assertEquals(listOf("b", "a"), dao.queryDaily(5000).map { it.id })
        assertEquals(450L, dao.queryAppUsages("b")!!.actualUsedTime)
        dao.deleteBefore(5000)
        assertNull(dao.queryAppUsages("c"))
        database.close()
    }
}
