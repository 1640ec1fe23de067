/*
 * Holds the settings for one VPN connection, made through the nested Builder in one of three
 * modes: a country with up to three protocols, a dedicated host name with one protocol, or a
 * pre-shared key alone. Builder.build picks the mode by trying the country constructor first and
 * falling back when it throws. Each private constructor then normalises the port flags and
 * split-tunnel packages by the same rules. After building, validatePsk and createSpeedTestStrategy
 * read the key and protocol to choose how the connection is checked and measured, and the getters
 * expose the stored values.
 */
package com.lorrovia.sdk.android;

import android.text.TextUtils;

import com.lorrovia.sdk.android.common.Preconditions;
import com.lorrovia.sdk.android.connection.speedTest.SpeedTestPSK;
import com.lorrovia.sdk.android.connection.speedTest.SpeedTestParams;
import com.lorrovia.sdk.android.connection.speedTest.SpeedTestStrategy;
import com.lorrovia.sdk.android.data.model.countries.Country;
import com.lorrovia.sdk.android.data.model.protocol.Protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class VPNProperties {

    /**
     * Only the four object fields carry this runtime-kept marker; the numeric copies taken from
     * them below do not.
     */
    @PrivateVpnProperties
    Country country;

    @PrivateVpnProperties
    Protocol protocol;

    @PrivateVpnProperties
    Protocol secondaryProtocol;

    @PrivateVpnProperties
    Protocol tertiaryProtocol;
    /**
     * Dedicated-host mode never assigns this, cityId or countryId, so they stay null or 0 there.
     */
    int[] dataCenters;
    int countryId;
    /**
     * The protocol numbers copy the protocols' getNumber values; a missing secondary or tertiary
     * protocol leaves its number at 0, and key mode leaves all three at 0.
     */
    int protocolNumber1;
    int protocolNumber2;
    int protocolNumber3;
    int portNumber;
    int cityId;
    boolean reconnectAutomatically;
    boolean useOptimization;
    boolean freeUser;
    boolean splitTunnelingEnabled = false;
    /**
     * Assigned only when split tunnelling is on, so it stays null otherwise even if the builder
     * held packages.
     */
    String[] applicationPackages;
    String serverType;
    String dedicatedHostName;
    boolean forceAutomaticPort;
    /**
     * Receives the builder's customPortEnabled, which either port method on the builder turns on.
     */
    boolean multiPortEnabled = false;
    boolean automaticPortEnabled = false;
    boolean skipUserVerification = false;
    /**
     * Nonzero only when multi-port is on and the automatic port is off.
     */
    int manualPortNumber = 0;
    String psk;

    /**
     * Country mode; it calls country.getId and protocol.getNumber at once, so a null for either
     * throws NullPointerException, and build relies on that throw to fall back to the other modes.
     */
    private VPNProperties(Country country, Protocol protocol, Protocol secondaryProtocol,
                          Protocol tertiaryProtocol, int portNumber, int[] dataCenters, int cityId,
                          boolean reconnectAutomatically, boolean useOptimization,
                          boolean freeUser, boolean splitTunnellingEnabled, String[] applicationPackages,
                          boolean multiPortEnabled, boolean automaticPortEnabled, int manualPortNumber) {
        this.country = country;
        this.protocol = protocol;
        this.secondaryProtocol = secondaryProtocol;
        this.tertiaryProtocol = tertiaryProtocol;
        this.countryId = country.getId();
        this.protocolNumber1 = protocol.getNumber();
        if (secondaryProtocol != null)
            this.protocolNumber2 = secondaryProtocol.getNumber();
        if (tertiaryProtocol != null)
            this.protocolNumber3 = tertiaryProtocol.getNumber();
        this.portNumber = portNumber;
        this.dataCenters = dataCenters;
        this.cityId = cityId;
        this.reconnectAutomatically = reconnectAutomatically;
        this.useOptimization = useOptimization;
        this.freeUser = freeUser;
        this.splitTunnelingEnabled = splitTunnellingEnabled;
        if (splitTunnellingEnabled)
            this.applicationPackages = applicationPackages;

        this.automaticPortEnabled = automaticPortEnabled;
        this.multiPortEnabled = multiPortEnabled;
        // Example: withManualPort(8080) gives multi-port on and automatic off, so 8080 is kept;
        // withAutomaticPort gives 0; with neither call multi-port is off, which forces automatic
        // off and the manual port to 0.
        if (multiPortEnabled) {
            if (this.automaticPortEnabled)
                this.manualPortNumber = 0;
            else
                this.manualPortNumber = manualPortNumber;
        } else {
            this.automaticPortEnabled = false;
            this.manualPortNumber = 0;
        }
    }

    /**
     * Dedicated-host mode ignores secondary and tertiary protocols, country, data centers and
     * city, and always turns optimization off.
     */
    private VPNProperties(Protocol protocol, String dedicatedHostName, boolean forceAutomaticPort,
                          String serverType, int portNumber, boolean skipUserVerification, boolean reconnectAutomatically,
                          boolean freeUser, boolean splitTunnellingEnabled, String[] applicationPackages,
                          boolean multiPortEnabled, boolean automaticPortEnabled, int manualPortNumber) {
        this.protocol = protocol;
        this.protocolNumber1 = protocol.getNumber();
        this.portNumber = portNumber;
        this.skipUserVerification = skipUserVerification;
        this.reconnectAutomatically = reconnectAutomatically;
        this.useOptimization = false;
        this.freeUser = freeUser;
        this.serverType = serverType;
        this.splitTunnelingEnabled = splitTunnellingEnabled;
        if (splitTunnellingEnabled)
            this.applicationPackages = applicationPackages;
        this.automaticPortEnabled = automaticPortEnabled;
        this.dedicatedHostName = dedicatedHostName;
        this.forceAutomaticPort = forceAutomaticPort;
        this.multiPortEnabled = multiPortEnabled;
        if (multiPortEnabled) {
            if (this.automaticPortEnabled)
                this.manualPortNumber = 0;
            else
                this.manualPortNumber = manualPortNumber;
        } else {
            this.automaticPortEnabled = false;
            this.manualPortNumber = 0;
        }
        // Runs after the port normalisation, so a forced automatic port is on even when multi-port
        // is off, while manualPortNumber stays as normalised.
        if (forceAutomaticPort) {
            this.automaticPortEnabled = true;
        }
    }

    /**
     * Key mode sets no protocol or country; psk may be null here, since build lands in this mode
     * whenever both other modes fail, including for a builder made without a key.
     */
    private VPNProperties(String psk, int portNumber, int[] dataCenters, int cityId,
                          boolean reconnectAutomatically, boolean useOptimization,
                          boolean freeUser, boolean splitTunnellingEnabled, String[] applicationPackages,
                          boolean multiPortEnabled, boolean automaticPortEnabled, int manualPortNumber) {
        this.psk = psk;
        this.portNumber = portNumber;
        this.dataCenters = dataCenters;
        this.cityId = cityId;
        this.reconnectAutomatically = reconnectAutomatically;
        this.useOptimization = useOptimization;
        this.freeUser = freeUser;
        this.splitTunnelingEnabled = splitTunnellingEnabled;
        if (splitTunnellingEnabled)
            this.applicationPackages = applicationPackages;

        this.automaticPortEnabled = automaticPortEnabled;
        this.multiPortEnabled = multiPortEnabled;
        if (multiPortEnabled) {
            if (this.automaticPortEnabled)
                this.manualPortNumber = 0;
            else
                this.manualPortNumber = manualPortNumber;
        } else {
            this.automaticPortEnabled = false;
            this.manualPortNumber = 0;
        }
    }

    /**
     * Only key mode, the one without a protocol, needs a key; a missing one fails with 5009.
     */
    void validatePsk() {
        if (protocol == null)
            Preconditions.checkNotEmpty(psk, Errors._5009);
    }

    /**
     * The key-based strategy is chosen whenever psk is non-empty, whatever the mode, else the
     * parameter-based one; both receive this object.
     */
    SpeedTestStrategy createSpeedTestStrategy() {
        if (!TextUtils.isEmpty(psk))
            return new SpeedTestPSK(this);
        return new SpeedTestParams(this);
    }

    public Country getCountry() {
        return this.country;
    }

    /**
     * Returns the stored array itself, so changes made through it show up in these properties.
     */
    public int[] getDataCenters() {
        return this.dataCenters;
    }

    public String getDedicatedHostName() {
        return dedicatedHostName;
    }

    public int getManualPortNumber() {
        return this.manualPortNumber;
    }

    /**
     * getPSK and getmPSK return the same field.
     */
    public String getPSK() {
        return this.psk;
    }

    public int getPortNumber() {
        return this.portNumber;
    }

    public Protocol getProtocol() {
        return this.protocol;
    }

    public Protocol getSecondaryProtocol() {
        return secondaryProtocol;
    }

    public String getServerType() {
        return this.serverType;
    }

    public Protocol getTertiaryProtocol() {
        return tertiaryProtocol;
    }

    /**
     * Stays 0 in dedicated-host mode and whenever the builder was given no city.
     */
    public int getiCityId() {
        return cityId;
    }

    /**
     * Set only in country mode; 0 in the other two.
     */
    public int getiCountryId() {
        return countryId;
    }

    /**
     * 0 in key mode, which has no protocol.
     */
    public int getiProtocolNumber1() {
        return protocolNumber1;
    }

    public int getiProtocolNumber2() {
        return protocolNumber2;
    }

    public int getiProtocolNumber3() {
        return protocolNumber3;
    }

    public String getmPSK() {
        return psk;
    }

    /**
     * Null unless split tunnelling was enabled with a non-empty array.
     */
    public String[] getsApplicationPackages() {
        return applicationPackages;
    }

    /**
     * In dedicated-host mode with forceAutomaticPort this is true regardless of the port calls.
     */
    public boolean isAutomaticPortEnabled() {
        return automaticPortEnabled;
    }

    public boolean isFreeUser() {
        return freeUser;
    }

    public boolean isMultiPortEnabled() {
        return multiPortEnabled;
    }

    public boolean isReconnectAutomatically() {
        return reconnectAutomatically;
    }

    public boolean isSplitTunnelingEnabled() {
        return splitTunnelingEnabled;
    }

    public boolean isUseOptimization() {
        return useOptimization;
    }

    /**
     * Collects settings for the outer class; the constructor used decides which fields start set,
     * and build reads them to pick the mode. Fields never set keep Java defaults of 0, false or
     * null, and those defaults flow straight into the properties.
     */
    public static class Builder {
        Country country;
        Protocol protocol;
        Protocol secondaryProtocol;
        Protocol tertiaryProtocol;
        int portNumber;
        int[] dataCenters;
        int cityId;
        boolean reconnectAutomatically;
        boolean useOptimization;
        boolean freeUser;
        boolean splitTunnelingEnabled;
        String[] applicationPackages;
        String serverType;
        String dedicatedHostName;
        boolean forceAutomaticPort;
        /**
         * Passed to the properties as multiPortEnabled; without it the constructors discard both
         * port choices.
         */
        boolean customPortEnabled;
        boolean automaticPortEnabled;
        boolean skipUserVerification;
        int manualPortNumber;
        String psk;


        public Builder(Country country, Protocol protocol) {
            this.protocol = protocol;
            this.country = country;
        }

        public Builder(Protocol protocol, String dedicatedHostName, boolean forceAutomaticPort, String serverType) {
            this.protocol = protocol;
            this.dedicatedHostName = dedicatedHostName;
            this.forceAutomaticPort = forceAutomaticPort;
            this.serverType = serverType;
        }

        public Builder(String psk) {
            this.psk = psk;
        }

        /**
         * Example: new Builder(protocol, hostName, false, type) with a non-empty host name leaves
         * country null, so the first constructor throws and the dedicated constructor is used; new
         * Builder(key) has no protocol, so it drops to key mode.
         */
        public VPNProperties build() {
            try {
                Preconditions.checkNotNull(country);
                Preconditions.checkNotNull(protocol);
                return new VPNProperties(country, protocol, secondaryProtocol, tertiaryProtocol, portNumber,
                        dataCenters, cityId, reconnectAutomatically, useOptimization, freeUser,
                        splitTunnelingEnabled, applicationPackages, customPortEnabled, automaticPortEnabled, manualPortNumber);
            } catch (Exception ex) {
                // The catch takes any Exception from the null checks or the first constructor, not
                // only a missing country or protocol.
                if (protocol != null && !TextUtils.isEmpty(dedicatedHostName))
                    return new VPNProperties(protocol, dedicatedHostName, forceAutomaticPort, serverType, portNumber,
                            skipUserVerification, reconnectAutomatically, freeUser,
                            splitTunnelingEnabled, applicationPackages, customPortEnabled, automaticPortEnabled, manualPortNumber);
                return new VPNProperties(psk, portNumber, dataCenters, cityId,
                        reconnectAutomatically, useOptimization, freeUser,
                        splitTunnelingEnabled, applicationPackages, customPortEnabled, automaticPortEnabled, manualPortNumber);
            }

        }

        /**
         * Clears any manual port chosen earlier; whichever of this and withManualPort is called
         * last wins.
         */
        public Builder withAutomaticPort() {
            this.automaticPortEnabled = true;
            this.manualPortNumber = 0;
            customPortEnabled = true;
            return this;
        }

        public Builder withCityId(int cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder withDataCenters(int[] dataCenters) {
            this.dataCenters = dataCenters;
            return this;
        }

        public Builder withFreeUser() {
            this.freeUser = true;
            return this;
        }

        public Builder withManualPort(int manualPort) {
            // A port outside 5500 to 55000 is ignored without error, leaving earlier port settings
            // unchanged; for example 443 changes nothing, while 8080 is stored.
            if (manualPort >= 5500 && manualPort <= 55000) {
                this.manualPortNumber = manualPort;
                customPortEnabled = true;
                this.automaticPortEnabled = false;
            }
            return this;
        }

        public Builder withOptimization() {
            this.useOptimization = true;
            return this;
        }

        public Builder withPortNumber(int portNumber) {
            // Copied as is in every mode and, unlike the manual port, never range-checked or
            // cleared.
            this.portNumber = portNumber;
            return this;
        }

        public Builder withReconnectAutomatically() {
            this.reconnectAutomatically = true;
            return this;
        }

        public Builder withSecondaryProtocol(Protocol secondaryProtocol) {
            this.secondaryProtocol = secondaryProtocol;
            return this;
        }

        /**
         * Only dedicated-host mode reads this flag.
         */
        public Builder withSkipUserVerification() {
            this.skipUserVerification = true;
            return this;
        }

        /**
         * A null or empty array turns split tunnelling off, so the built properties then hold no
         * packages.
         */
        public Builder withSplitTunneling(String[] applicationPackages) {
            this.applicationPackages = applicationPackages;
            if (this.applicationPackages != null)
                this.splitTunnelingEnabled = applicationPackages.length > 0;
            else
                this.splitTunnelingEnabled = false;
            return this;
        }

        public Builder withTertiaryProtocol(Protocol tertiaryProtocol) {
            this.tertiaryProtocol = tertiaryProtocol;
            return this;
        }
    }

    /**
     * Kept at runtime and allowed only on fields, so reflection can find which fields carry it.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    public @interface PrivateVpnProperties {
    }
}
