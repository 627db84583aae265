/*
 * Marker implementation whose constructor takes a WebView and picture listener but keeps neither.
 */
package app.cookie;

import app.webview.api.WebViewApi;
import com.tencent.smtt.sdk.WebView;

public class EmptyClientListener implements WebViewApi.DeprecatedMarker {
    public EmptyClientListener(WebView webView, com.tencent.smtt.sdk.WebView.PictureListener listener) {

    }
}
