/*
 * Binds each numeric message id to the message class that carries its data and to the shared
 * action object that handles it. Every constant passes its id, class and action to the
 * constructor, which stores them in three fields. Callers read the id with getMessageId, get a new
 * message object from getMessage and get the handler from getAction. The action singletons are
 * fetched by getInstance() while the enum itself is initialised, so every listed action class
 * loads at that moment. Two constants, ids 41 and 104, carry a null action.
 */
package com.nortetra.message;

import com.nortetra.action.AbstractAction;
import com.nortetra.action.activity.GameActivityHolidayMessageAction;
import com.nortetra.action.activity.GameActivityMessageAction;
import com.nortetra.action.activity.GameActivityPhoneMessageAction;
import com.nortetra.action.activity.GetActivitySwitchMessageAction;
import com.nortetra.action.ad.PushAdMessageAction;
import com.nortetra.action.apk.DownloadResourcesMessageAction;
import com.nortetra.action.apk.GameInfoMessageAction;
import com.nortetra.action.apk.URLDownloadMessageAction;
import com.nortetra.action.apk.UpdateApkMessageAction;
import com.nortetra.action.chat.AllChatMessageAction;
import com.nortetra.action.chat.DeleteChatMessageAction;
import com.nortetra.action.chat.OfflineChatMessageAction;
import com.nortetra.action.chat.SendChatMessageAction;
import com.nortetra.action.cs.CsPvpMessageAction;
import com.nortetra.action.cs.CsRankingMessageAction;
import com.nortetra.action.cs.CsRewardMessageAction;
import com.nortetra.action.cs.FriedNianMessageAction;
import com.nortetra.action.exchange.ExchangeMessageAction;
import com.nortetra.action.fish.FishMessageAction;
import com.nortetra.action.friend.AddFriendMessageAction;
import com.nortetra.action.friend.ConfirmAddFriendMessageAction;
import com.nortetra.action.friend.DeleteFriendMessageAction;
import com.nortetra.action.friend.FindFriendMessageAction;
import com.nortetra.action.friend.FriendsListMessageAction;
import com.nortetra.action.friend.RandomFriendMessageAction;
import com.nortetra.action.group.AddGroupMessageAction;
import com.nortetra.action.group.ChangeGroupPostMessageAction;
import com.nortetra.action.group.ConfirmInviteGroupMessageAction;
import com.nortetra.action.group.CreateGroupMessageAction;
import com.nortetra.action.group.DisbandGroupMessageAction;
import com.nortetra.action.group.FindGroupMessageAction;
import com.nortetra.action.group.GroupMemberMessageAction;
import com.nortetra.action.group.InviteGroupMessageAction;
import com.nortetra.action.group.MyGroupMessageAction;
import com.nortetra.action.grouptheme.CreateThemeMessageAction;
import com.nortetra.action.grouptheme.DeleteReplyItemMessageAction;
import com.nortetra.action.grouptheme.DeleteThemeMessageAction;
import com.nortetra.action.grouptheme.EditorThemeMessageAction;
import com.nortetra.action.grouptheme.GroupThemeMessageAction;
import com.nortetra.action.grouptheme.PraiseThemeMessageAction;
import com.nortetra.action.grouptheme.ReplyThemeMessageAction;
import com.nortetra.action.grouptheme.ThemeDetailMessageAction;
import com.nortetra.action.lottery.LotteryMessageAction;
import com.nortetra.action.ranking.CyberMessageAction;
import com.nortetra.action.ranking.ShowRankingMessageAction;
import com.nortetra.action.ranking.SumitGamePointMessageAction;
import com.nortetra.action.system.LogActionMessageAction;
import com.nortetra.action.system.ServerTimeMessageAction;
import com.nortetra.action.system.SystemInfoListMessageAction;
import com.nortetra.action.system.SystemMessageAction;
import com.nortetra.action.task.TaskMessageAction;
import com.nortetra.action.user.AlterMessageAction;
import com.nortetra.action.user.ChangeGameStatusMessageAction;
import com.nortetra.action.user.CompleteInfoMessageAction;
import com.nortetra.action.user.HeartbeatMessageAction;
import com.nortetra.action.user.LoginMACMessageAction;
import com.nortetra.action.user.LoginMessageAction;
import com.nortetra.action.user.LoginOutMessageAction;
import com.nortetra.action.user.OnlineStateMessageAction;
import com.nortetra.action.user.PostMoodMessageAction;
import com.nortetra.action.user.ResetPasswordMessageAction;
import com.nortetra.action.user.SignUpMessageAction;
import com.nortetra.action.user.UserDetailMessageAction;
import com.nortetra.message.activity.GameActivityHolidayMessage;
import com.nortetra.message.activity.GameActivityMessage;
import com.nortetra.message.activity.GameActivityPhoneMessage;
import com.nortetra.message.activity.GetActivitySwitchMessage;
import com.nortetra.message.ad.ClickAdMessage;
import com.nortetra.message.ad.PushAdMessage;
import com.nortetra.message.apk.DownloadResourcesMessage;
import com.nortetra.message.apk.GameInfoMessage;
import com.nortetra.message.apk.URLDownloadMessage;
import com.nortetra.message.apk.UpdateApkMessage;
import com.nortetra.message.chat.AllChatMessage;
import com.nortetra.message.chat.DeleteChatMessage;
import com.nortetra.message.chat.OfflineChatMessage;
import com.nortetra.message.chat.SendChatMessage;
import com.nortetra.message.cs.CsPvpMessage;
import com.nortetra.message.cs.CsRankingMessage;
import com.nortetra.message.cs.CsRewardMessage;
import com.nortetra.message.cs.FriedNianMessage;
import com.nortetra.message.exchange.ExchangeMessage;
import com.nortetra.message.fish.FishMessage;
import com.nortetra.message.friend.AddFriendMessage;
import com.nortetra.message.friend.ConfirmAddFriendMessage;
import com.nortetra.message.friend.DeleteFriendMessage;
import com.nortetra.message.friend.FindFriendMessage;
import com.nortetra.message.friend.FriendsListMessage;
import com.nortetra.message.friend.RandomFriendMessage;
import com.nortetra.message.group.AddGroupMessage;
import com.nortetra.message.group.ChangeGroupPostMessage;
import com.nortetra.message.group.ConfirmInviteGroupMessage;
import com.nortetra.message.group.CreateGroupMessage;
import com.nortetra.message.group.DisbandGroupMessage;
import com.nortetra.message.group.FindGroupMessage;
import com.nortetra.message.group.GroupMemberMessage;
import com.nortetra.message.group.InviteGroupMessage;
import com.nortetra.message.group.MyGroupMessage;
import com.nortetra.message.grouptheme.CreateThemeMessage;
import com.nortetra.message.grouptheme.DeleteReplyItemMessage;
import com.nortetra.message.grouptheme.DeleteThemeMessage;
import com.nortetra.message.grouptheme.EditorThemeMessage;
import com.nortetra.message.grouptheme.GroupThemeMessage;
import com.nortetra.message.grouptheme.PraiseThemeMessage;
import com.nortetra.message.grouptheme.ReplyThemeMessage;
import com.nortetra.message.grouptheme.ThemeDetailMessage;
import com.nortetra.message.json.TextJsonMessage;
import com.nortetra.message.lottery.LotteryMessage;
import com.nortetra.message.ranking.CyberMessage;
import com.nortetra.message.ranking.ShowRankingMessage;
import com.nortetra.message.ranking.SumitGamePointMessage;
import com.nortetra.message.system.LogActionMessage;
import com.nortetra.message.system.ServerTimeMessage;
import com.nortetra.message.system.SystemInfoListMessage;
import com.nortetra.message.system.SystemMessage;
import com.nortetra.message.task.TaskMessage;
import com.nortetra.message.user.AlterMessage;
import com.nortetra.message.user.ChangeGameStatusMessage;
import com.nortetra.message.user.CompleteInfoMessage;
import com.nortetra.message.user.HeartbeatMessage;
import com.nortetra.message.user.LoginMACMessage;
import com.nortetra.message.user.LoginMessage;
import com.nortetra.message.user.LoginOutMessage;
import com.nortetra.message.user.OnlineStateMessage;
import com.nortetra.message.user.PostMoodMessage;
import com.nortetra.message.user.ResetPasswordMessage;
import com.nortetra.message.user.SignUpMessage;
import com.nortetra.message.user.UserDetailMessage;
import com.nortetra.sanxiao.action.SXGetAllInfoMessageAction;
import com.nortetra.sanxiao.action.SXRegularUpMessageAction;
import com.nortetra.sanxiao.action.SXSmitImpInfoMessageAction;
import com.nortetra.sanxiao.message.SXGetAllInfoMessage;
import com.nortetra.sanxiao.message.SXRegularUpMessage;
import com.nortetra.sanxiao.message.SXSmitImpInfoMessage;

