/*
 * Wraps the SendBird SDK in one process-wide instance that connects a user, enters and leaves open
 * channels, sends and pages messages, joins public group channels and blocks or bans users. Each
 * asynchronous SDK result and each event from the registered channel handler is forwarded to the
 * single mListener, so whichever listener was set last gets every callback, and nothing is
 * delivered while it is null. The listener has to be set before addConnectionHandler for
 * onStartChatting to reach it, and chattingDestroy clears the handlers, listener and paging state
 * and logs out. The paging query with its channel URL, and the blocked and banned user-id sets,
 * are state shared across calls.
 */
package kr.co.solrolio.player.ui.baseballplay.manager;

import android.content.Context;
import android.widget.Toast;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPUserInformation;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.GroupChannelParams;
import com.sendbird.android.OpenChannel;
import com.sendbird.android.PreviousMessageListQuery;
import com.sendbird.android.PublicGroupChannelListQuery;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.User;
import com.sendbird.android.UserMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Chat over SendBird: the live game's open channel and the friends' public group channel. Channel
 * events and results reach the one listener set by the chatting controller that is showing.
 */
public class BBChattingManager {
	/**
	 * Created eagerly with a private constructor, so getInstance returns the same object for the
	 * whole process.
	 */
	private static BBChattingManager		INSTANCE = new BBChattingManager();

	/**
	 * removeChattingHandler removes the handlers by these same keys, so they must stay equal to
	 * the ones used when adding.
	 */
	private static final String CHANNEL_HANDLER_ID = "BBChattingManager_channel";
	private static final String CONNECTION_HANDLER_ID = "BBChattingManager_connection";

	// The input box takes 50 characters; a longer text is not sent.
	private static final int MAX_MESSAGE_LENGTH = 50;
	/**
	 * Number of messages asked for by each load of the previous-message query.
	 */
	private static final int PREV_MESSAGE_PAGE_SIZE = 100;
	/**
	 * SendBird error code of a failed send that is reported as CHATTING_ERR_SPAM_FILTER instead of
	 * the generic send error.
	 */
	private static final int ERR_CODE_SPAM_FILTER = 900200;

	/**
	 * Passed to onChattingError; TEXT_OVERFLOW is raised locally before any network call, the
	 * others after a failed SDK call or a null channel.
	 */
	public enum BB_CHATTING_ERR_TYPE {
		CHATTING_ERR_ENTER_CHANNEL,
		CHATTING_ERR_LOAD_MESSAGE,
		CHATTING_ERR_SEND_MESSAGE,
		CHATTING_ERR_SEND_MESSAGE_TEXT_OVERFLOW,
		CHATTING_ERR_SPAM_FILTER
	}

	public interface BBChattingManagerListener {
		void onChattingError(BB_CHATTING_ERR_TYPE errType);
		// A message of a channel, the user's own included, as it comes back from the channel.
		void onSendMessage(BaseChannel channel, BaseMessage baseMessage);
		// One page of older messages, newest first.
		void onReceivedPrevMessages(List<BaseMessage> msgList);
		/**
		 * Called right after onReceivedPrevMessages with the same list, together with the URL of
		 * the channel it came from.
		 */
		void onSendMessageList(String channelUrl, List<BaseMessage> msgList);
		/**
		 * Reports the user that was asked for, not the one the SDK returns; success is false when
		 * the block call failed.
		 */
		void onUserBlockResult(User blockedUser, boolean success);
		/**
		 * Called synchronously from addConnectionHandler.
		 */
		void onStartChatting();

		/**
		 * The channel events below have empty defaults, so a listener only overrides those it
		 * shows.
		 */
		default void onEnterOpenChannel(OpenChannel openChannel) {
		}

		default void onOpenchannelMeta(Map<String, String> oMeta) {
		}

		default void onOpenchannelMetaCreated(Map<String, String> oMeta) {
		}

		default void onOpenchannelMetaUpdated(Map<String, String> oMeta) {
		}

		default void onOpenchannelMetaDeleted(List<String> keyList) {
		}

		default void onGroupchannelUserJoined(GroupChannel channel, User user) {
		}

		default void onGroupchannelUserLeft(GroupChannel channel, User user) {
		}

		default void onUserBanned(BaseChannel channel, User user) {
		}

		default void onChannelDeleted(String channelUrl, BaseChannel.ChannelType channelType) {
		}
	}

