/*
 * Keeps the owning MainActivity for the web view's load callbacks; it overrides no callback
 * itself.
 */
package com.valnevan.mac.ksxtksnet.Pages.Main;

import com.valnevan.mac.ksxtksnet.Widget.MCWebView;

public class MainActivityLoadListener implements MCWebView.LoadListener {
    public final MainActivity activity;

    public MainActivityLoadListener(MainActivity activity) {
        this.activity = activity;
    }
}
