// Stand-in for strongSwan's org.strongswan.android.data.VpnProfile (not served anywhere): the
// settings of an IKEv2 profile that the SDK sets.
package org.strongswan.android.data;

import java.util.UUID;

/**
 * Only the settings below are held, and most can be set but not read back, unlike strongSwan's
 * class, which offers getters for its settings.
 */
public class VpnProfile {

    private long mId = -1;
    private UUID mUUID;
    private String mName;
    private String mGateway;
    private String mUsername;
    private String mPassword;
    private String mCertificateAlias;
    private String mRemoteId;
    private Integer mMTU;
    private Integer mPort;
    private Integer mSplitTunneling;
    private VpnType mVpnType;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setUUID(UUID uuid) {
        mUUID = uuid;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setGateway(String gateway) {
        mGateway = gateway;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setUsername(String username) {
        mUsername = username;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public void setCertificateAlias(String alias) {
        mCertificateAlias = alias;
    }

    public void setRemoteId(String remoteId) {
        mRemoteId = remoteId;
    }

    public void setMTU(Integer mtu) {
        mMTU = mtu;
    }

    public void setPort(Integer port) {
        mPort = port;
    }

    public void setSplitTunneling(Integer splitTunneling) {
        mSplitTunneling = splitTunneling;
    }

    public void setVpnType(VpnType type) {
        mVpnType = type;
    }
}
