/*
 * Abstract BaseHandler subclass whose constructor accepts another HandlerMarker.
 */
package app.webview.impl;

import app.webview.api.HandlerMarker;

public abstract class BaseWrapper extends BaseHandler {
    public BaseWrapper(HandlerMarker delegate) {
        super();
    }
}
