/*
 * Host that exposes a Bundle of extras, an invoke call by method name and Bundle, and accessors
 * for markers and a toggle listener.
 */
package app.ui.listener;

import android.os.Bundle;

public interface ExtensionHost {
    Bundle getExtras();
    Object invoke(String method, Bundle bundle);

    void setListenerMarker(ListenerMarker listenerMarker);

    void setActionMarker(ActionMarker actionMarker);

    ToggleListener getToggleListener();

    ListenerMarker getListenerMarker();

    ActionMarker getActionMarker();
}
