/*
 * Closes a JavaScript alert by confirming its JsResult, whichever dialog item was clicked, so page
 * script resumes.
 */
package com.valnevan.mac.ksxtksnet.Pages.Other;

import com.bigkoo.alertview.OnItemClickListener;

public class AlertOkListener implements OnItemClickListener {

    public final AlertTask task;

    public AlertOkListener(AlertTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(Object o, int position) {
        task.callback.confirm();
    }
}
