// Stand-in for icmp4j's org.icmp4j.IcmpPingUtil (not served anywhere): pings through
// InetAddress.isReachable (ICMP echo where allowed, else a TCP connect to port 7) and measures the
// round trip.
package org.icmp4j;

import java.io.IOException;
import java.net.InetAddress;

public class IcmpPingUtil {

    public static IcmpPingRequest createIcmpPingRequest() {
        return new IcmpPingRequest();
    }

    /** A host that does not resolve or answer within the timeout gives success false. */
    public static IcmpPingResponse executePingRequest(IcmpPingRequest request) {
        IcmpPingResponse response = new IcmpPingResponse();
        try {
            InetAddress address = InetAddress.getByName(request.getHost());
            long start = System.nanoTime();
            boolean reachable = address.isReachable((int) request.getTimeout());
            long micros = (System.nanoTime() - start) / 1000;
            response.setSuccessFlag(reachable);
            if (reachable) {
                // Rounded up to whole milliseconds, so a reply is never 0 ms.
                response.setRtt((int) Math.max(1, (micros + 999) / 1000));
            }
        } catch (IOException e) {
            response.setSuccessFlag(false);
        }
        return response;
    }
}
