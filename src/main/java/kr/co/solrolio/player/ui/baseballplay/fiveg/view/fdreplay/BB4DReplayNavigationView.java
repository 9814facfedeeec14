/*
 * Shows a small camera-position image picked from 60 numbered drawables, and swaps it only when
 * changeCamera receives a different index.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.Utils.CLog;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BB4DReplayNavigationView extends RelativeLayout {
    private final int CAMERA_MAX_COUNT = 60;
    private int currentCameraIndex = 30; // 초기 카메라의 인덱스 가운데를 넣어준다. 60 / 2 == 30

    private Context context;
    private ImageView cameraView;
    public BB4DReplayNavigationView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.bb_view_4dreplay_navigation, this, false);
        addView(contentView);
        cameraView = findViewById(R.id.fdreplay_camera);
    }

    public void changeCamera(int index) {
        // Index 0 becomes 1, and anything over 60 becomes 60. Repeating the current index does
        // nothing, including a first call with 30.
        if(index == 0) {
            index = 1;
        }
        if(index > CAMERA_MAX_COUNT) {
            index = CAMERA_MAX_COUNT;
        }
        if(index == currentCameraIndex) {
            return;
        }
        currentCameraIndex = index;
        CLog.d("[changeCamera] step = " + index);
        // 1~60까지의 카메라 에셋을 가져와야 함.
        // resId (R.drawable.bb_mini_camera_01 ~ bb_mini_camera_60 순서대로)
        String drawableFileName = String.format("bb_mini_camera_%02d", index);
        // The drawable is looked up by name, so index 7 gives bb_mini_camera_07; a result below 0
        // leaves the image unchanged.
        final int resId = BBUIUtils.getResId(drawableFileName, R.drawable.class);
        CLog.d("[changeCamera] resID = " + resId);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set through the Activity's UI thread, so changeCamera can be called from other
                // threads, but the context given to the constructor must be an Activity.
                if (resId > -1) {
                    cameraView.setImageResource(resId);
                }
            }
        });
    }
}
