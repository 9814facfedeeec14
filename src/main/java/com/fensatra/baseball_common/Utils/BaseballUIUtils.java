/*
 * Static store for screen size, rotation and orientation state shared across the app.
 * checkLandscapeDeviceSize measures the display through getLandscapeDeviceSize, which also sets
 * the soft-key and edge flags, and keeps the result in lcdWidth/lcdHeight; setScreenSizeDP stores
 * a separate size that the usable-size getters return in multi-window mode. Rotation and
 * orientation are kept as current and previous pairs, seeded by initRotationAndOrientation and
 * shifted by the setNow setters. The size getters return 0 until their setter has run.
 */
package com.fensatra.baseball_common.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.R;

import java.lang.reflect.Method;

public class BaseballUIUtils {
    private static int nowRotation = Surface.ROTATION_0;
    private static int rotation = Surface.ROTATION_0;
    private static int nowOrientation = Configuration.ORIENTATION_PORTRAIT;
    private static int orientation = Configuration.ORIENTATION_PORTRAIT;
    private static int lcdWidth = 0;
    private static int lcdHeight = 0;
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * Reset and recomputed by every getLandscapeDeviceSize call.
     */
    public static boolean isSoftKey = false;
    public static boolean isEdgeModel = false;
    private static boolean isInnerService = false;
    private static boolean isInMultiwindowMode = false;

    public static boolean isIsInnerService() {
        return isInnerService;
    }

    public static void setIsInnerService(boolean isInnerService) {
        BaseballUIUtils.isInnerService = isInnerService;
    }

    public static boolean isIsInMultiwindowMode() {
        return isInMultiwindowMode;
    }

