// Stand-in for the maker's provider client library (com.zalnerex.provider): one app's message state for one user.
package com.zalnerex.provider.core.dto;

public class CPVDMessage {
    private long userId;
    private String packageName;
    private int unReadCount;
    private String lastMessage;

    public CPVDMessage() {
    }

    public CPVDMessage(long userId, String packageName, int unReadCount) {
        this.userId = userId;
        this.packageName = packageName;
        this.unReadCount = unReadCount;
    }

    public long getUserId() { return userId; }
    public String getPackageName() { return packageName; }
    public int getUnReadCount() { return unReadCount; }
    public void setUnReadCount(int unReadCount) { this.unReadCount = unReadCount; }
    public String getLastMessage() { return lastMessage; }
    public void setLastMessage(String lastMessage) { this.lastMessage = lastMessage; }
}
