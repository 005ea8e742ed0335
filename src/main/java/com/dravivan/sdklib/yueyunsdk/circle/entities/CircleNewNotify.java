package com.dravivan.sdklib.yueyunsdk.circle.entities;

/**
 * Tells that a user posted something new in the circle.
 */
public class CircleNewNotify {

    /**
     * Fixed at construction; the class has no setter.
     */
    private int userId;

    public CircleNewNotify(int userId) {
        this.userId = userId;
    }
}
