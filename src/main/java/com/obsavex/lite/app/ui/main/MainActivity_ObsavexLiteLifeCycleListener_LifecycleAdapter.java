/*
 * Dispatches process lifecycle events to MainActivity's listener: ON_START calls
 * onMoveToForeground, ON_STOP calls onMoveToBackground, and every other event is ignored.
 */
package com.obsavex.lite.app.ui.main;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class MainActivity_ObsavexLiteLifeCycleListener_LifecycleAdapter implements GeneratedAdapter {
    final MainActivity.ObsavexLiteLifeCycleListener receiver;

    MainActivity_ObsavexLiteLifeCycleListener_LifecycleAdapter(MainActivity.ObsavexLiteLifeCycleListener receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls made for ON_ANY handlers do nothing here, since the listener declares none.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_START) {
                // When a logger is present, the method runs only if the logger approves this call,
                // which keeps the same method from running twice in one dispatch; without a logger
                // it always runs.
                if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                    this.receiver.onMoveToForeground();
                }
            } else if (event == Lifecycle.Event.ON_STOP) {
                if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                    this.receiver.onMoveToBackground();
                }
            }
        }
    }
}
