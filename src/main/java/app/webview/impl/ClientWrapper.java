/*
 * Abstract OptionsMarker whose constructor accepts another OptionsMarker.
 */
package app.webview.impl;

import app.webview.api.OptionsMarker;

public abstract class ClientWrapper implements OptionsMarker {
    public ClientWrapper(OptionsMarker delegate) {
        super();
    }
}
