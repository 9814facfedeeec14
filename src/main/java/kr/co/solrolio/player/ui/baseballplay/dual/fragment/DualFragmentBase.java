/*
 * Base fragment for multi-angle screens: it reports its own detach to an optional parent listener
 * and switches the main player's dual mute through DualManager. soundFocusToMain passes false to
 * setMuteFromDual and soundFocusReturn passes true.
 */
package kr.co.solrolio.player.ui.baseballplay.dual.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fensatra.baseball_common.DeviceManager.DualManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 멀티앵글에 사용되는 fragment의 base Fragment class
 * 멀티앵글 Fragment에 필요한 Method들을 override하기위해 사용
 */
public class DualFragmentBase extends Fragment {

    /**
     * Set by the parent; onDetach reports this fragment through it and does nothing when unset.
     */
    private DualFragmentCommonListener mCommonListener;


    /**
     * Fragment 종료를 부모에게 알릴 리스너 설정
     */
    public void setCommonListener(DualFragmentCommonListener listener)
    {
        mCommonListener = listener;
    }

    protected FragmentActivity getLifecycleActivity() {
        // Returns null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public void onDetach () {
        super.onDetach();
        if(mCommonListener != null)
            mCommonListener.onFragmentFinish(this);
    }

    /**
     * 사운드 포커스를 메인 플레이어로 넘김
     */
    protected void soundFocusToMain()
    {
        // Skipped when no main player interface is registered with DualManager.
        if(DualManager.getInstance().getDualMainPlayerInterface() != null)
            DualManager.getInstance().getDualMainPlayerInterface().setMuteFromDual(false);
        soundFocusTimer();
    }

    protected void soundFocusReturn() {
        // Cancels the timer before passing true to setMuteFromDual, the reverse order of
        // soundFocusToMain.
        cancelSoundFocusTimer();
        if(DualManager.getInstance().getDualMainPlayerInterface() != null)
            DualManager.getInstance().getDualMainPlayerInterface().setMuteFromDual(true);
    }


    private Timer mTimer;
    private TimerTask mTask;
    private void soundFocusTimer()
    {
    }

    protected void cancelSoundFocusTimer()
    {
    }

    /**
     * 멀티앵글 화면 터치 이벤트
     */
    public void onMainTouched()
    {

    }

    /**
     * Implemented by the parent to learn which fragment has detached.
     */
    public interface DualFragmentCommonListener
    {
        void onFragmentFinish(Fragment fragment);
    }
}
