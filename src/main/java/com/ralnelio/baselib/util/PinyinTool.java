/*
 * Converts Chinese characters in a string to pinyin with pinyin4j, leaving characters up to 0x80
 * as they are. The format field is shared by all calls on one instance. Each call to the
 * three-argument toPinYin sets its case type before converting, and the shorter overloads pass an
 * empty separator and uppercase.
 */
package com.ralnelio.baselib.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinTool {
	HanyuPinyinOutputFormat format = null;

	public PinyinTool() {
		format = new HanyuPinyinOutputFormat();
		// UPPERCASE：大写  (ZHONG)
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		// WITHOUT_TONE：无音标 (zhong)
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	interface Type{

		/**
		 * 大写  (ZHONG)
		 * */
		int UPPERCASE = 0;

		/**
		 * 小写  (zhong)
		 * */
		int LOWERCASE = 1;

		/**
		 * 首字母大写  (Zhong)
		 * */
		int FIRSTUPPER = 2;
	}

	/**
	 * 
	 * @param str
	 * @return 返回不带分隔符，大写的拼音
	 * @throws BadHanyuPinyinOutputFormatCombination
	 */
	public String toPinYin(String str)
			throws BadHanyuPinyinOutputFormatCombination {

		return toPinYin(str, "", Type.UPPERCASE);
	}

	/**
	 * 
	 * @param str
	 * @param separator
	 * @return 返回分隔符分隔的，大写的拼音
	 * @throws BadHanyuPinyinOutputFormatCombination
	 */
	public String toPinYin(String str, String separator)
			throws BadHanyuPinyinOutputFormatCombination {
		return toPinYin(str, separator, Type.UPPERCASE);
	}

	/**
	 * 将汉字转换为全拼,英文字符不变
	 * 
	 * @param str
	 *            汉字字符串
	 * @param separator
	 *            汉字之间分隔符(如："-") ;如果分隔符为空，则表示是要把所有汉字的拼音连起来，形成一个拼音。那么拼音的格式则由
	 *            type 决定。
	 * @param type
	 *            拼音的格式 0 表示 大写。 1 表示小写 2表示首字母大写
	 * @return 拼音
	 * @throws BadHanyuPinyinOutputFormatCombination
	 */
	public String toPinYin(String str, String separator, int type)
			throws BadHanyuPinyinOutputFormatCombination {
		if (str == null || str.trim().length() == 0) {
			return "";
		}

		// FIRSTUPPER also uses lowercase here; its first letter is raised below.
		if (type == Type.UPPERCASE) {
			format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		} else {
			format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		}
		String pinyin = "";
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);

			// 如果是ASCII的，直接返回，不必转换
			if (c <= 0x80) {
				pinyin += c;
				continue;
			}

			// pinyin4j returns null for a character it has no reading for, and that character is
			// copied unchanged; when there are several readings, only the first is used.
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (pinyins == null) {
				pinyin += c;
			} else {
				String py = pinyins[0];
				if (type == Type.FIRSTUPPER) {
					py = pinyins[0].toUpperCase().charAt(0) + py.substring(1);

				}
				// A separator follows each converted character except the last one in the string,
				// so 中文 with - gives ZHONG-WEN.
				pinyin += py + ((i == str.length() - 1) ? "" : separator);
			}
		}
		return pinyin.trim();

	}
}
