/*
 * Robolectric tests of AppRepository's callback paths, each recorded and awaited through Reply.
 * The repository is obtained by injecting an InstanceIdService with a Dagger component and reading
 * its deviceRepository field. One test uses the app's own component with a malformed email. The
 * other uses a component whose network module points at a port with no listener.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obsavex.lite.app.AppController;
import com.obsavex.lite.app.data.models.UserModel;
import com.obsavex.lite.app.data.pushNotification.InstanceIdService;
import com.obsavex.lite.app.data.retrofitResponses.PolicyResponse;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * AppRepository's error paths, which no screen test reaches: a server message and a transport failure.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRepositoryTest {

    @After
    public void dropBroadcasts() throws Exception {
        Reply.dropLocalBroadcasts();
    }

    /**
     * The repository comes from what the component injects, so every test gets the repository
     * wired to that component's network settings.
     */
    private static AppRepository repository(AppComponent component) {
        InstanceIdService service = new InstanceIdService();
        component.inject(service);
        return service.deviceRepository;
    }

    @Test
    public void aServerMessageArrivesThroughOnMessage() {
        Reply<UserModel> reply = new Reply<>();
        repository(AppController.getInstance().getComponent()).submitEmailForVerification("not-an-email", null, reply);
        assertNotNull(reply.await().message);
        assertNull(reply.response);
    }

    @Test
    public void aTransportFailureArrivesThroughOnError() throws Exception {
        int closedPort;
        // Port 0 lets the system choose a free port, and closing the socket leaves nothing
        // listening there, so a connection to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A separate component keeps the unreachable base URL out of the application's shared
        // component.
        AppComponent component = DaggerAppComponent.builder()
                .appModule(new AppModule(AppController.getInstance()))
                .networkModule(new NetworkModule("http://127.0.0.1:" + closedPort + "/"))
                .build();
        Reply<PolicyResponse> reply = new Reply<>();
        repository(component).fetchPolicy(reply);
        assertNotNull(reply.await().error);
        assertNull(reply.response);
    }
}
