/*
 * Holds the module, command and type codes of one signalling message with a broadcast id and name;
 * all five fields are set through setters and none is read back here.
 */
package com.dravivan.sdklib.yueyunsdk.auth.entities;

/**
 * A live broadcast signalling message.
 */
public class RtmEntity {

    private int mod;
    private int cmd;
    private int type;
    private String broadID;
    private String name;

    public void setMod(int mod) {
        this.mod = mod;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBroadID(String broadID) {
        this.broadID = broadID;
    }

    public void setName(String name) {
        this.name = name;
    }
}
