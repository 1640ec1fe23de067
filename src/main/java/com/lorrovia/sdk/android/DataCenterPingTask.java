/*
 * Pings one data center's ping address over ICMP as a Callable task, records on that same model
 * whether it answered and its round-trip time, and returns the model.
 */
package com.lorrovia.sdk.android;

import android.text.TextUtils;

import com.lorrovia.sdk.android.data.model.dataCenters.DataCenterModel;

import java.util.concurrent.Callable;

import org.icmp4j.IcmpPingRequest;
import org.icmp4j.IcmpPingResponse;
import org.icmp4j.IcmpPingUtil;

class DataCenterPingTask implements Callable {

    private final DataCenterModel dataCenter;

    DataCenterPingTask(DataCenterModel dataCenter) {
        this.dataCenter = dataCenter;
    }

    @Override
    public Object call() throws Exception {
        // The result is the data center object given to the constructor, changed in place.
        return pingDataCenter();
    }

    public DataCenterModel pingDataCenter() throws Exception {
        try {
            // ping the datacenter using icmp4j library and get the response time and availability of the datacenter
            if (!Thread.currentThread().isInterrupted()) {
                // A null or empty ping address marks the center unreachable without sending
                // anything.
                if (!TextUtils.isEmpty(dataCenter.getPingIpAddress())) {
                    IcmpPingRequest request = IcmpPingUtil.createIcmpPingRequest();
                    // Waits at most 1000 ms for a reply and sends a 24-byte packet.
                    request.setTimeout(1000L);
                    request.setPacketSize(24);
                    request.setHost(dataCenter.getPingIpAddress());
                    IcmpPingResponse response = IcmpPingUtil.executePingRequest(request);
                    if (response.getSuccessFlag()) {
                        dataCenter.setReachable(true);
                        // Response time is written only on success, so an unreachable center keeps
                        // whatever time it held before.
                        dataCenter.setResponseTime(response.getRtt());
                    } else
                        dataCenter.setReachable(false);
                } else {
                    dataCenter.setReachable(false);
                }
            }
        } catch (Exception e) {
            // Any failure from the ping library is caught and reported only as unreachable.
            dataCenter.setReachable(false);
        }
        // If the thread was already interrupted, nothing is changed and the model comes back as it
        // arrived.
        return dataCenter;
    }
}
