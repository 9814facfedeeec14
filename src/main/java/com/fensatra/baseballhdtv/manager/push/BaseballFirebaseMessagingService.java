/*
 * Handles Firebase token refreshes and data messages. A new token is written into the shared
 * user-information singleton, followed by a nickname request and, unless `isIsInnerService` is
 * true, gateway registration. Messages are dropped while roaming; otherwise `parsingMessage`
 * splits on `apptype`. For "LBB" it copies flat data fields into a bundle, gated by stored
 * preferences. Any other `apptype` is read as JSON in `result`, where `noti_type` picks the text,
 * extras and target activity. Both paths end in `show_notification`, which builds a platform
 * notification, may download a picture, applies stored sound and vibration choices, posts under
 * one fixed id and briefly wakes the screen.
 */
package com.fensatra.baseballhdtv.manager.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.Toast;

import com.solrolio.baseballmainlib.activity.UtvGatewayPageWebviewActivity;
import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.ui.BBActivity;
import com.fensatra.baseballhdtv.BaseballApplication;
import com.fensatra.baseballhdtv.R;
import com.fensatra.baseballhdtv.activity.MainActivity_;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseballFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        CLog.d("onNewToken token: " + token);
        // The token is written to `DEVICE_ID` before the two user-information calls below run.
        // `registerPushGW` also receives the token directly as an argument.
        BaseballUserInformation.getInstance().DEVICE_ID = token;
        CLog.d("info. register token nickname ( " + BaseballUserInformation.getInstance().sa_id + " ) regId ( " + token + " )");
        BaseballUserInformation.getInstance().requestUserNickname(this, BaseballUserInformation.getInstance().enc_sa_id);
        if(!BaseballUIUtils.isIsInnerService()) {
            BaseballUserInformation.getInstance().registerPushGW(this, token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        CLog.d("[BaseballFirebaseMessagingService] onMessageReceived : " + remoteMessage);
        // The roaming check comes before any parsing, so nothing is shown or logged from the
        // payload while roaming.
        if(PhoneConfigInfo.isRoaming()) {
            CLog.d("ignore onMessage because Roaming");
            return;
        }

        parsingMessage(remoteMessage);
    }

    private void parsingMessage(RemoteMessage rm) {
        // A null message, a null map and an empty map all fall through to the same error log at
        // the end.
        if(rm != null && rm.getData() != null && rm.getData().size() != 0 ) {
            CLog.d("[BaseballFirebaseMessagingService] parsingMessage : " + rm.getData().toString());

            Map<String, String> data = rm.getData();
            String apptype = data.get("apptype");
            if(apptype != null && apptype.equals("LBB")) {
                String event_type = data.get("event_type");
                // `isNews` is true whenever the `event_type` key is present, even with an empty
                // value. It chooses which stored preference `checkShowNotification` consults.
                boolean isNews = (event_type == null ? false : true);
                boolean showPush = checkShowNotification(this, isNews);
                CLog.d("showPush : " + showPush);
                if(showPush) {
                    String msg = data.get("msg");
                    String title = data.get("title");
                    String cat1 = data.get("cat1");
                    String image = data.get("image");
                    String url = data.get("url");
                    // Each missing field is replaced with "", so every string put into the bundle
                    // below is non-null.
                    if(msg == null) {
                        msg = "";
                    }
                    if(title == null) {
                        title = "";
                    }
                    if(event_type == null) {
                        event_type = "";
                    }
                    if(cat1 == null) {
                        cat1 = "";
                    }
                    if(image == null) {
                        image = "";
                    }
                    if(url == null) {
                        url = "";
                    }


                    Bundle bundle = new Bundle();
                    bundle.putString("msg", msg);
                    bundle.putString("apptype", apptype);
                    bundle.putString("title", title);
                    bundle.putString("event_type", BaseballUtils.isNull(event_type) ? "" : event_type);
                    bundle.putString("cat1", cat1);
                    bundle.putString("image", image);
                    bundle.putString("url", url);

                    // `msg` is passed as received, and `show_notification` URL-decodes it. For
                    // example, "a+b%21" is shown as "a b!".
                    show_notification(this, msg, bundle, MainActivity_.class);
                    if(!isNews) {
                        CLog.i("old push");
                    } else {
                        // Logging only. A present but empty `event_type` makes `isNews` true yet
                        // fails the length test, so it logs the third case.
                        if ((apptype.equals("LBB")) && (event_type != null) && (event_type.length() > 0)) {
                            CLog.i("new push");
                        } else {
                            CLog.e("unknown push");
                        }
                    }
                }
            }
            else {
                Bundle bundle = null;
                Class activity = MainActivity_.class;
                String msg = null;
                try {
                    String result = data.get("result");
                    // A missing `result` parses "" and throws `JSONException`, caught below, so
                    // nothing is shown. `getString` also throws for any absent key, so a `PA_TM`
                    // payload missing any of its four fields produces no notification.
                    JSONObject jObj = new JSONObject(result == null ? "" : result);
                    String noti_type = jObj.getString("noti_type");
                    if ((noti_type != null)) {
                        if (noti_type.equalsIgnoreCase("PA_TM")) {
                            bundle = new Bundle();
                            msg = "U+tv에서 연결 요청이 있습니다.";
                            String address = jObj.getString("address");
                            String ctn = jObj.getString("ctn");
                            String unumber = jObj.getString("unumber");
                            String trans_id = jObj.getString("trans_id");
                            bundle.putString("pushfrom", "MIMS");
                            bundle.putString("noti_type", noti_type);
                            bundle.putString("address", address);
                            bundle.putString("ctn", ctn);
                            bundle.putString("unumber", unumber);
                            bundle.putString("trans_id", trans_id);
                        } else if (noti_type.equalsIgnoreCase("PA_COMPL")) {
                            bundle = new Bundle();
                            msg = "U+tv와 연결되었습니다.";
                            String service_type = jObj.getString("service_type");
                            bundle.putString("pushfrom", "MIMS");
                            bundle.putString("noti_type", noti_type);
                            bundle.putString("service_type", service_type);
                            // When the gateway webview is the top activity, the notification
                            // targets it instead of the main activity, so a tap returns to that
                            // screen.
                            if (BBActivity.getTopActivity() != null && BBActivity.getTopActivity().equalsIgnoreCase(UtvGatewayPageWebviewActivity.class.getSimpleName())) {
                                activity = UtvGatewayPageWebviewActivity.class;
                            }
                            if(BaseballApplication.isAppForeground()) {
                                // The toast is posted through a main-looper `Handler` because
                                // Firebase delivers `onMessageReceived` off the main thread. It is
                                // shown only while the app is in the foreground, alongside the
                                // notification.
                                Handler mHandler = new Handler(Looper.getMainLooper());
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "U+tv와 연결되었습니다.", Toast.LENGTH_SHORT).show();
                                    }
                                }, 0);
                            }
                        } else if (noti_type.equalsIgnoreCase("PA_CLEAR")) {
                            bundle = new Bundle();
                            msg = "U+tv 연결이 해제되었습니다.";
                            String service_type = jObj.getString("service_type");
                            bundle.putString("pushfrom", "MIMS");
                            bundle.putString("noti_type", noti_type);
                            bundle.putString("service_type", service_type);
                            if (BBActivity.getTopActivity() != null && BBActivity.getTopActivity().equalsIgnoreCase(UtvGatewayPageWebviewActivity.class.getSimpleName())) {
                                activity = UtvGatewayPageWebviewActivity.class;
                            }
                            if(BaseballApplication.isAppForeground()) {
                                Handler mHandler = new Handler(Looper.getMainLooper());
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "U+tv 연결이 해제되었습니다.", Toast.LENGTH_SHORT).show();
                                    }
                                }, 0);
                            }
                        } else if (noti_type.equalsIgnoreCase("MFUP")) {
                            bundle = new Bundle();
                            msg = "U+tv에서 보던 프로야구 영상을 이어보세요.";
                            String intent = jObj.getString("intent");
                            bundle.putString("pushfrom", "MIMS");
                            bundle.putString("noti_type", noti_type);
                            bundle.putString("intent", intent);
                        } else {
                            // An unrecognized `noti_type` leaves `bundle` and `msg` null, so the
                            // check below skips the notification.
                            CLog.d("unknown noti_type : " + noti_type);
                        }
                        if (bundle != null && msg != null) {
                            // The message is URL-encoded here because `show_notification` always
                            // decodes. The round trip restores the text, with spaces going to '+'
                            // and back.
                            show_notification(this, URLEncoder.encode(msg, "UTF-8"), bundle, activity);
                        }
                    }
                } catch (JSONException|UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            CLog.e("[BaseballFirebaseMessagingService] no RemoteMessage");
        }
    }


    /**
     * Returns true only when the stored value is exactly "Y". A missing key reads as "" and yields
     * false, so a user who never set the preference gets no notification.
     */
    private boolean checkShowNotification(Context context, boolean isNews) {
        DataUtil dataUtil = DataUtil.getInstance(context);
        String key;
        if(isNews) {
            //뉴스 - 알림이 ON, OFF에 관계없이 Notification 실행
            key = DataUtil.SharedKey.pushnews.toString();
            String pushNewsYN = dataUtil.getData(key, "");
            CLog.d("checkShowNotification pushNewsYN : " + pushNewsYN);
            if(pushNewsYN.equals("Y"))
                return true;
        }
        else {
            //알림이 ON 일때만 Noti 실행
            key = DataUtil.SharedKey.pushallow.toString();
            String pushAllowYN = dataUtil.getData(key, "");
            CLog.d("checkShowNotification pushAllowYN : " + pushAllowYN);
            if(pushAllowYN.equals("Y"))
                return true;
        }

        return false;
    }

    private void show_notification(Context context, String msg, Bundle bundle, Class<?> cls) {

        int icon = BaseballUIUtils.getNotificationSmallIcon();
        // Default large icon; it is replaced below when an image URL downloads successfully.
        Bitmap largeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.u_launcher);
        long when = System.currentTimeMillis();
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            msg = URLDecoder.decode(msg, "UTF-8");

        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
            msg = "";
        }

        Intent intent = new Intent(context, cls);

        // `SINGLE_TOP` with `CLEAR_TOP` reuses an existing instance of the target activity,
        // clearing anything above it, rather than stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);

        // Request code 0 with `FLAG_UPDATE_CURRENT` means every notification shares one
        // `PendingIntent`. Each new one overwrites the extras of the previous.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification noti;
        Notification.Builder builder;
        int androidVersion = Build.VERSION.SDK_INT;
        CLog.e("Build.VERSION.SDK_INT : " + Build.VERSION.SDK_INT);
        if (androidVersion >= Build.VERSION_CODES.O) {
            // On Oreo and later the builder is tied to this fixed channel id. The other branches
            // use the channel-less constructor.
            String channelId = "mychannelid_1";

            builder = new Notification.Builder(context, channelId)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentText(msg)
                    .setSmallIcon(icon)
                    .setLargeIcon(largeBitmap)
                    .setContentIntent(contentIntent);
        }
        else if (androidVersion >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new Notification.Builder(context)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentText(msg)
                    .setSmallIcon(icon)
                    .setLargeIcon(largeBitmap)
                    .setContentIntent(contentIntent);
        } else {
            // Before Lollipop, `setVisibility` is not called, since that API arrived in Lollipop.
            builder = new Notification.Builder(context)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(msg)
                    .setSmallIcon(icon)
                    .setLargeIcon(largeBitmap)
                    .setContentIntent(contentIntent);
        }


        String str_push_type = DataUtil.getInstance(context).getPushType("", "");

        boolean flag_push_music = false;
        boolean flag_push_pop = false;
        boolean flag_push_vibe = false;
        // The stored string is "&"-separated entries, and later entries win. For "0|Y&1|Y&2|N",
        // the first entry sets music; the second clears music and sets pop; the third matches
        // nothing. The result is pop only. Entry "0" must match exactly, while "1" and "2" are
        // prefix matches.
        String[] types = str_push_type.split("&");
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals("0|Y")) {
                flag_push_music = true;
                flag_push_pop = false;
                flag_push_vibe = false;
            } else if (types[i].startsWith("1|Y")) {
                flag_push_music = false;
                flag_push_pop = true;
            } else if (types[i].startsWith("2|Y")) {
                flag_push_music = false;
                flag_push_vibe = true;
            }
        }

        // Only the "LBB" path puts an `image` key in the bundle, so the JSON-driven notifications
        // skip this download.
        String image = bundle.getString("image");
        if(!BPStringUtils.isEmpty(image)) {
            try {
                URL url = new URL(image);
                InputStream in = url.openConnection().getInputStream();
                Bitmap myBitmap;
                try {
                    // The stream is closed in `finally` even if decoding throws. An `IOException`
                    // from opening or closing leaves the default icon and no expanded style.
                    myBitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                builder.setLargeIcon(myBitmap);

                Notification.BigPictureStyle notibigpicture = new Notification.BigPictureStyle()
                        .bigPicture(myBitmap)
                        .bigLargeIcon((Bitmap) null);
                builder.setStyle(notibigpicture);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        noti = builder.build();
        // A set music flag suppresses both defaults; otherwise pop adds the default sound and vibe
        // adds the default vibration. For "1|Y&2|Y" both are added.
        if(!flag_push_music) {
            if (flag_push_pop) {
                noti.defaults |= Notification.DEFAULT_SOUND;
            }
            if (flag_push_vibe) {
                noti.defaults |= Notification.DEFAULT_VIBRATE;
            }
        }
        // Auto-cancel removes the notification once it is tapped.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;

        int rid_noti = 1212;
        // The fixed id means each new notification replaces the one currently shown rather than
        // adding another.
        mNM.notify(rid_noti, noti);
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "BaseballFirebaseMessagingService:TAG");
        // The wake lock turns the screen on and is released automatically after the 5000 ms
        // timeout.
        wl.acquire(5000);

    }

}
