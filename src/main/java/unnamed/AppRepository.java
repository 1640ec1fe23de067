/*
 * Gives callers one injectable entry point to the backend calls on ApiManager. Results come back
 * asynchronously through a ResponseCallback: onResponse carries the typed result, and onMessage
 * and onError are inherited from MessageCallback.
 */
package unnamed;

import com.obsavex.lite.app.data.models.Header;
import com.obsavex.lite.app.data.models.UserModel;
import com.obsavex.lite.app.data.retrofitResponses.HelpContentResponse;
import com.obsavex.lite.app.data.retrofitResponses.MessageResponse;
import com.obsavex.lite.app.data.retrofitResponses.PolicyResponse;
import com.obsavex.lite.app.data.retrofitResponses.ProtocolResponse;
import com.obsavex.lite.app.data.retrofitResponses.SmartConnectResponse;

import javax.inject.Inject;

/**
 * Thin pass-through to ApiManager: each method forwards its arguments unchanged, in order,
 * together with the callback.
 */
public class AppRepository {

  /**
   * This is the single ApiManager that every method delegates to. The constructor sets it once and
   * it is never replaced.
   */
  private final ApiManager repository;

  @Inject
  public AppRepository(ApiManager repository) {
    this.repository = repository;
  }

  public void sendFeedback(int rating, String deviceId, String body, String email, ResponseCallback<Header> callback) {
    repository.sendFeedback(rating, deviceId, body, email, callback);
  }

  public void checkVerificationStatus(String email, String deviceId, String token, ResponseCallback<UserModel> callback) {
    repository.checkVerificationStatus(email, deviceId, token, callback);
  }

  public void registerDevice(String deviceId, String deviceToken, ResponseCallback<UserModel> callback) {
    repository.registerDevice(deviceId, deviceToken, callback);
  }

  /**
   * Four fetch methods map to get methods on ApiManager: getPolicies, getProtocols, getHelpContent
   * and getSmartConnect. The other methods keep the same name on both sides.
   */
  public void fetchPolicy(ResponseCallback<PolicyResponse> callback) {
    repository.getPolicies(callback);
  }

  public void createTicket(String deviceId, String email, String body, ResponseCallback<MessageResponse> callback) {
    repository.createTicket(deviceId, email, body, callback);
  }

  public void submitEmailForVerification(String email, String token, ResponseCallback<UserModel> callback) {
    repository.submitEmailForVerification(email, token, callback);
  }

  public void fetchProtocols(ResponseCallback<ProtocolResponse> callback) {
    repository.getProtocols(callback);
  }

  public void fetchHelpContent(ResponseCallback<HelpContentResponse> callback) { repository.getHelpContent(callback); }

  public void fetchSmartConnect(ResponseCallback<SmartConnectResponse> callback) { repository.getSmartConnect(callback); }
}
