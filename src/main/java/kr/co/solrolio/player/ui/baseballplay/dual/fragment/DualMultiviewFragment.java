/*
 * Shows one to four live channel players side by side in a ConstraintLayout grid, lets the user
 * pick which player has sound focus, and lets the user expand one player to fill the screen. The
 * service ids from the arguments are matched against the live channel list, and each match is
 * bound in order to the child view at the same index. setLayout builds the grid and setFullLayout
 * builds the single-player view. mFullPlayerViewIdx records which of the two modes is active, and
 * mFocusIdx records the focused item; the focus switches, the back button and the full-screen
 * button all read both fields. The code treats child index i of dualMultiviewlayout as
 * multiviewitem(i+1), so the layout's first four children must be those item views in that order.
 */
package kr.co.solrolio.player.ui.baseballplay.dual.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.fensatra.baseball_common.Utils.CLog;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.FragmentDualMultiviewBinding;
import kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualMultiviewItemView;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBLiveDataManager;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BBLiveChannelData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class DualMultiviewFragment extends DualFragmentBase implements  BPDualMultiviewItemView.DualMultiviewItemListener {
    /**
     * Bundle key that newInstance writes and onCreate reads. Both sides must use the same key.
     */
    private static final String PARAM1 = "param1";

    /**
     * The order of this list decides which grid slot shows each channel, and its size decides how
     * many screens setLayout shows.
     */
    private ArrayList<String> mServiceIds;

    private FragmentDualMultiviewBinding mBinding;

    /**
     * -1 means grid mode. Any other value is the index of the item shown full screen, set by
     * setFullLayout and reset to -1 by setLayout.
     */
    private int mFullPlayerViewIdx = -1;
    /**
     * Index of the item that has sound focus and shows the full-screen button. It starts at 0
     * because startMultiview focuses the first item.
     */
    private int mFocusIdx = 0;

    public DualMultiviewFragment() {
    }

    /**
     * Stores the list under PARAM1 so that onCreate can read it back when the fragment is created
     * or recreated.
     */
    public static DualMultiviewFragment newInstance(ArrayList<String> serviceIds) {
        DualMultiviewFragment fragment = new DualMultiviewFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(PARAM1, serviceIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mServiceIds = getArguments().getStringArrayList(PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dual_multiview, container, false);
        mBinding.setPresenter(this);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after the view binding exists, because startMultiview reads and changes the child
        // item views.
        startMultiview();

        // A long toast with the sound-focus hint is shown each time the multiview starts.
        Toast.makeText(getLifecycleActivity(), R.string.bb_dual_multiview_sound_focus, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The sound-focus timer is cancelled before the players are torn down.
        cancelSoundFocusTimer();

        // Each item used by a service id is stopped and then released, in that order. This
        // includes items that were stopped earlier by onFullScreen.
        for(int idx = 0; idx < mServiceIds.size(); idx++) {
            BPDualMultiviewItemView itemView = (BPDualMultiviewItemView) mBinding.dualMultiviewlayout.getChildAt(idx);
            itemView.stopPlayer();
            itemView.releasePlayer();
        }
    }

    public void onClickBackButton(View v) {
        // In full-screen mode, back returns to the grid instead of leaving. setLayout resets
        // mFullPlayerViewIdx to -1 and makes the items visible again. All players are restarted
        // because onFullScreen stopped every player except the selected one.
        if(mFullPlayerViewIdx != -1) {
            setLayout(mServiceIds.size());
            for(int idx = 0; idx < mServiceIds.size(); idx++) {
                BPDualMultiviewItemView itemView = (BPDualMultiviewItemView) mBinding.dualMultiviewlayout.getChildAt(idx);
                itemView.startPlayer();
            }
        } else {
            // In grid mode, back pops the back-stack entry named after this class, and
            // POP_BACK_STACK_INCLUSIVE removes that entry as well.
            getLifecycleActivity().getSupportFragmentManager().popBackStack(getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    private void startMultiview() {
        // The live channel list is fetched once here and searched for each service id.
        ArrayList<BBLiveChannelData.BBLiveChannelInfo> channelInfos =
                BBLiveDataManager.getInstance().getLiveChannelData(getLifecycleActivity()).getLiveChannelInfos();
        // The grid is sized from the number of requested ids, before any channel matching is done.
        setLayout(mServiceIds.size());

        ArrayList<BPPlayerInfo> playerInfoArrayList = new ArrayList<>();
        // Each service id takes the first channel with the same id, then the inner loop breaks. If
        // an id has no match it is skipped, so the list can be shorter than mServiceIds and later
        // matches shift to lower child indexes.
        for (String serviceId : mServiceIds) {
            for (BBLiveChannelData.BBLiveChannelInfo info : channelInfos) {
                if (info.getService_id().equals(serviceId)) {
                    BPPlayerInfo playerInfo = new BPPlayerInfo();
                    playerInfo.setChannelInfo(getLifecycleActivity(), info);
                    // Every multiview player is set up as a plain single-channel player, with the
                    // 5CH and omniview modes off.
                    playerInfo.setIs5CH(false);
                    playerInfo.setOmniview(false);
                    playerInfoArrayList.add(playerInfo);
                    break;
                }
            }
        }

        // Index i of playerInfoArrayList is bound to child i. For example, if three ids are given
        // and the second has no channel, the third channel goes into multiviewitem2.
        for (int i = 0; i < playerInfoArrayList.size(); ++i) {
            BPPlayerInfo info = playerInfoArrayList.get(i);
            BPDualMultiviewItemView bpSquareView = (BPDualMultiviewItemView) mBinding.dualMultiviewlayout.getChildAt(i);
            bpSquareView.setListener(this);
            bpSquareView.setPlayInfo(info);

            // The schedule is looked up with the player's content id, and it supplies the two team
            // names for the title.
            BBS2iScheduleData.BBScheduleInfo scheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(info.getContentID());
            String awayName = BPDataUtil.getTeamName(scheduleInfo.getaTeam(), false);
            String homeName = BPDataUtil.getTeamName(scheduleInfo.gethTeam(), false);
            // trailing non-breaking space pads the title on the right
            bpSquareView.setTitle(String.format("%s vs %s\u00a0", homeName, awayName));

            // Only the first item starts with the focus highlight. This matches mFocusIdx starting
            // at 0.
            if(i == 0) {
                bpSquareView.setMultiviewFocus(true);
            } else {
                bpSquareView.setMultiviewFocus(false);
            }

            // Each player starts right after it is bound, so players start one after another in
            // index order.
            bpSquareView.startPlayer();
        }
    }

    /**
     * Lays out numOfScreen items in a 16:9 grid and leaves grid mode as the current mode. Counts
     * below 1 or above the number of service ids are ignored without any change, including to
     * mFullPlayerViewIdx.
     */
    private void setLayout(int numOfScreen) {
        if(numOfScreen < 1 || numOfScreen > mServiceIds.size())
            return;

        mFullPlayerViewIdx = -1;

        ConstraintSet set = new ConstraintSet();
        // The current constraints are cloned and all four items are cleared, so no constraint left
        // over from the full-screen layout or an earlier grid remains.
        set.clone(mBinding.dualMultiviewlayout);
        set.clear(mBinding.multiviewitem1.getId());
        set.clear(mBinding.multiviewitem2.getId());
        set.clear(mBinding.multiviewitem3.getId());
        set.clear(mBinding.multiviewitem4.getId());

        // Each item's size is fixed at 16:9, so only the edges connected below decide where it
        // sits and how large it is.
        set.setDimensionRatio(mBinding.multiviewitem1.getId(), "16:9");
        set.setDimensionRatio(mBinding.multiviewitem2.getId(), "16:9");
        set.setDimensionRatio(mBinding.multiviewitem3.getId(), "16:9");
        set.setDimensionRatio(mBinding.multiviewitem4.getId(), "16:9");

        // sideMargin spaces items from the parent edges, while vetMargin and horMargin space them
        // from the vertical and horizontal guidelines.
        int sideMargin = (int) getResources().getDimension(R.dimen.m36dp);
        int vetMargin = (int) getResources().getDimension(R.dimen.m8dp);
        int horMargin = (int) getResources().getDimension(R.dimen.m7dp);

        // One screen: the item is centred between the parent's left and right edges, with
        // sideMargin above and below.
        if(numOfScreen == 1) {
            mBinding.multiviewitem1.setVisibility(View.VISIBLE);
            mBinding.multiviewitem2.setVisibility(View.GONE);
            mBinding.multiviewitem3.setVisibility(View.GONE);
            mBinding.multiviewitem4.setVisibility(View.GONE);

            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, sideMargin);
            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, sideMargin);
            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        }
        else if(numOfScreen == 2) {
            mBinding.multiviewitem1.setVisibility(View.VISIBLE);
            mBinding.multiviewitem2.setVisibility(View.VISIBLE);
            mBinding.multiviewitem3.setVisibility(View.GONE);
            mBinding.multiviewitem4.setVisibility(View.GONE);

            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, sideMargin);
            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.RIGHT, R.id.guideline_grid_ver, ConstraintSet.LEFT, vetMargin);

            set.connect(mBinding.multiviewitem2.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(mBinding.multiviewitem2.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(mBinding.multiviewitem2.getId(), ConstraintSet.LEFT, R.id.guideline_grid_ver, ConstraintSet.RIGHT, vetMargin);
            set.connect(mBinding.multiviewitem2.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, sideMargin);
        }
        else if(numOfScreen == 3) {
            mBinding.multiviewitem1.setVisibility(View.VISIBLE);
            mBinding.multiviewitem2.setVisibility(View.VISIBLE);
            mBinding.multiviewitem3.setVisibility(View.VISIBLE);
            mBinding.multiviewitem4.setVisibility(View.GONE);

            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, sideMargin);
            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.BOTTOM, R.id.guideline_grid_hor, ConstraintSet.TOP, horMargin);

            set.connect(mBinding.multiviewitem2.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, sideMargin);
            set.connect(mBinding.multiviewitem2.getId(), ConstraintSet.RIGHT, R.id.guideline_grid_ver, ConstraintSet.LEFT, vetMargin);
            set.connect(mBinding.multiviewitem2.getId(), ConstraintSet.TOP, R.id.guideline_grid_hor, ConstraintSet.BOTTOM, horMargin);

            set.connect(mBinding.multiviewitem3.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, sideMargin);
            set.connect(mBinding.multiviewitem3.getId(), ConstraintSet.LEFT, R.id.guideline_grid_ver, ConstraintSet.RIGHT, vetMargin);
            set.connect(mBinding.multiviewitem3.getId(), ConstraintSet.TOP, R.id.guideline_grid_hor, ConstraintSet.BOTTOM, horMargin);
        }
        else if(numOfScreen == 4) {
            mBinding.multiviewitem1.setVisibility(View.VISIBLE);
            mBinding.multiviewitem2.setVisibility(View.VISIBLE);
            mBinding.multiviewitem3.setVisibility(View.VISIBLE);
            mBinding.multiviewitem4.setVisibility(View.VISIBLE);

            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, sideMargin);
            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.RIGHT, R.id.guideline_grid_ver, ConstraintSet.LEFT, vetMargin);
            set.connect(mBinding.multiviewitem1.getId(), ConstraintSet.BOTTOM, R.id.guideline_grid_hor, ConstraintSet.TOP, horMargin);

            set.connect(mBinding.multiviewitem2.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, sideMargin);
            set.connect(mBinding.multiviewitem2.getId(), ConstraintSet.LEFT, R.id.guideline_grid_ver, ConstraintSet.RIGHT, vetMargin);
            set.connect(mBinding.multiviewitem2.getId(), ConstraintSet.BOTTOM, R.id.guideline_grid_hor, ConstraintSet.TOP, horMargin);

            set.connect(mBinding.multiviewitem3.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, sideMargin);
            set.connect(mBinding.multiviewitem3.getId(), ConstraintSet.RIGHT, R.id.guideline_grid_ver, ConstraintSet.LEFT, vetMargin);
            set.connect(mBinding.multiviewitem3.getId(), ConstraintSet.TOP, R.id.guideline_grid_hor, ConstraintSet.BOTTOM, horMargin);

            set.connect(mBinding.multiviewitem4.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, sideMargin);
            set.connect(mBinding.multiviewitem4.getId(), ConstraintSet.LEFT, R.id.guideline_grid_ver, ConstraintSet.RIGHT, vetMargin);
            set.connect(mBinding.multiviewitem4.getId(), ConstraintSet.TOP, R.id.guideline_grid_hor, ConstraintSet.BOTTOM, horMargin);
        }
        // All the new constraints take effect together here, and the items that were marked GONE
        // above are left out of the layout.
        set.applyTo(mBinding.dualMultiviewlayout);

        // Only the focused item shows its full-screen button. The others use INVISIBLE rather than
        // GONE, so the button keeps its space.
        for(int idx = 0; idx < mServiceIds.size(); idx++) {
            BPDualMultiviewItemView itemView = (BPDualMultiviewItemView) mBinding.dualMultiviewlayout.getChildAt(idx);
            if(mFocusIdx == idx) {
                itemView.getBinding().btnFullScreen.setVisibility(View.VISIBLE);
            } else {
                itemView.getBinding().btnFullScreen.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Expands the item at position to take the place of the grid and records it in
     * mFullPlayerViewIdx. A position outside the service-id range is ignored.
     */
    private void setFullLayout(int position) {
        if(position < 0 || position >= mServiceIds.size())
            return;

        mFullPlayerViewIdx = position;
        // This child is compared by reference in the loop below to pick the one item to keep
        // visible.
        BPDualMultiviewItemView fullItem = (BPDualMultiviewItemView) mBinding.dualMultiviewlayout.getChildAt(position);

        ConstraintSet set = new ConstraintSet();
        // As in setLayout, the constraints of all four items are cleared first, so no grid edges
        // survive into the full-screen layout.
        set.clone(mBinding.dualMultiviewlayout);
        set.clear(mBinding.multiviewitem1.getId());
        set.clear(mBinding.multiviewitem2.getId());
        set.clear(mBinding.multiviewitem3.getId());
        set.clear(mBinding.multiviewitem4.getId());

        set.setDimensionRatio(mBinding.multiviewitem1.getId(), "16:9");
        set.setDimensionRatio(mBinding.multiviewitem2.getId(), "16:9");
        set.setDimensionRatio(mBinding.multiviewitem3.getId(), "16:9");
        set.setDimensionRatio(mBinding.multiviewitem4.getId(), "16:9");

        int sideMargin = (int) getResources().getDimension(R.dimen.m36dp);

        for(int idx = 0; idx < mServiceIds.size(); idx++) {
            BPDualMultiviewItemView itemView = (BPDualMultiviewItemView) mBinding.dualMultiviewlayout.getChildAt(idx);
            if(fullItem == itemView) {
                itemView.setVisibility(View.VISIBLE);
                // The full-screen button is hidden while the item is already full screen.
                itemView.getBinding().btnFullScreen.setVisibility(View.INVISIBLE);
                // The single item gets the same edges as the one-screen grid: sideMargin above and
                // below, and centred between the left and right edges.
                set.connect(itemView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, sideMargin);
                set.connect(itemView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, sideMargin);
                set.connect(itemView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                set.connect(itemView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            } else {
                // The other items used by service ids are removed from the layout. setLayout makes
                // them visible again later.
                itemView.setVisibility(View.GONE);
            }
        }

        set.applyTo(mBinding.dualMultiviewlayout);
    }


    @Override
    public void onMainTouched() {
        super.onMainTouched();
        // After the base class handles the touch, sound focus moves to the main player and the
        // multiview highlight is cleared.
        soundFocusToMain();
    }

    @Override
    protected void soundFocusToMain() {
        super.soundFocusToMain();
        // Maps mFocusIdx to its item field and removes that item's focus highlight. Any value
        // outside 0 to 3 changes nothing.
        switch (mFocusIdx) {
            case 0:
                mBinding.multiviewitem1.setMultiviewFocus(false);
                break;
            case 1:
                mBinding.multiviewitem2.setMultiviewFocus(false);
                break;
            case 2:
                mBinding.multiviewitem3.setMultiviewFocus(false);
                break;
            case 3:
                mBinding.multiviewitem4.setMultiviewFocus(false);
                break;
        }
    }

    @Override
    protected void soundFocusReturn() {
        super.soundFocusReturn();
        // Skipped when the binding has not been created yet. Otherwise the highlight goes back to
        // the item at mFocusIdx.
        if(mBinding != null) {
            switch (mFocusIdx) {
                case 0:
                    mBinding.multiviewitem1.setMultiviewFocus(true);
                    break;
                case 1:
                    mBinding.multiviewitem2.setMultiviewFocus(true);
                    break;
                case 2:
                    mBinding.multiviewitem3.setMultiviewFocus(true);
                    break;
                case 3:
                    mBinding.multiviewitem4.setMultiviewFocus(true);
                    break;
            }
        }
    }

    @Override
    public void onPlayerSelect(BPDualMultiviewItemView v, BPPlayerInfo playerInfo) {
        // Sound focus is given back to the multiview before the mode check, so this happens even
        // when the full-screen check below returns early.
        soundFocusReturn();
        int position = 0;
        // In full-screen mode, focus selection is ignored.
        if(mFullPlayerViewIdx != -1) {
            CLog.d("can't set mute because fullscreen mode");
            return;
        }

        // Maps the view to its slot index by comparing identity with the four bound items. A view
        // that matches none is logged and ignored.
        if(v == mBinding.multiviewitem1) {
            position = 0;
        } else if(v == mBinding.multiviewitem2) {
            position = 1;
        } else if(v == mBinding.multiviewitem3) {
            position = 2;
        } else if(v == mBinding.multiviewitem4) {
            position = 3;
        } else {
            CLog.e("who are you?");
            return;
        }
        mFocusIdx = position;
        // With more than one service id, only the focus highlight moves. For example, a tap on
        // multiviewitem3 in a 4-screen grid gives focus to index 2 and clears it on 0, 1 and 3.
        if(mFullPlayerViewIdx == -1 && mServiceIds.size() > 1) {
            for(int idx = 0; idx < mServiceIds.size(); idx++) {
                BPDualMultiviewItemView bpSquareView = (BPDualMultiviewItemView) mBinding.dualMultiviewlayout.getChildAt(idx);

                if(position == idx) {
                    bpSquareView.setMultiviewFocus(true);
                } else {
                    bpSquareView.setMultiviewFocus(false);
                }
            }
        } else {
            // With a single service id, the grid is rebuilt instead, which also shows the
            // full-screen button on the focused item.
            setLayout(mServiceIds.size());
        }
    }

    @Override
    public void onFullScreen(BPDualMultiviewItemView v, BPPlayerInfo playerInfo) {
        // The same view-to-index mapping as in onPlayerSelect, here used to pick the item to
        // expand.
        int position = 0;
        if(v == mBinding.multiviewitem1) {
            position = 0;
        } else if(v == mBinding.multiviewitem2) {
            position = 1;
        } else if(v == mBinding.multiviewitem3) {
            position = 2;
        } else if(v == mBinding.multiviewitem4) {
            position = 3;
        } else {
            CLog.e("who are you?");
            return;
        }
        mFocusIdx = position;
        // Every player except the selected one is stopped before expanding, so only one keeps
        // playing. onClickBackButton restarts all of them.
        if(mServiceIds.size() > 1) {
            for(int idx = 0; idx < mServiceIds.size(); idx++) {
                BPDualMultiviewItemView bpSquareView = (BPDualMultiviewItemView) mBinding.dualMultiviewlayout.getChildAt(idx);

                if(position == idx) {
                    bpSquareView.setMultiviewFocus(true);
                } else {
                    bpSquareView.setMultiviewFocus(false);
                    bpSquareView.stopPlayer();
                }
            }
        }
        // The view is switched to full screen even when there is only one service id.
        setFullLayout(position);

    }
}
