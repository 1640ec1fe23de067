package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.LocalAppController;
import com.obsavex.lite.app.data.models.Header;
import com.obsavex.lite.app.data.models.UserModel;
import com.obsavex.lite.app.data.pushNotification.InstanceIdService;
import com.obsavex.lite.app.data.retrofitResponses.HelpContentResponse;
import com.obsavex.lite.app.data.retrofitResponses.MessageResponse;
import com.obsavex.lite.app.data.retrofitResponses.PolicyResponse;
import com.obsavex.lite.app.data.retrofitResponses.ProtocolResponse;
import com.obsavex.lite.app.data.retrofitResponses.SmartConnectResponse;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import localserver.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AppRepository from the component AppController builds, against the local app server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {

    @After
    public void dropBroadcasts() throws Exception {
        Reply.dropLocalBroadcasts();
    }

    private final AppServer server = LocalAppController.appServer;

    private static AppRepository repository(AppComponent component) {
        InstanceIdService service = new InstanceIdService();
        component.inject(service);
        return service.deviceRepository;
    }

    @Test
    public void registrationStatusAndEmailGoThroughTheServer() {
        AppRepository repository = repository(AppController.getInstance().getComponent());
        Reply<UserModel> registered = new Reply<>();
        repository.loginWithCredentials("", "token-1", registered);
        assertFalse(registered.await().response.getSVPNUsername().isEmpty());
        assertFalse(registered.response.getSVPNPassword().isEmpty());
        assertEquals("token-1", server.deviceToken(""));

        Reply<UserModel> submitted = new Reply<>();
        repository.registerAccount("user@example.com", "token-1", submitted);
        assertEquals(1, submitted.await().response.getIVerificationStatus());
        assertEquals("user@example.com", last(server.emails()).get("sEmail"));

        Reply<UserModel> status = new Reply<>();
        repository.login(null, "", "token-1", status);
        assertEquals(1, status.await().response.getIVerificationStatus());
        assertEquals("user@example.com", status.response.getSEmail());
    }

    @Test
    public void feedbackAndTicketAreStoredByTheServer() {
        AppRepository repository = repository(AppController.getInstance().getComponent());
        Reply<Header> feedback = new Reply<>();
        repository.requestHeader(4, "", "Works well", "user@example.com", feedback);
        assertNotNull(feedback.await().response.getMessage());
        assertEquals("Works well", last(server.feedback()).get("sMessage"));

        Reply<MessageResponse> ticket = new Reply<>();
        repository.sendMessage("", "user@example.com", "Cannot connect", ticket);
        assertNotNull(ticket.await().response.getHeader().getMessage());
        assertEquals("Cannot connect", last(server.tickets()).get("sBody"));
    }

    @Test
    public void policyProtocolsHelpAndSmartConnectComeFromTheServer() {
        AppRepository repository = repository(AppController.getInstance().getComponent());
        Reply<PolicyResponse> policy = new Reply<>();
        repository.fetchPolicy(policy);
        assertTrue(policy.await().response.getBody().getPolicy().getMixpanelEvent().contains("VPNApp_Login"));
        assertNotNull(policy.response.getBody().getPolicy().getExternalLink().getSupport());
        assertTrue(policy.response.getBody().getPolicy().getAdmobPolicy().get(0).getAdLaunch());

        Reply<ProtocolResponse> protocols = new Reply<>();
        repository.fetchProtocols(protocols);
        assertFalse(protocols.await().response.getBody().getProtocols().isEmpty());

        Reply<HelpContentResponse> help = new Reply<>();
        repository.fetchHelpContent(help);
        assertFalse(help.await().response.getBody().getHelpContent().isEmpty());

        Reply<SmartConnectResponse> smartConnect = new Reply<>();
        repository.fetchSmartConnect(smartConnect);
        assertEquals(9, smartConnect.await().response.getBody().getSmartConnect().get(0).getProtocol_number());
    }

    @Test
    public void aServerMessageArrivesThroughOnMessage() {
        Reply<UserModel> reply = new Reply<>();
        repository(AppController.getInstance().getComponent()).registerAccount("not-an-email", null, reply);
        assertNotNull(reply.await().message);
        assertNull(reply.response);
    }

    @Test
    public void aTransportFailureArrivesThroughOnError() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        AppComponent component = AppComponent2.builder()
                .appModule(new AppModule(AppController.getInstance()))
                .networkModule(new NetworkModule("http://127.0.0.1:" + closedPort + "/"))
                .build();
        Reply<PolicyResponse> reply = new Reply<>();
        repository(component).fetchPolicy(reply);
        assertNotNull(reply.await().error);
        assertNull(reply.response);
    }

    @Test
    public void requestsAreSignedWithTheSharedSalt() throws Exception {
        Reply<PolicyResponse> reply = new Reply<>();
        repository(AppController.getInstance().getComponent()).fetchPolicy(reply);
        reply.await();
        Map<String, String> sent = last(server.requests("getPolicyByType"));
        byte[] digest = MessageDigest.getInstance("MD5").digest(
                (sent.get("sDateTime") + System.getProperty("obsavex.signature_salt")).getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), sent.get("sSignature"));
    }

    private static Map<String, String> last(List<Map<String, String>> list) {
        return list.get(list.size() - 1);
    }
}
