package kr.co.solrolio.player.ui.baseballplay.manager;

import com.sendbird.android.BaseMessage;

/**
 * Plain holder for one chat row; public fields keep these defaults, including type 100, until
 * filled.
 */
public class BBChattingMessageItem {
	
	public BaseMessage baseMessage = null;
	
	public String user_id = ""; 		// 사용자 Id
	public String user_nickname = ""; 	// 사용자 닉네임
	public String message = ""; 		// 메시지
	public int type = 100; 				// 메시지를 보낸 사용자의 나의 팀 (custom Type)
	public long createTime = 0;		// 메시지가 생성된 시간
	public String myteam = "";			// 로그인헀다면 본인의 응원팀명이 들어감
	public boolean msgTimeHide = false;
	public boolean isOperatorMessage = false;			// 운영자 메세지인지 여부
	
}
