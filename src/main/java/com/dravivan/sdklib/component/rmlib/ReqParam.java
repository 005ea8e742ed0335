package com.dravivan.sdklib.component.rmlib;

import com.dravivan.sdklib.prefs.RequestParam;

/**
 * 发送请求对象（RequestParam），以收到报文的 msgId 扩展数据作附加数据回执
 */
public class ReqParam extends RequestParam {

    public void setMsgIdFullBytes(byte[] msgIdFullBytes) {
        setExtraData(msgIdFullBytes);
    }

    public void setParam(String param) {
        setDataString(param);
    }
}
