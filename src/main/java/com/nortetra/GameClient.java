/*
 * Acts as the single client-side entry point for a game's networked features, covering login,
 * profile, friends, chat, groups and their themes, rankings, ads, downloads, activities and
 * several mini-game reports. Almost every feature is a pair of methods: a request method fills a
 * message object and hands it to HttpClientManager.sendMsg, and a matching do* method stores a
 * caller-supplied callback on the singleton action class for that message type. A few reads first
 * check whether a manager singleton already holds the data and, if so, run the action locally
 * instead of going to the network. The shared state is the logged-in User, the message-id table
 * and the HTTP manager. run() must be called before any request, and most requests read the
 * current user's id, so they need setUser to have been called first.
 */
package com.nortetra;

import android.content.Context;

import com.nortetra.action.activity.GameActivityHolidayMessageAction;
import com.nortetra.action.activity.GameActivityMessageAction;
import com.nortetra.action.activity.GameActivityPhoneMessageAction;
import com.nortetra.action.activity.GetActivitySwitchMessageAction;
import com.nortetra.action.ad.PushAdMessageAction;
import com.nortetra.action.apk.DownloadResourcesMessageAction;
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
import com.nortetra.action.system.NetworkErrorMessageAction;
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
import com.nortetra.action.user.PostMoodMessageAction;
import com.nortetra.action.user.ResetPasswordMessageAction;
import com.nortetra.action.user.SignUpMessageAction;
import com.nortetra.action.user.UserDetailMessageAction;
import com.nortetra.client.HttpClientManager;
import com.nortetra.doAction.activity.GameActivityHolidayDo;
import com.nortetra.doAction.activity.GameActivityPhoneDo;
import com.nortetra.doAction.activity.IActivitySwitchDo;
import com.nortetra.doAction.activity.IGameActivityDo;
import com.nortetra.doAction.ad.INotificactionAdDo;
import com.nortetra.doAction.ad.IReceiveAdDo;
import com.nortetra.doAction.apk.IDownloadReourcesDo;
import com.nortetra.doAction.apk.IURLDownload;
import com.nortetra.doAction.apk.IUpdateApkDo;
import com.nortetra.doAction.chat.IAllChatDo;
import com.nortetra.doAction.chat.IDeleteChatDo;
import com.nortetra.doAction.chat.IOfflineChatDo;
import com.nortetra.doAction.chat.ISendChatDo;
import com.nortetra.doAction.cs.ICsFriedNianDo;
import com.nortetra.doAction.cs.ICsPvpDo;
import com.nortetra.doAction.cs.ICsRewardDo;
import com.nortetra.doAction.cs.ICsRivalListDo;
import com.nortetra.doAction.exchange.IExchangeDo;
import com.nortetra.doAction.fish.IFishGiftList;
import com.nortetra.doAction.fish.IKefuMessage;
import com.nortetra.doAction.fish.ISubmitFishGift;
import com.nortetra.doAction.friend.IAddFriendDo;
import com.nortetra.doAction.friend.ICityFriendDo;
import com.nortetra.doAction.friend.IConfirmAddFriendDo;
import com.nortetra.doAction.friend.IDeleteFriendDo;
import com.nortetra.doAction.friend.IFindFriendDo;
import com.nortetra.doAction.friend.IFriendsListDo;
import com.nortetra.doAction.friend.IRandomFriendDo;
import com.nortetra.doAction.group.IChangePostDo;
import com.nortetra.doAction.group.IConfirmGroup;
import com.nortetra.doAction.group.ICreateGroupDo;
import com.nortetra.doAction.group.IFindGroupDo;
import com.nortetra.doAction.group.IGetMyGroupDo;
import com.nortetra.doAction.group.IGroupMemberDo;
import com.nortetra.doAction.group.IInviteGroupDo;
import com.nortetra.doAction.group.IQuitGroupDo;
import com.nortetra.doAction.group.IReceiveChangePostDo;
import com.nortetra.doAction.group.IReceiveGroupDo;
import com.nortetra.doAction.grouptheme.ICreateThemeDo;
import com.nortetra.doAction.grouptheme.IDeleteReplyDo;
import com.nortetra.doAction.grouptheme.IDeleteThemeDo;
import com.nortetra.doAction.grouptheme.IEditorThemeDo;
import com.nortetra.doAction.grouptheme.IGroupTheme;
import com.nortetra.doAction.grouptheme.IPraiseThemeDo;
import com.nortetra.doAction.grouptheme.IReplyThemeDo;
import com.nortetra.doAction.grouptheme.IThemeDetailDo;
import com.nortetra.doAction.lottery.ILotteryDo;
import com.nortetra.doAction.ranking.ICyberDo;
import com.nortetra.doAction.ranking.IShowRankingDo;
import com.nortetra.doAction.ranking.ISubmitFJPointDo;
import com.nortetra.doAction.ranking.ISumitGamePointDo;
import com.nortetra.doAction.system.INetworkErrorDo;
import com.nortetra.doAction.system.IServerTimeDo;
import com.nortetra.doAction.system.ISystemInfoDo;
import com.nortetra.doAction.system.ISystemInfoListDo;
import com.nortetra.doAction.task.ITaskListDo;
import com.nortetra.doAction.user.IAlterDo;
import com.nortetra.doAction.user.IChangeGameStatusDo;
import com.nortetra.doAction.user.ICompleteInfoDo;
import com.nortetra.doAction.user.IDroppedDo;
import com.nortetra.doAction.user.ILoginDo;
import com.nortetra.doAction.user.ILoginMacDo;
import com.nortetra.doAction.user.IPostMoodDo;
import com.nortetra.doAction.user.IResetPasswordDo;
import com.nortetra.doAction.user.ISignUpDo;
import com.nortetra.doAction.user.IUserDetailDo;
import com.nortetra.exception.NoInitDoActionException;
import com.nortetra.manager.ChatManager;
import com.nortetra.manager.FriendsManager;
import com.nortetra.manager.GroupsManager;
import com.nortetra.manager.SystemInfoManager;
import com.nortetra.message.MessageNum;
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
import com.nortetra.message.lottery.LotteryMessage;
import com.nortetra.message.ranking.CyberMessage;
import com.nortetra.message.ranking.ShowRankingMessage;
import com.nortetra.message.ranking.SumitGamePointMessage;
import com.nortetra.message.system.LogActionMessage;
import com.nortetra.message.system.ServerTimeMessage;
import com.nortetra.message.system.SystemInfoListMessage;
import com.nortetra.message.task.TaskMessage;
import com.nortetra.message.user.ChangeGameStatusMessage;
import com.nortetra.message.user.CompleteInfoMessage;
import com.nortetra.message.user.LoginMACMessage;
import com.nortetra.message.user.LoginMessage;
import com.nortetra.message.user.LoginOutMessage;
import com.nortetra.message.user.PostMoodMessage;
import com.nortetra.message.user.ResetPasswordMessage;
import com.nortetra.message.user.SignUpMessage;
import com.nortetra.message.user.UserDetailMessage;
import com.nortetra.pojo.GroupTheme;
import com.nortetra.pojo.User;
import com.nortetra.sanxiao.action.SXGetAllInfoMessageAction;
import com.nortetra.sanxiao.action.SXRegularUpMessageAction;
import com.nortetra.sanxiao.action.SXSmitImpInfoMessageAction;
import com.nortetra.sanxiao.doAction.SXGetAllInfoMessageDo;
import com.nortetra.sanxiao.doAction.SXRegularUpMessageDo;
import com.nortetra.sanxiao.doAction.SXSmitImpInfoMessageDo;
import com.nortetra.sanxiao.message.SXGetAllInfoMessage;
import com.nortetra.sanxiao.message.SXRegularUpMessage;
import com.nortetra.sanxiao.message.SXSmitImpInfoMessage;
import com.nortetra.timertask.GameTaskManager;
import com.nortetra.util.ClientUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one shared client object that callers reach through getInstance; the fields below are
 * process-wide state for the whole game session.
 */
