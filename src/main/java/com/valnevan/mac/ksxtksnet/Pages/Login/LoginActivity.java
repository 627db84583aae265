/*
 * Collects a user name and password, shows a warning if the name is empty, and otherwise sends a
 * token built from both fields to the shared requester with a handler bound to this activity and
 * name. On creation it reads the saved "name" from the private "userinfo" preferences. If a name
 * is stored, it skips the form, opens MainActivity with that name and the base URL, and finishes.
 * The button and the password field's editor action both go through attemptLogin, and a second
 * back press within two seconds closes the screen.
 */
package com.valnevan.mac.ksxtksnet.Pages.Login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.AppUtils;

import com.ektianxia.common.R;
import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivity;
import com.valnevan.mac.ksxtksnet.Widget.BaseActivity;
import com.valnevan.mac.ksxtksnet.Widget.EditTextWithDel;

import app.download.LoginRequester;
import app.login.LoginResponseHandler;

public class LoginActivity extends BaseActivity {
    public EditTextWithDel nameInput;
    public EditTextWithDel passwordInput;
    public Button loginButton;
    public ScrollView scrollView;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Hides the soft keyboard using the focused view's window token, then checks and submits the
     * form. Only the name is checked, so an empty password is still sent.
     */
    public static void attemptLogin(LoginActivity loginActivity) {
        InputMethodManager inputManager = (InputMethodManager) loginActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(loginActivity.getCurrentFocus().getWindowToken(), 0);

        String name = loginActivity.nameInput.getText().toString();
        String password = loginActivity.passwordInput.getText().toString();

        if (name.isEmpty()) {
            String error = "用户名不能为空";
            loginActivity.showStatusHud(loginActivity.warningType, error);
        }
        else {
            loginActivity.showLoadingHud("正在登陆...");

            // The handler gets the submitted name along with the activity, so whatever it does
            // after the response can use the name that was actually sent.
            String loginToken = AppUtils.buildLoginToken(name, password);
            LoginResponseHandler handler = new LoginResponseHandler(loginActivity, name);
            LoginRequester.getInstance().fetchText(loginToken, handler);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        nameInput = this.findViewById(R.id.name);
        passwordInput = this.findViewById(R.id.psw);
        loginButton = this.findViewById(R.id.loginbtn);
        scrollView = this.findViewById(R.id.scroll);

        // 状态栏透明
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = this.getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // MainActivity opens the same "userinfo" file. A non-empty stored name means an earlier
        // login and sends the user straight to the main screen.
        prefs = this.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        String name = prefs.getString("name", "");
        if (!name.isEmpty()) {
            Intent intent=new Intent();
            String url = AppUtils.getBaseUrl();
            intent.putExtra("username", name);
            intent.putExtra("urlStr", url);
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            // finish() does not end onCreate, so the listeners below are still attached before the
            // activity is torn down.
            this.finish();
        }

        // 点击屏幕键盘，键盘自动隐藏
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // Returns the hide call's result, so the touch counts as consumed only when a
                // keyboard was actually hidden; otherwise the scroll view scrolls as usual.
                return inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        });

        // 登录响应
        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action on the password field triggers a login, whatever its action
                // id.
                LoginActivity.attemptLogin(LoginActivity.this);
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });

        // 登陆
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.attemptLogin(LoginActivity.this);
            }
        });
    }

    // 再按一次退出 操作
    public long lastBackPressTime = 0;
    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so the first press always shows the toast. Example: a
        // press at 10000 ms stores 10000. A press at 11500 gives 1500 ≤ 2000 and finishes. A press
        // at 12500 instead shows the toast again and resets the time.
        if(nowTime - lastBackPressTime > 2000) {
            AppUtils.showToast("再按一次退出程序");
            lastBackPressTime = nowTime;
        }
        else {
            this.finish();
        }
    }
}
