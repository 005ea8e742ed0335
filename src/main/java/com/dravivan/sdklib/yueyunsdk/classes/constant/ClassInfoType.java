/*
 * Enumerates class info categories, each tagged with an integer code from 0 to 8, and converts
 * codes back to constants through getEnumType.
 */
package com.dravivan.sdklib.yueyunsdk.classes.constant;

/**
 * @desc class info type
 */

public enum ClassInfoType {
    TYPE_CLASS_CIRCLE(0),
    TYPE_NOTIFY(1),
    TYPE_HOMEWORK(2),
    TYPE_CLASS_ALBUM(3),
    TYPE_EXAM_RECORD(4),
    TYPE_FILE(5),
    TYPE_CLASS_HELP(6),
    TYPE_TRACK_RECORD(7),
    TYPE_GROWING_ALBUM(8);

    private int type;

    ClassInfoType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Matches the code one branch at a time against the declared values; any code outside 0 to 8,
     * e.g. 9 or -1, returns null, so callers must check. A new constant needs its own branch here
     * as well.
     */
    public static ClassInfoType getEnumType(int type) {
        ClassInfoType ret = null;
        if (0 == type) {
            ret = TYPE_CLASS_CIRCLE;
        } else if (1 == type) {
            ret = TYPE_NOTIFY;
        } else if (2 == type) {
            ret = TYPE_HOMEWORK;
        } else if (3 == type) {
            ret = TYPE_CLASS_ALBUM;
        } else if (4 == type) {
            ret = TYPE_EXAM_RECORD;
        } else if (5 == type) {
            ret = TYPE_FILE;
        } else if (6 == type) {
            ret = TYPE_CLASS_HELP;
        } else if (7 == type) {
            ret = TYPE_TRACK_RECORD;
        }  else if (8 == type) {
            ret = TYPE_GROWING_ALBUM;
        }

        return ret;
    }
}
