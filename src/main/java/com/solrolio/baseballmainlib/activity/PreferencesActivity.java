/*
 * A debug settings screen that reads and writes values through BBPrefDataProvider: two web UI
 * server addresses, a list of items shown by BBPrefAdapter, and one server-type value per key,
 * stored as "0", "1" or "2". The button handlers set in onCreate open diagnostic popups for
 * network and display, launch the library with fixed test start info, or pick server types through
 * two chained dialogs. The boolean finishFlag is shared between the first server dialog's click
 * listeners and its dismiss listener, so that picking an entry ends the screen once that dialog
 * closes. saveAndFinish is the common exit: it writes the address fields and the laid-out list
 * rows to preferences, removes and releases the player, and then calls finishAffinity.
 */
package com.solrolio.baseballmainlib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolio.baseballmainlib.BaseballLibraryInterface;
import com.solrolio.baseballmainlib.BaseballStartInfoBuilder;
import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.databinding.BbActivityPreferencesBinding;
import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.preferencesdata.BBPrefDataProvider;
import com.fensatra.baseball_common.service.HMSManager;

import cudo.co.kr.baseballkey.baseballKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.solrolio.player.cudoplayercontroller.utils.CudoUtils;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;

public class PreferencesActivity extends AppCompatActivity {

    private BbActivityPreferencesBinding mBinding;

    /**
     * Reset to false each time the server dialog opens and set to true once a key is picked; the
     * dismiss listener reads it to decide whether to save and exit.
     */
    private boolean finishFlag = false;

    /**
     * Created on the first network popup on Android Q or later, then kept and reused for later
     * update requests.
     */
    TelephonyManager.CellInfoCallback mCellInfoCallback;

    /**
     * Its rows are read back by adapter position in saveAndFinish, so the row order must match
     * BBPrefDataProvider.getPrefItems().
     */
    protected BBPrefAdapter mAdapter;

    /**
     * Shows each server-type key with its stored value as a coloured label; the value is read
     * fresh in every getView, so notifyDataSetChanged after a save is enough to update the labels.
     */
    class PrefServerListAdapter extends ArrayAdapter<String> {

        public PrefServerListAdapter(Context context, @NonNull int resource, String[] objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = null;
            // A holder is only built for a newly inflated view; a recycled view already carries
            // its holder in the tag, which is why the tag is read after both branches.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.pref_server_item, null);
                ViewHolder holder = new ViewHolder();
                holder.txt1 = view.findViewById(R.id.prefServerItemText1);
                holder.txt2 = view.findViewById(R.id.prefServerItemText2);

                view.setTag(holder);
            } else {
                view = convertView;
            }

            ViewHolder holder = (ViewHolder) view.getTag();

            // The array entry itself is the preference key; an unset key falls back to "0" and so
            // shows the first label in green.
            String prev = BBPrefDataProvider.getPref(PreferencesActivity.this, getItem(position), "0");

            if ("0".equals(prev)) {
                holder.txt1.setText("상용");
                holder.txt1.setTextColor(Color.GREEN);
            } else if ("1".equals(prev)) {
                holder.txt1.setText("검수");
                holder.txt1.setTextColor(Color.YELLOW);
            } else if ("2".equals(prev)) {
                holder.txt1.setText("개발");
                holder.txt1.setTextColor(Color.RED);
            } else {
                holder.txt1.setText("?");
                holder.txt1.setTextColor(Color.MAGENTA);
            }
            holder.txt2.setText(getItem(position));


            return view;
        }

