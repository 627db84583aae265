/*
 * Passes the platform find-in-page callback straight to a WebViewApi.FindResultListener with the
 * same three arguments; the WebView given to the constructor is not kept.
 */
package app.cookie;

import android.webkit.WebView;
import app.webview.api.WebViewApi;

public class FindResultForwarder implements WebView.FindListener {
    public final WebViewApi.FindResultListener listener;

    public FindResultForwarder(com.tencent.smtt.sdk.WebView webView, WebViewApi.FindResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFindResultReceived(int numberOfMatches, int totalMatches, boolean isDoneCounting) {
        listener.onFindResultReceived(numberOfMatches, totalMatches, isDoneCounting);
    }
}
