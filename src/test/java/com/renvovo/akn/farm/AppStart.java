/*
 * Starts the stub backend on port 18080 and then MainActivity under Robolectric with native
 * graphics. It prints the visible texts of the screen reached and writes a PNG screenshot of it.
 * Two system properties steer the run: a non-empty account signs in through the login screen
 * first, and a non-empty click names a button id whose started screen is then built and shown
 * instead.
 */
package com.renvovo.akn.farm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvovo.akn.farm.ui.common.MainActivity;
import com.renvovo.akn.farm.ui.common.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.BackendServer;

/**
 * The app's start on this machine (README): the backend replacement server, then MainActivity under
 * Robolectric; prints what the screen shows and writes target/main-screen.png.
 * mvn -B -q test -Dtest=AppStart [-Daccount=farmer1] [-Dclick=btn_main_measure_field] signs in first and
 * opens the screen behind a button too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer.start(18080);
        String account = System.getProperty("account", "");
        // Signs in through the login screen rather than by setting the stored token directly.
        if (!account.isEmpty()) { // sign in as a user does, on the sign-in screen
            android.app.Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.et_login_account)).setText(account);
            login.findViewById(R.id.btn_login).performClick();
        }
        android.app.Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        String click = System.getProperty("click", "");
        if (!click.isEmpty()) {
            // Resolves the id from its name at run time. An unknown name gives 0, findViewById
            // then returns null and the click throws.
            shown.findViewById(shown.getResources().getIdentifier(click, "id", shown.getPackageName())).performClick();
            // Follows the intent the click recorded; a button that starts nothing leaves next
            // null.
            android.content.Intent next = Shadows.shadowOf(shown.getApplication()).getNextStartedActivity();
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), next).setup().get();
        }
        // Thirty rounds of sleeping 100 ms and draining the main looper give the first requests
        // about three seconds to answer and deliver their callbacks.
        for (int i = 0; i < 30; i++) { // let the screen's first requests answer
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        View root = shown.getWindow().getDecorView();
        // A fixed 540 by 960 layout, matching the bitmap below so the drawing fills it.
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 540, 960);
        System.out.println("Screen " + shown.getClass().getName() + " shows:");
        print(root);
        Bitmap b = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // Written relative to the working directory, so the target directory has to exist.
        try (FileOutputStream o = new FileOutputStream("target/main-screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    /**
     * Walks the tree depth first. An invisible view is skipped along with all its children.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
