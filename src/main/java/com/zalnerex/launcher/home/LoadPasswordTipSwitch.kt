/*
 * Reads the password tip switch from the account model, and the result may be null.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.common.data.entity.PwdChangeSwitch
import com.zalnerex.launcher.common.model.ModelFactory

fun loadPasswordTipSwitch(): PwdChangeSwitch? {
    return ModelFactory.getAccountModel().passwordTipSwitch
}
