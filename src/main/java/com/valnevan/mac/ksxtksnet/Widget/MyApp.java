package com.valnevan.mac.ksxtksnet.Widget;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.cookie.d_2;

public class MyApp extends Application {
    public static Context appContext;

    @Override

    public void onCreate() {

        super.onCreate();
        appContext = getApplicationContext();
        // Initialises the X5 environment only if it is not already initialised.
        if (!d_2.ʾ()) {
            d_2.ʼ(getApplicationContext(), null);
        }
        //预加载
        Intent intent = new Intent(this, AdvanceLoadX5Service.class);
        startService(intent);

    }

    public class AdvanceLoadX5Service extends Service {

        @Override
        public void onCreate() {
            super.onCreate();

            // Preloads the X5 core with no callback.
            d_2.ʻ(getApplicationContext(), (d_2.a_2) null);
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Started service only; binding is not supported.
            return null;
        }
    }
}
