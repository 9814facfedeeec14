/*
 * Shows a full-screen guide over the panoramic view with zoom-in and zoom-out animated images, a
 * close button and a checkbox. The view takes every touch so the content under it gets none. The
 * checkbox writes its state to a shared setting under IS_FIRST_PANORAMIC_VIEW. The close button
 * first takes down the two GIF views and then tells the listener. The GIFs are removed by posting
 * a message from a worker thread to gifViewHandler, which passes the work to the Activity's UI
 * thread. Because of that, the context must be an Activity, and the view must be built on a thread
 * that has a Looper.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.panoramic;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.BbViewGuidePanoramicBinding;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.view.BBGifImageView;
import kr.co.solrolio.player.ui.baseballplay.util.BPSharedSet;

public class BBPanoramicGuideView extends RelativeLayout {
    interface BBPanoramicGuideViewListener{
        void onCloseView();
    }

    private BbViewGuidePanoramicBinding mBinding;
    private Context context;
    private BBGifImageView zoomInGif;
    private BBGifImageView zoomOutGif;

    public BBPanoramicGuideView(@NonNull Context context, BBPanoramicGuideViewListener listener) {
        super(context);
        this.context = context;
        initLayout(listener);
    }

    private void initLayout(BBPanoramicGuideViewListener listener){
        // Asks the parents not to intercept touches. The listener below returns true, so every
        // touch on the guide is consumed here and not passed to the views beneath it.
        this.requestDisallowInterceptTouchEvent(true);
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // The binding is inflated with this view as the parent for layout params, but it is not
        // attached. It is added through addView once the presenter has been set.
        mBinding = DataBindingUtil.inflate((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.layout.bb_view_guide_panoramic, this, false);
        mBinding.setPresenter(this);
        addView(mBinding.getRoot());

        // The zoom hint text gets only the italic type; the other five labels combine italic and
        // bold by OR-ing the two flags.
        mBinding.bbPanoramicGuideTitleTxt.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        mBinding.bbPanoramicGuideZoomInTxt.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        mBinding.bbPanoramicGuideZoomOutTxt.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        mBinding.bbPanoramicGuideZoomTxt.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        mBinding.bbPanoramicGuideCloseTxt.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        mBinding.bbPanoramicGuideCheckboxTxt.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);

        // Removal of the GIF views is only queued here, so the listener may be called before they
        // are actually gone.
        mBinding.bbPanoramicGuideCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                stopGifAnimation();
                if(listener != null){
                    listener.onCloseView();
                }
            }
        });
        mBinding.bbPanoramicGuideCheckboxLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the selected state and stores it at once, "Y" when checked and "N" when
                // not. Nothing is written until the user taps it, and the initial selection comes
                // from the layout.
                boolean isCheck = !mBinding.bbPanoramicGuideCheckboxBtn.isSelected();
                mBinding.bbPanoramicGuideCheckboxBtn.setSelected(isCheck);
                BPSharedSet.getInstance(context).setShared(BPSharedSet.SharedKey.IS_FIRST_PANORAMIC_VIEW, isCheck ? "Y" : "N");
            }
        });

        // The GIF views are created in code and placed into the layout's holder containers.
        // stopGifAnimation later removes them from those same containers and drops the references.
        zoomInGif = new BBGifImageView(context);
        zoomInGif.setScaleType(BBGifImageView.ScaleType.BB_GIF_RES_SCALE_TYPE_FIT);
        mBinding.bbPanoramicZoomInImgLayout.addView(zoomInGif);
        zoomInGif.setLoadingResource(R.drawable.bb_5g_guid_icon_in);

        zoomOutGif = new BBGifImageView(context);
        zoomOutGif.setScaleType(BBGifImageView.ScaleType.BB_GIF_RES_SCALE_TYPE_FIT);
        mBinding.bbPanoramicZoomOutImgLayout.addView(zoomOutGif);
        zoomOutGif.setLoadingResource(R.drawable.bb_5g_guid_icon_out);

        setViewSize();
    }

    /**
     * Reads the foldable state each time it runs, so calling it again applies the sizes for the
     * current fold state. The casts expect the image area and the two image holders to sit in
     * RelativeLayouts and the zoom-out row to sit in a LinearLayout; any other parent throws
     * ClassCastException.
     */
    public void setViewSize(){
        LayoutParams params = (LayoutParams)mBinding.bbPanoramicGuideImgArea.getLayoutParams();
        LayoutParams zoomInLayoutParams = (LayoutParams)mBinding.bbPanoramicZoomInImgLayout.getLayoutParams();
        LayoutParams zoomOutLayoutParams = (LayoutParams)mBinding.bbPanoramicZoomOutImgLayout.getLayoutParams();
        LinearLayout.LayoutParams zoomOutLayout = (LinearLayout.LayoutParams)mBinding.bbPanoramicZoomOutLayout.getLayoutParams();

        // An unfolded foldable uses the m260dp sizes and the m140dp gap; every other device uses
        // m130dp and m70dp. The top margin below is the same in both cases.
        if(PhoneConfigInfo.isFoldableDeviceUnfolding()){
            zoomInLayoutParams.width = (int)context.getResources().getDimension(R.dimen.m260dp);
            zoomInLayoutParams.height = (int)context.getResources().getDimension(R.dimen.m260dp);
            zoomOutLayout.leftMargin = (int)context.getResources().getDimension(R.dimen.m140dp);
            zoomOutLayoutParams.width = (int)context.getResources().getDimension(R.dimen.m260dp);
            zoomOutLayoutParams.height = (int)context.getResources().getDimension(R.dimen.m260dp);
        }else{
            zoomInLayoutParams.width = (int)context.getResources().getDimension(R.dimen.m130dp);
            zoomInLayoutParams.height = (int)context.getResources().getDimension(R.dimen.m130dp);
            zoomOutLayout.leftMargin = (int)context.getResources().getDimension(R.dimen.m70dp);
            zoomOutLayoutParams.width = (int)context.getResources().getDimension(R.dimen.m130dp);
            zoomOutLayoutParams.height = (int)context.getResources().getDimension(R.dimen.m130dp);
        }

        params.topMargin = (int)context.getResources().getDimension(R.dimen.m120dp);

        // Setting the params again is what asks for a new layout pass. Changing the fields alone
        // does not re-measure the views.
        mBinding.bbPanoramicGuideImgArea.setLayoutParams(params);
        mBinding.bbPanoramicZoomInImgLayout.setLayoutParams(zoomInLayoutParams);
        mBinding.bbPanoramicZoomOutImgLayout.setLayoutParams(zoomOutLayoutParams);
        mBinding.bbPanoramicZoomOutLayout.setLayoutParams(zoomOutLayout);
    }

    private void stopGifAnimation(){
        new Thread(){
            @Override
            public void run() {
                // The message carries no data; any message that arrives triggers removal of both
                // GIF views.
                Message message = gifViewHandler.obtainMessage();
                gifViewHandler.sendMessage(message);
            }
        }.start();
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that constructs this view, and
     * it fails there if that thread has none. handleMessage still posts to the Activity's UI
     * thread before it touches any views.
     */
    private final Handler gifViewHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mBinding != null
                            && mBinding.bbPanoramicZoomOutImgLayout != null
                            && mBinding.bbPanoramicZoomInImgLayout != null){
                        // The null checks guard the binding fields, not the GIF views. Running
                        // this a second time removes nothing and nulls the GIF references again.
                        mBinding.bbPanoramicZoomOutImgLayout.removeView(zoomOutGif);
                        mBinding.bbPanoramicZoomInImgLayout.removeView(zoomInGif);

                        zoomOutGif = null;
                        zoomInGif = null;
                    }
                }
            });
        }
    };
}