public class GameClient {
	/**
	 * Created lazily on the first getInstance call and kept for the life of the process; loginOut
	 * and quit do not reset it.
	 */
	private static GameClient gameClient = null;
	private Context context;
	/**
	 * Lookup from a numeric message id to its MessageNum constant, filled by loadMessage and
	 * emptied by loginOut. If two constants report the same id, HashMap.put keeps the one iterated
	 * last.
	 */
	private Map<Integer, MessageNum> messageMap = new HashMap<Integer, MessageNum>();
	/**
	 * The logged-in player; most request methods dereference it for getId(), so it must be set
	 * before them or they throw NullPointerException.
	 */
	private User user = null;
	/**
	 * Stays null until run() is called, so every send before run() fails with
	 * NullPointerException.
	 */
	private HttpClientManager httpManager = null;
	/**
	 * A plain flag that this class only stores and returns; callers set and read it themselves.
	 */
	private boolean newMessage = false;
	/**
	 * Target address read by uploadHeadImg; it stays null until setURL is called.
	 */
	private String URL = null;
	/**
	 * Device identifier derived in setContext; it stays null until a context has been supplied.
	 */
	private String MAC = null;

	/**
	 * Lazy creation: the first call builds the instance and every later call returns that same
	 * object.
	 */
	public static GameClient getInstance() {
		if (gameClient == null) {
			gameClient = new GameClient();
		}
		return gameClient;
	}

	/**
	 * Rebuilds the id table from every MessageNum constant; calling it twice just overwrites the
	 * same keys with the same values.
	 */
	public void loadMessage() {
		for (MessageNum message : MessageNum.values()) {
			this.messageMap.put(message.getMessageId(), message);
		}
	}
	/**
	 * Returns null for an id that is not in the table, including every id before loadMessage has
	 * run or after loginOut has cleared the map.
	 */
	public MessageNum getMessageNum(int messageId){
		return this.messageMap.get(messageId);
	}

	public User getUser() {
		return user;
	}

	/**
	 * Only the first non-null assignment takes effect; a second login's user is ignored until
	 * loginOut resets the field to null. Passing null while the field is null leaves it null.
	 */
	public void setUser(User user) {
		if (this.user == null) {
			this.user = user;
		}
	}



	/**
	 * Loads the id table first, then binds the HTTP manager. The return value is the static
	 * singleton field, which is this object only when it was obtained through getInstance.
	 */
	public GameClient run() {
		loadMessage();
		httpManager = HttpClientManager.getInstance();
		return gameClient;
	}

