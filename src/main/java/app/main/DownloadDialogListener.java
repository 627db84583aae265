package app.main;

import alert.ItemClickListener;

import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;
import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivityDownloadListener;

public class DownloadDialogListener implements ItemClickListener {
    public final MainActivityDownloadListener activity;

    public DownloadDialogListener(MainActivityDownloadListener activity) {
        this.activity = activity;
    }

    @Override // alert.ItemClickListener
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            MainActivity.verifyOrDownloadApk(this.activity.activity);
        } else {
            this.activity.activity.showStatusHud(this.activity.activity.errorType, "下载失败");
        }
    }
}
