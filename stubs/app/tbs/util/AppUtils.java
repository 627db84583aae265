// Stand-in for the X5 engine's internal URL helper (not public in tbssdk); only the members the SDK pieces call.
package app.tbs.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class AppUtils {
    /** Opens the URL in an outside viewer; headers and web view are not used without an X5 core. */
    public static void openUrl(Context context, String url, HashMap<String, String> headers, WebView webView) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
