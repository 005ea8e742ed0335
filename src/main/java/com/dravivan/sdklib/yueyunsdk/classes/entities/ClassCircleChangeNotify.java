/*
 * Reports a change to one class circle post as an add, delete or change; the post and the type are
 * set once in the constructor and have no setters.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

public class ClassCircleChangeNotify {

    public enum Type {
        ADD, DELETE, CHANGE
    }

    private ClassCircleEntity circleEntity;

    private Type type;

    public ClassCircleEntity getCircleEntity() {
        return circleEntity;
    }

    public Type getType() {
        return type;
    }

    public ClassCircleChangeNotify(ClassCircleEntity circleEntity, Type type) {
        this.circleEntity = circleEntity;
        this.type = type;
    }
}
