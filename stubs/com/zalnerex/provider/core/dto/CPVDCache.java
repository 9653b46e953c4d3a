// Stand-in for the maker's provider client library (com.zalnerex.provider): one shared cache entry.
package com.zalnerex.provider.core.dto;

public class CPVDCache {
    private String key;
    private String value;

    public CPVDCache(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }
    public String getValue() { return value; }
}
