package com.dravivan.sdklib.yueyunsdk.circle.entities;

/**
 * Tells that a post of the circle list changed.
 */
public class MyCircleUpdateNotify {

    private CircleEntity circle;

    /**
     * Stores the reference as passed; a null circle is accepted without a check.
     */
    public MyCircleUpdateNotify(CircleEntity circle) {
        this.circle = circle;
    }
}
