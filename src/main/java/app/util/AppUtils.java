/*
 * Static helpers shared by the screens: login and student-home URLs built from the server address
 * saved in the "userinfo" preferences, short toasts through the application context, and version,
 * download-folder, folder-size and dp-to-pixel lookups.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.valnevan.mac.ksxtksnet.Widget.MyApp;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

// 公共工具类
public class AppUtils {

    // 保存的服务器地址
    public static String getBaseUrl() {
        // Paths are appended to this value directly, so a saved address must end with "/"; until
        // one is saved the built URLs start with the bare path.
        return MyApp.appContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("mainurl", "");
    }

    // 登录请求地址
    public static String buildLoginToken(String name, String password) {
        // Name and password are URL-encoded as UTF-8, so a password "p w" goes into the query as
        // "p+w".
        return getBaseUrl() + "webmb/ajax/ChkStuLogin_PG.aspx?stu_no=" + encode(name) + "&psd=" + encode(password);
    }

    // 学生主页地址
    public static String buildHomeUrl(String userName) {
        return getBaseUrl() + "webmb/stuhome.aspx?stu_no=" + encode(userName);
    }

    public static void showToast(String message) {
        Toast.makeText(MyApp.appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // 下载目录，以 "/" 结尾
    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir("download");
        // Creates the folder when it is absent; the boolean result is not checked.
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    public static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Recurses into subfolders and sums file lengths; a folder whose listFiles returns
                // null adds 0.
                size += file.isDirectory() ? getDirSize(file) : getFileSize(file);
            }
        }
        return size;
    }

    public static long getFileSize(File file) {
        return file.length();
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime supports, so this raw-value fallback is not
            // expected to run.
            return value;
        }
    }
}