	/**
	 * Single slot: setting a listener replaces the previous one, and while it is null every event
	 * and error is dropped.
	 */
	private BBChattingManagerListener mListener;
	/**
	 * Reused between calls so each load continues from the oldest message already read; only valid
	 * for the channel in mPrevMessageChannelUrl.
	 */
	private PreviousMessageListQuery mPrevMessageListQuery;
	private String mPrevMessageChannelUrl;
	/**
	 * Both sets only grow: ids are added after a successful block or ban or a banned event, and
	 * chattingDestroy does not clear them.
	 */
	private final Set<String> mBlockedUserIds = new HashSet<>();
	private final Set<String> mBannedUserIds = new HashSet<>();

	/**
	 * Registered under CHANNEL_HANDLER_ID by addConnectionHandler; it forwards the SDK's channel
	 * events to mListener.
	 */
	private final SendBird.ChannelHandler mChannelHandler = new SendBird.ChannelHandler() {
		@Override
		public void onMessageReceived(BaseChannel channel, BaseMessage message) {
			if (mListener != null) {
				mListener.onSendMessage(channel, message);
			}
		}

		@Override
		public void onMetaDataCreated(BaseChannel channel, Map<String, String> metaDataMap) {
			// Metadata events are passed on only for open channels; those of group channels are
			// ignored.
			if (mListener != null && channel instanceof OpenChannel) {
				mListener.onOpenchannelMetaCreated(metaDataMap);
			}
		}

		@Override
		public void onMetaDataUpdated(BaseChannel channel, Map<String, String> metaDataMap) {
			if (mListener != null && channel instanceof OpenChannel) {
				mListener.onOpenchannelMetaUpdated(metaDataMap);
			}
		}

		@Override
		public void onMetaDataDeleted(BaseChannel channel, List<String> keys) {
			if (mListener != null && channel instanceof OpenChannel) {
				mListener.onOpenchannelMetaDeleted(keys);
			}
		}

		@Override
		public void onUserJoined(GroupChannel channel, User user) {
			if (mListener != null) {
				mListener.onGroupchannelUserJoined(channel, user);
			}
		}

		@Override
		public void onUserLeft(GroupChannel channel, User user) {
			if (mListener != null) {
				mListener.onGroupchannelUserLeft(channel, user);
			}
		}

		@Override
		public void onUserBanned(BaseChannel channel, User user) {
			// Recorded before the listener check, so isBannedUser reports the user even when no
			// listener is set.
			mBannedUserIds.add(user.getUserId());
			if (mListener != null) {
				mListener.onUserBanned(channel, user);
			}
		}

		@Override
		public void onChannelDeleted(String channelUrl, BaseChannel.ChannelType channelType) {
			if (mListener != null) {
				mListener.onChannelDeleted(channelUrl, channelType);
			}
		}
	};

	public static BBChattingManager getInstance() {
		return INSTANCE;
	}

	private BBChattingManager() {

	}

	public void chattingInit(Context context, String appId) {
		// The SDK gets the application context rather than the caller's; the init result is only
		// logged.
		boolean result = SendBird.init(appId, context.getApplicationContext());
		CLog.d("BBChattingManager chattingInit : " + result);
	}

	/**
	 * Leaves the chat: the handlers are removed and SendBird is disconnected.
	 */
	public void chattingDestroy() {
		// Handlers go first so no channel event arrives after the listener is cleared; the paging
		// state is reset so the next history load starts from the newest message.
		removeChattingHandler();
		mListener = null;
		mPrevMessageListQuery = null;
		mPrevMessageChannelUrl = null;
		BBChatConnectionManager.logout(null);
	}

	/**
	 * Connects as |userId|; on success the nickname is set on the chat user before |handler| hears
	 * of it.
	 */
	public void chattingConnect(String userId, String accessToken, String nickname, SendBird.ConnectHandler handler) {
		BBChatConnectionManager.login(userId, accessToken, new SendBird.ConnectHandler() {
			@Override
			public void onConnected(User user, SendBirdException e) {
				CLog.d("BBChattingManager chattingConnect : " + user + " / " + e);
				// The nickname update is skipped on a connect error, a null or empty nickname, or
				// one equal to the server's; for example a stored nickname "A" and a requested "A"
				// call the handler at once.
				if (e != null || nickname == null || nickname.isEmpty() || nickname.equals(user.getNickname())) {
					handler.onConnected(user, e);
					return;
				}
				SendBird.updateCurrentUserInfo(nickname, null, new SendBird.UserInfoUpdateHandler() {
					@Override
					public void onUpdated(SendBirdException e) {
						CLog.d("BBChattingManager updateCurrentUserInfo : " + e);
						// The caller always hears of success here; an error from the nickname
						// update is only logged.
						handler.onConnected(user, null);
					}
				});
			}
		});
	}

