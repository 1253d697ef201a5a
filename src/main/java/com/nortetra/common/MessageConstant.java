/*
 * Defines the int message-type codes used across the program, one public static final constant per
 * request or reply kind. They are plain compile-time constants with no methods or state. The
 * values run 1 to 69 without gaps, then jump to 101 to 105. Each value appears once in this class,
 * so no two constants here share a code.
 */
package com.nortetra.common;

/**
 * @功能 消息常量类
 */
public class MessageConstant {
	/**
	 * Codes 1 and 2 are the two login variants: account and password, or MAC address. Code 15 is
	 * the matching logout code.
	 */
	public static final int LOGIN_USER_PWD = 1;//账号密码登录
	public static final int LOGIN_MAC = 2;//mac登录
	public static final int HEART_BEAT_MSG = 3;//心跳消息
	// 重置密码
	public static final int RESET_PASSWORD_MSG = 4;
	
	public static final int COMPLETE_INFO_MSG = 5;//注册信息
	public static final int ALTER_MSG = 6;//4个修改相关接口
	/**
	 * Codes 7 to 11 cover the friend list, adding, deleting, confirming and finding friends.
	 * CONFIRM_ADD_FREIEND keeps its spelling and is referenced by that exact name.
	 */
	public static final int ALL_FRIENDS_MSG = 7;
	public static final int ADD_FRIEND_MSG = 8;//添加好友
	public static final int DELETE_FRIEND_MSG = 9;//删除好友相关接口
	public static final int CONFIRM_ADD_FREIEND = 10;
	public static final int FIND_FRIEND_MSG = 11;
	
	public static final int POST_MOOD_MSG = 12;//发表心情
	public static final int SUMIT_POINT_MSG = 13;//提交分数给后台
	public static final int SHOW_RANKING_MSG = 14;//排行榜
	public static final int LOGIN_OUT_MSG = 15;//退出

	/**
	 * Codes 16 to 19 cover the chat list and sending, receiving and deleting chat messages. Code
	 * 42 is offline chat, kept apart from this group.
	 */
	public static final int CHAT_LIST_MSG = 16;
	public static final int SEND_CHAT_MSG = 17;//发送聊天消息信息
	public static final int RECEIVE_CHAT_MSG = 18;
	public static final int DELETE_CHAT_MSG = 19;
	public static final int LOTTERY_MSG = 20;

	public static final int REPLY_THEME_MSG = 21;//回复留言相关接口
	public static final int CREATE_THEME_MSG = 22;//创建一个留言相关接口
	public static final int THEME_DETAIL_MSG = 23;//留言相关信息
	public static final int DELETE_THEME_MSG = 24;//删除留言
	/**
	 * Codes 25 to 33 cover group management: info, invites, member removal, posts, own groups,
	 * members, creation, disbanding and accepting an invite.
	 */
	public static final int CHANGE_GROUP_INFO_MSG = 25;//群信息
	public static final int INVITE_MEMBER_MSG = 26;//邀请群成员
	public static final int DELETE_GROUP_MEMBER_MSG = 27;//删除群成员
	public static final int CHANGE_GROUP_POST_MSG = 28;
	public static final int MY_GROUP_MSG = 29;
	public static final int GROUP_MEMBER_MSG = 30;//群里成员
	public static final int CREATE_GROUP_MSG = 31;//创建一个群
	public static final int DISBAND_GROUP_MSG = 32;//解散群
	public static final int CONFIRM_INVITE_MSG = 33;//通过邀请
	
	public static final int Group_THEME_MSG = 34;
	public static final int DOWNLOAD_RESOURCES_MSG = 35;
	public static final int UPDATE_APK_MSG = 36;
	public static final int PUSH_AD_MSG = 37;
	public static final int URL_DOWNLOAD_MSG = 38;
	public static final int GROUP_MEMBERS = 39;
	public static final int RNADON_RRIEND = 40;
	public static final int CLICK_AD = 41;
	public static final int OFFLINE_CHAT = 42;
	public static final int THEME_PRAISE = 43;
	public static final int GAME_INFO_MSG = 44;//游戏单机信息相关接口
	public static final int SYSTEN_MSG = 45;
	public static final int SYSTEN_LIST_MSG = 46;
	public static final int REQUEST_ADD_GROUP = 47;
	public static final int CHANGE_GAME_STATUS = 48;
	public static final int USER_DETAIL_MSG = 49;//查看用户
	public static final int FIND_GROUP_MSG = 50;//查找群
	public static final int DELETE_REPLY_MSG = 51;//删除群回复
	public static final int EDITOR_THEME_MSG = 52;//拖拽留言
	
	public static final int UPLOAD_HEAD = 53;//上传头像
	
	public static final int ONLINE_STATE_MSG = 54;
	public static final int GET_ICON = 55;//获取全部icon相关接口
	public static final int GET_ACTIVITY_SWITCH = 56;
	public static final int SIGN_UP_MSG = 57;//签到记录
	public static final int LOG_ACTION_MSG  = 58;
	public static final int GAME_ACTIVITY_MSG = 59;
	public static final int GAME_TASK_MSG = 60;
	public static final int GAME_CYBER_MSG = 61;
	public static final int GAME_EXCHANGE_CODE_MSG = 62;
	public static final int GET_SERVER_TIME = 63;
	public static final int FISH_MSG = 64;
	public static final int GAME_HOLIDAY = 65;
	public static final int SUMIT_PHONE = 66;
	
	/**
	 * Codes 67 to 69 end the sequential range. Nothing in this class assigns the values 70 to 100.
	 */
	public static final int CS_PVP_RANKING = 67;
	public static final int CS_PVP_SUBMIT = 68;
	public static final int CS_REWARD = 69;
	
	/**
	 * The numbering restarts at 101 here. Because these are static final ints, Java copies the
	 * values into the code that uses them, so any change here needs that code to be recompiled.
	 */
	public static final int SX_GOLD = 101;//游戏钱币信息相关接口
	public static final int SX_STARS = 102;
	
	public static final int SX_ALLINFO = 103;//获取全部信息
	
	public static final int JSON_TEST = 104;
	public static final int Fried_Nian_MSG = 105;
}
