/*
 * Static helpers for the baseball player UI. They map team codes to logo drawables and background
 * colors, pick base-runner and ball/strike/out indicators, and build size- and style-spanned texts
 * for matchup and game-list panels. They also react to configuration, multi-window and fold
 * changes. Each team-code lookup is its own switch table with its own set of codes, and it returns
 * null, 0 or a fallback for anything else. The spanned-text builders record each segment's start
 * offset before appending it, so every span covers exactly the text just added. The configuration
 * methods read and update the screen state held by BaseballUIUtils and PhoneConfigInfo, and report
 * differences to PlayerInterface as events.
 */
package kr.co.solrolio.player.ui.baseballplay.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;

import static kr.co.solrolio.player.ui.baseballplay.BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVENT_CHANGE_LAYOUT_SIZE;
import static kr.co.solrolio.player.ui.baseballplay.BPPlayerInterfaceEventType.PLAYER_INTERFACE_EVENT.PLAYER_INTERFACE_EVNET_CHANGE_FOLDING;

/**
 * Holds no instance state; every member is static, and the non-final public static field below is
 * shared by every caller.
 */
public class BBUIUtils {

    /**
     * Selects which icon family getBaseRunnerDrawalbe returns: NORMAL gives the list icons, PAD
     * the pad icons and SCORE the run icons. Any other int falls back to the list icons, because
     * both mode checks in each branch fail.
     */
    public static final int BASE_RUNNER_NORMAL = 0;
    public static final int BASE_RUNNER_PAD = 1;
    public static final int BASE_RUNNER_SCORE = 2;

    public static final String URL_PEOPLE_PHOTO = "https://photos.example/120x140/";
    public static final int SCREEN_IDLE_TIME = 3000;

    public static final int REQUEST_CODE_SHOW_4D_VODLIVE = 35960;
    public static final int REQUEST_CODE_SHOW_5G_SINKVIEW = 35970;
    public static final int REQUEST_CODE_SHOW_PLAYER_ACTIVITY = 35980;
    public static final int RESULT_CODE_5G_ACTIVITY = 200;
    public static final int RESULT_CODE_DESTROY_ACTIVITY = 250;

