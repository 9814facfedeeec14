/*
 * Static helpers that treat null, blank or "null" text and empty collections alike, plus two small
 * string tests.
 */
package com.fensatra.baseball_common.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class BaseballUtils
{
    /**
     * Converts the builder to text and applies the same rule as the String overload, so a builder
     * holding "  " or "Null" counts as null.
     */
    public static boolean isNull(StringBuilder str){
        if(str == null
                || str.toString().trim().length() < 1
                || str.toString().length() < 1
                || "".equals(str.toString())
                || str.toString().equals("")
                || str.toString().equals("null")
                || "null".equals(str.toString())
                || "NULL".equalsIgnoreCase(str.toString())
                || str.toString().equalsIgnoreCase("NULL"))
            return true;
        return false;
    }

    /**
     * True for a null reference, empty or whitespace-only text, or the word null in any letter
     * case: " ", "NULL" and "nuLL" give true, while "0" or "none" give false.
     */
    public static boolean isNull(String str)
    {
        if(str == null
                || str.trim().length() < 1
                || str.length() < 1
                || "".equals(str)
                || str.equals("")
                || str.equals("null")
                || "null".equals(str)
                || "NULL".equalsIgnoreCase(str)
                || str.equalsIgnoreCase("NULL"))
            return true;
        return false;
    }

    /**
     * The array and list overloads all return true when the reference is null or holds no
     * elements; an array of nulls such as {null} has length 1 and gives false.
     */
    public static boolean isNull(String[] list)
    {
        if(list == null
                || list.length < 1)
            return true;
        return false;
    }

    public static boolean isNull(int[] list)
    {
        if(list == null
                || list.length < 1)
            return true;
        return false;
    }

    public static boolean isNull(Object[] list)
    {
        if(list == null
                || list.length < 1)
            return true;
        return false;
    }

    public static boolean isNull(ArrayList<?> list)
    {
        if(list == null
                || list.size() < 1)
            return true;
        return false;
    }

    /**
     * Overloads are chosen by the static type at compile time, so a String passed as Object lands
     * here and gets only the reference check.
     */
    public static boolean isNull(Object object)
    {
        if(object == null)
            return true;
        return false;
    }

    /**
     * Case-insensitive comparison; str must be non-null or this throws NullPointerException, while
     * a null str1 simply gives false.
     */
    public static boolean isEqual(String str, String str1)
    {
        if(str.equalsIgnoreCase(str1))
            return true;

        return false;
    }

    public static boolean isAlphabet(String str)
    {
        // The pattern needs one or more ASCII letters and nothing else: "abc" is true, but "",
        // "ab1" and accented letters are false; a null str throws.
        return str.matches("[a-zA-Z]+");
    }

    /**
     * Only a null reference counts, so an empty object {} gives false.
     */
    public static boolean isNull(JSONObject obj)
    {
        if(obj == null)
            return true;

        return false;
    }
}