/**
 * Declaration order does not follow the ids: 10 comes before 9, and 62 comes after 69. The ids
 * also skip values such as 18, 25, 27, 30, 53 and 55. So ordinal() or values()[i] never gives the
 * id, and code that finds a constant from an incoming id has to compare against getMessageId.
 * Among the constants shown, no id appears twice.
 */
public enum MessageNum
{
	/**
	 * 客户端登陆
	 */
	Message_Login(1, LoginMessage.class, LoginMessageAction.getInstance()),
	/**
	 * 客户端MAC登陆
	 */
	Message_MAC_Login(2, LoginMACMessage.class, LoginMACMessageAction.getInstance()),
	/**
	 * 心跳包
	 */
	Message_Heartbeat(3, HeartbeatMessage.class, HeartbeatMessageAction.getInstance()),
	/**
	 * 重置密码
	 */
	Message_Reset_password(4, ResetPasswordMessage.class, ResetPasswordMessageAction.getInstance()),
	/**
	 * 完善玩家信息
	 */
	Message_Complete_Info(5, CompleteInfoMessage.class, CompleteInfoMessageAction.getInstance()),
	/**
	 * 更新玩家信息
	 */
	Message_Alter(6, AlterMessage.class, AlterMessageAction.getInstance()),
	/**
	 * 玩家好友列表
	 */
	Message_Friend_List(7, FriendsListMessage.class, FriendsListMessageAction.getInstance()),
	/**
	 * 请求添加好友
	 */
	Message_Add_Friend(8, AddFriendMessage.class, AddFriendMessageAction.getInstance()),
	/**
	 * 确认请求添加好友(添加与拒绝)
	 */
	Message_Add_Friend_Confirm(10, ConfirmAddFriendMessage.class, ConfirmAddFriendMessageAction.getInstance()),
	/**
	 * 找适合的好友
	 */
	Message_Find_Friend(11, FindFriendMessage.class, FindFriendMessageAction.getInstance()),
	/**
	 * 删除好友
	 */
	Message_Delete_Friend(9, DeleteFriendMessage.class, DeleteFriendMessageAction.getInstance()),
	/**
	 * 发表心情
	 */
	Message_Post_Mood(12, PostMoodMessage.class, PostMoodMessageAction.getInstance()),
	/**
	 * 提交游戏积分
	 */
	Message_Sumit_Point(13, SumitGamePointMessage.class, SumitGamePointMessageAction.getInstance()),
	/**
	 * 排行榜
	 */
	Message_Ranking(14, ShowRankingMessage.class, ShowRankingMessageAction.getInstance()),
	/**
	 * 玩家退出
	 */
	Message_Login_OUT(15, LoginOutMessage.class, LoginOutMessageAction.getInstance()),
	/**
	 * 全服聊天
	 */
	Message_All_Chat(16, AllChatMessage.class, AllChatMessageAction.getInstance()),
	/**
	 * 发送聊天
	 */
	Message_Send_Chat(17, SendChatMessage.class, SendChatMessageAction.getInstance()),
	/**
	 * 删除聊天 
	 */
	Message_Delete_Chat(19, DeleteChatMessage.class, DeleteChatMessageAction.getInstance()),
	/**
	 * 抽奖 
	 */
	Message_Lottery(20, LotteryMessage.class, LotteryMessageAction.getInstance()),
	/**
	 * 回复帖子 
	 */
	Message_Publish_Message(21, ReplyThemeMessage.class, ReplyThemeMessageAction.getInstance()),
	/**
	 * 创建帖子
	 */
	Message_Create_Theme(22, CreateThemeMessage.class, CreateThemeMessageAction.getInstance()),
	/**
	 * 帖子明细
	 */
	Message_Theme_Detail(23, ThemeDetailMessage.class, ThemeDetailMessageAction.getInstance()),
	/**
	 * 删除帖子
	 */
	Message_Delete_Theme(24, DeleteThemeMessage.class, DeleteThemeMessageAction.getInstance()),
    /**
     * 我的帮会
     */
    Message_My_Group(29, MyGroupMessage.class, MyGroupMessageAction.getInstance()),
    /**
     * 创建会
     */
    Message_Create_Group(31, CreateGroupMessage.class, CreateGroupMessageAction.getInstance()),
	/**
	 * 邀请加入帮会
	 */
	Message_Invite_Group(26, InviteGroupMessage.class, InviteGroupMessageAction.getInstance()),
	/**
	 * 确认邀请加入帮会
	 */
	Message_Confirm_Invite(33, ConfirmInviteGroupMessage.class, ConfirmInviteGroupMessageAction.getInstance()),
	/**
	 * 修改帮会成员官衔
	 */
	Message_Change_Post(28, ChangeGroupPostMessage.class, ChangeGroupPostMessageAction.getInstance()),
    /**
     * 打开帮会
     */
    Message_Group_Theme(34, GroupThemeMessage.class, GroupThemeMessageAction.getInstance()),
	/**
	 * 解散帮会
	 */
	Message_DISBAND_Group(32, DisbandGroupMessage.class, DisbandGroupMessageAction.getInstance()),
	/**
	 * 下载资源
	 */
	Message_Download_Resources(35, DownloadResourcesMessage.class, DownloadResourcesMessageAction.getInstance()),
	/**
	 * 更新APK
	 */
	Message_Update_Apk(36, UpdateApkMessage.class, UpdateApkMessageAction.getInstance()),
	/**
	 * 下发广告
	 */
	Message_Receive_Ad(37, PushAdMessage.class, PushAdMessageAction.getInstance()),
	/**
	 * 请求下载
	 */
	Message_URL_DOWNLOAD(38, URLDownloadMessage.class, URLDownloadMessageAction.getInstance()),
	/**
	 * 取得会员成员明细
	 */
	Message_Group_Member(39, GroupMemberMessage.class, GroupMemberMessageAction.getInstance()),
	/**
	 * 随机推荐好友
	 */
	Message_Random_Friend(40, RandomFriendMessage.class, RandomFriendMessageAction.getInstance()),
	/**
	 * 点击广告
	 */
	Message_Click_Ad(41, ClickAdMessage.class, null),
	/**
	 * 离线聊天
	 */
	Message_Offline_chat(42, OfflineChatMessage.class, OfflineChatMessageAction.getInstance()),
	/**
	 * 帖子点赞
	 */
	Message_Theme_Praise(43, PraiseThemeMessage.class, PraiseThemeMessageAction.getInstance()),
	/**
	 * 下发游戏列表
	 */
	Message_Game_Info(44, GameInfoMessage.class, GameInfoMessageAction.getInstance()),
	/**
	 * 下发系统消息
	 */
	Message_System_Info(45, SystemMessage.class, SystemMessageAction.getInstance()),
	/**
	 * 下发系统消息列表
	 */
	Message_System_Info_List(46, SystemInfoListMessage.class, SystemInfoListMessageAction.getInstance()),
	/**
	 * 申请加入帮会
	 */
	Message_Request_Group(47, AddGroupMessage.class, AddGroupMessageAction.getInstance()),
	
