package com.zalnerex.launcher.common.sdk

import com.zalnerex.launcher.common.config.ClientConfig
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.control.StudentDeviceApplication
import com.zalnerex.launcher.user.UserScreens
import com.zalnerex.launcher.user.login.LoginViewModel
import com.zalnerex.system.mdm.MdmAidlInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowBuild

/**
 * Device policy at login (on a device line with MDM SDK support): until the device's MDM reports its licence active the login stops at the
 * admin/licence check and applies no rules; then the MDM rules go to the MDM service through the
 * policy proxies (battery and autorun white lists; the clipboard switched off by permission 32768).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DevicePolicyTest {

    @Test
    fun rulesApplyOnlyWithAnActiveLicence() {
        // A device line whose MDM SDK the program supports.
        ShadowBuild.setManufacturer("hra")
        val app = UserScreens.program()
        UserScreens.waitFor { MdmHolder.mdmService != null }
        val login = LoginViewModel(app)

        assertFalse(login.checkAndActiveAdmin())
        assertNull(UserScreens.mdm.policies["autoRunningApps"])

        // The MDM app activates its (Knox) licence on the device.
        MdmAidlInterface.Stub.asInterface(UserScreens.mdm.onBind(null)).activateFreeLicense()
        Permission.permission = 32768L
        assertTrue(login.checkAndActiveAdmin())

        assertEquals(setOf(ClientConfig.getPackageName(), ClientConfig.getMdmPackageName(), "com.xh.arespunc"),
            UserScreens.mdm.policies["autoRunningApps"])
        assertEquals(false, UserScreens.mdm.policies["clipboard"])
    }

    @Test
    @Config(application = StudentDeviceApplication::class)
    fun closingDeviceControlOnAStudentTabletEnablesTheLockScreenItemsAgain() {
        ShadowBuild.setManufacturer("hra")
        val app = UserScreens.program()
        UserScreens.waitFor { MdmHolder.mdmService != null }
        try {
            MdmAidlInterface.Stub.asInterface(UserScreens.mdm.onBind(null)).activateFreeLicense()
            // Permission 65536 closes the device control.
            Permission.permission = 65536L
            assertTrue(LoginViewModel(app).checkAndActiveAdmin())
            assertEquals(true, UserScreens.mdm.policies["lockScreenItems"])
            assertEquals(true, UserScreens.mdm.policies["taskBar"])
        } finally {
            // The stand-in is kept for the whole test JVM.
            UserScreens.mdm.policies.clear()
        }
    }

    @Test
    fun withoutTheMdmServiceNoDynamicCodeIsVerified() {
        // DefaultApi answers while no MDM service is bound; an offline brush code is checked through it.
        assertFalse(DefaultApi().verifyDynamicCode("K7Q2ZP", "1234", 0))
    }
}
