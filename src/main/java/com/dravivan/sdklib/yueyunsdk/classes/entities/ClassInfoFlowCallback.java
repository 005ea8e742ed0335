package com.dravivan.sdklib.yueyunsdk.classes.entities;

import java.util.List;

/**
 * A page of the class information flow.
 */
public class ClassInfoFlowCallback {

    private List<ClassInfoEntity> infos;

    public ClassInfoFlowCallback(List<ClassInfoEntity> infos) {
        // Keeps the given list as it is. One page may mix different ClassInfoEntity subclasses.
        this.infos = infos;
    }
}