	public boolean isConnected() {
		// Only the OPEN state counts; a connection that is still connecting or has closed gives
		// false.
		return SendBird.getConnectionState() == SendBird.ConnectionState.OPEN;
	}

	public void setChattingManagerListener(BBChattingManagerListener listener) {
		mListener = listener;
	}

	/**
	 * Starts taking the channel events and watching the connection.
	 */
	public void addConnectionHandler() {
		SendBird.addChannelHandler(CHANNEL_HANDLER_ID, mChannelHandler);
		// The connection handler only logs whether the connection was a reconnect.
		BBChatConnectionManager.addConnectionManagementHandler(CONNECTION_HANDLER_ID, new BBChatConnectionManager.ConnectionManagementHandler() {
			@Override
			public void onConnected(boolean reconnect) {
				CLog.d("BBChattingManager connection : " + reconnect);
			}
		});
		if (mListener != null) {
			mListener.onStartChatting();
		}
	}

	public void removeChattingHandler() {
		SendBird.removeChannelHandler(CHANNEL_HANDLER_ID);
		BBChatConnectionManager.removeConnectionManagementHandler(CONNECTION_HANDLER_ID);
	}

	/**
	 * Enters the open channel |channelUrl|, then reads the channel metadata of |metaKeyList|.
	 */
	public void enterChannel(String channelUrl, List<String> metaKeyList) {
		// Three steps in a chain: fetch the channel, enter it, then read metadata; a failure in
		// either of the first two stops the chain and reports CHATTING_ERR_ENTER_CHANNEL.
		OpenChannel.getChannel(channelUrl, new OpenChannel.OpenChannelGetHandler() {
			@Override
			public void onResult(OpenChannel openChannel, SendBirdException e) {
				if (e != null) {
					CLog.e("BBChattingManager enterChannel getChannel : " + e);
					notifyError(BB_CHATTING_ERR_TYPE.CHATTING_ERR_ENTER_CHANNEL);
					return;
				}
				openChannel.enter(new OpenChannel.OpenChannelEnterHandler() {
					@Override
					public void onResult(SendBirdException e) {
						if (e != null) {
							CLog.e("BBChattingManager enterChannel : " + e);
							notifyError(BB_CHATTING_ERR_TYPE.CHATTING_ERR_ENTER_CHANNEL);
							return;
						}
						// The listener hears of the entered channel before the metadata is
						// requested, so it can show the channel without waiting for it.
						if (mListener != null) {
							mListener.onEnterOpenChannel(openChannel);
						}
						// With a null or empty key list no metadata request is made.
						if (metaKeyList == null || metaKeyList.isEmpty()) {
							return;
						}
						openChannel.getMetaData(metaKeyList, new BaseChannel.MetaDataHandler() {
							@Override
							public void onResult(Map<String, String> map, SendBirdException e) {
								// A metadata error is not reported; the listener just gets no
								// onOpenchannelMeta call.
								if (e == null && mListener != null) {
									mListener.onOpenchannelMeta(map);
								}
							}
						});
					}
				});
			}
		});
	}

	public void exitChannel(String channelUrl) {
		// Paging state is cleared even when the method returns early, so history for the next
		// channel starts fresh.
		mPrevMessageListQuery = null;
		mPrevMessageChannelUrl = null;
		// Without a URL or an open connection there is nothing to exit on the server.
		if (channelUrl == null || channelUrl.isEmpty() || !isConnected()) {
			return;
		}
		OpenChannel.getChannel(channelUrl, new OpenChannel.OpenChannelGetHandler() {
			@Override
			public void onResult(OpenChannel openChannel, SendBirdException e) {
				if (e != null) {
					// A lookup failure on exit is ignored; exit errors are only logged.
					return;
				}
				openChannel.exit(new OpenChannel.OpenChannelExitHandler() {
					@Override
					public void onResult(SendBirdException e) {
						CLog.d("BBChattingManager exitChannel : " + channelUrl + " / " + e);
					}
				});
			}
		});
	}

	/**
	 * Sends |message| to the open channel |channelUrl|, with the team code as the custom type.
	 */
	public void sendMessage(String channelUrl, String customType, String message) {
		// Looks the channel up each time, then uses the channel overload, which does the length
		// check and the send.
		OpenChannel.getChannel(channelUrl, new OpenChannel.OpenChannelGetHandler() {
			@Override
			public void onResult(OpenChannel openChannel, SendBirdException e) {
				if (e != null) {
					notifyError(BB_CHATTING_ERR_TYPE.CHATTING_ERR_SEND_MESSAGE);
					return;
				}
				sendMessage(openChannel, customType, message);
			}
		});
	}

