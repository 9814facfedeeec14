/*
 * Builds the live player's bottom button bar from a layout resource and passes each button tap to
 * a LiveBottomListener. Callers decide which buttons show through setIsVisibleButton and
 * setIsVisible5GBtn, and setIsVisiblePitch switches between a pitch-only mode and the normal set.
 * The flags those setters store are what bring the normal set back when pitch mode ends. Each of
 * the three ends in resizeButtons. Outside the mini player, resizeButtons gives the weight left in
 * the main LinearLayout to the visible spacer views, then sets button top margins and tag heights
 * from the time button's measured height.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.ui.CFTextView;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BPLiveBottomController extends BPBaseControllerView {

    /**
     * Callbacks for the bar's buttons. The pitch button calls exactly one of onSelectedPitch or
     * onSelectedStrikeZone, chosen by strikezoneYN, and passes the visibility it asks for.
     */
    public interface LiveBottomListener {
        void onSelectedTimemachine();
        void onSelectedPitch(boolean isVisiblePitch);
        void onSelectedPosition();
        void onSelected4DReplay();
        void onSelectedPanoramic();

        void onSelectedStrikeZone(boolean isVisiblePitch);
    }

    protected ImageButton pitchBtn, positionBtn;
    private ImageButton timeBtn, videoBtn, panoramicBtn;

    /**
     * True while pitch-only mode is on. A click does not change this field; it only sends the
     * negated value to the listener, so the bar flips only when setIsVisiblePitch is called back
     * with the new state.
     */
    protected boolean isVisiblePitch = false;
    /**
     * Remembered per-button flags. setIsVisiblePitch(false) reads them to decide which buttons to
     * show again, so they must stay in step with the last setter calls.
     */
    private boolean timemachineYN = true;
    private boolean pitchYN = true;
    private boolean positionYN = true;
    private boolean fdReplayYN = false;
    private boolean panoramicYN = false;
    protected boolean strikezoneYN = false;

    protected LiveBottomListener bottomListener;
    protected Context mContext;

    /**
     * When true, mini-player drawables are used, buttons are hidden directly rather than through
     * their parent layouts, and no weights, margins or tag heights are recalculated.
     */
    protected boolean isMiniPlayerBottom = false;


    public BPLiveBottomController(Context context, LiveBottomListener bottomListener) {
        super(context);

        this.mContext = context;
        this.bottomListener = bottomListener;

        // Runs before any setter can be called, because every setter finds children by id in the
        // inflated layout and pitchBtn is used without a null check in setIsVisiblePitch.
        initLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    protected void initLayout() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so that the layout params come from this view, then
        // added explicitly as the only layout child.
        View liveBottomLayout = mInflater.inflate(R.layout.bp_controller_live_bottom, this, false);
        this.addView(liveBottomLayout);

        pitchBtn = (ImageButton) liveBottomLayout.findViewById(R.id.bb_btn_pitch);
        pitchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomListener != null) {
                    // In strike-zone mode the same button reports through the strike-zone
                    // callback. Either way the listener receives the opposite of the current pitch
                    // visibility.
                    if (strikezoneYN) {
                        bottomListener.onSelectedStrikeZone(!isVisiblePitch);
                    } else {
                        bottomListener.onSelectedPitch(!isVisiblePitch);
                    }
                }
            }
        });

        timeBtn = (ImageButton) liveBottomLayout.findViewById(R.id.bb_btn_timemachine);
        timeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomListener != null) {
                    bottomListener.onSelectedTimemachine();
                }
            }
        });

        positionBtn = (ImageButton) liveBottomLayout.findViewById(R.id.bb_btn_position);
        positionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomListener != null) {
                    bottomListener.onSelectedPosition();
                }
            }
        });

        videoBtn = (ImageButton) liveBottomLayout.findViewById(R.id.bb_btn_video);
        videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomListener != null) {
                    bottomListener.onSelected4DReplay();
                }
            }
        });

        panoramicBtn = (ImageButton) liveBottomLayout.findViewById(R.id.bb_btn_panoramic);
        panoramicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomListener != null) {
                    bottomListener.onSelectedPanoramic();
                }
            }
        });

        // 휴대용 IPTV 기기인지 체크
        if (PhoneConfigInfo.isPortableIptvDevice(getContext())) {
            // The 100 is in pixels and is added to whatever bottom margin the layout already set.
            LinearLayout mainLayout = (LinearLayout) liveBottomLayout.findViewById(R.id.bb_live_bottom_main);
            RelativeLayout.LayoutParams mainParam = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            mainParam.bottomMargin = mainParam.bottomMargin + 100;
            mainLayout.setLayoutParams(mainParam);
        }
    }

    /**
     * The time-machine flag only takes effect when pitch is allowed. For example, (true, false,
     * true, false) stores timemachineYN as false and hides the time button and spacer 1. Spacer 1
     * follows the time button, spacer 4 follows pitchYN, and spacer 3 shows only when both
     * panoramic and position are on.
     */
    public void setIsVisibleButton(boolean timemachineYN, boolean pitchYN, boolean positionYN, boolean strikezoneYN) {
        this.strikezoneYN = strikezoneYN;
        this.pitchYN = pitchYN;
        if (this.pitchYN) {
            this.timemachineYN = timemachineYN;
        } else {
            this.timemachineYN = false;
        }
        this.positionYN = positionYN;

        if (timeBtn != null) timeBtn.setVisibility(this.timemachineYN ? View.VISIBLE : View.GONE);
        View v1 = findViewById(R.id.bb_live_bottom_space_1);
        if (v1 != null) v1.setVisibility(this.timemachineYN ? View.VISIBLE : View.GONE);

        if (pitchBtn != null) {
            // The pitch button's parent must be a RelativeLayout that holds the strike-zone tag
            // image.
            RelativeLayout layout = (RelativeLayout) pitchBtn.getParent();
            ImageView tag = (ImageView) layout.findViewById(R.id.bb_live_bottom_tag_strikezone);
            // Strike-zone mode shows the pitch slot even when pitchYN is false. In the other mode
            // the slot follows pitchYN.
            if (this.strikezoneYN) {
                tag.setVisibility(View.VISIBLE);
                pitchBtn.setImageResource(isMiniPlayerBottom ? R.drawable.bb_mini_strikezone_btn_selector : R.drawable.bb_full_strikezone_btn_selector);
                layout.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.INVISIBLE);
                pitchBtn.setImageResource(isMiniPlayerBottom ? R.drawable.bb_mini_pitch_btn_selector : R.drawable.bp_pitch_btn_selector);
                layout.setVisibility(this.pitchYN ? View.VISIBLE : View.GONE);
            }
            // In the full-size bar the strike-zone artwork needs a wider slot, so the pitch
            // layout's weight is 139.7 in that mode and 126.7 otherwise. resizeButtons then
            // spreads the remaining weight over the spacers.
            if (!isMiniPlayerBottom) {
                final View layoutPitch = findViewById(R.id.bb_layout_pitch);
                LinearLayout.LayoutParams pParam = (LinearLayout.LayoutParams) layoutPitch.getLayoutParams();
                if (this.strikezoneYN) {
                    pitchBtn.setImageResource(R.drawable.bb_full_strikezone_btn_selector);
                    pParam.weight = 139.7f;
                } else {
                    pitchBtn.setImageResource(R.drawable.bp_pitch_btn_selector);
                    pParam.weight = 126.7f;
                }
                layoutPitch.setLayoutParams(pParam);
            }
        }
        View v4 = findViewById(R.id.bb_live_bottom_space_4);
        if (v4 != null) v4.setVisibility(this.pitchYN ? View.VISIBLE : View.GONE);

        if (positionBtn != null) {
            // The mini layout toggles the button itself, while the full layout toggles its
            // RelativeLayout parent so that the tag goes with it.
            if (isMiniPlayerBottom) {
                positionBtn.setVisibility(this.positionYN ? View.VISIBLE : View.GONE);
            } else {
                RelativeLayout layout = (RelativeLayout) positionBtn.getParent();
                layout.setVisibility(this.positionYN ? View.VISIBLE : View.GONE);
            }
        }
        View v3 = findViewById(R.id.bb_live_bottom_space_3);
        if (v3 != null) v3.setVisibility(this.panoramicYN && this.positionYN ? View.VISIBLE : View.GONE);

        resizeButtons();
    }

    public void resizeButton() {
    }

    /**
     * Stores the flags and applies them. It hides the wrapping layout when the layout has one,
     * otherwise the bare button. The spacer 3 test here is the same rule as in setIsVisibleButton:
     * shown only when panoramic and position are both on.
     */
    public void setIsVisible5GBtn(boolean fdReplayYN, boolean panoramicYN) {
        this.fdReplayYN = fdReplayYN;
        this.panoramicYN = panoramicYN;

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.bb_layout_video);
        if (layout != null) {
            layout.setVisibility(this.fdReplayYN ? View.VISIBLE : View.GONE);
        } else {
            if (videoBtn != null) {
                videoBtn.setVisibility(this.fdReplayYN ? View.VISIBLE : View.GONE);
            }
        }
        View v2 = findViewById(R.id.bb_live_bottom_space_2);
        if (v2 != null) v2.setVisibility(this.fdReplayYN ? View.VISIBLE : View.GONE);

        RelativeLayout layoutPano = (RelativeLayout) findViewById(R.id.bb_layout_panoramic);
        if (layoutPano != null) {
            layoutPano.setVisibility(this.panoramicYN ? View.VISIBLE : View.GONE);
        } else {
            if (panoramicBtn != null) {
                panoramicBtn.setVisibility(this.panoramicYN ? View.VISIBLE : View.GONE);
            }
        }
        View v3 = findViewById(R.id.bb_live_bottom_space_3);
        if (v3 != null) v3.setVisibility(!this.panoramicYN || !this.positionYN ? View.GONE : View.VISIBLE);

        resizeButtons();
    }

    /**
     * When turned on, only the pitch button stays: its full-size slot gets weight 157, the tag is
     * hidden, and time, position, video and panoramic are all hidden. When turned off, the normal
     * artwork and weight come back from strikezoneYN, and only the buttons whose stored flags are
     * true are shown again. Spacers are not touched here, so resizeButtons redistributes weight
     * using the spacer visibility the other setters left.
     */
    public void setIsVisiblePitch(boolean isVisiblePitch) {
        BaseballUIUtils.getUsableLcdWidth(true);
        BaseballUIUtils.getLcdWidth(true);
        this.isVisiblePitch = isVisiblePitch;

        RelativeLayout layout = (RelativeLayout) pitchBtn.getParent();
        ImageView strikezoneTagView = (ImageView) layout.findViewById(R.id.bb_live_bottom_tag_strikezone);

        if (this.isVisiblePitch) {
            if (!isMiniPlayerBottom) {
                pitchBtn.setImageResource(R.drawable.bp_pitch_off_btn_selector);

                final View layoutPitch = findViewById(R.id.bb_layout_pitch);
                LinearLayout.LayoutParams pParam = (LinearLayout.LayoutParams) layoutPitch.getLayoutParams();
                pParam.weight = 157.0f;
                layoutPitch.setLayoutParams(pParam);
            } else {
                pitchBtn.setImageResource(R.drawable.bb_mini_pitch_off_btn_selector);
            }

            strikezoneTagView.setVisibility(View.INVISIBLE);

            // 나머지 버튼들도 모두 숨김처리
            if (timeBtn != null) timeBtn.setVisibility(View.GONE);
            if (positionBtn != null) {
                if (isMiniPlayerBottom) {
                    positionBtn.setVisibility(View.GONE);
                } else {
                    RelativeLayout layoutPosition = (RelativeLayout) positionBtn.getParent();
                    layoutPosition.setVisibility(View.GONE);
                }
            }

            RelativeLayout layoutVideo = (RelativeLayout) findViewById(R.id.bb_layout_video);
            if (layoutVideo != null) {
                layoutVideo.setVisibility(View.GONE);
            } else {
                if (videoBtn != null) {
                    videoBtn.setVisibility(View.GONE);
                }
            }

            RelativeLayout layoutPano = (RelativeLayout) findViewById(R.id.bb_layout_panoramic);
            if (layoutPano != null) {
                layoutPano.setVisibility(View.GONE);
            } else {
                if (panoramicBtn != null) {
                    panoramicBtn.setVisibility(View.GONE);
                }
            }
        } else {
            if (!isMiniPlayerBottom) {
                final View layoutPitch = findViewById(R.id.bb_layout_pitch);
                LinearLayout.LayoutParams pParam = (LinearLayout.LayoutParams) layoutPitch.getLayoutParams();

                if (this.strikezoneYN) {
                    pitchBtn.setImageResource(R.drawable.bb_full_strikezone_btn_selector);
                    pParam.weight = 139.7f;

                    strikezoneTagView.setVisibility(View.VISIBLE);
                } else {
                    pitchBtn.setImageResource(R.drawable.bp_pitch_btn_selector);
                    pParam.weight = 126.7f;

                    strikezoneTagView.setVisibility(View.INVISIBLE);
                }
                layoutPitch.setLayoutParams(pParam);
            } else {
                if (this.strikezoneYN) {
                    pitchBtn.setImageResource(R.drawable.bb_mini_strikezone_btn_selector);

                    strikezoneTagView.setVisibility(View.VISIBLE);
                } else {
                    pitchBtn.setImageResource(R.drawable.bb_mini_pitch_btn_selector);

                    strikezoneTagView.setVisibility(View.INVISIBLE);
                }
            }

            // Only buttons enabled by the stored flags are made visible. Buttons whose flags are
            // false keep the GONE state the setters gave them.
            if (timemachineYN && timeBtn != null) {
                timeBtn.setVisibility(View.VISIBLE);
            }

            if (positionYN && positionBtn != null) {
                if (isMiniPlayerBottom) {
                    positionBtn.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout layoutPosition = (RelativeLayout) positionBtn.getParent();
                    layoutPosition.setVisibility(View.VISIBLE);
                }
            }

            if (fdReplayYN) {
                RelativeLayout layoutVideo = (RelativeLayout) findViewById(R.id.bb_layout_video);
                if (layoutVideo != null) {
                    layoutVideo.setVisibility(View.VISIBLE);
                } else {
                    if (videoBtn != null) {
                        videoBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (panoramicYN) {
                RelativeLayout layoutPano = (RelativeLayout) findViewById(R.id.bb_layout_panoramic);
                if (layoutPano != null) {
                    layoutPano.setVisibility(View.VISIBLE);
                } else {
                    if (panoramicBtn != null) {
                        panoramicBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        resizeButtons();
    }

    private void resizeButtons() {
        // 미니 플레이어인 경우는 리사이즈를 하지 않는다.
        if (isMiniPlayerBottom) return;

        ArrayList<View> spaces = new ArrayList<>();
        View v1 = findViewById(R.id.bb_live_bottom_space_1);
        if (v1 != null) spaces.add(v1);
        View v2 = findViewById(R.id.bb_live_bottom_space_2);
        if (v2 != null) spaces.add(v2);
        View v3 = findViewById(R.id.bb_live_bottom_space_3);
        if (v3 != null) spaces.add(v3);
        View v4 = findViewById(R.id.bb_live_bottom_space_4);
        if (v4 != null) spaces.add(v4);

        // If no spacer exists in the layout, nothing is resized. When spacers exist but none is
        // visible, visOn is 0, yet no division happens because only visible spacers are assigned.
        if (spaces.size() > 0) {
            int visOn = 0;
            for (View view : spaces) {
                if (view.getVisibility() == View.VISIBLE) {
                    visOn++;
                }
            }
            LinearLayout layout = (LinearLayout) findViewById(R.id.bb_live_bottom_main);
            float wRemain = layout.getWeightSum();
            ArrayList<View> views = new ArrayList<>();
            // Each of these ids must exist in the inflated layout, because the loop below reads
            // their visibility without a null check.
            views.add(findViewById(R.id.bb_layout_time));
            views.add(findViewById(R.id.bb_layout_video));
            views.add(findViewById(R.id.bb_layout_omniview));
            views.add(findViewById(R.id.bb_layout_panoramic));
            views.add(findViewById(R.id.bb_layout_pitch));

            // The weight left over is the layout's weight sum minus the weights of the visible
            // button slots. For example, a sum of 1000 with visible slots of 200, 200 and 126.7
            // leaves 473.3. With two visible spacers, each spacer gets 236.65.
            for (View view : views) {
                if (view.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
                    wRemain = wRemain - param.weight;
                }
            }

            // 남은 무게를 space 들에 나눠 가진다.
            for (View view : spaces) {
                if (view.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
                    param.weight = wRemain / (float) visOn;
                    view.setLayoutParams(param);
                }
            }

            // All tags are sized from the time button's current height. When that button is GONE
            // or not yet measured, tagValues is null and margins and tag heights are left as they
            // were.
            int[] tagValues = getTagValue(timeBtn);
            if (tagValues != null) {
                setTagMargin(videoBtn, findViewById(R.id.bb_live_bottom_tag1), tagValues[0], tagValues[1]);
                setTagMargin(panoramicBtn, findViewById(R.id.bb_live_bottom_tag2), tagValues[0], tagValues[1]);
                setTagMargin(positionBtn, findViewById(R.id.bb_live_bottom_tag_omniview), tagValues[0], tagValues[1]);
                setTagMargin(pitchBtn, findViewById(R.id.bb_live_bottom_tag_strikezone), tagValues[0], tagValues[1]);
            }
        }
    }

    /**
     * 버튼의 사이즈가 변경된 경우, 태그들의 위치를 조정해준다.
     */
    private void setTagMargin(View btn, View tag, int topMargin, int tagHeight) {
        // 미니 플레이어인 경우는 처리하지 않는다.
        if (isMiniPlayerBottom) return;

        if (btn != null) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) btn.getLayoutParams();

            // A value of -1 means the margin is derived from this button's own height, using the
            // same ratio as getTagValue. For example, a height of 90 gives a top margin of 18.
            param.topMargin = (topMargin == -1) ? (int) ((btn.getHeight() * 9f) / 45f) : topMargin;

            btn.setLayoutParams(param);

            if (tag != null) {
                ViewGroup.LayoutParams tagParam = tag.getLayoutParams();
                // For example, a height of 90 gives a tag height of 1350/34 = 39.7, which is
                // truncated to 39.
                tagParam.height = (tagHeight == -1) ? (int) ((btn.getHeight() * 15f) / 34f) : tagHeight;
                tag.setLayoutParams(tagParam);
            }
        }
    }

    /**
     * Returns {height*9/45, height*15/34} from the given view, or null when in the mini player,
     * when the view is null or GONE, or when its height is still 0. An INVISIBLE view still counts
     * if it has been measured.
     */
    private int[] getTagValue(View checkedView) {
        // 미니 플레이어인 경우는 처리하지 않는다.
        if (isMiniPlayerBottom) return null;

        int[] values = null;
        if (checkedView != null) {
            if (checkedView.getVisibility() != View.GONE) {
                if (checkedView.getHeight() > 0) {
                    values = new int[]{(int) ((checkedView.getHeight() * 9f) / 45f), (int) ((checkedView.getHeight() * 15f) / 34f)};
                }
            }
        }

        return values;
    }

    /**
     * A tag that BPStringUtils.isEmpty treats as empty hides the omniview label completely. Any
     * other value shows the label with that text.
     */
    public void setOmniviewTag(String tag) {
        CFTextView textView = (CFTextView) findViewById(R.id.bb_live_bottom_tag_omniview);
        if (BPStringUtils.isEmpty(tag)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(tag);
        }
    }

    public void setShadowEnable(boolean isVisible) {
        View background = findViewById(R.id.bb_live_bottom_bg_view);
        // INVISIBLE rather than GONE, so the bar's layout does not shift when the shadow is turned
        // off.
        background.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
