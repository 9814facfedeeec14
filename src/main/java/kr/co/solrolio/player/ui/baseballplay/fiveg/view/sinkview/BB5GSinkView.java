/*
 * Hosts a secondary player view inside the inherited surfaceBackground and drives its playback for
 * the selected list position. The constructor stores the player info, listener and starting index,
 * then calls toShow. toShow builds the list once, creates and attaches the player view once, and
 * starts playback for the selected index. A position change stops the current stream and restarts
 * it for the new index, and toHide stops, releases and detaches the view. Player state events and
 * list button taps are passed on to the BB5GLiveSinkViewListener.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.sinkview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.CLog;

import kr.co.solrolio.player.cudoplayercontroller.CudoFunctionSetting;
import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPSinkViewController;

@SuppressLint("ViewConstructor")
public class BB5GSinkView extends BPSinkViewController implements CudoPlayerController.OnECPEventListener {

  /**
   * Callbacks for the host: a failed sub-view start, a list button tap, a request to return to the
   * live player, and each ECP state event with its parameter.
   */
  public interface BB5GLiveSinkViewListener {
    void onErrorSinkView();
    void onSelectedSinkViewBtn(int position);
    void onBackLivePlayer();
    void onECPEvnet(int stateIndex, int param);
  }

  private BPPlayerView subScreenPlayerView = null;

  private BPPlayerInfo playerInfo;
  private BB5GLiveSinkViewListener liveSinkViewListener;

  public BB5GSinkView(Context context, BPPlayerInfo playerInfo, int pos, BB5GLiveSinkViewListener liveSinkViewListener) {
    super(context, null);
    this.playerInfo = playerInfo;
    this.liveSinkViewListener = liveSinkViewListener;
    // selectedIndex is inherited and must be set before toShow, because toShow derives the first
    // playback index from it.
    this.selectedIndex = pos;
    toShow();
  }

  @Override
  public void toShow() {
    if (sinkViewListAdapter == null) {
      super.setListView();

    }
    if (subScreenPlayerView == null) {
      subScreenPlayerView = new BPPlayerView(context, null, true);
      subScreenPlayerView.setECPListener(this);

      surfaceBackground.addView(subScreenPlayerView);
    }
    // A position p is passed to the player as -(p+1), so position 0 becomes -1 and position 2
    // becomes -3; setPosition uses the same mapping.
    setSinkViewPlayerInfo(-(selectedIndex+1));
  }

  @Override
  public void toHide() {
    // Playback is stopped and the player released before the view is hidden and taken out of
    // surfaceBackground.
    if (subScreenPlayerView != null) {
      subScreenPlayerView.stopSubViewPlayer();
      subScreenPlayerView.stopPlayer();
      subScreenPlayerView.release();

      subScreenPlayerView.setVisibility(View.GONE);
      surfaceBackground.removeView(subScreenPlayerView);
    }
  }
  @Override
  protected void selectedBtn(int position) {
    if(liveSinkViewListener != null) {
      liveSinkViewListener.onSelectedSinkViewBtn(position);
    }
  }

  @Override
  public void setPosition(int position) {
    super.setPosition(position);
    // The running stream is stopped first so setSinkViewPlayerInfo starts fresh with the new
    // index.
    stopOmniview();
    setSinkViewPlayerInfo(-(position+1));
  }



  @Override
  protected void backLivePlayer() {
    if(liveSinkViewListener != null) {
      liveSinkViewListener.onBackLivePlayer();
    }
  }


  public void appBackground(){
    stopOmniview();
  }
  public void appForground(){
    // Restarts playback with the play info last given to setSinkViewPlayerInfo; no index is
    // applied here.
    subScreenPlayerView.startPlayer();

  }

  public void setSubSurfaceView(Surface surface) {
    subScreenPlayerView.setSubSurfaceView(surface, null, null, null);
  }

  public void startSubView(){
    // Any nonzero result from startSubViewPlayer counts as failure and is reported through
    // onErrorSinkView.
    if(subScreenPlayerView.startSubViewPlayer() != 0) {
      if(liveSinkViewListener != null) {
        liveSinkViewListener.onErrorSinkView();
      }
    }
  }

  public void stopSubView(){
    subScreenPlayerView.stopSubViewPlayer();
  }

  public void stopOmniview(){
    subScreenPlayerView.stopSubViewPlayer();
    subScreenPlayerView.stopPlayer();
  }


  public void setSinkViewPlayerInfo(int index) {
    CudoFunctionSetting setting = new CudoFunctionSetting();
    // networkType is set to "5g" only while the 5G indicator is on; otherwise the
    // CudoFunctionSetting default stays.
    if(FGManager.getInstance().is5GIndicator()){
      setting.networkType = "5g";
    }

    subScreenPlayerView.setPlayInfo(playerInfo, setting, false, index);
    // Both bandwidth settings are applied after setPlayInfo and before startPlayer, so they are in
    // place when playback begins.
    subScreenPlayerView.setFixedBandwidth(2000000L);
    CLog.d("[BB5GSinkView] setSinkViewPlayerInfo : " + index);
    subScreenPlayerView.setSubviewBandwidth(true, false, 50000000L);
    subScreenPlayerView.startPlayer();

  }

  public void setMute(boolean mute) {
    subScreenPlayerView.setMute(mute);
  }

  @Override
  public void OnECPErrorEvent(String message, String errorCode) {

  }

  @Override
  public void OnECPEvent(int stateIndex, int param) {
    if(liveSinkViewListener != null) {
      liveSinkViewListener.onECPEvnet(stateIndex, param);
    }
  }

  @Override
  public SurfaceView getSubScreenPlayerView() {
    // Returns null instead of the hosted player view.
    return null;
  }

  @Override
  public boolean is5G() {
    return FGManager.getInstance().is5GIndicator();
  }
}
