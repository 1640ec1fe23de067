package unnamed;

import android.view.View;

import com.obsavex.lite.app.R;

/**
 * Maps a layout resource id to the static bind method of its generated binding class. Each case
 * must pair a layout with the binding generated for that same layout.
 */
class LayoutBinderFactory {

    static final int DEFAULT_CAPACITY = 16;

    public LayoutBinderFactory() {

    }

    /**
     * Any layout id without a case falls through and returns null, so callers must handle null.
     * Adding a layout means adding its case here. The switch needs the R.layout ids to be
     * compile-time constants.
     */
    public ViewDataBinding createBinding(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding binding = null;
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
        return binding;
    }

    ViewDataBinding createBindingFromViews(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }


}
