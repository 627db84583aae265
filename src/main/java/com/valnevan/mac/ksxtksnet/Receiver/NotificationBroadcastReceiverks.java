/*
 * Opens the system installer when a download-complete notification is clicked; the "download"
 * extra names the file inside the app's download folder.
 */
package com.valnevan.mac.ksxtksnet.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.download.InstallIntentFactory;
import app.util.AppUtils;

import java.io.File;

// 点击下载完成通知后安装
public class NotificationBroadcastReceiverks extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast action is ignored.
        if ("notification_clicked".equals(intent.getAction())) {
            File file = new File(AppUtils.getDownloadDir(context), intent.getStringExtra("download"));
            context.startActivity(InstallIntentFactory.createInstallIntent(context, file));
        }
    }
}
