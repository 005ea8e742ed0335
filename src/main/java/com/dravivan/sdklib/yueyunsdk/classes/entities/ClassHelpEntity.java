/*
 * A class help item: it adds no fields and only fixes its category and a code equal to that
 * category times 10000.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;

public class ClassHelpEntity extends ClassInfoEntity {
    @Override
    public ClassInfoType getInfoType() {
        return ClassInfoType.TYPE_CLASS_HELP;
    }

    @Override
    public int getClassInfoType() {
        return getInfoType().getType() * 10000;
    }
}
