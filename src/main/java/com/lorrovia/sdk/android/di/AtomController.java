/*
 * Sets up the SDK: it applies PRNGFixes, starts VPN status monitoring bound to the application
 * context, and builds the injection component. The component is kept in a static field shared by
 * all instances.
 */
package com.lorrovia.sdk.android.di;

import android.app.Application;

import com.lorrovia.sdk.android.di.component.AtomSDKComponent;
import com.lorrovia.sdk.android.di.component.DaggerAtomSDKComponent;
import com.lorrovia.sdk.android.di.modules.AtomApplicationModule;
import com.lorrovia.sdk.android.di.modules.AtomNetworkModule;

import de.blinkt.openvpn.core.PRNGFixes;

import unnamed.VpnStatusMonitor;

public class AtomController {
   private static AtomSDKComponent component;
   public VpnStatusMonitor mStatus;

    public AtomController(String baseUrl, Application application){
        PRNGFixes.apply();
        // Setup vpn status monitoring..
        mStatus = new VpnStatusMonitor();
        // Get and set vpn status
        mStatus.bindStatusService(application.getApplicationContext());

        // The constructor always builds a new component and replaces any earlier one, while
        // getComponent keeps an existing one.
        component = DaggerAtomSDKComponent
                .builder()
                .atomApplicationModule(new AtomApplicationModule(application))
                .atomNetworkModule(new AtomNetworkModule(baseUrl))
                .build();
    }

    /**
     * Builds the component only when none exists yet. Once one is set, later calls ignore their
     * arguments, so a different baseUrl has no effect.
     */
    public static AtomSDKComponent getComponent(String baseUrl, Application application) {

        if (component == null) {
            component = DaggerAtomSDKComponent
                    .builder()
                    .atomApplicationModule(new AtomApplicationModule(application))
                    .atomNetworkModule(new AtomNetworkModule(baseUrl))
                    .build();
        }
        return component;
    }
}
