// Stand-in for icmp4j's org.icmp4j.IcmpPingResponse (not served anywhere): outcome and round trip
// time of one ping.
package org.icmp4j;

public class IcmpPingResponse {

    private boolean successFlag;
    private int rtt;

    public boolean getSuccessFlag() {
        return successFlag;
    }

    void setSuccessFlag(boolean successFlag) {
        this.successFlag = successFlag;
    }

    public int getRtt() {
        return rtt;
    }

    void setRtt(int rtt) {
        this.rtt = rtt;
    }
}
