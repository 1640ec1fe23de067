/*
 * Finds a system-configured proxy for reaching a VPN profile's server. lookupProxyAddress builds
 * an https URL from the profile's server name and port. It asks selectProxy for the first proxy
 * that has an address, and returns that address only when it is an InetSocketAddress. URL or URI
 * errors are reported through VpnStatus.logError and produce null.
 */
package unnamed;

import com.obsavex.lite.app.R;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.VpnStatus;

import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

public class ProxyLookup {

    /**
     * Returns the first proxy with an address that the system proxy selector
     * offers for the given URL, or null if there is none.
     */
    static Proxy selectProxy(URL url) throws URISyntaxException {
        // Setting this property before asking the default selector makes it consult the platform's
        // proxy settings. The property is process-wide and remains set after this method returns.
        System.setProperty("java.net.useSystemProxies", "true");
        ProxySelector proxySelector = ProxySelector.getDefault();
        List<Proxy> proxies = proxySelector.select(url.toURI());
        if (proxies != null) {
            for (Proxy proxy: proxies) {
                // Entries without an address are skipped, such as Proxy.NO_PROXY for direct
                // connections.
                if (proxy.address() != null) return proxy;
            }
        }
        return null;
    }

    static SocketAddress lookupProxyAddress(VpnProfile profile) {

        // Only a proxy with an InetSocketAddress is returned
        SocketAddress addr = null;

        try {
            // The https URL only gives the selector something to match against; this method opens
            // no connection.
            URL url = new URL(String.format("https://%s:%s", profile.mServerName, profile.mServerPort));
            Proxy proxy = selectProxy(url);
            if (proxy != null) {
                SocketAddress sockaddr = proxy.address();
                if (sockaddr instanceof InetSocketAddress) {
                    addr = sockaddr;
                }
            }
        } catch (MalformedURLException e) {
            VpnStatus.logError(R.string.getproxy_error, e.getLocalizedMessage());
        } catch (URISyntaxException e) {
            VpnStatus.logError(R.string.getproxy_error, e.getLocalizedMessage());
        }
        return addr;
    }
}