	/**
	 * The sent message reaches the listener through onSendMessage, as received messages do.
	 */
	public void sendMessage(BaseChannel channel, String customType, String message) {
		if (channel == null) {
			notifyError(BB_CHATTING_ERR_TYPE.CHATTING_ERR_SEND_MESSAGE);
			return;
		}
		// The check is on Java string length: a 50-character text is sent, a 51-character one only
		// raises TEXT_OVERFLOW.
		if (message.length() > MAX_MESSAGE_LENGTH) {
			notifyError(BB_CHATTING_ERR_TYPE.CHATTING_ERR_SEND_MESSAGE_TEXT_OVERFLOW);
			return;
		}
		channel.sendUserMessage(message, null, customType, new BaseChannel.SendUserMessageHandler() {
			@Override
			public void onSent(UserMessage userMessage, SendBirdException e) {
				if (e != null) {
					CLog.e("BBChattingManager sendMessage : " + e);
					// Only the spam-filter code gets its own error type; every other SendBird
					// error becomes CHATTING_ERR_SEND_MESSAGE.
					notifyError(e.getCode() == ERR_CODE_SPAM_FILTER ? BB_CHATTING_ERR_TYPE.CHATTING_ERR_SPAM_FILTER
							: BB_CHATTING_ERR_TYPE.CHATTING_ERR_SEND_MESSAGE);
				} else if (mListener != null) {
					mListener.onSendMessage(channel, userMessage);
				}
			}
		});
	}

	/**
	 * |isFirst| starts again from the newest message; otherwise the page before the last one
	 * loaded is read.
	 */
	public void getPreviousChattingHistory(String channelUrl, boolean isFirst) {
		OpenChannel.getChannel(channelUrl, new OpenChannel.OpenChannelGetHandler() {
			@Override
			public void onResult(OpenChannel openChannel, SendBirdException e) {
				if (e != null) {
					notifyError(BB_CHATTING_ERR_TYPE.CHATTING_ERR_LOAD_MESSAGE);
					return;
				}
				getPreviousChattingHistory(openChannel, isFirst);
			}
		});
	}

	public void getPreviousChattingHistory(BaseChannel channel, boolean isFirst) {
		if (channel == null) {
			notifyError(BB_CHATTING_ERR_TYPE.CHATTING_ERR_LOAD_MESSAGE);
			return;
		}
		// A new query starts from the newest message when isFirst is set, when none exists yet, or
		// when the channel differs; for example after paging channel A, a call for channel B with
		// isFirst false still begins B at its newest message.
		if (isFirst || mPrevMessageListQuery == null || !channel.getUrl().equals(mPrevMessageChannelUrl)) {
			mPrevMessageListQuery = channel.createPreviousMessageListQuery();
			mPrevMessageChannelUrl = channel.getUrl();
		}
		// Each call loads the next page of up to PREV_MESSAGE_PAGE_SIZE older messages from where
		// the stored query stopped.
		mPrevMessageListQuery.load(PREV_MESSAGE_PAGE_SIZE, true, new PreviousMessageListQuery.MessageListQueryResult() {
			@Override
			public void onResult(List<BaseMessage> list, SendBirdException e) {
				if (e != null) {
					CLog.e("BBChattingManager getPreviousChattingHistory : " + e);
					notifyError(BB_CHATTING_ERR_TYPE.CHATTING_ERR_LOAD_MESSAGE);
					return;
				}
				// Both listener methods get the same list, so a listener that implements both sees
				// each page twice.
				if (mListener != null) {
					mListener.onReceivedPrevMessages(list);
					mListener.onSendMessageList(channel.getUrl(), list);
				}
			}
		});
	}

	/**
	 * Sets |key| in the current user's metadata, where the other members read it from.
	 */
	public void updateMeta(String key, String value) {
		// Nothing is written when no user is connected.
		User user = SendBird.getCurrentUser();
		if (user == null) {
			return;
		}
		Map<String, String> map = new HashMap<>();
		map.put(key, value);
		// The result is only logged; the caller is not told whether the write worked.
		user.updateMetaData(map, new User.MetaDataHandler() {
			@Override
			public void onResult(Map<String, String> metaDataMap, SendBirdException e) {
				CLog.d("BBChattingManager updateMeta : " + metaDataMap + " / " + e);
			}
		});
	}

	public void updateCurrentUserInfo(String nickname) {
		SendBird.updateCurrentUserInfo(nickname, null, new SendBird.UserInfoUpdateHandler() {
			@Override
			public void onUpdated(SendBirdException e) {
				CLog.d("BBChattingManager updateCurrentUserInfo : " + e);
			}
		});
	}

