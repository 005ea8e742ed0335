/*
 * Serializable element of CircleBeen.fileJson, read only through getA.
 */
package com.ralnelio.sdklib.been;

import java.io.Serializable;

/**
 * 动态的文件, a 为文件Id
 */
public class FileParamBeen implements Serializable {

    private String a;

    public String getA() {
        return a;
    }
}
