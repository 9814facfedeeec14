/*
 * Arranges up to five BPPlayerView instances in two horizontal rows, fans control calls out to
 * them, and relays their events to listeners set by the host. setPlayInfos is the entry point: it
 * records the player count, configures and shows one view per info, releases and hides the rest,
 * then posts setViewsPosition to the UI thread. That step puts the visible views into rows, hides
 * empty rows and computes pixel sizes from the usable screen size and dimension resources. It then
 * reapplies the stored size type, which only changes constraints when exactly one player is shown.
 * count and playerViewSizeType are the state that every layout method reads.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fensatra.baseball_common.DeviceManager.FGManager;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import kr.co.solrolio.player.cudoplayercontroller.CudoFunctionSetting;
import kr.co.solrolio.player.cudoplayercontroller.CudoPlayerController;
import kr.co.solrolio.player.ui.baseballplay.BPPlayerUIInterface;
import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.BPPlayerView;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

/**
 * Each child view registers this layout as its ECP, PCM and PlayerView listener, so every child
 * event passes through here before it reaches the host's listener.
 */
public class BPPlayerLayout extends LinearLayout implements BPPlayerUIInterface, CudoPlayerController.OnECPEventListener, CudoPlayerController.OnPCMEventListnenr, BPPlayerView.PlayerViewListener {


    /**
     * Must be an Activity, because setViewsPosition casts it to post layout work onto the UI
     * thread.
     */
    private Context context;

    /**
     * Vertical, centered container for the two rows; clipping is off so player views and their
     * margins are not cut at the container's edges.
     */
    private LinearLayout mainLayout;

    /**
     * Row 0 is the top row and row 1 the bottom row; setDistributionLayout decides which players
     * go in each.
     */
    private ArrayList<LinearLayout> linearLayouts;

    /**
     * Always holds five views after initLayout, and view i plays info i from setPlayInfos.
     */
    private ArrayList<BPPlayerView> playerViews;

    /**
     * Size of the last list passed to setPlayInfos; it drives row distribution and sizing, and
     * whether setPlayerViewSizeType and setMute do anything.
     */
    private int count;

    /**
     * Stays null until the host sets it; events arriving while it is null are dropped.
     */
    private CudoPlayerController.OnECPEventListener onECPEventListener;

    private CudoPlayerController.OnPCMEventListnenr onPCMEventListnenr;

    private BPPlayerView.PlayerViewListener playerViewListener;

    //PlayerInfo 기본값 : 일반뷰
    public static final int PLAYERVIEW_SIZE_TYPE_FULL = 0;
    //PlayerInfo 세로모드
    public static final int PLAYERVIEW_SIZE_TYPE_ORIGINAL = 1;
    //Player 왼쪽화면
    public static final int PLAYERVIEW_SIZE_TYPE_PITCHVIEW = 2;
    //Player 세로모드(Original size)
    public static final int PLAYERVIEW_SIZE_TYPE_VERTICAL_ORIGINAL = 3;
    //PlayerInfo 접힘모드
    public static final int PLAYERVIEW_SIZE_TYPE_FOLDABLE_FULL = 4;
    //PlayerInfo 접힘모드(Original size)
    public static final int PLAYERVIEW_SIZE_TYPE_FOLDABLE_SMALL = 5;
    //PlayerInfo 채팅
    public static final int PLAYERVIEW_SIZE_TYPE_CHATTING = 6;

    //Player View Size Type(Default:Full)
    private int playerViewSizeType = PLAYERVIEW_SIZE_TYPE_FULL;