	/**
	 * From id 48 to id 54 the constants have no Javadoc, but they are built exactly like the rest:
	 * an id, a message class and the singleton from that action's getInstance().
	 */
	Message_Change_Game_Status(48, ChangeGameStatusMessage.class, ChangeGameStatusMessageAction.getInstance()),
	
	/**
	 * Id 49 continues the unbroken run 48 to 52. Dispatch uses only the number, so the constant
	 * name plays no part in routing.
	 */
	Message_User_Detail(49, UserDetailMessage.class, UserDetailMessageAction.getInstance()),
	
	/**
	 * Id 50 binds FindGroupMessage to its action. Changing the number changes which incoming id
	 * reaches this pair.
	 */
	Message_Find_Group(50, FindGroupMessage.class, FindGroupMessageAction.getInstance()),
	
	/**
	 * Id 51 pairs DeleteReplyItemMessage with DeleteReplyItemMessageAction, the same
	 * message/action naming pairing the other constants use.
	 */
	Message_Delete_Reply(51, DeleteReplyItemMessage.class, DeleteReplyItemMessageAction.getInstance()),
	
	/**
	 * Id 52 is the last of the run. The next constant jumps to 54, and 53 is not assigned anywhere
	 * in this enum.
	 */
	Message_Editor_Theme(52, EditorThemeMessage.class, EditorThemeMessageAction.getInstance()),
	
