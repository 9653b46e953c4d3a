package com.zalnerex.system.mdm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;

/**
 * Binds the device's MDM system service, which answers to {@link #ACTION_MDM_SERVICE}, and hands
 * back a token that holds the service's interface once it is connected.
 */
public final class MdmServiceManager {

    public static final String ACTION_MDM_SERVICE = "com.zalnerex.system.mdm.action.MDM_SERVICE";

    private static volatile Context sContext;

    private MdmServiceManager() {
    }

    static Context getContext() {
        return sContext;
    }

    /**
     * Binds the service with the caller's intent (its extras go with it). The token is invalid
     * when no service answers the action or the bind is refused.
     */
    public static ServiceToken bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sContext = app;
        ServiceBinder binder = new ServiceBinder(connection);
        Intent service = new Intent(intent).setAction(ACTION_MDM_SERVICE);
        List<ResolveInfo> candidates = app.getPackageManager().queryIntentServices(service, 0);
        ResolveInfo info = null;
        for (ResolveInfo candidate : candidates) {
            // Only a system app's service, or one of this app's own, is trusted as the MDM interface.
            if (candidate.serviceInfo != null && (app.getPackageName().equals(candidate.serviceInfo.packageName)
                    || candidate.serviceInfo.applicationInfo != null
                    && (candidate.serviceInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                info = candidate;
                break;
            }
        }
        if (info == null || info.serviceInfo == null) {
            return new ServiceToken(app, binder, false);
        }
        service.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        boolean bound;
        try {
            bound = app.bindService(service, binder, flags);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            try {
                app.unbindService(binder);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
        }
        return new ServiceToken(app, binder, bound);
    }

    public static void unbindService(ServiceToken token) {
        if (token == null || !token.valid) {
            return;
        }
        token.valid = false;
        try {
            token.context.unbindService(token.serviceBinder);
        } catch (IllegalArgumentException ignored) {
            // already unbound
        }
        token.serviceBinder.sdkServer = null;
    }

    public static final class ServiceToken {
        private final Context context;
        private final ServiceBinder serviceBinder;
        private volatile boolean valid;

        ServiceToken(Context context, ServiceBinder serviceBinder, boolean valid) {
            this.context = context;
            this.serviceBinder = serviceBinder;
            this.valid = valid;
        }

        public boolean isValid() {
            return valid;
        }

        public ServiceBinder getServiceBinder() {
            return serviceBinder;
        }

        @Override
        public String toString() {
            return "ServiceToken{valid=" + valid + ", connected=" + (serviceBinder.sdkServer != null) + "}";
        }
    }

    /** Holds the service's interface while connected and passes the events on to the caller. */
    public static final class ServiceBinder implements ServiceConnection {
        private final ServiceConnection callback;
        private volatile MdmAidlInterface sdkServer;

        ServiceBinder(ServiceConnection callback) {
            this.callback = callback;
        }

        public MdmAidlInterface getSdkServer() {
            return sdkServer;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            sdkServer = MdmAidlInterface.Stub.asInterface(service);
            if (callback != null) {
                callback.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            sdkServer = null;
            if (callback != null) {
                callback.onServiceDisconnected(name);
            }
        }
    }
}
