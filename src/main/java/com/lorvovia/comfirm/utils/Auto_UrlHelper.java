/*
 * Builds server URLs by string concatenation from fixed host, port and path constants.
 * GetServerIpAddr gives scheme, host and port, and GetServerIpAddrAndPath wraps the path in
 * separators. Every other method appends its own suffix to that base, without encoding.
 */
package com.lorvovia.comfirm.utils;

import java.io.File;

public class Auto_UrlHelper {

	/**
	 * 服务器 地址
	 */
	private final static String host = "community.example";

	/**
	 * 服务器 端口
	 */
	private final static String port = "80";
	/**
	 * 服务器 路径
	 * 
	 */
	private final static String path = "GameServer";
	/**
	 * IP地址
	 * 
	 * @return
	 */
	static public String GetServerIpAddr() {
		return "http://" + host + ":" + port;
	}
	/**
	 * 地址和路径
	 * @return
	 */
	static public String GetServerIpAddrAndPath(){
		return GetServerIpAddr()+File.separator+path+File.separator;
	}
	/**
	 * 服务器地址
	 * 
	 * @return
	 */
	static public String GetServerUrl() {
		return GetServerIpAddrAndPath() + "client/index.jsp";
	}
	/**
	 * 头像地址
	 * @param filename
	 * @return
	 */
	static public String GetHeadUrl(String filename) {
		return GetServerIpAddrAndPath()+ "imagehead/" + filename;
	}
	/**
	 * 上传地址
	 * @return
	 */
	static public String GetUploadSrvUrl() {
		return GetServerIpAddrAndPath()+ "androidUpload";
	}
	/**
	 * paramStr is appended verbatim after "androidUpload", so it must bring its own "?" or "/"
	 * prefix.
	 */
	static public String GetUploadSrvUrl(String paramStr) {
		return GetServerIpAddrAndPath()+ "androidUpload"+paramStr;
	}
	/**
	 * 游戏的详情页面地址
	 * @param gameid
	 * @return
	 */
	static public String GetGameDetailUrl(long gameid){
		return GetServerIpAddrAndPath()+"android_post/games_detail.jsp?gameid="+gameid;
	}
}
