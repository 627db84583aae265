/*
 * Passes the ActionMarker to ForwardingExtension; the WebView argument is accepted but not stored.
 */
package app.cookie;

import app.ui.listener.ActionMarker;
import app.ui.listener.base.ForwardingExtension;

public class ViewAdapter extends ForwardingExtension {

    public ViewAdapter(com.tencent.smtt.sdk.WebView tencentWebView, ActionMarker actionMarker) {
        super(actionMarker);
    }
}