    /**
     * Source-retention IntDef, so only lint checks that callers pass one of the seven constants;
     * nothing is checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {PLAYERVIEW_SIZE_TYPE_FULL, PLAYERVIEW_SIZE_TYPE_ORIGINAL, PLAYERVIEW_SIZE_TYPE_PITCHVIEW,
            PLAYERVIEW_SIZE_TYPE_VERTICAL_ORIGINAL, PLAYERVIEW_SIZE_TYPE_FOLDABLE_FULL, PLAYERVIEW_SIZE_TYPE_FOLDABLE_SMALL,
            PLAYERVIEW_SIZE_TYPE_CHATTING})
    public @interface PlayerViewSizeType {
    }

    public BPPlayerLayout(Context context) {
        this(context, null);
    }

    /**
     * Builds all rows and player views at once, so setters and setPlayInfos can be called before
     * the view is attached.
     */
    public BPPlayerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initLayout();
    }

    private void initLayout() {
        playerViews = new ArrayList<>();

        mainLayout = new LinearLayout(context);
        mainLayout.setClipToPadding(false);
        mainLayout.setClipChildren(false);
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainParams);
        mainLayout.setOrientation(VERTICAL);
        mainLayout.setGravity(Gravity.CENTER);

        addView(mainLayout);

        linearLayouts = new ArrayList<>();
        // Runs five times but creates rows only on the first two passes, giving two rows and five
        // player views.
        for (int i = 0; i < 5; i++) {
            if (i < 2) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(HORIZONTAL);
                linearLayout.setClipToPadding(false);
                linearLayout.setClipChildren(false);
                mainLayout.addView(linearLayout);

                // addView has already given the row default LinearLayout params, so the cast is
                // valid; forcing MATCH_PARENT width makes each row span the main layout.
                LinearLayout.LayoutParams params = (LayoutParams) linearLayout.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                linearLayout.setLayoutParams(params);

                linearLayouts.add(linearLayout);
            }

            // Player views are created here but not attached; setDistributionLayout adds them to
            // rows after each setPlayInfos.
            BPPlayerView bpPlayerView = new BPPlayerView(context);
            bpPlayerView.setECPListener(this);
            bpPlayerView.setOnPCMEventListener(this);
            bpPlayerView.setPlayerViewListener(this);
            playerViews.add(bpPlayerView);
        }
    }

    @Override
    public void setECPListener(CudoPlayerController.OnECPEventListener listener) {
        onECPEventListener = listener;
    }

    public void setOnPCMEventListener(CudoPlayerController.OnPCMEventListnenr listener) {
        onPCMEventListnenr = listener;
    }

    public void setPlayerViewListener(BPPlayerView.PlayerViewListener listener) {
        playerViewListener = listener;
    }

    private void setViewsPosition() {
        // The cast throws if the layout was built from a non-Activity context.
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setDistributionLayout();
                setVisibleLayouts();
                setResizeLayouts();

                // 플레이어 크기 타입
                setPlayerViewSizeType(playerViewSizeType);
            }
        });
    }

    //2분할 4분할 처리
    private void setDistributionLayout() {
        // Example: count 2 gives perCount 1 and both views go to row 0; count 3 puts view 0 on top
        // and views 1–2 below; count 4 splits 2/2; count 5 splits 2 on top and 3 below.
        int perCount = count / 2;
        for (int i = 0; i < playerViews.size(); i++) {
            BPPlayerView playerView = playerViews.get(i);
            // Stopping at the first GONE view works because setPlayInfos makes views 0..count-1
            // visible and every later view GONE.
            if (playerView.getVisibility() == View.GONE) {
                break;
            } else {
                if (count == 1) {
                    linearLayouts.get(0).addView(playerView);
                } else {
                    if (i < perCount || (i == perCount && count == 2)) {
                        linearLayouts.get(0).addView(playerView);
                    } else {
                        linearLayouts.get(1).addView(playerView);
                    }
                }

                // The params object is changed in place without setLayoutParams, so the change
                // shows only when the next layout pass reads it; equal weights share the row width
                // evenly.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playerView.getLayoutParams();
                params.width = 0;
                params.height = LayoutParams.MATCH_PARENT;
                params.weight = 1;
            }
        }
    }

    private void setVisibleLayouts() {
        // A row counts as visible when at least one child is VISIBLE; with count 1 or 2 row 1 is
        // empty and becomes GONE.
        for (LinearLayout linearLayout : linearLayouts) {
            boolean isVisible = false;
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                View child = linearLayout.getChildAt(j);
                if (child.getVisibility() == View.VISIBLE) {
                    isVisible = true;
                    break;
                }
            }

            CLog.d("layout index visible : " + isVisible);

            if (isVisible) {
                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setResizeLayouts() {
        // Screen sizes come from BaseballUIUtils and margins from dimension resources, so the
        // result depends on the device's density.
        int lcdWidth = BaseballUIUtils.getUsableLcdWidth(true);
        int lcdHeight = BaseballUIUtils.getUsableLcdHeight(true);
        int leftMargin = (int) context.getResources().getDimension(R.dimen.m108dp);
        int rightMargin = (int) context.getResources().getDimension(R.dimen.m108dp);
        int topMargin = (int) context.getResources().getDimension(R.dimen.m20dp);
        int bottomMargin = (int) context.getResources().getDimension(R.dimen.m20dp);
        int showOverVerticalMargin = (int) context.getResources().getDimension(R.dimen.m16dp);
        int showOverHorizontalMargin = (int) context.getResources().getDimension(R.dimen.m48dp);
        int showOverOriginalHorizontalMargin = (int) context.getResources().getDimension(R.dimen.m38dp);

        // Width of each of three small players: the screen width minus two m48 side margins and
        // two m16 gaps between them, divided by 3.
        int smallLayoutWidth = (lcdWidth - (showOverHorizontalMargin * 2) - (showOverVerticalMargin * 2)) / 3;
        // Default width of each of two players side by side: the screen width minus two m108 side
        // margins and one m16 gap, divided by 2; count 2 and count 5 use narrower side margins
        // below.
        int layoutWidth = (lcdWidth - leftMargin - rightMargin - showOverVerticalMargin) / 2;
        if (count == 2) {
            layoutWidth = (lcdWidth - (showOverOriginalHorizontalMargin * 2) - showOverVerticalMargin) / 2;
        } else if (count == 5) {
            layoutWidth = (lcdWidth - (showOverHorizontalMargin * 2) - showOverVerticalMargin) / 2;
        }
        // Heights come from BBUIUtils, so each player keeps the aspect ratio that helper encodes.
        int smallLayoutHeight = BBUIUtils.getOriginalPlayerViewHeight(smallLayoutWidth);
        int layoutHeight = BBUIUtils.getOriginalPlayerViewHeight(layoutWidth);

        if (count == 5) {
            // For five players, when the top row, the small row and the gap don't fit the screen
            // height, both rows are refit into the height minus twice the top margin.
            if ((lcdHeight - smallLayoutHeight - layoutHeight - showOverVerticalMargin) < 0) {
                int height = lcdHeight - topMargin * 2;

                // Example: height 1000 and gap 32 give 32*43/32 = 43, then (1000-43)*32/45 =
                // 30624/45, which integer division makes 680 px for each small player.
                smallLayoutWidth = (height - showOverVerticalMargin * 43 / 32) * 32 / 45;
                smallLayoutHeight = BBUIUtils.getOriginalPlayerViewHeight(smallLayoutWidth);

                // The large row takes whatever height the small row and the gap leave, and its
                // width is derived back from that height.
                layoutHeight = height - showOverVerticalMargin - smallLayoutHeight;
                layoutWidth = BBUIUtils.getOriginalPlayerViewWidth(layoutHeight);
            }
        } else {
            // Half of the height left after the top and bottom margins and one gap, since two rows
            // are stacked.
            int height = (lcdHeight - topMargin - bottomMargin - showOverVerticalMargin) / 2;
            // Count 2 is exempt because its players share one row and don't need half-height rows.
            if (layoutHeight > height && count != 2) {
                layoutHeight = height;
                layoutWidth = BBUIUtils.getOriginalPlayerViewWidth(height);
            }
        }

        CLog.d("[PlayerLayout] Player Size Test : setResizeLayouts... layoutWidth - " + layoutWidth + " / layoutHeight - " + layoutHeight + " / smallLayoutWidth - " + smallLayoutWidth + " / smallLayoutHeight - " + smallLayoutHeight);

        //PlayerInfo분할 처리 없는 레이어 없앰(size 결정등)
        int index = 0;
        // index grows for every row, hidden ones included, so index 1 always means the bottom row.
        for (LinearLayout linearLayout : linearLayouts) {
            if (linearLayout.getVisibility() == View.VISIBLE) {
                int perCount = 0;
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    View child = linearLayout.getChildAt(j);
                    if (child.getVisibility() == View.VISIBLE) {
                        perCount++;

                        // A single player keeps the MATCH_PARENT sizing set by
                        // setPlayerViewSizeType instead of these fixed pixel sizes.
                        if (count != 1) {
                            ViewGroup.LayoutParams params = child.getLayoutParams();
                            if (params == null) {
                                params = new ViewGroup.LayoutParams(layoutWidth, layoutHeight);
                            }
                            //5개 입력인 경우 두 번째 줄 player(스몰 player) 크기 변경
                            if (count == 5 && index == 1) {
                                // Row 1 holds the three small players only when count is 5.
                                params.width = smallLayoutWidth;
                                params.height = smallLayoutHeight;
                            } else {
                                params.width = layoutWidth;
                                params.height = layoutHeight;
                            }
                            child.setLayoutParams(params);
                        }

                        // The child sits in a LinearLayout row, so its params are LinearLayout
                        // params and the MarginLayoutParams cast holds.
                        MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                        if (params == null) {
                            params = new MarginLayoutParams(layoutWidth, layoutHeight);
                        }

                        params.leftMargin = 0;
                        // perCount is the child's 1-based position in its row, so only the second
                        // and third players get a left gap; the first stays flush.
                        if (perCount == 2 || perCount == 3) {
                            params.leftMargin = showOverVerticalMargin;
                        }

                        child.setLayoutParams(params);
                    }
                }

                LinearLayout.LayoutParams params = (LayoutParams) linearLayout.getLayoutParams();

                // Each row below the first gets a top gap matching the gap between players.
                if (index != 0) {
                    params.topMargin = showOverVerticalMargin;
                }

                if (count != 1) {
                    params.width = LayoutParams.WRAP_CONTENT;
                    params.height = LayoutParams.WRAP_CONTENT;
                    // Centers the single top player when count is 3, and the top row when count is
                    // 2.
                    if ((perCount == 1 && count == 3 && index == 0) || (perCount == 2 && count == 2 && index == 0)) {
                        params.gravity = Gravity.CENTER;
                    }
                } else {
                    // A lone player's row fills the main layout with no margins;
                    // setPlayerViewSizeType may then narrow it.
                    if (perCount == 1 && count == 1 && index == 0) {
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        params.topMargin = 0;
                        params.bottomMargin = 0;
                        params.width = LayoutParams.MATCH_PARENT;
                        params.height = LayoutParams.MATCH_PARENT;
                    }
                }
                linearLayout.setLayoutParams(params);
            }

            index++;
        }

        // Resets every view's surface to fill its container, including views that are hidden.
        for (BPPlayerView playerView : playerViews) {
            RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            playerView.surfaceView.setLayoutParams(surfaceParams);
        }
    }

    /**
     * PlayerView 크기 결정 함수
     * * PlayerInfo 기본값 : 일반뷰
     * * PlayerInfo 세로모드
     * * Player 왼쪽화면
     * * PlayerInfo 접힘모드
     *
     * @param playerViewSizeType 플레이어 크기 타입
     */
    public void setPlayerViewSizeType(@PlayerViewSizeType int playerViewSizeType) {
        int showOverHorizontalMargin = (int) getContext().getResources().getDimension(R.dimen.m38dp);
        int showOverVerticalMargin = (int) getContext().getResources().getDimension(R.dimen.m16dp);
        // The type is stored before the early return, so setViewsPosition and leaving PIP can
        // reapply it later.
        this.playerViewSizeType = playerViewSizeType;

        // With several players the sizes come only from setResizeLayouts; this method changes
        // nothing except the stored type.
        if (count != 1) {
            return;
        }

        int lcdWidth = BaseballUIUtils.getUsableLcdWidth(true);
        int lcdHeight = BaseballUIUtils.getUsableLcdHeight(true);

        CLog.d("[PlayerLayout] setPlayerViewSizeType : " + playerViewSizeType + " / lcdWidth : " + lcdWidth + " / lcdHeight : " + lcdHeight);

        // The vertical original mode fits inside the rectangle from PlayerInterface when one is
        // set, instead of inside the screen.
        if (playerViewSizeType == PLAYERVIEW_SIZE_TYPE_VERTICAL_ORIGINAL && !BaseballUtils.isNull(PlayerInterface.getLayoutRect())) {
            lcdWidth = PlayerInterface.getLayoutRect().width();
            lcdHeight = PlayerInterface.getLayoutRect().height();
        }

        int width;
        int height;
        int marginLeft = 0;
        // The cast requires this layout to sit directly inside a ConstraintLayout.
        ConstraintLayout parent = (ConstraintLayout) getParent();
        int parentGravity = Gravity.CENTER;
        // Fits the screen width first, then shrinks to the available height if the derived height
        // is too tall, keeping the helper's aspect ratio.
        if (playerViewSizeType == PLAYERVIEW_SIZE_TYPE_ORIGINAL || playerViewSizeType == PLAYERVIEW_SIZE_TYPE_VERTICAL_ORIGINAL) {
            width = lcdWidth;
            height = BBUIUtils.getOriginalPlayerViewHeight(width);

            if (height > lcdHeight) {
                height = lcdHeight;
                width = BBUIUtils.getOriginalPlayerViewWidth(height);
            }
        } else if (playerViewSizeType == PLAYERVIEW_SIZE_TYPE_PITCHVIEW) {
            marginLeft = (int) getContext().getResources().getDimension(R.dimen.m38dp);
            // Uses this layout's own current width rather than the screen width: half of it after
            // two m38 margins and one m16 gap, with the player shifted right by m38.
            width = (getWidth() - showOverHorizontalMargin * 2 - showOverVerticalMargin) / 2;
            height = BBUIUtils.getOriginalPlayerViewHeight(width);
            parentGravity = Gravity.CENTER_VERTICAL;
        } else if (playerViewSizeType == PLAYERVIEW_SIZE_TYPE_FOLDABLE_SMALL) {
            // Screen width minus m168 on each side, centered horizontally.
            width = (int) (lcdWidth - getContext().getResources().getDimension(R.dimen.m168dp) * 2);
            height = BBUIUtils.getOriginalPlayerViewHeight(width);
            parentGravity = Gravity.CENTER_HORIZONTAL;
        } else {
            // FULL, FOLDABLE_FULL and CHATTING fill the parent; the 16:9 ratio below bounds the
            // last two.
            width = LayoutParams.MATCH_PARENT;
            height = LayoutParams.MATCH_PARENT;
        }

        // Clones the parent's current constraints and clears only this view's, so the other
        // children's constraints survive applyTo.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(parent);

        constraintSet.clear(getId());

        if (playerViewSizeType == PLAYERVIEW_SIZE_TYPE_CHATTING || playerViewSizeType == PLAYERVIEW_SIZE_TYPE_FOLDABLE_FULL) {
            constraintSet.setDimensionRatio(getId(), "16:9");
        } else if (playerViewSizeType == PLAYERVIEW_SIZE_TYPE_FOLDABLE_SMALL) {
            // Gives a fixed height together with the ratio, so the constraint width follows from
            // that height.
            constraintSet.setDimensionRatio(getId(), "16:9");
            constraintSet.constrainHeight(getId(), height);
        }

        constraintSet.connect(getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        // Dropping the bottom link pins the foldable modes to the parent's top instead of
        // centering them vertically.
        if (playerViewSizeType == PLAYERVIEW_SIZE_TYPE_FOLDABLE_FULL || playerViewSizeType == PLAYERVIEW_SIZE_TYPE_FOLDABLE_SMALL) {
            constraintSet.clear(getId(), ConstraintSet.BOTTOM);
        }
        constraintSet.applyTo(parent);

        // Children fill their row except in pitch view, where both the row and the child get the
        // computed size.
        for (LinearLayout linearLayout : linearLayouts) {
            if (linearLayout.getVisibility() == View.VISIBLE) {
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    View child = linearLayout.getChildAt(j);
                    if (child.getVisibility() == View.VISIBLE) {
                        if (playerViewSizeType == PLAYERVIEW_SIZE_TYPE_PITCHVIEW) {
                            ViewGroup.LayoutParams params = child.getLayoutParams();
                            if (params == null) {
                                params = new ViewGroup.LayoutParams(width, height);
                            }

                            params.width = width;
                            params.height = height;
                            child.setLayoutParams(params);
                        } else {
                            ViewGroup.LayoutParams params = child.getLayoutParams();
                            if (params == null) {
                                params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            }

                            params.width = LayoutParams.MATCH_PARENT;
                            params.height = LayoutParams.MATCH_PARENT;
                            child.setLayoutParams(params);
                        }
                    }
                }

                LayoutParams params = (LayoutParams) linearLayout.getLayoutParams();
                if (params == null) {
                    // Fallback for a row with no params; the values are overwritten right after.
                    params = new LayoutParams(linearLayout.getContext(), null);
                }
                params.width = width;
                params.height = height;
                params.gravity = parentGravity;
                params.leftMargin = marginLeft;
                linearLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * PIP 모드 전환 시 세팅
     *
     * @param isPIPMode PIP 모드 여부
     */
    public void setPlayerViewSizeTypePip(boolean isPIPMode) {
        // Entering PIP stretches row 0, which holds the single player, to fill the layout; leaving
        // PIP restores the stored size type.
        if (isPIPMode) {
            linearLayouts.get(0).setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            setPlayerViewSizeType(playerViewSizeType);
        }
    }

    public void setPlayInfos(ArrayList<BPPlayerInfo> playInfos) {
        // count keeps the full list size even though only the first five infos get a view.
        count = playInfos.size();

        // Detaching all players first lets setDistributionLayout re-add them without a view
        // already having a parent.
        for (LinearLayout linearLayout : linearLayouts) {
            linearLayout.removeAllViews();
        }

        for (int i = 0; i < playerViews.size(); i++) {
            BPPlayerView playerView = playerViews.get(i);
            if (i < playInfos.size()) {
                BPPlayerInfo playerInfo = playInfos.get(i);

                playerView.setVisibility(View.VISIBLE);
                // Listeners are attached again on each call, so the layout keeps receiving events
                // from every active view.
                playerView.setECPListener(this);
                playerView.setOnPCMEventListener(this);
                playerView.setPlayerViewListener(this);

                boolean isMultiPlay = false;
                if (playInfos.size() > 1) {
                    isMultiPlay = true;
                }

                CudoFunctionSetting cudoFunctionSetting = new CudoFunctionSetting();
                // The rate function is enabled only for a single live or time-machine stream,
                // never in multi-play.
                if ((playerInfo.isLive() || playerInfo.isTimemachine()) && !isMultiPlay) {
                    cudoFunctionSetting.useRateFunction = true;
                }
                playerView.setPlayInfo(playerInfo, cudoFunctionSetting, isMultiPlay, 0);
                if (!isMultiPlay) {
                    // 단일 재생: 5G 여부에 따라 기본 대역폭 설정
                    long defaultBandwidth = 2450000L;
                    // Single play starts at 2,450,000 or, with the 5G indicator on, 5,450,000,
                    // with a 100,000,000 cap; multi-play pins default and cap to 2,000,000 for
                    // every view.
                    if(FGManager.getInstance().is5GIndicator()) {
                        defaultBandwidth = 5450000L;
                    }
                    playerView.setDefaultAndMaxBandwidth(defaultBandwidth, 100000000L, false);
                } else {
                    // 멀티 재생: 기본/최대 대역폭 고정
                    playerView.setDefaultAndMaxBandwidth(2000000L, 2000000L, false);
                }
            } else {
                // Unused views are released and made GONE; GONE is what stops
                // setDistributionLayout's loop.
                playerView.release();
                playerView.setVisibility(View.GONE);
            }
        }

        // Layout work is posted to the UI thread, so it may run after this method returns.
        setViewsPosition();
    }

    /**
     * Unmutes only the selected view and mutes every other one; an index outside 0–4 mutes all of
     * them.
     */
    public void setSelectedIndex(int selectedIndex) {
        for (int i = 0; i < playerViews.size(); i++) {
            BPPlayerView playerView = playerViews.get(i);
            if (i == selectedIndex) {
                //unmute
                playerView.setMute(false);
            } else {
                //mute
                playerView.setMute(true);
            }
        }
    }


    /**
     * getPlayerView returns null for an index of five or more, so callers must pass a valid index.
     */
    public void setAudioTrackPid(int index, int pid) {
        BPPlayerView playerView = getPlayerView(index);
        playerView.setAudioTrackPid(pid);
    }

    public void startPlayer() {
        for (BPPlayerView playerView : playerViews) {
            playerView.startPlayer();
        }
    }

    public void stopPlayer() {
        for (BPPlayerView playerView : playerViews) {
            playerView.stopPlayer();
        }
    }

    /**
     * The loop returns on its first pass, so this acts on the first player view only; -1 would
     * need an empty list, which initLayout never leaves.
     */
    public int setPause() {
        for (BPPlayerView playerView : playerViews) {
            return playerView.setPause();
        }
        return -1;
    }

    public int setResume() {
        for (BPPlayerView playerView : playerViews) {
            return playerView.setResume();
        }
        return -1;
    }

    /**
     * Negative indices are clamped to 0, and indices past the last view return null.
     */
    public BPPlayerView getPlayerView(int index) {
        if (index < 0) {
            index = 0;
        }
        if (index < playerViews.size()) {
            return playerViews.get(index);
        }
        return null;
    }

    /**
     * Like the other getters here, this reports the first player view's state only.
     */
    public BPPlayerView.PlayerState getPlayerState() {
        for (BPPlayerView playerView : playerViews) {
            return playerView.getPlayerState();
        }

        return BPPlayerView.PlayerState.PLAYER_STATE_IDLE;
    }

    public int getTotalTime() {
        for (BPPlayerView playerView : playerViews) {
            return playerView.getTotalTime();
        }
        return -1;
    }

    public int getCurrentTime() {
        for (BPPlayerView playerView : playerViews) {
            return playerView.getCurrentTime();
        }
        return -1;
    }

    public boolean getMute() {
        for (BPPlayerView playerView : playerViews) {
            return playerView.getMute();
        }
        return false;
    }

    public int setSeek(int time) {
        for (BPPlayerView playerView : playerViews) {
            return playerView.setSeek(time);
        }
        return -1;
    }

    public void setEnableIPV6(boolean bEnableIPV6) {
        for (BPPlayerView playerView : playerViews) {
            playerView.setEnableIPV6(bEnableIPV6);
        }
    }

    /**
     * Recomputes the pixel sizes for the current count without redistributing views or reapplying
     * the size type.
     */
    public void resizePlayerView() {
        setResizeLayouts();
    }

    /**
     * Releases all five views, including ones already released by setPlayInfos.
     */
    @Override
    public void release() {
        for (BPPlayerView playerView : playerViews) {
            playerView.release();
        }
    }

    @Override
    public void appForeground() {
        for (BPPlayerView playerView : playerViews) {
            playerView.appForeground();
        }
    }

    @Override
    public void appBackground() {
        for (BPPlayerView playerView : playerViews) {
            playerView.appBackground();
        }
    }

    @Override
    public void OnECPEvent(int eventCode, int msgCode) {
        if (onECPEventListener != null) {
            onECPEventListener.OnECPEvent(eventCode, msgCode);
        }
    }

    @Override
    public void OnECPErrorEvent(String errorType, String errorMessage) {
        if (onECPEventListener != null) {
            onECPEventListener.OnECPErrorEvent(errorType, errorMessage);
        }
    }

    /**
     * Video PTS events from the players are ignored and not forwarded.
     */
    @Override
    public void OnReceiveVideoPTSEvent(long videoPts) {

    }

    @Override
    public boolean is5G() {
        return FGManager.getInstance().is5GIndicator();
    }

    /**
     * Applies only to single play; in multi-play, mute state is controlled through
     * setSelectedIndex.
     */
    public void setMute(boolean isMute) {
        if (count == 1) {
            for (BPPlayerView playerView : playerViews) {
                playerView.setMute(isMute);
            }
        }
    }

    /**
     * PCM data from every player view reaches the same listener, and sendType and the other fields
     * are passed through unchanged.
     */
    @Override
    public void OnReceivePCMEvent(int sendType, int sampleRate, int bitCount, int channels, long currentPts, long dataPts, byte[] pcmData) {
        if (onPCMEventListnenr != null) {
            onPCMEventListnenr.OnReceivePCMEvent(sendType, sampleRate, bitCount, channels, currentPts, dataPts, pcmData);
        }
    }

    /**
     * Errors from any child view are forwarded without saying which view raised them.
     */
    @Override
    public void onError(BPPlayerView.PLAYERVIEW_ERROR_TYPE error) {
        if (playerViewListener != null) {
            playerViewListener.onError(error);
        }
    }
}