	/**
	 * Id 54 is followed by 56, so 55 is also unused here.
	 */
	Message_Online_State(54, OnlineStateMessage.class, OnlineStateMessageAction.getInstance()),
    /**
     * 所有活动碎片开关
     */
    Message_Activity_Switch(56, GetActivitySwitchMessage.class, GetActivitySwitchMessageAction.getInstance()),
    /**
     * 前端接入服务器
     */
    Message_SIGNUP(57, SignUpMessage.class, SignUpMessageAction.getInstance()),
    /**
     * 日志收集前端协议 
     */
    Message_LOGACTION(58, LogActionMessage.class, LogActionMessageAction.getInstance()),
    /**
     * 游戏活动接入 
     */
    Message_GAME_ACTIVITY(59, GameActivityMessage.class, GameActivityMessageAction.getInstance()),
    /**
     * 游戏任务接入
     */
    Message_GAME_TASK(60, TaskMessage.class, TaskMessageAction.getInstance()),
    /**
     * 游戏排行榜接入 
     */
    Message_GAME_CYBER(61, CyberMessage.class, CyberMessageAction.getInstance()),
	/**
	 * 服务器时间
	 */
	Message_SERVER_TIME(63, ServerTimeMessage.class, ServerTimeMessageAction.getInstance()),
	/**
	 * 小鱼 
	 */
	Message_FISH_GIFT(64,FishMessage.class,FishMessageAction.getInstance()),
    /**
     * 游戏节日活动接入
     */
    Message_GAME_HOLIDAY(65,GameActivityHolidayMessage.class,GameActivityHolidayMessageAction.getInstance()),
    /**
     * 手机活动接入
     */
    Message_SUMIT_PHONE(66,GameActivityPhoneMessage.class,GameActivityPhoneMessageAction.getInstance()),
	/**
	 * CS 排行榜
	 */
	Message_CS_RANKING(67,CsRankingMessage.class,CsRankingMessageAction.getInstance()),
	/**
	 * CS 对战
	 */
	Message_CS_PVP(68,CsPvpMessage.class,CsPvpMessageAction.getInstance()),
	/**
	 * CS 奖励
	 */
	Message_CS_REWAED(69,CsRewardMessage.class,CsRewardMessageAction.getInstance()),
	//兑换
	Message_EXCHANGE(62,ExchangeMessage.class,ExchangeMessageAction.getInstance()),
	
