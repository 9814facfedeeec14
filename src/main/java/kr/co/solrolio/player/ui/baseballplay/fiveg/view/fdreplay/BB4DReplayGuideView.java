/*
 * Shows a full-screen guide over the 4D replay that swallows every touch and displays a two-colour
 * instruction text, an animated GIF, a close button and a checkbox. The checkbox flips its
 * selected state and saves "Y" or "N" under IS_FIRST_4D_VIEW in shared settings. Closing stops the
 * GIF: a background thread sends a message to gifViewHandler, which removes the GIF view on the UI
 * thread, and then the listener is told. The size of the image area depends on whether a foldable
 * device is unfolded.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.BbViewGuide4dreplayBinding;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BBGifImageView;
import kr.co.solrolio.player.ui.baseballplay.util.BPSharedSet;

public class BB4DReplayGuideView extends RelativeLayout {
    /**
     * Its single callback fires only from the close button, after the GIF removal has been queued.
     */
    interface BB4DReplayGuideViewListener {
        void onCloseView();
    }

    /**
     * Must be an Activity, because the handler casts it to call runOnUiThread.
     */
    private Context context;
    private BbViewGuide4dreplayBinding mBinding;

    private BBGifImageView imgGif;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. The removal
     * is still wrapped in runOnUiThread, and imgGif is cleared so the view is not kept.
     */
    private final Handler gifViewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mBinding != null && mBinding.bb4dreplayGuideImgArea != null) {
                        mBinding.bb4dreplayGuideImgArea.removeView(imgGif);
                        imgGif = null;
                    }
                }
            });
        }
    };

    public BB4DReplayGuideView(@NonNull Context context, final BB4DReplayGuideViewListener listener) {
        super(context);
        this.context = context;

        initLayout(listener);
    }

    private void initLayout(final BB4DReplayGuideViewListener listener) {
        // This asks ancestors not to intercept touches, and the listener returns true, so no touch
        // reaches the views underneath.
        requestDisallowInterceptTouchEvent(true);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The layout is inflated without attaching and then added explicitly as the only child.
        mBinding = DataBindingUtil.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.bb_view_guide_4dreplay, this, false);
        mBinding.setPresenter(this);
        this.addView(mBinding.getRoot());

        mBinding.bb4dreplayGuideTitleTxt.setNotoSansType(getContext(), CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        mBinding.bb4dreplayGuideTxt.setNotoSansType(getContext(), CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        mBinding.bb4dreplayGuideCloseTxt.setNotoSansType(getContext(), CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        mBinding.bb4dreplayGuideCheckboxTxt.setNotoSansType(getContext(), CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        String str = "";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The five segments alternate between #f4f4f4 and #ffe2a3, and each span begins at the
        // builder length before the append. The first segment is 12 characters, so the second (10
        // characters) is coloured from 12 to 22.
        str = "화면을 좌우로 움직여 ";

        // Set Color.
        spannableStringBuilder.append(str);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#f4f4f4")),
                0,
                spannableStringBuilder.length(),
                0
        );

        str = "카메라 각도를 조절";
        int nStartIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(str);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ffe2a3")),
                nStartIndex,
                spannableStringBuilder.length(),
                0
        );

        str = "하고 \n하단 바를 움직여 ";
        nStartIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(str);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#f4f4f4")),
                nStartIndex,
                spannableStringBuilder.length(),
                0
        );

        str = "시간을 조절";
        nStartIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(str);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#ffe2a3")),
                nStartIndex,
                spannableStringBuilder.length(),
                0
        );

        str = "할 수 있어요. ";
        nStartIndex = spannableStringBuilder.length();
        spannableStringBuilder.append(str);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#f4f4f4")),
                nStartIndex,
                spannableStringBuilder.length(),
                0
        );
        mBinding.bb4dreplayGuideTxt.setText(spannableStringBuilder);

        // Public so callers can resize the image area again, for example after a fold change.
        setViewSize();
        mBinding.bb4dreplayGuideCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // GIF removal is queued before the listener runs.
                stopGifAnimation();
                if (listener != null)
                    listener.onCloseView();
            }

        });

        mBinding.bb4dreplayGuideCheckboxLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the current selection, so each tap alternates between the two saved
                // values.
                boolean isSelected = !mBinding.bb4dreplayGuideCheckboxBtn.isSelected();

                mBinding.bb4dreplayGuideCheckboxBtn.setSelected(isSelected);
                BPSharedSet.getInstance(context).setShared(BPSharedSet.SharedKey.IS_FIRST_4D_VIEW, isSelected ? "Y" : "N");
            }
        });

        // The GIF view is created after the image area has been sized, and it fits its resource to
        // that area.
        imgGif = new BBGifImageView(context);
        imgGif.setScaleType(BBGifImageView.ScaleType.BB_GIF_RES_SCALE_TYPE_FIT);
        mBinding.bb4dreplayGuideImgArea.addView(imgGif);
        imgGif.setLoadingResource(R.drawable.bb_timeslice_guide);
    }

    public void setViewSize() {
        // The cast requires the image area's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (LayoutParams) mBinding.bb4dreplayGuideImgArea.getLayoutParams();
        // Unfolded devices get 800x450 dimension resources and others get 500x281; both are about
        // 16:9.
        if (PhoneConfigInfo.isFoldableDeviceUnfolding()) {
            params.width = (int) context.getResources().getDimension(R.dimen.m800dp);
            params.height = (int) context.getResources().getDimension(R.dimen.m450dp);
        } else {
            params.width = (int) context.getResources().getDimension(R.dimen.m500dp);
            params.height = (int) context.getResources().getDimension(R.dimen.m281dp);
        }

        mBinding.bb4dreplayGuideImgArea.setLayoutParams(params);
    }

    private void stopGifAnimation() {
        // The thread only sends a message; the view itself is removed in gifViewHandler.
        Thread th = new Thread() {
            @Override
            public void run() {
                Message msg = gifViewHandler.obtainMessage();
                gifViewHandler.sendMessage(msg);
            }
        };
        th.start();
    }
}
