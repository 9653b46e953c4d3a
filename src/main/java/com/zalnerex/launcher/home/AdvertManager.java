package com.zalnerex.launcher.home;

import com.zalnerex.launcher.library.advert.AdvertEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adverts still waiting to be shown on the desktop, oldest first; a cancelled advert is not shown
 * again.
 */
public enum AdvertManager {
    INSTANCE;

    private final List<AdvertEntity> adverts = new ArrayList<>();
    private final List<AdvertEntity> cancelledAdverts = new ArrayList<>();

    public synchronized void addAdvert(AdvertEntity advert) {
        if (advert != null && !adverts.contains(advert) && !cancelledAdverts.contains(advert)) {
            adverts.add(advert);
        }
    }

    public synchronized AdvertEntity nextAdvert() {
        return adverts.isEmpty() ? null : adverts.get(0);
    }

    public synchronized void cancelAdvert(AdvertEntity advert) {
        adverts.remove(advert);
        if (advert != null && !cancelledAdverts.contains(advert)) {
            cancelledAdverts.add(advert);
        }
    }
}
