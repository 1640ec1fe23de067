package com.lorrovia.sdk.android.multiport.portmanager;

/**
 * PortManager calls both methods from background threads, never on the main thread.
 */
public interface PortSearchInterface {
    void onScanSuccess();
    void onScanFail();
}
