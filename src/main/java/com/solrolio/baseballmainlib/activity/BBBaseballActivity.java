/*
 * Hosts a main fragment and a player fragment and passes calls between them, finding each one
 * through a fragment tag equal to its simple class name. It also resizes the player container
 * between an expanded layout that fills the parent and a collapsed strip anchored to the bottom.
 * The container field is shared by the show, hide, layout and close methods. It must be set
 * through initPlayerFragment before any of them runs. The player fragment is pushed on the back
 * stack under its tag, and hiding it pops that entry inclusively.
 */
package com.solrolio.baseballmainlib.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionManager;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solrolio.baseballmainlib.R;
import com.solrolio.baseballmainlib.fragment.BBFragmentBase;
import com.solrolio.baseballmainlib.fragment.BBMainFragment;
import com.solrolio.baseballmainlib.fragment.BBPlayerFragment;
import com.solrolio.baseballmainlib.util.BBMainUIUtil;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.bridgemodel.BBModelNativePlayer;
import com.fensatra.baseball_common.ui.BBActivity;

/**
 * Acts as the listener for both fragments, so every cross-fragment call goes through this activity
 * rather than from one fragment to the other.
 */
public class BBBaseballActivity extends BBActivity implements BBMainFragment.BBMainFragmentListener, BBPlayerFragment.BBPlayerFragmentListener {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setPlayerLayout(ConstraintLayout layout) {
        mPlayerLayout = layout;
    }

    /**
     * Subclasses pass the ConstraintLayout that will hold the player. Until this runs,
     * mPlayerLayout is null and the player and layout callbacks fail when they dereference it.
     */
    protected void initPlayerFragment(ConstraintLayout layout) {
        setPlayerLayout(layout);
    }

    /**
     * Returns the visible player fragment, or else the visible main fragment, or null when neither
     * is found or neither is visible.
     */
    protected BBFragmentBase getCurrentBBFragment() {

        BBFragmentBase result = null;
        FragmentManager manager = getSupportFragmentManager();

        Fragment fragmentMain = manager.findFragmentByTag(BBMainFragment.class.getSimpleName());
        Fragment fragmentPlayer = manager.findFragmentByTag(BBPlayerFragment.class.getSimpleName());

        // The player is checked first, so when both fragments report visible the player counts as
        // current.
        if (fragmentPlayer != null && fragmentPlayer.isVisible()) {
            result = (BBPlayerFragment) fragmentPlayer;
        } else if (fragmentMain != null && fragmentMain.isVisible()) {
            result = (BBMainFragment) fragmentMain;
        }

        return result;
    }

    /**
     * Uses the same tag lookup and visibility test as getCurrentBBFragment but reports only on the
     * player.
     */
    public boolean isPlayerFragmentVisible() {
        boolean result = false;
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragmentPlayer = manager.findFragmentByTag(BBPlayerFragment.class.getSimpleName());

        if (fragmentPlayer != null && fragmentPlayer.isVisible()) {
            result = true;
        }

        return result;
    }


