/*
 * Runs a friend-chat panel for a baseball game on top of SendBird group channels: it finds or
 * creates today's public group channel, shows its messages in a RecyclerView and sends what the
 * user types into an input box that belongs to an enclosing layout. The host is expected to call
 * setMessageInputBoxLayout and initChattingManager before prepareChatting or startChatting,
 * because the panel code dereferences the input-box views and relies on the manager listener
 * registered there. Connection results, history pages, sent messages, joins, leaves, bans and
 * channel deletion arrive as callbacks on that listener. These callbacks update the shared fields
 * mJoinedGroupChannel, myRole and the paging flags, then feed the inner BPChattingAdapter.
 * Keyboard reports from the base view move the input box between its docked spot and a spot just
 * above the keyboard. The invite, friends-list and leave buttons switch the panel between an empty
 * invite state and the active chat state.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.android.AdminMessage;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.Member;
import com.sendbird.android.OpenChannel;
import com.sendbird.android.PublicGroupChannelListQuery;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseball_common.function.server.serverdata.S2iGame.S2iGameUserInfo;
import com.fensatra.baseball_common.ui.BaseballCommonDialog;
import com.fensatra.baseball_common.ui.CFTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerFriendChattingBinding;
import kr.co.solrolio.player.ui.baseballplay.manager.BBChattingManager;
import kr.co.solrolio.player.ui.baseballplay.manager.BBChattingMessageItem;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.popup.BBNicknameInputDialog;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

import retrofit2.Response;

/**
 * The view's children come from one data-bound layout added in initLayout, and keyboard reports
 * arrive through the overridden onKeyboardStateChange of BPBaseControllerView.
 */
public class BPFriendChattingController extends BPBaseControllerView {

    /**
     * Context passed to the constructor. It is cast to Activity and AppCompatActivity for popups,
     * share sheets and navigation-bar calls, so those casts fail unless the view was created with
     * such an activity.
     */
    private Context mContext;
    private BpControllerFriendChattingBinding mBinding;
    /**
     * Token kept by initChattingManager and handed to the chat manager each time connectChatting
     * runs.
     */
    private String mAppToken;
    protected BPChattingAdapter mAdapter;
    private String mRoomId;
    /**
     * Set by startChatting; while false, keyboard reports do not move the input box.
     */
    boolean mEnableChatting;
    /**
     * Channel currently shown. prepareChatting sets it, and so does the invite flow after a
     * successful join; leave, delete and the channel-deleted callback reset it to null. The
     * friends and leave buttons call it directly, so they rely on being visible only while a
     * channel is set.
     */
    GroupChannel mJoinedGroupChannel;
    /**
     * Local role record. Only the invite flow sets OPERATOR, after creating and joining a channel,
     * and the leave, delete and channel-deleted paths put it back to NONE. The ban and leave
     * handlers ask the channel itself through getMyRole instead.
     */
    Member.Role myRole = Member.Role.NONE;
    /**
     * Input box owned by the enclosing layout and handed in through setMessageInputBoxLayout. Its
     * parent must be a ConstraintLayout because updateLayoutWithKeyboard casts it.
     */
    ConstraintLayout mMessageInputBoxLayout;
    BPPlayerInfo mPlayerInfo;
    ImageView mMessageInputBox_myteam_logo;
    EditText mMessageInputBox_edittext;
    ImageButton mMessageInputBox_btn_send;
    /**
     * True while the input box is docked above the keyboard. updateLayoutWithKeyboard uses it to
     * skip repeated requests, and dispatchTouchEvent uses it to drop focus on a tap.
     */
    boolean mInputMode = false;
    /**
     * Set when the adapter asks for an older page and cleared when addPrevousMessages finishes
     * adding it.
     */
    boolean isLoadingMoreMessages = false;
    /**
     * Once true, binding the top row no longer asks for older pages; it is decided from the size
     * of each received page.
     */
    boolean isLoadedAllOldMessages = false;
    private BBS2iScheduleData.BBScheduleInfo mScheduleInfo;

    /**
     * Guard against double taps on the invite actions. It is set before a create or metadata
     * request and cleared only on an error or when the share sheet reports its result.
     */
    private boolean preventInviteBtnTouch = false;

    /**
     * Each constructor forwards to the matching base constructor and then builds the layout with
     * initLayout.
     */
    public BPFriendChattingController(@NonNull Context context) {
        super(context);
        initLayout(context);
    }

