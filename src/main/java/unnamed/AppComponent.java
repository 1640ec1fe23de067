/*
 * Members-injection contract with twelve inject overloads: nine activities, one fragment and two
 * push services. DaggerAppComponent implements each one by running that type's members injector,
 * so a target must call its overload before touching its injected fields. Overloads are picked by
 * static type, so a subclass passed as its parent type gets only the parent's fields.
 */
package unnamed;

import com.obsavex.lite.app.data.pushNotification.InstanceIdService;
import com.obsavex.lite.app.data.pushNotification.MessagingService;
import com.obsavex.lite.app.ui.aboutObsavex.AboutObsavexActivity;
import com.obsavex.lite.app.ui.features.FeatureActivity;
import com.obsavex.lite.app.ui.feedback.FeedbackActivity;
import com.obsavex.lite.app.ui.help.HelpActivity;
import com.obsavex.lite.app.ui.main.MainActivity;
import com.obsavex.lite.app.ui.main.quickConnect.QuickConnectFragment;
import com.obsavex.lite.app.ui.splash.SplashActivity;
import com.obsavex.lite.app.ui.subscription.SubscriptionActivity;
import com.obsavex.lite.app.ui.supportTicket.SupportTicketActivity;
import com.obsavex.lite.app.ui.verification.VerificationActivity;

/**
 * Fills the injected fields of the app's screens and push services.
 */
public interface AppComponent {
    void inject(SplashActivity activity);
    void inject(MainActivity activity);
    void inject(QuickConnectFragment fragment);
    void inject(HelpActivity activity);
    void inject(FeedbackActivity activity);
    void inject(SupportTicketActivity activity);
    void inject(SubscriptionActivity activity);
    void inject(VerificationActivity activity);
    void inject(AboutObsavexActivity activity);
    void inject(FeatureActivity activity);
    void inject(InstanceIdService service);
    void inject(MessagingService service);
}
