package com.zalnerex.launcher.application.storage

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Environment
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.application.AppsTestApplication
import com.zalnerex.launcher.application.R
import com.zalnerex.launcher.application.data.AppRepository
import com.zalnerex.launcher.application.detail.AppDetailActivity
import com.zalnerex.launcher.application.util.ClearConfigLoader
import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.constants.FilePath
import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.data.util.FormatUtil
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.mdmservice.MdmStandInService
import com.zalnerex.provider.constants.AuthorityUris
import com.zalnerex.provider.core.CPVDStore
import com.zalnerex.provider.host.SharedDataProvider
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Storage manager: the space used, the scan service's per-app sizes, the detail screen's clear, clear all, the signature check. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsTestApplication::class)
class AppStorageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        devices += AppsTestApplication.mdm // the program keeps the MDM binding of the first start in this JVM
    }

    @After
    fun forgetTheScan() {
        File(FilePath.BASE_PATH).deleteRecursively() // the scan's cache lives there, kept across tests in this JVM
    }

    @Test
    fun theFirstVisitShowsTheSpaceUsedAndStartsTheScanService() {
        val app = RuntimeEnvironment.getApplication()
        ZRouter.build("/application/storage").navigate(app)
        val activity = Robolectric.buildActivity(AppStorageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val describe = activity.findViewById<TextView>(R.id.appStorageDescribe)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (describe.text.startsWith("已使用")) break
            Thread.sleep(20)
        }

        assertTrue(describe.text.toString(), describe.text.matches(Regex("已使用.+（共.+）")))
        val services = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertEquals(true, services.any { it.component?.className == AppStorageService::class.java.name })
    }

    /** An installed app of the platform's list, with [bytes] in its data folder (school 0) and [dbBytes] in its database folder. */
    private fun installed(pkg: String, name: String, bytes: Int, dbBytes: Int = 0, signer: ByteArray? = null) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = name }
            signer?.let { signingInfo = SigningInfo().also { info -> shadowOf(info).setSignatures(arrayOf(Signature(it))) } }
        })
        AppRepository().saveAppList(listOf(AppInfo().apply { packageName = pkg; appName = name }))
        File(FilePath.BASE_PATH, "0/filebases/$pkg/cache/a.bin").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(bytes))
        if (dbBytes > 0) File(FilePath.BASE_PATH, "0/databases/$pkg/app.db").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(dbBytes))
    }

    private fun awaitMain(what: String, state: () -> Any? = { null }, done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40))
            if (done()) return
            Thread.sleep(40)
        }
        fail("gave up waiting: $what; ${state()}")
    }

    /** Opens the storage screen by its route and runs the scan service that it starts, as the system would. */
    private fun openAndScan(): AppStorageActivity {
        ZRouter.build("/application/storage").navigate(app)
        val activity = Robolectric.buildActivity(AppStorageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        awaitMain("the scan service started") { shadowOf(app).peekNextStartedService() != null }
        val scan = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == AppStorageService::class.java.name }
        Robolectric.buildIntentService(AppStorageService::class.java, scan).create().handleIntent()
        return activity
    }

    /** The rows of the storage screen's list: name and size, top to bottom. */
    private fun rows(activity: AppStorageActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.appStorageListView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return UserScreens.texts(list)
    }

    private fun confirm() {
        UserScreens.pause()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogSureBtn).performClick()
    }

    @Test
    fun theScanListsTheAppsBySizeAndTheDetailScreenClearsTheOneTapped() {
        installed("com.example.reader", "阅读", 3072, dbBytes = 2048)
        installed("com.example.words", "词典", 1024)
        val activity = openAndScan()

        // The scan's StorageEvent reaches the open screen, which lists the apps from its results, largest first.
        awaitMain("the scanned sizes listed", { rows(activity) }) { rows(activity) == listOf("阅读", "5.00KB", "词典", "1.00KB") }

        UserScreens.pause()
        activity.findViewById<RecyclerView>(R.id.appStorageListView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = shadowOf(app).nextStartedActivity
        assertEquals(AppDetailActivity::class.java.name, open.component?.className)
        assertEquals("com.example.reader", open.getStringExtra("package_name"))
        val detail = Robolectric.buildActivity(AppDetailActivity::class.java, open).setup().get()
        val total = detail.findViewById<TextView>(R.id.appDetailTotalSpace)
        val clearBtn = detail.findViewById<TextView>(R.id.appDetailClearBtn)
        awaitMain("the detail loaded") { total.text == "5.00KB" && clearBtn.isEnabled }
        assertTrue(UserScreens.texts(detail.window.decorView).containsAll(listOf("阅读", "5.00KB", "清除数据")))

        // The platform's shared record of the app, which a clear of its data drops.
        Robolectric.setupContentProvider(SharedDataProvider::class.java, AuthorityUris.DATA_AUTHORITY)
        CPVDStore.put(app, "app/5/com.example.reader", "{}")
        assertEquals(listOf("app/5/com.example.reader"), CPVDStore.keys(app, "app/"))
        clearBtn.performClick()
        confirm()
        awaitMain("the app's data cleared") { !File(FilePath.BASE_PATH, "0/filebases/com.example.reader").exists() && total.text != "5.00KB" }
        assertFalse(File(FilePath.BASE_PATH, "0/databases/com.example.reader").exists())
        assertEquals(emptyList<String>(), CPVDStore.keys(app, "app/"))
        assertTrue(File(FilePath.BASE_PATH, "0/filebases/com.example.words/cache/a.bin").exists())
        assertEquals(listOf("0.00B", "0.00B"), listOf(total.text.toString(), detail.findViewById<TextView>(R.id.appDetailClearSpace).text.toString()))
        // The clear's StorageEvent reloads the storage screen behind it from the cleared sizes.
        awaitMain("the storage list reloaded") { rows(activity) == listOf("词典", "1.00KB", "阅读", "0.00B") }
    }

    @Test
    fun clearAllEmptiesEveryListedApp() {
        installed("com.example.reader", "阅读", 3072)
        installed("com.example.words", "词典", 1024)
        val activity = openAndScan()
        val clearAll = activity.findViewById<View>(R.id.appStorageClearAll)
        awaitMain("clear all enabled") { clearAll.isEnabled && rows(activity).contains("3.00KB") }

        clearAll.performClick()
        confirm()
        awaitMain("both apps cleared", { rows(activity) }) { rows(activity).filter { it.endsWith("B") } == listOf("0.00B", "0.00B") }
        assertFalse(File(FilePath.BASE_PATH, "0/filebases/com.example.reader").exists())
        assertFalse(File(FilePath.BASE_PATH, "0/filebases/com.example.words").exists())
    }

    @Test
    fun anAppWhoseSignatureThePlatformRejectsIsUninstalledAndItsDataRemoved() {
        RestBackEnd().start().use { backEnd ->
            UserScreens.line(app, backEnd)
            UserScreens.loggedIn(1001L)
            backEnd.answer("POST", "/api/v1/pub/distribution/apps/legality/check", 200,
                "{\"signatureCheckList\":[{\"packageName\":\"com.example.reader\",\"passed\":false}]}")
            installed("com.example.reader", "阅读", 3072, signer = Base64.decode(CERT, Base64.DEFAULT))
            Permission.permission = 131072L // the platform asks for the signature check

            openAndScan()
            awaitMain("the reader uninstalled") { devices.any { (it.policies["uninstalledApps"] as? Set<*>)?.contains("com.example.reader") == true } }
            val check = backEnd.requests().first { it.path!!.endsWith("/apps/legality/check") }.body.readUtf8()
            assertTrue(check, check.contains("\"packageName\":\"com.example.reader\"") && Regex("\"signature\":\"[0-9a-fA-F]{32}\"").containsMatchIn(check))
            awaitMain("the reader's data removed") { !File(FilePath.BASE_PATH, "0/filebases/com.example.reader").exists() }
        }
    }

    @Test
    fun aRuleNamingTheProtectedFolderWithATrailingSlashIsRefused() {
        val rules = "/sdcard/zalnerex/\n/sdcard/zalnerex/cache\n"
        assertEquals(setOf(Environment.getExternalStorageDirectory().toString() + "/zalnerex/cache"),
            ClearConfigLoader.load(rules.byteInputStream(), "com.example.reader", 0))
    }

    @Test
    fun aSizeBetweenWholeKilobytesShowsItsFraction() {
        assertEquals("1.50KB", FormatUtil.toByteUnit(1536))
    }

    private companion object {
        val devices = ArrayList<MdmStandInService>()

        /** A self-signed certificate (the app's signer). */
        const val CERT = "MIIBdzCCAR2gAwIBAgIUFmO6DVa38wmzptS0x5dzsYVizNwwCgYIKoZIzj0EAwIwETEPMA0GA1UEAwwGcmVhZGVyMB4XDTI2MTIxNTE5MDI1NFoXDTM2MTIxMjE5MDI1NFowETEPMA0GA1UEAwwGcmVhZGVyMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEVQ5ehvVup21KGCQzLc1SZ3eVPh5BJrKV3VqmRZIeSHvR5xlA2PxpsxZReAn/kMeU+At8mBOwZbLeer5IYyULOKNTMFEwHQYDVR0OBBYEFO8uvgx+58hvn5rIvvYH8CZsSV1UMB8GA1UdIwQYMBaAFO8uvgx+58hvn5rIvvYH8CZsSV1UMA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSAAwRQIgRM5bB5UnrpMC+syoL5UyDPy4hy1HwYAL7ibQ0Ns6KTACIQDQwjho9y9lS3wKCH2qVhTQCBETqaWm84LJF8qB7bV33w=="
    }
}
