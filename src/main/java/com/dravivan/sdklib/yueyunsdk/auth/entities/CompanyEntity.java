package com.dravivan.sdklib.yueyunsdk.auth.entities;

import java.util.List;

/**
 * The company list reply: code, message and the companies.
 */
public class CompanyEntity {

    private int code;
    private String msg;
    private List<CompanyInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<CompanyInfo> getData() {
        return data;
    }

    public void setData(List<CompanyInfo> data) {
        this.data = data;
    }
}
