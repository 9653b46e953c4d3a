package com.zalnerex.launcher.library.advert;

/** An advert or survey page pushed to the device: the page's address. */
public class AdvertEntity {
    private String url;

    public String getUrl() {
        return url;
    }
}
