/*
 * Builds and shows the app's common popup dialogs. Each preset method fills in a fixed title, a
 * message (a literal or a string resource) and button labels, then delegates to a showPopupDialog
 * overload. Every overload ends in the eleven-argument showPopupDialog, which hands all values to
 * BaseballCommonDialogBuilder and shows the dialog through a new transaction from the activity's
 * support fragment manager. No state is kept between calls: button results go to the supplied
 * listener, and the dialog is returned so callers can hold on to it.
 */
package com.fensatra.baseball_common.Utils;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.fensatra.baseball_common.R;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import com.fensatra.baseball_common.ui.BaseballCommonDialogBuilder;

public class BBPopupUtil {

    public static void showPopupOverlay(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener listener) {
        String title = "알림";
        String message = "백그라운드 재생 사용";
        String btnName = activity.getResources().getString(R.string.bb_popup_msg_overlay);
        String btnName1 = "설정";
        String btnName2 = "취소";

        // By argument position, the local title becomes the fragment tag, message becomes the
        // dialog title and the resource string held in btnName becomes the body text. Sub text is
        // null, the checkbox is off and -1 is passed as imgResId, the same value the overloads
        // without an image use.
        showPopupDialog(activity, title, message, btnName, null, btnName1, btnName2, false, -1, listener, null);
    }

    public static void showPopupOverlay2(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener listener) {
        String title = "알림";
        String content = activity.getResources().getString(R.string.bb_popup_msg_overlay2);
        String btnName1 = "설정";
        String btnName2 = "나중에";

        showPopupDialog(activity, title, content, btnName1, btnName2, listener);
    }

    public static void showPopupPlayErrorFiveChannel(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener listener) {
        String title = "알림";
        String content = activity.getResources().getString(R.string.bb_popup_fiveCH_oneCH_error2);
        String btnName1 = "확인";
        // An empty second label is passed where the preset wants a single button; the dialog class
        // decides how an empty name is rendered.
        String btnName2 = "";

        showPopupDialog(activity, title, content, btnName1, btnName2, listener);
    }

    public static void showPopupDataSaver(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener listener) {
        String title = "알림";
        String content = activity.getResources().getString(R.string.bb_popup_message_data_saver);
        String btnName1 = "설정";
        String btnName2 = "취소";

        showPopupDialog(activity, title, content, btnName1, btnName2, listener);
    }

    public static void showPoupupLogin(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener listener) {
        String title = "알림";
        String content = activity.getResources().getString(R.string.bb_popup_message_login);
        String btnName1 = "확인";
        String btnName2 = "취소";

        showPopupDialog(activity, title, content, btnName1, btnName2, listener);
    }

    public static void showNotPaired(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener listener) {
        String title = "U+tv 이어보기";
        String content = activity.getResources().getString(R.string.bb_popup_message_not_paired);
        String btnName1 = "U+tv 연결하기";
        String btnName2 = "취소";

        showPopupDialog(activity, title, content, btnName1, btnName2, listener);
    }

    public static void showPopupConfigurationChanged(AppCompatActivity activity, BaseballCommonDialog.BaseballCommonDialogListener listener) {
        String title = "알림";
        String content = activity.getResources().getString(R.string.bb_popup_message_configuration_changed);
        String btnName1 = "확인";
        String btnName2 = "";

        showPopupDialog(activity, title, content, btnName1, btnName2, listener);
    }

    /**
     *
     * Shows an error popup, or only a toast when no button list is given.
     *
     * @param activity
     * @param logMsg : message text
     * @param buttonList : button text
     *
     */
    public static BaseballCommonDialog showPopupBuffering(AppCompatActivity activity,
                                                          final String logMsg,
                                                          String[] buttonList,
                                                          BaseballCommonDialog.BaseballCommonDialogListener popupListener) {

        // A null button list shows only a short toast and returns null, so callers must null-check
        // the result before using the dialog.
        if(buttonList == null) {
            Toast.makeText(activity, logMsg, Toast.LENGTH_SHORT).show();
            return null;
        }

        String title = "오류발생 안내";

        String btn1 = "";
        String btn2 = "";

        // A list with fewer than two entries leaves the missing labels as empty strings: for
        // {"OK"}, btn1 is "OK", the out-of-bounds read of index 1 is swallowed and btn2 stays "".
        try {
            btn1 = buttonList[0];
            btn2 = buttonList[1];
        } catch (ArrayIndexOutOfBoundsException | NullPointerException  e) {}

        return showPopupDialog(activity, title, logMsg, btn1, btn2, popupListener);
    }


