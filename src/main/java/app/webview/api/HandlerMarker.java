/*
 * Empty interface used as the parameter type of WebViewApi.setHandlerMarker.
 */
package app.webview.api;

public interface HandlerMarker {
}
