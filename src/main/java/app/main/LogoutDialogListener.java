/*
 * Handles the logout confirmation: position 0 removes the saved "name" preference, opens
 * LoginActivity and finishes the current activity, while other positions do nothing.
 */
package app.main;

import android.content.Intent;

import com.bigkoo.alertview.OnItemClickListener;

import com.valnevan.mac.ksxtksnet.Pages.Login.LoginActivity;
import com.valnevan.mac.ksxtksnet.Pages.Main.MainActivityLoadListener;

public class LogoutDialogListener implements OnItemClickListener {
    public final MainActivityLoadListener activity;

    public LogoutDialogListener(MainActivityLoadListener activity) {
        this.activity = activity;
    }

    @Override // com.bigkoo.alertview.OnItemClickListener
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            // "name" is the key LoginResponseHandler writes after a successful login.
            this.activity.activity.prefsEditor.remove("name");
            // apply() writes in the background, unlike the blocking commit() used at login.
            this.activity.activity.prefsEditor.apply();
            Intent intent = new Intent();
            intent.setClass(this.activity.activity, LoginActivity.class);
            this.activity.activity.startActivity(intent);
            this.activity.activity.finish();
        }
    }
}
