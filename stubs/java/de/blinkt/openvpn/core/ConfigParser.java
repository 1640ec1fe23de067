// Stand-in for OpenVPN for Android's de.blinkt.openvpn.core.ConfigParser (not served anywhere):
// reads the options of an OpenVPN client config that the SDK's profile needs (remote, proto, port);
// other options are accepted and left out.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class ConfigParser {

    private final List<String[]> mRemotes = new ArrayList<>();
    private String mProto = "udp";
    private String mPort = "1194";

    public void parseConfig(Reader reader) throws IOException {
        BufferedReader br = new BufferedReader(reader);
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            String[] args = line.split("\\s+");
            switch (args[0]) {
                case "remote":
                    mRemotes.add(args);
                    break;
                case "proto":
                    mProto = args.length > 1 ? args[1] : mProto;
                    break;
                case "port":
                    mPort = args.length > 1 ? args[1] : mPort;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One Connection per remote line; its port and protocol default to the port and proto
     * options.
     */
    public VpnProfile convertProfile() throws IOException {
        if (mRemotes.isEmpty()) {
            throw new IOException("no remote in config");
        }
        VpnProfile profile = new VpnProfile("converted Profile");
        profile.mConnections = new Connection[mRemotes.size()];
        for (int i = 0; i < mRemotes.size(); i++) {
            String[] remote = mRemotes.get(i);
            Connection connection = new Connection();
            connection.mServerName = remote.length > 1 ? remote[1] : null;
            connection.mServerPort = remote.length > 2 ? remote[2] : mPort;
            connection.mUseUdp = !(remote.length > 3 ? remote[3] : mProto).startsWith("tcp");
            profile.mConnections[i] = connection;
        }
        profile.mServerName = profile.mConnections[0].mServerName;
        profile.mServerPort = profile.mConnections[0].mServerPort;
        return profile;
    }
}