    /**
     * With isShow true, it either refreshes an existing visible player or creates a new one. With
     * isShow false, it strips the collapsed styling and pops the player off the back stack.
     */
    @Override
    public void onPlayerFragment(boolean isShow,
                                 String url,
                                 float tabHeight,
                                 BBModelNativePlayer nativePlayer) {
        CLog.d("onPlayerFragment : " + isShow);

        FragmentManager manager = getSupportFragmentManager();
        Fragment fragmentPlayer = manager.findFragmentByTag(BBPlayerFragment.class.getSimpleName());

        if (isShow) {
            if (fragmentPlayer != null) {
                CLog.d("onPlayerFragment show debug : " + fragmentPlayer.isAdded() + " / " + fragmentPlayer.isDetached() + " / " + fragmentPlayer.isRemoving() + " / " + fragmentPlayer.isVisible());

                // A player that exists but is not visible, for example while it is being removed,
                // gets neither new data nor a new instance, so the request is dropped.
                if (fragmentPlayer.isVisible()) {
                    ((BBPlayerFragment) fragmentPlayer).setNewData(isShow, url, tabHeight, nativePlayer);
                }
            } else {
                BBPlayerFragment playerFragment = BBPlayerFragment.newInstance(
                        BBPlayerFragment.getParam(url, tabHeight, nativePlayer), BBBaseballActivity.this);

                FragmentTransaction transaction = manager.beginTransaction();
                // The tag given here is the same simple class name every lookup in this class
                // searches for. Changing it would break all of them.
                transaction.replace(mPlayerLayout.getId(), playerFragment, playerFragment.getClass().getSimpleName());
                // The back stack entry is named with the same string, which lets the hide branch
                // pop it by name.
                transaction.addToBackStack(playerFragment.getClass().getSimpleName());
                transaction.commit();
            }
        } else {
            // Clearing the background and elevation before the pop undoes what onLayout_Collapsed
            // applied, so the empty container shows no card or shadow.
            mPlayerLayout.setBackground(null);
            mPlayerLayout.setElevation(0);
            if (fragmentPlayer != null) {
                // POP_BACK_STACK_INCLUSIVE removes the named entry itself as well as any entries
                // above it.
                getSupportFragmentManager().popBackStack(fragmentPlayer.getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    // Bridge 부분 Main -> Player
    @Override
    public void mainToPlayerBridge(String buttonAction) {
        // Player-bound calls are forwarded only while the player is visible, and are silently
        // dropped otherwise.
        Fragment fragmentPlayer = getSupportFragmentManager().findFragmentByTag(BBPlayerFragment.class.getSimpleName());
        if (fragmentPlayer != null && fragmentPlayer.isVisible()) {
            ((BBPlayerFragment) fragmentPlayer).onBridgeMainToPlayer(buttonAction);
        }
    }

    @Override
    public void onTabHeightChanged(String param) {
        Fragment fragmentPlayer = getSupportFragmentManager().findFragmentByTag(BBPlayerFragment.class.getSimpleName());
        if (fragmentPlayer != null && fragmentPlayer.isVisible()) {
            ((BBPlayerFragment) fragmentPlayer).onTabHeightChanged(param);
        }
    }

    @Override
    public boolean isPlayerFragmentCollapsed() {
        boolean result = false;
        // Returns false whenever the player is not the current fragment, including when the main
        // fragment is current.
        BBFragmentBase currentFragment = getCurrentBBFragment();

        if (currentFragment != null && currentFragment instanceof BBPlayerFragment) {
            result = ((BBPlayerFragment) currentFragment).isCollapsed();
        }

        return result;
    }

    @Override
    public void onLayout_Expanded(boolean isAni, Transition transition) {
        // MATCH_CONSTRAINT with all four edges tied to the parent makes the container fill the
        // parent in both directions.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        mPlayerLayout.setLayoutParams(layoutParams);
        mPlayerLayout.setBackground(null);
        mPlayerLayout.setElevation(0);
        // From API 23, any running collapse transition is ended here so the expanded params and
        // the cleared background take effect before a new transition starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TransitionManager.endTransitions(mPlayerLayout);
        }
        CLog.d("onTransition Cancel");

        // The resize is animated only when isAni is true. A given transition is used when present,
        // and the framework default otherwise.
        if (isAni) {
            if (transition != null) {
                TransitionManager.beginDelayedTransition(mPlayerLayout, transition);
            } else {
                TransitionManager.beginDelayedTransition(mPlayerLayout);
            }
        }
    }

    @Override
    public void onLayout_Collapsed(float collapsedHeight, Transition transition) {
        // The same shadow value sets the elevation, half of the extra height, and the offset taken
        // off the bottom margin.
        int shadow = BPUtils.dpToPx(this, 10);
        // Height is miniheight plus shadow / 2, where shadow is already in pixels. At
        // density 3, shadow is 30 px, so 15 px is added.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, (int) (getResources().getDimension(R.dimen.miniheight) + (shadow / 2)));
        // No top constraint is set, so the container hangs from the parent's bottom edge with its
        // fixed height.
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        layoutParams.leftMargin = BPUtils.dpToPx(this, 7);
        layoutParams.rightMargin = BPUtils.dpToPx(this, 7);
        // The float is truncated before subtracting. At density 3, collapsedHeight 150.7 gives 150
        // − 30 = 120 px, which lowers the card by the shadow size. A collapsedHeight smaller than
        // shadow gives a negative margin.
        layoutParams.bottomMargin = (int) collapsedHeight - shadow;

        mPlayerLayout.setLayoutParams(layoutParams);
        mPlayerLayout.setBackgroundResource(R.drawable.bb_collapsed_bg);
        mPlayerLayout.setElevation(shadow);
        // Clipping to the outline keeps the player content inside the shape of the collapsed
        // background.
        mPlayerLayout.setClipToOutline(true);
        mPlayerLayout.setClipToPadding(false);

        // Unlike the expanded case, collapsing always starts a transition.
        if (transition != null) {
            TransitionManager.beginDelayedTransition(mPlayerLayout, transition);
        } else {
            TransitionManager.beginDelayedTransition(mPlayerLayout);
        }
    }

    /**
     * Reapplies the collapsed layout for a new tab height, always with the default transition.
     */
    @Override
    public void onLayout_TabHeightChanged(float collapsedHeight) {
        onLayout_Collapsed(collapsedHeight, null);
    }

    @Override
    public void onClose() {
        // Any running transition is ended first, then the same background and elevation reset as
        // the hide branch is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TransitionManager.endTransitions(mPlayerLayout);
        }
        mPlayerLayout.setBackground(null);
        mPlayerLayout.setElevation(0);
    }

    @Override
    public void onFragmentDestroy() {
        // statusbar color를 다음 메시지 루프에서 변경한다.
        new Handler().postDelayed(() -> {
            // Runs on a Handler created without a Looper, so it is bound to the calling thread's
            // looper. A zero delay still defers the colour reset until after the current message
            // finishes.
            BBMainUIUtil.setStatusBarColor(this, Color.WHITE);
        },0);
    }

    @Override
    public void onShowLoginToMainFragment() {
        // Main-bound calls here and below check only that the main fragment exists, not that it is
        // visible, so they also reach it while the player covers it.
        Fragment fragmentMain = getSupportFragmentManager().findFragmentByTag(BBMainFragment.class.getSimpleName());
        if (fragmentMain != null) {
            ((BBMainFragment) fragmentMain).onShowLoginFromPlayerFragment();
        }
    }

    @Override
    public void onShowPairingToMainFragment() {
        Fragment fragmentMain = getSupportFragmentManager().findFragmentByTag(BBMainFragment.class.getSimpleName());
        if (fragmentMain != null) {
            ((BBMainFragment) fragmentMain).onShowPairingFromPlayerFragment();
        }
    }

    @Override
    public void onChangeScreenSizeToMainFragment() {
        Fragment fragmentMain = getSupportFragmentManager().findFragmentByTag(BBMainFragment.class.getSimpleName());
        if (fragmentMain != null) {
            ((BBMainFragment) fragmentMain).onChangeScreenSizeFromPlayerFragment();
        }
    }

    @Override
    public void onNewIntentToMainFragment(Intent intent) {
        Fragment fragmentMain = getSupportFragmentManager().findFragmentByTag(BBMainFragment.class.getSimpleName());
        if (fragmentMain != null) {
            ((BBMainFragment) fragmentMain).onNewIntentFromPlayerFragment(intent);
        }
    }

    @Override
    public void playerToMainBridge(String buttonAction) {
        Fragment fragmentMain = getSupportFragmentManager().findFragmentByTag(BBMainFragment.class.getSimpleName());
        if (fragmentMain != null) {
            ((BBMainFragment) fragmentMain).onBridgePlayerToMain(buttonAction);
        }
    }

    /**
     * Package-visible and assigned only through setPlayerLayout. It holds the container that every
     * player layout method reads.
     */
    ConstraintLayout mPlayerLayout;


    /**
     * The statistics and action-log callbacks here and below have empty bodies, so the events they
     * receive are not recorded in this class.
     */
    @Override
    public void setStatsLogSaid(String said, String samac, boolean isMvno) { }

    @Override
    public void onPlayerWebviewActionLog(String device, String pcid, String adid, String apvr, String pname, String pver, String os, String osver, String app, String appver, String site, String cid, String action, String theme, String cont_name, String cont) { }

    @Override
    public void onMainWebviewActionLog(String device, String pcid, String adid, String apvr, String pname, String pver, String os, String osver, String app, String appver, String site, String cid, String action, String theme, String cont_name, String cont) { }

    @Override
    public void onPlayerActionLog(String device, String pcid, String adid, String apvr, String pname, String pver, String os, String osver, String app, String appver, String site, String cid, String action, String theme, String cont_name, String cont) { }

    /**
     * Always reports the splash as not finished. The intro and splash callbacks that follow do
     * nothing.
     */
    @Override
    public boolean isFinishSplash() { return false; }

    @Override
    public void introInitialize() { }

    @Override
    public void finishSplash() { }

    @Override
    public void onFragmentCreated() { }

    @Override
    public void removeIntro() { }

    /**
     * Always returns null, so callers of this implementation receive no token.
     */
    @Override
    public String getDeviceToken() {
        return null;
    }
}
