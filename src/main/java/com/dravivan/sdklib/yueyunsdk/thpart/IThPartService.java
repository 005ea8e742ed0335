package com.dravivan.sdklib.yueyunsdk.thpart;

import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * 第三方登录及绑定服务
 */
public interface IThPartService extends IBaseService {
}
