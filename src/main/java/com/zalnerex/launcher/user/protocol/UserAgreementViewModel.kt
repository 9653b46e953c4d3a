/*
 * Builds the list of agreement documents for the agreement screen and publishes it through
 * protocols. loadProtocols asks the repository for the URLs, and when that result holds no value
 * it uses the repository's other getter instead. The observer is registered with
 * compositeDisposable. Each URL set received becomes a list of title and URL pairs, which is
 * emitted to whoever is collecting protocols.
 */
package com.zalnerex.launcher.user.protocol

import androidx.lifecycle.viewModelScope
import com.zalnerex.launcher.common.base.AbsViewModel
import com.zalnerex.launcher.common.data.entity.UserAgreementUrls
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.launcher.user.data.UserRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class UserAgreementViewModel : AbsViewModel() {
    private val userRepository = UserRepository()
    /**
     * With no replay or buffer, only collectors active at emission time receive a list, and emit
     * suspends until they have taken it.
     */
    val protocols = MutableSharedFlow<List<Pair<String, String>>>()

    fun loadProtocols() {
        userRepository.reqUserAgreementUrls().map {
            if (it.isPresent) {
                it.get()
            } else {
                userRepository.getUserAgreementUrls()
            }
        }.subscribe(object : MyObserver<UserAgreementUrls>(compositeDisposable) {
            override fun onNext(result: UserAgreementUrls) {
                super.onNext(result)
                // emit is a suspend function, so it runs in a coroutine tied to the view model's
                // scope.
                viewModelScope.launch {
                    val userAgreementUrl = result.userAgreementUrl
                    val userPrivacyAgreementUrl = result.userPrivacyAgreementUrl
                    val childPrivacyAgreementUrl = result.childPrivacyAgreementUrl
                    val pusList: MutableList<Pair<String, String>> = ArrayList()
                    // Null or empty URLs are skipped and the rest keep this fixed order; with only
                    // the privacy URL set, the list has one pair and the screen shows one tab.
                    // When all three are empty, an empty list is still emitted.
                    if (!userAgreementUrl.isNullOrEmpty()) {
                        pusList.add(Pair("用户协议", userAgreementUrl))
                    }
                    if (!userPrivacyAgreementUrl.isNullOrEmpty()) {
                        pusList.add(Pair("用户隐私协议", userPrivacyAgreementUrl))
                    }
                    if (!childPrivacyAgreementUrl.isNullOrEmpty()) {
                        pusList.add(Pair("儿童隐私保护政策", childPrivacyAgreementUrl))
                    }
                    protocols.emit(pusList)
                }
            }
        })
    }
}
