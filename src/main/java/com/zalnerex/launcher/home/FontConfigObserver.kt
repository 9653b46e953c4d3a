/*
 * Rx observer that applies each emitted font list to FontManager, sharing the given
 * CompositeDisposable with MyObserver.
 */
package com.zalnerex.launcher.home

import com.zalnerex.launcher.data.util.font.FontManager
import com.zalnerex.launcher.data.util.plugins.rx.MyObserver
import com.zalnerex.provider.core.font.FontEntity
import io.reactivex.disposables.CompositeDisposable

class FontConfigObserver(disposable: CompositeDisposable) : MyObserver<List<FontEntity>>(disposable) {
    override fun onNext(t: List<FontEntity>) {
        // The parent's onNext runs before the font config refresh.
        super.onNext(t)
        FontManager.refreshFontConfig(t)
    }
}
