/*
 * Maps a chat-list JSON reply into objects through Gson field annotations: "status" holds a string
 * and "result" a list of BBChatData entries, each carrying a service id, an on/off flag, a chat
 * id, a name and a list of time strings.
 */
package kr.co.solrolio.player.ui.baseballplay.manager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BBChatResponse {
	
	@SerializedName("status")
	@Expose
	private String status = null;
	
	@SerializedName("result")
	@Expose
	private List<BBChatData> chatDataList		= null;
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public List<BBChatData> getChannelList() {
		return chatDataList;
	}
	
	public void setChannelList(List<BBChatData> channelList) {
		this.chatDataList = channelList;
	}
	
	public class BBChatData {
		@SerializedName("serviceId")
		@Expose
		private String serviceId = null;
		
		/**
		 * Stays false when the reply has no "chatOn" key, since the field keeps its initial value
		 * unless the key is present.
		 */
		@SerializedName("chatOn")
		@Expose
		private boolean chatOn = false;
		
		@SerializedName("chatId")
		@Expose
		private String chatId = null;
		
		@SerializedName("chatName")
		@Expose
		private String chatName = null;
		
		/**
		 * Kept as raw strings; nothing here parses them into times.
		 */
		@SerializedName("chatTime")
		@Expose
		private List<String> chatTime = null;
		
		public String getServiceId() {
			return serviceId;
		}
		
		public void setServiceId(String serviceId) {
			this.serviceId = serviceId;
		}
		
		public boolean isChatOn() {
			return chatOn;
		}
		
		public void setChatOn(boolean chatActive) {
			this.chatOn = chatActive;
		}
		
		public String getChatId() {
			return chatId;
		}
		
		public void setChatId(String channelId) {
			this.chatId = channelId;
		}
		
		public String getChatName() {
			return chatName;
		}
		
		public void setChatName(String chatName) {
			this.chatName = chatName;
		}
		
		public List<String> getChatTime() {
			return chatTime;
		}
		
		public void setChatTime(List<String> chatTime) {
			this.chatTime = chatTime;
		}
	}
}
