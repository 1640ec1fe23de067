package com.lorrovia.sdk.android;

import android.content.Context;

/**
 * Reacts to an unable-to-connect signal by redialing the next queued server through the manager,
 * using the context captured at creation.
 */
final class UnableToConnectHandler implements UnableToConnect {

    private final AtomManager manager;
    private final Context context;

    private UnableToConnectHandler(AtomManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static UnableToConnect create(AtomManager manager, Context context) {
        return new UnableToConnectHandler(manager, context);
    }

    @Override
    public void unableToConnect() {
        AtomManager.redialNextServer(manager, context);
    }
}
