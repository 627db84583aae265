/*
 * Reports the result of a server check to the URL entry screen. On success it shows a success HUD,
 * saves the URL under the mainurl preference and, 1200 ms later, opens the login screen and
 * finishes the entry activity. On failure it only shows an error HUD.
 */
package app.connect.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.valnevan.mac.ksxtksnet.Pages.Login.LoginActivity;
import com.valnevan.mac.ksxtksnet.Pages.Other.ActivityInputUrl;

import app.download.LoginRequester;

public class UrlCheckCallback implements LoginRequester.RequestCallback {
    public final ActivityInputUrl inputActivity;
    public final String url;

    @Override
    public void onSuccess(String response) {
        // The callback is invoked from an OkHttp worker thread, so a looper is prepared here for
        // new Handler() to post to, and Looper.loop below runs the delayed redirect.
        Looper.prepare();
        inputActivity.showStatusHud(inputActivity.successType, "服务器连接成功");
        // 保存URL
        inputActivity.editor.putString("mainurl", url);
        // commit writes synchronously, so the URL is stored before the login screen starts.
        inputActivity.editor.commit();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // 跳转到登录界面
                Intent intent = new Intent();
                intent.setClass(inputActivity, LoginActivity.class);
                inputActivity.startActivity(intent);
                inputActivity.finish();
            }
        }, 1200);

        Looper.loop();
    }

    public UrlCheckCallback(ActivityInputUrl inputActivity, String url) {
        this.inputActivity = inputActivity;
        this.url = url;
    }

    @Override
    public void onFailure() {
        Looper.prepare();
        inputActivity.showStatusHud(inputActivity.errorType, "服务器连接失败");
        Looper.loop();
    }
}
