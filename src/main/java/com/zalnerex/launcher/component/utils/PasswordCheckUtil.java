/*
 * Checks passwords against fixed rules and scores their strength. Both entry points run the same
 * hard checks on the trimmed text in order: non-blank, length 6 to 18, then at least three of four
 * character classes, each failure raising IllegalPasswordException with its reason. validateSimple
 * only reports whether those checks pass, while validate(String) also sums length, class-count and
 * mixing bonuses with penalties for repeated characters, same-class neighbours and three-step
 * ascending runs, and rejects any total under 40. Bonuses are positive constants and penalties
 * negative ones, all added into one int.
 */
package com.zalnerex.launcher.component.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Pattern;

public class PasswordCheckUtil {

    /**
     * Number of distinct classes (upper, lower, digit, other) checkChar requires.
     */
    private static final int MIN_TYPE_COUNT = 3;
    private static final int BASIC_TYPE_PLUS = 2;
    private static final int LENGTH_PLUS = 4;
    private static final int UPPER_CHAR_COUNT_PLUS = 2;
    private static final int LOWER_CHAR_COUNT_PLUS = 2;
    private static final int NUM_CHAR_COUNT_PLUS = 4;
    private static final int SPECIAL_CHAR_COUNT_PLUS = 6;
    private static final int NUM_SPEC_INSERT_COUNT_PLUS = 2;
    private static final int REPEAT_MINUS = -1;
    private static final int SERIES_CHAR_MINUS = -3;
    private static final int SERIES_NUM_MINUS = -3;
    private static final int SERIES_MINUS = -2;

    /**
     * Lowest accepted total for validate(String); anything below raises TOO_WEEK.
     */
    private static final int FAIL_LIMIT = 40;

    private static final int MIN_LENGTH = 6;
    private static final int MAX_LENGTH = 18;

    private static final Pattern CHAR_PATTERN = Pattern.compile("[a-z]");
    private static final Pattern NUM_PATTERN = Pattern.compile("[0-9]");

    /**
     * Catches Throwable, so any failure during checking, not only a rule violation, reads as
     * false.
     */
    public static boolean validateSimple(String password) {
        try {
            validate(password, false);
            return true;
        } catch (Throwable abc) {
            return false;
        }
    }

    /**
     * Worked example for "Abc123!x": length 8 gives 32, checkChar gives 50, no repeats give 0, and
     * "abc" and "123" each cost 3, so the score is 76 and it passes.
     */
    public static int validate(String password) throws IllegalPasswordException {
        int score = 0;
        int chk = validate(password, true);
        // Trimmed again because the scoring helpers below take this string, and the inner validate
        // trimmed only its own local copy.
        password = password.trim();
        score = score + chk + checkRepeat(password)
                + seriesAlp2Three(password) + seriesNum2Three(password);
        if (score < FAIL_LIMIT) {
            throw new IllegalPasswordException(PasswordFailReason.TOO_WEEK);
        }
        return score;
    }

    /**
     * 检查密码的合法性，不合法时抛出异常
     *
     * @param isCalcStrength true 计算密码强度，false 只校验不计分
     */
    private static int validate(String password, boolean isCalcStrength) {
        int ret = 0;
        // Blankness is tested before trimming, so null and whitespace-only input both fail as
        // EMPTY_STRING; length is checked before types, so a five-letter all-lowercase password
        // reports LENGTH_FAIL.
        if (isBlank(password)) {
            throw new IllegalPasswordException(PasswordFailReason.EMPTY_STRING);
        }
        password = password.trim();

        // 长度计算
        int lh = checkLength(password.length(), isCalcStrength);
        // 类型计算
        int checkChar = checkChar(password, isCalcStrength);
        ret = lh + checkChar;
        return ret;
    }

    private static int checkLength(int len, boolean isCalculateScore) {
        int result = 0;
        if (len < MIN_LENGTH || len > MAX_LENGTH) {
            throw new IllegalPasswordException(PasswordFailReason.LENGTH_FAIL);
        }
        if (isCalculateScore) {
            // Four points per character, e.g. 8 characters give 32.
            result = LENGTH_PLUS * len;
        }
        return result;
    }

