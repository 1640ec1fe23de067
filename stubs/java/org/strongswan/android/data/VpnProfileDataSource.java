// Stand-in for strongSwan's org.strongswan.android.data.VpnProfileDataSource (not served
// anywhere): the stored IKEv2 profiles, kept in memory for the process, with ids from 1.
package org.strongswan.android.data;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VpnProfileDataSource {

    public static final String KEY_ID = "_id";

    /**
     * The context is ignored and profiles live only in this static map for the process, unlike
     * strongSwan, which stores them in an SQLite database.
     */
    private static final Map<Long, VpnProfile> profiles = new ConcurrentHashMap<>();
    private static long nextId = 1;

    public VpnProfileDataSource(Context context) {
    }

    public VpnProfileDataSource open() {
        return this;
    }

    public VpnProfile insertProfile(VpnProfile profile) {
        synchronized (profiles) {
            profile.setId(nextId++);
        }
        profiles.put(profile.getId(), profile);
        return profile;
    }

    public boolean updateVpnProfile(VpnProfile profile) {
        if (!profiles.containsKey(profile.getId())) {
            return false;
        }
        profiles.put(profile.getId(), profile);
        return true;
    }

    public VpnProfile getVpnProfile(long id) {
        return profiles.get(id);
    }
}
