// Stand-in for Huawei HMS com.huawei.hms.support.api.push.TokenResult (not served): the result of a token request.
package com.huawei.hms.support.api.push;

public class TokenResult {
}
