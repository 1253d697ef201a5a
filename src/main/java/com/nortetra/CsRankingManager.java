/*
 * Keeps one shared GameClient behind a lazily created singleton. getInstance starts the client,
 * points it at the server URL and calls initAction, which registers a handler for each kind of
 * server reply. The public methods forward requests, adding GAME_ID or CHANNEL_ID where the client
 * needs them, and the replies come back through those handlers. The handlers print the data, fill
 * activityMap or pass it on to d, i, an and ay. Call getInstance before any instance method,
 * because client is static and only set there.
 */
package com.nortetra;

import com.nortetra.doAction.activity.GameActivityHolidayDo;
import com.nortetra.doAction.activity.GameActivityPhoneDo;
import com.nortetra.doAction.cs.ICsFriedNianDo;
import com.nortetra.doAction.cs.ICsPvpDo;
import com.nortetra.doAction.cs.ICsRewardDo;
import com.nortetra.doAction.cs.ICsRivalListDo;
import com.nortetra.doAction.ranking.ISubmitFJPointDo;
import com.nortetra.doAction.ranking.IShowRankingDo;
import com.nortetra.doAction.system.INetworkErrorDo;
import com.nortetra.doAction.user.ICompleteInfoDo;
import com.nortetra.doAction.user.IDroppedDo;
import com.nortetra.doAction.user.ILoginMacDo;
import com.nortetra.pojo.User;
import com.nortetra.pojo.UserGamePoint;
import com.nortetra.pojo.activity.GameActivity;
import com.nortetra.pojo.cs.CsPlayInfo;
import com.nortetra.pojo.cs.FriedNian;
import com.jallatro.pay.util.PubUtils;
import com.jallatro.riskSnipe.MainActivity;
import com.jallatro.tools.a_2;
import com.jallatro.u.d.d;
import com.jallatro.u.e.an;
import com.jallatro.u.f.i;
import com.jallatro.u.g.ay;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CsRankingManager {
	/**
	 * Null until the first getInstance call, which creates it once and returns it after that.
	 */
	private static CsRankingManager instance = null;
	private static final String URL = "https://game-server.example:86/client/index.jsp";
	/**
	 * Static and shared by every instance method, so it is null until getInstance has run.
	 */
	static GameClient client;
	/**
	 * Maps each GameActivity's getType() to that activity, rebuilt from scratch on every
	 * activity-list reply.
	 */
	HashMap activityMap = new HashMap();
	/**
	 * Activity type codes that callers can pass to getGameActivity as keys.
	 */
	public static final int ACTIVITY_EVENT = 10;
	public static final int ACTIVITY_RANK_GAME = 12;
	public static final int ACTIVITY_RANK_PK = 14;
	public static final int ACTIVITY_CHRISTMAS = 22;
	public static final int ACTIVITY_FRIENIAN = 25;
	public static final int ACTIVITY_DAYEVENT = 30;//满一定点数送元宝的活动
	public static final int ACTIVITY_BUYCONFIRM = 37;
	public static final int ACTIVITY_RECOMMENDCONF = 35;
	public static final int ACTIVITY_RECHARGEEVENT = 33;//充值回馈活动
	public static final int ACTIVITY_RECHARGE_RANK= 23;//充值排行活动

	

	public static final int PAY_PARAM = 24;//支付接口获取的参数类型

	
	public static final int GAME_ID = 301;
	/**
	 * Time in milliseconds of the last reward request getReward sent; starting at 0 lets the first
	 * call through.
	 */
	private long reward_time = 0;
	/**
	 * Read at each request rather than copied, so setChannelID affects every call made after it.
	 */
	private static int CHANNEL_ID = 33;

	public static int getChannelID() {
		return CHANNEL_ID;
	}

	/**
	 * The client is started and its URL set before initAction, because initAction registers its
	 * handlers on that client.
	 */
	public static CsRankingManager getInstance() {
		if (instance == null) {
			instance = new CsRankingManager();
			client = GameClient.getInstance().run();
			client.setURL(URL);
			instance.initAction();

		}

		return instance;
	}

	/**
	 * A manual run that logs in a test account and asks for rivals, sleeping a second after each
	 * step so replies can print.
	 */
	public static void main(String[] args) throws InterruptedException {
		CsRankingManager rankingManager = getInstance();
		rankingManager.initAction();
		rankingManager.loginGame("test2", "i9100");
		Thread.sleep(1000);
		rankingManager.getRivalList(80, 80, 2000, 1);
		Thread.sleep(1000);

	}

	public static void setChannelID(int channelID) {
		CHANNEL_ID = channelID;
	}

	/**
	 * 更换昵称
	 * 
	 * @param nickName
	 */
	public void changeNickName(String nickName) {
		// Only the nickname varies; 0, 18 and the empty strings are fixed, and the reply reaches
		// the ICompleteInfoDo handler.
		client.completeInfo(nickName, 0, 18, "", "");
	}

	/**
	 * Empty; the ranking handler calls it with a null point after each ranking reply.
	 */
	public void doRanking(String accountName, UserGamePoint point,
			List activityPointMatch) {

	}

	/**
	 * 取得活动的配置
	 * 
	 * @param userName
	 * @param type
	 * @param man
	 * @param woman
	 */
	public void getAllActivityList(String userName, int type, String man,
			String woman) {
		// The client receives userName, man, type and an empty string; woman is not passed on.
		client.getAllActivityList(userName, man, type, "");
	}

	public void getFriedTop(int type) {
		// Uses the same client call as submitFried, with the second argument fixed at 0.
		client.getCsFriedNianTop(type, 0);

	}

	public GameActivity getGameActivity(int type) {
		// Returns null until an activity list containing this type has arrived.
		return (GameActivity) activityMap.get(type);
	}

	/**
	 * 领取省份与全国排名奖励
	 * 
	 * @param type
	 *            1,2,3省份，全国，活动期间总点数
	 */
	public void getReward(int type) {
		// Drops calls within 5 seconds of the last one sent: with reward_time 10000, a call at
		// 14000 is ignored silently and one at 15001 is sent.
		if (System.currentTimeMillis() - reward_time > 5000) {
			reward_time = System.currentTimeMillis();
			client.csReward(type, CHANNEL_ID);
		}

	}

	/**
	 * 获得对手列表，同时返回相关排名信息
	 * 
	 * @param myRegion
	 *            代表自己的省级地区码
	 * @param myRank
	 *            代表自己的全国排名
	 * @param point
	 * @param page
	 *            显示多少页的对手
	 */
	public void getRivalList(int myRegion, int myRank, int point, int page) {
		client.getRivalList(myRegion, myRank, point, page, CHANNEL_ID);
	}

	public User getUser() {
		return client.getUser();
	}

	/**
	 * Each client.doX call registers the anonymous handler for one reply type; getInstance already
	 * calls this once.
	 */
	public void initAction() {
		client.doLoginMac(new ILoginMacDo() {
			public void doLoginMac(long loginTime) {
				// A loginTime of -1 marks a failed login. On success the game id is set on the
				// user before it is read and printed.
				if (loginTime != -1) {
					client.getUser().setGameId(GAME_ID);
					User user = client.getUser();
					Date date = new Date(loginTime);
					System.out.println(date + "登陆成功");
					System.out.println(user.toString());
					d.a().c();
					i.a().h();
					an.a();
					an.d();
				} else {
					d.a().d();
					i.a().i();
					an.a().e();
				}
			}
		});
		// 分点提交返回的结果
		client.doSubmitFJPoint(new ISubmitFJPointDo() {
			public void doFJPoint(String point) {
				try {
					// Expects the first '#'-separated field to hold three ':'-separated ints, e.g.
					// "120:45:7#x" gives 120, 45, 7. Null, short or non-numeric input throws, and
					// the empty catch means d gets nothing.
					String[] parts = point.split("#");
					String[] points = parts[0].split(":");
					int firstPoint = Integer.parseInt(points[0]);
					int secondPoint = Integer.parseInt(points[1]);
					int thirdPoint = Integer.parseInt(points[2]);
					System.out.println(point);
					d.a().a(firstPoint, secondPoint, thirdPoint);
				} catch (Exception ex) {
				}
			}
		});

		// 显示排行
		client.doShowRanking(new IShowRankingDo() {
			public void doShowRanking(String name, List points) {
				try {
					// d is told before the list is printed. A null list or a non-UserGamePoint
					// element throws, skipping the rest, including doRanking, without notice.
					d.a().a(name, points);
					Iterator iter = points.iterator();
					while (iter.hasNext()) {
						UserGamePoint point = (UserGamePoint) iter.next();
						System.out.println("争霸赛排行:" + point.toString());
					}

					doRanking(name, null, points);
				} catch (Exception ex) {
				}

			}
		});

		client.doCompleteInfo(new ICompleteInfoDo() {

			public void doCompleteInfo(int result) {
				// Only result 1 counts as a nickname change; any other value sends d and i to
				// their failure calls.
				if (result == 1) {
					System.out.println("改变成---");
					System.out.println(client.getUser().getNickname());
				}

				if (result == 1) {

					d.a().b(client.getUser().getNickname());
					i.a().a(client.getUser().getNickname());

				} else {
					d.a().h();
					i.a().k();
				}
			}
		});

		client.doRivalList(new ICsRivalListDo() {

			public void doRivalList(int result, CsPlayInfo myInfo,
					List provinceRivals, List nationalRivals,
					String provinceRankReward,
					String provinceYesterdayChampion,
					String nationalRankReward,
					String nationalYesterdayChampion) {
				// Replies with any result other than 1 are ignored.
				if (result == 1) {
					System.out.println("我的信息:" + myInfo.toString());
					System.out.println(myInfo.getRegionName() + "的对手");
					Iterator iter = provinceRivals.iterator();
					while (iter.hasNext()) {
						CsPlayInfo info = (CsPlayInfo) iter.next();
						System.out.println(info.toString());
					}
					System.out.println("国家的对手");
					iter = nationalRivals.iterator();
					while (iter.hasNext()) {
						CsPlayInfo info = (CsPlayInfo) iter.next();
						System.out.println(info.toString());
					}
					System.out.println("省份排名奖励:" + provinceRankReward);
					System.out.println("省份昨日冠军:" + provinceYesterdayChampion);
					System.out.println("国家排名奖励:" + nationalRankReward);
					System.out.println("国家昨日冠军:" + nationalYesterdayChampion);
					i.a().a(myInfo);

					i.a().a(nationalRivals);
					i.a().b(provinceRivals);

					i.a().b(nationalRankReward, provinceRankReward);
					i.a().a(nationalYesterdayChampion, provinceYesterdayChampion);

					// Runs only after every rival, reward and champion value has been handed to i.
					i.a().q();

				}

			}
		});

		client.doCsPvpSubmit(new ICsPvpDo() {

			public void doCsPvp(int result) {
				System.out.println("提交结果：" + result);

			}
		});

		client.doCsReward(new ICsRewardDo() {

			public void doCsReward(String reward, int ranking) {
				System.out.println(reward + " " + ranking);
				// A non-negative ranking is forwarded; a negative one means the reward string is
				// passed on instead.
				if (ranking >= 0) {
					i.a().c(ranking);
				} else {
					i.a().b(reward);
				}

			}
		});
		//提交手机号码回调
		client.doSubmitPhoneInfo(new GameActivityPhoneDo() {
			public void doSumitPhone(String msg) {
				System.out.println("msg-----" + msg);

				ay.a().c();
				// The message is stored in a_2.ac before com.jallatro.l.a_2.a(305) runs.
				a_2.ac = msg;
				com.jallatro.l.a_2.a(305);

			}
		});

		client.doNetWorkError(new INetworkErrorDo() {

			public void doNetworkError(int code) {
				// Code 3 is ignored and code 2 makes the same calls as a failed login; all other
				// codes are ignored.
				if (code == 3) {

				} else if (code == 2) {
					d.a().d();
					i.a().i();
				}
			}
		});

		client.doDropped(new IDroppedDo() {

			// A dropped connection triggers no action here.
			public void doDropped() {

			}
		});

		client.doAllActivityList(new GameActivityHolidayDo() {

			public void doGameActities(List activities) {
				// Clearing first removes activities missing from the new list; if two share a
				// type, the later one wins.
				activityMap.clear();
				Iterator iter = activities.iterator();
				while (iter.hasNext()) {
					GameActivity activity = (GameActivity) iter.next();
					activityMap.put(activity.getType(), activity);
					System.out.println(activity.toString());
				}
				d.a().e();

			}
		});

		client.doFriedNian(new ICsFriedNianDo() {

			public void doRanking(int type, List friends) {
				Iterator iter = friends.iterator();
				while (iter.hasNext()) {
					FriedNian friedNian = (FriedNian) iter.next();
					System.out.println(friedNian.toString());
				}

				an.a().a(friends, type);

			}
		});

	}

	/**
	 * Login is judged only by whether the client holds a user, not by any stored flag.
	 */
	public boolean isLoginSuc() {
		return client.getUser() != null;
	}

	/**
	 * 登录
	 * 
	 * @param userName
	 */
	public void loginGame(String userName, String userPassword) {
		// While a user is held, repeated calls send nothing.
		if (!isLoginSuc()) {
			client.loginMac(userName, GAME_ID, userPassword);
		}

	}

	public void loginOut() {
		if (client.getUser() != null) {
			System.out.println("退出---");

			client.loginOut();
		}

	}

	/**
	 * 类型，在userId中存放用户单点分、歼灭邪恶、活动点数、平均分 四种中的一种
	 * 
	 * @param type
	 *            这里服务器只处理点值3，其它的显示战神
	 */

	public void showRanking(int type) {
		client.showRanking(GAME_ID, type);

	}

	public void submitFried(int date, int type) {
		// date goes in the first argument, the slot getFriedTop fills with type.
		client.getCsFriedNianTop(date, type);
	}

	/**
	 * 提交手机号码
	 * 
	 * @param phoneNumber
	 */
	public void submitPhoneInfo(String phoneNumber) {
		// The IMEI is read through MainActivity.c_3, and the channel is sent as a string.
		client.submitPhoneInfo(phoneNumber, PubUtils.getImei(MainActivity.c_3),
				GAME_ID, CHANNEL_ID + "");

	}

	/**
	 * 
	 * @param point
	 *            本次PK赢了得到的点数
	 * @param spoint
	 *            本次PK赢了得到最大连胜点数
	 * @param winPoint
	 *            本次PK取得胜利的点数
	 * @param cloutPoint
	 *            本次PK取得权势值点数
	 */
	public void submitPoint(int point, int spoint, int winPoint, int cloutPoint) {
		// GAME_ID is appended after the four PK values, in the order given.
		client.sumitCsPoint(point, spoint, winPoint, cloutPoint, GAME_ID);
	}

	/**
	 * 
	 * @param date
	 * @param result
	 *            1是胜利，0是平局，2是失败
	 * @param avgGrade
	 *            自己的平均分
	 * @param avgLost
	 *            自己的平均失败
	 * @param avgExploits
	 *            自己的平均功绩
	 * @param avgWinPoint
	 *            自己的平均胜利起取点
	 * @param paramType
	 *            1是单点，2是活动，3是预留，4是预留，6是消息
	 * @param pool
	 *            对方的boss级别
	 */

	public void submitPvp(int date, int result, int avgGrade, int avgLost,
			int avgExploits, int avgWinPoint, int paramType, int pool) {
		// CHANNEL_ID is appended after pool, so the server gets all eight values plus the channel.
		client.submitCsPvp(date, result, avgGrade, avgLost, avgExploits,
				avgWinPoint, paramType, pool, CHANNEL_ID);
	}

}