	// 当安卓退出时，需要进行清理
	public void quit() {
		// Teardown order: stop the timer tasks, clear the chat, friend, group and system-info
		// caches, and shut down the HTTP manager last. The user and the id table are left
		// untouched here; loginOut resets those.
		GameTaskManager.getInstance().quit();
		ChatManager.getInstance().clear();
		FriendsManager.getInstance().clear();
		GroupsManager.getInstance().clear();
		SystemInfoManager.getInstance().clear();
		HttpClientManager.getInstance().shutdown();
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String url) {
		URL = url;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Each new context recomputes MAC from that context through ClientUtil.getIMEI, so MAC always
	 * follows the most recently set context.
	 */
	public void setContext(Context context) {
		this.context = context;
		this.MAC = ClientUtil.getIMEI(context);
	}

	public String getMAC() {
		return MAC;
	}

	public boolean isNewMessage() {
		return newMessage;
	}

	public void setNewMessage(boolean newMessage) {
		this.newMessage = newMessage;
	}

	// 通过手机标志MAC登陆游戏
	public void loginMac(String mac, int gameId, String phoneType) {
		// Sends a device-based login without a version field; loginMacForVersion below is the same
		// request with a version added. Responses are handled by the callback registered through
		// doLoginMac.
		LoginMACMessage loginMACMessage = new LoginMACMessage();
		loginMACMessage.setMAC(mac);
		loginMACMessage.setGameId(gameId);
		loginMACMessage.setPhoneType(phoneType);
		httpManager.sendMsg(loginMACMessage);
	}

	public void loginMacForVersion(String mac, int gameId, String phoneType, String version) {
		LoginMACMessage loginMACMessage = new LoginMACMessage();
		loginMACMessage.setMAC(mac);
		loginMACMessage.setGameId(gameId);
		loginMACMessage.setPhoneType(phoneType);
		loginMACMessage.setVersion(version);
		httpManager.sendMsg(loginMACMessage);
	}

	/**
	 * Like every do* method in this class, this only stores the callback on the action singleton
	 * and sends nothing; the stored callback is what handles the matching response later.
	 */
	public void doLoginMac(ILoginMacDo action) {
		LoginMACMessageAction.getInstance().setLoginMacDoImpl(action);
	}


	// 通过账号密码登陆的游戏
	public void loginByNamePwd(String userName, String pwd, int gameId, String phoneType) {
		// The password goes into the message exactly as passed, with no processing in this method.
		LoginMessage lm = new LoginMessage();
		lm.setName(userName);
		lm.setPwd(pwd);
		lm.setGameId(gameId);
		lm.setPhoneType(phoneType);
		httpManager.sendMsg(lm);
	}

	public void doLogin(ILoginDo action) {
		LoginMessageAction.getInstance().setILogin(action);
	}
	
	

	/**
	 * Reads URL through the singleton rather than this object's field, then posts the file. Any
	 * exception is printed and swallowed, and the method returns nothing, so a caller cannot
	 * detect a failed upload; a null URL is passed through unchanged.
	 */
	public void uploadHeadImg(File file) {
		String url = GameClient.getInstance().getURL();
		try {
			httpManager.uploadFile(url,HttpClientManager.HttpType.POST,file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public void postMood(String mood) {
		// Sends nothing when User.moodIsSame reports the mood unchanged, so repeating the same
		// mood costs no request and fires no callback.
		if (!user.moodIsSame(mood)) {
			PostMoodMessage postMoodMessage = new PostMoodMessage();
			postMoodMessage.setUserId(user.getId());
			postMoodMessage.setMood(mood);
			httpManager.sendMsg(postMoodMessage);
		}
	}

	public void doPostMood(IPostMoodDo action) {
		PostMoodMessageAction.getInstance().setPostMoodDoImpl(action);
	}

	/**
	 * Both passwords are copied into the message as given; this method does no comparison or
	 * validation of them.
	 */
	public void resetPassword(String oldPwd, String newPwd) {
		ResetPasswordMessage resetPasswordMessage = new ResetPasswordMessage();
		resetPasswordMessage.setUserId(user.getId());
		resetPasswordMessage.setOldPassword(oldPwd);
		resetPasswordMessage.setNewPassword(newPwd);
		httpManager.sendMsg(resetPasswordMessage);
	}

	public void doResetPassword(IResetPasswordDo action) {
		ResetPasswordMessageAction.getInstance().setResetPasswordDoImpl(action);
	}

	public void completeInfo(String nickName, int sex, int age, String email, String phone) {
		// The whole update is skipped when User.infoIsSame matches all five fields, so a change to
		// any single field sends every field again.
		if (!user.infoIsSame(nickName, sex, age, email, phone)) {
			CompleteInfoMessage completeInfoMessage = new CompleteInfoMessage();
			completeInfoMessage.setUserId(user.getId());
			completeInfoMessage.setNickName(nickName);
			// The narrowing cast wraps values outside -128..127; for example sex = 200 is sent as
			// -56.
			completeInfoMessage.setSex((byte) sex);
			completeInfoMessage.setEmail(email);
			completeInfoMessage.setPhone(phone);
			completeInfoMessage.setAge(age);
			httpManager.sendMsg(completeInfoMessage);
		}
	}

	public void doCompleteInfo(ICompleteInfoDo action) {
		CompleteInfoMessageAction.getInstance().setCompleteInfoDoImpl(action);
	}

	/**
	 * Takes an explicit id instead of the current user, so it can fetch any player's details and
	 * does not touch the user field.
	 */
	public void getUserDetail(int userId) {
		UserDetailMessage userDetailMessage = new UserDetailMessage();
		userDetailMessage.setUserId(userId);
		httpManager.sendMsg(userDetailMessage);
	}

	public void doGetUserDetail(IUserDetailDo action) {
		UserDetailMessageAction.getInstance().setUserDetailDoImpl(action);
	}

	/**
	 * Sends the status value exactly as given, without any range check, tagged with the current
	 * user's id.
	 */
	public void changeGameStatus(int gameStatus) {
		ChangeGameStatusMessage changeGameStatusMessage = new ChangeGameStatusMessage();
		changeGameStatusMessage.setGameStatus(gameStatus);
		changeGameStatusMessage.setUserId(user.getId());
		httpManager.sendMsg(changeGameStatusMessage);
	}

	public void doChangeGameStatus(IChangeGameStatusDo action) {
		ChangeGameStatusMessageAction.getInstance().setChangeGameStatusDoImpl(action);
	}

	public void loginOut() {
		LoginOutMessage loginOutMessage = new LoginOutMessage();
		// The user id is copied into the message before user is cleared at the end of this method,
		// so the logout still names the correct player.
		loginOutMessage.setUserId(user.getId());
		// quit() runs before the send, so the caches, timer tasks and HTTP manager teardown all
		// happen first; then the message is passed to the same httpManager reference.
		quit();
		System.out.println("退出弱联网--");
		httpManager.sendMsg(loginOutMessage);
		// Clearing user lets the next setUser call take effect, and clearing the table makes
		// getMessageNum return null until loadMessage or run is called again.
		user = null;
		messageMap.clear();
	}

	/**
	 * The dropped-connection callback is stored on the heartbeat action, not on a message action
	 * of its own.
	 */
	public void doDropped(IDroppedDo action) {
		HeartbeatMessageAction.getInstance().setDroppedDoImpl(action);
	}

	/**
	 * Cache-or-fetch: the message always carries the user id, but it goes to the server only while
	 * FriendsManager reports not initialised.
	 */
	public void getFriendList() {
		FriendsListMessage friendsListMessage = new FriendsListMessage();
		friendsListMessage.setUserId(user.getId());
		// Once FriendsManager is initialised the action runs locally on the same message. A
		// NoInitDoActionException from that local call is printed and not rethrown.
		if (!FriendsManager.getInstance().isInit()) {
			httpManager.sendMsg(friendsListMessage);
		}else{
			try {
				FriendsListMessageAction.getInstance().doAction(friendsListMessage);
			} catch (NoInitDoActionException e) {
				e.printStackTrace();
			}
		}
	}

	public void doGetFriendList(IFriendsListDo action) {
		FriendsListMessageAction.getInstance().setFriendsListDoImpl(action);
	}

	public void addFriend(int friendId) {
		// Adding yourself is rejected locally: a line is printed and no message is sent, so no
		// callback fires for this case.
		if (friendId == user.getId()) {
			System.out.println("添加失败，不能添加自己为好友");
			return;
		}
		AddFriendMessage addFriendMessage = new AddFriendMessage();
		addFriendMessage.setUserId(user.getId());
		addFriendMessage.setFriendId(friendId);
		httpManager.sendMsg(addFriendMessage);
	}

	public void doAddFriend(IAddFriendDo action) {
		AddFriendMessageAction.getInstance().setAddFriendDoImpl(action);
	}

	/**
	 * isAgree is already a byte here and is forwarded unchanged; confirmInviteGroup, by contrast,
	 * narrows an int.
	 */
	public void confirmAddFriend(int friendId, byte isAgree) {
		ConfirmAddFriendMessage confirmAddFriendMessage = new ConfirmAddFriendMessage();
		confirmAddFriendMessage.setFriendId(friendId);
		confirmAddFriendMessage.setUserId(user.getId());
		confirmAddFriendMessage.setIsAgree(isAgree);
		httpManager.sendMsg(confirmAddFriendMessage);
	}

	public void doConfirmAddFriend(IConfirmAddFriendDo action) {
		ConfirmAddFriendMessageAction.getInstance().setConfirmAddFriendDoImpl(action);
	}

	public void deleteFriend(int friendId) {
		DeleteFriendMessage deleteFriendMessage = new DeleteFriendMessage();
		deleteFriendMessage.setUserId(user.getId());
		deleteFriendMessage.setFriendId(friendId);
		httpManager.sendMsg(deleteFriendMessage);
	}

	public void doDeleteFriend(IDeleteFriendDo action) {
		DeleteFriendMessageAction.getInstance().setDeleteFriendDoImpl(action);
	}

	/**
	 * Carries only the searched id and no current-user id, so it works even before setUser has
	 * been called.
	 */
	public void findFriend(int friendId) {
		FindFriendMessage findFriendMessage = new FindFriendMessage();
		findFriendMessage.setFriendId(friendId);

		httpManager.sendMsg(findFriendMessage);
	}

	public void doFindFriend(IFindFriendDo action) {
		FindFriendMessageAction.getInstance().setFindFriendDoImpl(action);
	}

	public void randomFriend() {
		// randomFriend and cityFriend send the same message type and differ only in the type
		// value, 0 here and 1 in cityFriend. Their results go to separate callbacks,
		// setRandomFriendImpl and setCityFriendImpl, on the same action.
		RandomFriendMessage randomFriendMessage = new RandomFriendMessage();
		randomFriendMessage.setUserId(user.getId());
		randomFriendMessage.setType(0);
		httpManager.sendMsg(randomFriendMessage);
	}

	public void doRandomFriend(IRandomFriendDo action) {
		RandomFriendMessageAction.getInstance().setRandomFriendImpl(action);
	}

	public void cityFriend() {
		// Identical to randomFriend except for type 1, which selects the callback registered
		// through doCityFriend.
		RandomFriendMessage randomFriendMessage = new RandomFriendMessage();
		randomFriendMessage.setUserId(user.getId());
		randomFriendMessage.setType(1);
		httpManager.sendMsg(randomFriendMessage);
	}

	public void doCityFriend(ICityFriendDo action) {
		RandomFriendMessageAction.getInstance().setCityFriendImpl(action);
	}

	/**
	 * The sender is always the current user; the receiver id and content go into the message
	 * unchecked.
	 */
	public void sendChat(int receiveId, String content) {
		SendChatMessage sendChatMessage = new SendChatMessage();
		sendChatMessage.setSendId(user.getId());
		sendChatMessage.setReceiveId(receiveId);
		sendChatMessage.setContent(content);
		httpManager.sendMsg(sendChatMessage);
	}

	public void doSendChat(ISendChatDo action) {
		SendChatMessageAction.getInstance().setSendChatDoImpl(action);
	}

	/**
	 * Same cache-or-fetch pattern as getFriendList with the branches in the opposite order: when
	 * ChatManager is initialised the action runs locally, otherwise the request is sent.
	 */
	public void getAllChat() {
		AllChatMessage allChatMessage = new AllChatMessage();
		allChatMessage.setUserId(user.getId());
		if (ChatManager.getInstance().isInit()) {
			try {
				AllChatMessageAction.getInstance().doAction(allChatMessage);
			} catch (NoInitDoActionException e) {
				e.printStackTrace();
			}
		}else{
			httpManager.sendMsg(allChatMessage);
		}
	}

	public void doGetAllChat(IAllChatDo action) {
		AllChatMessageAction.getInstance().setAllChatDoImpl(action);
	}

	/**
	 * Sent with the current user's id plus the friend id, straight to the server with no local
	 * cache check.
	 */
	public void deleteChat(int friendId) {
		DeleteChatMessage deleteChatMessage = new DeleteChatMessage();
		deleteChatMessage.setUserId(this.user.getId());
		deleteChatMessage.setFriendId(friendId);
		httpManager.sendMsg(deleteChatMessage);
	}

	public void doDeleteChat(IDeleteChatDo action) {
		DeleteChatMessageAction.getInstance().setDeleteChatDoImpl(action);
	}

	// 供弱网使用的获取离线消息
	public void getOfflineChat(String mac) {
		// Identified only by the mac argument and not by the user, so it can run before setUser
		// has been called.
		OfflineChatMessage offlineChatMessage = new OfflineChatMessage();
		offlineChatMessage.setMac(mac);
		httpManager.sendMsg(offlineChatMessage);
	}

	public void doGetOfflineChat(IOfflineChatDo action) {
		OfflineChatMessageAction.getInstance().setOfflineChatDoImpl(action);
	}

	/**
	 * Cache-or-fetch keyed on GroupsManager.isInit().
	 */
	public void getMyGroup() {
		MyGroupMessage myGroupMessage = new MyGroupMessage();
		if (GroupsManager.getInstance().isInit()) {
			try {
				MyGroupMessageAction.getInstance().doAction(myGroupMessage);
			} catch (NoInitDoActionException e) {
				e.printStackTrace();
			}
		}else{
			// The user id is set only on the network path, so the message handed to the local
			// action carries no user id.
			myGroupMessage.setUserId(user.getId());
			httpManager.sendMsg(myGroupMessage);
		}

	}

	public void doGetMyGroup(IGetMyGroupDo action) {
		MyGroupMessageAction.getInstance().setGetMyGroupDoImpl(action);
	}

	/**
	 * All four values are copied into the message as given, with no local validation of name, type
	 * or theme.
	 */
	public void createGroup(String groupName, int groupType, String introduction, int gameTheme) {
		CreateGroupMessage createGroupMessage = new CreateGroupMessage();
		createGroupMessage.setUserId(user.getId());
		createGroupMessage.setName(groupName);
		createGroupMessage.setType(groupType);
		createGroupMessage.setIntroduction(introduction);
		createGroupMessage.setGameTheme(gameTheme);
		httpManager.sendMsg(createGroupMessage);
	}

	public void doCreateGroup(ICreateGroupDo action) {
		CreateGroupMessageAction.getInstance().setCreateGroupDoImpl(action);
	}

	/**
	 * An empty request with no user or filter fields set.
	 */
	public void findGroup() {
		FindGroupMessage findGroupMessage = new FindGroupMessage();
		httpManager.sendMsg(findGroupMessage);
	}

	public void doFindGroup(IFindGroupDo action) {
		FindGroupMessageAction.getInstance().setFindGroupDo(action);
	}

	/**
	 * The inviter is the current user, while receiceId is the invited player.
	 */
	public void inviteGroup(int receiceId, int groupId) {
		InviteGroupMessage inviteGroupMessage = new InviteGroupMessage();
		inviteGroupMessage.setInviteId(user.getId());
		inviteGroupMessage.setReceiveId(receiceId);
		inviteGroupMessage.setGroupId(groupId);
		httpManager.sendMsg(inviteGroupMessage);
	}

	public void doInviteGroup(IInviteGroupDo action) {
		InviteGroupMessageAction.getInstance().setInviteGroupDoImpl(action);
	}

	/**
	 * Invites arriving for this player are handled by a second callback on the same action that
	 * handles inviteGroup results.
	 */
	public void doReceiveGroup(IReceiveGroupDo action) {
		InviteGroupMessageAction.getInstance().setReceiveGroupDoImpl(action);
	}

	/**
	 * Answers an invite on one's own behalf: the user id is the current user and isSelf is 0. The
	 * int isAgree is narrowed to a byte, so values outside -128..127 wrap.
	 */
	public void confirmInviteGroup(int groupId, int isAgree) {
		ConfirmInviteGroupMessage confirmInviteGroupMessage = new ConfirmInviteGroupMessage();
		confirmInviteGroupMessage.setUserId(user.getId());
		confirmInviteGroupMessage.setGroupId(groupId);
		confirmInviteGroupMessage.setIsAgree((byte) isAgree);
		confirmInviteGroupMessage.setIsSelf(0);
		httpManager.sendMsg(confirmInviteGroupMessage);
	}

	/**
	 * Uses the same message as confirmInviteGroup, but the user id is the applicant being accepted
	 * or refused and isSelf is 1.
	 */
	public void confirmRequestGroup(int applicantId, int groupId, int isAgree) {
		ConfirmInviteGroupMessage confirmInviteGroupMessage = new ConfirmInviteGroupMessage();
		confirmInviteGroupMessage.setUserId(applicantId);
		confirmInviteGroupMessage.setGroupId(groupId);
		confirmInviteGroupMessage.setIsAgree((byte) isAgree);
		confirmInviteGroupMessage.setIsSelf(1);
		httpManager.sendMsg(confirmInviteGroupMessage);
	}

	/**
	 * Has no matching do* registration in this class.
	 */
	public void requestAddGroup(int groupId) {
		AddGroupMessage message = new AddGroupMessage();
		message.setGroupId(groupId);
		message.setUserId(user.getId());
		httpManager.sendMsg(message);
	}

	public void doConfirmInviteGroup(IConfirmGroup action) {
		ConfirmInviteGroupMessageAction.getInstance().setConfirmGroupImpl(action);
	}

	/**
	 * The userId parameter becomes the member whose post changes, while the message's own user id
	 * is always the current user; passing the wrong one of the two silently targets the wrong
	 * player.
	 */
	public void changeGroupPost(int userId, int groupId, int postType) {
		ChangeGroupPostMessage changeGroupPostMessage = new ChangeGroupPostMessage();
		changeGroupPostMessage.setGroupId(groupId);
		changeGroupPostMessage.setUserId(user.getId());
		changeGroupPostMessage.setMemberId(userId);
		changeGroupPostMessage.setPostType(postType);
		httpManager.sendMsg(changeGroupPostMessage);
	}

	public void doChangeGroupPost(IChangePostDo action) {
		ChangeGroupPostMessageAction.getInstance().setChangePostDoImpl(action);
	}

	/**
	 * A second callback on the same action, kept apart from the result callback set by
	 * doChangeGroupPost.
	 */
	public void doReceiveChangeGroupPost(IReceiveChangePostDo action) {
		ChangeGroupPostMessageAction.getInstance().setReceiveChangePostDoImpl(action);
	}

	/**
	 * Needs only the group id, so it does not read the current user.
	 */
	public void getGroupMember(int groupId) {
		GroupMemberMessage groupMemberMessage = new GroupMemberMessage();
		groupMemberMessage.setGroupId(groupId);
		httpManager.sendMsg(groupMemberMessage);
	}

	public void doGetGroupMember(IGroupMemberDo action) {
		GroupMemberMessageAction.getInstance().setGroupMemberDoImpl(action);
	}

	public void quitGroup(int groupId) {
		// Leaving a group is sent as a DisbandGroupMessage carrying the group id and the current
		// user id.
		DisbandGroupMessage disbandGroupMessage = new DisbandGroupMessage();
		disbandGroupMessage.setGroupId(groupId);
		disbandGroupMessage.setUserId(user.getId());
		httpManager.sendMsg(disbandGroupMessage);
	}

	public void doQuitGroup(IQuitGroupDo action) {
		DisbandGroupMessageAction.getInstance().setQuitGroupDoImpl(action);
	}

	/**
	 * Cache-or-fetch, but keyed on whether GroupsManager holds a theme list for this specific
	 * group rather than on a global init flag.
	 */
	public void getGroupTheme(int groupId) {
		GroupThemeMessage groupThemeMessage = new GroupThemeMessage();
		groupThemeMessage.setGroupId(groupId);
		// A null list means this group has not been loaded yet; any non-null list, even an empty
		// one, is served locally.
		if (GroupsManager.getInstance().getGroupTheme(groupId) == null) {
			httpManager.sendMsg(groupThemeMessage);
		}
		else{
			try {
				GroupThemeMessageAction.getInstance().doAction(groupThemeMessage);
			} catch (NoInitDoActionException e) {
				e.printStackTrace();
			}
		}

	}

	public void doGetGroupTheme(IGroupTheme action) {
		GroupThemeMessageAction.getInstance().setGroupThemeImpl(action);
	}

	/**
	 * parentId and themeId are passed through unchanged; this method draws no link between them.
	 */
	public void replyTheme(int parentId, int themeId, String content) {
		ReplyThemeMessage replyThemeMessage = new ReplyThemeMessage();
		replyThemeMessage.setUserId(user.getId());
		replyThemeMessage.setParentId(parentId);
		replyThemeMessage.setThemeId(themeId);
		replyThemeMessage.setContent(content);
		httpManager.sendMsg(replyThemeMessage);
	}

	public void doReplyTheme(IReplyThemeDo action) {
		ReplyThemeMessageAction.getInstance().setReplyThemeImpl(action);
	}

	/**
	 * Posts the new theme as the current user, sending title and content exactly as supplied.
	 */
	public void createTheme(int groupId, String title, String content) {
		CreateThemeMessage createThemeMessage = new CreateThemeMessage();
		createThemeMessage.setUserId(user.getId());
		createThemeMessage.setTitle(title);
		createThemeMessage.setGroupId(groupId);
		createThemeMessage.setContent(content);
		httpManager.sendMsg(createThemeMessage);
	}

	public void doCreateTheme(ICreateThemeDo action) {
		CreateThemeMessageAction.getInstance().setCreateThemeImpl(action);
	}

	/**
	 * The edit is sent as the current user; the server response goes to the callback registered
	 * through doEdtorTheme.
	 */
	public void editorTheme(int themeId, String title, String content) {
		EditorThemeMessage editorThemeMessage = new EditorThemeMessage();
		editorThemeMessage.setUserId(user.getId());
		editorThemeMessage.setThemeId(themeId);
		editorThemeMessage.setTitle(title);
		editorThemeMessage.setContent(content);
		httpManager.sendMsg(editorThemeMessage);
	}

	public void doEdtorTheme(IEditorThemeDo action) {
		EditorThemeMessageAction.getInstance().setEditorThemeDoImpl(action);
	}

	/**
	 * Local replay happens only when the cached theme already holds items; an empty item list
	 * sends the request instead.
	 */
	public void showThemeDetail(int themeId) {
		ThemeDetailMessage message = new ThemeDetailMessage();
		message.setThemeId(themeId);
		message.setUserId(user.getId());
		// The theme must already be known to GroupsManager, normally after getGroupTheme, because
		// g is dereferenced without a null check and an unknown id throws NullPointerException.
		GroupTheme g = GroupsManager.getInstance().getThemeById(themeId);
		if (g.getThemeItems().isEmpty()) {
			httpManager.sendMsg(message);
		} else{
			// Only the local path sets state to 1; the network path leaves state at the message's
			// default value.
			message.setState((byte) 1);
			try {
				ThemeDetailMessageAction.getInstance().doAction(message);
			} catch (NoInitDoActionException e) {
				e.printStackTrace();
			}
		}
	}

	public void doShowThemeDetail(IThemeDetailDo action) {
		ThemeDetailMessageAction.getInstance().setThemeDetailDoImpl(action);
	}

	public void doDeleteTheme(IDeleteThemeDo action) {
		DeleteThemeMessageAction.getInstance().setDeleteThemeDoImpl(action);
	}

	/**
	 * deleteTheme, praiseTheme and deleteReply each send the current user's id plus one target id
	 * and have no local cache step.
	 */
	public void deleteTheme(int id) {
		DeleteThemeMessage message = new DeleteThemeMessage();
		message.setUserId(user.getId());
		message.setThemeId(id);
		httpManager.sendMsg(message);
	}

	public void doPraiseTheme(IPraiseThemeDo action) {
		PraiseThemeMessageAction.getInstance().setPraiseThemeDoImpl(action);
	}

	public void praiseTheme(int id) {
		PraiseThemeMessage message = new PraiseThemeMessage();
		message.setUserId(this.user.getId());
		message.setThemeId(id);
		httpManager.sendMsg(message);
	}

	public void deleteReply(int replyId) {
		DeleteReplyItemMessage message = new DeleteReplyItemMessage();
		message.setUserId(user.getId());
		message.setReplyId(replyId);
		httpManager.sendMsg(message);
	}

	public void doDeleteReply(IDeleteReplyDo action) {
		DeleteReplyItemMessageAction.getInstance().setDeleteReplyDoImpl(action);
	}

	/**
	 * The first overload sends no version; the second is otherwise identical and adds one. Both
	 * report to the callback set by doShowRanking.
	 */
	public void showRanking(int gameId, int sceneId) {
		ShowRankingMessage showRankingMessage = new ShowRankingMessage();
		showRankingMessage.setGameId(gameId);
		showRankingMessage.setSceneId(sceneId);
		showRankingMessage.setUserId(user.getId());
		httpManager.sendMsg(showRankingMessage);
	}

	public void showRanking(int gameId, int sceneId, String version) {
		ShowRankingMessage showRankingMessage = new ShowRankingMessage();
		showRankingMessage.setGameId(gameId);
		showRankingMessage.setSceneId(sceneId);
		showRankingMessage.setUserId(user.getId());
		showRankingMessage.setVersion(version);
		httpManager.sendMsg(showRankingMessage);
	}

	public void doShowRanking(IShowRankingDo action) {
		ShowRankingMessageAction.getInstance().setShowRankingDoImpl(action);
	}

	/**
	 * The plain overload sends no subId; the four-argument overload below adds one for scores that
	 * are split across two submissions.
	 */
	public void sumitGamePoint(int gameId, int sceneId, int point) {
		SumitGamePointMessage sumitGamePointMessage = new SumitGamePointMessage();
		sumitGamePointMessage.setUserId(user.getId());
		sumitGamePointMessage.setGameId(gameId);
		sumitGamePointMessage.setSceneId(sceneId);
		sumitGamePointMessage.setPoint(point);
		httpManager.sendMsg(sumitGamePointMessage);
	}

	/*
	 * 提交游戏积分
	 *@param subId
	 * 当分数数要分两次提交的时候，利用subId进行判断是否为同一局的数据
	 */
	public void sumitGamePoint(int gameId, int sceneId, int subId, int point) {
		SumitGamePointMessage sumitGamePointMessage = new SumitGamePointMessage();
		sumitGamePointMessage.setUserId(user.getId());
		sumitGamePointMessage.setGameId(gameId);
		sumitGamePointMessage.setSceneId(sceneId);
		sumitGamePointMessage.setPoint(point);
		sumitGamePointMessage.setSubId(subId);
		httpManager.sendMsg(sumitGamePointMessage);
	}
	/**
	 * Fills b1, b2 and b3 instead of point. The parameter order puts sceneId before gameId, the
	 * reverse of the other submit overloads, so swapped arguments are not caught by the compiler.
	 */
	public void sumitCsPoint(int b1,int b2,int b3,int sceneId,int gameId){
		SumitGamePointMessage sumitGamePointMessage = new SumitGamePointMessage();
		sumitGamePointMessage.setUserId(user.getId());
		sumitGamePointMessage.setGameId(gameId);
		sumitGamePointMessage.setSceneId(sceneId);
		sumitGamePointMessage.setB1(b1);
		sumitGamePointMessage.setB2(b2);
		sumitGamePointMessage.setB3(b3);
		httpManager.sendMsg(sumitGamePointMessage);
		
	}

	/**
	 * doSumitGamePoint and doSubmitFJPoint store two separate callbacks on the same action.
	 */
	public void doSumitGamePoint(ISumitGamePointDo action) {
		SumitGamePointMessageAction.getInstance().setSumitGamePointDoImpl(action);
	}

	public void doSubmitFJPoint(ISubmitFJPointDo action) {
		SumitGamePointMessageAction.getInstance().setSubmitFJPointDoImpl(action);
	}

	/**
	 * Registers a callback for which this class has no request method.
	 */
	public void doAlter(IAlterDo action) {
		AlterMessageAction.getInstance().setAlterDoImpl(action);
	}

	/**
	 * Only the current user's id is sent.
	 */
	public void lottery() {
		LotteryMessage lotteryMessage = new LotteryMessage();
		lotteryMessage.setUserId(user.getId());
		httpManager.sendMsg(lotteryMessage);
	}

	public void doLottery(ILotteryDo action) {
		LotteryMessageAction.getInstance().setLotteryDoImpl(action);
	}

	// 下载资源(文件，音乐)
	public boolean downloadResources(int gameId, String fileSavePath) {

		// Unlike the other requests this one goes through httpManager.downloadResources and
		// returns its boolean result directly to the caller.
		DownloadResourcesMessage downloadResourcesMessage = new DownloadResourcesMessage();
		int fileSize = 0;
		// Reports how many bytes already exist at the save path, or 0 when there is no file there.
		File file = new File(fileSavePath);
		if (file.exists()) {
			// The cast wraps for files of 2 GiB or more; for example a length of 3,000,000,000
			// bytes becomes -1,294,967,296.
			fileSize = (int) file.length();
		}
		downloadResourcesMessage.setGameId(gameId);
		downloadResourcesMessage.setFileSize(fileSize);
		downloadResourcesMessage.setFilePath(fileSavePath);
		return httpManager.downloadResources(downloadResourcesMessage);
	}

	public void doDownloadResources(IDownloadReourcesDo action) {
		DownloadResourcesMessageAction.getInstance().setDownloadReourcesDo(action);
	}

	// 请求更新游戏
	public void updateApk(int gameId, int currVersion) {

		// Sends the installed version number together with the game id and has no local version
		// check.
		UpdateApkMessage updateApkMessage = new UpdateApkMessage();
		updateApkMessage.setGameId(gameId);
		updateApkMessage.setOldVersion(currVersion);
		httpManager.sendMsg(updateApkMessage);
	}

	public void doUpdateApk(IUpdateApkDo action) {
		UpdateApkMessageAction.getInstance().setUpdateApkDoImpl(action);
	}

	// 广告回调响应
	public void doReceiveAd(IReceiveAdDo action) {
		// doReceiveAd and doNotificationAd store two different callbacks on the same push-ad
		// action.
		PushAdMessageAction.getInstance().setReceiveAdDoImpl(action);
	}

	public void doNotificationAd(INotificactionAdDo action) {
		PushAdMessageAction.getInstance().setNotificactionAdDoImpl(action);
	}

	// 请求广告
	public void requestAd(int gameId, String mac, int type, int channelCode) {
		// Identified by mac rather than by user, so it can be sent before login.
		PushAdMessage pushAdMessage = new PushAdMessage();
		pushAdMessage.setGameId(gameId);
		pushAdMessage.setMac(mac);
		pushAdMessage.setType(type);
		pushAdMessage.setChannel(channelCode);
		httpManager.sendMsg(pushAdMessage);
	}

	/**
	 * Click reports come in two forms of the same message: this one with mac and ad type 0,
	 * clickAlterAd with the current user's id and ad type 1.
	 */
	public void clickAd(int adId, String mac) {
		ClickAdMessage clickAdMessage = new ClickAdMessage();
		clickAdMessage.setMac(mac);
		clickAdMessage.setAdId(adId);
		clickAdMessage.setAdType(0);
		httpManager.sendMsg(clickAdMessage);
	}

	/**
	 * Needs setUser first because it reads the current user's id, unlike clickAd, which uses a
	 * mac.
	 */
	public void clickAlterAd(int adId) {
		ClickAdMessage clickAdMessage = new ClickAdMessage();
		clickAdMessage.setUserId(user.getId());
		clickAdMessage.setAdId(adId);
		clickAdMessage.setAdType(1);
		httpManager.sendMsg(clickAdMessage);
	}

	// 获取游戏资源文件下载地址 （游戏入口地址）
	public void getDownloadURL(int gameId) {
		// Sends only the game id; the returned address goes to the callback registered through
		// doGetDownloadURL.
		URLDownloadMessage urlDownloadMessage = new URLDownloadMessage();
		urlDownloadMessage.setGameId(gameId);
		httpManager.sendMsg(urlDownloadMessage);
	}

	public void doGetDownloadURL(IURLDownload action) {
		URLDownloadMessageAction.getInstance().setuRLDownloadImpl(action);
	}

	// 获取游戏信息
	public void getGameInfo() {
		// An empty request for which this class has no do* registration.
		GameInfoMessage gameInfoMessage = new GameInfoMessage();
		httpManager.sendMsg(gameInfoMessage);
	}

	// 系统提示信息
	public void doSystemInfo(ISystemInfoDo action) {
		SystemMessageAction.getInstance().setSystemInfoDoImpl(action);
	}

	// 系统提示信息列表
	public void getSystemInfoList() {
		// Cache-or-fetch keyed on SystemInfoManager.isInit(); a NoInitDoActionException from the
		// local path is printed and not rethrown.
		SystemInfoListMessage systemInfoListMessage = new SystemInfoListMessage();
		if (SystemInfoManager.getInstance().isInit()) {
			try {
				SystemInfoListMessageAction.getInstance().doAction(systemInfoListMessage);
			} catch (NoInitDoActionException e) {
				e.printStackTrace();
			}
		} else {
			// As in getMyGroup, the user id is attached only when the request actually goes to the
			// server.
			systemInfoListMessage.setUserId(user.getId());
			httpManager.sendMsg(systemInfoListMessage);
		}
	}

	public void doSystemInfoList(ISystemInfoListDo action) {
		SystemInfoListMessageAction.getInstance().setSystemInfoListDoImpl(action);
	}

	// 掉线提示
	public void doNetWorkError(INetworkErrorDo action) {
		// Network-failure reports go to this callback.
		NetworkErrorMessageAction.getInstance().setiNetworkErrorDoImpl(action);
	}

	/**
	 * Sends activity and game ids only; whether the activity is enabled comes back through the
	 * callback set by doCheckActivitySwitch.
	 */
	public void checkActivitySwitch(int gameId, int activityId) {
		GetActivitySwitchMessage getActivitySwitch = new GetActivitySwitchMessage();
		getActivitySwitch.setActivityId(activityId);
		getActivitySwitch.setGameId(gameId);
		httpManager.sendMsg(getActivitySwitch);
	}

	public void doCheckActivitySwitch(IActivitySwitchDo action) {
		GetActivitySwitchMessageAction.getInstance().setActivitySwitchDoImpl(action);
	}

	public void doSignUp(ISignUpDo action) {
		SignUpMessageAction.getInstance().setSignUpDoImpl(action);
	}

	/**
	 * Registration by mac and game id; the overload below adds a version and is otherwise
	 * identical.
	 */
	public void signUp(String mac, int gameId) {
		SignUpMessage signUpMessage = new SignUpMessage();
		signUpMessage.setMac(mac);
		signUpMessage.setGameId(gameId);
		httpManager.sendMsg(signUpMessage);
	}

	public void signUp(String mac, int gameId, String version) {
		SignUpMessage signUpMessage = new SignUpMessage();
		signUpMessage.setMac(mac);
		signUpMessage.setGameId(gameId);
		signUpMessage.setVersion(version);
		httpManager.sendMsg(signUpMessage);
	}

	/**
	 * A fire-and-forget log upload with no matching callback registration in this class.
	 */
	public void logAction(String type, String version, String log) {
		LogActionMessage logActionMessage = new LogActionMessage();
		logActionMessage.setType(type);
		logActionMessage.setLog(log);
		logActionMessage.setVersion(version);
		httpManager.sendMsg(logActionMessage);
	}

	/*
	 * 获取游戏活动信息
	 */
	public void getActivityList(String mac, int gameId) {
		// Identified by mac and game id, not by the current user.
		GameActivityMessage activityMessage = new GameActivityMessage();
		activityMessage.setGameId(gameId);
		activityMessage.setMac(mac);
		httpManager.sendMsg(activityMessage);
	}

	public void doGameActivity(IGameActivityDo action) {
		GameActivityMessageAction.getInstance().setGameActivityDoImpl(action);
	}

	/*
	 * 获取游戏任务列表
	 */
	public void getTaskList(String mac, int gameId, int level, int taskId, int type) {
		// All five values are forwarded as given; this method does not combine or check them.
		TaskMessage taskMessage = new TaskMessage();
		taskMessage.setGameId(gameId);
		taskMessage.setMac(mac);
		taskMessage.setLevel(level);
		taskMessage.setTaskId(taskId);
		taskMessage.setType(type);
		httpManager.sendMsg(taskMessage);
	}

	public void doTaskList(ITaskListDo action) {
		TaskMessageAction.getInstance().setTaskDo(action);
	}

	/**
	 * Sends game, scene and version without the current user's id.
	 */
	public void getCyberGame(int gameId, int sceneId, String version) {
		CyberMessage cyberMessage = new CyberMessage();
		cyberMessage.setGameId(gameId);
		cyberMessage.setSceneId(sceneId);
		cyberMessage.setVersion(version);
		httpManager.sendMsg(cyberMessage);
	}

	public void doCyberGame(ICyberDo action) {
		CyberMessageAction.getInstance().setCyberDoImpl(action);
	}
	
	/**
	 * An empty request; the reply goes to the callback set by doServerTime.
	 */
	public void getServerTime(){
		ServerTimeMessage serverTimeMessage = new ServerTimeMessage();
		httpManager.sendMsg(serverTimeMessage);
	}
	
	public void doServerTime(IServerTimeDo action){
		ServerTimeMessageAction.getInstance().setDoImpl(action);
	}

	public void getFishGiftList() {
		// The three fish requests share one message type and differ by type 1, 2 or 3. Each type
		// has its own callback slot, filled by doFishGiftList, doSubmitFishGift and doKeFuMessage
		// respectively.
		FishMessage message = new FishMessage();
		message.setType(1);
		httpManager.sendMsg(message);
	}

	public void doFishGiftList(IFishGiftList action) {
		FishMessageAction.getInstance().setDoAction1(action);
	}

	public void submitFishGift(int giftId, int proofNum) {
		// Type 2 carries the chosen gift id and proof number.
		FishMessage message = new FishMessage();
		message.setType(2);
		message.setGift(giftId);
		message.setProofNum(proofNum);
		httpManager.sendMsg(message);
	}

	public void doSubmitFishGift(ISubmitFishGift action) {
		FishMessageAction.getInstance().setDoAction2(action);
	}


	public void leaveMessage(String msg) {
		// Type 3 places the free text in the giftInfo field instead of a field of its own.
		FishMessage message = new FishMessage();
		message.setType(3);
		message.setGiftInfo(msg);
		httpManager.sendMsg(message);
	}


	public void doKeFuMessage(IKefuMessage action) {
		FishMessageAction.getInstance().setDoAction3(action);
	}
	

	public void getAllActivityList(String mac, String channel, int gameId, String gameVersion) {
		GameActivityHolidayMessage msg = new GameActivityHolidayMessage();
		msg.setMac(mac);
		// A null channel is sent as an empty string; submitPhoneInfo and the other channel-taking
		// methods pass null through unchanged.
		msg.setChannel(channel == null ? "" : channel);
		msg.setGameId(gameId);
		msg.setGameVersion(gameVersion);
		httpManager.sendMsg(msg);
	}

	public void doAllActivityList(GameActivityHolidayDo action) {
		GameActivityHolidayMessageAction.getInstance().setGameActivityHolidayDoImpl(action);
	}
	
	/**
	 * Identified by mac and game id with no current-user id; all values are copied unchanged.
	 */
	public void submitPhoneInfo(String phone,String mac,int gameId,String channel){
		GameActivityPhoneMessage msg = new GameActivityPhoneMessage();
		msg.setMac(mac);
		msg.setGameId(gameId);
		msg.setChannel(channel);
		msg.setPhone(phone);
		httpManager.sendMsg(msg);
	}
	
	public void doSubmitPhoneInfo(GameActivityPhoneDo action){
		GameActivityPhoneMessageAction.getInstance().setGameActivityPhoneDoImpl(action);
	}
	/**
	 * Requires setUser first, because the current user's id is attached to the submitted stats.
	 */
	public void getRivalList(int headShot, int hitRate, int combat , int gunsId , int channelId){
		CsRankingMessage msg = new CsRankingMessage();
		msg.setUserId(user.getId());
		msg.setHeadShot(headShot);
		msg.setHitRate(hitRate);
		msg.setCombat(combat);
		msg.setGunsId(gunsId);
		msg.setChannelId(channelId);
		httpManager.sendMsg(msg);
	}
	public void doRivalList(ICsRivalListDo doAction){
		CsRankingMessageAction.getInstance().setDoAction(doAction);
	}

	/**
	 * All nine values are copied straight into the message with no checks on ranges or
	 * relationships between them.
	 */
	public void submitCsPvp(int headShot,int hitRate,int combat,int gunsId,int rivalId,int rivalPlace,int regionId,int pvpResults,int channelId){
		CsPvpMessage msg = new CsPvpMessage();
		msg.setUserId(user.getId());
		msg.setHeadShot(headShot);
		msg.setHitRate(hitRate);
		msg.setCombat(combat);
		msg.setGunsId(gunsId);
		msg.setRivalId(rivalId);
		msg.setRivalPlace(rivalPlace);
		msg.setRegionId(regionId);
		msg.setPvpResults(pvpResults);
		msg.setChannelId(channelId);
		httpManager.sendMsg(msg);
	}

	public void doCsPvpSubmit(ICsPvpDo doAction){
		CsPvpMessageAction.getInstance().setDoAction(doAction);
	}
	
	
	/**
	 * Sends the current user with region and channel; the matching callback is stored through
	 * CsRewardMessageAction.getAction() rather than getInstance().
	 */
	public void csReward(int regionId,int channelId){
		CsRewardMessage msg = new CsRewardMessage();
		msg.setUserId(user.getId());
		msg.setRegionId(regionId);
		msg.setChannelId(channelId);
		httpManager.sendMsg(msg);
	}
	public void doCsReward(ICsRewardDo doAction){
		CsRewardMessageAction.getAction().setDoAction(doAction);
	}
	
	/**
	 * The code is sent together with device, game, version and channel; it is not checked locally
	 * before sending.
	 */
	public void exchangeCode(String mac ,int gameId ,String gameVersion ,String channel,String code){
		ExchangeMessage msg = new ExchangeMessage();
		msg.setCode(code);
		msg.setMac(mac);
		msg.setGameId(gameId);
		msg.setGameVersion(gameVersion);
		msg.setChannel(channel);
		httpManager.sendMsg(msg);
	}
	
	public void doExchangeCode(IExchangeDo doAction){
		ExchangeMessageAction.getInstance().setDoAction(doAction);
	}
	/**
	 * Passes the prop array reference straight to the message.
	 */
	public void regularUpdateSx(String mac ,int gameId,String gameVersion,String channel,int physical ,int gold,int[] prop ,int pebbel ){
		SXRegularUpMessage msg = new SXRegularUpMessage();
		msg.setMac(mac);
		msg.setGameId(gameId);
		msg.setGameVersion(gameVersion);
		msg.setChannel(channel);
		msg.setPhysical(physical);
		msg.setGold(gold);
		msg.setProp(prop);
		msg.setPebbel(pebbel);
		httpManager.sendMsg(msg);
	}
	public void doRegularUpdateSx(SXRegularUpMessageDo sanXiaoMessageDo){
		SXRegularUpMessageAction.getInstance().setSanXiaoMessageDaoImpl(sanXiaoMessageDo);
	}
	/**
	 * Passes the stars array straight to the message along with the same device and game fields as
	 * regularUpdateSx.
	 */
	public void smitImpInfoSx(String mac ,int gameId,String gameVersion,String channel,int[] stars ){
		SXSmitImpInfoMessage msg = new SXSmitImpInfoMessage();
		msg.setMac(mac);
		msg.setGameId(gameId);
		msg.setGameVersion(gameVersion);
		msg.setChannel(channel);
		msg.setStars(stars);
		httpManager.sendMsg(msg);
	}
	
	public void doSmitImpInfoSx(SXSmitImpInfoMessageDo sanXiaoMessageDo){
		SXSmitImpInfoMessageAction.getInstance().setSanXiaoMessageDaoImpl(sanXiaoMessageDo);
	}
	
	/**
	 * Sends only the identifying fields; the reply goes to the callback set by doGetAllInfoSx.
	 */
	public void getAllInfoSx(String mac ,int gameId,String gameVersion,String channel){
		SXGetAllInfoMessage msg = new SXGetAllInfoMessage();
		msg.setMac(mac);
		msg.setGameId(gameId);
		msg.setGameVersion(gameVersion);
		msg.setChannel(channel);
		httpManager.sendMsg(msg);
	}
	public void doGetAllInfoSx(SXGetAllInfoMessageDo sanXiaoMessageDo){
		SXGetAllInfoMessageAction.getInstance().setSanXiaoMessageDaoImpl(sanXiaoMessageDo);
	}
	
	/**
	 * Sends the current user's id with the damage value exactly as given.
	 */
	public void getCsFriedNianTop(int channelId,int damage){
		FriedNianMessage msg = new FriedNianMessage();
		msg.setUserId(user.getId());
		msg.setChannelId(channelId);
		msg.setDamageValue(damage);
		httpManager.sendMsg(msg);
	}
	
	public void doFriedNian(ICsFriedNianDo action){
		FriedNianMessageAction.getInstance().setDoAction(action);
	}
	
}
