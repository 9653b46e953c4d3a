// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.base;

/** What a presenter may ask of its screen. */
public interface IBaseView {
    void showProgress(String... args);

    void hideProgress();

    void showToast(String content);

    void requestFailed(String... content);
}
