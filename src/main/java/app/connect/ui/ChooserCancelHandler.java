/*
 * Makes cancelling this bottom dialog hand null to whichever chooser callback the record activity
 * is still holding, so that callback does not stay unanswered.
 */
package app.connect.ui;

import android.app.Activity;

import com.valnevan.mac.ksxtksnet.Pages.Other.KaoshiLianxiJilu;

import app.download.dialog.BottomPhotoDialog;

// 文件选择器取消处理类
public class ChooserCancelHandler extends BottomPhotoDialog {
    public final KaoshiLianxiJilu recordActivity;
    @Override
    public void cancel() {
        // Only one callback is answered: uploadCallback is checked only when filePathCallback is
        // null, and each is set to null after receiving null.
        if (recordActivity.filePathCallback != null) {
            recordActivity.filePathCallback.onReceiveValue(null);
            recordActivity.filePathCallback = null;
        } else if (this.recordActivity.uploadCallback != null) {
            recordActivity.uploadCallback.onReceiveValue(null);
            recordActivity.uploadCallback = null;
        }
    }

    public ChooserCancelHandler(KaoshiLianxiJilu recordActivity, Activity activity) {
        super(activity);
        this.recordActivity = recordActivity;
    }
}
