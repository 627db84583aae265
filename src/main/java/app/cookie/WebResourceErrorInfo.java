/*
 * Holds a platform WebResourceError; the CoreHost argument is ignored.
 */
package app.cookie;

import android.webkit.WebResourceError;

public class WebResourceErrorInfo {

    public final WebResourceError error;

    public WebResourceErrorInfo(CoreHost webView, WebResourceError error) {
        this.error = error;
    }
}
