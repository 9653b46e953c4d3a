package com.zalnerex.launcher.user.login;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's QR sign-in service (which the WeChat SDK reaches over the internet) stands here on the test host: it
 * keeps what the program asked (app id, signature) and its listener, and the test plays the WeChat user's side
 * (the QR image arrives, the code is scanned, the user confirms). Use with instrumentedPackages
 * "com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory" (that class alone).
 */
@Implements(value = DiffDevOAuthFactory.class, isInAndroidSdk = false)
public class ShadowDiffDevOAuthFactory {
    public static final Service SERVICE = new Service();

    @Implementation
    protected static IDiffDevOAuth getDiffDevOAuth() {
        return SERVICE;
    }

    public static final class Service implements IDiffDevOAuth {
        public final List<String> asked = new ArrayList<>();
        public OAuthListener listener;

        @Override
        public synchronized boolean auth(String appId, String scope, String nonceStr, String timestamp, String signature,
                                         OAuthListener listener) {
            asked.add(appId + " " + scope + " " + nonceStr + " " + timestamp + " " + signature);
            this.listener = listener;
            return true;
        }

        @Override public synchronized boolean stopAuth() { return true; }
        @Override public synchronized void addListener(OAuthListener l) { listener = l; }
        @Override public synchronized void removeListener(OAuthListener l) { if (listener == l) listener = null; }
        @Override public synchronized void removeAllListeners() { listener = null; }
        @Override public void detach() { }
    }
}