    private static int checkChar(String pwd, boolean isCalculateScore) {
        char[] chars = pwd.toCharArray();
        int len = pwd.length();
        int numSpecInsertCount = 0;// 数字/特殊符号插入其他类型字符的个数
        // Counts characters that follow one of the same class among upper, lower and digit;
        // special characters never add to it. The local named password counts distinct classes
        // seen so far.
        int charMixCount = 0;
        int password = 0;
        int strPasswordInfo = 0;
        int i = 0;
        int upperCount = 0;
        int lowerCount = 0;
        int numCount = 0;
        int specialCount = 0;

        char lastChar = 0;
        while (i < len) {
            // Only ASCII A-Z, a-z and 0-9 count as letters or digits; anything else, including
            // non-ASCII letters and inner spaces, is special.
            if (chars[i] >= 'A' && chars[i] <= 'Z') {
                if (upperCount == 0) password++;
                upperCount++;
                if (lastChar == 'A') charMixCount++;
                lastChar = 'A';
            } else if (chars[i] >= 'a' && chars[i] <= 'z') {
                if (lowerCount == 0) password++;
                lowerCount++;
                if (lastChar == 'a') charMixCount++;
                lastChar = 'a';
            } else if (chars[i] >= '0' && chars[i] <= '9') {
                if (numCount == 0) password++;
                numCount++;
                if (lastChar == 'N') {
                    charMixCount++;
                } else if (lastChar != 0) {
                    // A digit after a letter or special character, or a special character after a
                    // letter or digit, counts as inserted; the first character never does.
                    numSpecInsertCount++;
                }
                lastChar = 'N';
            } else {
                if (specialCount == 0) password++;
                specialCount++;
                if (lastChar != 0 && lastChar != 'S') numSpecInsertCount++;
                lastChar = 'S';
            }
            i++;
        }

        if (password < MIN_TYPE_COUNT) {
            throw new IllegalPasswordException(PasswordFailReason.TYPE_FAIL);
        }

        // Non-scoring callers stop here, after the type rule has been enforced.
        if (!isCalculateScore) {
            return 0;
        }

        // For "Abc123!x": count points 14 + 10 + 12 + 6 = 42, two insertions give 4, all four
        // classes give 10 basic points, and three same-class neighbours (bc, 12, 23) cost 6, total
        // 50.
        strPasswordInfo = charCountPoints(len, upperCount, lowerCount, numCount, specialCount)
                + numSpecInsertCount
                * NUM_SPEC_INSERT_COUNT_PLUS
                + charBasicPoints(upperCount, lowerCount, numCount, specialCount)
                + checkSeries(charMixCount);
        return strPasswordInfo;
    }

    /**
     * Case-insensitive: each character seen n times costs n(n-1) points, e.g. "aAa" has n = 3 and
     * loses 6.
     */
    private static int checkRepeat(String data) {
        int repeatCunt = 0;
        char[] str = data.toLowerCase().toCharArray();
        Map<Character, Integer> map = new HashMap<Character, Integer>();
        for (int i = 0; i < str.length; i++) {
            if (map.containsKey(str[i])) {
                map.put(str[i], map.get(str[i]) + 1);
            } else {
                map.put(str[i], 1);
            }
        }

        Set<Entry<Character, Integer>> set = map.entrySet();
        Iterator<Entry<Character, Integer>> it = set.iterator();
        while (it.hasNext()) {
            int count = (Integer) ((Entry<?, ?>) it.next()).getValue();
            if (count > 0) {
                repeatCunt += count * (count - 1);
            }
        }

        return repeatCunt * REPEAT_MINUS;
    }

