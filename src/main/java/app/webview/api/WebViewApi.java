/*
 * Declares a web view abstraction. Pages can be loaded by URL or from a data string, and
 * navigation covers back, forward, reload and stop. Queries return the URL, title, progress,
 * content size, scroll position and favicon, and setters attach markers, listeners and a
 * certificate. getWebSettings returns the settings type from the imported web library directly.
 */
package app.webview.api;

import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebSettings;

import app.cookie.LoadListener;
import app.ui.listener.ExtensionHost;

public interface WebViewApi {
    /**
     * Single-method callback registered through setFindResultListener.
     */
    interface FindResultListener {
        void onFindResultReceived(int pos, int section, boolean flag);
    }

    /**
     * Empty class, returned by getHitTestResult, that carries no fields.
     */
    class HitTestResult {
    }

    @Deprecated
    interface DeprecatedMarker {

    }

    String getTitle();

    ExtensionHost getExtensionHost();

    void setProgress(int i);

    void setCertificate(SslCertificate certificate);

    void setHandlerMarker(HandlerMarker myWebViewClient);

    void setFindResultListener(FindResultListener findResultListener);

    void setDeprecatedMarker(DeprecatedMarker myWebChromeClient);

    void setOptionsMarker(OptionsMarker tbsWebViewOptionsMarker);

    void setLoadListener(LoadListener loadListener);

    void loadUrl(String url);

    void loadData(String data, String mimeType, String encoding,
                  String historyUrl);

    /**
     * Unlike loadData, takes a base URL as its first argument.
     */
    void loadDataWithBaseUrl(String baseUrl, String data,
                             String mimeType, String encoding, String historyUrl);

    @Deprecated
    void setWebEnabled(boolean flag);

    String getUrl();

    void setCacheEnabled(boolean flag);

    void setScrollBarStyle(int scroll_bars_external_overlay);

    void reload();

    void setDrawingEnabled(boolean flag);

    @Deprecated
    float getScale();

    void setSaveFormData(boolean flag);

    @Deprecated
    View getView();

    void stopLoading();

    int getProgress();

    String getOriginalUrl();

    SslCertificate getCertificate();

    int getContentHeight();

    void goBack();

    void goForward();

    void clearCache();

    boolean canGoBack();

    int getContentWidth();

    Bitmap getFavicon();

    HitTestResult getHitTestResult();

    IX5WebSettings getWebSettings();

    boolean canGoForward();

    int getScrollY();

    View getRealView();
}
