/*
 * Reads the update-check response and shows an update alert when the server version differs from
 * the installed version code. The alert's choices go to UpdateDialogListener. It also stores
 * isUsed in MainActivity.versionState and sets apkFileName, which the later dialog, permission and
 * download steps read. HTML bodies, JSON errors and request failures are ignored.
 */
package app.main;

import app.util.AppUtils;

import com.bigkoo.alertview.AlertView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;

import app.download.LoginRequester;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateResponseHandler implements LoginRequester.RequestCallback {
    public final MainActivity activity;
    public final KProgressHUD progressHud;

    public UpdateResponseHandler(MainActivity activity, KProgressHUD progressHud) {
        this.activity = activity;
        this.progressHud = progressHud;
    }

    @Override // app.download.LoginRequester.RequestCallback
    public void onSuccess(String str) {
        // An HTML page is skipped, leaving versionState and apkFileName untouched.
        if (!str.contains("<!DOCTYPE HTML")) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                int version = jSONObject.getInt("version");
                this.activity.versionState = jSONObject.getInt("isUsed");
                String upUrl = jSONObject.getString("upUrl");
                // For example, upUrl "a.apk" gives the base URL followed by
                // "upload/AppVersion/a.apk".
                String urlStr = AppUtils.getBaseUrl() + "upload/AppVersion/" + upUrl;
                this.activity.apkFileName = "updata.apk";
                // The test is inequality, so a server version lower than the installed one also
                // brings up the prompt.
                if (version != AppUtils.getVersionCode(this.activity)) {
                    AlertView.Builder builder = new AlertView.Builder();
                    builder.context = this.activity;
                    builder.style = AlertView.Style.Alert;
                    builder.title = "更新";
                    builder.msg = "检查到新版本，是否获取新版本更新？";
                    builder.cancel = "取消";
                    builder.others = new String[]{"确定"};
                    builder.onItemClickListener = new UpdateDialogListener(this, urlStr);
                    new AlertView(builder).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override // app.download.LoginRequester.RequestCallback
    public void onFailure() {
    }
}
