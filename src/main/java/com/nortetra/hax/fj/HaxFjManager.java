/*
 * Wraps the HaxFj singleton in static helper methods. Each game action first registers a callback
 * object on HaxFj.getInstance() and then calls the matching request on the same instance. Most
 * callbacks here have empty bodies, so their results are dropped. main shows the expected order:
 * set the URL, register the error handler, log in, wait, read the user, log out.
 */
package com.nortetra.hax.fj;

import com.nortetra.pojo.SignUpInfo;
import com.nortetra.pojo.User;
import com.nortetra.pojo.UserGamePoint;
import com.nortetra.pojo.activity.GameActivity;

import java.util.List;

public class HaxFjManager {

	/**
	 * 设置URL
	 */
	public static void setURL(String url){
		HaxFj.getInstance().setUrl(url);
	}
	
	/**
	 * 登录游戏
	 */
	public static void login(String mac,String phoneType){
		// The listener is registered before loginGame is called, the same order every helper here
		// follows before sending its request.
		HaxFj.getInstance().setiLoginGame(new ILoginGameInterface() {
			@Override
			public void doLogin(long i) {
				// Only prints the long value handed back on login. By ILoginGameInterface's
				// contract, -1 means an error.
				System.out.println("hax---"+i);
			}
		});
		HaxFj.getInstance().loginGame(mac,phoneType);
	}

	/**
	 * 提交正常分数
	 */
	public static void submitNormalPoint(int point){
		// The empty bodies from here through signUp mean the submit, ranking, rename, activity and
		// sign-up results are not acted on.
		HaxFj.getInstance().setiNormalSubmitPoint(new INormalSubmitPoint() {
			@Override
			public void doSubmitPoint(String msg) {
			}
		});
		HaxFj.getInstance().submitNormalPoint(point);
	}
	
	/**
	 * 提交赛事分数
	 */
	public static void submitMatchPoint(int matchId,int point){
		HaxFj.getInstance().setiMatchSubmitPoint(new IMatchSubmitPoint() {
			@Override
			public void doSubmitPoint(int i) {}
		});
		HaxFj.getInstance().submitMatchPoint(matchId,point);
	}
	
	/**
	 * 显示正常排行榜
	 */
	public static void showNormalRanking(){
		HaxFj.getInstance().setiShowNormalRanking(new IShowNormalRanking() {
			@Override
			public void doRanking(String countryName, 
					List<UserGamePoint> areaRanking, String areaRankingPlace, UserGamePoint areaRankingPlayer,
					List<UserGamePoint> countryRanking, String countryRankingPlace, UserGamePoint countryRankingPlayer) {}
			});
		HaxFj.getInstance().showNormalRanking();
	}
	
	/**
	 * 显示赛事排行榜
	 */
	public static void showMatchRanking(int matchId){
		HaxFj.getInstance().setiShowMatchRanking(new IShowMatchRanking() {
			@Override
			public void doRanking(String place,
					List<UserGamePoint> ranking) {}
			});
		HaxFj.getInstance().showMatchRanking(matchId);
	}

	/**
	 * 修改昵称
	 */
	public static void changeName(String name){
		HaxFj.getInstance().setiChangeName(new IChangeName() {
			@Override
			public void doChangeName(int i) {
			}
			});
		HaxFj.getInstance().changeNickName(name);
	}
	
	/**
	 * 获取正在进行的活动
	 */
	public static void getActicity(String mac){
		HaxFj.getInstance().setiGetActivity(new IGetActivity() {
			@Override
			public void doGetActivity(List<GameActivity> activitys) {
			}
			});
		HaxFj.getInstance().getActivity(mac);
	}
	
	/**
	 * 签到
	 */
	public static void signUp(String mac){
		HaxFj.getInstance().setiSignUp(new ISignUp() {
			@Override
			public void doSignUp(SignUpInfo si) {
			}
			});
		HaxFj.getInstance().signUp(mac);
	}
	
	/**
	 * 退出游戏
	 */
	public static void loginOut(){
		// Only calls HaxFj's logout and registers no callback first.
		HaxFj.getInstance().loginOut();
	}
	
	/**
	 * Only registers the network-error handler and sends no request. It must therefore be called
	 * before the requests whose failures it should report, as main does.
	 */
	public static void doNetWorkError(){
		HaxFj.getInstance().setiNetWorkError(new INetWorkError() {
			@Override
			public void doNetWorkError(int i) {
				System.err.println("---异常");
			}
		});
	}
	
	public static User getUser(){
		return HaxFj.getInstance().getUser();
	}
	
	public static void main(String[] args) throws Exception{
		setURL("http://203.0.113.10:8080/client/index.jsp");
		doNetWorkError();
		login("111","1900");
		// Waits 10,000 ms after login before reading the user. If getUser returns null at that
		// point, the toString call on the next line throws NullPointerException.
		Thread.sleep(10000);
		System.out.println(getUser().toString());
		loginOut();
	}
}
