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
 * together with the callback. The method names do not match the ApiManager calls, so check the
 * target call, not the name.
 */
public class AppRepository {

  private final ApiManager repository;

  @Inject
  public AppRepository(ApiManager repository) {
    this.repository = repository;
  }

  public void requestHeader(int appVersion, String deviceId, String accessToken, String timestamp, ResponseCallback<Header> callback) {
    // Forwards to sendFeedback, even though the method is named requestHeader.
    repository.sendFeedback(appVersion, deviceId, accessToken, timestamp, callback);
  }

  public void login(String loginId, String deviceId, String registrationId, ResponseCallback<UserModel> callback) {
    // Forwards to checkVerificationStatus, even though the method is named login.
    repository.checkVerificationStatus(loginId, deviceId, registrationId, callback);
  }

  public void loginWithCredentials(String loginId, String pwd, ResponseCallback<UserModel> callback) {
    // Forwards to registerDevice, even though the method is named loginWithCredentials.
    repository.registerDevice(loginId, pwd, callback);
  }

  public void fetchPolicy(ResponseCallback<PolicyResponse> callback) {
    repository.getPolicies(callback);
  }

  public void sendMessage(String name, String email, String message, ResponseCallback<MessageResponse> callback) {
    repository.createTicket(name, email, message, callback);
  }

  public void registerAccount(String email, String deviceId, ResponseCallback<UserModel> callback) {
    repository.submitEmailForVerification(email, deviceId, callback);
  }

  public void fetchProtocols(ResponseCallback<ProtocolResponse> callback) {
    repository.getProtocols(callback);
  }

  public void fetchHelpContent(ResponseCallback<HelpContentResponse> callback) { repository.getHelpContent(callback); }

  public void fetchSmartConnect(ResponseCallback<SmartConnectResponse> callback) { repository.getSmartConnect(callback); }
}
