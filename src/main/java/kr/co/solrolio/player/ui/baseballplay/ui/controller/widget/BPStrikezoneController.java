/*
 * Plays a second live stream in an embedded BPPlayerView. setStrikezone either starts the player
 * or stops, releases and hides it. initLayout inflates a data-bound layout with this object as
 * presenter, then adds the player view. The player's ECP events are reduced to a single
 * onPlayerError callback for the error state. onStateChanged stops or restarts playback without
 * releasing the player, while the listener, when given, receives errors and clicks.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.CLog;

import cudo.state;

import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerStrikezoneBinding;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;

public class BPStrikezoneController extends BPBaseControllerView{
    private final String TAG = getClass().getSimpleName();

    private BPPlayerView mPlayerView;
    private StrikezoneControllerListener mListener;
    private Context context;

    BpControllerStrikezoneBinding mBinding;

    public BPStrikezoneController(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public BPStrikezoneController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public BPStrikezoneController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    public BPStrikezoneController(Context context, StrikezoneControllerListener listener) {
        super(context);
        this.context = context;
        this.mListener = listener;
        initLayout();
    }

    private void initLayout() {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.bp_controller_strikezone, this, false);
        // The presenter is set to this object so the layout's binding expressions can call its
        // public methods.
        mBinding.setPresenter(this);

        addView(mBinding.getRoot());

        // The player view is added after the bound layout, so it is drawn above it.
        mPlayerView = new BPPlayerView(context);
        mPlayerView.setECPListener(new CudoPlayerController.OnECPEventListener() {
            @Override
            public void OnECPEvent(int stateIndex, int msgCode) {
                // stateIndex is used as an ordinal of state, and a value outside its range throws
                // here.
                state ecpState = state.values()[stateIndex];
                CLog.d("BPStrikezoneController OnECPEvent : " + ecpState);

                // Only STATE_ERROR reaches the listener, and the state index is passed on as the
                // error code.
                switch (ecpState) {
                    case STATE_ERROR:
                        if (mListener != null) {
                            mListener.onPlayerError(stateIndex, msgCode);
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void OnECPErrorEvent(String code, String msg) {
                CLog.e("BPStrikezoneController OnECPErrorEvent : " + code + " / " + msg);
            }

            @Override
            public boolean is5G() {
                // The answer comes from the FGManager singleton's 5G indicator on each call.
                return FGManager.getInstance().is5GIndicator();
            }


        });

        addView(mPlayerView);

    }
    public void setStrikezone(boolean isShow, String serviceId) {
        CLog.d("BPStrikezoneController setStrikezone : " + isShow + " / " + serviceId);

        if (isShow) {
            mPlayerView.setVisibility(VISIBLE);

            // The channel is looked up by the given service id, and its info is copied into a
            // fresh BPPlayerInfo on every show.
            BBLiveChannelData.BBLiveChannelInfo channelInfo = BBLiveDataManager.getInstance().getChannelInfoWithServiceID(context, serviceId);

            BPPlayerInfo playerInfo = new BPPlayerInfo();
            playerInfo.setChannelInfo(context, channelInfo);
            playerInfo.setOmniview(false);
            playerInfo.setUseTimesyncMode(true);
            playerInfo.setTimesyncMode(2);

            mPlayerView.setPlayInfo(playerInfo,
                    null,
                    false,
                    -1);

            mPlayerView.startPlayer();
        } else {
            // Hiding releases the player, so the next show must supply play info again, which the
            // show branch does.
            mPlayerView.stopPlayer();
            mPlayerView.release();
            mPlayerView.setVisibility(GONE);
        }
    }

    /**
     * Only stops or starts playback and keeps the current play info, so resuming plays the same
     * channel.
     */
    public void onStateChanged(boolean isStop) {
        if (isStop) {
            mPlayerView.stopPlayer();
        } else {
            mPlayerView.startPlayer();
        }
    }

    /**
     * onPlayerError receives the ECP state index and its message code.
     */
    public interface StrikezoneControllerListener {
        void onPlayerError(int errorCode, int subCode);
        void onClick();
    }

    public void onClickView(View view) {
        if(mListener != null)
            mListener.onClick();
    }
}
