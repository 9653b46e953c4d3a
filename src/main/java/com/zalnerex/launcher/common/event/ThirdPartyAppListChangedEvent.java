/*
 * Event holding the sets of third-party app identifiers before and after a change, so subscribers
 * can diff them.
 */
package com.zalnerex.launcher.common.event;

import java.util.Set;

/**
 * 第三方应用列表 改变
 */
public class ThirdPartyAppListChangedEvent {

    private Set<String> oldThirdPartyAppList;
    private Set<String> newThirdPartyAppList;

    /**
     * Both sets are stored by reference, so later changes to the caller's sets show through to
     * every holder of this event; null is accepted for either.
     */
    public ThirdPartyAppListChangedEvent(Set<String> oldThirdPartyAppList, Set<String> newThirdPartyAppList) {
        this.oldThirdPartyAppList = oldThirdPartyAppList;
        this.newThirdPartyAppList = newThirdPartyAppList;
    }

    public Set<String> getOldThirdPartyAppList() {
        return oldThirdPartyAppList;
    }

    public void setOldThirdPartyAppList(Set<String> oldThirdPartyAppList) {
        this.oldThirdPartyAppList = oldThirdPartyAppList;
    }

    public Set<String> getNewThirdPartyAppList() {
        return newThirdPartyAppList;
    }

    public void setNewThirdPartyAppList(Set<String> newThirdPartyAppList) {
        this.newThirdPartyAppList = newThirdPartyAppList;
    }
}
