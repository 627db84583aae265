/*
 * Callback that receives two boolean states, loading and muted.
 */
package app.ui.listener;

public interface ToggleListener {
    void setLoading(boolean loading);

    void setMuted(boolean muted);
}
