/*
 * Full-screen barcode scanner built on the journeyapps CaptureManager and DecoratedBarcodeView.
 * init sets the layout, wires the back icon, creates the manager from the launching intent and
 * saved state, and starts decoding. Each lifecycle callback then forwards to the manager, so
 * scanning pauses, resumes and shuts down with the activity. Key presses are offered to the
 * scanner view first.
 */
package com.zalnerex.launcher.user.login.ui.impl;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zalnerex.launcher.common.base.AbsActivity;
import com.zalnerex.launcher.component.R;
import com.zaze.utils.ZOnClickHelper;

public class QrScannerActivity extends AbsActivity {
    private CaptureManager captureManager;
    private DecoratedBarcodeView qrScannerView;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qrscanner);
        qrScannerView = (DecoratedBarcodeView) findViewById(R.id.qr_scanner_view);
        ImageView backIv = (ImageView) findViewById(R.id.userIvQrBack);
        ZOnClickHelper.setOnClickListener(backIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Built after the view is found, because the manager drives that view, and decode is
        // called only after the intent and saved state are applied.
        captureManager = new CaptureManager(this, qrScannerView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // captureManager is assigned in init, so these callbacks rely on init having run first.
        captureManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the scanner view consumes the key, the activity's default key handling is skipped.
        return qrScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both save overloads forward to the manager, so its state comes back through
        // savedInstanceState in init.
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    protected boolean isLayoutFullScreen() {
        // Requests a full-screen layout from AbsActivity.
        return true;
    }
}
