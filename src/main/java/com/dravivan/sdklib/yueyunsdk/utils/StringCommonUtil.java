/*
 * String helpers for phone-number checks, password hashing, and reading file ids from download
 * URLs.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.security.MessageDigest;

public class StringCommonUtil {

    /** 11 位、以 1 开头的手机号 */
    public static boolean isMobileNO1(String mobile) {
        // matches must cover the whole string: 1 followed by ten digits passes, while a +86 prefix
        // or a 10-digit number fails.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** 密码的 MD5（小写十六进制） */
    public static String getMd5Password(String password) {
        if (password == null) {
            return "";
        }
        try {
            // Hashes the UTF-8 bytes; each byte becomes two lowercase hex digits, giving 32
            // characters. Any failure returns an empty string, the same as null input.
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            YLog.e(e);
            return "";
        }
    }

    /** 取下载地址中的 fid 参数 */
    public static String getFidFormUrl(String url) {
        return queryParam(url, "fid");
    }

    /** 新地址格式用 f 参数，取不到时退回 fid */
    public static String getFidFormUrlNew(String url) {
        String fid = queryParam(url, "f");
        // An empty f value, not only a missing one, also falls back to fid.
        return TextUtils.isEmpty(fid) ? getFidFormUrl(url) : fid;
    }

    private static String queryParam(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            // getQueryParameter returns null when the parameter is absent and throws for
            // non-hierarchical URIs; both cases end as an empty string.
            String value = Uri.parse(url).getQueryParameter(name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
