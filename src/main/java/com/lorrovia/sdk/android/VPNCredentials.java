package com.lorrovia.sdk.android;

import com.lorrovia.sdk.android.common.Preconditions;

/**
 * A VPNCredentials instance, containing a username and password to be used for authenticating VPN requests
 *
 */
public class VPNCredentials {

    private String username;
    private String password;

    //constructor for vpnCredentials objects
    public VPNCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    //get the password of the vpnCredentials object
    public String getPassword() {
        return password;
    }


    //get the username of vpnCredentials object
    public String getUsername() {
        return username;
    }


    //set the password of vpnCredentials object
    public VPNCredentials setPassword(String password) {
        this.password = password;
        return this;
    }


    //set the username of the vpnCredentials object
    public VPNCredentials setUsername(String username) {
        this.username = username;
        return this;
    }

    /**
     * Checks that each field is not null and then that it is not empty. Both fields use code 5006,
     * so the code does not show which field failed.
     */
    public void validate() {
        Preconditions.checkNotNull(username,Errors._5006);
        Preconditions.checkNotEmpty(username,Errors._5006);
        Preconditions.checkNotNull(password,Errors._5006);
        Preconditions.checkNotEmpty(password, Errors._5006);
    }
}
