package com.dravivan.sdklib.yueyunsdk.circle.entities;

/**
 * Tells that a post in one user's own list changed.
 */
public class UserCircleUpdateNotify {

    private CircleEntity circle;
    private int userId;

    /**
     * Neither argument is checked; userId may be 0 and circle null.
     */
    public UserCircleUpdateNotify(CircleEntity circle, int userId) {
        this.circle = circle;
        this.userId = userId;
    }
}
