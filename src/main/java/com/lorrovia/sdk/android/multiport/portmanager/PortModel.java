package com.lorrovia.sdk.android.multiport.portmanager;

/**
 * The result of probing one port. A status of true means the port answered.
 */
public class PortModel {
    int portNumber;
    boolean status;

    public PortModel(int portNumber, boolean status) {
        this.portNumber = portNumber;
        this.status = status;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public boolean isStatus() {
        return status;
    }

    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
