/*
 * Base of the class information items: it keeps the id and timestamp and leaves both kind methods
 * abstract.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;

/**
 * One item of the class information flow; subclasses tell their kind.
 */
public abstract class ClassInfoEntity {

    private String id;
    private long timestamp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public abstract ClassInfoType getInfoType();

    /**
     * Each shown subclass derives this from getInfoType, its code times 10000.
     */
    public abstract int getClassInfoType();
}
