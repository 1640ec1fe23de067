// Stand-in for icmp4j's org.icmp4j.IcmpPingRequest (not served anywhere): host and timeout of one
// ping.
package org.icmp4j;

public class IcmpPingRequest {

    private String host;
    private long timeout;
    private int packetSize;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }
}
