// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.base;

/** Presenter holding its view between attach and detach. */
public class XhBasePresenter<V> implements IBasePresenter {
    protected V mView;

    public void attach(V view) {
        this.mView = view;
    }

    public void detach() {
        this.mView = null;
    }
}
