/*
 * Treats a UTF-16 char as emoji when it falls outside the allowed ranges: surrogate halves, most
 * control chars, and 0xFFFE–0xFFFF.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

public class CharacterUtil {

    /**
     * 是否为 emoji 字符（代理对或符号区的字符）
     */
    public static boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
                || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)));
    }
}
