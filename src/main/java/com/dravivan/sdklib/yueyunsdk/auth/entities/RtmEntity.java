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

    public int getMod() {
        return mod;
    }

    public void setMod(int mod) {
        this.mod = mod;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBroadID() {
        return broadID;
    }

    public void setBroadID(String broadID) {
        this.broadID = broadID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
