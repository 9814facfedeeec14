/*
 * Runs a live chat panel inside the player view. It connects to a SendBird open channel for the
 * current game, shows that channel's messages in a RecyclerView, and lifts a separately supplied
 * input box above the soft keyboard. setMessageInputBoxLayout and initChattingManager need to run
 * before startChatting(true, ...), because startChatting reads the input-box views and the connect
 * step uses the stored app token. startChatting connects first when needed, and the connect
 * callback calls it again to enter the room. From then on the manager callbacks registered in
 * initChattingManager feed history and live messages into the inner adapter. The schedule fields
 * decide the room id, the two team names and whether messages sit left or right, and
 * startChatting(false) leaves the room and resets them.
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
import android.text.TextWatcher;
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
import com.sendbird.android.OpenChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;
import com.fensatra.baseball_common.Utils.BBPopupUtil;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.bridgemodel.BBModelSpecialSchedule;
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
import kr.co.solrolio.player.ui.baseballplay.databinding.BpControllerChattingBinding;
import kr.co.solrolio.player.ui.baseballplay.manager.BBChattingManager;
import kr.co.solrolio.player.ui.baseballplay.manager.BBChattingMessageItem;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.ui.popup.BBNicknameInputDialog;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

import retrofit2.Response;

public class BPChattingController extends BPBaseControllerView {

    /**
     * Kept from the constructor and cast to Activity or AppCompatActivity for popups,
     * navigation-bar changes and the fragment manager, so this view has to be created with an
     * activity context.
     */
    private Context mContext;

    private BpControllerChattingBinding mBinding;

    protected BPChattingAdapter mAdapter;

    /**
     * Views from the external input box. They stay null until setMessageInputBoxLayout runs, yet
     * checkReadyToUseChatting, startChatting, the keyboard handlers and updateLayoutWithKeyboard
     * all dereference them.
     */
    ConstraintLayout mMessageInputBoxLayout;
    EditText mMessageInputBox_edittext;
    ImageButton mMessageInputBox_btn_send;
    ImageView mMessageInputBox_myteam_logo;

    /**
     * Token passed to chattingConnect. Only initChattingManager sets it.
     */
    private String mAppToken;

    /**
     * Set by startChatting when a connected session starts or stops. onKeyboardStateChange moves
     * the input box only while this is true.
     */
    boolean mEnableChatting;
    /**
     * Whether the input box is currently pinned above the keyboard. updateLayoutWithKeyboard
     * maintains it, and dispatchTouchEvent and onKeyboardStateChange read it.
     */
    boolean mInputMode = false;

    /**
     * isLoadingMoreMessages is set when the adapter requests an older page and cleared in
     * addPrevousMessages. isLoadedAllOldMessages blocks further page requests once a page smaller
     * than 100 arrives.
     */
    boolean isLoadingMoreMessages = false;
    boolean isLoadedAllOldMessages = false;

    BPPlayerInfo mPlayerInfo;
    /**
     * Team code sent with every outgoing message. startChatting seeds it with the home team and
     * selectTeam changes it.
     */
    String mSelectedChattingTeamcode;

    /**
     * Regular and special schedule for the current game. When both are set, getRoomId prefers the
     * special one, while getHteam and getAteam prefer the regular one.
     */
    private BBS2iScheduleData.BBScheduleInfo mScheduleInfo;
    BBModelSpecialSchedule.BBModelSpecialScheduleInfo mSpecialScheduleInfo;


    public BPChattingController(Context context) {
        super(context);
        initLayout(context);
    }

    public BPChattingController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public BPChattingController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    /**
     * Inflates the binding with attachToRoot false and then adds its root itself. Every
     * constructor funnels here, so the adapter, list and button handlers exist before any other
     * method can run.
     */
    private void initLayout(Context context) {
        CLog.d("BPChattingController initLayout");

        mBinding = DataBindingUtil.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.layout.bp_controller_chatting, this, false);
        mBinding.setPresenter(this);
        addView(mBinding.getRoot());

        mContext = context;

        // The adapter starts with a header row, so the list is never empty before history arrives.
        mAdapter = new BPChattingAdapter(mContext);
        mBinding.bbChattingListView.setAdapter(mAdapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        // stackFromEnd pins a short list to the bottom, next to the input box, so the newest rows
        // sit lowest.
        mLayoutManager.setStackFromEnd(true);

        // Blocking flow. It stops early for login type "3", admin messages (with a toast),
        // messages without a sender, and your own messages. Otherwise a confirm dialog asks to
        // block the sender, and only its first button calls blockUser; the result arrives later in
        // onUserBlockResult.
        mAdapter.setChattingItemListener(new ChattingItemListener() {
            @Override
            public void onItemLongClick(int position) {

                if(BPUserInformation.getInstance().loginType.equals("3")) {
                    CLog.d("onItemLongClick didn't login" );
                    return;
                }

                CLog.d("onItemLongClick : " + position);
                BBChattingMessageItem item = mAdapter.getItem(position);
                CLog.d("onItemLongClick2 : " + item.user_nickname + " / " + item.message);

                if(item.baseMessage instanceof AdminMessage) {
                    CLog.d("adminmessage" );
                    Toast.makeText(mContext, getResources().getString(R.string.bb_message_chatting_block_admin), Toast.LENGTH_SHORT).show();
                    return;
                } else if(item.baseMessage.getSender() == null) {
                    CLog.d("no sender" );
                    return;
                }

                // The sender is compared with the connected SendBird user, so you cannot block
                // yourself.
                if(item.baseMessage.getSender().getUserId().equals(SendBird.getCurrentUser().getUserId())) {
                    CLog.d("self long clicked" );
                    return;
                }

                // The item is captured by the dialog listener, so the block applies to the sender
                // that was long-clicked even if the list changes while the dialog is open.
                BBPopupUtil.showPopupDialog((AppCompatActivity) mContext, "", String.format("%s %s", item.user_nickname, getResources().getString(R.string.bb_message_chatting_block)),
                        null, "차단", "취소", R.drawable.bb_chat_popup, new BaseballCommonDialog.BaseballCommonDialogListener() {
                            @Override
                            public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE nButtonType, boolean bChecked) {
                                switch (nButtonType) {
                                    case BB_POPUP_BUTTON_TYPE_1:
                                        BBChattingManager.getInstance().blockUser(item.baseMessage.getSender());
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        });

        mBinding.bbChattingListView.setLayoutManager(mLayoutManager);
        mBinding.bbChattingListView.addItemDecoration(new ItemSpacingDecoration());
        // Each scroll delta switches between the team selector and the scroll-to-bottom button;
        // see updateLayoutByScroll.
        mBinding.bbChattingListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                CLog.d("onScrolled");
                updateLayoutByScroll(dy);
            }
        });

        // Left selects the away team and right selects the home team, through selectTeam.
        mBinding.bbTeamSelectLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTeam(false);
            }
        });
        mBinding.bbTeamSelectRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTeam(true);
            }
        });
        mBinding.bbScrollToBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Smooth-scrolls to the last adapter row, where addNewMessage appends live
                // messages.
                mBinding.bbChattingListView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            }
        });

        mBinding.bbChatNoticeFoldBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the button's current background id. An id of 0 (nothing set
                // yet) or the open icon opens the notice, and the fold icon folds it.
                // setNoticeOpen swaps the icon, so each press reverses the last state. Any other
                // id does nothing.
                if (mBinding.bbChatNoticeFoldBtn.getBackgroundResId() == 0 || mBinding.bbChatNoticeFoldBtn.getBackgroundResId() == R.drawable.bb_btn_notice_open) {
                    setNoticeOpen(true);
                } else if (mBinding.bbChatNoticeFoldBtn.getBackgroundResId() == R.drawable.bb_btn_notice_fold) {
                    setNoticeOpen(false);
                }
            }
        });
    }

    /**
     * Puts the input box into one of three states and returns true only for the last one. For
     * login type "3", a tap opens a login popup. With an empty S2i game nickname, a tap offers
     * nickname setup. Otherwise the click listener is removed and the box takes focus normally.
     * Turning off focusable-in-touch-mode is what sends a tap to the click listener instead of
     * raising the keyboard.
     */
    public boolean checkReadyToUseChatting() {
        if(BPUserInformation.getInstance().loginType.equals("3")) {
            mMessageInputBox_edittext.setFocusableInTouchMode(false);

            mMessageInputBox_edittext.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    BBPopupUtil.showPoupupLogin((AppCompatActivity) mContext, new BaseballCommonDialog.BaseballCommonDialogListener() {
                        @Override
                        public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE nButtonType, boolean bChecked) {
                            switch (nButtonType) {
                                case BB_POPUP_BUTTON_TYPE_1:
                                    // Leaves the chat before opening the login page, passing
                                    // whether this is a special-schedule room so the matching room
                                    // is exited.
                                    PlayerInterface.getInstance().exitChatting(mContext, mPlayerInfo, isSpecialScheduleChatting());
                                    PlayerInterface.getInstance().showLoginPage();
                                    break;
                                default:
                                    break;
                            }

                            // Runs for every button, including the dismissing one, so the
                            // navigation bar is hidden again after the popup.
                            BBUIUtils.hideNavigation((Activity)mContext);
                        }
                    });
                }
            });

        } else {

            if (BPStringUtils.isEmpty(BPUserInformation.getInstance().getmS2iGameUserNickname())) {
                mMessageInputBox_edittext.setFocusableInTouchMode(false);

                mMessageInputBox_edittext.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        BBPopupUtil.showPopupDialog((AppCompatActivity) mContext, "", "닉네임 설정 후 사용 가능한 메뉴입니다.\n지금 닉네임을 설정하시겠습니까?",
                                null, "예", "아니오", new BaseballCommonDialog.BaseballCommonDialogListener() {
                                    @Override
                                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE nButtonType, boolean bChecked) {
                                        switch (nButtonType) {
                                            case BB_POPUP_BUTTON_TYPE_1:
                                                // A new dialog is created for each tap. Its text
                                                // callback registers the nickname and passes the
                                                // dialog along, so the dialog is closed only when
                                                // registration succeeds.
                                                BBNicknameInputDialog nicknameDialog = new BBNicknameInputDialog();
                                                nicknameDialog.setNicknameDialogListener(new BBNicknameInputDialog.NickNameInputDialogListener() {
                                                    @Override
                                                    public void onClickWithText(String nickname) {
                                                        setS2iGameNickname(nickname, nicknameDialog);
                                                    }
                                                });
                                                nicknameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        BBUIUtils.hideNavigation((Activity)mContext);
                                                    }
                                                });
                                                nicknameDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction(), "nicknamepopup");
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                    }
                });

            } else {
                // Removing the listener and restoring focusability lets a tap raise the keyboard
                // normally again.
                mMessageInputBox_edittext.setOnClickListener(null);
                mMessageInputBox_edittext.setFocusableInTouchMode(true);
                return true;
            }
        }
        return false;
    }


    /**
     * A dy of 0 changes nothing. startChatting and addNewMessage pass 1 to force the team-selector
     * state without a real scroll.
     */
    private void updateLayoutByScroll(int dy) {
        CLog.d("updateLayoutByScroll : " + dy);
        //아래로 스크롤하면 팀 선택을, 위로 스크롤하면 맨 아래로 이동 버튼을 표시
        if(dy > 0) {
            mBinding.bbTeamSelectLayout.setVisibility(VISIBLE);
            mBinding.bbScrollToBottomLayout.setVisibility(INVISIBLE);
        } else if (dy < 0) {
            mBinding.bbTeamSelectLayout.setVisibility(INVISIBLE);
            mBinding.bbScrollToBottomLayout.setVisibility(VISIBLE);
        }
    }



    /**
     * Binds the external input box by looking up its logo, edit text and send button by id. It
     * must run before startChatting(true) and before any keyboard callback, because both use these
     * views. It sets the readiness state once; later only setS2iGameNickname or another
     * checkReadyToUseChatting call changes it.
     */
    public void setMessageInputBoxLayout(ConstraintLayout messageInputBoxLayout) {
        mMessageInputBoxLayout = messageInputBoxLayout;
        mMessageInputBox_myteam_logo = mMessageInputBoxLayout.findViewById(R.id.bb_chatting_teamlogo);
        mMessageInputBox_edittext = mMessageInputBoxLayout.findViewById(R.id.bb_chatting_edittext);
        mMessageInputBox_btn_send = mMessageInputBoxLayout.findViewById(R.id.bb_chatting_btn_send);

        mMessageInputBox_edittext.setHint(getResources().getString(R.string.bb_message_chatting_input_hint));

        checkReadyToUseChatting();

        mMessageInputBox_btn_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the raw text without trimming, because the text watcher already fades this
                // button out when the text trims to empty. The box is not cleared here;
                // onSendMessage clears it when your own message comes back.
                hideSoftKeyboard();

                String message = mMessageInputBox_edittext.getText().toString();
                BBChattingManager.getInstance().sendMessage(getRoomId(), mSelectedChattingTeamcode, message);

                // 채팅 메시지 통계
                PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "",
                        "", "", "B054", mPlayerInfo.getContentID(),
                        "", message, BPUserInformation.getInstance().getMyteam());
            }
        });
        setChattingInputListener(mMessageInputBox_edittext);
    }

    /**
     * Registers the nickname with the S2i game server. On a success result it stores the nickname
     * locally, pushes it to the chat user, closes the dialog, shows the result text and unlocks
     * the input box the same way checkReadyToUseChatting does. A non-success result or a failed
     * request only shows a toast, which leaves the dialog open for another try.
     */
    private void setS2iGameNickname(final String nickname, final BBNicknameInputDialog popup) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("LGU_U_ID", BPUserInformation.getInstance().getEnc_sa_id());
        paramsMap.put("NICKNAME", nickname);
        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.S2I_GAME, BPServerInterface.RequestAPIType.S2I_GAME_NICKNAMES_REG, paramsMap, new BPServerInterface.ServerInterfaceListener<S2iGameUserInfo>() {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType apiType, S2iGameUserInfo modelS2iGameUserInfo, Response response) {
                // isSuccess decides the branch, while SUCCESS_CK chooses only the toast text in
                // both branches.
                if (modelS2iGameUserInfo.isSuccess()) {
                    BPUserInformation.getInstance().setmS2iGameUserNickname(nickname);
                    BBChattingManager.getInstance().updateCurrentUserInfo(nickname);
                    popup.dismiss();
                    Toast.makeText(mContext, getNicknamesRegiResultText(modelS2iGameUserInfo.getSUCCESS_CK()), Toast.LENGTH_SHORT).show();

                    mMessageInputBox_edittext.setFocusableInTouchMode(true);
                    mMessageInputBox_edittext.setOnClickListener(null);

                } else {
                    Toast.makeText(mContext, getNicknamesRegiResultText(modelS2iGameUserInfo.getSUCCESS_CK()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType apiType, String e, Response response) {
                Toast.makeText(mContext, getNicknamesRegiResultText(null), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Maps the server's SUCCESS_CK code to a fixed message. Codes "1" to "5" each have their own
     * text. Null, empty or any other code falls through to a generic error text, which is why
     * onFailure passes null.
     */
    private String getNicknamesRegiResultText(String successCK) {
        if (BPStringUtils.isEmpty(successCK) == false) {
            switch (successCK) {
                case "1":
                    return "닉네임 등록이 완료되었습니다.";
                case "2":
                    return "해당 닉네임은 사용하실 수 없습니다.";
                case "3":
                    return "이미 사용 중인 닉네임 입니다.";
                case "4":
                    return "닉네임 등록에 실패했습니다. 잠시 후 다시 시도해주세요.";
                case "5":
                    return "이미 닉네임이 등록되어 있습니다.";
            }
        }
        return "오류가 발생했습니다. 잠시 후 다시 시도해주세요.";
    }

    /**
     * Wires the edit text for send-button visibility, sending from the keyboard's send action, and
     * closing the keyboard when focus is lost.
     */
    private void setChattingInputListener(EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is only whitespace counts as blank. Blank text fades the button out
                // over 200 ms and sets it GONE when the fade ends. Other text fades it in and sets
                // it VISIBLE at the end, so a button that was GONE stays hidden during the fade-in
                // and appears at full alpha once it finishes.
                if(s.toString().trim().length() > 0) {
                    mMessageInputBox_btn_send.animate().setDuration(200).alpha(1).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mMessageInputBox_btn_send.setVisibility(VISIBLE);
                        }
                    });

                    // Fires only for a change where before and count are both 50. A normal single
                    // keystroke reports before 0 and count 1, so it never triggers this.
                    if(before == 50 && count == 50) {
                        Toast.makeText(mContext, getResources().getString(R.string.bb_message_chatting_max_input, 50), Toast.LENGTH_LONG).show();
                    }

                } else {
                    mMessageInputBox_btn_send.animate().setDuration(200).alpha(0).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mMessageInputBox_btn_send.setVisibility(GONE);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                CLog.d("onEditorAction : " + actionId + " / " + v.getText());
                // Only the IME send action is handled. Blank text returns true, which consumes the
                // action and sends nothing. A sent message, like every other action, returns false
                // so the default editor handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEND) {
                    String message = v.getText().toString();

                    if(message.trim().length() == 0) {
                        CLog.d("no chatting text");
                        return true;
                    }
                    BBChattingManager.getInstance().sendMessage(getRoomId(), mSelectedChattingTeamcode, message);

                    // 채팅 메시지 통계
                    PlayerInterface.getInstance().sendEventStaticsInfo("PRESS", "", "", "M115", "", "", "", "", "", "",
                            "", "B054", mPlayerInfo.getContentID(),
                            "", message, BPUserInformation.getInstance().getMyteam());
                }
                return false;
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                CLog.d("BBChatting onFocusChange : " + hasFocus);
                // Losing focus, whether from dispatchTouchEvent or onKeyboardStateChange, is what
                // actually closes the keyboard.
                if(!hasFocus) {
                    hideSoftKeyboard();
                }
            }
        });
    }

    /**
     * This runs before children see the event, so releasing any tap inside this view while typing
     * clears the input focus. The event is still passed on, so the tapped child reacts normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_UP && mInputMode) {
            //입력 중에 화면이 터치된 경우 입력창 포커스 해제
            mMessageInputBox_edittext.clearFocus();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Keeps the navigation bar, the input-box position and the focus in step with the keyboard.
     * The box moves only while mEnableChatting is true, and keyboardHeight becomes its bottom
     * margin. Clearing focus when the keyboard hides triggers the focus listener, which then asks
     * the input method to hide as well.
     */
    @Override
    public void onKeyboardStateChange(boolean isShow, int keyboardHeight) {
        super.onKeyboardStateChange(isShow, keyboardHeight);
        CLog.d("BBChatting onKeyboardStateChange : " + isShow);

        if(!isShow && mInputMode) {
            //채팅창 입력이 된 상태에서 키보드가 사라진 경우
            BBUIUtils.hideNavigation((Activity)mContext);
        } else if(isShow) {
            BBUIUtils.showNavigation((Activity)mContext, false);
        }

        if(mEnableChatting) {
            updateLayoutWithKeyboard(isShow, keyboardHeight);
        }

        // Skipped when the box has no focus, so a keyboard closed some other way does not trigger
        // an extra focus change.
        if(!isShow && mMessageInputBox_edittext.hasFocus()) {
            mMessageInputBox_edittext.clearFocus();
        }
    }

    /**
     * Connects with the stored user id and S2i game nickname, or, for login type "3", with a saved
     * device UUID and the nickname guest. On success it calls startChatting(true, mPlayerInfo)
     * again, which now sees a connection and enters the room. mPlayerInfo must already be set, and
     * startChatting does that before calling here.
     */
    private void connectChatting() {
        String userID = BPUserInformation.getInstance().getEnc_sa_id();
        String nickname = BPUserInformation.getInstance().getmS2iGameUserNickname();

        if(BPUserInformation.getInstance().loginType.equals("3")) {
            userID = BPUtils.getSavedUUID(mContext);
            nickname = "guest";
        }

        BBChattingManager.getInstance().chattingConnect(userID, mAppToken, nickname, new SendBird.ConnectHandler() {
            @Override
            public void onConnected(User user, SendBirdException e) {
                CLog.d("BBChatting onConnected : " + e);
                // A connection error shows a message and leaves the chat, so chatting is never started.
                if (e != null) {
                    //sendbird 연동 오류
                    Toast.makeText(mContext, "지금은 채팅방을 이용할 수 없습니다.\n잠시 후 다시 시도해 주세요", Toast.LENGTH_LONG).show();
                    // Leaving here ends the session without setting mEnableChatting, so keyboard
                    // changes never move the input box for a failed connection.
                    PlayerInterface.getInstance().exitChatting(mContext, mPlayerInfo, isSpecialScheduleChatting());
                    return;
                } else {
                    startChatting(true, mPlayerInfo);
                }
            }
        });
    }

    /**
     * Stores the app token for connectChatting and registers this view's callbacks on the shared
     * chatting manager singleton. Those callbacks drive the rest of the session: entering the
     * channel requests history, and messages, errors, block results and notice metadata all come
     * back through them.
     */
    public void initChattingManager(String app_token) {
        CLog.d("initChattingManager app_token : " + app_token);
        mAppToken = app_token;
        BBChattingManager.getInstance().setChattingManagerListener(new BBChattingManager.BBChattingManagerListener() {

            @Override
            public void onEnterOpenChannel(OpenChannel openChannel) {
                // Writes the user's team under the key myTeam, the same key setChattingMessageItem
                // reads from each sender's metadata to pick a team logo.
                BBChattingManager.getInstance().updateMeta("myTeam", BPUserInformation.getInstance().getMyteam());

                // The initial history request passes true; the adapter's later page requests pass
                // false.
                BBChattingManager.getInstance().getPreviousChattingHistory(getRoomId(), true);
            }

            @Override
            public void onSendMessage(BaseChannel channel, BaseMessage baseMessage) {
                CLog.d("BBChatting onSendMessage : " + channel +  " / " + baseMessage);
                //메시지의 채널을 체크
                if (channel == null) {
                    CLog.e("onSendMessage channel is null");
                    return;
                } else if (!getRoomId().equalsIgnoreCase(channel.getUrl())) {
                    //현재 로딩된 채널의 메시지 인지 체크
                    CLog.e("onSendMessage not current channel msg");
                    return;
                } else if (channel.isGroupChannel()) {
                    CLog.e("BBChattingController this is groupchannel msg");
                    return;
                } else if(!(baseMessage instanceof AdminMessage) && baseMessage.getSender() != null && BBChattingManager.getInstance().isBlockedUser(baseMessage.getSender())) {
                    CLog.d("onSendMessage BlockMsg : " + baseMessage.getSender().getNickname() + " / " + baseMessage.getMessage());
                    return;
                } else if(baseMessage.getSender() != null) {
                    // The input box is cleared only when your own sent message comes back, not
                    // when it is sent. If sending fails, the typed text stays.
                    if(baseMessage.getSender().getUserId().equals(SendBird.getCurrentUser().getUserId())) {
                        mMessageInputBox_edittext.setText("");
                    }
                }

                // The empty-state image and text hide on the first message that passes these
                // filters; startChatting(true) shows them again for a new room.
                mBinding.bbChattingNoChattingImg.setVisibility(GONE);
                mBinding.bbChattingNoChattingMsg.setVisibility(GONE);
                // canScrollVertically(1) is false when the list already rests at its bottom, and
                // addNewMessage treats that as a reason to auto-scroll.
                mAdapter.addNewMessage(channel.getName(), baseMessage, mBinding.bbChattingListView.canScrollVertically(1));
            }

            // Picks a message and decides whether to leave the chat. Send failures and text
            // overflow keep the user in the room. Load failures and any unlisted error type show
            // the general message and exit. The spam-filter case instead shows a dialog and
            // returns, with no toast and no exit.
            @RequiresApi(api = 17)
            @Override
            public void onChattingError(BBChattingManager.BB_CHATTING_ERR_TYPE errType) {
                String errString = "지금은 채팅방을 이용할 수 없습니다.\n잠시 후 다시 시도해 주세요";
                boolean shouldExit = true;
                switch (errType) {
                    case CHATTING_ERR_SEND_MESSAGE:
                        errString = "일시적으로 메시지를 전송할 수 없습니다.\n잠시 후 다시 시도해주세요.";
                        shouldExit = false;
                        break;
                    case CHATTING_ERR_SEND_MESSAGE_TEXT_OVERFLOW:
                        errString = getResources().getString(R.string.bb_message_chatting_max_input, 50);
                        shouldExit = false;
                        break;
                    case CHATTING_ERR_LOAD_MESSAGE:
                        errString = "대화 내용을 불러올 수 없습니다.\n잠시 후 다시 시도해주세요.";
                        shouldExit = true;
                        break;
                    case CHATTING_ERR_SPAM_FILTER:
                        BBPopupUtil.showPopupDialog((AppCompatActivity) mContext, "", "연속적으로 메시지를 작성하여\n이용이 제한되었습니다.\n잠시 후 다시 이용해주세요.",
                                null, "확인", null, R.drawable.bb_chat_popup, new BaseballCommonDialog.BaseballCommonDialogListener() {
                                    @Override
                                    public void onClickWithCheckbox(BaseballCommonDialog.BB_POPUP_BUTTON_TYPE nButtonType, boolean bChecked) {

                                    }
                                });
                        return;
                    default:
                        shouldExit = true;
                        break;
                }

                Toast.makeText(mContext, errString, Toast.LENGTH_LONG).show();

                // Exiting goes through the player interface with the same special-schedule flag
                // used everywhere else, so the right room is left.
                if(shouldExit) {
                    PlayerInterface.getInstance().exitChatting(mContext, mPlayerInfo, isSpecialScheduleChatting());
                }
            }

            // Filters a history page before handing it to the adapter. A message is kept only if
            // it was created on the same calendar day as now (same year and day-of-year in the
            // default time zone) and its non-admin sender is not blocked. For example, a message
            // from late yesterday has a different day-of-year and is dropped.
            @Override
            public void onReceivedPrevMessages(List<BaseMessage> msgList) {

                Calendar loopCal = Calendar.getInstance();
                Calendar todayCal = Calendar.getInstance();

                List<BaseMessage> filteredList = new ArrayList<>();
                boolean check1, check2, check3;
                for(BaseMessage msg : msgList) {
                    check1 = check2 = check3 = true;

                    loopCal.setTimeInMillis(msg.getCreatedAt());

                    //오늘 날짜만 채팅 내역을 볼 수 있도록 필터링
                    if(todayCal.get(Calendar.YEAR) != loopCal.get(Calendar.YEAR) || todayCal.get(Calendar.DAY_OF_YEAR) != loopCal.get(Calendar.DAY_OF_YEAR)) {
                        check1 = false;
                    }

                    CLog.d("onReceivedPrevMessages loop : " + loopCal.getTime().toString() + " / " +msg.getMessage());

                    //차단되지 않은 메시지만 추가
                    if(!(msg instanceof AdminMessage) && msg.getSender() != null && BBChattingManager.getInstance().isBlockedUser(msg.getSender())) {
                        CLog.d("BlockMsg : " + msg.getSender().getNickname() + " / " + msg.getMessage());
                        check3 = false;
                    }

                    if(check1 && check2 && check3) {
                        filteredList.add(msg);
                    }
                }

                // The filtered list is passed on even when empty, so addPrevousMessages still sees
                // a size below 100 and stops further page requests. That size is counted after
                // filtering.
                if(filteredList.size() > 0) {
                    mBinding.bbChattingNoChattingImg.setVisibility(GONE);
                    mBinding.bbChattingNoChattingMsg.setVisibility(GONE);
                }

                mAdapter.addPrevousMessages(filteredList);
            }

            @Override
            public void onUserBlockResult(User blockedUser, boolean success) {
                // A failed block shows nothing; only success is reported.
                if(success) {
                    Toast.makeText(mContext, R.string.bb_message_chatting_block_success, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onOpenchannelMeta(Map<String, String> oMeta) {
                CLog.d("onOpenchannelMeta : " + oMeta.toString());
                // A non-empty notice shows and expands the panel, and an empty or missing one
                // hides it. onOpenchannelMetaCreated behaves the same way.
                String notice = oMeta.get("notice");
                if(!BPStringUtils.isEmpty(notice)) {
                    setNoticeView(true, notice);
                    setNoticeOpen(true);
                } else {
                    setNoticeView(false, null);
                }
            }

            @Override
            public void onOpenchannelMetaCreated(Map<String, String> oMeta) {
                CLog.d("onOpenchannelMetaCreated : " + oMeta.toString());
                String notice = oMeta.get("notice");
                if(!BPStringUtils.isEmpty(notice)) {
                    setNoticeView(true, notice);
                    setNoticeOpen(true);
                } else {
                    setNoticeView(false, null);
                }
            }

            @Override
            public void onOpenchannelMetaUpdated(Map<String, String> oMeta) {
                CLog.d("onOpenchannelMetaUpdated : " + oMeta.toString());
                // Unlike the other metadata callbacks, an update with an empty notice leaves the
                // panel as it was.
                String notice = oMeta.get("notice");
                if(!BPStringUtils.isEmpty(notice)) {
                    setNoticeView(true, notice);
                    setNoticeOpen(true);
                }
            }

            @Override
            public void onOpenchannelMetaDeleted(List<String> keyList) {
                CLog.d("onOpenchannelMetaDeleted : " + keyList.toString());
                // Hides the panel only when the notice key itself was deleted; other removed keys
                // are ignored.
                if(keyList.contains("notice")) {
                    setNoticeView(false, null);
                }
            }

            @Override
            public void onSendMessageList(String channelUrl, List<BaseMessage> msgList) {
            }

            @Override
            public void onStartChatting() {
            }
        });
    }

    /**
     * Splits the notice on a literal | character, escaped because split takes a regex. With at
     * least two parts, the first is the date text and the second the message. With only one part
     * nothing changes, not even visibility. Example: "A|B|C" shows date A and message B and
     * ignores C.
     */
    private void setNoticeView(boolean visibility, String noticeStr) {
        if(visibility) {
            //공지 형식 : 날짜|내용
            String[] noticeArray = noticeStr.split("\\|");
            String mainText;
            String date;

            if(noticeArray.length > 1) {
                date = noticeArray[0];
                mainText = noticeArray[1];

                mBinding.bbChatNoticeLayout.setVisibility(VISIBLE);

                mBinding.bbChatNoticeOpenLayoutMsg.setText(mainText);
                mBinding.bbChatNoticeFoldLayoutMsg.setText(mainText);

                mBinding.bbChatNoticeOpenLayoutDate.setText(date);
            }

        } else {
            mBinding.bbChatNoticeLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows either the expanded or the folded notice row and sets the toggle button's background
     * to the icon for the opposite action. The click handler in initLayout reads that icon back to
     * decide the next toggle.
     */
    private void setNoticeOpen(boolean isOpen) {
        if(isOpen) {
            mBinding.bbChatNoticeOpenLayout.setVisibility(VISIBLE);
            mBinding.bbChatNoticeFoldLayout.setVisibility(GONE);

            mBinding.bbChatNoticeFoldBtn.setBackgroundResource(R.drawable.bb_btn_notice_fold);
        } else {
            mBinding.bbChatNoticeOpenLayout.setVisibility(GONE);
            mBinding.bbChatNoticeFoldLayout.setVisibility(VISIBLE);

            mBinding.bbChatNoticeFoldBtn.setBackgroundResource(R.drawable.bb_btn_notice_open);
        }
    }

    /**
     * Works in two phases. If not connected and active is true, it stores the player info and
     * special schedule, connects, and returns; the connect callback then calls back in. Otherwise,
     * active true sets up the room and enters the channel, asking for the notice metadata key.
     * Active false leaves the channel and resets the list, the notice and the schedule fields. A
     * false call while disconnected also takes the teardown path.
     */
    public void startChatting(boolean active, BPPlayerInfo playerInfo) {

        if (!BBChattingManager.getInstance().isConnected() && active) {
            CLog.d("BBChattingManager not connected -> going connect");
            mPlayerInfo = playerInfo;

            if (BBS2iScheduleData.getInstance().getSpecialSchedule() != null) {
                mSpecialScheduleInfo = BBS2iScheduleData.getInstance().getSpecialSchedule().getSheduleWithGamekey(playerInfo.getGameKey());
            }

            connectChatting();
            return;

        } else {
            CLog.d("BBChatting startChatting : " + active);

            mEnableChatting = active;
            if (active) {
                // Forces the team-selector state for a freshly opened room.
                updateLayoutByScroll(1);


                mBinding.bbChattingNoChattingImg.setVisibility(VISIBLE);
                mBinding.bbChattingNoChattingMsg.setVisibility(VISIBLE);

                mPlayerInfo = playerInfo;

                // mScheduleInfo is looked up only here, so during the first, connecting pass only
                // the special schedule is known.
                mScheduleInfo = BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(mPlayerInfo.getContentID());
                if (BBS2iScheduleData.getInstance().getSpecialSchedule() != null) {
                    mSpecialScheduleInfo = BBS2iScheduleData.getInstance().getSpecialSchedule().getSheduleWithGamekey(playerInfo.getGameKey());
                }


                CLog.d("BBChatting sendbird channel url : " + getRoomId());

                //채팅이 시작될 때 팀 선택 영역을 업데이트
                if (mSpecialScheduleInfo != null && mSpecialScheduleInfo.getLeague_sc() == 2) {
                    mBinding.bbTeamSelectLayout.setVisibility(GONE);
                } else {
                    mBinding.bbTeamSelectLayout.setVisibility(VISIBLE);
                    // Defaults to home before the selector is drawn; the layout update may switch
                    // it to away through selectTeam.
                    mSelectedChattingTeamcode = getHteam();
                    if (isSpecialScheduleChatting()) {
                        updateTeamSelectLayout_special(getHteam(), getAteam());
                    } else {
                        updateTeamSelectLayout(getHteam(), getAteam());
                    }
                }

                String myTeamcode = BPUserInformation.getInstance().getMyteam();
                if (BPStringUtils.isEmpty(myTeamcode)) {
                    mMessageInputBox_myteam_logo.setVisibility(GONE);
                } else {
                    mMessageInputBox_myteam_logo.setVisibility(VISIBLE);
                    mMessageInputBox_myteam_logo.setImageDrawable(BBUIUtils.getChattingTeamLogo2Drawable(mContext, myTeamcode));
                }

                // The handler and channel entry come last, after both schedule fields are set,
                // because enterChannel uses getRoomId.
                BBChattingManager.getInstance().addConnectionHandler();

                List<String> metaKeyList = new ArrayList<>();
                metaKeyList.add("notice");
                BBChattingManager.getInstance().enterChannel(getRoomId(), metaKeyList);

            } else {

                // Teardown clears the text, drops the input box back to its normal place, removes
                // the handlers and leaves the room. The schedule fields are cleared last because
                // exitChannel still needs getRoomId.
                mMessageInputBox_edittext.setText("");

                updateLayoutWithKeyboard(false, 0);

                BBChattingManager.getInstance().removeChattingHandler();
                BBChattingManager.getInstance().exitChannel(getRoomId());
                // clearItems puts the header row back, so afterwards the list holds just that row.
                mAdapter.clearItems();
                mAdapter.notifyDataSetChanged();

                setNoticeOpen(false);
                setNoticeView(false, null);

                mScheduleInfo = null;
                mSpecialScheduleInfo = null;
            }
        }
    }

    /**
     * Left shows the away team and right the home team, with names and logos taken from the team
     * codes. The user's own team picks the first selection: home if it equals hTeam, away
     * otherwise.
     */
    private void updateTeamSelectLayout(String hTeam, String aTeam) {

        mBinding.bbTeamSelectLeftText.setText(BPDataUtil.getTeamName(aTeam, true));
        mBinding.bbTeamSelectRightText.setText(BPDataUtil.getTeamName(hTeam, true));

        mBinding.bbTeamSelectLeftText.addWhiteSpaceForItalic();
        mBinding.bbTeamSelectRightText.addWhiteSpaceForItalic();

        mBinding.bbTeamSelectLeftImg.setImageDrawable(BBUIUtils.getChattingTeamLogo2Drawable(mContext, aTeam));
        mBinding.bbTeamSelectRightImg.setImageDrawable(BBUIUtils.getChattingTeamLogo2Drawable(mContext, hTeam));

        String myTeamcode = BPUserInformation.getInstance().getMyteam();
        selectTeam(myTeamcode.equals(hTeam) ? true : false);
    }

    /**
     * Special-schedule version: the values from getHteam and getAteam are shown as text directly,
     * no logos are set, and home is always selected first.
     */
    private void updateTeamSelectLayout_special(String hTeam, String aTeam) {

        mBinding.bbTeamSelectLeftText.setText(aTeam);
        mBinding.bbTeamSelectRightText.setText(hTeam);

        mBinding.bbTeamSelectLeftText.addWhiteSpaceForItalic();
        mBinding.bbTeamSelectRightText.addWhiteSpaceForItalic();

        selectTeam(true);
    }

    /**
     * Dims the unselected side to 30% opacity and records the matching team code as the one sent
     * with messages.
     */
    private void selectTeam(boolean isRight) {
        if(isRight) {
            //hTeam
            mBinding.bbTeamSelectLeft.setAlpha(0.3f);
            mBinding.bbTeamSelectRight.setAlpha(1.0f);

            mSelectedChattingTeamcode = getHteam();
        } else {
            mBinding.bbTeamSelectLeft.setAlpha(1.0f);
            mBinding.bbTeamSelectRight.setAlpha(0.3f);

            mSelectedChattingTeamcode = getAteam();
        }
    }

    /**
     * Reattaches the input box inside its ConstraintLayout parent. Only a repeated false call is
     * skipped; repeated true calls still run, so a changed keyboardHeight is applied. In input
     * mode the box hangs from the parent's bottom with a bottom margin of keyboardHeight (for
     * example 800 px) and a fixed m108dp height. Otherwise it spans from the horizontal guideline
     * to the parent's bottom, starting at the chatting layout's left edge.
     */
    public void updateLayoutWithKeyboard(boolean inputMode, int keyboardHeight) {
        if(mInputMode == inputMode && !inputMode) {
            return;
        }
        mInputMode = inputMode;
        CLog.d("updateLayoutWithKeyboard : " + inputMode);

        ConstraintLayout baseLayoutParent = (ConstraintLayout) mMessageInputBoxLayout.getParent();

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(baseLayoutParent);
        // Clearing removes every existing constraint of the box, so each branch below has to
        // supply a complete set of links.
        constraintSet.clear(mMessageInputBoxLayout.getId());
        if(inputMode) {
            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);

            constraintSet.setMargin(mMessageInputBoxLayout.getId(), ConstraintSet.BOTTOM, keyboardHeight);
            constraintSet.constrainHeight(mMessageInputBoxLayout.getId(), (int)getResources().getDimension(R.dimen.m108dp));
        } else {
            // The parent must contain bb_guideline_grid_hor and bb_base_chatting_layout, or the
            // lookups here return nothing to attach to.
            Guideline guideline = baseLayoutParent.findViewById(R.id.bb_guideline_grid_hor);
            ConstraintLayout playerholder = baseLayoutParent.findViewById(R.id.bb_base_chatting_layout);


            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.LEFT, playerholder.getId(), ConstraintSet.LEFT);
            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.TOP, guideline.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(mMessageInputBoxLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        constraintSet.applyTo(baseLayoutParent);
    }

    /**
     * Uses the edit text's window token, so it works only while the input box is attached to a
     * window.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mMessageInputBox_edittext.getWindowToken(), 0);
    }

    /**
     * Adds top spacing above each row: the short m17dp gap for a row grouped with the one before
     * it (msgTimeHide), and the m30dp gap otherwise. Both sizes are read once, when the decoration
     * is created.
     */
    class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        private final int spaceHeight = (int) getResources().getDimension(R.dimen.m30dp);
        private final int spaceHeightShort = (int) getResources().getDimension(R.dimen.m17dp);

        public ItemSpacingDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            CLog.d("getItemOffsets" );
            int adapterPosition = parent.getChildAdapterPosition(view);
            BPChattingAdapter adapter = (BPChattingAdapter) parent.getAdapter();
            BBChattingMessageItem item = adapter.getItem(adapterPosition);
            if(item.msgTimeHide) {
                outRect.top = spaceHeightShort;
            } else {
                outRect.top = spaceHeight;
            }
        }
    }

    private boolean isSpecialScheduleChatting() {
        return (mSpecialScheduleInfo != null);
    }

    private String getRoomId() {
        if (mSpecialScheduleInfo != null) {
            //특수 경기 채팅방
            return mSpecialScheduleInfo.getSandbird_id();
        } else if (mScheduleInfo != null) {
            return mScheduleInfo.getChat_id();
        } else {
            return "";
        }
    }

    private String getHteam() {
        if (mScheduleInfo != null) {
            return mScheduleInfo.gethTeam();
        } else if (mSpecialScheduleInfo != null) {
            return mSpecialScheduleInfo.getHome_t_nm();
        } else {
            return null;
        }
    }

    private String getAteam() {
        if (mScheduleInfo != null) {
            return mScheduleInfo.getaTeam();
        } else if (mSpecialScheduleInfo != null) {
            return mSpecialScheduleInfo.getAway_t_nm();
        } else {
            return null;
        }
    }


    /**
     * Holds BBChattingMessageItem rows built from SendBird messages. The view type is the item's
     * type field: 300 is the header, 100 uses the right-side layout and 200 the left-side layout.
     * A header row is added at construction and again in clearItems.
     */
    class BPChattingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final int MESSAGE_RIGHT = 100;
        public final int MESSAGE_LEFT = 200;
        public final int MESSAGE_FIRST = 300;

        private List<BBChattingMessageItem> messageList;

        private Context mContext;
        ChattingItemListener mChattingItemListener;

        public BPChattingAdapter(Context context) {
            mContext = context;
            messageList = new ArrayList<>();

            makeWelcomeMsg();
        }

        private void makeWelcomeMsg() {
            BBChattingMessageItem welcome_item = new BBChattingMessageItem();
            welcome_item.type = MESSAGE_FIRST;
            addItem(welcome_item);
        }

        public void setChattingItemListener(ChattingItemListener listener) {
            mChattingItemListener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only 100 and 200 get message holders. Any other type gets the header layout, and
            // onBindViewHolder binds nothing for it.
            if (viewType == MESSAGE_RIGHT) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bp_chatting_item_r, parent, false);
                ChattingItemHolder holder = new ChattingItemHolder(view);
                holder.setListener(mChattingItemListener);
                return holder;
            } else if (viewType == MESSAGE_LEFT) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bp_chatting_item_l, parent, false);
                ChattingItemHolder holder = new ChattingItemHolder(view);
                holder.setListener(mChattingItemListener);
                return holder;
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bp_chatting_header, parent, false);
                return new ChattingFirstItemHolder(view);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).type;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BBChattingMessageItem msg_item = messageList.get(position);
            CLog.d("onBindViewHolder : " + position + " / " + msg_item.message + " / " + msg_item.type);

            if (getItemViewType(position) == MESSAGE_FIRST) {
                ChattingFirstItemHolder firstHolder = (ChattingFirstItemHolder) holder;
                return;
            } else if (getItemViewType(position) == MESSAGE_RIGHT || getItemViewType(position) == MESSAGE_LEFT) {
                ChattingItemHolder itemHolder = (ChattingItemHolder) holder;

                if (getItemViewType(position) == MESSAGE_RIGHT) {
                    itemHolder.chat_msg_layout.setBackgroundResource(R.drawable.bp_chatting_item_bg2);
                } else if (getItemViewType(position) == MESSAGE_LEFT) {
                    itemHolder.chat_msg_layout.setBackgroundResource(R.drawable.bp_chatting_item_bg1);
                }

                itemHolder.chat_msg.setText(msg_item.message);
                itemHolder.chat_msg.removeWordWrap();
                itemHolder.chat_user_nickname.setText(msg_item.user_nickname);
                // Your own messages, matched by user id against the connected user, are drawn in
                // #ffaf00. Others get a white nickname and a semi-transparent white body.
                if (msg_item.user_id.equals(SendBird.getCurrentUser().getUserId())) {
                    itemHolder.chat_user_nickname.setTextColor(Color.parseColor("#ffaf00"));
                    itemHolder.chat_msg.setTextColor(Color.parseColor("#ffaf00"));
                } else {
                    itemHolder.chat_user_nickname.setTextColor(Color.parseColor("#ffffff"));
                    itemHolder.chat_msg.setTextColor(Color.parseColor("#ccffffff"));
                }
                // The pattern a hh:mm gives 12-hour time with the locale's AM/PM marker.
                // checkMsgTimeHide uses the same pattern to decide grouping.
                SimpleDateFormat dateFormat = new SimpleDateFormat("a hh:mm");
                String strDate = dateFormat.format(new Date(msg_item.createTime));
                itemHolder.chat_msg_time.setText(strDate);

                // Grouped rows hide the nickname and team icon and blank the time, leaving only
                // the bubble. Otherwise the admin id gets a crown icon, and other users get their
                // team logo when myteam is set.
                if (msg_item.msgTimeHide) {
                    itemHolder.chat_user_myteam_img.setVisibility(View.GONE);
                    itemHolder.chat_user_nickname.setVisibility(View.GONE);
                    itemHolder.chat_msg_time.setText("");
                } else {
                    itemHolder.chat_user_nickname.setVisibility(View.VISIBLE);
                    if (msg_item.user_id.equals("admin")) {
                        itemHolder.chat_user_myteam_img.setVisibility(View.VISIBLE);
                        itemHolder.chat_user_myteam_img.setImageResource(R.drawable.bb_icon_crown);
                    } else {
                        if (BPStringUtils.isEmpty(msg_item.myteam)) {
                            itemHolder.chat_user_myteam_img.setVisibility(View.GONE);
                        } else {
                            itemHolder.chat_user_myteam_img.setVisibility(View.VISIBLE);
                            itemHolder.chat_user_myteam_img.setImageDrawable(BBUIUtils.getChattingTeamLogo1Drawable(mContext, msg_item.myteam));
                        }
                    }
                }
            }

            // Older history is requested when the row at position 0 is bound, history is not
            // exhausted, and the list has at least 101 rows (a full page of 100 plus the header).
            // Example: a first page of 100 gives 101 rows, so scrolling to the top requests the
            // next page with false. A following page of 37 sets isLoadedAllOldMessages and stops
            // further requests.
            if(position == 0 && !isLoadedAllOldMessages && getItemCount() >= 101) {
                CLog.d("load more");
                isLoadingMoreMessages = true;
                BBChattingManager.getInstance().getPreviousChattingHistory(getRoomId(), false);
            }

        }

        @Override
        public int getItemCount() {
            return messageList == null ? 0 : messageList.size();
        }

        /**
         * Returns null when the list is null or the position is negative; addNewMessage relies on
         * this when no previous row exists.
         */
        private BBChattingMessageItem getItem(int position) {
            return messageList == null ? null : (position >= 0 && position <= messageList.size()) ? messageList.get(position) : null;
        }

        void addItem(BBChattingMessageItem item) {
            if (messageList == null) {
                messageList = new ArrayList<>();
            }

            messageList.add(item);
        }

        /**
         * Appends a live message. Whether to auto-scroll is decided before the insert: the list
         * counts as at the bottom if its last fully visible row is the last row or it cannot
         * scroll further down. After appending, the new row is compared with the one before it,
         * and a match in checkMsgTimeHide marks the new row as grouped.
         */
        void addNewMessage(String channelID, BaseMessage message, boolean canScrollDown) {
            if (messageList == null) {
                messageList = new ArrayList<>();
            }

            LinearLayoutManager mLayoutManager = (LinearLayoutManager)mBinding.bbChattingListView.getLayoutManager();
            boolean isLastScrolling = (mLayoutManager.findLastCompletelyVisibleItemPosition() >= mAdapter.getItemCount() - 1);
            isLastScrolling |= !canScrollDown;

            BBChattingMessageItem item = setChattingMessageItem(message);
            addItem(item);

            // The count already includes the new row, so subtracting 2 points at the row that was
            // last before the append.
            int prevItemPosition = mAdapter.getItemCount() - 1 - 1;
            BBChattingMessageItem prevItem = getItem(prevItemPosition);
            if (prevItem != null) {
                if (checkMsgTimeHide(prevItem, item)) {
                    item.msgTimeHide = true;
                    notifyItemChanged(prevItemPosition);
                }
            }

            notifyItemInserted(messageList.size() - 1);

            // The list jumps to the end for your own messages or when it was already at the
            // bottom. Someone reading older messages is therefore not pulled down by other users'
            // messages.
            if(item.user_id.equals(SendBird.getCurrentUser().getUserId()) || isLastScrolling) {
                updateLayoutByScroll(1);
                mBinding.bbChattingListView.scrollToPosition(mAdapter.getItemCount() - 1);
            }
        }

        /**
         * Two rows group when their user ids match ignoring case, their types match, and both
         * times format to the same a hh:mm minute. Example: the same user at 10:15:02 and 10:15:58
         * groups, but 10:15:58 and 10:16:01 does not. Only the minute is compared, not the date.
         */
        private boolean checkMsgTimeHide(BBChattingMessageItem pItem, BBChattingMessageItem nItem) {
            if (!nItem.user_id.equalsIgnoreCase(pItem.user_id)) {
                return false;
            }

            if (nItem.type != pItem.type) {
                return false;
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("a hh:mm");
            String curMsgTime = dateFormat.format(new Date(nItem.createTime));
            String prevMsgTime = dateFormat.format(new Date(pItem.createTime));

            if (!prevMsgTime.equalsIgnoreCase(curMsgTime)) {
                return false;
            }

            return true;
        }

        /**
         * Prepends a history page. Each message, in list order, is inserted at index 0, so the
         * last element of msgList ends at the top and every existing row, header included, moves
         * down. After each insert the new row 0 is compared with row 1, and row 1 is marked
         * grouped on a match. A page under 100 marks history as fully loaded.
         */
        void addPrevousMessages(List<BaseMessage> msgList) {
            if (msgList.size() < 100) {
                isLoadedAllOldMessages = true;
            }


            // Scrolls to the end only when the list held at most the header before this page, as
            // on the first load after entering a room.
            boolean needScroll = messageList.size() <= 1 ? true : false;

            for (int i=0; i<msgList.size(); i++) {
                BaseMessage msg = msgList.get(i);

                messageList.add(0, setChattingMessageItem(msg));
                if (messageList.size() > 2) {
                    BBChattingMessageItem pItem = getItem(0);
                    BBChattingMessageItem nItem = getItem(1);

                    if (checkMsgTimeHide(pItem, nItem)) {
                        nItem.msgTimeHide = true;
                    }
                }
            }

            notifyItemRangeInserted(0, msgList.size());

            CLog.d("addPrevousMessages : " + needScroll + " / " + msgList.size());
            if(needScroll) {
                mBinding.bbChattingListView.scrollToPosition(mAdapter.getItemCount() - 1);
            }

            isLoadingMoreMessages = false;
        }

        void clearItems() {
            messageList.clear();
            makeWelcomeMsg();
        }

        /**
         * Builds a row from a message. Admin messages get the id admin, a fixed display name and
         * no team; others copy the sender's id, nickname and myTeam metadata. The type becomes 300
         * if the list is empty, and is then set by sender in league_sc 2 rooms (admin or self on
         * the right, others on the left). In other rooms it is set by the custom type matched
         * against home (right) or away (left). A null or unmatched custom type leaves the type as
         * it was.
         */
        private BBChattingMessageItem setChattingMessageItem(BaseMessage msg) {
            BBChattingMessageItem item = new BBChattingMessageItem();

            item.baseMessage = msg;

            if(msg instanceof AdminMessage) {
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

            if (messageList.size() == 0) {
                item.type = MESSAGE_FIRST;
            }

            if(mSpecialScheduleInfo != null && mSpecialScheduleInfo.getLeague_sc() == 2) {
                if(msg instanceof AdminMessage) {
                    //관리자 메시지는 우측에 출력
                    item.type = MESSAGE_RIGHT;
                } else if(msg.getSender().getUserId().equals(SendBird.getCurrentUser().getUserId())) {
                    item.type = MESSAGE_RIGHT;
                } else {
                    item.type = MESSAGE_LEFT;
                }

            } else {
                //일반적인 경기 채팅
                String userTeamCode = msg.getCustomType();
                if (userTeamCode != null) {
                    if(userTeamCode.equalsIgnoreCase(getHteam())) {
                        //홈팀
                        item.type = MESSAGE_RIGHT;
                    } else if (userTeamCode.equalsIgnoreCase(getAteam())) {
                        //어웨이팀
                        item.type = MESSAGE_LEFT;
                    }
                }
            }

            return item;
        }


    }

    class ChattingFirstItemHolder extends RecyclerView.ViewHolder {

        public ChattingFirstItemHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    /**
     * Caches a message row's views and forwards long clicks with the current adapter position.
     * NO_POSITION, for a row being removed or not yet laid out, is skipped. Returning false leaves
     * the long click unconsumed.
     */
    class ChattingItemHolder extends RecyclerView.ViewHolder {

        private ChattingItemListener mListener;

        ConstraintLayout chat_msg_layout;
        ImageView chat_user_myteam_img;
        CFTextView chat_user_nickname;
        CFTextView chat_msg_time;
        CFTextView chat_msg;

        public ChattingItemHolder(@NonNull View itemView) {
            super(itemView);

            chat_msg_layout = itemView.findViewById(R.id.bb_chat_msg_layout);
            chat_user_nickname = itemView.findViewById(R.id.bb_chat_user_nickname);
            chat_user_myteam_img = itemView.findViewById(R.id.bb_chat_user_myteam);
            chat_msg = itemView.findViewById(R.id.bb_chat_msg);
            chat_msg_time = itemView.findViewById(R.id.bb_chat_msg_time);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    int position = getAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        if (mListener != null) {
                            mListener.onItemLongClick(position);
                        }
                    }

                    return false;
                }
            });
        }

        public void setListener(ChattingItemListener listener) {
            mListener = listener;
        }
    }

    /**
     * Callback from a message row's long click to the controller, which uses it to offer blocking
     * the sender.
     */
    public interface ChattingItemListener {
        void onItemLongClick(int position);
    }
}
