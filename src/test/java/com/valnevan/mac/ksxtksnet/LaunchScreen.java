/*
 * Resolves the launcher activity class by name from the launch intent's component and runs it with
 * setup(). It then walks the content view tree depth first, printing each TextView's class, text
 * and hint.
 */
package com.valnevan.mac.ksxtksnet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the program as the host would: the manifest's launcher activity through the real
// Application, then prints what the first screen shows. Run it with the README's start command.
@RunWith(RobolectricTestRunner.class)
public class LaunchScreen {
    @Test
    public void start() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible in order.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + screen.getName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Buttons and EditTexts are TextViews too, so they are printed; a null hint prints as
        // "null".
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + " text=\"" + text.getText() + "\" hint=\"" + text.getHint() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children keep the same indent, so the printout is flat rather than nested.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
