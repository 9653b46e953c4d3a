package com.zalnerex.launcher.library.advert;

import java.util.Objects;

/** An advert or survey page pushed to the device: the page's address. */
public class AdvertEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    /** The same page is the same advert, however often it is parsed. */
    @Override
    public boolean equals(Object o) {
        return o instanceof AdvertEntity && Objects.equals(url, ((AdvertEntity) o).url);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url);
    }
}
