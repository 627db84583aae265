/*
 * Ends a JavaScript alert: a tap on any button of the dialog built by AlertRunnable confirms that
 * runnable's JsResult, so the page script continues.
 */
package com.valnevan.mac.ksxtksnet.Widget;

import com.bigkoo.alertview.OnItemClickListener;

/**
 * 点击提示框按钮后结束 js 提示
 */
public class AlertClickListener implements OnItemClickListener {
    private final AlertRunnable runnable;

    public AlertClickListener(AlertRunnable r) {
        runnable = r;
    }

    @Override
    public void onItemClick(Object o, int position) {
        runnable.result.confirm();
    }
}
