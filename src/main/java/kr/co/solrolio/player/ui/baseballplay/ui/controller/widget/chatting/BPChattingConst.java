/*
 * Constant keys and fixed values for the chatting widgets, covering channel metadata, the admin
 * sender's name and id, the friend-channel game key and a share image location.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.chatting;

public class BPChattingConst {
    public static final String CHATTING_CHANNEL_META_KEY_NOTICE = "notice";
    public static final String CHATTING_ADMIN_NICKNAME = "U+프로야구";
    public static final String CHATTING_ADMIN_USERID = "admin";

    /**
     * The friends list reads this key from each member's metadata to choose a team logo.
     */
    public static final String CHATTING_META_MYTEAM = "myTeam";

    public static final String FRIEND_CHATTING_CHANNEL_META_KEY_GAMEKEY = "friendchannel_meta_key_gmkey";
    public static final String FRIEND_CHATTING_SHARE_IMAGE_URL = "http://203.0.113.87/smartux/hdtv/img/1615883793979.jpg";
}
