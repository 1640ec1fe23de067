/*
 * Dagger members injector for FeedbackActivity that wraps an AppRepository provider given to
 * create or the constructor. The activity must be passed to injectMembers before it uses
 * dataManager, since this is where the field gets its value.
 */
package unnamed;

import com.obsavex.lite.app.ui.feedback.FeedbackActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects only dataManager into FeedbackActivity, asking the provider once per call.
 */
public final class FeedbackActivityMembersInjector implements MembersInjector<FeedbackActivity> {

  private final Provider<AppRepository> appRepositoryProvider;

  public FeedbackActivityMembersInjector(Provider<AppRepository> appRepositoryProvider) {
    assert appRepositoryProvider != null;
    this.appRepositoryProvider = appRepositoryProvider;
  }

  public static MembersInjector<FeedbackActivity> create(Provider<AppRepository> appRepositoryProvider) {
    return new FeedbackActivityMembersInjector(appRepositoryProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity feedbackActivity) {
    // Null input throws NullPointerException with this message before the provider runs.
    if (feedbackActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    feedbackActivity.dataManager = appRepositoryProvider.get();
  }
}
