/*
 * Serializable event carrying a circle id, one comment and whether it was updated, added or
 * deleted, all set by the constructor.
 */
package com.dravivan.sdklib.yueyunsdk.circle.entities;

import java.io.Serializable;

public class CommentChangeNotify implements Serializable{

    private String circleId;
    private ShareComment comment;

    public enum Type{
        UPDATE,ADD,DELETE
    }

    private Type type;

    public Type getType() {
        return type;
    }

    public ShareComment getComment() {
        return comment;
    }

    public CommentChangeNotify(String circleId, ShareComment comment, Type type) {
        this.circleId = circleId;
        this.type = type;

        // With a null comment the field keeps its default null, so only the circle id identifies
        // the change.
        if(comment != null){
            this.comment = comment;
        }
    }

    public String getCircleId() {
        return circleId;
    }
}
