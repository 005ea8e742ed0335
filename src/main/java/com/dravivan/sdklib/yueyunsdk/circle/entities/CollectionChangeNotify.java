/*
 * Pairs one collection entity with whether it was added or deleted; both are set by the
 * constructor and cannot change afterward.
 */
package com.dravivan.sdklib.yueyunsdk.circle.entities;

public class CollectionChangeNotify {

    private CollectionEntity entity;

    public enum Type{
        ADD,DELETE
    }

    private Type type;

    public CollectionEntity getEntity() {
        return entity;
    }

    public Type getType() {
        return type;
    }

    public CollectionChangeNotify(CollectionEntity entity,Type type) {
        this.entity = entity;
        this.type = type;
    }
}
