/*
 * Validates the typed phone number and publishes two booleans: whether the text shows an error,
 * and whether submit may be enabled. Each change stores the text in inputPhone, then launches the
 * emissions on the view model scope.
 */
package com.zalnerex.launcher.user.signature

import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsViewModel
import java.util.regex.Pattern
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SignatureContactViewModel : AbsViewModel(){
    val phoneNumberIsError = MutableSharedFlow<Boolean>()
    val submitEnable = MutableSharedFlow<Boolean>()
    private val pattern = Pattern.compile("[0-9]*")

    var inputPhone: String? = null

    /**
     * For example, "123abc" or a 12-digit string is an error, while empty or null text never is.
     */
    private fun phoneIsError(phone: String?) = !phone.isNullOrEmpty() && (!pattern.matcher(phone).matches() || phone.length > 11)
    /**
     * Only exactly 11 digits count, so "12345678901" enables submit and "1234" does not.
     */
    private fun isPhone(phone: String?) = !phone.isNullOrEmpty() && (pattern.matcher(phone).matches() && phone.length == 11)

    fun phoneNumberChanged(phone: String?){
        inputPhone = phone
        viewModelScope.launch {
            phoneNumberIsError.emit(phoneIsError(phone))
        }
        updateSubmitState()
    }

    private fun updateSubmitState() {
        viewModelScope.launch {
            submitEnable.emit(isPhone(inputPhone))
        }
    }
}