	/**
	 *  三消相关代码
	 **/
	Message_SANXIAO_Regular_Update(101, SXRegularUpMessage.class,SXRegularUpMessageAction.getInstance()),
	/**
	 * The constant name does not match the class it binds: id 102 maps to SXSmitImpInfoMessage and
	 * its action. Routing depends only on the id and this class/action pair.
	 */
	Message_SANXIAO__Update(102, SXSmitImpInfoMessage.class,SXSmitImpInfoMessageAction.getInstance()),
	/**
	 * Id 103 completes the three consecutive SX ids from 101 to 103.
	 */
	Message_SANXIAO_GET_ALL(103, SXGetAllInfoMessage.class,SXGetAllInfoMessageAction.getInstance()),
	/**
	 * Like Message_Click_Ad (id 41), this constant passes null as its action, so getAction()
	 * returns null for id 104. Any caller that calls a method on the result must check for null
	 * first.
	 */
	Message_JSONTEST(104,TextJsonMessage.class ,null),
	/**
	 * 年兽
	 */
	Message_FRIED_NIAN(105,FriedNianMessage.class,FriedNianMessageAction.getInstance())
	
	;

    /**
     * Runs once per constant during class initialisation. If any getInstance() call in the
     * argument lists throws, the whole enum fails to initialise and every constant becomes
     * unusable. Nothing is validated here, so a null action is stored as given.
     */
    MessageNum(int messageId, Class<? extends AbstractMessage> clazz, AbstractAction action) {
		// The wire id that getMessageId returns, for example 10 for Message_Add_Friend_Confirm.
		this.messageId = messageId;
		// Only the Class is stored, not an instance, so getMessage can build a new object on each
		// call.
		this.message = clazz;
		// Holds the exact object getInstance() returned, so every message routed through this
		// constant shares one handler instance and whatever state it keeps.
		this.action = action;
	}

