/*
 * Takes a server address typed by the user and checks whether the server answers. The editor's
 * action key and the confirm button both call connect. connect adds a trailing slash if needed,
 * appends a fixed login-check path and shows a loading indicator. It then hands the request to
 * LoginRequester, with a UrlCheckCallback that receives the activity and the slash-terminated base
 * for handling the reply.
 */
package com.valnevan.mac.ksxtksnet.Pages.Other;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.connect.ui.UrlCheckCallback;
import app.download.LoginRequester;

import com.ektianxia.common.R;
import com.valnevan.mac.ksxtksnet.Widget.BaseActivity;
import com.valnevan.mac.ksxtksnet.Widget.EditTextWithDel;

public class ActivityInputUrl extends BaseActivity {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public EditTextWithDel urlInput;
    public Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputurl);
        prefs = this.getSharedPreferences("userinfo",
                Context.MODE_PRIVATE);
        editor = prefs.edit();//获取Editor
        urlInput = findViewById(R.id.url);
        // Puts the cursor after any text already in the field, so typing continues at the end.
        urlInput.setSelection(urlInput.getText().length());
        urlInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                connect(ActivityInputUrl.this);
                // Returning false reports the action as unhandled, so the editor's default action
                // still runs after connect.
                return false;
            }
        });
        confirmButton = findViewById(R.id.confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connect(ActivityInputUrl.this);
            }
        });
    }

    public static void connect(final ActivityInputUrl activity) {
        String rawInput = activity.urlInput.getText().toString();
        String base = rawInput.endsWith("/") ? rawInput : rawInput + "/";
        final String requestUrl = base + "webmb/ajax/ChkStuLogin_PG.aspx?stu_no=000&psd=000";
        activity.showLoadingHud("正在连接服务器...");
        LoginRequester.getInstance().fetchText(requestUrl, new UrlCheckCallback(activity, base));
    }
}
