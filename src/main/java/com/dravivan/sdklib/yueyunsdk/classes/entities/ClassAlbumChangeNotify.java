/*
 * Pairs an album object with whether it was newly created or had its data changed; both are set
 * once in the constructor and have no setters.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

public class ClassAlbumChangeNotify {

    public enum Type {
        TYPE_CREATE, TYPE_DATA_CHANGE
    }

    private Type type;
    private ClassAlbumEntity albumEntity;

    public Type getType() {
        return type;
    }

    public ClassAlbumEntity getAlbumEntity() {
        return albumEntity;
    }

    public ClassAlbumChangeNotify(Type type, ClassAlbumEntity albumEntity) {
        this.type = type;
        this.albumEntity = albumEntity;
    }
}
