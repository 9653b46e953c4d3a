// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.config;

/** How screen density is adapted: not at all, or to the design width. */
public enum DensityAdaptationMode {
    ADAPTATION_MODE_NONE,
    ADAPTATION_MODE_WIDTH
}
