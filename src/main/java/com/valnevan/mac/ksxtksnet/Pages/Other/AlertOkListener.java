package com.valnevan.mac.ksxtksnet.Pages.Other;

import app.alert.listener.AlertItemListener;

/**
 * Any button position completes the alert.
 */
public class AlertOkListener implements AlertItemListener {

    public final AlertTask task;

    public AlertOkListener(AlertTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(Object o, int position) {
        task.callback.release();
    }
}
