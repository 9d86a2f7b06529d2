// Stand-in for com.igexin.sdk.PushManager (Getui push SDK), with no push server behind it. Once it is
// initialized and an intent service is registered, it gives that service this install's client id
// (made once and kept in the app's preferences) and reports it online. Alias binding is kept here;
// getAlias() reads it back.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "getui_push";
    private static final String KEY_CLIENT_ID = "client_id";

    private static final PushManager INSTANCE = new PushManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private boolean mInitialized;
    private Class<? extends GTIntentService> mIntentServiceClass;
    private String mAlias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the app's push service and, if the intent service is already registered, hands out
     * the client id.
     */
    public void initialize(Context context, Class<?> userServiceClass) {
        mContext = context.getApplicationContext();
        mInitialized = true;
        mContext.startService(new Intent(mContext, userServiceClass));
        deliverClientId();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        mContext = context.getApplicationContext();
        mIntentServiceClass = intentServiceClass;
        deliverClientId();
    }

    public boolean bindAlias(Context context, String alias) {
        mAlias = alias;
        return true;
    }

    /**
     * Unbinds only when the alias is the bound one.
     */
    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (alias.equals(mAlias)) {
            mAlias = null;
        }
        return true;
    }

    /**
     * The alias bound now, or null.
     */
    public String getAlias() {
        return mAlias;
    }

    private void deliverClientId() {
        if (!mInitialized || mIntentServiceClass == null) {
            return;
        }
        final Class<? extends GTIntentService> serviceClass = mIntentServiceClass;
        final Context context = mContext;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                GTIntentService service;
                try {
                    service = serviceClass.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                service.onReceiveServicePid(context, Process.myPid());
                service.onReceiveClientId(context, clientId(context));
                service.onReceiveOnlineState(context, true);
            }
        });
    }

    private static String clientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }
}
