/*
 * Opens the upgrade promo from Main's drawer. One test waits for its animation to start and then
 * closes the screen. The other checks that Upgrade opens the store page and, once a launcher
 * activity for the full app is registered, starts that app instead.
 */
package com.obsavex.lite.app.ui.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.airbnb.lottie.LottieAnimationView;
import com.obsavex.lite.app.R;
import com.obsavex.lite.app.ui.Screens;
import com.obsavex.lite.app.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Features (upgrade promo) from the drawer's "Upgrade". */
@RunWith(RobolectricTestRunner.class)
public class FeatureActivityTest {

    private static FeatureActivity openFeature(MainActivity main) {
        Screens.tapDrawerItem(main, main.getString(R.string.upgrade_to_premium));
        return (FeatureActivity) Screens.open(Screens.started(FeatureActivity.class));
    }

    @Test
    public void animationPlaysAndCloseFinishes() {
        FeatureActivity feature = openFeature(Screens.startMain());
        LottieAnimationView animation = feature.findViewById(R.id.animation_view);
        // A one-element array, so the anonymous listener can set a flag the test reads.
        final boolean[] started = {false};
        animation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                started[0] = true;
            }
        });
        // The file loads on a background thread; the presenter's play starts once it is there.
        for (int i = 0; i < 300 && !started[0]; i++) {
            Screens.idle(100);
        }
        assertTrue(started[0]);
        feature.findViewById(R.id.btnClose).performClick();
        assertTrue(feature.isFinishing());
    }

    @Test
    public void upgradeOpensStorePageElseTheInstalledFullApp() {
        MainActivity main = Screens.startMain();
        FeatureActivity feature = openFeature(main);
        Screens.click(feature, feature.getString(R.string.upgrade_to_premium));
        // With no full app installed, Upgrade opens the store page and finishes the screen.
        assertEquals("market://details?id=com.obsavex", Screens.startedOutside().getDataString());
        assertTrue(feature.isFinishing());

        ComponentName fullApp = new ComponentName("com.obsavex", "com.obsavex.Launcher");
        // Registering a launcher activity under the full app's package makes the next Upgrade tap
        // start that activity.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(fullApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(fullApp, launcher);
        feature = openFeature(main);
        Screens.click(feature, feature.getString(R.string.upgrade_to_premium));
        assertEquals(fullApp, Screens.startedOutside().getComponent());
    }
}