        class ViewHolder {
            TextView txt1;
            TextView txt2;
        }
    }

    /**
     * Built on the first server dialog and reused afterwards; the value dialog's dismiss listener
     * also notifies it.
     */
    PrefServerListAdapter myAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed on entry and pans the window instead of resizing it when an
        // address field is focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mBinding = DataBindingUtil.setContentView(this, R.layout.bb_activity_preferences);

        BBPrefDataProvider.initCheck(this);//디버깅용 설정
        // An unset key gives an empty string, so the address field starts blank.
        String uri1 = BBPrefDataProvider.getPref(this, "PREF_URI1", "");
        String uri2 = BBPrefDataProvider.getPref(this, "PREF_URI2", "");

        mBinding.prefWebuiServer1Address.setText(uri1);
        mBinding.prefWebuiServer2Address.setText(uri2);

        mAdapter = new BBPrefAdapter();
        // The context is handed over before the adapter is attached to the list.
        mAdapter.setContext(PreferencesActivity.this);
        mBinding.prefListView.setAdapter(mAdapter);
        mBinding.prefListView.setLayoutManager(new LinearLayoutManager(PreferencesActivity.this));
        mAdapter.notifyDataSetChanged();


        mBinding.prefSaveBtn.setOnClickListener(v -> { saveAndFinish(); });

        mBinding.prefInfoIp.setText(BPUtils.getIPAddress(true));

        mBinding.prefSendLogBtn.setOnClickListener(v -> {
            HMSManager.getInstance().send_LogFileForCTQ(this);
        });

        mBinding.prefNetInfoBtn.setOnClickListener(v -> {
            showNetInfoPopup();
        });

        mBinding.prefTestLibraryCallBtn.setOnClickListener(v -> {
            showLibraryMain();
        });

        mBinding.prefTestDisplayInfo.setOnClickListener(v -> {
            showDisplayInfo();
        });

        mBinding.prefServerTypesNewBtn.setOnClickListener((v) -> {
            showServerTypeSelectDialog();
        });

        // Writes "0" to every server-type key, so each one shows the green first label, then exits
        // through saveAndFinish, which also stores the current address fields and list rows.
        mBinding.prefServerTypesNewBtnInit.setOnClickListener((v) -> {
            for (int i = 0; i < BBPrefDataProvider.PREF_SERVER_TYPE_ARRAY.length; i++) {
                String prefKey = BBPrefDataProvider.PREF_SERVER_TYPE_ARRAY[i];
                BBPrefDataProvider.savePref(this, prefKey, "0");
            }
            Toast.makeText(this, "API 서버 설정이 초기화되었습니다. 재시작 해주세요.", Toast.LENGTH_LONG).show();
            saveAndFinish();
        });
    }

    /**
     * Maps the pressed button to an index from 0 to 2 for baseballKey.getMainUrl; the fourth
     * button, or any other view, leaves url empty and clears the field. The field is only written
     * to preferences in saveAndFinish.
     */
    public void onCLick_WebuiPrefBtn(View v) {
        String url = "";
        if (v.getId() == R.id.pref_webui_server1_btn_1) {
            url = baseballKey.getMainUrl(0);
        } else if (v.getId() == R.id.pref_webui_server1_btn_2) {
            url = baseballKey.getMainUrl(1);
        } else if (v.getId() == R.id.pref_webui_server1_btn_3) {
            url = baseballKey.getMainUrl(2);
        } else if (v.getId() == R.id.pref_webui_server1_btn_4) {
        }

        mBinding.prefWebuiServer1Address.setText(url);
    }

    /**
     * Only the first button fills the field, using baseballKey.getUrl_main(1); any other view
     * clears it.
     */
    public void onCLick_WebuiPrefBtn2(View v) {
        String url = "";
        if (v.getId() == R.id.pref_webui_server2_btn_1) {
            url = baseballKey.getUrl_main(1);
        } else if (v.getId() == R.id.pref_webui_server2_btn_2) {
        }

        mBinding.prefWebuiServer2Address.setText(url);
    }

    /**
     * Builds a text report of network and device state, shows it in a dialog, and on Q or later
     * also asks for a cell info update whose result only goes to the log.
     */
    private void showNetInfoPopup() {
        StringBuffer stringBuffer = new StringBuffer();
        String type = "";
        try {
            ConnectivityManager connM = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetwork = connM.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Checks are done in priority order: connected mobile gives "L", otherwise connected
            // Wi-Fi gives "W", otherwise a true 5G indicator gives "5G"; if none apply, type stays
            // empty.
            if (mobileNetwork != null && mobileNetwork.getState() == NetworkInfo.State.CONNECTED) {
                type = "L";
            } else {
                NetworkInfo wifiNetwork = connM.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetwork != null && wifiNetwork.getState() == NetworkInfo.State.CONNECTED) {
                    type = "W";
                } else {
                    boolean is5GIndicator = FGManager.getInstance().is5GIndicator();
                    if (is5GIndicator) {
                        type = "5G";
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CLog.d("error. failed get network type ");
        }

        CLog.d("info. type ( " + type + " )");

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();

        stringBuffer.append("네트워크1 : ").append(type).append("\n-----\n");
        // String.valueOf writes "null" when there is no active network instead of throwing.
        stringBuffer.append("네트워크2 : ").append(String.valueOf(activeNetwork)).append("\n-----\n");
        stringBuffer.append("제조사 : ").append(FGManager.getInstance().getManufacturerType()).append("\n-----\n");
        stringBuffer.append("5G가입여부 : ").append(FGManager.getInstance().isJoin5GPlan()).append("\n-----\n");
        stringBuffer.append("5G인디케이터 : ").append(FGManager.getInstance().is5GIndicator()).append("\n-----\n");

        stringBuffer.append(FGManager.getInstance().testManufacturerFunc()).append("\n-----\n");
        stringBuffer.append(CudoUtils.getSignalStrength(this));

        AlertDialog netInfoDialog = new AlertDialog.Builder(this).create();
        netInfoDialog.setTitle("NetworkInfo");
        netInfoDialog.setMessage(stringBuffer.toString());

        netInfoDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        netInfoDialog.show();

        // TelephonyManager.CellInfoCallback and requestCellInfoUpdate need API level Q, so older
        // devices get only the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TelephonyManager  tm  =  (TelephonyManager)  getSystemService(Context.TELEPHONY_SERVICE ) ;

            if(mCellInfoCallback == null) {
                mCellInfoCallback =  new TelephonyManager.  CellInfoCallback() {
                    @Override
                    public void onCellInfo(@NonNull List<CellInfo>  cellInfo)  {
                        StringBuilder builder =  new StringBuilder();
                        for  (CellInfo info : cellInfo) {
                            builder.append(info.toString());
                            builder.append("\n");
                        }
                        CLog.d("onCellInfo : " + builder.toString());
                    }
                } ;
            }
            try {
                // The callback runs on the main thread through getMainExecutor; a
                // SecurityException is caught so a missing permission does not close the screen
                // after the dialog is already showing.
                tm.requestCellInfoUpdate(getMainExecutor(), mCellInfoCallback);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns on debug mode and clears the stored sa_id and sa_mac before starting the library with
     * fixed start info.
     */
    private void showLibraryMain() {

        BaseballLibraryInterface.setIsDebug(true);
        BaseballUserInformation.getInstance().sa_id = null;
        BaseballUserInformation.getInstance().sa_mac = null;

        Map<String, String> aSyncParams = new HashMap<>();
        aSyncParams.put("apptype", "LBB");
        aSyncParams.put("event_type", "URL");
        aSyncParams.put("url", "/relay/uni");
        aSyncParams.put("ticker", "KBO Live");
        aSyncParams.put("msg", "[SK VS LG] 정근우 안타");
        aSyncParams.put("title", "KBO Live");

        BaseballStartInfoBuilder baseballStartInfo = new BaseballStartInfoBuilder.Builder(
                "",
                "500162930735",
                "v001.6293.0735",
                "64:ff9b::/96",
                "2001:4430:E000:://96",
                "",
                ""
        )
                .build();

        BaseballLibraryInterface.startBaseball(this, baseballStartInfo, new BaseballLibraryInterface.BaseballLibraryInterfaceListener() {
            @Override
            public void finishLibrary() {
                // When the library reports it is done, every activity in this task is closed.
                finishAffinity();
            }

            // Statistics events from the library are accepted and ignored.
            @Override
            public void writeStatics(String eventType, String screenId, String cpId, String svcId, String contentsId, String clipType, String clipId, String btnId, String dateTime, String pushSend, String pushType, String sno, String playTime, String playSkipYn, String diffContState, String offsetVideo) {

            }
        });
    }

    /**
     * Reads the default display's metrics and writes them only to the log through CLog.d; nothing
     * is shown on screen.
     */
    private void showDisplayInfo() {
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float density = metrics.density;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("mectircs : " + metrics);

        int dpi = metrics.densityDpi;
        BPUtils.dpToPx(this, 140.0F);

        CLog.d("DisplayInfo : " + stringBuffer.toString() );
    }


    /**
     * Lists every server-type key with its current label; picking a key opens the value dialog for
     * that key.
     */
    private void showServerTypeSelectDialog() {
        finishFlag = false;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("서버를 골라주세요.");

        // This listener and the one given to setAdapter do the same thing, so whichever is used,
        // finishFlag is set and the value dialog opens for the chosen key.
        builder.setSingleChoiceItems(BBPrefDataProvider.PREF_SERVER_TYPE_ARRAY, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishFlag = true;
                showServerTypeValueSelectDialog(BBPrefDataProvider.PREF_SERVER_TYPE_ARRAY[which]);
            }
        });

        // Runs on any dismissal, including back; the screen only saves and exits when a key was
        // picked during this showing, because finishFlag was reset on entry.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (finishFlag) {
                    Toast.makeText(PreferencesActivity.this, "API 서버 설정이 변경되어 종료합니다. 재시작 해주세요.", Toast.LENGTH_LONG).show();
                    saveAndFinish();
                }
            }
        });

        // The handler is empty; the button only closes the dialog, which triggers the dismiss
        // listener above.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        if (myAdapter == null) {
            myAdapter = new PrefServerListAdapter(PreferencesActivity.this, R.layout.pref_server_item, BBPrefDataProvider.PREF_SERVER_TYPE_ARRAY);
        }

        builder.setAdapter(myAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishFlag = true;
                showServerTypeValueSelectDialog(BBPrefDataProvider.PREF_SERVER_TYPE_ARRAY[which]);

            }
        });

        builder.show();
    }

    /**
     * Offers three labels mapped to "0", "1" and "2"; for some keys one option is replaced by "-",
     * which cannot be chosen.
     */
    private void showServerTypeValueSelectDialog(String prefServerType) {
        CharSequence[] listItems = {"상용", "검수", "개발"};

        if (prefServerType.equalsIgnoreCase("PREF_SERVER_TYPE_HMS")) {
            listItems = new CharSequence[]{"상용", "-", "개발"};
        } else if (prefServerType.equalsIgnoreCase("PREF_SERVER_TYPE_NPSA")) {
            listItems = new CharSequence[]{"상용", "검수", "-"};
        } else if (prefServerType.equalsIgnoreCase("PREF_SERVER_TYPE_ERRORMONITOR")) {
            listItems = new CharSequence[]{"상용", "-", "개발"};
        }

        // The stored value picks the pre-checked row, and any unknown value falls back to row 0.
        // For example, PREF_SERVER_TYPE_NPSA stored as "2" checks row 2, which is its "-" entry.
        String prevType = BBPrefDataProvider.getPref(PreferencesActivity.this, prefServerType, "0");
        int checkedItem = 0;

        if (prevType.equalsIgnoreCase("0")) {
            checkedItem = 0;
        } else if (prevType.equalsIgnoreCase("1")) {
            checkedItem = 1;
        } else if (prevType.equalsIgnoreCase("2")) {
            checkedItem = 2;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(prefServerType);

        // A final copy is needed because the anonymous listener below captures it.
        CharSequence[] finalListItems = listItems;
        builder.setSingleChoiceItems(listItems, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Clicking "-" does nothing and leaves the dialog open; any other label is mapped
                // back to its code, saved and followed by a dismiss.
                if (!finalListItems[which].equals("-")) {
                    String type = null;
                    if (finalListItems[which].equals("상용")) {
                        type = "0";
                    } else if (finalListItems[which].equals("검수")) {
                        type = "1";
                    } else if (finalListItems[which].equals("개발")) {
                        type = "2";
                    }

                    if (type != null) {
                        BBPrefDataProvider.savePref(PreferencesActivity.this, prefServerType, type);
                    }
                    dialog.dismiss();
                }
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // myAdapter is set here because this dialog is only opened from the server dialog
                // after the adapter is created; the refresh shows the newly saved label.
                myAdapter.notifyDataSetChanged();
            }
        });

        builder.show();

    }


    /**
     * Saves both address fields, then the list rows, then shows a restart toast, removes and
     * releases the player, and closes every activity in the task.
     */
    private void saveAndFinish() {
        String uri1 = mBinding.prefWebuiServer1Address.getText().toString();
        BBPrefDataProvider.savePref(this, "PREF_URI1", uri1 != null ? uri1 : "");

        String uri2 = mBinding.prefWebuiServer2Address.getText().toString();
        BBPrefDataProvider.savePref(this, "PREF_URI2", uri2 != null ? uri2 : "");

        for (int i = 0; i < BBPrefDataProvider.getPrefItems().length; i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out at that
            // moment, so only those rows are saved and the others keep their stored values.
            BBPrefListItemHolder itemholder = (BBPrefListItemHolder) mBinding.prefListView.findViewHolderForAdapterPosition(i);
            if (itemholder != null) {
                CLog.i(itemholder.name_view.getText() + " / " + itemholder.value_view.getText());

                if (itemholder.value_view != null)
                BBPrefDataProvider.savePref(this, itemholder.name_view.getText().toString(), itemholder.value_view.getText().toString());
            }
        }

        Toast.makeText(getBaseContext(), "Plz Restart App", Toast.LENGTH_SHORT).show();
        PlayerInterface.removebasePlayer(this, true);
        PlayerInterface.releasePlayerView(this);
        finishAffinity();
    }

}
