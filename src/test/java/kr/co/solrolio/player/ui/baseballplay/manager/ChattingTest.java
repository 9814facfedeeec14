/*
 * Robolectric tests of the live open-channel chat and the friend group chat, both opened from the
 * full live player's buttons. setUp and tearDown destroy the singleton chat manager and clear the
 * schedule data and the stored nickname, so each test starts from empty state. openFullLive logs
 * in a user, shows the live_full player and waits until the schedule answers and the nickname
 * lookup have arrived. Tests then click the chat buttons and type into the chat EditText. Results
 * are checked against SendBird SDK queries, StandInServers recordings and the text of the topmost
 * showing popup.
 */
package kr.co.solrolio.player.ui.baseballplay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static kr.co.solrolio.player.ui.baseballplay.PlayerTestSupport.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.baseball_common.function.BPUserInformation;
import com.fensatra.baseball_common.function.BaseballPlayerSetting;
import com.fensatra.baseballhdtv.Host;
import com.google.gson.JsonObject;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.OpenChannel;
import com.sendbird.android.SendBird;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kr.co.solrolio.player.ui.baseballplay.PlayerInterface;
import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import server.StandInServers;

/** Live open-channel chat and friend (group) chat, opened from the full live player's top menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-w640dp-h360dp-land-xhdpi")
public class ChattingTest {

    /**
     * Stays null until openFullLive runs, so tearDown releases a player only when one was opened.
     */
    private AppCompatActivity activity;
    /**
     * Game 0's chat_id, used as the open channel URL when reading the room's history.
     */
    private String chatId;

    @Before
    public void setUp() throws Exception {
        StandInServers.start();
        Host.useWifi();
        // BBChattingManager is a singleton, so its connection and channel state are dropped before
        // and after every test.
        BBChattingManager.getInstance().chattingDestroy();
        BBS2iScheduleData.getInstance().clearList();
        // The wait in openFullLive treats a non-empty nickname as a sign that the nickname lookup
        // has answered, so it must start empty.
        BPUserInformation.getInstance().setmS2iGameUserNickname("");
    }

    @After
    public void tearDown() {
        if (activity != null) {
            // what the host's player fragment does when it goes away
            releasePlayer(activity);
            idleFor(100);
        }
        BBChattingManager.getInstance().chattingDestroy();
        StandInServers.stop();
    }

    /** The web's nativeplayer "live_full" request for today's first game, with the IMCS answers it carries. */
    private void openFullLive(String loginType, String encSaId) throws Exception {
        BPUserInformation user = BPUserInformation.getInstance();
        user.loginType = loginType;
        user.setEnc_sa_id(encSaId);
        user.setMyteam("RD");
        JsonObject game = game(0);
        chatId = game.get("chat_id").getAsString();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ConstraintLayout layout = new ConstraintLayout(activity);
        activity.setContentView(layout);
        PlayerInterface.getInstance().showbasePlayer_ubasev4(activity, layout, liveFullModel(game), -1);
        // both schedule answers are in: the VOD one gives the chat id, today's the teams
        waitFor(() -> BBS2iScheduleData.getInstance().getChattingIdWithServiceID(game.get("service_id").getAsString()) != null
                && !BBS2iScheduleData.getInstance().getGameSchduleDataWithServiceID(game.get("service_id").getAsString()).gethTeam().isEmpty()
                && (loginType.equals("3") || !BPUserInformation.getInstance().getmS2iGameUserNickname().isEmpty() || StandInServers.recorded("S2I_GAME").size() > 0));
        idleFor(500);
    }

    @Test
    public void liveChatShowsHistorySendsAndBlocksUsers() throws Exception {
        // Another fan wrote in the game's room before the user came in.
        SendBird.init("standin", null);
        // This is the earlier message the history load has to show when the user enters the room.
        post("FAN0001", "chat_kbo_g1", "먼저 왔어요");
        openFullLive("1", "GAMEUSER0001");

        activity.findViewById(R.id.bb_btn_chatting).performClick();
        RecyclerView list = activity.findViewById(R.id.bb_chatting_list_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // After entering the room, the nickname stored for GAMEUSER0001 has become the SendBird
        // user's nickname.
        assertEquals("홈런왕", SendBird.getCurrentUser().getNickname());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bb_base_chatting_layout).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount()); // the earlier message above the welcome row

        EditText input = activity.findViewById(R.id.bb_chatting_edittext);
        input.setText("레드스 화이팅");
        activity.findViewById(R.id.bb_chatting_btn_send).performClick();
        // Sending adds one row, giving 3: the earlier message, the welcome row and the new
        // message.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("", input.getText().toString());
        // history() loads in reverse, newest first, so index 0 is the message just sent.
        List<BaseMessage> room = history(chatId);
        assertEquals("레드스 화이팅", room.get(0).getMessage());
        assertEquals("RD", room.get(0).getCustomType()); // the home team of the game is the selected team

        // A 51-character text is not sent: the overflow toast, the room unchanged.
        input.setText(new String(new char[51]).replace('\0', 'a'));
        activity.findViewById(R.id.bb_chatting_btn_send).performClick();
        idleFor(500);
        assertEquals(2, history(chatId).size());

        // Long-press the other fan's message and confirm the block: the toast, and on reopening the room
        // the blocked fan's message is gone from the history.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        assertNotNull(holder);
        holder.itemView.performLongClick();
        idleFor(300);
        // Button 1 of the block popup confirms the block.
        clickDialogButton1();
        idleFor(500);
        // Turning the chat off and on again reloads the room history, which should now leave out
        // the blocked fan's message.
        activity.findViewById(R.id.bb_btn_chatting).performClick(); // off
        idleFor(300);
        activity.findViewById(R.id.bb_btn_chatting).performClick(); // on again
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount()); // welcome row + own message only
    }

    @Test
    public void anonymousUserGetsLoginPopupBeforeChatting() throws Exception {
        openFullLive("3", "");
        activity.findViewById(R.id.bb_btn_chatting).performClick();
        // An anonymous user (loginType "3") is connected under the nickname "guest".
        waitFor(() -> SendBird.getCurrentUser() != null && "guest".equals(SendBird.getCurrentUser().getNickname()));
        assertEquals("guest", SendBird.getCurrentUser().getNickname());
        EditText input = activity.findViewById(R.id.bb_chatting_edittext);
        // The guest's input can't take focus from touch, so a click opens the login popup instead
        // of the keyboard.
        assertTrue(!input.isFocusableInTouchMode());
        input.performClick();
        idleFor(300);
        // The expected text comes from the common module's resources, not this module's R.
        assertEquals(activity.getString(com.fensatra.baseball_common.R.string.bb_popup_message_login), dialogText());
    }

    @Test
    public void nicknameInputRegistersOnS2iGameAndChat() throws Exception {
        openFullLive("1", "NEWUSER0002");
        activity.findViewById(R.id.bb_btn_chatting).performClick();
        waitFor(() -> SendBird.getCurrentUser() != null);
        EditText input = activity.findViewById(R.id.bb_chatting_edittext);
        // For a user with no nickname, clicking the input opens a popup offering to set one.
        input.performClick();
        idleFor(300);
        clickDialogButton1(); // "예": set a nickname now
        idleFor(300);
        // The nickname dialog is found by the fragment tag "nicknamepopup".
        DialogFragment nick = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("nicknamepopup");
        assertNotNull(nick);
        Dialog d = nick.getDialog();
        ((EditText) d.findViewById(id("edit_text"))).setText("직관러");
        d.findViewById(id("commonDialogBtn1")).performClick();
        // Registering the nickname updates the SendBird user, the stored game nickname and the
        // S2I_GAME nicknames endpoint; the input then becomes typeable.
        waitFor(() -> "직관러".equals(SendBird.getCurrentUser().getNickname()));
        assertEquals("직관러", SendBird.getCurrentUser().getNickname());
        assertEquals("직관러", BPUserInformation.getInstance().getmS2iGameUserNickname());
        StandInServers.Recorded r = last("S2I_GAME", "/Api/Game/nicknames");
        assertTrue(r.accepted);
        assertTrue(input.isFocusableInTouchMode());
    }

    @Test
    public void friendChatCreatesTodaysPublicGroupChannelAndKeepsTheLimit() throws Exception {
        openFullLive("1", "GAMEUSER0001");
        // With no friend group yet, the empty state shows the invite button; clicking it creates
        // the group and the leave button appears.
        activity.findViewById(R.id.bb_btn_friend_chatting).performClick();
        View invite = activity.findViewById(R.id.bb_chatting_no_chatting_invite_btn);
        waitFor(() -> invite.getVisibility() == View.VISIBLE);
        invite.performClick();
        waitFor(() -> activity.findViewById(R.id.bb_chatting_leave_btn).getVisibility() == View.VISIBLE);
        GroupChannel[] mine = new GroupChannel[1];
        // The query callback runs while the looper idles; mine[0] stays null if no public group
        // channel exists.
        GroupChannel.createPublicGroupChannelListQuery().next((l, e) -> mine[0] = l.isEmpty() ? null : l.get(0));
        idleFor(200);
        assertNotNull(mine[0]);
        // Only the user is in the new group.
        assertEquals(1, mine[0].getMemberCount());
        assertEquals("RD", SendBird.getCurrentUser().getMetaData("myTeam"));

        // The user's own messages show in the group's list, in order, once each.
        View friendChat = (View) activity.findViewById(R.id.bb_chatting_leave_btn).getParent();
        while (friendChat.findViewById(R.id.bb_chatting_list_view) == null) {
            friendChat = (View) friendChat.getParent();
        }
        RecyclerView list = friendChat.findViewById(R.id.bb_chatting_list_view);
        EditText input = activity.findViewById(R.id.bb_chatting_edittext);
        // The rows are counted before sending, so the check below works however many system rows
        // the group list starts with.
        int before = list.getAdapter().getItemCount();
        for (String text : new String[]{"하나", "둘"}) {
            input.setText(text);
            activity.findViewById(R.id.bb_chatting_btn_send).performClick();
            idleFor(300);
        }
        assertEquals(before + 2, list.getAdapter().getItemCount());
        assertEquals("", input.getText().toString());
        // A 2000-pixel height lays out enough rows that both new positions have bound holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
        for (int i = 0; i < 2; i++) {
            TextView row = list.findViewHolderForAdapterPosition(before + i).itemView.findViewById(R.id.bb_chat_msg);
            assertEquals(i == 0 ? "하나" : "둘", row.getText().toString());
        }

        // With the MIMS GROUP_CHAT_LIMIT reached, inviting shows the limit popup instead of the share sheet.
        BaseballPlayerSetting.getInstance().setFriendsChatLimit(1);
        // The friends panel is opened first, so that its invite button can be clicked.
        activity.findViewById(R.id.bb_chatting_friends_btn).performClick();
        idleFor(200);
        activity.findViewById(R.id.bb_friend_chatting_invite_btn).performClick();
        idleFor(300);
        // The expected popup text is the limit message formatted with 1.
        assertEquals(activity.getString(R.string.bb_message_chatting_invite_limit, 1), dialogText());
    }

    // ------------------------------------------------------------------ helpers

    private void post(String userId, String url, String text) {
        // Each step runs inside the previous step's callback (connect, get the channel, enter,
        // send with custom type "GR"); errors are ignored, and the disconnect afterwards leaves no
        // connection open for the player's own connect.
        SendBird.connect(userId, (u, e) -> OpenChannel.getChannel(url, (ch, e2) -> ch.enter(e3 -> ch.sendUserMessage(text, null, "GR", null))));
        idleFor(200);
        SendBird.disconnect(null);
        idleFor(100);
    }

    private List<BaseMessage> history(String url) {
        List<BaseMessage> out = new ArrayList<>();
        // load(100, true, …) returns up to 100 messages, newest first; on an error the list is
        // null, nothing is added, and the result is empty.
        OpenChannel.getChannel(url, (ch, e) -> ch.createPreviousMessageListQuery().load(100, true, (l, e2) -> { if (l != null) out.addAll(l); }));
        idleFor(200);
        return out;
    }

    private int id(String name) {
        // Looks up an id by resource name in the activity's package; getIdentifier returns 0 when
        // no such id exists.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * Among the dialog fragments whose dialog is showing, the last one in the manager's list is
     * treated as the top popup; the assertion fails the test when none is showing.
     */
    private DialogFragment topDialog() {
        DialogFragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) top = (DialogFragment) f;
        assertNotNull("no popup shown", top);
        return top;
    }

    private String dialogText() {
        // The popup's message is read from its desc1 view.
        return ((TextView) topDialog().getDialog().findViewById(id("desc1"))).getText().toString();
    }

    private void clickDialogButton1() {
        topDialog().getDialog().findViewById(id("commonDialogBtn1")).performClick();
    }

    /**
     * Keeps the last recording whose path matches, so when the path was called more than once the
     * latest call is checked; the test fails if the path was never called.
     */
    private static StandInServers.Recorded last(String type, String path) {
        StandInServers.Recorded found = null;
        for (StandInServers.Recorded r : StandInServers.recorded(type)) if (r.path.equals(path)) found = r;
        assertNotNull(path + " not called", found);
        return found;
    }
}