	/**
	 * Set only by the constructor. No other code in this enum assigns it.
	 */
	private int messageId;
	/**
	 * The bound limits this to AbstractMessage subclasses, which is what lets getMessage return
	 * AbstractMessage without a cast.
	 */
	private Class<? extends AbstractMessage> message;
	/**
	 * Can be null, as for ids 41 and 104.
	 */
	private AbstractAction action;

	/**
	 * @return the messageId
	 */
	public int getMessageId() {
		// Gives back the value passed to the constructor, not the ordinal. For
		// Message_Delete_Friend that is 9, even though it is declared eleventh.
		return messageId;
	}

	/**
	 * @return the action
	 */
	public AbstractAction getAction() {
		// Returns the same shared object on every call rather than a copy, and returns null for
		// the two constants built with a null action.
		return action;
	}

	/**
	 * @return the message
	 */
	public AbstractMessage getMessage() {
		// Starts as null so that, if instantiation fails, the method falls through and returns
		// null.
		AbstractMessage message = null;
		// Only a throwable that extends Exception is caught. An Error raised while the class loads
		// or the constructor runs still propagates to the caller.
		try {
			// Class.newInstance needs an accessible no-argument constructor on the message class.
			// Each call creates a separate object, so two incoming messages with the same id never
			// share a message instance.
			message = this.message.newInstance();
		} catch (Exception e) {
			// The failure is only printed to standard error and not rethrown, so the caller learns
			// of it only by receiving null.
			e.printStackTrace();
		}
		// Can be null when reflection failed, so callers need a null check before filling or
		// reading the message.
		return message;
	}

}
