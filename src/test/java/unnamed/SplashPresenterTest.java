/*
 * Checks that SplashPresenter.applyPolicy writes the rating policy to preferences even when the ad
 * policy list is empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.obsavex.lite.app.common.Utilities;
import com.obsavex.lite.app.data.models.Policy;
import com.obsavex.lite.app.data.models.RatingPolicy;
import com.obsavex.lite.app.ui.splash.SplashActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The policy rules the splash screen stores. */
@RunWith(RobolectricTestRunner.class)
public class SplashPresenterTest {

    @After
    public void dropBroadcasts() throws Exception {
        Reply.dropLocalBroadcasts();
    }

    @Test
    public void anEmptyAdPolicyListStillStoresTheRestOfThePolicy() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();
        Policy policy = new Policy();
        policy.setAdmobPolicy(Collections.emptyList());
        policy.setRatingPolicy(Collections.singletonList(new RatingPolicy()));
        // The test passes only the activity, which it then reads preferences from.
        new SplashPresenter(null, activity, null, null).applyPolicy(policy);
        // The single default RatingPolicy is expected to be stored as a one-element JSON array
        // with duration 0.
        assertEquals("[{\"duration\":0}]", Utilities.getStringPref(activity, "rating_policy"));
    }
}
