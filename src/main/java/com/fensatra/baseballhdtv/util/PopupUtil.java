/*
 * Builds each app popup by pairing a fixed title and fixed button labels with a body text read
 * from string resources. It then hands them to BBPopupUtil or, for the permission notice, to
 * BaseballPermissionDialog. Every helper is static and needs only an activity: its resources
 * supply the body, and its support fragment manager hosts the permission dialog. Two
 * BBPopupUtil.showPopupDialog overloads are used. The seven-argument one takes content before the
 * header, and the eleven-argument one takes the header before the content plus a checked flag, a
 * fixed -1 and an optional dismiss listener. Button results reach the caller only through the
 * listener passed in.
 */
package com.fensatra.baseballhdtv.util;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import com.fensatra.baseballhdtv.R;
import com.fensatra.baseballhdtv.view.BaseballPermissionDialog;

public class PopupUtil {

    /**
     * Uses the eleven-argument overload so the caller's dismiss listener is attached; the checked
     * flag is always true here, and the null second label leaves a single confirm button.
     */
    public static void showPopupNetworkLTE(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener commonDialogListener, DialogInterface.OnDismissListener onDismissListener) {
        String title = "알림";
        String content = activity.getResources().getString(R.string.popup_message_network_lte);
        String headerString = null;
        String message = "확인";
        String messageSub = null;
        boolean isChecked = true;
        BBPopupUtil.showPopupDialog(activity, title, headerString, content, messageSub, message, null, isChecked, -1, commonDialogListener, onDismissListener);
    }

    /**
     * Two-button error popup with a secondary line from its own resource;
     * showPopupWithDismissDialog receives the settings label before the cancel label, and the
     * caller's dismiss listener is forwarded.
     */
    public static void showPopupNetworkDisconnect(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener commonDialogListener, DialogInterface.OnDismissListener onDismissListener) {
        String title = "오류";
        String content = activity.getResources().getString(R.string.popup_message_network_disconnect);
        String subMsg = activity.getResources().getString(R.string.popup_message_network_disconnect_sub);
        String message = "설정";
        String message2 = "취소";
        BBPopupUtil.showPopupWithDismissDialog(activity, title, content, subMsg, message, message2, commonDialogListener, onDismissListener);
    }

    /**
     * Same call as the disconnect popup except that null fills the secondary-message slot.
     */
    public static void showPopupAirplane(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener commonDialogListener, DialogInterface.OnDismissListener onDismissListener) {
        String title = "오류";
        String content = activity.getResources().getString(R.string.popup_message_airplane);
        String message = "설정";
        String message2 = "취소";
        BBPopupUtil.showPopupWithDismissDialog(activity, title, content, null, message, message2, commonDialogListener, onDismissListener);
    }

    /**
     * The roaming popups share the seven-argument overload with a null header and a null second
     * label, leaving one confirm button and no dismiss listener.
     */
    public static void showPopupRoaming(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener commonDialogListener) {
        String title = "오류";
        String content = activity.getResources().getString(R.string.popup_message_roaming);
        String subTitle = null;
        String message = "확인";
        String message2 = null;
        BBPopupUtil.showPopupDialog(activity, title, content, subTitle, message, message2, commonDialogListener);
    }

    public static void showPopupRoamingServiceNotAllows(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener commonDialogListener) {
        String title = "오류";
        String content = activity.getResources().getString(R.string.popup_message_roaming_service_not_allows);
        String subTitle = null;
        String message = "확인";
        String message2 = null;
        BBPopupUtil.showPopupDialog(activity, title, content, subTitle, message, message2, commonDialogListener);
    }

    public static void showPopupRoamingServiceAllows(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener commonDialogListener){
        String title = "오류";
        String content = activity.getResources().getString(R.string.popup_message_roaming_service_allows);
        String subTitle = null;
        String message = "확인";
        String message2 = null;
        BBPopupUtil.showPopupDialog(activity, title, content, subTitle, message, message2, commonDialogListener);
    }

    /**
     * Same single-button shape as the roaming popups; only the body resource differs.
     */
    public static void showPopupNetworkError(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener commonDialogListener) {
        String title = "오류";
        String content = activity.getResources().getString(R.string.popup_message_network_error);
        String headerString = null;
        String message = "확인";
        String messageSub = null;

        BBPopupUtil.showPopupDialog(activity, title, content, headerString, message, messageSub, commonDialogListener);
    }

    /**
     * Bypasses BBPopupUtil: a fresh BaseballPermissionDialog gets the caller's button listener and
     * is shown through a new transaction from the activity's support fragment manager, which the
     * dialog's show commits.
     */
    public static void showPopupPermission(AppCompatActivity activity, BaseballPermissionDialog.BaseballPermissionDialogListener onClickListener) {
        String message = activity.getResources().getString(R.string.popup_message_permission);

        BaseballPermissionDialog baseballPermissionDialog = new BaseballPermissionDialog();
        baseballPermissionDialog.setOnClickListener(onClickListener);

        baseballPermissionDialog.show(activity.getSupportFragmentManager().beginTransaction());
    }

    /**
     * Offers update and cancel buttons; which one was pressed is reported only through the
     * listener, since no dismiss listener is attached.
     */
    public static void showPopupMajorUpdate(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener commonDialogListener) {
        String title = "알림";
        String content = activity.getResources().getString(R.string.popup_message_major_update);
        String subMsg = null;
        String message = "업데이트";
        String message2 = "취소";

        BBPopupUtil.showPopupDialog(activity, title, content, subMsg, message, message2, commonDialogListener);
    }

    /**
     * The caller's isChecked goes unchanged into the eleven-argument overload with a null sub
     * message and a null dismiss listener, and the second button carries the later label.
     */
    public static void showPopupMinorUpdate(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener commonDialogListener, boolean isChecked) {
        String title = "알림";
        String content = activity.getResources().getString(R.string.popup_message_minor_update);
        String headerString = null;
        String message = "업데이트";
        String messageSub = "나중에";

        BBPopupUtil.showPopupDialog(activity, title, headerString, content, null, message, messageSub, isChecked, -1, commonDialogListener, null);
    }

    /**
     * Arguments fill the same positions as the other seven-argument calls: the resource text lands
     * in the content slot and only the left label is set.
     */
    public static void showNoSim(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener commonDialogListener){
        String title = "오류";
        String message = activity.getResources().getString(R.string.popup_message_no_sim);
        String messageHeader = null;
        String messageLeft = "확인";
        String messageRight = null;

        BBPopupUtil.showPopupDialog(activity, title, message, messageHeader, messageLeft, messageRight, commonDialogListener);
    }
}
