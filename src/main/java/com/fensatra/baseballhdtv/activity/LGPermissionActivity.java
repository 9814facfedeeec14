/*
 * Explains why phone permissions are needed and asks for them when OK is tapped. Cancel finishes
 * with RESULT_CANCELED. The result is RESULT_OK, recorded through
 * DataUtil.setPermissionGranted(true), when nothing is left to ask for or when every requested
 * permission comes back granted. If a denial can no longer be asked about again, a popup is shown
 * that can open the app's settings page, and the screen then closes as cancelled.
 */
package com.fensatra.baseballhdtv.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.ui.BBActivity;
import com.fensatra.baseball_common.ui.CustomFontUtil;
import com.fensatra.baseballhdtv.R;
import com.fensatra.baseballhdtv.databinding.ActivityLgpermissionBinding;
import com.fensatra.baseballhdtv.util.PopupUtil;
import com.fensatra.baseballhdtv.view.BaseballPermissionDialog;

import java.util.ArrayList;

public class LGPermissionActivity extends BBActivity implements View.OnClickListener{

    static final String STR_LIST_MANDATORY[][] = {
            {"서비스 이용을 위해 아래 권한에 반드시 동의가 필요합니다. 동의하시면 서비스를 정상적으로 이용할 수 있습니다.", ""},
            {"전화", "휴대폰 번호 확인을 통해 서비스를 로그인 없이 바로 이용하실 수 있습니다.\n영상 시청 중 전화가 왔을 때 바로 확인하고 통화하실수 있습니다."}
    };

    static final String STR_LIST_OPTIONAL[][] = {
    };

    public static String[][] STR_LIST;
    public static final int ACTIVITY_REQUEST_CODE = 2020;

    private ActivityLgpermissionBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_lgpermission);

        // Uses the same orientation rule as the guide: portable IPTV devices get sensor landscape
        // and all others portrait.
        if (PhoneConfigInfo.isPortableIptvDevice(this)) {
            BaseballUIUtils.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            BaseballUIUtils.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mBinding.btnCancel.setOnClickListener(this);
        mBinding.btnOk.setOnClickListener(this);

        // Colors the fixed character ranges [0,2) and [19,21) of the layout's text. Editing that
        // string shifts which characters get colored, and text shorter than 21 characters makes
        // setSpan throw IndexOutOfBoundsException.
        SpannableStringBuilder helpText1Builder = new SpannableStringBuilder(mBinding.helpText1.getText().toString());
        helpText1Builder.setSpan(new ForegroundColorSpan(Color.parseColor("#c10a3a")), 0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helpText1Builder.setSpan(new ForegroundColorSpan(Color.parseColor("#c10a3a")), 19,21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBinding.helpText1.setText(helpText1Builder);

        mBinding.btnOk.setNotoSansType(this, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        mBinding.btnCancel.setNotoSansType(this, CustomFontUtil.TYPE_FONT_NOTO_SANS_MEDIUM);

        mBinding.title2.removeWordWrap();
        mBinding.permissionDesc.removeWordWrap();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.btnCancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (viewId == R.id.btnOk) {
            requestPermissionProcess();
        }
    }

    /**
     * Requests only the permissions not yet granted. If none remain, for example after the user
     * granted them in system settings, it finishes with success without showing the system dialog.
     */
    public void requestPermissionProcess() {
        ArrayList<String> dangerousPermissions = new ArrayList<>();
        ArrayList<String> permissionsToRequest = new ArrayList<>();

        dangerousPermissions.add(Manifest.permission.READ_PHONE_STATE);
        // READ_PHONE_NUMBERS is a separate runtime permission from Android 11 (API 30) on, so it
        // is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dangerousPermissions.add(Manifest.permission.READ_PHONE_NUMBERS);
        }

        for (int i = 0; i < dangerousPermissions.size(); i++) {
            int result = ActivityCompat.checkSelfPermission(this, dangerousPermissions.get(i));
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(dangerousPermissions.get(i));
            }
        }

        if (permissionsToRequest.size() > 0) {
            // Request code 0 is the only code that onRequestPermissionsResult handles.
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 0);
        } else {
            setResult(RESULT_OK);
            DataUtil.getInstance(this).setPermissionGranted(true); // "권한획득성공"으로 기록
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for any other request code are ignored and leave the screen open.
        if (requestCode == 0) {
            if (grantResults.length == 0) {
                return;
            }
            for (int i = 0; i < grantResults.length; i++) {
                // The first denial ends handling. If the user can still be asked, the screen stays
                // open so OK can be tapped again. An empty grantResults also leaves the screen
                // open.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // "다시 묻지 않음" 상태면 설정 화면 이동 팝업 표시
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        // Button type 1 opens this app's details page in system settings.
                        // Whichever button is pressed, the screen then finishes with
                        // RESULT_CANCELED, so it also closes when settings are opened.
                        PopupUtil.showPopupPermission(LGPermissionActivity.this,
                                new BaseballPermissionDialog.BaseballPermissionDialogListener() {
                                    @Override
                                    public void onClickButton(BaseballPermissionDialog.BB_POPUP_BUTTON_TYPE popupButtonType) {
                                        switch (popupButtonType) {
                                            case BB_POPUP_BUTTON_TYPE_1:
                                                LGPermissionActivity.this.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                        .setData(Uri.parse("package:" + LGPermissionActivity.this.getPackageName())));
                                                break;
                                            default:
                                                break;
                                        }

                                        setResult(RESULT_CANCELED);
                                        finish();
                                    }
                                });
                    }

                    return;
                }
            }

            // Reached only when every entry was granted, for example [GRANTED, GRANTED] for both
            // phone permissions.
            setResult(RESULT_OK);
            DataUtil.getInstance(this).setPermissionGranted(true); // "권한획득성공"으로 기록
            finish();
        }
    }
}
