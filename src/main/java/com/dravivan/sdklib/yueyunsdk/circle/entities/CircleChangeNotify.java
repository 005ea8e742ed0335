/*
 * Serializable event pairing one circle entity with whether it was added or deleted; both values
 * are fixed by the constructor and have no setters.
 */
package com.dravivan.sdklib.yueyunsdk.circle.entities;

import java.io.Serializable;

public class CircleChangeNotify implements Serializable{

    public enum Type{
        ADD,DELETE
    }

    private Type type;

    public Type getType() {
        return type;
    }

    private CircleEntity circle;

    public CircleChangeNotify(CircleEntity circle,Type type) {
        this.circle = circle;
        this.type = type;
    }

    public CircleEntity getCircle() {
        return circle;
    }
}
