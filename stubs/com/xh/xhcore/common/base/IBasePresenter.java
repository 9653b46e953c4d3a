// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.base;

/** Marker of a screen's presenter. */
public interface IBasePresenter {
}