	/**
	 * Checks only the ids collected by this instance; a user blocked or banned elsewhere and not
	 * seen here gives false.
	 */
	public boolean isBlockedUser(User user) {
		return user != null && mBlockedUserIds.contains(user.getUserId());
	}

	public boolean isBannedUser(User user) {
		return user != null && mBannedUserIds.contains(user.getUserId());
	}

	public void blockUser(User user) {
		SendBird.blockUser(user, new SendBird.UserBlockHandler() {
			@Override
			public void onBlocked(User blockedUser, SendBirdException e) {
				if (e == null) {
					// The id is added only when the SDK reports no error.
					mBlockedUserIds.add(user.getUserId());
				}
				if (mListener != null) {
					mListener.onUserBlockResult(user, e == null);
				}
			}
		});
	}

	public void banUser(GroupChannel channel, User user, GroupChannel.GroupChannelBanHandler handler) {
		// The id is recorded only on success, and the caller's handler is called in both cases
		// with the SDK's error or null.
		channel.banUser(user, null, -1, new GroupChannel.GroupChannelBanHandler() {
			@Override
			public void onResult(SendBirdException e) {
				if (e == null) {
					mBannedUserIds.add(user.getUserId());
				}
				handler.onResult(e);
			}
		});
	}

	/**
	 * The public group channels the current user has joined.
	 */
	public void getPublicGroupChannelList(PublicGroupChannelListQuery.PublicGroupChannelListQueryResultHandler handler) {
		// The single next() call delivers only the first page of joined channels to the handler.
		PublicGroupChannelListQuery query = GroupChannel.createPublicGroupChannelListQuery();
		query.setMembershipFilter(PublicGroupChannelListQuery.MembershipFilter.JOINED);
		query.next(handler);
	}

	/**
	 * Creates a public group channel run by the current user, who still has to join it.
	 */
	public void createPublicGroupChannel(GroupChannel.GroupChannelCreateHandler handler) {
		// With no current user the channel gets an empty operator list.
		User user = SendBird.getCurrentUser();
		GroupChannelParams params = new GroupChannelParams()
				.setPublic(true)
				.setOperatorUserIds(user == null ? Collections.<String>emptyList() : Collections.singletonList(user.getUserId()));
		GroupChannel.createChannel(params, handler);
	}

	/**
	 * Joins the friend chatting channel |channelUrl| from an invitation link, connecting first
	 * when needed.
	 */
	public void testJoin(Context context, String channelUrl) {
		// When not connected, it initialises and connects with the stored user's credentials, then
		// calls itself again to do the join; a failed connect ends with a toast.
		if (!isConnected()) {
			BPUserInformation userInfo = BPUserInformation.getInstance();
			chattingInit(context, userInfo.mSendbirdAppId);
			chattingConnect(userInfo.getEnc_sa_id(), userInfo.mSendbirdAppToken, userInfo.getmS2iGameUserNickname(), new SendBird.ConnectHandler() {
				@Override
				public void onConnected(User user, SendBirdException e) {
					if (e != null) {
						Toast.makeText(context, "친구채팅에 참여할 수 없습니다.", Toast.LENGTH_SHORT).show();
						return;
					}
					testJoin(context, channelUrl);
				}
			});
			return;
		}
		GroupChannel.getChannel(channelUrl, new GroupChannel.GroupChannelGetHandler() {
			@Override
			public void onResult(GroupChannel groupChannel, SendBirdException e) {
				if (e != null) {
					CLog.e("BBChattingManager testJoin : " + channelUrl + " / " + e);
					Toast.makeText(context, "친구채팅에 참여할 수 없습니다.", Toast.LENGTH_SHORT).show();
					return;
				}
				groupChannel.join(new GroupChannel.GroupChannelJoinHandler() {
					@Override
					public void onResult(SendBirdException e) {
						CLog.d("BBChattingManager testJoin join : " + channelUrl + " / " + e);
						if (e != null) {
							Toast.makeText(context, "친구채팅에 참여할 수 없습니다.", Toast.LENGTH_SHORT).show();
							return;
						}
						// After a successful join the user's team is stored in their own user
						// metadata under "myTeam".
						updateMeta("myTeam", BPUserInformation.getInstance().getMyteam());
						Toast.makeText(context, "친구채팅에 참여하셨습니다.", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	/**
	 * Errors are dropped when no listener is set.
	 */
	private void notifyError(BB_CHATTING_ERR_TYPE errType) {
		if (mListener != null) {
			mListener.onChattingError(errType);
		}
	}
}
