package com.zalnerex.launcher.control

import android.content.Context
import com.zalnerex.launcher.BaseTestApplication
import com.zalnerex.launcher.LauncherStartTest
import com.zalnerex.launcher.ModuleApplication
import com.zalnerex.launcher.common.config.AppClientArgs

/**
 * The program's module application as a student's tablet runs it (this build is the teacher
 * flavour): every module, the student client's parameters, the MDM stand-in bound before start.
 */
open class StudentDeviceApplication : ModuleApplication() {
    /** A getter: the base class reads the parameters while it is constructed. */
    open val business: String get() = "tob"

    override fun attachBaseContext(base: Context?) {
        LauncherStartTest.deviceWithMdmService()
        super.attachBaseContext(base)
    }

    override fun createAppClientArgs(): AppClientArgs =
        BaseTestApplication.clientArgs("student", business, if (business == "toc") "studentToC" else "studentToB")

    /** A family (2C) student's tablet. */
    class ToC : StudentDeviceApplication() {
        override val business: String get() = "toc"
    }
}
