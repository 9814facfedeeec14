/*
 * Applies status bar colours and maps team codes to colours. setStatusBarColorWithTeam gets a
 * value from getTeamColor, resolves it to a colour when it is a resource id, and passes it to
 * setStatusBarColor, which changes the window on the UI thread from Android M onward. The
 * getTeamColor methods return a colour resource id for the ten known codes and an already parsed
 * colour for any other code.
 */
package com.solrolio.baseballmainlib.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.solrolio.baseballmainlib.R;
import com.fensatra.baseball_common.Utils.CLog;

public class BBMainUIUtil {

    /**
     * status bar 색상 적용
     */

    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        CLog.d("setStatusBarColor : "+color);
        // Below Android M the call only logs and leaves the status bar unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Window changes must happen on the UI thread, so the work is posted there and may run
            // after this method returns.
            activity.runOnUiThread(() -> {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Clearing the translucent flag and drawing the system bar background are both
                // needed for setStatusBarColor to take effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(color);

                // 검정이 아닌 배경에서는 밝은 status bar 아이콘 대신 어두운 아이콘 사용
                int flags = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && color != Color.BLACK) {
                    // The light-status-bar flag asks for dark status bar icons. Only pure
                    // Color.BLACK keeps the light icons.
                    flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                // Passing 0 for black also clears a light-status-bar flag set by an earlier call.
                window.getDecorView().setSystemUiVisibility(flags);
            });
        }
    }

    public static void setStatusBarColorWithTeam(Activity activity, String teamCode) {
        // A known team gives a colour resource, an unknown one the default colour itself.
        int teamColor = getTeamColor(teamCode);
        setStatusBarColor(activity, teamColor == Color.parseColor("#22292a") ? teamColor : activity.getResources().getColor(teamColor));
    }

    /**
     * A null teamCode throws NullPointerException at the first equals; matching is exact and
     * case-sensitive.
     */
    public static int getTeamColor(String teamCode) {
        int teamColor = Color.parseColor("#22292a");

        if (teamCode.equals("OB")) {
            teamColor = R.color.teamColorDusan2;
        } else if (teamCode.equals("NC")) {
            teamColor = R.color.teamColorNC2;
        } else if (teamCode.equals("WO")) {
            teamColor = R.color.teamColorNexen2;
        } else if (teamCode.equals("LG")) {
            teamColor = R.color.teamColorLG2;
        } else if (teamCode.equals("HT")) {
            teamColor = R.color.teamColorKia2;
        } else if (teamCode.equals("SK")) {
            teamColor = R.color.teamColorSK2;
        } else if (teamCode.equals("HH")) {
            teamColor = R.color.teamColorHanhwa2;
        } else if (teamCode.equals("SS")) {
            teamColor = R.color.teamColorSamsung2;
        } else if (teamCode.equals("LT")) {
            teamColor = R.color.teamColorLotte2;
        } else if (teamCode.equals("KT")) {
            teamColor = R.color.teamColorKT2;
        }

        return teamColor;
    }

    /**
     * Unknown codes return the parsed value of Color.BLACK, while known codes return resource ids
     * that the caller must resolve with getColor.
     */
    public static int getTeamColor3(String teamCode) {
        int teamColor = Color.parseColor("#000000");

        if (teamCode.equals("OB")) {
            teamColor = R.color.teamColorDusan3;
        } else if (teamCode.equals("NC")) {
            teamColor = R.color.teamColorNC3;
        } else if (teamCode.equals("WO")) {
            teamColor = R.color.teamColorNexen3;
        } else if (teamCode.equals("LG")) {
            teamColor = R.color.teamColorLG3;
        } else if (teamCode.equals("HT")) {
            teamColor = R.color.teamColorKia3;
        } else if (teamCode.equals("SK")) {
            teamColor = R.color.teamColorSK3;
        } else if (teamCode.equals("HH")) {
            teamColor = R.color.teamColorHanhwa3;
        } else if (teamCode.equals("SS")) {
            teamColor = R.color.teamColorSamsung3;
        } else if (teamCode.equals("LT")) {
            teamColor = R.color.teamColorLotte3;
        } else if (teamCode.equals("KT")) {
            teamColor = R.color.teamColorKT3;
        }

        return teamColor;
    }

}
