// Stand-in for the X5 engine's internal web view host (not public in tbssdk); only the members the SDK pieces call.
package app.cookie;

import com.tencent.smtt.sdk.WebView;

public class CoreHost {
    public final WebView webView;

    public CoreHost(WebView webView) {
        this.webView = webView;
    }
}
