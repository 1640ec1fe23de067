/*
 * Holds integer resource ids as constants, sorted into nested classes by resource kind:
 * animations, view ids, layouts and animators. No code runs here; other code reads the fields to
 * refer to views, layouts and animations.
 */
package unnamed;

/**
 * Resource ids used by the Mixpanel library.
 */
public final class MixpanelResources {
    /**
     * Ids for the fade-in and fade-out animations.
     */
    public static final class MixpanelAnimRes {
        /**
         * Each field is a compile-time constant, so Java inlines its value into the code that
         * reads it; a changed value reaches callers only after they are recompiled.
         */
        public static final int com_mixpanel_android_fade_in = 0x7f05000b;
        public static final int com_mixpanel_android_fade_out = 0x7f05000c;
    }

    /**
     * Ids for the notification views and for plain values such as light, dark, wide and icon_only;
     * no two ids in this class are equal.
     */
    public static final class MixpanelIdRes {
        public static final int adjust_height = 0x7f110078;
        public static final int adjust_width = 0x7f110079;
        public static final int auto = 0x7f110057;
        public static final int com_mixpanel_android_button_exit_wrapper = 0x7f110144;
        public static final int com_mixpanel_android_image_close = 0x7f110145;
        public static final int com_mixpanel_android_notification_bottom_wrapper = 0x7f110146;
        public static final int com_mixpanel_android_notification_button = 0x7f110149;
        public static final int com_mixpanel_android_notification_gradient = 0x7f110143;
        public static final int com_mixpanel_android_notification_image = 0x7f11014b;
        public static final int com_mixpanel_android_notification_second_button = 0x7f11014a;
        public static final int com_mixpanel_android_notification_subtext = 0x7f110148;
        public static final int com_mixpanel_android_notification_title = 0x7f110147;
        public static final int dark = 0x7f110063;
        public static final int icon_only = 0x7f110096;
        public static final int light = 0x7f110064;
        public static final int none = 0x7f110040;
        public static final int standard = 0x7f110097;
        public static final int wide = 0x7f110098;
    }

    /**
     * Layouts for the full and the mini notification activities.
     */
    public static final class MixpanelLayoutRes {
        public static final int com_mixpanel_android_activity_notification_full = 0x7f04002c;
        public static final int com_mixpanel_android_activity_notification_mini = 0x7f04002d;
    }

    /**
     * Animator resources get their own class, apart from MixpanelAnimRes.
     */
    public static final class MixpanelAnimatorRes {
        public static final int com_mixpanel_android_slide_down = 0x7f060000;
    }
}
