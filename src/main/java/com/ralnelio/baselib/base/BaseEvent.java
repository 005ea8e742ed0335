/*
 * Event that carries an int type code plus an optional payload of any type, read back with getType
 * and getT.
 */
package com.ralnelio.baselib.base;

public class BaseEvent<T> {

    /**
     * Only the codes declared final can be case labels in a switch on getType; the others have to
     * be compared with if.
     */
    public static int ORG_LABEL=1;
    public static int LESSON_BUY=2;
    public static int LESSON_DIALOG=3;

    public static int TYPE_LOGIN=4;
    public static int TYPE_LOGIN_OUT=5;
    public static int TYPE_REWARD=6;
    public static int TYPE_CIRCLE_ZAN=7;
    public static int TYPE_CIRCLE_COLLECT=8;
    public static int TYPE_CIRCLE_COMMENT=9;
    public static int TYPE_CIRCLE_SHARE=10;
    public static int TYPE_LESSON_PLAY_HOUR_ID=11;
    public static int TYPE_COMMENT_CREATE=12;
    public static final int TYPE_OTHER_SHARE=13;
    public static int TYPE_REFRESH=14;
    public static int TYPE_CIRCLE_COMMENT_COUNT=15;
    public static final int TYPE_ONCLICK_SHARE=16;
    //发布了一条朋友圈
    public static final int TYPE_PUBLISH_CIRCLE=17;

    private T mT;
    private int type;

    public BaseEvent(int type, T t) {
        this.type = type;
        mT = t;
    }


    public int getType() {
        return type;
    }


    public T getT() {
        return mT;
    }


}
