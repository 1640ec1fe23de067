package com.obsavex.lite.app.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obsavex.lite.app.R;
import com.obsavex.lite.app.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the app as a user would: from the launcher to Main, its drawer, and the screens it starts. */
public final class Screens {

    private Screens() {
    }

    /**
     * Launches the launcher activity and follows the app until Main is shown. The process
     * lifecycle provider is left out: it serves only the resume ad, and its library registers
     * itself once per JVM while Robolectric makes an application per test.
     */
    public static MainActivity startMain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        MainActivity main = (MainActivity) open(started(MainActivity.class));
        idle(1000);
        return main;
    }

    /** Lets the main looper run for ms of clock time, giving the local servers time to answer. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The next started activity intent for the given class (others passed over), within 10 s. */
    public static Intent started(Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        for (int step = 0; step < 100; step++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    return next;
                }
                next = shadowOf(app).getNextStartedActivity();
            }
            idle(100);
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** The next started intent that is not one of the app's screens, within 10 s. */
    public static Intent startedOutside() {
        Application app = RuntimeEnvironment.getApplication();
        for (int step = 0; step < 100; step++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null) {
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                    return next;
                }
                next = shadowOf(app).getNextStartedActivity();
            }
            idle(100);
        }
        throw new AssertionError("no outside intent was started");
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the drawer, taps the item with that title and lets the drawer close (Robolectric
     * draws no frames, so the closing slide is ended at once).
     */
    public static void tapDrawerItem(MainActivity main, String title) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        ListView list = main.findViewById(R.id.lv_drawer);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(title)) {
                list.performItemClick(row, i, i);
                drawer.closeDrawer(GravityCompat.START, false);
                idle(1000);
                return;
            }
        }
        throw new AssertionError("no drawer item " + title);
    }

    /** Clicks the shown view with that text. */
    public static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows " + text);
        }
        found.get(0).performClick();
    }

    /** Every shown text on the activity's window (snackbars included). */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
                collect(list.getAdapter().getView(i, null, list), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Error text of a field, or null. */
    public static String error(TextView field) {
        assertNotNull(field);
        return field.getError() == null ? null : field.getError().toString();
    }
}
