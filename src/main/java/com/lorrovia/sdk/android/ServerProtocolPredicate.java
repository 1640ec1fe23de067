/*
 * Wraps a server as an item predicate: each input is cast to a protocol and passed, with that
 * server, to AtomManager.serverUsesProtocol.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.data.model.protocol.Protocol;
import com.lorrovia.sdk.android.data.model.speedtest.Server;

import unnamed.ItemPredicate;

final class ServerProtocolPredicate implements ItemPredicate {

    private final Server server;

    private ServerProtocolPredicate(Server server) {
        this.server = server;
    }

    public static ItemPredicate create(Server server) {
        return new ServerProtocolPredicate(server);
    }

    @Override
    public boolean apply(Object input) {
        // An input that is not a Protocol throws ClassCastException here.
        return AtomManager.serverUsesProtocol(server, (Protocol) input);
    }
}
