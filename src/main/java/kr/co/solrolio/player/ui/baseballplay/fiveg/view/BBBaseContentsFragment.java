/*
 * Base fragment for one content screen. In onActivityCreated it reads a player info, a title and a
 * service ID from its arguments. It looks up a channel for that ID, and when one is found it
 * builds a second player info from it and passes that to setPipPlayerLayout. It then builds a top
 * title view whose close tap goes through onCloseFragment to the registered listener. The empty
 * hooks at the end let subclasses react to network changes, back presses, VOD changes and phone
 * state.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fensatra.baseball_common.Utils.CLog;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.fiveg.view.common.BBTopTitleView;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;

public class BBBaseContentsFragment extends Fragment {
    protected BPPlayerInfo localVideoData;
    protected BBTopTitleView topTitleView;

    protected BBContentsFragmentListener contentsFragmentListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() must already be set, and the three keys are cast straight from
        // getSerializable, so the caller must store a BPPlayerInfo and two Strings under exactly
        // these keys.
        localVideoData = (BPPlayerInfo) getArguments().getSerializable("playerInfo");
        String title = (String) getArguments().getSerializable("playerTileName");
        String serviceID = (String) getArguments().getSerializable("playerPipServiceIdKey");
        BBLiveChannelData.BBLiveChannelInfo channelInfo =  BBLiveDataManager.getInstance().getChannelInfoWithServiceID(getLifecycleActivity(), serviceID);
        // When no channel matches the service ID, setPipPlayerLayout is never called and no
        // picture-in-picture data exists for this screen.
        if(channelInfo != null) {
            BPPlayerInfo pipPlayerData = new BPPlayerInfo();
            pipPlayerData.setChannelInfo(getLifecycleActivity(), channelInfo);
            // This runs before topTitleView is created, so an override of setPipPlayerLayout must
            // not rely on topTitleView yet.
            setPipPlayerLayout(pipPlayerData);
        }

        // The title view is only built here, not attached; a subclass has to add topTitleView to
        // its own layout for it to appear.
        topTitleView = new BBTopTitleView(getLifecycleActivity(), title, new BBTopTitleView.BBTopTitleViewListener() {
            @Override
            public void onClose() {
                onCloseFragment();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns getActivity(), which is null while the fragment is detached; subclasses may override
     * it to supply the activity differently.
     */
    protected FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public void setContentsFragmentListener(BBContentsFragmentListener fragmentListener) { contentsFragmentListener = fragmentListener; }

    /**
     * Forwards only when a listener was registered through setContentsFragmentListener; otherwise
     * the close is logged and goes no further.
     */
    public void onCloseFragment() {
        CLog.d("[BBBaseContentsFragment] onCloseFragment");
        if(contentsFragmentListener != null) {
            contentsFragmentListener.onClose();
        }
    }

    protected void setPipPlayerLayout(BPPlayerInfo pipPlayerData) {}

    public interface BBContentsFragmentListener {
        public abstract void onClose();
        public abstract void onChangeContents(PlayerInterface.PLAYER_MODE playerMode, BPPlayerInfo playerInfo, String title, String pipServiceID, String subTitle);
    }

    public void changeNetwork() {}
    public void onBackPressed() {}
    public void changeVODContents(BPPlayerInfo playerInfo) {}

    public void setTelephoneState(String number) {}
}
