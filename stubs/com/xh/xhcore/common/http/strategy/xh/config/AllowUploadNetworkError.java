// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.http.strategy.xh.config;

/** Request tag: whether a failed upload is recorded as a network error. */
public class AllowUploadNetworkError {
    private final boolean allow;

    public AllowUploadNetworkError(boolean allow) {
        this.allow = allow;
    }

    public boolean isAllow() {
        return allow;
    }
}
