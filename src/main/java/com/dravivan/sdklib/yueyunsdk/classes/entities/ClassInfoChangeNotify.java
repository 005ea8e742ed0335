/*
 * Reports that a class info item of any subtype was added, updated or deleted; the type and the
 * item are set once in the constructor and have no setters.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

public class ClassInfoChangeNotify {

    public enum Type {
        ADD, UPDATE, DELETE
    }

    private Type type;
    private ClassInfoEntity infoEntity;

    public ClassInfoChangeNotify(Type type, ClassInfoEntity infoEntity) {
        this.type = type;
        this.infoEntity = infoEntity;
    }

    public Type getType() {
        return type;
    }

    public ClassInfoEntity getInfoEntity() {
        return infoEntity;
    }

}
