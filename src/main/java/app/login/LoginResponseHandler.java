/*
 * Handles the login request's result. A response whose "errcode" field is the string "0" shows a
 * success message, saves the username under "name", and opens MainActivity with the username and
 * base URL before closing the login screen. Any other code, a non-JSON body or a failed request
 * shows an error instead. Both callbacks prepare a Looper first so the HUD calls can run on a
 * thread without one.
 */
package app.login;

import android.content.Intent;
import android.os.Looper;

import app.util.AppUtils;

import com.valnevan.mac.ksxtksnet.Pages.Login.LoginActivity;
import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;

import app.download.LoginRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponseHandler implements LoginRequester.RequestCallback {
    public final LoginActivity activity;
    public final String username;

    public LoginResponseHandler(LoginActivity activity, String str) {
        this.activity = activity;
        this.username = str;
    }

    @Override // app.download.LoginRequester.RequestCallback
    public void onSuccess(String str) {
        Looper.prepare();
        this.activity.dismissHud();
        try {
            // getString throws JSONException when "errcode" is missing, so that case lands in the
            // catch below.
            if (new JSONObject(str).getString("errcode").equals("0")) {
                this.activity.showStatusHud(this.activity.successType, "登陆成功");
                this.activity.prefsEditor.putString("name", this.username);
                this.activity.prefsEditor.commit();
                Intent intent = new Intent();
                intent.setClass(this.activity, MainActivity.class);
                intent.putExtra("username", this.username);
                intent.putExtra("urlStr", AppUtils.getBaseUrl());
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                this.activity.showStatusHud(this.activity.errorType, "登录失败，用户名或密码错误");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.showStatusHud(this.activity.errorType, "登录失败，请稍后再试");
        }
        // Looper.loop blocks this thread until the looper is quit.
        Looper.loop();
    }

    @Override // app.download.LoginRequester.RequestCallback
    public void onFailure() {
        Looper.prepare();
        this.activity.showStatusHud(this.activity.errorType, "登录失败，请稍后再试");
        Looper.loop();
    }
}