    public BPFriendChattingController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public BPFriendChattingController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Inflates the panel and wires the adapter and RecyclerView. It then attaches the handlers for
     * scrolling, inviting, the friends list and leaving; nothing here talks to the chat server
     * until a button is pressed.
     */
    private void initLayout(Context context){
        CLog.d("BPChattingController initLayout");

        // Inflated with attachToRoot false and added by hand below, so the binding root becomes a
        // direct child of this view.
        mBinding = DataBindingUtil.inflate(
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.layout.bp_controller_friend_chatting, this, false);
        mBinding.setPresenter(this);
        this.addView(mBinding.getRoot());


        mContext = context;
        // The adapter is an inner class, so it reads this view's mJoinedGroupChannel, paging flags
        // and RecyclerView directly.
        mAdapter = new BPChattingAdapter(mContext);
        mBinding.bbChattingListView.setAdapter(mAdapter);

        // stackFromEnd keeps a short list pinned to the bottom, so the first few messages appear
        // next to the input box rather than at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // vertical
        layoutManager.setStackFromEnd(true);
        // Long-pressing a message offers to ban its sender. The handler returns early in three
        // cases, checked in this order: a message without a sender, a user who is not operator of
        // the joined channel, and the user's own message.
        mAdapter.setChattingItemListener(new ChattingItemListener() {
            @Override
            public void onItemLongClick(int position) {
                CLog.d("onItemLongClick : " + position);
                BBChattingMessageItem item = mAdapter.getItem(position);
                CLog.d("onItemLongClick2 : " + item.user_nickname + " / " + item.message);
                // A null sender is treated as an admin message, and such rows cannot be banned.
                if (item.baseMessage.getSender() == null) {
                    CLog.d("maybe adminmessage");
                    return;
                }

                // The role is read from the channel object, not from the local myRole field, so
                // the check also works for channels found by prepareChatting.
                if (mJoinedGroupChannel.getMyRole() != Member.Role.OPERATOR) {
                    CLog.d("only operator can ban other user");
                    return;
                }

                if (item.baseMessage.getSender().getUserId().equals(SendBird.getCurrentUser().getUserId())) {
                    CLog.d("self long clicked");
                    return;
                }

                // Button type 1 is the confirm button; type 2 closes the dialog without any
                // action.
                BBPopupUtil.showPopupDialog((AppCompatActivity) mContext, "", String.format("%s %s", item.user_nickname, getResources().getString(R.string.bb_message_chatting_ban)),
                        null, "확인", "취소", R.drawable.bb_chat_popup, new BaseballCommonDialog.BaseballCommonDialogListener() {
                            @Override
                            public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean checked) {
                                switch (type) {
                                    case BB_POPUP_BUTTON_TYPE_1:
                                        PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "",
                                                "", "", "", "BB215", mPlayerInfo.getContentID(), "", "", "");
                                        // The result is only logged. Removing the banned user's
                                        // rows and posting the notice happen later, when the
                                        // manager reports onUserBanned.
                                        BBChattingManager.getInstance().banUser(mJoinedGroupChannel,item.baseMessage.getSender(),new GroupChannel.GroupChannelBanHandler() {
                                            @Override
                                            public void onResult(SendBirdException e) {
                                                CLog.d("banUser result : " + e);
                                            }
                                        });
                                        break;
                                    case BB_POPUP_BUTTON_TYPE_2:
                                        break;
                                }
                            }
                        });

            }
        });
        mBinding.bbChattingListView.setLayoutManager(layoutManager);
        mBinding.bbChattingListView.addItemDecoration(new ItemSpacingDecoration());
        // Every scroll step forwards its vertical delta, so the scroll-to-bottom button can follow
        // the scroll direction.
        mBinding.bbChattingListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                CLog.d("onScrolled");
                updateLayoutByScroll(dy);
            }
        });

        // go to bottom
        mBinding.bbScrollToBottomLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to the last index, which holds the newest message because live messages
                // are appended at the end.
                mBinding.bbChattingListView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            }
        });

        // Creates a new public group channel for the current game and tags it with the game key.
        // It then joins the channel, switches the panel to chat mode and opens the share sheet
        // with a deep link to the channel.
        mBinding.bbChattingNoChattingInviteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second tap is ignored while a request or the share sheet is still pending.
                if (preventInviteBtnTouch) {
                    CLog.d("preventInvite is true");
                    return;
                }

                // 그룹채널 생성
                preventInviteBtnTouch = true;

                BBChattingManager.getInstance().createPublicGroupChannel(new GroupChannel.GroupChannelCreateHandler() {
                    @Override
                    public void onResult(GroupChannel groupChannel, SendBirdException e) {
                        // On a create error the guard is released so the user can try again, and
                        // the panel stays in invite mode.
                        if (e != null) {
                            Toast.makeText(mContext, getResources().getString(R.string.bb_message_friend_chatting_err
                            ), Toast.LENGTH_SHORT).show();
                            preventInviteBtnTouch = false;
                            return;
                        }
                        // Game key from the player info. It is stored as channel metadata so that
                        // later invites from any member can rebuild the same deep link.
                        String cuerrentGamekey = mPlayerInfo.getGameKey();
                        HashMap<String,String> map = new HashMap<>();
                        map.put("friendchannel_meta_key_gmkey",cuerrentGamekey);

                        // Metadata creation is not awaited: the join starts right away, and a
                        // metadata failure is only logged.
                        groupChannel.createMetaData(map, new BaseChannel.MetaDataHandler() {
                            @Override
                            public void onResult(Map<String, String> map, SendBirdException e) {
                                CLog.d("BBFriendChatting createMetadata : " + map + " / " + e);
                            }
                        });

                        // On a join failure the guard is released and the panel is left as it was.
                        groupChannel.join(new GroupChannel.GroupChannelJoinHandler() {
                            @Override
                            public void onResult(SendBirdException e) {
                                if (e != null) {
                                    Toast.makeText(mContext, getResources().getString(R.string.bb_message_friend_chatting_err), Toast.LENGTH_SHORT).show();
                                    preventInviteBtnTouch = false;
                                    return;
                                }
                                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "",
                                        "", "", "", "BB214", mPlayerInfo.getContentID(), "", "", "");

                                // Stores the user's team as metadata, so other members' rows can
                                // show the team logo that setChattingMessageItem reads from
                                // "myTeam".
                                BBChattingManager.getInstance().updateMeta("myTeam", BPUserInformation.getInstance().getMyteam() );
                                // join후에 웰컴메세지 붙이자

                                mBinding.bbChattingNoChattingImg.setVisibility(View.GONE);
                                // Switches from the invite state to the chat state, matching the
                                // branch in prepareChatting that runs when a channel is found.
                                mBinding.bbChattingNoChattingMsg.setVisibility(View.GONE);
                                mBinding.bbChattingNoChattingInviteBtn.setVisibility(View.GONE);
                                mBinding.bbChattingListView.setVisibility(View.VISIBLE);
                                mBinding.bbChattingFriendsBtn.setVisibility(View.VISIBLE);
                                mBinding.bbChattingLeaveBtn.setVisibility(View.VISIBLE);
                                mMessageInputBoxLayout.setVisibility(View.VISIBLE);
                                mJoinedGroupChannel = groupChannel;
                                // The creator is recorded locally as operator, which makes
                                // onChannelDeleted skip its member-side reset for this user.
                                myRole = Member.Role.OPERATOR;

                                // The deep link has the form /friendchatting/<game date>/<game
                                // key>/<channel url>; for example, date D, key K and url U give
                                // /friendchatting/D/K/U.
                                String deepLink = "/friendchatting/" + BPUserInformation.getInstance().getGamedate() + "/" + cuerrentGamekey + "/" + groupChannel.getUrl();
                                // The guard is cleared in the share callback whatever the result,
                                // so the invite button stays locked until the sheet reports back.
                                BPUtils.shareSheet((Activity) mContext, "", "", deepLink,
                                        "U+프로야구에서 친구와 채팅 해보세요.", "", "http://203.0.113.10/smartux/hdtv/img/1615883793979.jpg", new BPUtils.ShareResultInterface() {
                                            @Override
                                            public void onResult(boolean result) {
                                                preventInviteBtnTouch = false;

                                            }
                                        });

                                // A local notice row confirms the join at the end of the list.
                                mAdapter.addInformationMessage("채팅에 참여하셨습니다.");
                            }
                        });
                    }
                });
            }
        });

        // Opens the member list overlay. The input box is hidden at the end of this handler and
        // shown again when the overlay closes, either by a background tap or by invite.
        mBinding.bbChattingFriendsBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showFriendsListPopup(true);
                // The member list comes from the cached channel object as it is at the time of the
                // tap.
                mBinding.friendsListLayout.setFriendsList(mJoinedGroupChannel.getMembers());
                mBinding.friendsListLayout.setListener(new BPFriendChattingFriendsListView.ChattingFriendsViewListener() {
                    @Override
                    public void onClickBackground() {
                        showFriendsListPopup(false);
                        mMessageInputBoxLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onClickInvite() {
                        showFriendsListPopup(false);
                        mMessageInputBoxLayout.setVisibility(View.VISIBLE);

                        if (mJoinedGroupChannel != null) {

                            // Invites are allowed only while the member count is below the
                            // configured limit. With a limit of 5, a channel with 4 members shares
                            // a link, and one with 5 shows the limit alert.
                            int limit = BaseballPlayerSetting.getInstance().getFriendsChatLimit();

                            if (mJoinedGroupChannel.getMemberCount() < limit) {
                                // 친구 초대...
                                // deeplink 전달...
                                // 그룹채널 url 받아서 그것으로 공유...

                                if (preventInviteBtnTouch) {
                                    CLog.d("preventInvite is true");
                                    return;
                                }

                                // Same double-tap guard as the create path; it is cleared on a
                                // metadata error or when the share sheet reports back.
                                preventInviteBtnTouch = true;

                                List<String> metaList = new ArrayList<>();
                                metaList.add("friendchannel_meta_key_gmkey");

                                // The game key is read back from channel metadata rather than from
                                // mPlayerInfo, so the link points at the game the channel was
                                // created for.
                                mJoinedGroupChannel.getMetaData(metaList, new BaseChannel.MetaDataHandler() {
                                    @Override
                                    public void onResult(Map<String, String> map, SendBirdException e) {
                                        if(e != null) {
                                            preventInviteBtnTouch = false;
                                            return;
                                        }

                                        PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "",
                                                "", "", "", "BB214", mPlayerInfo.getContentID(), "", "", "");

                                        // A missing key becomes an empty string, which gives a
                                        // link with an empty segment such as /friendchatting/D//U.
                                        String gamekey = map.get("friendchannel_meta_key_gmkey");
                                        if(gamekey == null)
                                            gamekey = "";
                                        String deepLink = "/friendchatting/" + BPUserInformation.getInstance().getGamedate() + "/" + gamekey + "/" + mJoinedGroupChannel.getUrl();
                                        BPUtils.shareSheet((Activity) mContext, "", "", deepLink,
                                                "U+프로야구에서 친구와 채팅 해보세요.", "", "http://203.0.113.10/smartux/hdtv/img/1615883793979.jpg", new BPUtils.ShareResultInterface() {
                                                    @Override
                                                    public void onResult(boolean result) {
                                                        preventInviteBtnTouch = false;
                                                    }
                                                });
                                    }
                                });
                            } else {

                                // 그룹채널에 인원초과 알럿 호출
                                String message = getResources().getString(R.string.bb_message_chatting_invite_limit, limit);
                                // The alert text is formatted with the limit value, and this path
                                // leaves the invite guard untouched.
                                BBPopupUtil.showPopupDialog((AppCompatActivity) mContext, "", message, null, "확인", null, null);
                            }

                        }
                    }
                });

                // Runs right after the overlay is set up, so the input box stays hidden while the
                // list is open.
                mMessageInputBoxLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Leaving asks for confirmation first. An operator deletes the whole channel, while any
        // other member only leaves it.
        mBinding.bbChattingLeaveBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // 그룹채널 나가기
                String info;
                // The dialog text differs for the operator, because confirming will delete the
                // channel for everyone.
                if (mJoinedGroupChannel.getMyRole() == Member.Role.OPERATOR) {
                    info = getResources().getString(R.string.bb_message_friend_chatting_operator_leave);
                } else {
                    info = getResources().getString(R.string.bb_message_friend_chatting_leave);
                }

                BBPopupUtil.showPopupDialog((AppCompatActivity) mContext, "", info, null, "확인", "취소", new BaseballCommonDialog.BaseballCommonDialogListener() {
                    @Override
                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean checked) {
                        switch (type) {
                            case BB_POPUP_BUTTON_TYPE_1:
                                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "",
                                        "", "", "", "BB216", mPlayerInfo.getContentID(), "", "", "");
                                // The role is read again at confirm time from the channel object.
                                if (mJoinedGroupChannel.getMyRole() == Member.Role.OPERATOR) {
                                    // 삭제
                                    CLog.d("BBFriendChatting delete channel");
                                    // On a delete success the channel and role are cleared and the
                                    // panel returns to invite mode. On an error the callback
                                    // returns and the UI stays unchanged.
                                    mJoinedGroupChannel.delete(new GroupChannel.GroupChannelDeleteHandler() {
                                        @Override
                                        public void onResult(SendBirdException e) {
                                            if (e != null) {
                                                return;
                                            }
                                            mJoinedGroupChannel = null;
                                            myRole = Member.Role.NONE;

                                            // The reset is posted to the clicked view's queue, so
                                            // the list, layout and navigation-bar changes run on
                                            // the UI thread.
                                            clickedView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    clearChatHistory();
                                                    showInviteLayout();
                                                    BBUIUtils.hideNavigation((Activity) mContext);
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // 떠나기
                                    CLog.d("BBFriendChatting leave channel");
                                    // Leaving follows the same pattern as deleting: clear the
                                    // state on success, return silently on error, and post the UI
                                    // reset.
                                    mJoinedGroupChannel.leave(new GroupChannel.GroupChannelLeaveHandler() {
                                        @Override
                                        public void onResult(SendBirdException e) {
                                            if (e != null) {
                                                return;
                                            }

                                            mJoinedGroupChannel = null;
                                            myRole = Member.Role.NONE;

                                            clickedView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    clearChatHistory();
                                                    showInviteLayout();
                                                }
                                            });
                                        }
                                    });
                                }
                                break;
                            case BB_POPUP_BUTTON_TYPE_2:
                                break;
                        }
                    }
                });

            }
        });


    }

    /**
     * Returns true only when loginType is not "3" and the S2i game nickname is non-empty. Each
     * false return first shows a popup, and the user's answer cannot change the value already
     * returned, so callers must ask again after the user acts.
     */
    public boolean checkReadyToUseChatting() {

        // Confirming the login popup exits chatting before opening the login page; pressing either
        // button then hides the navigation bar.
        if (BPUserInformation.getInstance().loginType.equals("3")) {
            BBPopupUtil.showPoupupLogin((AppCompatActivity) mContext, new BaseballCommonDialog.BaseballCommonDialogListener() {
                @Override
                public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean checked) {
                    switch (type) {
                        case BB_POPUP_BUTTON_TYPE_1:
                            PlayerInterface.getInstance().exitChatting(mContext,mPlayerInfo,false);
                            PlayerInterface.getInstance().showLoginPage();
                            break;
                        case BB_POPUP_BUTTON_TYPE_2:
                            break;
                    }

                    BBUIUtils.hideNavigation((Activity) mContext);
                }
            });

            return false;
        }

        // A non-empty nickname lets the user chat without any prompt.
        if (!BPStringUtils.isEmpty(BPUserInformation.getInstance().getmS2iGameUserNickname())) {
            return true;
        }

        // Without a nickname the user is offered the nickname dialog. Confirming opens it, its
        // text goes to setS2iGameNickname, and its dismissal hides the navigation bar.
        BBPopupUtil.showPopupDialog((AppCompatActivity)mContext, "", "닉네임 설정 후 사용 가능한 메뉴입니다.\n지금 닉네임을 설정하시겠습니까?", null, "예", "아니오", new BaseballCommonDialog.BaseballCommonDialogListener() {
            @Override
            public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean checked) {
                switch (type) {
                    case BB_POPUP_BUTTON_TYPE_1:
                        BBNicknameInputDialog popup = new BBNicknameInputDialog();
                        popup.setNicknameDialogListener(new BBNicknameInputDialog.NickNameInputDialogListener() {
                            @Override
                            public void onClickWithText(String nickname) {
                                // The popup is passed on so it can be dismissed only after the
                                // server accepts the nickname.
                                setS2iGameNickname(nickname, popup);
                            }
                        });
                        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                BBUIUtils.hideNavigation((Activity) mContext);
                            }
                        });

                        // Shown through a new transaction of the activity's support fragment
                        // manager, hence the AppCompatActivity cast.
                        popup.show(((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction(), "nicknamepopup");
                        break;
                }
            }
        });
        return false;
    }

    /**
     * Shows the scroll-to-bottom button when the user scrolls toward older messages (dy < 0) and
     * hides it when scrolling toward the newest (dy > 0). A dy of 0 leaves it as it is, and
     * callers pass 1 to force it hidden.
     */
    private void updateLayoutByScroll(int dy) {
        CLog.d("updateLayoutByScroll : " + dy);

        if (dy > 0) {
            mBinding.bbScrollToBottomLayout.setVisibility(View.INVISIBLE);
        } else if (dy < 0) {
            mBinding.bbScrollToBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the externally owned input box: it looks up the team logo, text field and send button
     * inside it, caps the text and wires the send and text listeners. It must run before any chat
     * method that touches these views.
     */
    public void setMessageInputBoxLayout(ConstraintLayout layout) {
        mMessageInputBoxLayout = layout;
        mMessageInputBox_myteam_logo = mMessageInputBoxLayout.findViewById(R.id.bb_chatting_teamlogo);
        mMessageInputBox_edittext = mMessageInputBoxLayout.findViewById(R.id.bb_chatting_edittext);
        mMessageInputBox_btn_send = mMessageInputBoxLayout.findViewById(R.id.bb_chatting_btn_send);

        mMessageInputBox_edittext.setHint(getResources().getString(R.string.bb_message_friend_chatting_input_hint));
        InputFilter[] filterArray = new InputFilter[1];
        // LengthFilter(50) rejects input past 50 characters; the TextWatcher's limit toast and the
        // overflow error toast use the same 50.
        filterArray[0] = new InputFilter.LengthFilter(50);

        mMessageInputBox_edittext.setFilters(filterArray);
        // The button sends the current text without its own empty check. The TextWatcher fades it
        // in only when the trimmed text is non-empty.
        mMessageInputBox_btn_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the send request is made.
                hideSoftKeyboard();

                String text = mMessageInputBox_edittext.getText().toString();
                BBChattingManager.getInstance().sendMessage(mJoinedGroupChannel, null, text);
                // The statistics event carries the sent text and the user's team. It is skipped
                // while no player info has been set.
                if (mPlayerInfo != null) {
                    PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB213", mPlayerInfo.getContentID(), "", text, BPUserInformation.getInstance().getMyteam());
                }
            }
        });

        setChattingInputListener(mMessageInputBox_edittext);
    }

    /**
     * Registers the nickname with the S2i game server using the encrypted id and the typed name.
     * On a success flag it stores the name locally and in the chat manager and closes the dialog.
     * Any other outcome only shows a toast, so the dialog stays open for another try.
     */
    private void setS2iGameNickname(String nickname, BBNicknameInputDialog popup) {
        // 닉네임 등록
        Map<String, String> params = new HashMap<>();
        // 고객정보
        params.put("LGU_U_ID", BPUserInformation.getInstance().getEnc_sa_id());
        // 닉네임
        params.put("NICKNAME", nickname);

        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I_GAME, BPServerInterface.RequestAPIType.S2I_GAME_NICKNAMES_REG, params, new BPServerInterface.ServerInterfaceListener<S2iGameUserInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType requestCode, S2iGameUserInfo response, Response originResp) {
                if (response.isSuccess()) {
                    // 정상등록 - 멤버변수에 설정하자
                    BPUserInformation.getInstance().setmS2iGameUserNickname(nickname);
                    BBChattingManager.getInstance().updateCurrentUserInfo(nickname);

                    popup.dismiss();
                    // Both branches show the text for the server's SUCCESS_CK code, so a success
                    // also reports its own message.
                    Toast.makeText(mContext, getNicknamesRegiResultText(response.getSUCCESS_CK()), Toast.LENGTH_SHORT).show();
                } else {
                    // 케이스별 결과 문구를 토스트로 보여줌
                    Toast.makeText(mContext, getNicknamesRegiResultText(response.getSUCCESS_CK()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType requestCode, String errorbody, Response originResp) {
                // A transport failure passes null, which maps to the generic error text.
                Toast.makeText(mContext, getNicknamesRegiResultText(null), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps a result code string to a toast message. Null, empty or an unlisted code such as "6"
     * keeps the generic error text assigned first.
     */
    private String getNicknamesRegiResultText(String resultValue) {
        String ret = "오류가 발생했습니다. 잠시 후 다시 시도해주세요.";
        if (!BPStringUtils.isEmpty(resultValue)) {
            switch (resultValue) {
                // 1 : 정상처리, 2 : 부적절한 단어, 3 : 사용중인 단어, 4 : 입력 에러, 5 : 닉네임 있음
                case "1": ret = "닉네임 등록이 완료되었습니다."; break;
                case "2": ret = "해당 닉네임은 사용하실 수 없습니다."; break;
                case "3": ret = "이미 사용 중인 닉네임 입니다."; break;
                case "4": ret = "닉네임 등록에 실패했습니다. 잠시 후 다시 시도해주세요."; break;
                case "5": ret = "이미 닉네임이 등록되어 있습니다."; break;
            }
        }
        return ret;
    }

    /**
     * Adds three behaviours to the text field: the send button fades in and out with the text, the
     * keyboard's send action sends the message, and losing focus hides the keyboard.
     */
    private void setChattingInputListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only non-blank text counts, so a field of spaces hides the button just like an
                // empty one.
                if (s.toString().trim().length() > 0) {
                    // input 값이 있으면 전송버튼 노출
                    // count : 50 -> before : 50 -> max입력 -> toast
                    if (mMessageInputBox_btn_send.getVisibility() != View.VISIBLE) {
                        // Visibility turns VISIBLE only at the end of the 200 ms fade, so
                        // keystrokes during the fade start it again. This check and the one in the
                        // else branch read visibility, not alpha.
                        mMessageInputBox_btn_send.animate().alpha(1).setDuration(200)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        mMessageInputBox_btn_send.setVisibility(View.VISIBLE);
                                    }
                                });
                    }


                    // A change that replaces 50 characters with 50 characters can only rewrite the
                    // whole text at the 50 cap. That case is treated as hitting the limit.
                    if (before == 50 && count == 50) {
                        Toast.makeText(mContext, getResources().getString(R.string.bb_message_chatting_max_input, 50), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // text없으면 전송버튼 숨김
                    if (mMessageInputBox_btn_send.getVisibility() == View.VISIBLE) {
                        // Fades to alpha 0 and then sets GONE, which also frees the button's space
                        // in the input row.
                        mMessageInputBox_btn_send.animate().alpha(0).setDuration(200)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        mMessageInputBox_btn_send.setVisibility(View.GONE);
                                    }
                                });
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Handles only IME_ACTION_SEND. Blank text returns true, consuming the action so nothing
        // else happens. After a send it returns false, so the editor's default handling still
        // runs, and the field is not cleared here.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                CLog.d("onEditorAction : " + actionId + " / " + v.getText());

                if(actionId == EditorInfo.IME_ACTION_SEND) {
                    String chattingText = v.getText().toString();
                    if (chattingText.trim().length() == 0) {
                        CLog.d("no chatting text");
                        return true;
                    }

                    BBChattingManager.getInstance().sendMessage(mJoinedGroupChannel, null, chattingText);
                    if (mPlayerInfo != null) {
                        PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "", "", "BB213", mPlayerInfo.getContentID(), "", chattingText, BPUserInformation.getInstance().getMyteam());
                    }
                }
                return false;
            }
        });

        // Losing focus hides the keyboard; dispatchTouchEvent and onKeyboardStateChange clear
        // focus in order to reach this path.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                CLog.d("BBChatting onFocusChange : " + hasFocus);
                if (!hasFocus) {
                    hideSoftKeyboard();
                }
            }
        });

    }

    /**
     * A finger lift anywhere inside this view while in input mode drops focus from the text field,
     * which hides the keyboard through the focus listener. The event itself is still passed on
     * unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mInputMode) {
                mMessageInputBox_edittext.clearFocus();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called by the base view when the keyboard opens or closes, with its height. It toggles the
     * navigation bar and moves the input box only while chatting is enabled. It also drops
     * leftover focus after the keyboard closes.
     */
    @Override
    public void onKeyboardStateChange(boolean isQwertyOn, int h) {
        super.onKeyboardStateChange(isQwertyOn, h);

        CLog.d("BBChatting onKeyboardStateChange : " + isQwertyOn);

        // On close the navigation bar is hidden only if the box was docked above the keyboard; on
        // open it is shown in every case.
        if (!isQwertyOn && mInputMode) {
            // 키보드를 닫을 때에는 네비바를 숨기자
            BBUIUtils.hideNavigation((Activity) mContext);
        } else if(isQwertyOn) {
            BBUIUtils.showNavigation((Activity) mContext, false);
        }

        if (mEnableChatting) {
            updateLayoutWithKeyboard(isQwertyOn, h);
        }

        // Clearing the focus here also triggers the focus listener, which asks once more to hide
        // the keyboard.
        if (!isQwertyOn) {
            // 키보드가 열리지않았는데도 포커스 되어 있으면 포커스 해제
            if(mMessageInputBox_edittext.hasFocus()) {
                mMessageInputBox_edittext.clearFocus();
            }
        }

    }


    /**
     * Connects the chat manager with the encrypted user id, the stored app token and the S2i
     * nickname. On success it reruns prepareChatting; on error it returns without any UI change.
     */
    private void connectChatting() {
        String s2iGameUserID = BPUserInformation.getInstance().getEnc_sa_id();
        String s2iGameUserNickname = BPUserInformation.getInstance().getmS2iGameUserNickname();

        BBChattingManager.getInstance().chattingConnect(s2iGameUserID, mAppToken, s2iGameUserNickname,
                new SendBird.ConnectHandler() {
                    @Override
                    public void onConnected(User user, SendBirdException e) {
                        CLog.d("BBChatting onConnected : " + e);
                        if (e !=null) {
                            return;
                        }
                        // mPlayerInfo was stored before connecting, so the rerun uses the same
                        // player info.
                        prepareChatting(mPlayerInfo);
                    }
                });
    }

    /**
     * Stores the app token and registers this view as the manager's listener. Every chat event
     * below is delivered through that listener, so this must be called before prepareChatting or
     * startChatting.
     */
    public void initChattingManager(String app_token) {
        CLog.d("initChattingManager app_token : " + app_token);

        mAppToken = app_token;
        BBChattingManager.getInstance().setChattingManagerListener(new BBChattingManager.BBChattingManagerListener() {
            @Override
            @RequiresApi(api = 17)
            public void onChattingError(BBChattingManager.BB_CHATTING_ERR_TYPE error) {
                // By default an error shows a long toast and leaves chatting. Send errors and text
                // overflow keep the session, and the spam filter shows a dialog instead of either.
                boolean needToFinish = true;
                String toastText = "지금은 채팅방을 이용할 수 없습니다.\n잠시 후 다시 시도해 주세요";
                switch (error) {
                    case CHATTING_ERR_SEND_MESSAGE:
                        toastText = "일시적으로 메시지를 전송할 수 없습니다.\n잠시 후 다시 시도해주세요.";
                        needToFinish = false;
                        break;
                    case CHATTING_ERR_SEND_MESSAGE_TEXT_OVERFLOW:
                        toastText = getResources().getString(R.string.bb_message_chatting_max_input, 50);
                        needToFinish = false;
                        break;
                    case CHATTING_ERR_LOAD_MESSAGE:
                        toastText = "대화 내용을 불러올 수 없습니다.\n잠시 후 다시 시도해주세요.";
                        break;
                    case CHATTING_ERR_SPAM_FILTER:
                        BBPopupUtil.showPopupDialog((AppCompatActivity) mContext, "", "연속적으로 메시지를 작성하여\n이용이 제한되었습니다.\n잠시 후 다시 이용해주세요.", null, "확인", null, R.drawable.bb_chat_popup, new BaseballCommonDialog.BaseballCommonDialogListener() {
                            @Override
                            public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean checked) {

                            }
                        });
                        // The spam case returns before the toast and the exit, so the session
                        // continues after the dialog.
                        return;
                }

                Toast.makeText(mContext, toastText, Toast.LENGTH_LONG).show();
                if (needToFinish) {
                    PlayerInterface.getInstance().exitChatting(mContext,mPlayerInfo,false);
                }
            }

            // Receives each message the manager delivers for a channel, which includes the echo of
            // the user's own message.
            @Override
            public void onSendMessage(BaseChannel channel, BaseMessage message) {
                CLog.d("onSendMessage : " + channel + " / " + message);

                // Messages for other channels are ignored. The comparison uses
                // mJoinedGroupChannel, so it expects a channel to be set.
                if (!channel.getUrl().equals(mJoinedGroupChannel.getUrl())) {
                    CLog.d("onSendMessage not current channel msg");
                    return;
                }

                // The input is cleared only when the user's own sent message comes back, so text that
                // failed to send stays in the box.
                if (message.getSender() != null && message.getSender().getUserId().equals(SendBird.getCurrentUser().getUserId())) {
                    // 내가 보낸 것 이면 채팅창을 비워줌
                    mMessageInputBox_edittext.setText("");
                }

                // 채팅이 들어왔으면 off
                mBinding.bbChattingNoChattingImg.setVisibility(View.GONE);
                mBinding.bbChattingNoChattingMsg.setVisibility(View.GONE);

                // canScrollVertically(1) is true when the list is not at its bottom; addNewMessage
                // then decides from the last visible row whether to follow the new message.
                boolean needToAutoScroll = mBinding.bbChattingListView.canScrollVertically(1);

                mAdapter.addNewMessage(channel.getName(), message, needToAutoScroll);
            }

            @Override
            public void onOpenchannelMeta(Map<String, String> meta) {
                BBChattingManager.BBChattingManagerListener.super.onOpenchannelMeta(meta);
            }

            @Override
            public void onOpenchannelMetaCreated(Map<String, String> meta) {
                BBChattingManager.BBChattingManagerListener.super.onOpenchannelMetaCreated(meta);
            }

            @Override
            public void onOpenchannelMetaUpdated(Map<String, String> meta) {
                BBChattingManager.BBChattingManagerListener.super.onOpenchannelMetaUpdated(meta);
            }

            @Override
            public void onOpenchannelMetaDeleted(List<String> keys) {
                BBChattingManager.BBChattingManagerListener.super.onOpenchannelMetaDeleted(keys);
            }

            @Override
            public void onEnterOpenChannel(OpenChannel openChannel) {
                BBChattingManager.BBChattingManagerListener.super.onEnterOpenChannel(openChannel);
            }

            // Receives a page of history. It keeps today's messages from senders who are not
            // banned, hides the empty-state views when any remain, prepends them and decides
            // whether more pages exist.
            @Override
            public void onReceivedPrevMessages(List<BaseMessage> list) {

                // 오늘 날짜가 아니거나 밴된 유저의 메시지는 제외한다
                Calendar today = Calendar.getInstance();
                Calendar target = Calendar.getInstance();
                List<BaseMessage> filteredMessageList = new ArrayList<>();
                // A message is kept only when it was sent on today's date and its sender is not
                // in the manager's banned set.
                for (BaseMessage item : list) {
                    target.setTimeInMillis(item.getCreatedAt());
                    // Year and day-of-year are both compared because day-of-year alone repeats
                    // every year. A message from 23:59 yesterday has a different day-of-year and
                    // is dropped.
                    boolean isToday = today.get(Calendar.YEAR) == target.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
                    boolean isBannedUser = BBChattingManager.getInstance().isBannedUser(item.getSender());
                    if (isToday == false || isBannedUser) {
                        continue;
                    }
                    filteredMessageList.add(item);
                }

                // The empty-state views are hidden only when at least one message survives the
                // filter; an empty result leaves them as they are.
                if (filteredMessageList.size() > 0) {
                    mBinding.bbChattingNoChattingImg.setVisibility(View.GONE);
                    mBinding.bbChattingNoChattingMsg.setVisibility(View.GONE);
                }

                // addPrevousMessages sets isLoadedAllOldMessages from the filtered count, and the
                // next line then overwrites it from the raw count. Example: a page of 100 with 30
                // old messages gives 70 filtered, which first marks the end, then false because
                // 100 is not below 100.
                mAdapter.addPrevousMessages(filteredMessageList);
                // The end of history is decided by the size of the page as received.
                isLoadedAllOldMessages = list.size() < 100;
            }

            @Override
            public void onStartChatting() {

            }

            // Only a successful block is reported; a failed block shows nothing.
            @Override
            public void onUserBlockResult(User user, boolean result) {
                if (result) {
                    Toast.makeText(mContext, R.string.bb_message_chatting_block_success, Toast.LENGTH_SHORT).show();
                }
            }

            // Join and leave notices are added as information rows built from the user's nickname.
            @Override
            public void onGroupchannelUserJoined(GroupChannel channel, User user) {
                CLog.d("onGroupchannelUserJoined : " + user);
                mAdapter.addInformationMessage(user.getNickname() + "님이 채팅에 참여하셨습니다.");
            }

            @Override
            public void onGroupchannelUserLeft(GroupChannel channel, User user) {
                CLog.d("onGroupchannelUserLeft : " + user);
                mAdapter.addInformationMessage(user.getNickname() + "님이 채팅을 나갔습니다.");
            }

            // If the banned user is the current user, a dialog is shown and confirming it exits
            // chatting. Otherwise a notice is added and all of that user's rows are removed from
            // the list.
            @Override
            public void onUserBanned(BaseChannel channel, User banentity) {
                CLog.d("onUserBanned : " + channel + " / " + banentity);

                // 나에게 밴이면
                if (banentity.getUserId().equals(SendBird.getCurrentUser().getUserId())){
                    // 확인을 누르면 채팅 종료
                    BBPopupUtil.showPopupDialog((AppCompatActivity) mContext, "", getResources().getString(R.string.bb_message_chatting_im_banned), null, "확인", null, new BaseballCommonDialog.BaseballCommonDialogListener() {
                        @Override
                        public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE type, boolean checked) {
                            switch (type) {
                                case BB_POPUP_BUTTON_TYPE_1:
                                    PlayerInterface.getInstance().exitChatting(mContext,mPlayerInfo,false);
                                    BBUIUtils.hideNavigation((Activity) mContext);
                                    break;
                            }
                        }
                    });
                } else {
                    mAdapter.addInformationMessage("방장이" + banentity.getNickname() + " 님을 내보냈습니다.");
                    reloadChattingListAfterUserBanned(banentity);
                }
            }

            @Override
            public void onSendMessageList(String groupChannel, List<BaseMessage> msgList) {

            }

            // Handles the deletion of a channel. A member who is not the operator and still has a
            // channel gets a toast and the invite state, while the operator's own delete callback
            // has already done its reset. The channel and role are cleared afterwards in every
            // case.
            @Override
            public void onChannelDeleted(String channelUrl, BaseChannel.ChannelType channelType) {

                CLog.d("BBFriendChatting onChannelDeleted : " + channelUrl + " / " + channelType);

                if (mJoinedGroupChannel != null && myRole != Member.Role.OPERATOR) {
                    Toast.makeText(mContext, "친구채팅이 종료되었습니다.", Toast.LENGTH_SHORT).show();

                    showInfoMsg("실시간 경기를 보며 친구와 채팅\n할 수 있어요!");
                    clearChatHistory();
                    showInviteLayout();

                }
                mJoinedGroupChannel = null;
                myRole = Member.Role.NONE;

            }
        });
    }

    /**
     * Delegates to the adapter, which rebuilds its list without the banned user's rows.
     */
    private void reloadChattingListAfterUserBanned(User banned) {
        mAdapter.removeBannedUserMessage(banned);
    }

    /**
     * Only changes the empty-state text; showInviteLayout is what makes it visible.
     */
    private void showInfoMsg(String s) {
        mBinding.bbChattingNoChattingMsg.setText(s);
    }

    /**
     * Invite state: the list, scroll button and input box are hidden, the empty-state image, text
     * and invite button are shown, and the leave and friends buttons are removed.
     */
    private void showInviteLayout() {
        mBinding.bbChattingListView.setVisibility(View.INVISIBLE);
        mBinding.bbScrollToBottomLayout.setVisibility(View.GONE);
        mMessageInputBoxLayout.setVisibility(View.INVISIBLE);

        mBinding.bbChattingNoChattingImg.setVisibility(View.VISIBLE);
        mBinding.bbChattingNoChattingMsg.setVisibility(View.VISIBLE);
        mBinding.bbChattingNoChattingInviteBtn.setVisibility(View.VISIBLE);
        mBinding.bbChattingLeaveBtn.setVisibility(View.GONE);
        mBinding.bbChattingFriendsBtn.setVisibility(View.GONE);
    }

    /**
     * Resets the joined channel and looks for today's channel. If the manager is not connected, it
     * connects and returns, and connectChatting calls this method again once connected.
     */
    public void prepareChatting(BPPlayerInfo info) {
        mJoinedGroupChannel = null;
        mPlayerInfo = info;

        if (BBChattingManager.getInstance().isConnected() == false) {
            CLog.d("prepareChatting BBChattingManager not connected -> going connect");
            connectChatting();
            return;
        }
        // Only the public group channels returned by the manager's list query are considered. A
        // query error shows a toast and leaves chatting.
        BBChattingManager.getInstance().getPublicGroupChannelList(new PublicGroupChannelListQuery.PublicGroupChannelListQueryResultHandler() {
            @Override
            public void onResult(List<GroupChannel> list, SendBirdException e) {
                if (e != null) {
                    Toast.makeText(mContext, getResources().getString(R.string.bb_message_friend_chatting_err), Toast.LENGTH_SHORT).show();
                    PlayerInterface.getInstance().exitChatting(mContext,mPlayerInfo,false);
                    return;
                }

                if (list != null) {
                    if (list.size() > 0) {
                        for (GroupChannel groupChannel : list) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(groupChannel.getCreatedAt());
                            String date = DateFormat.format("yyyy-MM-dd", calendar).toString();
                            CLog.d("groupchannel " + groupChannel.getCreatedAt() + " / " + date + " / " + groupChannel.getUrl());

                            // Channels created on any other day are skipped, based on the device's
                            // current date.
                            if (DateUtils.isToday(groupChannel.getCreatedAt()) == false) {
                                // 오늘날짜의 그룹채널만 대상으로 한다
                                continue;
                            }
                            // Among today's channels the newest wins: with channels created at
                            // 10:00 and 14:00, the 14:00 one is kept whatever the list order.
                            if (mJoinedGroupChannel == null) {
                                mJoinedGroupChannel = groupChannel;
                            } else {
                                // 오늘생성된 방이 여러개 일때에는 최근에 생성된걸로 선택하자
                                if (mJoinedGroupChannel.getCreatedAt() < groupChannel.getCreatedAt()) {
                                    mJoinedGroupChannel = groupChannel;
                                }
                            }

                            CLog.d("BBFriendChatting public ch : " + groupChannel.toString());
                            CLog.d("BBFriendChatting public ch myRole : " + myRole);
                            for (Member m : groupChannel.getMembers()) {
                                CLog.d("member role : " + m.getRole());
                                CLog.d("member state : " + m.getMemberState());
                                CLog.d("member nickname : " + m.getNickname());
                                CLog.d("###");
                            }
                        }
                    }
                }

                // startChatting(true) shows the empty-state image and text; the lines after it
                // hide them again, so the final state is the chat view.
                if (mJoinedGroupChannel != null) {
                    startChatting(true);

                    mBinding.bbChattingNoChattingImg.setVisibility(View.GONE);
                    mBinding.bbChattingNoChattingMsg.setVisibility(View.GONE);
                    mBinding.bbChattingNoChattingInviteBtn.setVisibility(View.GONE);
                    mBinding.bbChattingListView.setVisibility(View.VISIBLE);
                    mBinding.bbChattingFriendsBtn.setVisibility(View.VISIBLE);
                    mBinding.bbChattingLeaveBtn.setVisibility(View.VISIBLE);
                    mMessageInputBoxLayout.setVisibility(View.VISIBLE);
                } else {
                    // With no channel from today, the panel falls back to the invite state.
                    showInfoMsg("실시간 경기를 보며 친구와 채팅\n할 수 있어요!");
                    showInviteLayout();
                }
            }
        });
    }

    /**
     * The overlay and the friends and leave buttons exclude each other: showing the overlay
     * disables both buttons, and hiding it enables them again.
     */
    private void showFriendsListPopup(boolean flag) {
        if (flag) {
            mBinding.friendsListLayout.setVisibility(View.VISIBLE);
            mBinding.bbChattingFriendsBtn.setEnabled(false);
            mBinding.bbChattingLeaveBtn.setEnabled(false);
        } else {
            mBinding.friendsListLayout.setVisibility(View.GONE);
            mBinding.bbChattingFriendsBtn.setEnabled(true);
            mBinding.bbChattingLeaveBtn.setEnabled(true);
        }
    }

    /**
     * Turns the chat session on or off. Enabling needs a connection; without one it connects and
     * returns, and prepareChatting calls back here later. Disabling tears down the handler, the
     * layout and the list without checking the connection.
     */
    public void startChatting(boolean enable) {

        if (BBChattingManager.getInstance().isConnected() == false && enable) {
            CLog.d("startChatting BBChattingManager not connected -> going connect");
            connectChatting();
            return;
        }

        CLog.d("BBChatting startChatting : " + enable);

        this.mEnableChatting = enable;
        if (enable) {
            // Passing 1 acts like a downward scroll and hides the scroll-to-bottom button.
            updateLayoutByScroll(1);

            // The empty-state views start visible; onReceivedPrevMessages and onSendMessage hide
            // them once a message arrives.
            mBinding.bbChattingNoChattingImg.setVisibility(View.VISIBLE);
            mBinding.bbChattingNoChattingMsg.setVisibility(View.VISIBLE);

            mBinding.bbChattingFriendsBtn.setVisibility(View.VISIBLE);
            mBinding.bbChattingLeaveBtn.setVisibility(View.VISIBLE);

            // Schedule info is looked up by the player's content ID, so mPlayerInfo must be set
            // before enabling.
            mScheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID());
            String myteam = BPUserInformation.getInstance().getMyteam();
            // An empty team hides the logo in the input box; otherwise the logo for that team is
            // shown.
            if (BPStringUtils.isEmpty(myteam)) {
                mMessageInputBox_myteam_logo.setVisibility(View.GONE);
            } else {
                mMessageInputBox_myteam_logo.setVisibility(View.VISIBLE);
                mMessageInputBox_myteam_logo.setImageDrawable(BBUIUtils.getChattingTeamLogo2Drawable(mContext, myteam));
            }

            BBChattingManager.getInstance().addConnectionHandler();
            // Requests the first page of history for the joined channel, which comes back through
            // onReceivedPrevMessages. The adapter later asks for older pages with false.
            BBChattingManager.getInstance().getPreviousChattingHistory(mJoinedGroupChannel, true);
        } else {
            // Closing the friends overlay first re-enables its buttons before they are removed.
            showFriendsListPopup(false);

            mBinding.bbChattingFriendsBtn.setVisibility(View.GONE);
            mBinding.bbChattingLeaveBtn.setVisibility(View.GONE);

            mMessageInputBox_edittext.setText("");

            // Forces the input box back to its docked position; because of the mode check this
            // does nothing when it is already docked.
            updateLayoutWithKeyboard(false, 0);
            BBChattingManager.getInstance().removeChattingHandler();

            // clear items, notifyDataChanged
            clearChatHistory();
        }
    }

    private void clearChatHistory() {
        mAdapter.clearItems();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the input box by rebuilding its constraints inside its ConstraintLayout parent. Input
     * mode pins it to the parent's bottom with a margin equal to the keyboard height and a fixed
     * height. Otherwise it sits between the grid guideline and the parent's bottom, left-aligned
     * with the chatting layout.
     */
    public void updateLayoutWithKeyboard(boolean inputMode, int keyboardHeight) {

        // A request for the current mode returns at once, so a change in keyboard height while
        // already in input mode does not move the box.
        if (mInputMode == inputMode) {
            return;
        }

        mInputMode = inputMode;

        CLog.d("updateLayoutWithKeyboard : " + inputMode);
        ConstraintLayout rootLayout = (ConstraintLayout)mMessageInputBoxLayout.getParent();

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        // All existing constraints of the box are dropped first, so the two branches never mix.
        constraintSet.clear(mMessageInputBoxLayout.getId());

        if (inputMode) {
            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

            // Example: a keyboard height of 800 px places the box's bottom 800 px above the
            // parent's bottom.
            constraintSet.setMargin(mMessageInputBoxLayout.getId(), ConstraintSet.BOTTOM, keyboardHeight);
            constraintSet.constrainHeight(mMessageInputBoxLayout.getId(), (int) getResources().getDimension(R.dimen.m108dp));
        } else {
            // Both views are looked up in the parent, so the parent layout must contain them for
            // the docked position.
            Guideline guideline = rootLayout.findViewById(R.id.bb_guideline_grid_hor);
            ConstraintLayout chattingLayout = rootLayout.findViewById(R.id.bb_base_chatting_layout);

            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.LEFT, chattingLayout.getId(), ConstraintSet.LEFT);
            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.TOP, guideline.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }

        constraintSet.applyTo(rootLayout);
    }

    /**
     * Hides the keyboard using the text field's window token, so the input box must have been set.
     */
    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mMessageInputBox_edittext.getWindowToken(), 0);
    }

    /**
     * Reports whether the user appears as an operator among the channel's cached members. Members
     * are matched by nickname rather than user id: any member with the same nickname and the
     * OPERATOR role makes it true.
     */
    private boolean isOperator(GroupChannel channel, User user) {
        List<Member> members = channel.getMembers();

        if (channel == null || user == null || members == null) {
            return false;
        }

        for (Member member : members) {
            if (member.getNickname().equals(user.getNickname())) {
                if (member.getRole() == Member.Role.OPERATOR) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Reads both gap sizes once from dimension resources when the decoration is created.
     * getItemOffsets picks the shorter gap for rows flagged msgTimeHide and the longer one for all
     * others.
     */
    class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spaceHeight = (int) getResources().getDimension(R.dimen.m30dp);
        private final int spaceHeightShort = (int) getResources().getDimension(R.dimen.m17dp);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            CLog.d("getItemOffsets");
            // 시간이 숨겨진 연속 메시지는 간격을 좁게 준다
            int position = parent.getChildAdapterPosition(view);
            // The adapter is cast to BPChattingAdapter, so this decoration works only with that
            // adapter.
            BPChattingAdapter adapter = (BPChattingAdapter)parent.getAdapter();
            BBChattingMessageItem item = adapter.getItem(position);
            if (item.msgTimeHide) {
                outRect.top = spaceHeightShort;
            } else {
                outRect.top = spaceHeight;
            }
        }
    }

    /**
     * Callback from a message row to the controller, carrying the adapter position of the
     * long-pressed row.
     */
    public interface ChattingItemListener {
        void onItemLongClick(int position);
    }

    /**
     * Holder for information rows, which show a single text line.
     */
    class ChattingFirstItemHolder extends RecyclerView.ViewHolder {
        CFTextView chat_header_textview;

        public ChattingFirstItemHolder(@NonNull View itemView) {
            super(itemView);
            chat_header_textview = itemView.findViewById(R.id.chatting_header_textview);
        }
    }

    /**
     * Holder for message rows; the same class serves both the own-message and the others' layouts.
     */
    class ChattingItemHolder extends RecyclerView.ViewHolder {
        ConstraintLayout chat_msg_layout;
        CFTextView chat_user_nickname;
        ImageView chat_user_myteam_img;
        CFTextView chat_msg;
        CFTextView chat_msg_time;

        ChattingItemListener mListener;

        public ChattingItemHolder(@NonNull View v) {
            super(v);

            chat_msg_layout = v.findViewById(R.id.bb_chat_msg_layout);
            chat_user_nickname = v.findViewById(R.id.bb_chat_user_nickname);
            chat_user_myteam_img = v.findViewById(R.id.bb_chat_user_myteam);
            chat_msg = v.findViewById(R.id.bb_chat_msg);
            chat_msg_time = v.findViewById(R.id.bb_chat_msg_time);

            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // getAdapterPosition can be NO_POSITION while the row is being removed or
                    // rebound, and such presses are ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        if (mListener != null) {
                            mListener.onItemLongClick(position);
                        }
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

        }

        public void setListener(ChattingItemListener listener) {
            mListener = listener;
        }

    }

    // chatting adapter
    class BPChattingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        /**
         * Oldest rows first: history is inserted at index 0 and live messages are appended. The
         * add methods recreate the list when it is null.
         */
        private List<BBChattingMessageItem> messageList;
        /**
         * View types: 100 for own messages, 200 for others' messages and 400 for information rows.
         * getItemViewType returns the item's type directly, and onCreateViewHolder treats any
         * value other than 100 or 200 as an information row.
         */
        public final int MESSAGE_HOME = 100;
        public final int MESSAGE_AWAY = 200;
        public final int MESSAGE_INFORMATION = 400;

        /**
         * onCreateViewHolder passes this listener to each message holder, so it must be set before
         * the first rows are created.
         */
        ChattingItemListener mChattingItemListener;

        public BPChattingAdapter(Context context) {
            mContext = context;
            messageList = new ArrayList<>();
        }

        /**
         * Appends an information row without notifying; addInformationMessage adds the
         * notification.
         */
        private void makeInformationMsg(String msg) {
            BBChattingMessageItem item = new BBChattingMessageItem();
            item.type = MESSAGE_INFORMATION;
            item.message = msg;

            addItem(item);
        }

        public void setChattingItemListener(ChattingItemListener listener) {
            mChattingItemListener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v;
            RecyclerView.ViewHolder holder;

            // Own messages and others' messages inflate different layouts but share
            // ChattingItemHolder and the long-press listener.
            if (viewType == MESSAGE_HOME) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bp_chatting_item_r, parent, false);
                ChattingItemHolder chattingItemHolder = new ChattingItemHolder(v);
                chattingItemHolder.setListener(mChattingItemListener);
                holder = chattingItemHolder;
            } else if (viewType == MESSAGE_AWAY) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bp_chatting_item_l, parent, false);
                ChattingItemHolder chattingItemHolder = new ChattingItemHolder(v);
                chattingItemHolder.setListener(mChattingItemListener);
                holder = chattingItemHolder;
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bp_chatting_header, parent, false);
                holder = new ChattingFirstItemHolder(v);
            }

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            BBChattingMessageItem messageItem = messageList.get(position);
            CLog.d("onBindViewHolder : " + position + " / " + messageItem.message + " / " + messageItem.type);

            if (getItemViewType(position) == MESSAGE_INFORMATION) {
                ChattingFirstItemHolder itemHolder = (ChattingFirstItemHolder) holder;
                itemHolder.chat_header_textview.setText(messageItem.message);
            } else if (getItemViewType(position) == MESSAGE_HOME || getItemViewType(position) == MESSAGE_AWAY) {
                ChattingItemHolder itemHolder = (ChattingItemHolder) holder;

                if (getItemViewType(position) == MESSAGE_HOME) {
                    itemHolder.chat_msg_layout.setBackgroundResource(R.drawable.bp_chatting_item_bg2);
                } else if (getItemViewType(position) == MESSAGE_AWAY) {
                    itemHolder.chat_msg_layout.setBackgroundResource(R.drawable.bp_chatting_item_bg1);
                }

                itemHolder.chat_msg.setText(messageItem.message);
                itemHolder.chat_msg.removeWordWrap();
                itemHolder.chat_user_nickname.setText(messageItem.user_nickname);

                // Rows sent by the current user get their own colour for both nickname and text;
                // other rows get a plain nickname colour and a translucent text colour.
                if (messageItem.user_id.equals(SendBird.getCurrentUser().getUserId())) {
                    itemHolder.chat_user_nickname.setTextColor(Color.parseColor("#ffaf00"));
                    itemHolder.chat_msg.setTextColor(Color.parseColor("#ffaf00"));
                } else {
                    itemHolder.chat_user_nickname.setTextColor(Color.parseColor("#ffffff"));
                    itemHolder.chat_msg.setTextColor(Color.parseColor("#ccffffff"));
                }

                // The time is formatted as an AM/PM marker followed by a 12-hour hour and the
                // minutes in the default locale, so a message at 14:05 shows the PM marker and
                // 02:05.
                SimpleDateFormat dateFormat = new SimpleDateFormat("a hh:mm");
                String time = dateFormat.format(new Date(messageItem.createTime));
                itemHolder.chat_msg_time.setText(time);

                // A row that continues a run hides its nickname and logo, and its time text is
                // blanked.
                if (messageItem.msgTimeHide) {
                    itemHolder.chat_user_myteam_img.setVisibility(View.GONE);
                    itemHolder.chat_user_nickname.setVisibility(View.GONE);
                    itemHolder.chat_msg_time.setText("");
                } else {
                    itemHolder.chat_user_nickname.setVisibility(View.VISIBLE);
                    // Operator messages get a crown icon instead of the team logo; other rows show
                    // the logo for the sender's team metadata, or none when it is empty.
                    if (messageItem.isOperatorMessage) {
                        itemHolder.chat_user_myteam_img.setVisibility(View.VISIBLE);
                        itemHolder.chat_user_myteam_img.setImageResource(R.drawable.bb_ic_icon_crown_yellow);
                    } else {
                        if (BPStringUtils.isEmpty(messageItem.myteam)) {
                            itemHolder.chat_user_myteam_img.setVisibility(View.GONE);
                        } else {
                            itemHolder.chat_user_myteam_img.setVisibility(View.VISIBLE);
                            itemHolder.chat_user_myteam_img.setImageDrawable(BBUIUtils.getChattingTeamLogo1Drawable(mContext, messageItem.myteam));
                        }
                    }
                }
            }

            // Binding the top row requests the next older page, as long as the end has not been
            // reached and at least 101 rows exist. For example, after a first page of 100 plus one
            // join notice, reaching the top asks for more; with 60 rows nothing is requested.
            if (position == 0) {
                if (isLoadedAllOldMessages != true) {
                    if (getItemCount() >= 101) {
                        CLog.d("load more");
                        isLoadingMoreMessages = true;
                        BBChattingManager.getInstance().getPreviousChattingHistory(mJoinedGroupChannel, false);
                    }
                }
            }
        }

        /**
         * A null list counts as empty.
         */
        @Override
        public int getItemCount() {
            if (messageList == null) {
                return 0;
            }
            return messageList.size();
        }

        /**
         * Returns null for a null list or for a position below zero or above the list size.
         * onBindViewHolder reads messageList directly instead.
         */
        private BBChattingMessageItem getItem(int position) {
            if (messageList == null) {
                return null;
            }
            if (position < 0 || position > messageList.size()) {
                return null;
            }
            return messageList.get(position);
        }

        void addItem(BBChattingMessageItem item) {
            if (messageList == null) {
                messageList = new ArrayList<>();
            }
            messageList.add(item);
        }

        /**
         * Appends a live message and marks it as a continuation of the previous row when they form
         * a run. It scrolls to the new row when the user is near the bottom or sent it.
         */
        void addNewMessage(String channelName, BaseMessage message, boolean isAutoScroll) {
            if (messageList == null) {
                messageList = new ArrayList<>();
            }

            // Messages from a sender with a null or empty nickname are dropped, while a null
            // sender passes this check.
            if (message.getSender() != null && (message.getSender().getNickname() == null || message.getSender().getNickname().isEmpty())) {
                return;
            }

            LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.bbChattingListView.getLayoutManager();
            // True when the last fully visible row was the last row before adding, or when the
            // caller reported the list at its bottom (isAutoScroll false). Example: with 20 rows
            // and row 19 fully visible it is true; with row 12 last visible and the list still
            // scrollable it is false.
            boolean needtoAutoScroll = layoutManager.findLastCompletelyVisibleItemPosition() >= mAdapter.getItemCount() - 1 || !isAutoScroll;

            BBChattingMessageItem item = setChattingMessageItem(message);
            addItem(item);

            // 직전 아이템과 시간 비교. 같으면 시간/닉네임을 숨김

            int beforePosition = mAdapter.getItemCount() - 1 - 1;

            // After the append the previous row sits at count minus 2: with 5 rows the new one is
            // at index 4 and it is compared with index 3.
            BBChattingMessageItem beforeItem = getItem(beforePosition);

            if (beforeItem != null) {
                // When the two rows form a run, the new row is flagged msgTimeHide and the
                // previous row is re-bound.
                if (checkMsgTimeHide(beforeItem, item)) {
                    item.msgTimeHide = true;
                    notifyItemChanged(beforePosition);
                }
            }

            // The insert is announced after the flag is set, so the new row binds already in its
            // short form.
            notifyItemInserted(messageList.size() - 1);

            // The user's own messages scroll to the end in every case, whatever the current scroll
            // position.
            if(item.user_id.equals(SendBird.getCurrentUser().getUserId()) || needtoAutoScroll) {
                // 내 채팅 메시지 또는 맨 아래에서 스크롤을 안한 경우 최신으로 scroll
                updateLayoutByScroll(1);
                mBinding.bbChattingListView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        }

        /**
         * Two rows form a run when their user ids match ignoring case, their types match and both
         * times print the same with the "a hh:mm" pattern. For example, 9:05:10 and 9:05:50 print
         * alike and match, while 9:05:59 and 9:06:00 do not.
         */
        private boolean checkMsgTimeHide(BBChattingMessageItem item1, BBChattingMessageItem item2) {
            /**
             * 바로 윗줄과 같은 사용자, 같은 msg 타입이고
             * 표시되는 시간(분)이 같으면 타임안보임
             */

            if (!item1.user_id.equalsIgnoreCase(item2.user_id)) {
                return false;
            }

            if (item1.type != item2.type) {
                return false;
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("a hh:mm");
            String time1Text = dateFormat.format(new Date(item1.createTime));
            String time2Text = dateFormat.format(new Date(item2.createTime));

            if (time2Text.equalsIgnoreCase(time1Text)) {
                return true;
            }

            return false;
        }

        /**
         * Prepends a history page. Each message is inserted at index 0, so the last element of the
         * given list ends up at the top. After each insert the new top row is compared with the
         * row below it, and that lower row is flagged if the two form a run.
         */
        void addPrevousMessages(List<BaseMessage> previousMessageList) {
            // A page under 100 marks the end of history; onReceivedPrevMessages then recomputes
            // the flag from the unfiltered page.
            if (previousMessageList.size() < 100) {
                isLoadedAllOldMessages = true;
            }

            boolean needToScrollAfterAdd = false;
            // With at most one row present, for example only a join notice, the list is scrolled
            // to the end after the insert so the newest message is visible.
            if (messageList.size() <= 1) {
                needToScrollAfterAdd = true;
            }

            for (BaseMessage msg : previousMessageList) {
                messageList.add(0, setChattingMessageItem(msg));

                // While an insert leaves two rows or fewer, no pair is compared.
                if (messageList.size() > 2) {
                    int beforePosition = 0;

                    BBChattingMessageItem beforeItem = getItem(beforePosition);
                    BBChattingMessageItem afterItem = getItem(beforePosition + 1);

                    if (checkMsgTimeHide(beforeItem,afterItem)) {
                        afterItem.msgTimeHide = true;
                    }
                }
            }

            // One range insert at the top covers the whole page, whose size equals the number of
            // rows added.
            notifyItemRangeInserted(0, previousMessageList.size());

            CLog.d("addPrevousMessages : " + needToScrollAfterAdd + " / " + previousMessageList.size());

            if (needToScrollAfterAdd) {
                mBinding.bbChattingListView.scrollToPosition(mAdapter.getItemCount() - 1);
            }

            // Clears the paging flag that onBindViewHolder set when it asked for this page.
            isLoadingMoreMessages = false;
        }

        /**
         * Adds a notice row at the end and announces it, without scrolling the list.
         */
        void addInformationMessage(String message) {
            makeInformationMsg(message);
            notifyItemInserted(messageList.size() - 1);
        }

        /**
         * Only empties the list; callers such as clearChatHistory notify the adapter.
         */
        void clearItems() {
            messageList.clear();
        }

        /**
         * Builds a new list of the rows whose user_id differs from the banned user's id, swaps it
         * in and redraws every row.
         */
        void removeBannedUserMessage(User bannedUser) {
            List<BBChattingMessageItem> removed = new ArrayList<>();
            for (BBChattingMessageItem msg : messageList) {
                if (!msg.user_id.equals(bannedUser.getUserId())) {
                    removed.add(msg);
                }
            }
            messageList = removed;
            notifyDataSetChanged();
        }

        /**
         * Converts a SendBird message into a row. Admin messages get the fixed id "admin", a fixed
         * display name and no team, while others take their id, nickname and "myTeam" metadata
         * from the sender.
         */
        private BBChattingMessageItem setChattingMessageItem(BaseMessage msg) {
            BBChattingMessageItem item = new BBChattingMessageItem();
            item.baseMessage = msg;
            // The operator flag is computed against the currently joined channel at conversion
            // time, from its cached member list.
            item.isOperatorMessage = isOperator(mJoinedGroupChannel, msg.getSender());

            if (msg instanceof AdminMessage) {
                item.user_id = "admin";
                item.user_nickname = "U+프로야구";
                item.myteam = "";
            } else {
                item.user_id = msg.getSender().getUserId();
                item.user_nickname = msg.getSender().getNickname();
                item.myteam = msg.getSender().getMetaData("myTeam");
            }

            item.message = msg.getMessage();
            item.createTime = msg.getCreatedAt();
            // The type is own (100) only when the sender is the current user, so admin messages
            // without a sender get MESSAGE_AWAY.
            if (msg.getSender() != null && msg.getSender().getUserId().equals(SendBird.getCurrentUser().getUserId())) {
                item.type = MESSAGE_HOME;
            } else {
                item.type = MESSAGE_AWAY;
            }
            return item;
        }
    }

}
