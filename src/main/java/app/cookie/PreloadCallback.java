/*
 * Reacts to a preload watch result by either disabling the core or loading it through
 * TbsCoreLoader with the stored callback.
 */
package app.cookie;

import android.content.Context;

public final class PreloadCallback implements TbsPreloadWatcher.WatchListener {
    public final Context context;
    public final TbsCoreLoader.TbsCoreCallback listener;

    public PreloadCallback(Context context, TbsCoreLoader.TbsCoreCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * status and version are ignored; only a switch state of 0 together with coreEnabled false
     * disables the core.
     */
    public void onResult(boolean status, int version) {
        if (TbsCoreSwitch.getSwitchState(this.context) == 0 && !TbsCoreSwitch.coreEnabled) {
            TbsCoreSwitch.setCoreEnabled(this.context, false);
        } else {
            TbsCoreLoader.loadCore(this.context, this.listener);
        }
    }
}
