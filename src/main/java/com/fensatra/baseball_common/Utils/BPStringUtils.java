/*
 * String helpers for playback and UI text: formatting a second count as a zero-padded clock string
 * (optionally signed), splitting on separator characters or on a whole pattern, lenient integer
 * parsing and hanging-indent spans. The methods keep no state and are independent of each other,
 * except that split runs through the private splitWorker and getIntFromString uses isEmpty.
 */
package com.fensatra.baseball_common.Utils;

import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;

import java.util.ArrayList;
import java.util.List;

public class BPStringUtils {

    /**
     * Formats the magnitude of seconds as HH:MM:SS and drops the sign; for example, 3725 gives min
     * 62, then hour 1 and min 2, with sec 5, which yields 01:02:05.
     */
    public static String getPlayingTime(int seconds) {
        int sec = Math.abs(seconds);
        int hour = 0;
        int min = sec / 60;
        // Hours are split off only when the minutes reach 60; otherwise hour stays 0 and min is
        // already below 60.
        if(min >= 60) {
            hour = min / 60;
            min = min % 60;
        }

        sec = sec % 60;

        StringBuilder sb = new StringBuilder();
        // Each field is written as its tens digit followed by its ones digit, which pads it to two
        // places; 100 or more hours print three digits because hour / 10 itself has two.
        sb.append(hour / 10)
                .append(hour % 10)
                .append(":")
                .append(min / 10)
                .append(min % 10)
                .append(":")
                .append(sec / 10)
                .append(sec % 10);

        return sb.toString();
    }

    public static String getMoveTime(int seconds) {
        int sec = Math.abs(seconds);
        int hour = 0;
        int min = sec / 60;
        if(min >= 60) {
            hour = min / 60;
            min = min % 60;
        }

        sec = sec % 60;

        StringBuilder sb = new StringBuilder();
        sb.append(hour / 10)
                .append(hour % 10)
                .append(":")
                .append(min / 10)
                .append(min % 10)
                .append(":")
                .append(sec / 10)
                .append(sec % 10);

        String rtnStr = sb.toString();
        // The sign is taken from the original argument, not from the absolute value, and zero gets
        // no prefix; for example, -90 gives "- 00:01:30".
        if(seconds < 0) {
            rtnStr = "- " + rtnStr;
        } else if(seconds > 0){
            rtnStr = "+ " + rtnStr;
        }

        return rtnStr;
    }

