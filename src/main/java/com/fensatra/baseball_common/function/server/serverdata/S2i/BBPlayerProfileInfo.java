/*
 * Carries one snapshot of the players on the field as four lists of plain beans:
 * defence_team_players, attack_team_hiiter, attack_team_runner and attack_team_ready_hitter. No
 * method computes anything; callers take a list from the outer class and then read each bean's
 * text fields. There are no setters or constructors, so the values arrive only by reflective
 * filling and cannot be changed through the beans afterwards.
 */
package com.fensatra.baseball_common.function.server.serverdata.S2i;

import java.util.List;

/**
 * GetFieldPlayerInfo response: the players on the field. The defence list is ordered pitcher,
 * catcher, 1B, 2B, 3B, SS, LF, CF, RF; base_no of a runner is "1" to "3".
 */
public class BBPlayerProfileInfo {
    /**
     * A list field that was never filled stays null rather than empty, so check for null before
     * iterating or before indexing the defence list by position.
     */
    private List<DefenceTeamPlayersBean> defence_team_players;
    private List<AttackTeamHiiterBean> attack_team_hiiter;
    private List<AttackTeamRunnerBean> attack_team_runner;
    private List<AttackTeamReadyHitterBean> attack_team_ready_hitter;

    /**
     * Returns the held list itself, not a copy, so changes made through it show in this object.
     */
    public List<DefenceTeamPlayersBean> getDefence_team_players() {
        return defence_team_players;
    }

    public List<AttackTeamHiiterBean> getAttack_team_hiiter() {
        return attack_team_hiiter;
    }

    public List<AttackTeamRunnerBean> getAttack_team_runner() {
        return attack_team_runner;
    }

    public List<AttackTeamReadyHitterBean> getAttack_team_ready_hitter() {
        return attack_team_ready_hitter;
    }

    public static class DefenceTeamPlayersBean {
        private String pcode;
        private String team_nm;
        private String name;

        public String getPcode() {
            return pcode;
        }

        public String getTeam_nm() {
            return team_nm;
        }

        public String getName() {
            return name;
        }
    }

    public static class AttackTeamHiiterBean {
        private String pcode;
        private String team_nm;
        private String name;
        private String hittype;

        public String getPcode() {
            return pcode;
        }

        public String getTeam_nm() {
            return team_nm;
        }

        public String getName() {
            return name;
        }

        public String getHittype() {
            return hittype;
        }
    }

    public static class AttackTeamRunnerBean {
        private String pcode;
        private String team_nm;
        private String name;
        /**
         * base_no is text, so compare it as a string or parse it before treating it as a number.
         */
        private String base_no;

        public String getPcode() {
            return pcode;
        }

        public String getTeam_nm() {
            return team_nm;
        }

        public String getName() {
            return name;
        }

        public String getBase_no() {
            return base_no;
        }
    }

    public static class AttackTeamReadyHitterBean {
        private String pcode;
        private String team_nm;
        private String name;

        public String getPcode() {
            return pcode;
        }

        public String getTeam_nm() {
            return team_nm;
        }

        public String getName() {
            return name;
        }
    }
}
