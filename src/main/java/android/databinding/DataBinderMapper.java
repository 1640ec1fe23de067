/*
 * Resolves data-binding lookups for this app's layouts. getDataBinder takes an inflated root view
 * and its layout id and hands both to the generated binding's static bind, along with the
 * DataBindingComponent, which is passed through untouched. getLayoutId turns a view tag into that
 * same kind of id by reading R.layout reflectively. The class keeps no instance state, so a single
 * instance can answer any number of calls in any order.
 */
package android.databinding;

import android.view.View;

import com.obsavex.lite.app.R;

import unnamed.ActivityAboutObsavexBinding;
import unnamed.ActivityFeatureBinding;
import unnamed.ActivityFeedbackBinding;
import unnamed.ActivityHelpBinding;
import unnamed.ActivityMainBinding;
import unnamed.ActivitySplashBinding;
import unnamed.ActivitySubscriptionBinding;
import unnamed.ActivitySupportTicketBinding;
import unnamed.ActivityVerificationBinding;
import unnamed.AppBarMainBinding;
import unnamed.ContentMainBinding;
import unnamed.DialogRatingBinding;
import unnamed.FragmentHelpBinding;
import unnamed.FragmentHelpBrowserBinding;
import unnamed.FragmentQuickConnectBinding;
import unnamed.ItemHelpBinding;
import unnamed.NavDrawerItemBinding;
import unnamed.NavHeaderMainBinding;

/**
 * Maps a layout resource id to the static bind method of its generated binding class. Each case
 * must pair a layout with the binding generated for that same layout.
 */
public class DataBinderMapper {

    static final int DEFAULT_CAPACITY = 16;
    static final int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {

    }

    /**
     * Any layout id without a case falls through and returns null, so callers must handle null.
     * Adding a layout means adding its case here. The switch needs the R.layout ids to be
     * compile-time constants.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each case forwards view and component unchanged to one binding; the ids are distinct
        // constants, so the order of the cases has no effect.
        switch (layoutId) {
            case R.layout.activity_about_obsavex:
                return ActivityAboutObsavexBinding.bind(view, bindingComponent);
            case R.layout.activity_feature:
                return ActivityFeatureBinding.bind(view, bindingComponent);
            case R.layout.activity_feedback:
                return ActivityFeedbackBinding.bind(view, bindingComponent);
            case R.layout.activity_help:
                return ActivityHelpBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_splash:
                return ActivitySplashBinding.bind(view, bindingComponent);
            case R.layout.activity_subscription:
                return ActivitySubscriptionBinding.bind(view, bindingComponent);
            case R.layout.activity_support_ticket:
                return ActivitySupportTicketBinding.bind(view, bindingComponent);
            case R.layout.activity_verification:
                return ActivityVerificationBinding.bind(view, bindingComponent);
            case R.layout.app_bar_main:
                return AppBarMainBinding.bind(view, bindingComponent);
            case R.layout.content_main:
                return ContentMainBinding.bind(view, bindingComponent);
            case R.layout.dialog_rating:
                return DialogRatingBinding.bind(view, bindingComponent);
            case R.layout.fragment_help:
                return FragmentHelpBinding.bind(view, bindingComponent);
            case R.layout.fragment_help_browser:
                return FragmentHelpBrowserBinding.bind(view, bindingComponent);
            case R.layout.fragment_quick_connect:
                return FragmentQuickConnectBinding.bind(view, bindingComponent);
            case R.layout.item_help:
                return ItemHelpBinding.bind(view, bindingComponent);
            case R.layout.nav_drawer_item:
                return NavDrawerItemBinding.bind(view, bindingComponent);
            case R.layout.nav_header_main:
                return NavHeaderMainBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * The multi-root overload returns null for every view array and id, so a binding is produced
     * only through the single-View overload.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    /**
     * "layout/activity_main_0" gives R.layout.activity_main; any other tag gives 0.
     */
    public int getLayoutId(String tag) {
        // The null check must come first; the two affix checks together also guarantee a length of
        // at least 9, which keeps the substring bounds below valid.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        try {
            // Drops the 7-character "layout/" and the 2-character "_0": "layout/activity_main_0"
            // has length 22, so substring(7, 20) yields "activity_main", whose public static int
            // field is read with a null receiver.
            return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
        } catch (ReflectiveOperationException e) {
            // A name with no R.layout field, such as the empty name cut from "layout/_0", raises
            // NoSuchFieldException and maps to the same 0 as a malformed tag.
            return 0;
        }
    }

    /**
     * Returns null for every id.
     */
    public String convertBrIdToString(int id) {
        return null;
    }

}
