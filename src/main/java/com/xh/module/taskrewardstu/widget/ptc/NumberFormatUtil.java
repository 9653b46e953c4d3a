/*
 * Renders numbers as Chinese numerals. Integers are built digit by digit, taking the unit from
 * each digit's position counted from the right. Decimals are split at the point of their
 * String.valueOf text and combine the integer rendering with digit-by-digit fraction digits.
 */
package com.xh.module.taskrewardstu.widget.ptc;

/**
 * 数字转中文工具类
 */
public class NumberFormatUtil {
    /**
     * The index is the digit's position from the right: 4 is 万, 8 is 亿 and 12 is 万, and 十/百/千
     * repeat in between.
     */
    static String[] units = {"", "十", "百", "千", "万", "十", "百",
            "千", "亿", "十", "百", "千", "万"};
    static char[] numArray = {'零', '一', '二', '三', '四', '五', '六', '七', '八', '九'};

    /**
     * Zero digits add nothing beyond a needed "万"/"亿" (or "零" for zero itself), and a two-digit
     * number starting with 1 drops the "一". Examples: 12
     * gives "十二", 25 gives "二十五", 105 gives "一百五".
     */
    public static String formatInteger(int num) {
        char[] val = String.valueOf(num).toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            String m = val[i] + "";
            // num must be non-negative, since a '-' character does not parse as a digit.
            int n = Integer.valueOf(m);
            boolean isZero = n == 0;
            String unit = units[(len - 1) - i];
            if (isZero) {
                char c = i > 0 ? val[i - 1] : numArray[n];
                if (len == 1) {
                    sb.append(c);
                } else if ((len - 1 - i) % 4 == 0) {
                    for (int j = Math.max(0, i - 3); j < i; j++) {
                        if (val[j] != '0') {
                            sb.append(unit);
                            break;
                        }
                    }
                }
            } else {
                char c = numArray[n];
                // 两位数的十位为一时省略“一”
                if (c != '零' && !(len == 2 && c == '一' && i == 0))
                    sb.append(c);
                sb.append(unit);
            }
        }
        return sb.toString();
    }

    public static String formatDecimal(double decimal) {
        String decimalStr = String.valueOf(decimal);
        int index = decimalStr.indexOf(".");
        int intValue = Integer.valueOf(decimalStr.substring(0, index));
        String floatStr = decimalStr.substring(index + 1);
        int floatValue = Integer.valueOf(floatStr);
        StringBuilder zeros = new StringBuilder();
        // Leading fraction zeros lost by the int parse are restored. Example: 3.05 gives floatStr
        // "05" and value 5, so one 零 is added, producing "三.零五"; 2.0 gives "二.零".
        for (int i = String.valueOf(floatValue).length(); i < floatStr.length(); i++) {
            zeros.append(numArray[0]);
        }
        return formatInteger(intValue) + "." + zeros + formatFractionalPart(floatValue);
    }

    public static String formatFractionalPart(int num) {
        char[] val = String.valueOf(num).toCharArray();
        int len = val.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            String m = val[i] + "";
            int n = Integer.valueOf(m);
            sb.append(numArray[n]);
        }
        return sb.toString();
    }
}
