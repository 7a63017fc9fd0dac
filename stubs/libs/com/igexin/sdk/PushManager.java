// Stand-in for the Getui push SDK's PushManager (not served by any registry here): it keeps the registered intent
// service and hands it this install's client id through onReceiveClientId, as the SDK does once registered. The id
// is made once and kept in the app's preferences; no push arrives through it.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager instance = new PushManager();
    private Context context;
    private GTIntentService service;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        try {
            // Built directly and never started, so the service has no Context of its own; the SDK
            // runs it as an Android service.
            service = serviceClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        if (this.context != null) {
            service.onReceiveClientId(this.context, clientId());
        }
    }

    private String clientId() {
        SharedPreferences sp = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String id = sp.getString("clientId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientId", id).apply();
        }
        return id;
    }
}
