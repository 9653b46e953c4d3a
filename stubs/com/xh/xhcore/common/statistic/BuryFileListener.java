// Stand-in for the maker's com.xh.xhcore library (not served by any registry): only the members this program calls.
package com.xh.xhcore.common.statistic;

import android.os.FileObserver;

/** Watches one file and reports each finished write to it. */
public class BuryFileListener extends FileObserver {
    /** Told when a write to the watched file is closed. */
    public interface BurySaveListener {
        void onSave();
    }

    private BurySaveListener burySaveListener;

    @SuppressWarnings("deprecation")
    public BuryFileListener(String path) {
        super(path, FileObserver.CLOSE_WRITE);
    }

    public void setBurySaveListener(BurySaveListener listener) {
        this.burySaveListener = listener;
    }

    @Override
    public void onEvent(int event, String path) {
        if ((event & FileObserver.CLOSE_WRITE) != 0 && burySaveListener != null) {
            burySaveListener.onSave();
        }
    }
}
