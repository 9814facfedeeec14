/*
 * Holds a list of score updates and finds one by game key; each update pairs a game key with home
 * and away scores stored as ints.
 */
package com.fensatra.baseball_common.function.bridgemodel;

import java.util.ArrayList;

public class BBModelUpdateScore {

    @Override
    public String toString() {
        return "BBModelUpdateScore{" +
                "body=" + body +
                '}';
    }

    public ArrayList<BBModelUpdateScoreInfo> body;


    /**
     * Returns the first entry whose key matches ignoring case, or null when the key or body is
     * null or no entry matches.
     */
    public BBModelUpdateScoreInfo getScoreInfoWithGamekey(String gamekey) {
        if (gamekey != null && body != null) {
            for (BBModelUpdateScoreInfo info : body) {
                if (gamekey.equalsIgnoreCase(info.getGmkey())) {
                    return info;
                }
            }
        }
        return null;
    }


    /**
     * Not static, so each instance is tied to an enclosing BBModelUpdateScore.
     */
    public class BBModelUpdateScoreInfo {

        String gmkey;
        int h_score;
        int a_score;

        public String getGmkey() {
            return gmkey;
        }

        public int getH_score() {
            return h_score;
        }

        public int getA_score() {
            return a_score;
        }

        public String getH_scoreStr() {
            return h_score + "";
        }

        public String getA_scoreStr() {
            return a_score + "";
        }


    }

}
