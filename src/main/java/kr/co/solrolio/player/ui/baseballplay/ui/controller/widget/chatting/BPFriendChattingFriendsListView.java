/*
 * Shows the members of a friend chat as a scrolling list, each row with the member's nickname and
 * team logo, inside a data-bound layout. Every constructor calls initLayout, which inflates the
 * layout and attaches a scroll listener that shows or hides top and bottom shadow views once the
 * list is long enough. setFriendsList builds a new adapter over the given members on each call.
 * The adapter binds each row from the member's nickname and team metadata. Background and invite
 * clicks reach the outside listener only after setListener has supplied one.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.android.Member;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;

import java.util.List;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerFriendChattingFriendslistBinding;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BPFriendChattingFriendsListView extends ConstraintLayout {
    BpControllerFriendChattingFriendslistBinding mBinding;

    /**
     * Minimum item count before the scroll shadows are updated; with fewer than 7 rows the shadows
     * keep whatever visibility they already had.
     */
    private final int SCROLL_SHADOW_THRESHOLD = 7;

    public BPFriendChattingFriendsListView(@NonNull Context context) {
        super(context);
        initLayout();
    }

    public BPFriendChattingFriendsListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public BPFriendChattingFriendsListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    protected void initLayout(){
        final LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false so the root can be added by the explicit addView below, while
        // passing this still gives the inflater a parent for its layout params.
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.bp_controller_friend_chatting_friendslist,
                this, false);

        // Gives the layout's data binding this view as its presenter variable.
        mBinding.setPresenter(this);

        addView(mBinding.getRoot());

        mBinding.bbFriendChattingListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // For example, with 7 or more rows scrolled to the very top, only canScrollDown is
                // true, so only the bottom shadow shows; midway through the list, both shadows
                // show.
                if(recyclerView.getAdapter().getItemCount() >= SCROLL_SHADOW_THRESHOLD) {
                    // Direction -1 checks for content above the current position, and 1 checks for
                    // content below.
                    boolean canScrollUp = recyclerView.canScrollVertically(-1);
                    boolean canScrollDown = recyclerView.canScrollVertically(1);
                    if (canScrollUp && canScrollDown) {
                        mBinding.bbFriendChattingListViewShadowTop.setVisibility(View.VISIBLE);
                        mBinding.bbFriendChattingListViewShadowBottom.setVisibility(View.VISIBLE);
                    } else if (canScrollUp) {
                        mBinding.bbFriendChattingListViewShadowTop.setVisibility(View.VISIBLE);
                        mBinding.bbFriendChattingListViewShadowBottom.setVisibility(View.INVISIBLE);
                    } else if (canScrollDown) {
                        mBinding.bbFriendChattingListViewShadowTop.setVisibility(View.INVISIBLE);
                        mBinding.bbFriendChattingListViewShadowBottom.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.bbFriendChattingListViewShadowTop.setVisibility(View.INVISIBLE);
                        mBinding.bbFriendChattingListViewShadowBottom.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Replaces both the adapter and the layout manager on every call rather than updating the
     * existing data. The adapter keeps the given list reference without copying it, and a null
     * list shows as empty.
     */
    public void setFriendsList(List<Member> userList) {
        CLog.d("setFriendsList : "+userList);
        BPFriendsListAdapter adapter = new BPFriendsListAdapter(getContext(), userList);
        mBinding.bbFriendChattingListView.setAdapter(adapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mBinding.bbFriendChattingListView.setLayoutManager(layoutManager);
        adapter.notifyDataSetChanged();

    }

    class BPFriendsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<Member> mDataList;

        /**
         * When true, rows ignore the member list and show 20 placeholder entries, each with a
         * fixed team logo.
         */
        private boolean TEST = false;

        public BPFriendsListAdapter(Context context, List<Member> dataList) {
            this.mContext = context;
            this.mDataList = dataList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bp_friend_chatting_friendslist_item, parent, false);
            return new MemberItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(TEST){
                MemberItemHolder memberItemHolder = (MemberItemHolder)holder;
                memberItemHolder.nickname.setText("뀨나 "+position);
                memberItemHolder.myteamImg.setImageDrawable(BBUIUtils.getChattingTeamLogo2Drawable(mContext, "NC"));
                return;
            }

            // The position indexes straight into the list, so it must stay in step with
            // getItemCount.
            Member member = mDataList.get(position);
            CLog.d("onBindViewHolder : "+position+" / "+member);

            MemberItemHolder memberItemHolder = (MemberItemHolder)holder;
            memberItemHolder.nickname.setText(member.getNickname());
            // The logo is looked up from the member's myTeam metadata value, not from any field of
            // the member itself.
            memberItemHolder.myteamImg.setImageDrawable(BBUIUtils.getChattingTeamLogo2Drawable(mContext,
                    member.getMetaData(BPChattingConst.CHATTING_META_MYTEAM)));

        }

        @Override
        public int getItemCount() {
            if(TEST) return 20;

            // A null list is treated as zero rows rather than failing.
            if (mDataList == null) return 0;

            return mDataList.size();
        }
    }


    /**
     * Caches the logo and nickname views of one row, so binding does not repeat the findViewById
     * lookups.
     */
    class MemberItemHolder extends RecyclerView.ViewHolder {
        ImageView myteamImg;
        CFTextView nickname;

        public MemberItemHolder(View view) {
            super(view);

            myteamImg = view.findViewById(R.id.bb_myteam_img);
            nickname = view.findViewById(R.id.bb_nickname);
        }
    }

    /**
     * Forwards a background click to the listener, and does nothing when no listener is set.
     */
    public void onClickbackground(View v){
        if(mListener != null){
            mListener.onClickBackground();
        }
    }

    public void onClickInvite(View v){
        if(mListener != null){
            mListener.onClickInvite();
        }
    }

    /**
     * The single receiver for both click callbacks; setting a new one replaces the old one.
     */
    private ChattingFriendsViewListener mListener;

    public void setListener(ChattingFriendsViewListener listener){
        mListener = listener;
    }

    public interface ChattingFriendsViewListener{
        void onClickBackground();

        void onClickInvite();
    }
}