    /**
     * Counts every start position where a letter and the next two characters each ascend by one,
     * overlaps included and after lowercasing, so "ABCD" counts twice and costs 6.
     */
    private static int seriesAlp2Three(String data) {
        int seriesCunt = 0;
        char[] letterArr = data.toLowerCase(Locale.CHINA).toCharArray();
        for (int i = 0; i < letterArr.length - 2; i++) {
            if (CHAR_PATTERN.matcher(letterArr[i] + "").find()) {
                if (letterArr[i + 1] == letterArr[i] + 1
                        && letterArr[i + 2] == letterArr[i] + 2) {
                    seriesCunt++;
                    continue;
                }
            }
        }
        return seriesCunt * SERIES_CHAR_MINUS;
    }

    /**
     * Same scan over digits: "1234" counts twice for -6, while "890" does not count because '9' +
     * 1 is not '0'.
     */
    private static int seriesNum2Three(String data) {
        int seriesCunt = 0;
        char[] letterArr = data.toLowerCase(Locale.CHINA).toCharArray();
        for (int i = 0; i < letterArr.length - 2; i++) {
            if (NUM_PATTERN.matcher(letterArr[i] + "").find()) {
                if (letterArr[i + 1] == letterArr[i] + 1
                        && letterArr[i + 2] == letterArr[i] + 2) {
                    seriesCunt++;
                    continue;
                }
            }
        }
        return seriesCunt * SERIES_NUM_MINUS;
    }

    /**
     * Unchecked, so callers need not declare it; no message is given to the superclass, and the
     * text comes from getReason().getMessage().
     */
    public static class IllegalPasswordException extends RuntimeException {

        private final PasswordFailReason reason;

        IllegalPasswordException(PasswordFailReason reason) {
            super();
            this.reason = reason;
        }

        public PasswordFailReason getReason() {
            return reason;
        }

    }

    public enum PasswordFailReason {
        LENGTH_FAIL("长度不符合要求"), TYPE_FAIL("类型数量不符合要求"), EMPTY_STRING("空字符串"), TOO_WEEK("强度太弱");

        private final String message;

        PasswordFailReason(String msg) {
            this.message = msg;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Null, empty and whitespace-only sequences are blank, whitespace as judged by
     * Character.isWhitespace.
     */
    public static boolean isBlank(CharSequence str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if ((Character.isWhitespace(str.charAt(i)) == false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts at 2 when uppercase is present, otherwise 1, and adds one per other class, so only
     * all four classes exceed 4 and earn 2 × 5 = 10; any other mix earns 0.
     */
    private static int charBasicPoints(int upperCount, int lowerCount, int numCount,
                                       int specialCount) {
        int strPasswordInfo = 0;
        if (upperCount > 0)
            strPasswordInfo = BASIC_TYPE_PLUS;
        else
            strPasswordInfo = 1;
        if (lowerCount > 0)
            strPasswordInfo++;
        if (numCount > 0)
            strPasswordInfo++;
        if (specialCount > 0)
            strPasswordInfo++;
        int dbPoints = strPasswordInfo > 4 ? BASIC_TYPE_PLUS * strPasswordInfo
                : 0;
        return dbPoints;
    }

    private static int checkSeries(int charMixCount) {
        return charMixCount * SERIES_MINUS;
    }

    /**
     * Letter points reward the characters not of that case, e.g. 8 characters with 1 uppercase
     * give (8 - 1) × 2 = 14; digits and specials earn 4 and 6 each.
     */
    private static int charCountPoints(int strLength, int upperCount,
                                       int lowerCount, int numCount, int specialCount) {

        int dbCapitalLetterCountPoints = 0;
        if (upperCount > 0) {
            dbCapitalLetterCountPoints = (strLength - upperCount)
                    * UPPER_CHAR_COUNT_PLUS;
        }
        int dbLowerLetterCountPoints = 0;
        if (lowerCount > 0) {
            dbLowerLetterCountPoints = (strLength - lowerCount)
                    * LOWER_CHAR_COUNT_PLUS;
        }
        int dbNumCountPoints = numCount * NUM_CHAR_COUNT_PLUS;
        int dbSpecialCharCountPoints = specialCount * SPECIAL_CHAR_COUNT_PLUS;

        return dbCapitalLetterCountPoints + dbLowerLetterCountPoints
                + dbNumCountPoints + dbSpecialCharCountPoints;
    }
}
