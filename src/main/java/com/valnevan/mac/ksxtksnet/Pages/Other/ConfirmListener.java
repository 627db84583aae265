/*
 * Settles a JavaScript confirm from the clicked AlertView item. Position 0, the single "确定" entry,
 * confirms; any other position, such as the cancel button, cancels.
 */
package com.valnevan.mac.ksxtksnet.Pages.Other;

import com.bigkoo.alertview.OnItemClickListener;
import com.tencent.smtt.export.external.interfaces.JsResult;

public class ConfirmListener implements OnItemClickListener {

    public final ConfirmTask task;

    public ConfirmListener(ConfirmTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(Object o, int position) {
        JsResult callback = task.callback;
        if (position == 0) {
            callback.confirm();
        } else {
            callback.cancel();
        }
    }
}