    /**
     * SOURCE retention means this IntDef only lets lint flag int arguments outside the three
     * constants; nothing checks the value at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BASE_RUNNER_NORMAL, BASE_RUNNER_PAD, BASE_RUNNER_SCORE})
    public @interface BaseRunnerMode {

    }

    /**
     * Returns the list-size logo for a team code: the short codes from NC to WE, the two-letter
     * codes from AT to SD, and the numeric codes 50001 to 50008. An unknown code gives null, and
     * SK and SSG share one drawable. teamCode must be non-null, because a Java switch on a null
     * String throws NullPointerException; the chatting and offense lookups below test for null
     * first, this one does not.
     */
    public static Drawable getTeamLogoDrawable(@NonNull Context context, String teamCode){
        switch (teamCode){
            case "NC":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_nc);
            case "HH":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_hanwha);
            case "HT":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_kia);
            case "LG":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_lg);
            case "LT":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_lotte);
            case "OB":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_doosan);
            case "SK":
            case "SSG":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_ssg);
            case "SS":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_samsung);
            case "WO":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_kiwoom);
            case "KT":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_kt);
            case "EA":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_dream);
            case "WE":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_nanum);
            case "AT":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_atlanta_105x105);
            case "TO":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_toronto_105x105);
            case "CC":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_chicagocubs_105x105);
            case "CL":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_cleveland_105x105);
            case "CW":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_whitesox_105x105);
            case "CO":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_colorado_105x105);
            case "FL":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_miami_105x105);
            case "CI":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_cincinnati_105x105);
            case "TE":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_texas_105x105);
            case "BO":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_redsox_105x105);
            case "DE":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_detroit_105x105);
            case "HO":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_houston_105x105);
            case "AZ":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_arizona_105x105);
            case "KC":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_kansas_105x105);
            case "LA":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_losangelesdodgers_105x105);
            case "MN":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_minnesota_105x105);
            case "MI":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_milwaukee_105x105);
            case "NY":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_newyorkyankees_105x105);
            case "AN":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_losangeles_105x105);
            case "NM":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_newyorkmets_105x105);
            case "MO":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_washington_105x105);
            case "OA":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_oakland_105x105);
            case "PH":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_philadelphia_105x105);
            case "PI":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_pittsburgh_105x105);
            case "BA":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_baltimore_105x105);
            case "SF":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_sanfrancisco_105x105);
            case "TB":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_tampabay_105x105);
            case "SE":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_seattlemariners_105x105);
            case "SL":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_stlouis_105x105);
            case "SD":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_sandiego_105x105);
            case "50001":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_adelaide_giants_105x105);
            case "50002":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_auckland_tuatara_105x105);
            case "50003":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_brisbane_bandits_105x105);
            case "50004":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_canberra_cavalry_105x105);
            case "50005":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_geelong_korea_105x105);
            case "50006":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_melbourne_aces_105x105);
            case "50007":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_perth_heat_105x105);
            case "50008":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_list_sydney_blue_sox_105x105);
            default:
                return null;

        }
    }

    /**
     * Larger logo variant, mapped only for the codes from NC to WE. Every other code returns null,
     * including the two-letter codes from AT onward and the numeric ones. EA and WE reuse the same
     * emblem drawables as getTeamLogoDrawable. A null teamCode throws from the switch.
     */
    public static Drawable getFoldableTeamLogoDrawable(@NonNull Context context, String teamCode){
        switch (teamCode){
            case "NC":
                return ContextCompat.getDrawable(context, R.drawable.logo_big_nc);
            case "HH":
                return ContextCompat.getDrawable(context, R.drawable.logo_big_hanwha);
            case "HT":
                return ContextCompat.getDrawable(context, R.drawable.logo_big_kia);
            case "LG":
                return ContextCompat.getDrawable(context, R.drawable.logo_big_lg);
            case "LT":
                return ContextCompat.getDrawable(context, R.drawable.logo_big_lotte);
            case "OB":
                return ContextCompat.getDrawable(context, R.drawable.logo_big_doosan);
            case "SK":
            case "SSG":
                return ContextCompat.getDrawable(context, R.drawable.logo_big_ssg);
            case "SS":
                return ContextCompat.getDrawable(context, R.drawable.logo_big_samsung);
            case "WO":
                return ContextCompat.getDrawable(context, R.drawable.logo_big_kiwoom);
            case "KT":
                return ContextCompat.getDrawable(context, R.drawable.logo_big_suwon);
            case "EA":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_dream);
            case "WE":
                return ContextCompat.getDrawable(context, R.drawable.bb_04_emblem_kbo_img_team_emblem_nanum);

        }
        return null;
    }

    /**
     * A null code returns null before the switch. Only the NC-to-WE codes are mapped, with SK and
     * SSG sharing one image. getChattingTeamLogo2Drawable lists the same codes with the second
     * image set, so keep the two tables in step.
     */
    public static Drawable getChattingTeamLogo1Drawable(@NonNull Context context, String teamCode){
        if(teamCode == null){
            return null;
        }

        switch (teamCode){
            case "NC":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_01_nc);
            case "HH":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_01_hanwha);
            case "HT":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_01_kia);
            case "LG":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_01_lg);
            case "LT":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_01_lotte);
            case "OB":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_01_doosan);
            case "SK":
            case "SSG":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_01_ssg);
            case "SS":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_01_samsung);
            case "WO":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_01_kiwoom);
            case "KT":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_01_kt);
            case "EA":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_01_all_dream);
            case "WE":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_01_all_nanum);
        }
        return null;
    }

    /**
     * Same codes and null handling as getChattingTeamLogo1Drawable, returning the second image set
     * instead.
     */
    public static Drawable getChattingTeamLogo2Drawable(@NonNull Context context, String teamCode){
        if(teamCode == null){
            return null;
        }

        switch (teamCode){
            case "NC":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_02_nc);
            case "HH":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_02_hanwha);
            case "HT":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_02_kia);
            case "LG":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_02_lg);
            case "LT":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_02_lotte);
            case "OB":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_02_doosan);
            case "SK":
            case "SSG":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_02_ssg);
            case "SS":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_02_samsung);
            case "WO":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_02_kiwoom);
            case "KT":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_02_kt);
            case "EA":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_02_all_dream);
            case "WE":
                return ContextCompat.getDrawable(context, R.drawable.bb_logo_02_all_nanum);

        }
        return null;
    }

    /**
     * Offense tags cover the codes from NC to KT, with SK and SSG sharing one icon. EA and WE have
     * no entry, so they return null like any unknown code.
     */
    public static Drawable getOffenseTagDrawable(@NonNull Context context, String teamCode){
        if(teamCode == null){
            return null;
        }

        switch (teamCode){
            case "NC":
                return ContextCompat.getDrawable(context, R.drawable.bb_ic_offsense_nc);
            case "HH":
                return ContextCompat.getDrawable(context, R.drawable.bb_ic_offsense_hanhwa);
            case "HT":
                return ContextCompat.getDrawable(context, R.drawable.bb_ic_offsense_kia);
            case "LG":
                return ContextCompat.getDrawable(context, R.drawable.bb_ic_offsense_lg);
            case "LT":
                return ContextCompat.getDrawable(context, R.drawable.bb_ic_offsense_lotte);
            case "OB":
                return ContextCompat.getDrawable(context, R.drawable.bb_ic_offsense_doosan);
            case "SK":
            case "SSG":
                return ContextCompat.getDrawable(context, R.drawable.bb_ic_offsense_sk);
            case "SS":
                return ContextCompat.getDrawable(context, R.drawable.bb_ic_offsense_samsung);
            case "WO":
                return ContextCompat.getDrawable(context, R.drawable.bb_ic_offsense_kiwoom);
            case "KT":
                return ContextCompat.getDrawable(context, R.drawable.bb_ic_offsense_kt);
        }
        return null;
    }

    private static final boolean NEW_FOLDING_CHECK = true;


    public static float currentBrigtness = -1f;
    /**
     * 현재 베이스에 맞는 아이콘을 표시
     */
    public static Drawable getBaseRunnerDrawalbe(Context context, String baseRunner, @BaseRunnerMode int checkBaseRunnerType) {
        // Each flag is set when its digit appears anywhere in baseRunner, so order and other
        // characters do not matter: "31" and "1,3" both mark first and third base. A null or empty
        // string leaves all three flags false, and the method then returns the empty-base icon for
        // the mode.
        boolean isBase1 = false;
        boolean isBase2 = false;
        boolean isBase3 = false;

        if (baseRunner != null && !baseRunner.equals("")) {
            int base1 = baseRunner.indexOf("1");
            int base2 = baseRunner.indexOf("2");
            int base3 = baseRunner.indexOf("3");
            if (base1 >= 0)
                isBase1 = true;
            if (base2 >= 0)
                isBase2 = true;
            if (base3 >= 0)
                isBase3 = true;
        }

        // The empty-base icon is the result unless one of the seven occupied combinations below
        // matches. The else-if chain covers every combination of the three flags except all-false,
        // so when any base is occupied exactly one branch replaces it. Each branch first loads the
        // list icon and then swaps it for PAD or SCORE, so those two modes inflate two drawables
        // per call.
        Drawable baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_list_base_0);

        if (checkBaseRunnerType == BASE_RUNNER_PAD) {
            baseDrawable = ContextCompat.getDrawable(context, R.drawable.pad_game_ic_0_n);
        } else if (checkBaseRunnerType == BASE_RUNNER_SCORE) {
            baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_run_0);
        }

        // 1루에만 주자가 있는 경우
        if (isBase1 && !isBase2 && !isBase3) {
            baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_list_base_1);

            if (checkBaseRunnerType == BASE_RUNNER_PAD) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.pad_game_ic_3_n);
            } else if (checkBaseRunnerType == BASE_RUNNER_SCORE) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_run_1);
            }
        }
        // 2루에만 주자가 있는 경우
        else if (!isBase1 && isBase2 && !isBase3) {
            baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_list_base_2);

            if (checkBaseRunnerType == BASE_RUNNER_PAD) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.pad_game_ic_2_n);
            } else if (checkBaseRunnerType == BASE_RUNNER_SCORE) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_run_2);
            }
        }
        // 3루에만 주자가 있는 경우
        else if (!isBase1 && !isBase2 && isBase3) {
            baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_list_base_3);

            if (checkBaseRunnerType == BASE_RUNNER_PAD) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.pad_game_ic_1_n);
            } else if (checkBaseRunnerType == BASE_RUNNER_SCORE) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_run_3);
            }
        }
        // 1,2루에 주자가 있는 경우
        else if (isBase1 && isBase2 && !isBase3) {
            baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_list_base_4);

            if (checkBaseRunnerType == BASE_RUNNER_PAD) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.pad_game_ic_2_3_n);
            } else if (checkBaseRunnerType == BASE_RUNNER_SCORE) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_run_1_2);
            }
        }
        // 2,3루에 주자가 있는 경우
        else if (!isBase1 && isBase2 && isBase3) {
            baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_list_base_5);

            if (checkBaseRunnerType == BASE_RUNNER_PAD) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.pad_game_ic_1_2_n);
            } else if (checkBaseRunnerType == BASE_RUNNER_SCORE) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_run_2_3);
            }
        }
        // 1,3루에 주자가 있는 경우
        else if (isBase1 && !isBase2 && isBase3) {
            baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_list_base_6);

            if (checkBaseRunnerType == BASE_RUNNER_PAD) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.pad_game_ic_1_3_n);
            } else if (checkBaseRunnerType == BASE_RUNNER_SCORE) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_run_1_3);
            }
        }
        // 1,2,3루에 주자가 있는 경우
        else if (isBase1 && isBase2 && isBase3) {
            baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_list_base_7);

            if (checkBaseRunnerType == BASE_RUNNER_PAD) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.pad_game_ic_all_n);
            } else if (checkBaseRunnerType == BASE_RUNNER_SCORE) {
                baseDrawable = ContextCompat.getDrawable(context, R.drawable.bb_icon_run_all);
            }
        }

        return baseDrawable;
    }

    /**
     * Builds a two-part title: the fixed heading at m36dp, then the bracketed suffix at m30dp.
     * Every size span here uses SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted later at either edge of
     * a segment does not take on that segment's size.
     */
    public static SpannableStringBuilder getPitVsHitVsTitle(@NonNull Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String titleTxt = "상대 전적";
        ssb.append(titleTxt);
        // getDimension returns pixels as a float, and the cast truncates. AbsoluteSizeSpan's int
        // constructor takes pixels, so the two match without further conversion.
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m36dp)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The heading is five characters, so the suffix span runs from 5 to the end. The offset is
        // taken before the append so that the boundary is known.
        int startRace = ssb.length();
        String end = " (최근 3년)";
        ssb.append(end);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m30dp)), startRace, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Dual-layout variant of the title: the heading is bold at m40dp and the suffix is at m32dp.
     */
    public static SpannableStringBuilder getDualPitVsHitVsTitle(@NonNull Context context) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String titleTxt = "상대 전적";
        ssb.append(titleTxt);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), 0);
        int startTxt = ssb.length();
        String end = " (최근 3년)";
        ssb.append(end);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m32dp)), startTxt, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Lays out the pitcher panel as "(hand)  name", a newline, then "era : 방어율". The hand segment
     * is m28dp, the name line m36dp bold and the ERA line m30dp. A null hand prints as "(null)"
     * through string concatenation.
     */
    public static SpannableStringBuilder getPitVsHitPitcher(@NonNull Context context, String hand, String name, String era) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String locate = "(" + hand + ")";
        ssb.append(locate);

        String playerBlank = "  ";
        ssb.append(playerBlank);
        // With hand "R" the segment "(R)  " is five characters, so this span covers 0 to 5 and the
        // name starts at startRank 5.
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m28dp)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startRank = ssb.length();
        ssb.append(name);
        String enterBtn = "\n";
        ssb.append(enterBtn);
        // The newline lies inside the name span, so this span still has a length of one when name
        // is empty. SpannableStringBuilder rejects a zero-length SPAN_EXCLUSIVE_EXCLUSIVE span
        // with IllegalArgumentException.
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m36dp)), startRank, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), startRank, ssb.length(), 0);

        int startPer = ssb.length();
        ssb.append(era);
        String colon = " : ";
        ssb.append(colon);
        String txt = "방어율";
        ssb.append(txt);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m30dp)), startPer, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Dual variant puts the name first at m40dp bold, then " (hand)" and a newline at m32dp, then
     * "방어율 : era" at m36dp. Unlike getPitVsHitPitcher, the label comes before the value.
     */
    public static SpannableStringBuilder getDualPitVsHitPitcher(@NonNull Context context, String hand, String name, String era) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(name);
        // This span ends at the name's length, so an empty name makes a zero-length exclusive
        // span, which throws. Callers must pass a non-empty name; the same holds for both hitter
        // builders below.
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), 0);

        int startRank = ssb.length();
        String locate = " (" + hand + ")";
        ssb.append(locate);
        String enterBtn = "\n";
        ssb.append(enterBtn);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m32dp)), startRank, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startPer = ssb.length();
        String txt = "방어율";
        ssb.append(txt);
        String colon = " : ";
        ssb.append(colon);
        ssb.append(era);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m36dp)), startPer, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Hitter panel: "name  (bats)", a newline, then "타율 : avg". The name is m36dp bold, the bats
     * part with its newline is m28dp, and the average line is m30dp. A null bats prints as
     * "(null)".
     */
    public static SpannableStringBuilder getPitVsHitHitter(@NonNull Context context, String bats, String name, String avg) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(name);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m36dp)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), 0);

        int startRank = ssb.length();
        String playerBlank = "  ";
        ssb.append(playerBlank);
        String locate = "(" + bats + ")";
        ssb.append(locate);
        String enterBtn = "\n";
        ssb.append(enterBtn);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m28dp)), startRank, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startPer = ssb.length();
        String txt = "타율";
        ssb.append(txt);
        String colon = " : ";
        ssb.append(colon);
        ssb.append(avg);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m30dp)), startPer, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Dual hitter panel in the same order as the dual pitcher panel, with sizes m40dp bold, m32dp
     * and m36dp. Here startPer and startRank swap the roles they have in the other builders; only
     * the offsets they hold matter.
     */
    public static SpannableStringBuilder getDualPitVsHitHitter(@NonNull Context context, String bats, String name, String avg) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(name);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), 0);

        int startPer = ssb.length();
        String locate = " (" + bats + ")";
        ssb.append(locate);
        String enterBtn = "\n";
        ssb.append(enterBtn);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m32dp)), startPer, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startRank = ssb.length();
        String txt = "타율";
        ssb.append(txt);
        String colon = " : ";
        ssb.append(colon);
        ssb.append(avg);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m36dp)), startRank, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Today's pitching line: "(S:strikes, B:balls)  " at m30dp, then "pitches : 투구수" at m32dp
     * bold. With "40", "25" and "65" the text is "(S:40, B:25)  65 : 투구수", and startRace is 14:
     * twelve bracket characters plus two spaces.
     */
    public static SpannableStringBuilder getPitVsHitTodayPit(@NonNull Context context, String strikes, String balls, String pitches) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String sbRate = "(";
        ssb.append(sbRate);
        String txt = "S:";
        ssb.append(txt);
        ssb.append(strikes);
        String comma = ", ";
        ssb.append(comma);
        String baseStr = "B:";
        ssb.append(baseStr);
        ssb.append(balls);
        String locate = ")";
        ssb.append(locate);
        String blank = "  ";
        ssb.append(blank);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m30dp)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startRace = ssb.length();

        ssb.append(pitches);
        String colon = " : ";
        ssb.append(colon);
        String str = "투구수";
        ssb.append(str);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m32dp)), startRace, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), startRace, ssb.length(), 0);

        return ssb;
    }

    /**
     * Dual variant reverses the order: "투구수 : pitches" bold at m32dp, a newline, then "(S:strikes,
     * B:balls)" at m30dp.
     */
    public static SpannableStringBuilder getDualPitVsHitTodayPit(@NonNull Context context, String strikes, String balls, String pitches) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        String pit = "투구수";
        ssb.append(pit);
        String colon = " : ";
        ssb.append(colon);
        ssb.append(pitches);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m32dp)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), 0);

        // The newline is appended after the first line's size span is set and before startRate is
        // read, so it falls outside both AbsoluteSizeSpans.
        String enterBtn = "\n";
        ssb.append(enterBtn);
        int startRate = ssb.length();
        String sbRate = "(";
        ssb.append(sbRate);
        String s_str = "S:";
        ssb.append(s_str);
        ssb.append(strikes);
        String comma = ", ";
        ssb.append(comma);
        String b_str = "B:";
        ssb.append(b_str);
        ssb.append(balls);
        String locate = ")";
        ssb.append(locate);

        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m30dp)), startRate, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * The arguments are printed in this order: atBats, "타수", hits, "안타". With "4", "2" and "1",
     * the text is "4타수 2안타  (홈런 1)".
     */
    public static SpannableStringBuilder getPitVsHitTodayHit(@NonNull Context context, String atBats, String hits, String homeRuns) {
        // The counts segment, including its two trailing spaces, is bold at m32dp; the home-run
        // bracket after it is m30dp and not bold. In the example above the first segment has nine
        // characters, so startRace is 9.
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(atBats);
        String atBatsLabel = "타수";
        ssb.append(atBatsLabel);
        String beforeBlank = " ";
        ssb.append(beforeBlank);
        ssb.append(hits);
        String hitsLabel = "안타";
        ssb.append(hitsLabel);
        String blank = "  ";
        ssb.append(blank);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m32dp)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), 0);

        int startRace = ssb.length();
        String sbRate = "(";
        ssb.append(sbRate);
        String homeRunsLabel = "홈런 ";
        ssb.append(homeRunsLabel);
        ssb.append(homeRuns);
        String locate = ")";
        ssb.append(locate);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m30dp)), startRace, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Dual variant drops the two trailing spaces and puts the home-run bracket on its own line;
     * the newline lies outside both size spans. With "4", "2" and "1" the text is "4타수 2안타", a
     * newline, then "(홈런 1)", and startRate is 8.
     */
    public static SpannableStringBuilder getDualPitVsHitTodayHit(@NonNull Context context, String atBats, String hits, String homeRuns) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(atBats);
        String atBatsLabel = "타수";
        ssb.append(atBatsLabel);
        String beforeBlank = " ";
        ssb.append(beforeBlank);
        ssb.append(hits);
        String hitsLabel = "안타";
        ssb.append(hitsLabel);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m32dp)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), 0);
        String enterBtn = "\n";
        ssb.append(enterBtn);
        int startRate = ssb.length();
        String sbRate = "(";
        ssb.append(sbRate);
        String homeRunsLabel = "홈런 ";
        ssb.append(homeRunsLabel);
        ssb.append(homeRuns);
        String locate = ")";
        ssb.append(locate);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m30dp)), startRate, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * 값의 범위를 10단계로 기준함. 각기 다른 색상을 지정함.
     */
    public static int getHotColdZoneGraphColor(float score) {
        // Returns a color resource id, not a color value, so callers must resolve it. The tests
        // are strict and run from the top, so each band includes its upper bound and excludes its
        // lower one. For example, 17 maps to graph_08 because 17 < 17 fails and 15 < 17 holds,
        // while 17.5 maps to graph_09. Anything at or below 1, including negatives and NaN, stays
        // graph_00.
        int colorId = R.color.pitcher_hitter_graph_00;
        if (17 < score) {
            colorId = R.color.pitcher_hitter_graph_09;
        } else if (15 < score) {
            colorId = R.color.pitcher_hitter_graph_08;
        } else if (13 < score) {
            colorId = R.color.pitcher_hitter_graph_07;
        } else if (11 < score) {
            colorId = R.color.pitcher_hitter_graph_06;
        } else if (9 < score) {
            colorId = R.color.pitcher_hitter_graph_05;
        } else if (7 < score) {
            colorId = R.color.pitcher_hitter_graph_04;
        } else if (5 < score) {
            colorId = R.color.pitcher_hitter_graph_03;
        } else if (3 < score) {
            colorId = R.color.pitcher_hitter_graph_02;
        } else if (1 < score) {
            colorId = R.color.pitcher_hitter_graph_01;
        }

        return colorId;
    }

    /**
     * 0~1 수준의 범위를 10단계로 기준함. 각기 다른 색상을 지정함.
     */
    public static int getHotColdZoneGraphColor2(float score) {
        // Same banding in steps of 0.05. The float score is widened to double before each
        // comparison. So 0.3f, which is slightly above the double 0.3, lands in graph_07 rather
        // than graph_06, while 0.25f, exact in both types, lands in graph_05. Zero and negatives
        // stay graph_00.
        int colorId = R.color.pitcher_hitter_graph_00;
        if (0.400 < score) {
            colorId = R.color.pitcher_hitter_graph_09;
        } else if (0.350 < score) {
            colorId = R.color.pitcher_hitter_graph_08;
        } else if (0.300 < score) {
            colorId = R.color.pitcher_hitter_graph_07;
        } else if (0.250 < score) {
            colorId = R.color.pitcher_hitter_graph_06;
        } else if (0.200 < score) {
            colorId = R.color.pitcher_hitter_graph_05;
        } else if (0.150 < score) {
            colorId = R.color.pitcher_hitter_graph_04;
        } else if (0.100 < score) {
            colorId = R.color.pitcher_hitter_graph_03;
        } else if (0.050 < score) {
            colorId = R.color.pitcher_hitter_graph_02;
        } else if (0.000 < score) {
            colorId = R.color.pitcher_hitter_graph_01;
        }

        return colorId;
    }

    /**
     * 메인 캔슬 게임 정보 하단 표시 스트링 빌더 입니다.
     */
    public static SpannableStringBuilder getGameListItemCancelGameBottom(@NonNull Context context, String top, String bottom) {

        // One text size is chosen and shared by both lines: m26dp normally, or m24dp when
        // PhoneConfigInfo.isPortableIptvDeviceUI() is true.
        int rate = (int)context.getResources().getDimension(R.dimen.m26dp);
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            rate = (int)context.getResources().getDimension(R.dimen.m24dp);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // The top text and its newline form the first range and take the first color. The color
        // span's end is fixed at the length at that moment, before bottom is appended.
        ssb.append(top);
        ssb.append("\n");
        int size = ssb.length();
        ssb.setSpan(new AbsoluteSizeSpan(rate), 0, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#e42f37")), 0, ssb.length(), 0);

        int size2 = ssb.length();
        ssb.append(bottom);
        // bottom forms an exclusive size span on its own, so an empty bottom gives a zero-length
        // span, which SpannableStringBuilder rejects. Pass at least one character.
        ssb.setSpan(new AbsoluteSizeSpan(rate), size2, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#181818")), size2, ssb.length(), 0);

        return ssb;
    }

    /**
     * 메인 캔슬 게임 정보 하단 포커싱 스트링 빌더 입니다.
     */
    public static SpannableStringBuilder getGameListItemCancelGameBottomFocus(@NonNull Context context, String top, String bottom) {
        // Focused variant: larger sizes (m32dp, or m30dp when isPortableIptvDeviceUI() is true),
        // both lines bold, and the same two colors as getGameListItemCancelGameBottom.
        int rate = (int)context.getResources().getDimension(R.dimen.m32dp);
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            rate = (int)context.getResources().getDimension(R.dimen.m30dp);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(top);
        ssb.append("\n");
        int topSize = ssb.length();

        ssb.setSpan(new AbsoluteSizeSpan(rate), 0, topSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, topSize, 0);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#e42f37")), 0, ssb.length(), 0);

        int size = ssb.length();

        ssb.append(bottom);
        ssb.setSpan(new AbsoluteSizeSpan(rate), size, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), size, ssb.length(), 0);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#181818")), size, ssb.length(), 0);

        return ssb;
    }


    /**
     * Maps a team code to an ARGB color int parsed from a hex string. Unlike the logo lookups, an
     * unknown code gets a default color rather than a sentinel, and that default equals the value
     * for 50003, so callers cannot tell an unmapped code from that one. name must be non-null,
     * since the String switch throws NullPointerException on null.
     */
    public static int getTeamBG(String name) {
        int color = 0;
        switch (name) {
            case "NC": // 다이노스
                color = Color.parseColor("#0c4068");
                break;
            case "HH": // 이글스
                color = Color.parseColor("#bb4925");
                break;
            case "HT": // 타이거즈
                color = Color.parseColor("#811025");
                break;
            case "LG": // 트윈스
                color = Color.parseColor("#a6094e");
                break;
            case "LT": // 자이언츠
                color = Color.parseColor("#93000a");
                break;
            case "OB": // 베어스
                color = Color.parseColor("#191d3f");
                break;
            case "SK": // 와이번스
            case "SSG":
                color = Color.parseColor("#a02134");
                break;
            case "KT": // 위즈
                color = Color.parseColor("#b1222a");
                break;
            case "SS": // 라이온즈
                color = Color.parseColor("#123068");
                break;
            case "WO": // 히어로즈
                color = Color.parseColor("#62091c");
                break;
            case "EA": // 드림
                color = Color.parseColor("#21294a");
                break;
            case "WE": // 나눔
                color = Color.parseColor("#811025");
                break;

            case "AT": // 브레이브
                color = Color.parseColor("#13274f");
                break;
            case "CC": // 컵스
                color = Color.parseColor("#0a2b77");
                break;
            case "CI": // 레즈
                color = Color.parseColor("#c6011f");
                break;
            case "HO": // 애스트로스
                color = Color.parseColor("#003370");
                break;
            case "MN": // 트윈스
                color = Color.parseColor("#001b59");
                break;
            case "TE": // 레인저스
                color = Color.parseColor("#003278");
                break;
            case "TO": // 블루제이스
                color = Color.parseColor("#0b488f");
                break;
            case "SE": // 매리너스
                color = Color.parseColor("#005c5c");
                break;
            case "OA": // 애슬러틱스
                color = Color.parseColor("#003831");
                break;
            case "TB": // 레이스
                color = Color.parseColor("#001b41");
                break;
            case "NY": // 양키스
                color = Color.parseColor("#182541");
                break;
            case "PH": // 필리스
                color = Color.parseColor("#c32632");
                break;
            case "PI": // 파이리츠
                color = Color.parseColor("#161616");
                break;
            case "BA": // 오리올스
                color = Color.parseColor("#d54202");
                break;
            case "SL": // 카디널스
                color = Color.parseColor("#b92925");
                break;
            case "SD": // 파드리스
                color = Color.parseColor("#001f44");
                break;
            case "LA": // 다저스
                color = Color.parseColor("#005a9c");
                break;
            case "SF": // 자이언츠
                color = Color.parseColor("#e97138");
                break;
            case "BO": // 레드삭스
                color = Color.parseColor("#c62033");
                break;
            case "CO": // 로키스
                color = Color.parseColor("#333366");
                break;
            case "AZ": // 다이아몬드백스
                color = Color.parseColor("#a71930");
                break;
            case "FL": // 말린스
                color = Color.parseColor("#1d6ca1");
                break;
            case "AN": // 에인절스
                color = Color.parseColor("#8f0028");
                break;
            case "CW": // 화이트삭스
                color = Color.parseColor("#222222");
                break;
            case "CL": // 인디언스
                color = Color.parseColor("#c4233b");
                break;
            case "DE": // 타이거즈
                color = Color.parseColor("#0c2c56");
                break;
            case "KC": // 로얄스
                color = Color.parseColor("#07538d");
                break;
            case "MI": // 브루어스
                color = Color.parseColor("#0b295f");
                break;
            case "MO": // 내셔널스
                color = Color.parseColor("#ab0003");
                break;
            case "NM": // 메츠
                color = Color.parseColor("#d95319");
                break;
            case "50001":
                color = Color.parseColor("#032e5a");
                break;
            case "50002":
                color = Color.parseColor("#00665e");
                break;
            case "50003":
                color = Color.parseColor("#000000");
                break;
            case "50004":
                color = Color.parseColor("#d2641d");
                break;
            case "50005":
                color = Color.parseColor("#1c1d4d");
                break;
            case "50006":
                color = Color.parseColor("#15284b");
                break;
            case "50007":
                color = Color.parseColor("#a91d2a");
                break;
            case "50008":
                color = Color.parseColor("#2c6b99");
                break;
            default:
                color = Color.parseColor("#000000");
                break;
        }

        return color;
    }

    /**
     * Returns nothing; the result is applied straight to logoImageview. It maps the same codes as
     * getTeamLogoDrawable, but to the larger resources. An unmatched code leaves resId at 0 and
     * clears the image, while a null teamCode throws from the switch.
     */
    public static void getTeamLogoResizeBitmapForPad(@NonNull Context context, String teamCode, ImageView logoImageview){

        int resId = 0;

        switch (teamCode){
            case "NC":
                resId = R.drawable.logo_big_nc;
                break;
            case "HH":
                resId = R.drawable.logo_big_hanwha;
                break;
            case "HT":
                resId = R.drawable.logo_big_kia;
                break;
            case "LG":
                resId = R.drawable.logo_big_lg;
                break;
            case "LT":
                resId = R.drawable.logo_big_lotte;
                break;
            case "OB":
                resId = R.drawable.logo_big_doosan;
                break;
            case "SK":
            case "SSG":
                resId = R.drawable.logo_big_ssg;
                break;
            case "SS":
                resId = R.drawable.logo_big_samsung;
                break;
            case "WO":
                resId = R.drawable.logo_big_kiwoom;
                break;
            case "KT":
                resId = R.drawable.logo_big_suwon;
                break;
            case "EA":
                resId = R.drawable.bb_04_emblem_kbo_img_team_emblem_dream;
                break;
            case "WE":
                resId = R.drawable.bb_04_emblem_kbo_img_team_emblem_nanum;
                break;
            case "AT":
                resId = R.drawable.bb_logo_big_atlantabraves;
                break;
            case "TO":
                resId = R.drawable.bb_logo_big_torontobluejays;
                break;
            case "CC":
                resId = R.drawable.bb_logo_big_chicagocubs;
                break;
            case "CL":
                resId = R.drawable.bb_logo_big_clevelandindians;
                break;
            case "CW":
                resId = R.drawable.bb_logo_big_chicagowhitesox;
                break;
            case "CO":
                resId = R.drawable.bb_logo_big_coloradorockies;
                break;
            case "FL":
                resId = R.drawable.bb_logo_big_miamimarlins;
                break;
            case "CI":
                resId = R.drawable.bb_logo_big_cincinnatireds;
                break;
            case "TE":
                resId = R.drawable.bb_logo_big_texasrangers;
                break;
            case "BO":
                resId = R.drawable.bb_logo_big_bostonredsox;
                break;
            case "DE":
                resId = R.drawable.bb_logo_big_detroittigers;
                break;
            case "HO":
                resId = R.drawable.bb_logo_big_houstonastros;
                break;
            case "AZ":
                resId = R.drawable.bb_logo_big_arizonadiamondbacks;
                break;
            case "KC":
                resId = R.drawable.bb_logo_big_kansascityroyals;
                break;
            case "LA":
                resId = R.drawable.bb_logo_big_losangelesdodgers;
                break;
            case "MN":
                resId = R.drawable.bb_logo_big_minnesotatwins;
                break;
            case "MI":
                resId = R.drawable.bb_logo_big_milwaukeebrewers;
                break;
            case "NY":
                resId = R.drawable.bb_logo_big_newyorkyankees;
                break;
            case "AN":
                resId = R.drawable.bb_logo_big_losangelesangels;
                break;
            case "NM":
                resId = R.drawable.bb_logo_big_newyorkmets;
                break;
            case "MO":
                resId = R.drawable.bb_logo_big_washingtonnationals;
                break;
            case "OA":
                resId = R.drawable.bb_logo_big_oaklandathletics;
                break;
            case "PH":
                resId = R.drawable.bb_logo_big_philadelphiaphillies;
                break;
            case "PI":
                resId = R.drawable.bb_logo_big_pittsburghpirates;
                break;
            case "BA":
                resId = R.drawable.bb_logo_big_baltimoreorioles;
                break;
            case "SF":
                resId = R.drawable.bb_logo_big_sanfranciscogiants;
                break;
            case "TB":
                resId = R.drawable.bb_logo_big_tampabayrays;
                break;
            case "SE":
                resId = R.drawable.bb_logo_big_seattlemariners;
                break;
            case "SL":
                resId = R.drawable.bb_logo_big_stlouiscardinals;
                break;
            case "SD":
                resId = R.drawable.bb_logo_big_sandiegopadres;
                break;
            case "50001":
                resId = R.drawable.logo_big_adelaide_giants;
                break;
            case "50002":
                resId = R.drawable.logo_big_auckland_tuatara;
                break;
            case "50003":
                resId = R.drawable.logo_big_brisbane_bandits;
                break;
            case "50004":
                resId = R.drawable.logo_big_canberra_cavalry;
                break;
            case "50005":
                resId = R.drawable.logo_big_geelong_korea;
                break;
            case "50006":
                resId = R.drawable.logo_big_melbourne_aces;
                break;
            case "50007":
                resId = R.drawable.logo_big_perth_heat;
                break;
            case "50008":
                resId = R.drawable.logo_big_sydney_blue_sox;
                break;

        }

        // Android resource ids are nonzero, so 0 reliably marks a code that matched no case.
        if(resId == 0){
            logoImageview.setImageDrawable(null);
        }else{
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The resource is decoded in full on the calling thread before the view's size is
            // checked. bitmap0 is final so that the layout listener below can reuse it without
            // decoding again.
            final Bitmap bitmap0 = BitmapFactory.decodeResource(context.getResources(), resId, options);
            final int width = logoImageview.getWidth();
            final int height = logoImageview.getHeight();

            // A view that has not been laid out yet reports 0 for its sizes. Scaling is attempted
            // only when both are positive; otherwise it waits for layout.
            if (width > 0 && height > 0) {
                Bitmap bitmap = Bitmap.createScaledBitmap(bitmap0, width, width, true);
                logoImageview.setImageBitmap(bitmap);
            } else {
                // Wait for layout so the view has a size to scale to
                logoImageview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // The listener removes itself first, so it runs for one layout pass only.
                        // If the view is still zero-sized then, no image is set and there is no
                        // retry.
                        logoImageview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = logoImageview.getWidth();
                        int height = logoImageview.getHeight();

                        if (width > 0 && height > 0) {
                            Bitmap bitmap = Bitmap.createScaledBitmap(bitmap0, width, width, true);
                            logoImageview.setImageBitmap(bitmap);
                        }
                    }
                });
            }

        }

    }

    /**
     * Resolves the code from teamName through BPDataUtil only when teamCode is null. A non-null
     * teamCode wins even if teamName is also set. If the code is still null here, it reaches the
     * switch in the other overload and throws.
     */
    public static void getTeamLogoResizeBitmapForPad(Context context, String teamName, String teamCode, ImageView logoImageview){
        if(teamCode == null && teamName != null){
            teamCode = BPDataUtil.getTeamCode(teamName);
        }
        getTeamLogoResizeBitmapForPad(context, teamCode, logoImageview);
    }

    /**
     * Splits score into digit drawables, ones digit first: 27 gives [7, 2] and 5 gives [5].
     * Callers that lay digits out left to right must read the list from the end. A tens part above
     * 9 has no drawable and is dropped, so 123 yields only [3].
     */
    public static ArrayList<Drawable> getNumberDrawables(Context context, int score){
        ArrayList<Drawable> result = new ArrayList<>();

        int scoreFist   = score / 10;
        int scoreSecond = score % 10;
        Drawable userRecordScore = getNumberDrawable(context, scoreSecond);
        // Only a negative score has a ones digit without a drawable, because its remainder is
        // negative. That slot falls back to zero, so -5 gives [0].
        if(userRecordScore == null){
            userRecordScore = getNumberDrawable(context,0);
        }
        result.add(userRecordScore);
        if(scoreFist > 0){
            Drawable userRecordScoreFirst = getNumberDrawable(context, scoreFist);
            if(userRecordScoreFirst != null){
                result.add(userRecordScoreFirst);
            }
        }

        return result;
    }

    /**
     * Only 0 through 9 have drawables. Any other value returns null, which getNumberDrawables
     * relies on to drop or replace a digit.
     */
    public static Drawable getNumberDrawable(Context context, int number){
        switch (number){
            case 0:
                return ContextCompat.getDrawable(context, R.drawable.pad_game_num_black_0);
            case 1:
                return ContextCompat.getDrawable(context, R.drawable.pad_game_num_black_1);
            case 2:
                return ContextCompat.getDrawable(context, R.drawable.pad_game_num_black_2);
            case 3:
                return ContextCompat.getDrawable(context, R.drawable.pad_game_num_black_3);
            case 4:
                return ContextCompat.getDrawable(context, R.drawable.pad_game_num_black_4);
            case 5:
                return ContextCompat.getDrawable(context, R.drawable.pad_game_num_black_5);
            case 6:
                return ContextCompat.getDrawable(context, R.drawable.pad_game_num_black_6);
            case 7:
                return ContextCompat.getDrawable(context, R.drawable.pad_game_num_black_7);
            case 8:
                return ContextCompat.getDrawable(context, R.drawable.pad_game_num_black_8);
            case 9:
                return ContextCompat.getDrawable(context, R.drawable.pad_game_num_black_9);
            default:
                return null;
        }
    }

    /**
     * Lint-only like BaseRunnerMode. setBSOCountLayout takes a plain int type without this
     * annotation, so the check does not reach that method.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BSO_COUNT_TYPE_BALL, BSO_COUNT_TYPE_STRIKE, BSO_COUNT_TYPE_OUT})
    public @interface BSOCountType {

    }

    /**
     * Values for setBSOCountLayout's type argument; any value other than BALL or STRIKE is drawn
     * with the out background.
     */
    public static final int BSO_COUNT_TYPE_BALL = 0;
    public static final int BSO_COUNT_TYPE_STRIKE = 1;
    public static final int BSO_COUNT_TYPE_OUT = 2;

    /**
     * 리소스 id 를 가져오는 메소드
     */
    public static int getResId(String variableName, Class<?> c){
        // Reads a static int field by name on a class, such as a generated R class, and returns
        // its value. The field is static, so the object passed to getInt is ignored and passing
        // the Field itself works. Any failure, such as an unknown name, prints the stack trace and
        // returns -1, which callers must check before using the id.
        try{
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Applies a text appearance style. On API 26 and up it also copies the style's four layout
     * margins onto the view's layout params; below 26 only the text appearance is applied. The
     * TypedArray is recycled on both paths.
     */
    public static void setTextAppearance(@NonNull Context context, TextView textView, int resId)
    {
        // Indices 0 to 3 of this TypedArray follow the order of the attribute array: top, left,
        // bottom, right. The getDimensionPixelSize calls below rely on that order.
        final TypedArray textAppearance
                = context.obtainStyledAttributes(resId, new int[]{
                android.R.attr.layout_marginTop,
                android.R.attr.layout_marginLeft,
                android.R.attr.layout_marginBottom,
                android.R.attr.layout_marginRight
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            textView.setTextAppearance(resId);
            try
            {
                // The cast needs a parent whose layout params extend MarginLayoutParams; otherwise
                // it throws ClassCastException, and the finally block still recycles the array. A
                // margin the style does not define keeps its current value through the default
                // argument.
                final ViewGroup.MarginLayoutParams layoutParams
                        = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                layoutParams.topMargin = textAppearance.getDimensionPixelSize(0, layoutParams.topMargin);
                layoutParams.leftMargin = textAppearance.getDimensionPixelSize(1, layoutParams.leftMargin);
                layoutParams.bottomMargin = textAppearance.getDimensionPixelSize(2, layoutParams.bottomMargin);
                layoutParams.rightMargin = textAppearance.getDimensionPixelSize(3, layoutParams.rightMargin);
                // requestLayout is needed because changing fields on the existing params object
                // does not by itself trigger a new layout.
                textView.requestLayout();
            }
            finally
            {
                textAppearance.recycle();
            }
        }
        else
        {
            // On this older path the style's margins are read but not applied.
            textView.setTextAppearance(context, resId);
            textAppearance.recycle();
        }
    }


    /**
     * URL 을 이용하여 이미지 로딩
     */
    public static void setURLImage(Context context, String url, ImageView img, int defaultDrawable){
        // The cast assumes context is an Activity; any other Context throws ClassCastException.
        // Loads are skipped once the Activity is finishing. defaultDrawable serves both as the
        // placeholder while loading and as the image on failure, and centerCrop fills the
        // ImageView's bounds, cropping whatever overflows.
        if(((Activity) context).isFinishing()){
            return;
        }
        Glide.with(context).load(url)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .centerCrop()
                .into(img);
    }

    /**
     * 플레이어 기존 비율로 만들어 주기
     */
    public static int getOriginalPlayerViewHeight(int width){
        // Integer math truncates: a width of 1000 gives 9000 / 16 = 562.
        return width * 9 / 16;
    }

    /**
     * 플레이어 기존 비율로 만들어 주기
     */
    public static int getOriginalPlayerViewWidth(int height){
        // Also truncating, so the two helpers do not round-trip: 562 gives 8992 / 9 = 999, one
        // less than the width that produced it.
        return height * 16 / 9;
    }


    /**
     * 플레이어 셋팅에서 사용하는 배수 설정 문구를 만듭니다
     * 마지막 두 글자만 다른 사이즈로 설정합니다.
     */
    public static SpannableStringBuilder getRateSettingStringBuilder(@NonNull Context context, String rateTxt) {
        // rateTxt needs more than two characters. One character makes a negative index, and two
        // make a zero-length exclusive first span; either way setSpan throws. For a five-character
        // text, characters 0 to 2 get m40dp and 3 to 4 get m30dp.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(rateTxt);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m40dp)), 0, rateTxt.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.m30dp)), rateTxt.length() - 2, rateTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * BSO 레이아웃 처리
     *
     * @param type  0 ball, 1 strike, 2 out
     */
    public static void setBSOCountLayout(int count, LinearLayout ball1, LinearLayout ball2, LinearLayout ball3, int type) {
        // Fills the three indicators from the left. For example, count 2 with BALL gives ball1 and
        // ball2 the ball background and clears ball3. A count of 0, above 3 or negative, or one
        // for which BaseballUtils.isNull returns true, clears all three. Every branch sets all
        // three views, so none keeps a background from an earlier call.
        if (BaseballUtils.isNull(count) || count == 0) {
            ball1.setBackgroundResource(R.drawable.bb_5g_score_none_count_background);
            ball2.setBackgroundResource(R.drawable.bb_5g_score_none_count_background);
            ball3.setBackgroundResource(R.drawable.bb_5g_score_none_count_background);
        } else if (count == 1) {
            // Any type other than BALL or STRIKE falls through to the out background; the same
            // holds in the two-count and three-count branches.
            if (type == BSO_COUNT_TYPE_BALL) {
                ball1.setBackgroundResource(R.drawable.bb_5g_score_ball_count_background);
            } else if (type == BSO_COUNT_TYPE_STRIKE) {
                ball1.setBackgroundResource(R.drawable.bb_5g_score_strike_count_background);
            } else {
                ball1.setBackgroundResource(R.drawable.bb_5g_score_out_count_background);
            }

            ball2.setBackgroundResource(R.drawable.bb_5g_score_none_count_background);
            ball3.setBackgroundResource(R.drawable.bb_5g_score_none_count_background);
        } else if (count == 2) {
            if (type == BSO_COUNT_TYPE_BALL) {
                ball1.setBackgroundResource(R.drawable.bb_5g_score_ball_count_background);
                ball2.setBackgroundResource(R.drawable.bb_5g_score_ball_count_background);
            } else if (type == BSO_COUNT_TYPE_STRIKE) {
                ball1.setBackgroundResource(R.drawable.bb_5g_score_strike_count_background);
                ball2.setBackgroundResource(R.drawable.bb_5g_score_strike_count_background);
            } else {
                ball1.setBackgroundResource(R.drawable.bb_5g_score_out_count_background);
                ball2.setBackgroundResource(R.drawable.bb_5g_score_out_count_background);
            }

            ball3.setBackgroundResource(R.drawable.bb_5g_score_none_count_background);
        } else if (count == 3) {
            if (type == BSO_COUNT_TYPE_BALL) {
                ball1.setBackgroundResource(R.drawable.bb_5g_score_ball_count_background);
                ball2.setBackgroundResource(R.drawable.bb_5g_score_ball_count_background);
                ball3.setBackgroundResource(R.drawable.bb_5g_score_ball_count_background);
            } else if (type == BSO_COUNT_TYPE_STRIKE) {
                ball1.setBackgroundResource(R.drawable.bb_5g_score_strike_count_background);
                ball2.setBackgroundResource(R.drawable.bb_5g_score_strike_count_background);
                ball3.setBackgroundResource(R.drawable.bb_5g_score_strike_count_background);
            } else {
                ball1.setBackgroundResource(R.drawable.bb_5g_score_out_count_background);
                ball2.setBackgroundResource(R.drawable.bb_5g_score_out_count_background);
                ball3.setBackgroundResource(R.drawable.bb_5g_score_out_count_background);
            }
        } else {
            ball1.setBackgroundResource(R.drawable.bb_5g_score_none_count_background);
            ball2.setBackgroundResource(R.drawable.bb_5g_score_none_count_background);
            ball3.setBackgroundResource(R.drawable.bb_5g_score_none_count_background);
        }
    }

    /**
     * Takes the new Configuration an Activity receives on a change. It pushes orientation,
     * rotation, the multi-window flag and the pixel size into BaseballUIUtils, and recomputes fold
     * state through PhoneConfigInfo. It then sends PlayerInterface at most one event, either a
     * fold change or a layout-size change.
     */
    public static void changeConfiguration(Activity activity, Configuration newConfig) {
        DisplayMetrics tempMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(tempMetrics);
        // density comes from the current display metrics, not from newConfig, and converts the dp
        // sizes to pixels with truncation: 411 dp at density 2.625 gives 1078 px.
        float density = tempMetrics.density;
        float oriDensityDPI = newConfig.densityDpi;
        // The previous size, multi-window flag and unfolding state are read before the setters and
        // setIsFoldableUnFolding_new below. These reads must stay ahead of those calls to hold the
        // earlier values for the comparisons at the end.
        int beforeWidth = BaseballUIUtils.getScreenWidth();
        int beforeHeight = BaseballUIUtils.getScreenHeight();
        int tempWidth = (int) (newConfig.screenWidthDp * density);
        int tempHeight = (int) (newConfig.screenHeightDp * density);
        // Both multi-window values come from the same getter before any setter runs; below API 24
        // isNewMultiWindow stays false.
        boolean multiwindowMode = BaseballUIUtils.isIsInMultiwindowMode();
        boolean isNewMultiWindow = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isNewMultiWindow = BaseballUIUtils.isIsInMultiwindowMode();
        }
        boolean beforeUnfolding = PhoneConfigInfo.isFoldableDeviceUnfolding();
        int nowSmallestWdth = newConfig.smallestScreenWidthDp;

        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        CLog.d("onConfigurationChanged..  density : " + density
                + " / densityDpi : " + oriDensityDPI / DisplayMetrics.DENSITY_DEFAULT
                + " / screenWidth : " + beforeWidth + " / screenHeight : " + beforeHeight
                + " / newScreenWidth : " + tempWidth + " / newScreenHeight : " + tempHeight
                + " / multiWindowMode : " + multiwindowMode + " / isNewMultiWindow : " + isNewMultiWindow
                + " / rotation : " + rotation + " / orientation : " + newConfig.orientation
                + " / activity : " + activity + " / Ori DIP : " + oriDensityDPI + " / nowSmallestWdth : " + nowSmallestWdth);

        BaseballUIUtils.setNowOrientation(newConfig.orientation);
        BaseballUIUtils.setNowRotation(rotation);
        BaseballUIUtils.setIsInMultiwindowMode(isNewMultiWindow);
        BaseballUIUtils.setScreenSizeDP(tempWidth, tempHeight);
        BaseballUIUtils.checkLandscapeDeviceSize(activity);

        // 가로 모드인데 폭이 높이보다 작으면 폭과 높이를 바꿔서 전달
        int sideWidth = tempWidth;
        // For example, a landscape configuration reporting 1080 by 2200 is passed on as 2200 by
        // 1080; portrait values go through unchanged.
        int sideHeight = tempHeight;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (tempWidth < tempHeight) {
                sideWidth = tempHeight;
                sideHeight = tempWidth;
            }
        }
        // The fold state is recomputed from the possibly swapped size, and currentUnfolding is
        // read only after this call.
        PhoneConfigInfo.setIsFoldableUnFolding_new(activity, sideWidth, sideHeight, isNewMultiWindow);
        boolean currentUnfolding = PhoneConfigInfo.isFoldableDeviceUnfolding();
        boolean isFoldingDeivce = PhoneConfigInfo.isFoldableDevice();
        boolean checkFolding = false;

        // On a foldable in multi-window mode, no fold transition is reported. Instead, if the
        // device was unfolded and the pixel size changed, a layout-size event is sent and the
        // method returns early, skipping the final check.
        if (isFoldingDeivce) {
            // 멀티 윈도우로 변경했을 때 처리
            if (multiwindowMode) {
                if (beforeUnfolding) {
                    if (beforeWidth != tempWidth || beforeHeight != tempHeight) {
                        PlayerInterface.onEvent(activity, PLAYER_INTERFACE_EVENT_CHANGE_LAYOUT_SIZE, "");
                        return;
                    }
                }
            } else {
                // Outside multi-window, a change in the unfolding state sends one folding event
                // with "FOLDING" or "UNFOLDING". It also sets checkFolding, which suppresses the
                // layout-size event below, so listeners get a single notification.
                if (beforeUnfolding && !currentUnfolding) {
                    PlayerInterface.onEvent(activity, PLAYER_INTERFACE_EVNET_CHANGE_FOLDING, "FOLDING");
                    checkFolding = true;
                } else if (!beforeUnfolding && currentUnfolding) {
                    PlayerInterface.onEvent(activity, PLAYER_INTERFACE_EVNET_CHANGE_FOLDING, "UNFOLDING");
                    checkFolding = true;
                }
            }
        }

        int nowOrientation = BaseballUIUtils.getOrientation();
        CLog.d("changeConfiguration : " + nowOrientation + " / " + newConfig.orientation);

        // The layout-size event needs a change in pixel size or in the multi-window flag. It also
        // requires BaseballUIUtils.getOrientation() to equal the new orientation; when they
        // differ, nothing is sent from here.
        if (!checkFolding && (beforeWidth != tempWidth || beforeHeight != tempHeight || isNewMultiWindow != multiwindowMode)) {
            if (nowOrientation == newConfig.orientation) {
                PlayerInterface.onEvent(activity, PLAYER_INTERFACE_EVENT_CHANGE_LAYOUT_SIZE, "");
            }
        }
    }

    /**
     * 멀티 윈도우 모드 알림.
     */
    public static void changeMultiwindowMode(Activity activity, boolean tempMultiMode) {
        // The previous flag is read before it is overwritten, so the event fires only on an actual
        // change; two calls with the same value send at most one event.
        boolean multiwindowMode = BaseballUIUtils.isIsInMultiwindowMode();
        CLog.d("changeMultiwindowMode..  multiWindowMode : " + multiwindowMode + " / isNewMultiWindow : " + tempMultiMode);

        BaseballUIUtils.setIsInMultiwindowMode(tempMultiMode);
        // 멀티 윈도우로 변경했을 때 처리
        if (multiwindowMode != tempMultiMode) {
            PlayerInterface.onEvent(activity, PLAYER_INTERFACE_EVENT_CHANGE_LAYOUT_SIZE, "");
        }
    }

    /**
     * Posts its work with runOnUiThread because window and decor-view changes must run on the UI
     * thread, so callers may be on any thread. System UI flags are set only when isSoftKey or
     * isEdgeModel is true, but FLAG_FULLSCREEN is added in every case.
     */
    public static void hideNavigation(Activity activity) {
        CLog.d("BBUIUtils hideNavigation");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (BaseballUIUtils.isSoftKey || BaseballUIUtils.isEdgeModel) {
                    int viewVisibility = 0;
                    // Flags depend on API level. From 19 up, navigation is hidden with sticky
                    // immersive mode plus fullscreen, so a swipe shows the bars only briefly. On
                    // 16 to 18 navigation is hidden and fullscreen set, on 14 and 15 navigation is
                    // only hidden, and below 14 nothing is set here.
                    if (Build.VERSION.SDK_INT >= 19) {
                        viewVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                        viewVisibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;


                        // This work only for android 4.4+
                        activity.getWindow().getDecorView().setSystemUiVisibility(viewVisibility);
                    } else if (Build.VERSION.SDK_INT >= 16) {
                        viewVisibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

                        activity.getWindow().getDecorView().setSystemUiVisibility(viewVisibility);
                    } else if (Build.VERSION.SDK_INT >= 14) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }

                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });
    }

    /**
     * Runs directly rather than through runOnUiThread, so callers must already be on the UI
     * thread. Setting visibility to 0 clears every system UI flag, including any not set by
     * hideNavigation. FLAG_FULLSCREEN is cleared only when isRemoveFullScreenFlag is true.
     */
    public static void showNavigation(Activity activity, boolean isRemoveFullScreenFlag) {
        CLog.d("BBUIUtils showNavigation");
        int viewVisibility = 0;
        activity.getWindow().getDecorView().setSystemUiVisibility(viewVisibility);

        if (isRemoveFullScreenFlag) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Turns off child clipping on v itself, if it is a ViewGroup, and on each ancestor View, so a
     * child can draw outside its parents' bounds. The climb stops at a view with no parent, which
     * is left unchanged, or after a view whose parent is not a View.
     */
    public static void disableClipOnParents(View v) {
        if (v.getParent() == null) {
            return;
        }

        if (v instanceof ViewGroup) {
            ((ViewGroup) v).setClipChildren(false);
        }
        if (v.getParent() instanceof View) {
            disableClipOnParents((View) v.getParent());
        }
    }
}