    public static void setIsInMultiwindowMode(boolean isInMultiwindowMode) {
        BaseballUIUtils.isInMultiwindowMode = isInMultiwindowMode;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static void setScreenSizeDP(int screenWidth, int screenHeight) {
        BaseballUIUtils.screenWidth = screenWidth;
        BaseballUIUtils.screenHeight = screenHeight;
    }
    public static int getPortraitScreenWidth() {
        // In landscape the stored height is returned, taken as the width the screen has in
        // portrait.
        if(getNowOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            return getScreenHeight();
        } else {
            return getScreenWidth();
        }
    }

    /**
     * Outside multi-window mode this is always true; inside it, only while the current orientation
     * is landscape.
     */
    public static boolean checkEnableFullMode() {
        if(isIsInMultiwindowMode()) {
            return getNowOrientation() == Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return true;
        }
    }


    public static void checkLandscapeDeviceSize(Context context) {
        int[] size = BaseballUIUtils.getLandscapeDeviceSize(context);
        lcdWidth = size[0];
        lcdHeight = size[1];
    }

    /**
     * context must be an Activity, because the cast throws otherwise. On API 17+ the real size
     * comes from getRealMetrics; on 14 to 16 it comes from reflective raw-size calls, and any
     * failure there leaves 0. Below 14 both values stay 0.
     */
    public static int[] getLandscapeDeviceSize(Context context) {
        isSoftKey = false;
        int screenWidth = 0;
        int screenHeight = 0;

        isEdgeModel = ((Activity)context).getPackageManager().hasSystemFeature("com.sec.feature.cocktailbar");

        if (android.os.Build.VERSION.SDK_INT >= 14) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = windowManager.getDefaultDisplay();
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                d.getRealMetrics(realDisplayMetrics);
                screenWidth = realDisplayMetrics.widthPixels;
                screenHeight = realDisplayMetrics.heightPixels;
            }
            else if (android.os.Build.VERSION.SDK_INT >= 14) {
                try {
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    screenWidth = (Integer)mGetRawW.invoke(d);
                    screenHeight = (Integer)mGetRawH.invoke(d);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A real size that differs from the display's reported width or height counts as
            // on-screen soft keys, except on edge models.
            if(screenWidth != d.getWidth() || screenHeight != d.getHeight()) {
                if(!isEdgeModel) {
                    isSoftKey = true;
                }
            }
        }

        // For models matched by getIsNotiModel, a fixed per-model pixel count is taken off the
        // longer side: height in portrait, width otherwise. Matched models not listed lose 94, so
        // a "V409" at 1080x2340 in portrait ends at 1080x2246.
        if(BaseballUIUtils.getIsNotiModel()) {
            if(screenHeight > screenWidth) {
                if(Build.MODEL.contains("G977")) {
                    screenHeight = screenHeight - 103;
                }  else if(Build.MODEL.contains("F907")) {
                    screenHeight = screenHeight - 104;
                }  else if(Build.MODEL.contains("G973")) {
                    screenHeight = screenHeight - 149;
                }  else if(Build.MODEL.contains("N976")) {
                        screenHeight = screenHeight - 113;
                  }  else if(Build.MODEL.contains("V510")) {
                    screenHeight = screenHeight - 76;
                } else if(Build.MODEL.contains("G820")) {
                    screenHeight = screenHeight - 70;
                }else  {
                    screenHeight = screenHeight - 94;
                }
            } else {
                if(Build.MODEL.contains("G977")) {
                    screenWidth = screenWidth - 103;
                } else if(Build.MODEL.contains("F907")) {
                    screenWidth = screenWidth - 104;
                } else if(Build.MODEL.contains("G973")) {
                    screenWidth = screenWidth - 149;
                } else if(Build.MODEL.contains("N976")) {
                        screenWidth = screenWidth - 113;
                  } else if(Build.MODEL.contains("V510")) {
                    screenWidth = screenWidth - 76;
                } else if(Build.MODEL.contains("G820")) {
                    screenWidth = screenWidth - 70;
                }else  {
                    screenWidth = screenWidth - 94;
                }
            }
        }

        CLog.d("[BaseballUIUtils] check device size 최종"
                + " : width - " + screenWidth
                + " / height - " + screenHeight + " / screenWidth - " + BaseballUIUtils.screenWidth);

        return new int[] {screenWidth, screenHeight};
    }

    /**
     * 화면 크기 보정이 필요한 모델인지 여부
     * @return
     */
    public static boolean getIsNotiModel() {
        // Matching is by substring of Build.MODEL. The "F907" model counts only while
        // PhoneConfigInfo reports it as unfolded.
        boolean isNoti = false;
        String deviceName = Build.MODEL;
        if(!BaseballUtils.isNull(deviceName)
                && (deviceName.contains("G710") || deviceName.contains("G977") || deviceName.contains("G973") || deviceName.contains("V409") || deviceName.contains("V450"))) {
            isNoti = true;
        } else if(deviceName.contains("V500") || deviceName.contains("N976") || deviceName.contains("V510")) {
            isNoti = true;
        } else if(deviceName.contains("F907") && (PhoneConfigInfo.isFoldableDeviceUnfolding())) {//폴드 펼쳤을때
            isNoti = true;
        } else if (deviceName.contains("G820")|| deviceName.contains("G900")) {
            isNoti = true;
        }

        return isNoti;
    }

    public static void setScreenOrientation(final Activity activity, final int orientation) {

        // Devices that PhoneConfigInfo reports as portable IPTV keep their orientation; the
        // request is ignored.
        if(PhoneConfigInfo.isPortableIptvDevice(activity)) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            public void run() {
                CLog.d("[BaseballUIUtils] ORIENTATION // setScreenOrientation : " + orientation);
                // The orientation is requested on the UI thread, and only when it differs from the
                // current request, so repeated calls with the same value do nothing.
                if (activity.getRequestedOrientation() != orientation){
                    activity.setRequestedOrientation(orientation);
                }
            }
        });
    }

    public static int getUsableLcdWidth(boolean isConsiderOrientation) {
        // In multi-window mode the value from setScreenSizeDP is returned and the flag is ignored.
        if(BaseballUIUtils.isIsInMultiwindowMode()) {
            return screenWidth;
        }

        if(isConsiderOrientation) {
            // With the flag set, the longer stored side is returned as the landscape width;
            // 1080x2340 gives 2340.
            return lcdHeight > lcdWidth ? lcdHeight : lcdWidth;
        } else {
            return lcdWidth;
        }
    }

    public static int getLcdWidth(boolean isConsiderOrientation) {
        if(isConsiderOrientation) {
            return lcdHeight > lcdWidth ? lcdHeight : lcdWidth;
        } else {
            return lcdWidth;
        }
    }

    public static int getUsableLcdHeight(boolean isConsiderOrientation) {
        if(BaseballUIUtils.isIsInMultiwindowMode()) {
            return screenHeight;
        }

        if(isConsiderOrientation) {
            // With the flag set, the shorter stored side is returned, mirroring getUsableLcdWidth;
            // 1080x2340 gives 1080.
            return lcdHeight > lcdWidth ? lcdWidth : lcdHeight;
        } else {
            return lcdHeight;
        }
    }

    public static int getLcdHeight(boolean isConsiderOrientation) {
        if(isConsiderOrientation) {
            return lcdHeight > lcdWidth ? lcdWidth : lcdHeight;
        } else {
            return lcdHeight;
        }
    }

    public static int getNotificationSmallIcon() {
        boolean bNewIconNoti = false;
        // From API 21 the second launcher icon is used for notifications, and below it the first.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {   //5.0
            bNewIconNoti = true;
        }

        return bNewIconNoti ? R.mipmap.u_launcher2 : R.mipmap.u_launcher;
    }

    public static void setNowOrientation(int nowOrientation) {
        // The current value moves into the previous slot first: a call with LANDSCAPE while in
        // portrait leaves getOrientation at portrait and getNowOrientation at landscape.
        BaseballUIUtils.orientation = BaseballUIUtils.nowOrientation;
        BaseballUIUtils.nowOrientation = nowOrientation;
    }

    public static int getNowOrientation() {
        return nowOrientation;
    }

    public static int getOrientation() {
        return orientation;
    }


    public static void setNowRotation(int nowRotation) {
        // Same shift as setNowOrientation: getRotation then holds the value that was current
        // before this call.
        BaseballUIUtils.rotation = BaseballUIUtils.nowRotation;
        BaseballUIUtils.nowRotation = nowRotation;
    }


    public static int getRotation() {
        return rotation;
    }

    public static int getNowRotation() {
        return nowRotation;
    }

    /**
     * Sets current and previous to the same values, so no change is seen until the next setNow
     * call.
     */
    public static void initRotationAndOrientation(int rotation, int orientation) {
        BaseballUIUtils.rotation = rotation;
        BaseballUIUtils.nowRotation = rotation;

        BaseballUIUtils.orientation = orientation;
        BaseballUIUtils.nowOrientation = orientation;

    }

    public static String getMyTeamCode(int bbPref){
        String team = "";
        // Maps preference values 0 to 9 to two-letter codes; any other value returns "".
        switch (bbPref) {
            case 0:
                team = "LG";
                break;
            case 1:
                team = "OB";
                break;
            case 2:
                team = "HH";
                break;
            case 3:
                team = "HT";
                break;
            case 4:
                team = "WO";
                break;
            case 5:
                team = "KT";
                break;
            case 6:
                team = "LT";
                break;
            case 7:
                team = "NC";
                break;
            case 8:
                team = "SS";
                break;
            case 9:
                team = "SK";
                break;
            default:
                break;

        }
        return team;
    }
}
