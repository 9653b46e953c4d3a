// Stand-in for the maker's com.zaze.utils library (not served by any registry): only the members this program calls.
package com.zaze.utils;

/** Result callback: preNext and onNext with the value, or onError; then onCompleted. */
public abstract class ZCallback<T> {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Lets the callback turn the raw result into what onNext gets; unchanged by default. */
    public T preNext(T t) {
        return t;
    }

    public void onNext(T t) {
    }

    public void onError(int errorCode, String errorMsg) {
    }

    public void onCompleted() {
    }
}