    public static boolean isEmpty(CharSequence str) {
        // Only null or zero length counts as empty; whitespace-only text does not.
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Splits on any character in separatorChars, or on whitespace when it is null, with no token
     * limit. Runs of separators collapse, so no empty tokens appear: "a,,b" with "," gives [a, b].
     * Null input returns null and "" returns an empty array.
     */
    public static String[] split(String str, String separatorChars) {
        return splitWorker(str, separatorChars, -1, false);
    }

    /**
     * match marks that the current token has a non-separator character; lastMatch marks that the
     * last character scanned was a separator that ended a token. A separator emits a token only
     * when match is set, or always when preserveAllTokens is true, and then start moves past it.
     */
    private static String[] splitWorker(String str, String separatorChars, int max, boolean preserveAllTokens) {
        if (str == null) {
            return null;
        } else {
            int len = str.length();
            if (len == 0) {
                return new String[0];
            } else {
                List<String> list = new ArrayList<>();
                int sizePlus1 = 1;
                int start = 0;
                boolean match = false;
                boolean lastMatch = false;
                int n;
                scan:
                if (separatorChars == null) {
                    for(n = 0; n < len; ++n) {
                        if (Character.isWhitespace(str.charAt(n))) {
                            if (match || preserveAllTokens) {
                                lastMatch = true;
                                // sizePlus1 counts tokens emitted so far plus one; with max -1 it
                                // never matches, and when it reaches a positive max, n jumps to
                                // len so this substring takes the rest of the string, separators
                                // included, and the loop ends.
                                if (sizePlus1++ == max) {
                                    n = len;
                                    lastMatch = false;
                                }

                                list.add(str.substring(start, n));
                                match = false;
                            }

                            start = n + 1;
                        } else {
                            lastMatch = false;
                            match = true;
                        }
                    }
                } else {
                    // With a separator set that is not a single character, each character is
                    // tested by indexOf. An empty set matches nothing, so the whole input becomes
                    // one token. break scan leaves the labelled block, skipping the
                    // single-character loop below.
                    if (separatorChars.length() != 1) {
                        n = 0;

                        while(true) {
                            if (n >= len) {
                                break scan;
                            }

                            if (separatorChars.indexOf(str.charAt(n)) >= 0) {
                                if (match || preserveAllTokens) {
                                    lastMatch = true;
                                    if (sizePlus1++ == max) {
                                        n = len;
                                        lastMatch = false;
                                    }

                                    list.add(str.substring(start, n));
                                    match = false;
                                }

                                start = n + 1;
                            } else {
                                lastMatch = false;
                                match = true;
                            }

                            ++n;
                        }
                    }

                    // Reached only for a one-character separator, which is compared directly
                    // instead of through indexOf.
                    char sep = separatorChars.charAt(0);

                    for(n = 0; n < len; ++n) {
                        if (str.charAt(n) == sep) {
                            if (match || preserveAllTokens) {
                                lastMatch = true;
                                if (sizePlus1++ == max) {
                                    n = len;
                                    lastMatch = false;
                                }

                                list.add(str.substring(start, n));
                                match = false;
                            }

                            start = n + 1;
                        } else {
                            lastMatch = false;
                            match = true;
                        }
                    }
                }

                // && binds tighter than ||: a trailing token with content is always added, and an
                // empty trailing token only when all tokens are preserved and the input ended on a
                // separator.
                if (match || preserveAllTokens && lastMatch) {
                    list.add(str.substring(start, n));
                }

                return list.toArray(new String[list.size()]);
            }
        }
    }

    /* Split String by the whole pattern string, returns the splitted strings */
    public static String[]splitME(String sequence, String pattern){
        String[] result = null;
        if(sequence == null) return null;

        int pattern_len = pattern.length();
        int token_size = 0;

        String temp_sequence = sequence;
        boolean isContinue = true;

        while(isContinue){

            if( temp_sequence.indexOf( pattern) > -1 ){
                token_size++;
                temp_sequence = temp_sequence.substring(temp_sequence.indexOf(pattern) + pattern_len );
            }else{
                isContinue = false;
            }
        }

        if(token_size>0){
            //구분자가 있으면, token_size + 1 = 구분자 개수 + 1 : substring 결과는 구분자 + 1
            result = new String[token_size+1]; //+1 means last.
            temp_sequence = sequence;

            for(int i=0;i<result.length;i++){

                if(temp_sequence.indexOf(pattern) > -1){
                    result[i] = temp_sequence.substring(0, temp_sequence.indexOf(pattern)); //from 0 to token
                    temp_sequence = temp_sequence.substring(temp_sequence.indexOf(pattern) + pattern_len, temp_sequence.length() );
                }else{
                    // 마지막 구분자 뒤의 나머지
                    result[i] = temp_sequence;
                }
            }

        }else if(token_size == 0){
            // With no occurrence, the result is a one-element array holding the input unchanged.
            result = new String[1]; // none
            result[token_size] = sequence;
        }

        return result;
    }

    public static int getIntFromString(String str) {
        int rtnValue = 0;

        if (isEmpty(str)) {
            return rtnValue;
        }

        try {
            // Parsing as a double accepts decimals and exponents, and the cast truncates toward
            // zero: "3.9" gives 3 and "-2.7" gives -2. Out-of-range values clamp to the int
            // limits, and "NaN" gives 0.
            double temp = Double.parseDouble(str);
            rtnValue = (int)temp;

        } catch(NumberFormatException nfe) {

        }

        // Null, empty or unparsable input returns 0, which cannot be told apart from a real "0".
        return rtnValue;
    }

    public static SpannableString createIndentedText(String text, int marginFirstLine, int marginNextLines) {
        SpannableString result = new SpannableString(text);
        // The span covers the whole text with flags 0; each paragraph's first line is indented by
        // marginFirstLine pixels and its later lines by marginNextLines. text must be non-null.
        result.setSpan(new LeadingMarginSpan.Standard(marginFirstLine, marginNextLines), 0, text.length(), 0);
        return result;
    }
}
