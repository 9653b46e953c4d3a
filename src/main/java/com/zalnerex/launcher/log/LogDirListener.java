package com.zalnerex.launcher.log;

import android.os.FileObserver;

import com.xh.xhcore.common.statistic.ConstStatistics;

import java.io.File;

/**
 * Watches one directory and hands each file that finishes being written to the upload callback. It
 * only skips files that the statistics helper recognises. As a FileObserver, it delivers events
 * only between startWatching and stopWatching.
 */
public class LogDirListener extends FileObserver {
      private final String observerDir;
      private UploadFace uploadFace;

      public void setUploadFace(UploadFace uploadFace) {
        this.uploadFace = uploadFace;
      }

      public LogDirListener(String path) {
        this(path, null);
      }

      public LogDirListener(String path, UploadFace uploadFace) {
        super(path);
        this.observerDir = path;
        setUploadFace(uploadFace);
      }

      @Override
      public void onEvent(int event, String path) {
        // Masking keeps only the event type bits, so the CLOSE_WRITE check still matches when
        // extra flag bits are set.
        event = event & FileObserver.ALL_EVENTS;
        if (event == FileObserver.CLOSE_WRITE) {
          // The path passed to onEvent is relative to the watched directory, so it is joined back
          // onto observerDir.
          File file = new File(observerDir + File.separator + path);
          // Files already deleted, or events arriving while no callback is set, are ignored.
          if (file.exists() && uploadFace != null) {
            if (!ConstStatistics.isFile(file.getAbsolutePath())) {
              uploadFace.uploadToKibana(file);
            }
          }
        }
      }

      public interface UploadFace {
        void uploadToKibana(File file);
      }
    }
