/*
 * Returns the account model's latelyAccount from ModelFactory, which may be null.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.common.data.entity.Account
import com.zalnerex.launcher.common.model.ModelFactory

fun loadLatelyAccount(): Account? {
    return ModelFactory.getAccountModel().latelyAccount
}
