// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.config;

/** Hot-fix patch settings: whether a patch is applied/rolled back by restarting when the screen goes off. */
public class TinkerConfig {
    private boolean patchRestartOnScreenOff;
    private boolean patchRollbackOnScreenOff;

    public TinkerConfig setPatchRestartOnScreenOff(boolean value) {
        this.patchRestartOnScreenOff = value;
        return this;
    }

    public TinkerConfig setPatchRollbackOnScreenOff(boolean value) {
        this.patchRollbackOnScreenOff = value;
        return this;
    }
}
