/*
 * Starts StubServer, then walks the app from its launcher screen under Robolectric. Each screen is
 * built with the intent that started it, its visible text is printed, and the next screen it
 * starts is built next. The walk stops when no screen starts within about 5 s, when a started
 * class cannot be loaded, or after MAX_SCREENS screens. It asserts nothing.
 */
package com.evdanix.jsssx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README: "Start the app"): starts the replacement server,
 * boots the Application from the manifest, opens the launcher screen and follows each screen it
 * starts, printing what each shows.
 * Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Caps the walk so that screens which start each other in a loop still end.
     */
    private static final int MAX_SCREENS = 5;

    @Test
    public void start() throws Exception {
        System.out.println("[start] replacement server on port " + server.StubServer.start());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName() + " booted, package "
                + app.getPackageName());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The launcher query is limited to the app's own package; if several activities match,
        // only the first is used, and if none match no screen is opened.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        Intent next = found.isEmpty() ? null
                : launcher.setClassName(app, found.get(0).activityInfo.name);
        for (int i = 0; next != null && i < MAX_SCREENS; i++) {
            Class<? extends Activity> screen;
            try {
                // The class is loaded by name from the intent's component; a class that cannot be
                // loaded ends the walk with a message rather than a test failure.
                screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("[start] " + next.getComponent().getClassName()
                        + " is not in the build yet");
                return;
            }
            // setup takes the screen through create, start and resume with the intent that started
            // it.
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            System.out.println("[start] screen " + screen.getName() + ":");
            print(activity.getWindow().getDecorView(), "    ");
            next = waitForNextScreen(app);
        }
    }

    /**
     * Up to 50 rounds of draining the looper and sleeping 100 ms, about 5 s; the shadow hands out
     * each started intent only once, so a screen is never followed twice.
     */
    private static Intent waitForNextScreen(Application app) throws InterruptedException {
        for (int tries = 0; tries < 50; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text prints as well; the indent
        // never grows, which gives a flat list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
