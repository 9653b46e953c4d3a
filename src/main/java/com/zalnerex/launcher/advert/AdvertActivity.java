/*
 * Full-screen page that shows an advert's web address in an embedded web view, with an exit
 * button. Callers build the intent from an advert entity, which carries the address as an extra.
 * init reads that extra back, sets up the web view and loads the address, or closes at once when
 * none was passed.
 */
package com.zalnerex.launcher.advert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnerex.launcher.component.webview.WebViewStub;
import com.zalnerex.launcher.component.webview.WebViewStubActivity;
import com.zalnerex.launcher.library.advert.AdvertEntity;
import com.zalnerex.launcher.platform.R;
import com.zaze.utils.ZOnClickHelper;

/**
 * 广告
 **/
public class AdvertActivity extends WebViewStubActivity {
    /**
     * Intent extra key shared by buildIntent and init.
     */
    private static final String URL = "url";
    private WebViewStub advertWebView;
    private TextView advertExitTv;

    public static void start(final Activity activity, AdvertEntity advertEntity) {
        activity.startActivity(buildIntent(activity, advertEntity));
    }

    public static Intent buildIntent(final Context context, AdvertEntity advertEntity) {
        final Intent intent = new Intent(context, AdvertActivity.class);
        // A null entity still yields an intent, but without the extra, so the activity closes in
        // init.
        if (advertEntity != null) {
            intent.putExtra(URL, advertEntity.getUrl());
        }
        return intent;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_advert);
        advertWebView = findViewById(R.id.advert_web_view);
        advertExitTv = findViewById(R.id.advert_exit_tv);
        ZOnClickHelper.setOnClickListener(advertExitTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        String url = intent.getStringExtra(URL);
        setupWebViewStub(advertWebView);
        // An empty or missing URL finishes immediately instead of showing a blank page.
        if (!TextUtils.isEmpty(url)) {
            advertWebView.loadUrl(url);
        } else {
            finish();
        }
    }
}
