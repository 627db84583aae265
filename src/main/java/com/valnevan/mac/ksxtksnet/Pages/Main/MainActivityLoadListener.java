package com.valnevan.mac.ksxtksnet.Pages.Main;

import com.valnevan.mac.ksxtksnet.Widget.MCWebView;

public class MainActivityLoadListener implements MCWebView.LoadListener {
    public final MainActivity mainActivity;

    public MainActivityLoadListener(MainActivity activity) {
        mainActivity = activity;
    }
}
