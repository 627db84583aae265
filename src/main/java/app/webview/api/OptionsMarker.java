/*
 * Empty interface used as the parameter type of WebViewApi.setOptionsMarker.
 */
package app.webview.api;

public interface OptionsMarker {
}
