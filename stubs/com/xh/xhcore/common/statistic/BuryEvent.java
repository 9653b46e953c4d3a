// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.statistic;

/** One bury (usage statistics) event. */
public class BuryEvent {
    private int type;
    private String name;
    private String data;
    private long time;

    public BuryEvent() {
        this.time = System.currentTimeMillis();
    }

    public BuryEvent(int type, String name, String data, long time) {
        this.type = type;
        this.name = name;
        this.data = data;
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(String data) {
        this.data = data;
    }
}
