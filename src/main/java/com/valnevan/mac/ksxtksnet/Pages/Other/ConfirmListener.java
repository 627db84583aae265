package com.valnevan.mac.ksxtksnet.Pages.Other;

import app.alert.listener.AlertItemListener;
import app.webview.api.Dismissable;

public class ConfirmListener implements AlertItemListener {

    public final ConfirmTask task;

    public ConfirmListener(ConfirmTask task) {
        this.task = task;
    }

    /**
     * Only position 0 confirms to the page; every other position cancels.
     */
    @Override
    public void onItemClick(Object o, int position) {
        Dismissable callback = task.callback;
        if (position == 0) {
            callback.release();
        } else {
            callback.cancel();
        }
    }
}
