package com.zalnerex.launcher.component.firewall

import com.zalnerex.launcher.backend.RestBackEnd
import com.zalnerex.launcher.common.config.Permission
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.sdk.MdmHolder
import com.zalnerex.launcher.user.UserScreens
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The firewall over the MDM service: the platform's domain rules are kept in the greenDAO session
 * (FirewallRuleDao) and read back; without the firewall permission the MDM firewall is switched off,
 * with it the app lists go to the MDM service and the firewall is switched on (a teacher client
 * sends no domain rules).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FirewallTest {

    @Test
    fun rulesAreKeptAndAppListsReachTheMdm() {
        val app = UserScreens.program()
        UserScreens.waitFor { MdmHolder.mdmService != null }
        RestBackEnd().start().use { backEnd ->
            UserScreens.line(app, backEnd)
            backEnd.answer("GET", "/api/v1/pub/network/whitelist", 200,
                "{\"version\":3,\"networks\":[{\"id\":1,\"url\":\"http://www.lesson-a.example/\",\"status\":0,\"deleted\":0,\"updateAt\":2}]}")
            val model = ModelFactory.getFirewallModel()
            model.updateDomainFirewall().blockingSubscribe()
            assertEquals("http://www.lesson-a.example/", model.getFirewallRules().single().url)
            assertEquals(3L, ModelFactory.getVersionModel().getFirewallRulesVersion())

            Permission.permission = 0L
            runBlocking { model.doFirewallRules() }
            assertEquals(false, UserScreens.mdm.policies["iptables"])
            assertNull(UserScreens.mdm.policies["firewall.denyApps"])

            Permission.permission = 8L
            runBlocking { model.doFirewallRules() }
            assertEquals(true, UserScreens.mdm.policies["iptables"])
            assertTrue((UserScreens.mdm.policies["firewall.denyApps"] as Set<*>).contains("com.osp.app.signin"))
            assertFalse(UserScreens.mdm.policies.containsKey("firewall.domains"))
        }
    }
}
