/*
 * Static accessor that returns ClassService.getInstance() as an IClassService; nothing is stored
 * here.
 */
package com.dravivan.sdklib.module.classes.service;

import com.dravivan.sdklib.classservice.ClassService;
import com.dravivan.sdklib.yueyunsdk.classes.IClassService;

/**
 * 班级服务的入口
 */
public class ClassManager {

    public static IClassService getInstance() {
        return ClassService.getInstance();
    }
}
