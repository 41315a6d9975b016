/*
 * Checks imported text fields against fixed regular expressions. Each public check delegates to
 * matches, which treats null as invalid and requires the whole string to match, so an empty string
 * fails every pattern because all of them need at least one character.
 */
package Common;

import java.util.regex.Pattern;

/**
 * 导入数据的格式校验
 */
public class ValidUtility {

	private static final Pattern CODE = Pattern.compile("^[A-Za-z0-9_.\\-]+$");
	private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");
	private static final Pattern ENGLISH = Pattern.compile("^[A-Za-z ]+$");
	/**
	 * Accepts exactly 15 digits, or 17 digits followed by a digit, X or x; a 16-digit string or a
	 * 17-digit string fails.
	 */
	private static final Pattern ID_CARD = Pattern.compile("^([0-9]{15}|[0-9]{17}[0-9Xx])$");
	private static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9_.\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]+$");

	/** 编码：字母、数字、-、_、. */
	public static boolean isValidCode(String str) {
		return matches(CODE, str);
	}

	/** 整数：数字 */
	public static boolean isNumber(String str) {
		return matches(NUMBER, str);
	}

	/** 英文：字母和空格 */
	public static boolean strIsEnglish(String str) {
		return matches(ENGLISH, str);
	}

	/** 身份证号：15位数字，或17位数字加数字或X */
	public static boolean isValidIdCard(String str) {
		return matches(ID_CARD, str);
	}

	/** 手机号：1开头的11位数字 */
	public static boolean isPhoneNumber(String str) {
		return matches(PHONE, str);
	}

	/** 邮箱：名称@域名.后缀 */
	public static boolean isEmail(String str) {
		return matches(EMAIL, str);
	}

	private static boolean matches(Pattern pattern, String str) {
		return str != null && pattern.matcher(str).matches();
	}
}
