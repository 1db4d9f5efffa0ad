// Stand-in for the maker's utility library com.telrezo.asoiaf, which can't be had here: only the
// members this project calls, written from their callers.
package com.telrezo.asoiaf.utils.string;

import java.util.List;

public class StringUtil {

    /**
     * null, "" and whitespace-only text are empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    public static String firstCharToUpperCase(String s) {
        if (isEmpty(s)) {
            return s;
        }
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    public static String firstCharToLowerCase(String s) {
        if (isEmpty(s)) {
            return s;
        }
        return s.substring(0, 1).toLowerCase() + s.substring(1);
    }

    /**
     * The items joined by the separator, e.g. [a, b] and "," give "a,b".
     */
    public static String listToString(List<String> list, String separator) {
        return String.join(separator, list);
    }

    public static String wrapString(String prefix, String s, String suffix) {
        return prefix + s + suffix;
    }

    /**
     * Whether s equals one of the items; false for a null array.
     */
    public static boolean isMatch(String s, String[] array) {
        if (array == null) {
            return false;
        }
        for (String item : array) {
            if (item.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text between the first start and the last end, both left out: "a/src/X.java" with "src/"
     * and ".java" gives "X".
     */
    public static String trim_mid_exclu(String s, String start, String end) {
        return s.substring(s.indexOf(start) + start.length(), s.lastIndexOf(end));
    }
}
