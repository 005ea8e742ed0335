/*
 * Holds one chat line. The constructor fixes the sender, the text and whether the local user sent
 * it, while background, ower and msgDes are set afterwards and stay 0 or false until then.
 */
package com.ixrino.model;

/**
 * One chat line of a live channel: who sent it, its text, and how it is shown.
 */
public class MessageBean {
    private String account;
    private String message;
    private int background;
    private boolean beSelf;
    private boolean ower;
    private int msgDes;

    public MessageBean(String account, String message, boolean beSelf) {
        this.account = account;
        this.message = message;
        this.beSelf = beSelf;
    }

    public String getAccount() {
        return account;
    }

    public String getMessage() {
        return message;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public boolean isOwer() {
        return ower;
    }

    public void setOwer(boolean ower) {
        this.ower = ower;
    }

    public void setMsgDes(int msgDes) {
        this.msgDes = msgDes;
    }
}
