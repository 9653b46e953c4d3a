// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils;

/** Result callback: preNext and onNext with the value, or onError; then onCompleted. */
public abstract class ZCallback<T> {
    public void preNext(T t) {
    }

    public void onNext(T t) {
    }

    public void onError(int errorCode, String errorMsg) {
    }

    public void onCompleted() {
    }
}