    /**
     * E2E 오류 팝업
     * @param activity
     * @param code
     */
    public static void showPopupE2EError(AppCompatActivity activity, String code, BaseballCommonDialog.BaseballCommonDialogListener listener) {
        String title = "오류";
        // The error code is substituted into the format specifiers of the resource string; if the
        // resource has none, the code is simply not shown.
        String content = String.format(activity.getResources().getString(R.string.bb_e2e_popup_msg), code);
        String btnName1 = "확인";
        // Unlike the other single-button presets, this passes null rather than "" for the second
        // label, and it reaches the builder unchanged.
        String btnName2 = null;

        showPopupDialog(activity, title, content, btnName1, btnName2, listener);
    }

    /************Dialog popup 옵션 ******/
    public static BaseballCommonDialog showPopupDialog(AppCompatActivity activity, String tag, @StringRes  int text,
                                       String btn1Name, String btn2Name,
                                       BaseballCommonDialog.BaseballCommonDialogListener listener) {


        // The resource is resolved through the application context rather than the activity, and
        // toString() turns the CharSequence into a plain String, which drops any styling spans in
        // the resource text.
        return showPopupDialog(activity, tag, null, activity.getApplicationContext().getResources().getText(text).toString(), null,
                btn1Name, btn2Name, false, -1, listener, null);
    }

    //popup 버튼 2개
    public static BaseballCommonDialog showPopupDialog(AppCompatActivity activity, String tag, String text,
                                       String btn1Name, String btn2Name,
                                       BaseballCommonDialog.BaseballCommonDialogListener listener) {
        // The second argument becomes the fragment tag and the dialog title is left null, so the
        // title strings in the presets reach the dialog only as its tag.
        return showPopupDialog(activity, tag, null, text, null, btn1Name, btn2Name, false, -1, listener, null);
    }

    //popup 버튼 2개 + sub text
    public static BaseballCommonDialog showPopupDialog(AppCompatActivity activity, String tag, String text, String subText,
                                       String btn1Name, String btn2Name,
                                       BaseballCommonDialog.BaseballCommonDialogListener listener) {
        return showPopupDialog(activity, tag, null, text, subText, btn1Name, btn2Name, false, -1, listener, null);
    }

    //popup 버튼 2개 + sub text + dismiss Listener
    public static BaseballCommonDialog showPopupWithDismissDialog(AppCompatActivity activity, String tag, String text, String subText,
                                       String btn1Name, String btn2Name,
                                       BaseballCommonDialog.BaseballCommonDialogListener listener,
                                       DialogInterface.OnDismissListener dismissListener) {
        return showPopupDialog(activity, tag, null, text, subText, btn1Name, btn2Name, false, -1, listener, dismissListener);
    }

    //popup 버튼 2개 + sub text + img resource
    public static BaseballCommonDialog showPopupDialog(AppCompatActivity activity, String tag, String text, String subText,
                                       String btn1Name, String btn2Name, int imgResId,
                                       BaseballCommonDialog.BaseballCommonDialogListener listener) {
        // The only two-button overload that forwards a real image id; the others pass -1.
        return showPopupDialog(activity, tag, null, text, subText, btn1Name, btn2Name, false, imgResId, listener, null);
    }

    public static BaseballCommonDialog showPopupDialog(AppCompatActivity activity, String tag, String title, String text,
                                       String subText, String btn1Name, String btn2Name, boolean checkbox,
                                       int imgResId,
                                       BaseballCommonDialog.BaseballCommonDialogListener listener,
                                       DialogInterface.OnDismissListener dismissListener) {

        // Every parameter is passed to the builder as is, with no defaults filled in here, so null
        // or empty values are left for the dialog to handle.
        BaseballCommonDialog dialog = new BaseballCommonDialogBuilder()
                .tag(tag)
                .title(title)
                .text(text)
                .subText(subText)
                .btn1Name(btn1Name)
                .btn2Name(btn2Name)
                .checkBox(checkbox)
                .imageResId(imgResId)
                .resultListener(listener)
                .dismissListener(dismissListener)
                .build();

        // Each call begins its own transaction and hands it to show(FragmentTransaction); no
        // transaction is reused across dialogs.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        dialog.show(transaction);

        return dialog;
    }
}
