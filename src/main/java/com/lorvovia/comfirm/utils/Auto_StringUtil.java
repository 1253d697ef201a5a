package com.lorvovia.comfirm.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String Tool Class
 * 
 *
 */
public class Auto_StringUtil {
	/**
	 * for WebView support: replaces each run of \n in the string with a marker,
	 * after removing trailing spaces
	 */
	public static String replaceAll_N_To_M(String str) {

		// Only trailing ' ' characters are trimmed; trailing line breaks survive and each run of
		// them becomes one marker.
		String str_result = trim_End(str);
		Pattern pattern = Pattern.compile("\n{1,}");
		Matcher matcher = pattern.matcher(str_result);

		// replace every run of line breaks, re-matching after each replacement
		while (matcher.find()) {
			str_result = str_result.substring(0, matcher.start())
					+ "___UYT___IUU___"
					+ str_result.substring(matcher.end(), str_result.length());
			// The string changed, so the old matcher's offsets are stale; a new matcher restarts
			// the search. Example: "a\n\nb " gives "a___UYT___IUU___b".
			matcher = pattern.matcher(str_result);
		}
		return replaceAll_AN_GLE_BR_ACKET(str_result);
	}

	/**
	 * for WebView support: replace <, > and ' with placeholders
	 */
	public static String replaceAll_AN_GLE_BR_ACKET(String str_result) {
		// None of the placeholder words contain <, > or ', so running these one after another
		// never rewrites an earlier replacement.
		str_result = str_result.replaceAll("\\<", "AN_GLE_BR_ACKET_LEFT");
		str_result = str_result.replaceAll("\\>", "AN_GLE_BR_ACKET_RIGHT");

		str_result = str_result.replaceAll("'", "SIN_GLE_QU_OTES_MARK");
		return str_result;
	}

	/**
	 * recover > < '
	 */
	public static String restoreAll_AN_GLE_BR_ACKET(String str_result) {
		str_result = str_result.replaceAll("AN_GLE_BR_ACKET_RIGHT", ">");
		str_result = str_result.replaceAll("AN_GLE_BR_ACKET_LEFT", "<");
		str_result = str_result.replaceAll("SIN_GLE_QU_OTES_MARK", "'");
		return str_result;
	}

	/**
	 * support WebView: restore \n from the line break markers
	 */
	public static String replaceAllSTR___SPLITET(String str) {
  
		String str_result = str;
		if (str.contains("___UYT___IUU___")) {
			// Only the first marker kind found is restored; a string holding both keeps its
			// STR__N__TO__M text.
			str_result = str.replaceAll("___UYT___IUU___{1,}?", "\n");
		} else if (str.contains("STR__N__TO__M")) {
			str_result = str.replaceAll("STR__N__TO__M{1,}?", "\n");
		}
		 //replace > < '
		str_result = restoreAll_AN_GLE_BR_ACKET(str_result);
		return str_result;
	}

	/**
	 * Will be the space in the string instead [STR__SPACE__TO__O]
	 */
	public static String replaceAllSpace_To_O(String str) {
		return str.replaceAll(" ", "STR__SPACE__TO__O");
	}

	/**
	 *Back [STR__SPACE__TO__O] in the string space
	 */
	public static String replaceAll_O_To_Sapce(String str) {
		if (str.contains("STR__SPACE__TO__O")) {
			str = str.replaceAll("STR__SPACE__TO__O", " ");
		}
		return str;
	}

	/**
	 * Get rid of the spaces at the end of the string
	 */
	private static String trim_End(String str) {

		// One space per recursive call, so a very long run of trailing spaces deepens the stack;
		// null input throws.
		if (str.endsWith(" ")) {
			str = str.substring(0, str.length() - 1);
			return trim_End(str);
		}
		return str;

	}

	/**
	 * Verify mobile phone number
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {
		// Exactly 11 digits beginning 13 to 18, for example "15012345678".
		String paramStr = "^(1[3-8][0-9])\\d{8}$";
		Pattern p = Pattern.compile(paramStr);
		Matcher m = p.matcher(mobiles);
		return m.matches();

	}

	/**
	 * Judge password is 6 to 16 letters, digits or allowed symbols
	 * @param pwd
	 * @return
	 */
	public static boolean isPassword(String pwd) {
		// 6 to 16 characters taken only from letters, digits and the listed symbols; a space
		// fails.
		String paraStr = "^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~\\_\\-\\+\\=]{6,16}$";
		return pwd.matches(paraStr);
	}
}
