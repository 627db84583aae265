/*
 * Completes a JavaScript confirm() from the dialog built by ConfirmRunnable.
 */
package com.valnevan.mac.ksxtksnet.Widget;

import com.bigkoo.alertview.OnItemClickListener;
import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * 第一个按钮确认，其余取消
 */
public class ConfirmClickListener implements OnItemClickListener {
    private final ConfirmRunnable runnable;

    public ConfirmClickListener(ConfirmRunnable confirm) {
        this.runnable = confirm;
    }
    @Override
    public void onItemClick(Object o, int position) {
        JsResult result = runnable.result;
        // Position 0 confirms, so the page sees true; every other position cancels, so the page
        // sees false.
        if (position == 0) {
            result.confirm();
        } else {
            result.cancel();
        }
    }

}
