// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.http.strategy;

public class HttpConst {
    /** Which HTTP stack carries requests. */
    public enum RequestStrategy {
        STRATEGY_OK_HTTP
    }
}
