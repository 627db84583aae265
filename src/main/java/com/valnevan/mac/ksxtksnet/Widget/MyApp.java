/*
 * Application start-up: it stores the application context in a static field, starts QbSdk core
 * initialisation only if the core is not yet initialised, and then starts AdvanceLoadX5Service.
 */
package com.valnevan.mac.ksxtksnet.Widget;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

public class MyApp extends Application {
    /**
     * Set in onCreate, so it is null until the Application has been created.
     */
    public static Context appContext;

    @Override

    public void onCreate() {

        super.onCreate();
        appContext = getApplicationContext();
        if (!QbSdk.isTbsCoreInited()) {
            // The null callback means no notification arrives when initialisation completes.
            QbSdk.initX5Environment(getApplicationContext(), null);
        }
        //预加载
        Intent intent = new Intent(this, AdvanceLoadX5Service.class);
        startService(intent);

    }

    /**
     * A started-only service whose onCreate calls QbSdk.preInit to warm up the web core. onBind
     * returns null, so clients cannot bind to it.
     */
    public static class AdvanceLoadX5Service extends Service {

        @Override
        public void onCreate() {
            super.onCreate();

            QbSdk.preInit(getApplicationContext(), null);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
