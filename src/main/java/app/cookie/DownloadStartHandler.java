/*
 * Routes WebView download requests: with no callback the URL goes to AppUtils.openUrl, otherwise
 * to the download listener held by the callback.
 */
package app.cookie;

import com.tencent.smtt.sdk.DownloadListener;

import com.valnevan.mac.ksxtksnet.Widget.MCWebView;
import com.valnevan.mac.ksxtksnet.Widget.MCWebView.DownloadTarget;
import com.tencent.smtt.sdk.WebView;

import app.tbs.util.AppUtils;

public class DownloadStartHandler  implements DownloadListener{
    public final WebView webView;
    public final TbsMarker callback;

    public DownloadStartHandler(WebView webView, TbsMarker callback) {
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public void onDownloadStart(final String downUrl, String userAgent, final String contentDisposition, String mimetype, final long contentLength) {
        if(this.callback==null){
            AppUtils.openUrl(webView.getContext(), downUrl, null, null);
        }else{
            // The callback must be a DownloadTarget whose listener is a DownloadListener2, or
            // these casts throw ClassCastException; only the URL, disposition and length are
            // passed on.
            DownloadTarget downloadTarget=(DownloadTarget) this.callback;
            ((MCWebView.DownloadListener2)downloadTarget.listener).onDownloadStart(downUrl,contentDisposition,contentLength);
        }
    }
}
