/*
 * Turns Chinese text into pinyin spellings. When the class loads, it builds a table that groups
 * every GB2312-encodable ideograph in U+4E00–U+9FA5 under its first toneless, lowercase pinyin4j
 * reading. Each converter finds a character's row by scanning that table in order. getPin returns
 * one joined string of full spellings or initials. The getPing variants build split-separated
 * lists through combine, which pairs the list built so far with the next character's spelling.
 * Characters that GB2312 encodes as one byte, that lie outside the ideograph ranges, or that have
 * no row are copied unchanged.
 */
package com.talnetra.www.common;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public class PinYinConverterUtil {

	/**
	 * The GB2312 characters by their pinyin: each row is {pinyin, the characters read so}; a
	 * character with several readings stands under its first one (pinyin4j's).
	 */
	private static final String[][] _Allhz = buildAllhz();

	/**
	 * Runs once, from the static initializer, before any converter can be called. The
	 * LinkedHashMap keeps rows in the order their reading is first met by code point. A character
	 * joins only the row of pinyins[0], so it sits in at most one row.
	 */
	private static String[][] buildAllhz() {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		// Limits the table to characters GB2312 can encode, which matches the byte-length test the
		// converters make.
		CharsetEncoder gb2312 = Charset.forName("GB2312").newEncoder();
		Map<String, StringBuilder> rows = new LinkedHashMap<String, StringBuilder>();
		for (char c = '\u4e00'; c <= '\u9fa5'; c++) {
			if (!gb2312.canEncode(c)) {
				continue;
			}
			try {
				String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
				if (pinyins == null || pinyins.length == 0) {
					continue;
				}
				StringBuilder row = rows.get(pinyins[0]);
				if (row == null) {
					row = new StringBuilder();
					rows.put(pinyins[0], row);
				}
				row.append(c);
			} catch (Exception e) {
				// a character pinyin4j cannot read stays out of the table
			}
		}
		// Flattens the map into {pinyin, characters} pairs in insertion order.
		String[][] table = new String[rows.size()][];
		int i = 0;
		for (Map.Entry<String, StringBuilder> row : rows.entrySet()) {
			table[i++] = new String[] { row.getKey(), row.getValue().toString() };
		}
		return table;
	}


	/**
	 * 获得汉字的拼音，tag 为 true 时取全拼，否则取首字母
	 * 
	 * @param hzStr
	 * @param tag
	 * @return
	 */
	public static String  getPin(String hzStr, boolean tag)

	{
		// A null input gives null, and an empty input gives an empty string.
		if (hzStr == null) return null;
		StringBuffer pinBuffer = new StringBuffer();
		char ch[];
		ch = hzStr.toCharArray();
		byte[] uniCode = new byte[2];
		for (int i = 0, len = ch.length; i < len; i++) {
			try {
				uniCode = String.valueOf(ch[i]).getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// A length of 1 means GB2312 gives the character a single byte, as with ASCII letters
			// and digits, so it is copied unchanged.
			if (uniCode.length == 1)
				pinBuffer.append(String.valueOf(ch[i]));
			else if ((ch[i] >= '\u4E00' && ch[i] <= '\u9FA5') || (ch[i] >= '\uF900' && ch[i] <= '\uFA2D')) {
				// The table holds only U+4E00–U+9FA5, so a character from U+F900–U+FA2D finds no
				// row and is appended as itself.
				boolean isFind = false;
				// Breaking at the first match is enough because each character is in one row. For
				// example, a character in the row keyed "zhong" adds "zhong" when tag is true and
				// "z" when it is false.
				for (int j = 0, length = _Allhz.length; j < length; j++) {
					if (_Allhz[j][1].indexOf(ch[i]) != -1) {
						if (tag)
							pinBuffer.append(_Allhz[j][0]);
						else
							pinBuffer.append(String.valueOf(_Allhz[j][0].charAt(0)));

						isFind = true;
						break;
					}
				}
				if (!isFind)
					pinBuffer.append(String.valueOf(ch[i]));
			} else
				pinBuffer.append(String.valueOf(ch[i]));
		}
		return pinBuffer.toString();
	}
	
	
	/**
	 * 获得拼音结果
	 * @param hzStr
	 * @param tag
	 * @param split
	 * @return
	 */
	public static String getPing(String hzStr, boolean tag, String split) {
		// The result is a list in which every entry ends with split. For "ab" with split ",", the
		// passes give "a," and then "ab,". String.split reads split as a regular expression.
		if (hzStr == null)
			return null;
		StringBuffer pinBuffer = new StringBuffer();

		char ch[];
		ch = hzStr.toCharArray();
		byte[] uniCode = new byte[2];
		for (int i = 0, length = ch.length; i < length; i++) {
			try {
				uniCode = String.valueOf(ch[i]).getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (uniCode.length == 1){
				// combine returns a new buffer, so pinBuffer is cleared and refilled with it. On
				// the first character pinBuffer is empty, which yields just the piece followed by
				// split.
				StringBuffer cb = combine(pinBuffer,new StringBuffer(String.valueOf(ch[i])),split);
				pinBuffer.delete(0, pinBuffer.length());
				pinBuffer.append(cb);
			}

			else if ((ch[i] >= '\u4E00' && ch[i] <= '\u9FA5') || (ch[i] >= '\uF900' && ch[i] <= '\uFA2D')) {
				StringBuffer temppb = new StringBuffer();
				boolean isFind = false;
				// Without a break, every row holding the character would add a spelling. Because
				// buildAllhz files each character under one reading, temppb gathers at most one.
				for (int j = 0, len = _Allhz.length; j < len; j++) {
					if (_Allhz[j][1].indexOf(ch[i]) != -1) {
						if (tag)
							temppb.append(_Allhz[j][0]).append(split);
						else
							temppb.append(String.valueOf(_Allhz[j][0].charAt(0))).append(split);
						isFind = true;
					}
				}
				if (!isFind){
					StringBuffer cb = combine(pinBuffer,new StringBuffer(String.valueOf(ch[i])),split);
					pinBuffer.delete(0, pinBuffer.length());
					pinBuffer.append(cb);
				}else{
					StringBuffer cb = combine(pinBuffer,temppb,split);
					pinBuffer.delete(0, pinBuffer.length());
					pinBuffer.append(cb);
				}
			} else{
				StringBuffer cb = combine(pinBuffer,new StringBuffer(String.valueOf(ch[i])),split);
				pinBuffer.delete(0, pinBuffer.length());
				pinBuffer.append(cb);
			}
		}
		return pinBuffer.toString();
	}
	
	/**
	 * 获取全拼和首字母拼音
	 * @param hzStr
	 * @param split
	 * @return
	 */
	public static String getPing(String hzStr,String split)
	{
		// Keeps two lists in step: pinBuffer holds full spellings and pinBufferQ holds initials.
		// The full list is returned directly followed by the initials list. For example,
		// characters in the rows "zhong" and "guo" with split "," give "zhongguo,zg,".
		if(hzStr == null) return null;
		StringBuffer pinBuffer = new StringBuffer();
		StringBuffer pinBufferQ = new StringBuffer();
		char ch[];
		ch = hzStr.toCharArray();
		byte[] uniCode = new byte[2];
		for (int i = 0, length = ch.length; i < length; i++) {
			try {
				uniCode = String.valueOf(ch[i]).getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (uniCode.length == 1){
				StringBuffer cb = combine(pinBuffer,new StringBuffer(String.valueOf(ch[i])),split);
				pinBuffer.delete(0, pinBuffer.length());
				pinBuffer.append(cb);
				
				StringBuffer cbQ = combine(pinBufferQ,new StringBuffer(String.valueOf(ch[i])),split);
				pinBufferQ.delete(0, pinBufferQ.length());
				pinBufferQ.append(cbQ);
			}

			else if ((ch[i] >= '\u4E00' && ch[i] <= '\u9FA5') || (ch[i] >= '\uF900' && ch[i] <= '\uFA2D')) {
				StringBuffer temppb = new StringBuffer();
				StringBuffer temppbQ = new StringBuffer();
				boolean isFind = false;
				for (int j = 0, len = _Allhz.length; j < len; j++) {
					if (_Allhz[j][1].indexOf(ch[i]) != -1) {
							temppb.append(_Allhz[j][0]).append(split);
							temppbQ.append(String.valueOf(_Allhz[j][0].charAt(0))).append(split);
						
						isFind = true;
					}
				}
				if (!isFind){
					StringBuffer cb = combine(pinBuffer,new StringBuffer(String.valueOf(ch[i])),split);
					pinBuffer.delete(0, pinBuffer.length());
					pinBuffer.append(cb);
					
					StringBuffer cbQ = combine(pinBufferQ,new StringBuffer(String.valueOf(ch[i])),split);
					pinBufferQ.delete(0, pinBufferQ.length());
					pinBufferQ.append(cbQ);
				}else{
					StringBuffer cb = combine(pinBuffer,temppb,split);
					pinBuffer.delete(0, pinBuffer.length());
					pinBuffer.append(cb);
					
					StringBuffer cbQ = combine(pinBufferQ,temppbQ,split);
					pinBufferQ.delete(0, pinBufferQ.length());
					pinBufferQ.append(cbQ);
				}
			} else{
				StringBuffer cb = combine(pinBuffer,new StringBuffer(String.valueOf(ch[i])),split);
				pinBuffer.delete(0, pinBuffer.length());
				pinBuffer.append(cb);
				
				StringBuffer cbQ = combine(pinBufferQ,new StringBuffer(String.valueOf(ch[i])),split);
				pinBufferQ.delete(0, pinBufferQ.length());
				pinBufferQ.append(cbQ);
			}
		}
		return pinBuffer.toString() + pinBufferQ.toString();
	}
	
	/**
	 * 拼音排列组合
	 * @param after	存储当前数据
	 * @param last	存储结尾数据
	 * @param split 分隔符
	 * @return
	 */
	public static StringBuffer combine(StringBuffer after,StringBuffer last,String split){
		// Pairs every piece of last (outer loop) with every piece of after (inner loop), appending
		// the after piece, the last piece and then split. For example, after "a,b," and last "x,"
		// give "ax,bx,".
		StringBuffer sb = new StringBuffer();
		// String.split drops trailing empty strings, so the split that ends each list adds no
		// empty piece. An empty after still splits to one empty string, which makes the result
		// last's pieces, each followed by split.
		String[] strAfter = after.toString().split(split);
		String[] strLast = last.toString().split(split);
		int strAfterCount = strAfter.length;
		int strLastCount = strLast.length;
		for(int i = 0; i < strLastCount; i++){
			if(strLast[i] == null){
				break;
			}else{
				for(int j = 0; j < strAfterCount; j++){
					if(strAfter[j] == null){
						break;
					}else{
						sb.append(strAfter[j]).append(strLast[i]).append(split);
					}
				}
			}
		}
		return sb;
	}
}
