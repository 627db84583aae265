/*
 * Builds an ACTION_VIEW intent that hands a downloaded APK file to the system package installer,
 * launched as a new task.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

// 安装包安装意图
public class InstallIntentFactory {
    public static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 the file is exposed as a content URI through the app's FileProvider with
            // a read grant; older versions get a plain file URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String packageName = context.getApplicationInfo().packageName;
            Uri contentUri = FileProvider.getUriForFile(context, packageName + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        return intent;
    }
}
