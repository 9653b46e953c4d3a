/*
 * Wraps the firewall calls of a LocalMdmInterface so that callers get a Boolean and failures come
 * back as false rather than as exceptions. Each method forwards its arguments to the matching
 * policy method, logs the result through MdmLog and returns it. Any Throwable is logged as an
 * error and turned into false. The two domain-adding methods report true without calling the
 * policy when the allow list is empty. Clearing domain rules on devices that DeviceSupportCompat
 * marks as supported also adds a wildcard allow rule afterwards. The class keeps no state of its
 * own beyond the policy reference.
 */
package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.launcher.common.device.DeviceSupportCompat
import com.zalnerex.launcher.component.MdmLog
import com.zalnerex.launcher.component.MyLog

class FirewallPolicyProxy(val policy: LocalMdmInterface)  {
    fun addAllowApps(packageNames : List<String>) : Boolean {
        // Throwable is caught, not just Exception, so errors raised by the policy call also end up
        // as false instead of reaching the caller.
        return try {
            /**
             *  <param name="packageNames">允许的App包名列表</param>
             *  <returns>是否执行成功</returns>
             */
            val result = policy.addFirewallAllowApps(packageNames)
            MdmLog.log(
                TAG,
                "添加应用防火墙白名单",
                result
            )
            // The policy's own Boolean passes through unchanged, so false here means the policy
            // refused, while false from the catch means the call threw.
            result
        } catch (throwable: Throwable) {
            MdmLog.e(
                TAG,
                "添加应用防火墙白名单 发生异常！",
                throwable
            )
            false
        }
    }

    fun addDenyApps(packageNames: List<String>) : Boolean {
        return try {
            /**
             *  <param name="packageNames">禁止的App包名列表</param>
             *  <returns>是否执行成功</returns>
             */
            val result = policy.addFirewallDenyApps(packageNames)
            MdmLog.log(
                TAG,
                "添加应用防火墙黑名单",
                result
            )
            result
        } catch (throwable: Throwable) {
            MdmLog.e(
                TAG,
                "添加应用防火墙黑名单 发生异常！",
                throwable
            )
            false
        }
    }

    fun addAppDomainsRules(packageNames: List<String>, allowDomains: List<String>, denyDomains: List<String>): Boolean {
        return try {
            /**
             * @param packageNames 应用包名列表
             * @param allowDomains 白名单域名
             * @param denyDomains 黑名单域名
             *
             * @return 是否添加成功，如果白名单为空, 则不设置并返回 true
             */
            if (allowDomains.isEmpty()) return true
            val result = policy.addAppDomainsRules(packageNames, allowDomains, denyDomains)
            MdmLog.log(
                TAG,
                "添加应用域名防火墙规则",
                result
            )
            result
        } catch (throwable: Throwable) {
            MdmLog.e(
                TAG,
                "添加应用域名防火墙规则 发生异常！",
                throwable
            )
            false
        }
    }

    fun addDomainsRules(allowDomains: List<String>): Boolean {
        return try {
            /**
             * @param allowDomains 白名单域名
             *
             * @return 是否添加成功，如果白名单为空, 则不设置并返回 true
             */
            if (allowDomains.isEmpty()) return true
            val result = policy.addDomainsRules(allowDomains)
            MdmLog.log(
                TAG,
                "添加域名防火墙规则",
                result
            )
            result
        } catch (throwable: Throwable) {
            MdmLog.e(
                TAG,
                "添加域名防火墙规则 发生异常！",
                throwable
            )
            false
        }
    }

    fun cleanAppRules() : Boolean {
        return try {
            /**
             * 清除所有应用规则
             * @return 是否清除成功
             */
            val result = policy.cleanFirewallApps()
            MdmLog.log(
                TAG,
                "清除所有防火墙规则",
                result
            )
            result
        } catch (throwable: Throwable) {
            MdmLog.e(
                TAG,
                "清除所有防火墙规则 发生异常！",
                throwable
            )
            false
        }
    }

    fun cleanDomainRules(): Boolean {
        return try {
            /**
             * 清除所有域名规则
             */
            val result = policy.cleanAppDomainRules()
            MdmLog.log(
                TAG,
                "清除域名防火墙规则",
                result
            )

            // On devices where isLenovoSupportDevice is true, a single "*" allow rule is added
            // after clearing. Its result is ignored, so the clear result is returned, but if this
            // call throws the method returns false even though the clear already ran.
            if (DeviceSupportCompat.isLenovoSupportDevice()) {
                MyLog.i("[Lc]::Firewall", "清除域名防火墙规则 allowDomains: *")
                policy.addDomainsRules(listOf("*"))
            }

            result
        } catch (throwable: Throwable) {
            MdmLog.e(
                TAG,
                "清除域名防火墙规则 发生异常！",
                throwable
            )

            false
        }
    }

    fun setIptablesOption(status: Boolean): Boolean {
        // The label is built before the try so that both the success log and the exception log
        // name the action; e.g. status = false logs 关闭防火墙.
        val tips = if (status) "开启防火墙" else "关闭防火墙"
        return try {
            /**
             * <param name="status">
             *     //设置防火墙状态 true：开启 false：关闭
             * </param>
             * <returns>设置是否成功</returns>
             */
            val result = policy.setIptablesOption(status)
            MdmLog.log(
                TAG,
                tips,
                result
            )
            result
        } catch (throwable: Throwable) {
            MdmLog.e(
                TAG,
                "$tips 发生异常！",
                throwable
            )
            false
        }
    }

    companion object {
        /**
         * Tag for every MdmLog entry written by this class.
         */
        const val TAG = "FirewallPolicyProxy"
    }
}
