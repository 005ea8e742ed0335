package com.dravivan.sdklib.yueyunsdk.auth.entities;

import java.util.List;

/**
 * The company list reply: code, message and the companies.
 */
public class CompanyEntity {

    private int code;
    private String msg;
    /**
     * data stays null until setData; an empty reply list and a missing one differ.
     */
    private List<CompanyInfo> data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<CompanyInfo> data) {
        this.data = data;
    }
}
