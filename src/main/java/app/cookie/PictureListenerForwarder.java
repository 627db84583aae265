/*
 * Adapts the platform picture callback to the SDK WebView's PictureListener, reporting the stored
 * SDK WebView instead of the platform view that fired the event.
 */
package app.cookie;

import android.graphics.Picture;
import android.webkit.WebView;

public class PictureListenerForwarder implements WebView.PictureListener {
    public final com.tencent.smtt.sdk.WebView webView;
    public final com.tencent.smtt.sdk.WebView.PictureListener listener;

    public PictureListenerForwarder(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.sdk.WebView.PictureListener listener) {

        this.webView = webView;
        this.listener = listener;
    }

    @Override
    public void onNewPicture(WebView view, Picture picture) {
        listener.onNewPicture(webView, picture);
    }


}
