package com.zalnerex.launcher.debug

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnerex.launcher.application.AppsTestApplication
import com.zalnerex.launcher.common.constants.RouterPath
import com.zalnerex.launcher.component.R
import com.zalnerex.launcher.developer.DeveloperActivity
import com.zalnerex.launcher.router.ZRouter
import com.zalnerex.launcher.user.UserScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The debug panel lists its actions with the modules' own, and its developer page restores the device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppsTestApplication::class)
class DebugPanelTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The list's items as shown ("n: name"), each pressable. */
    private fun items(list: RecyclerView): Map<String, android.view.View> {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).associate { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(R.id.debugItemContent).text.toString().substringAfter(": ") to holder.itemView
        }
    }

    @Test
    fun theDebugRouteListsTheModulesActionsAndTheDeveloperPageRestoresTheDevice() {
        ZRouter.build(RouterPath.DEBUG_ACTIVITY).navigate(app)
        val debug = Robolectric.buildActivity(DebugActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = debug.findViewById<RecyclerView>(com.zalnerex.launcher.R.id.debugRecyclerView)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter != null) break
            Thread.sleep(20)
        }
        val actions = items(list)
        // The MDM module's action, joined through the application's module set.
        assertTrue(actions.keys.toString(), "检测设备管控状态" in actions.keys)
        // The panel shows its first actions a row each.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = UserScreens.texts(list)
        assertTrue(shown.toString(), shown.containsAll(actions.keys.take(6).mapIndexed { i, name -> "${i + 1}: $name" }))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the click guard
        generateSequence { shadowOf(app).nextStartedActivity }.toList()
        actions.getValue("开发者模式").performClick()
        val next = shadowOf(debug).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(DeveloperActivity::class.java.name, next.component!!.className)

        val mdm = AppsTestApplication.mdm.policies
        mdm["usbDebugging"] = false
        mdm["factoryReset"] = false
        val developer = Robolectric.buildActivity(DeveloperActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        items(developer.findViewById(R.id.developerRecyclerView)).getValue("一键还原").performClick()

        assertEquals(true, mdm["usbDebugging"])
        assertEquals(true, mdm["factoryReset"])
    }
}
