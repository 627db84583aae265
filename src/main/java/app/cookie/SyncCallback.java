/*
 * Passes install events on to core loading. The start, progress and error callbacks do nothing,
 * and only a finished install calls TbsCoreLoader.load with the stored context and callback.
 */
package app.cookie;

import android.content.Context;

public final class SyncCallback implements InstallProgressListener {
    public final Context context;

    public final TbsCoreLoader.TbsCoreCallback listener;

    public SyncCallback(Context context, TbsCoreLoader.TbsCoreCallback callback) {
        this.context = context;
        this.listener = callback;
    }

    @Override
    public void onInstallStart(int i) {

    }

    @Override
    public void onInstallProgress(int i) {

    }

    @Override
    public void onInstallError(int i) {

    }

    @Override
    public void onInstallFinish(int i) {
        TbsCoreLoader.load(this.context, this.listener);
    }
}
