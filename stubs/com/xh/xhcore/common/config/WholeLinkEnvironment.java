// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.config;

/** Environment that whole-link tracing reports to. */
public enum WholeLinkEnvironment {
    RELEASE
}
