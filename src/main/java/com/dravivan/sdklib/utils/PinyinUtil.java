/*
 * Converts the Chinese characters in a string to Hanyu pinyin without tone marks and copies other
 * characters through unchanged. An instance keeps one output format whose case type each toPinyin
 * call resets, so concurrent calls on one instance share that setting. cn2py creates a fresh
 * instance for every call.
 */
package com.dravivan.sdklib.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

	// 汉语拼音格式输出类
	HanyuPinyinOutputFormat formatter = null;

	public PinyinUtil() {
		// 输出设置，大小写，音标方式
		formatter = new HanyuPinyinOutputFormat();
		formatter.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		formatter.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/**
	 * 将字符串中的中文转化为拼音,其他字符不变
	 * 
	 * @param inputString
	 */
	public String toPinyin(String inputString)
			throws BadHanyuPinyinOutputFormatCombination {
		return toPinyin(inputString, "", 0);
	}

	/**
	 * 将字符串中的中文转化为拼音,其他字符不变
	 * 
	 * @param inputString
	 * @param separator
	 *            ,汉语拼音之间的分隔符
	 * @param caseType
	 *            ,0代表大写，2代表首字母大写，其他代表小写
	 */
	public String toPinyin(String inputString, String separator, int caseType)
			throws BadHanyuPinyinOutputFormatCombination {
		if (inputString == null || inputString.trim().length() == 0) {
			return "";
		}

		// Only 0 selects uppercase. 2 and every other value select lowercase, and for 2 the first
		// letter is raised further below.
		if (caseType == 0)
			formatter.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		else
			formatter.setCaseType(HanyuPinyinCaseType.LOWERCASE);

		String pinyinStr = "";

		for (int i = 0; i < inputString.length(); i++) {
			char curChar = inputString.charAt(i);

			// Characters up to code 128 are copied with no separator after them: with separator "
			// ", "中A" gives "ZHONG A", but "A中" gives "AZHONG".
			if (curChar <= 128) {
				// <=0x80,不是中文
				pinyinStr = pinyinStr + curChar;
				continue;
			}

			String pinyin[] = PinyinHelper.toHanyuPinyinStringArray(curChar,
					formatter);

			if (pinyin == null) {
				// 取不到拼音
				pinyinStr = pinyinStr + curChar;
				continue;
			}
			// 多音字,只取第一个读法
			String spell = pinyin[0];
			if (caseType == 2) {
				// 如果是首字母大写，则首字母大写。
				spell = pinyin[0].toUpperCase().charAt(0) + spell.substring(1);
			}
			pinyinStr = pinyinStr + spell
					+ (i == inputString.length() - 1 ? "" : separator);
		}
		// trim also drops spaces copied from the ends of the input, so " 中 " gives "ZHONG".
		return pinyinStr.trim();
	}

	/**
	 * 中文转大写拼音（无分隔），其他字符不变；转换失败时返回原串
	 */
	public static String cn2py(String inputString) {
		try {
			return new PinyinUtil().toPinyin(inputString);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return inputString;
		}
	}

}
