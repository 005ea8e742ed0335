/*
 * Base for response handlers that carries an optional function id, an optional custom error code
 * and an isPostUI flag that defaults to true. Subclasses must implement the no-argument onSuccess;
 * onSuccess(RspParam) and onFailure return null unless overridden.
 */
package com.dravivan.sdklib.yueyunsdk.common.service;

import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;

public abstract class RspHandle {

    private Integer customErrorCode;
    private Integer funcId;
    private boolean isPostUI = true;

    public RspHandle(Integer _funcId, Integer _customErrorCode) {
        this.customErrorCode = _customErrorCode;
        this.funcId = _funcId;
    }

    /**
     * This constructor leaves funcId and customErrorCode null.
     */
    public RspHandle(boolean isPostUI) {
        this.isPostUI = isPostUI;
    }

    public RspHandle(Integer _funcId) {
        this(_funcId, null);
    }

    /**
     * A null literal cannot be a boolean, so this(null) resolves to the Integer constructor and
     * both ids end up null with isPostUI true.
     */
    public RspHandle() {
        this(null);
    }

    public Integer getCustomErrorCode() {
        return customErrorCode;
    }

    public Integer getFuncId() {
        return funcId;
    }

    public boolean isPostUI() {
        return isPostUI;
    }

    /**
     * deprecated
     */
    @Deprecated
    public abstract Object onSuccess();

    /**
     * 请求成功处理后的回调
     */
    public Object onSuccess(RspParam param){return null;};

    /**
     * 请求失败处理后的回调
     */
    public Object onFailure() {
        return null;
    }
}
