/*
 * Wraps the "servers" list of a server response and hands it out as a queue.
 */
package com.lorrovia.sdk.android.data.model.speedtest;

import com.google.gson.annotations.Expose;
import com.squareup.moshi.Json;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SpeedTestBody {

    @Expose
    @Json(name = "servers")
    private List<Server> servers = null;

    private transient Queue<Server> serverQueue;

    public Queue<Server> getServerQueue() {
        // Built once on first call; later calls return the same queue, so servers already polled
        // stay removed.
        if (serverQueue == null)
            serverQueue = new LinkedList<>(servers);
        return serverQueue;
    }

}
