/*
 * Hand-wired object graph behind AppComponent. The constructor composes every provider once. The
 * context from AppModule feeds the cache directory, and the network module builds a logging
 * interceptor and a cache into one OkHttpClient. That client, with the Moshi converter and RxJava
 * adapter, backs two Retrofit instances, whose APIs feed a session repository that the user
 * repository returned by repo wraps. Each inject overload then builds a members injector over repo
 * and applies it to its target.
 */
package unnamed;

import android.content.Context;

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

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * AppComponent wired from the modules' factories. One OkHttpClient (and its cache) serves the
 * whole component; every injection gets a new AppRepository over it.
 */
public final class DaggerAppComponent implements AppComponent {
    private final Provider<AppRepository> repo;

    private DaggerAppComponent(Builder builder) {
        // The context comes only from AppModule and is shared by the cache-directory factory and
        // the dailer Retrofit factory.
        Provider<Context> context = AppContextFactory.create(builder.appModule);
        NetworkModule network = builder.networkModule;
        // DoubleCheck returns the same OkHttpClient on every get after the first, so all consumers
        // of this provider share one client, interceptor and cache.
        Provider<OkHttpClient> client = DoubleCheck.provider(OkHttpClientFactory.create(network,
                LoggingInterceptorFactory.create(network, LoggerFactory.create(network)),
                CacheFactory.create(network, CacheDirFactory.create(network, context))));
        // Unlike the client, these two providers are not wrapped in DoubleCheck, so their results
        // are not memoized here.
        Provider<MoshiConverterFactory> moshi = MoshiFactory.create(network);
        Provider<RxJavaCallAdapterFactory> rxJava = RxJavaAdapterFactory.create(network);
        // A single ServiceModule instance serves both repository factories.
        ServiceModule service = new ServiceModule();
        // The nesting fixes the order: APIs from two Retrofit instances go into the session
        // repository, which the user repository wraps. ApiModule, DailerApiModule and
        // DailerRetrofitModule are created here rather than taken from the Builder.
        repo = UserRepositoryFactory.create(service, SessionRepositoryFactory.create(service, context,
                ObsavexApiFactory.create(new ApiModule(), ObsavexRetrofitFactory.create(network, client, moshi, rxJava)),
                DailerApiFactory.create(new DailerApiModule(), DailerRetrofitFactory.create(new DailerRetrofitModule(), context, client, moshi, rxJava))));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(SplashActivity activity) {
        // Each inject call builds a fresh injector over the shared repo provider; the injector
        // itself is not cached.
        SplashActivityMembersInjector.create(repo).injectMembers(activity);
    }

    @Override
    public void inject(MainActivity activity) {
        MainMembersInjector.create(repo).injectMembers(activity);
    }

    @Override
    public void inject(QuickConnectFragment fragment) {
        QuickConnectFragment_MembersInjector.create(repo).injectMembers(fragment);
    }

    @Override
    public void inject(HelpActivity activity) {
        HelpMembersInjector.create(repo).injectMembers(activity);
    }

    @Override
    public void inject(FeedbackActivity activity) {
        FeedbackActivityMembersInjector.create(repo).injectMembers(activity);
    }

    @Override
    public void inject(SupportTicketActivity activity) {
        SupportTicketActivityMembersInjector.create(repo).injectMembers(activity);
    }

    @Override
    public void inject(SubscriptionActivity activity) {
        SubscriptionActivityMembersInjector.create(repo).injectMembers(activity);
    }

    @Override
    public void inject(VerificationActivity activity) {
        VerificationActivityMembersInjector.create(repo).injectMembers(activity);
    }

    @Override
    public void inject(AboutObsavexActivity activity) {
        AboutObsavexMembersInjector.create(repo).injectMembers(activity);
    }

    @Override
    public void inject(FeatureActivity activity) {
        FeatureActivityMembersInjector.create(repo).injectMembers(activity);
    }

    @Override
    public void inject(InstanceIdService service) {
        InstanceIdServiceInjector.create(repo).injectMembers(service);
    }

    @Override
    public void inject(MessagingService service) {
        MessagingServiceInjector.create(repo).injectMembers(service);
    }

    /**
     * Collects the two modules; each setter returns the builder for chaining, and a later call
     * replaces an earlier value.
     */
    public static final class Builder {
        private AppModule appModule;
        private NetworkModule networkModule;

        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = networkModule;
            return this;
        }

        /**
         * build checks neither module; the constructor uses them as they are.
         */
        public DaggerAppComponent build() {
            return new DaggerAppComponent(this);
        }
    }
}
