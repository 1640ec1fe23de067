/*
 * Declares the two injection entry points, one for AtomManager and one for VpnStatusMonitor.
 */
package com.lorrovia.sdk.android.di.component;

import com.lorrovia.sdk.android.AtomManager;
import javax.inject.Singleton;

import unnamed.VpnStatusMonitor;

@Singleton
public interface AtomSDKComponent {

    void injectAtom(AtomManager atomManager);

    void injectPreference(VpnStatusMonitor status);

}
