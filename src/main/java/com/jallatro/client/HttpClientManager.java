/*
 * Sends form-encoded POSTs to the server through one shared Apache HttpClient and holds the
 * promotion lists that other classes read. Each public send or init method runs its network work
 * as a task on ThreadPoolUtils, so the caller returns at once. sendMsg and sendTgmsg save the
 * request's "params" JSON through LogDB when the post throws. initTgMsg downloads a JSON array and
 * saves each entry's icon to external storage. It puts entries with tgtype "3" in the single list
 * and all others in the general list, and then sets xzflag, which ShowDialog checks before it
 * reads the lists.
 */
package com.jallatro.client;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpClientManager {
	
	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
	private static HttpClientManager instance = new HttpClientManager();
	private static HttpResponse lastResponse = null;
	private static String urlPath = "";
	/**
	 * Entries whose tgtype is not "3". It is null until the first 200 response to initTgMsg and is
	 * replaced by a new list on each such response.
	 */
	private static List<TgGameBean> list = null;
	/**
	 * Entries whose tgtype is "3", filled the same way as list.
	 */
	private static List<TgGameBean> alonelist = null;
	/**
	 * Volatile, so a write from the pool thread is seen by UI-thread checks. Nothing in this class
	 * sets it back to false.
	 */
	public static volatile boolean xzflag = false;//用来标记初始化是否结束

	/**
	 * External storage root as a string, read once at class load; icons are written directly into
	 * it.
	 */
	public static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "";

	private HttpClientManager() {
	}

	public static HttpClientManager getInstance() {
		return instance;
	}

	/**
	 * Built on the first getHttpClient call and reused by every later request.
	 */
	private DefaultHttpClient httpClient = null;

	/**
	 * Each value becomes text through String.valueOf, so a null value is sent as "null". Example:
	 * {a=1, b="x y"} gives the UTF-8 body "a=1&b=x+y", replacing any entity already on the
	 * request.
	 */
	public void setPostParams(HttpPost httpRequest,
			Map<String, Object> postParams) throws Exception {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		Set<Map.Entry<String, Object>> entrySet = postParams.entrySet();
		for (Entry<String, Object> entry : entrySet) {
			params.add(new BasicNameValuePair(entry.getKey(), String
					.valueOf(entry.getValue())));
		}
		UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(params,
				HTTP.UTF_8);
		httpRequest.setEntity(formEntity);
	}
	public DefaultHttpClient getHttpClient() {
		if (httpClient == null) {
			HttpParams params = new BasicHttpParams();
			// Waits at most 50 s for a free pooled connection.
			ConnManagerParams.setTimeout(params, 50 * 1000);

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			// POST bodies are sent only after an Expect: 100-continue handshake.
			HttpProtocolParams.setUseExpectContinue(params, true);

			// Connect and socket-read timeouts are 50 s each.
			HttpConnectionParams.setConnectionTimeout(params, 50 * 1000);
			HttpConnectionParams.setSoTimeout(params, 50 * 1000);

			// At most 10 connections to one host and 30 in total.
			ConnManagerParams.setMaxConnectionsPerRoute(params,
					new ConnPerRouteBean(10));
			ConnManagerParams.setMaxTotalConnections(params, 30);

			// Redirects are not followed, so a 3xx reply comes back as is and fails the 200 check
			// in initTgMsg.
			HttpClientParams.setRedirecting(params, false);
			// With stale checks off, a dropped pooled connection shows up as an IOException from
			// execute, which the retry handler then judges.
			HttpConnectionParams.setStaleCheckingEnabled(params, false);
			HttpConnectionParams.setTcpNoDelay(params, true);
			HttpConnectionParams.setSocketBufferSize(params, 8096);

			// Only plain http on port 80 is registered, so the server URLs must be http.
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));

			// The thread-safe manager lets the pool tasks share this one client.
			ClientConnectionManager connManager = new ThreadSafeClientConnManager(
					params, schemeRegistry);

			httpClient = new DefaultHttpClient(connManager, params);

			HttpRequestRetryHandler myRetryHandler = new HttpRequestRetryHandler() {
				public boolean retryRequest(IOException exception,
						int executionCount, HttpContext context) {

					boolean flag = false;
					
					System.out.println("网络异常,再次尝试------");
					System.out.println("----sendMsg--" + executionCount + "---"
							+ exception.toString());
					// executionCount is 1 on the first failure. Example: a first connect timeout
					// (count 1) is retried once, and a second failure (count 2) returns false.
					if (executionCount <= 1) {
						if (exception instanceof ConnectTimeoutException) {
							flag = true;

						} else if (exception instanceof NoHttpResponseException) {// 服务器无响应

							flag = true;

						} else if (exception instanceof ClientProtocolException) {// 协议异常

							flag = true;

						} else if (exception instanceof ConnectionPoolTimeoutException) {

							flag = true;

						} else if (exception instanceof HttpHostConnectException) {// 连接异常

							flag = true;

						} else if (exception instanceof SSLHandshakeException) {// ssl证书异常

							// Certificate failures and unknown hosts are not retried, since a
							// second attempt would meet the same problem.
							flag = false;

						} else if (exception instanceof InterruptedIOException) {// 中断异常

							flag = true;

						} else if (exception instanceof UnknownHostException) {// IP异常

							flag = false;

						} else if (exception instanceof ConnectException) {// 连接不通

							flag = true;

						} else {

							// Other IOExceptions retry only when the request carries no entity.
							// Every request built here is an HttpPost, which encloses an entity,
							// so this branch does not retry them.
							HttpRequest request = (HttpRequest) context
									.getAttribute("http.request");

							boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);

							if (idempotent) {

								flag = true;

							}
						}

					}

					return flag;
				}
			};

			httpClient.setHttpRequestRetryHandler(myRetryHandler);
		}

		return httpClient;
	}
	/*
	 * postParams --参数
	 */
	public void sendMsg(final Map<String, Object> postParams) {//发送打点数
		
		final HttpClientManager httpManager = HttpClientManager.getInstance();
		// Fire-and-forget: the post runs on the pool, and the reply status is not checked, so any
		// HTTP response counts as sent.
		Runnable myRunnable = new Runnable() {
			public void run() {
				DataInputStream dis = null;
				boolean err = false;
				try {
					DefaultHttpClient httpClient = httpManager.getHttpClient();//获得httpClient
					HttpPost httpRequest = new HttpPost(MessageManager.URL);
					httpManager.setPostParams(httpRequest, postParams);//设置参数
					System.out.println("开始发送...");
					HttpResponse response = httpClient.execute(httpRequest);
					if (response.getEntity() != null) {
						// Without consuming the body, the connection would not return to the pool,
						// and the 10-per-route limit could be used up.
						response.getEntity().consumeContent();//释放连接
					}
					System.out.println("发送结束...");
				} catch (Exception e) {
					// 发送失败时把打点信息保存到本地
					try {
						// On failure the "params" value must be JSON text holding a string "lg".
						// It is split on '#', and if there are more than 20 pieces only the first
						// 20 are kept, each followed by '#'. Example: 25 pieces a…y store
						// "a#…#t#"; 20 or fewer store "lg" unchanged. Any error here is dropped
						// silently.
						JSONObject json = new JSONObject(postParams.get("params").toString());
						String info=json.getString("lg");
						String[] strinfo=info.split("#");//按#号拆分
						StringBuffer buf = new StringBuffer();
						if(strinfo.length>20){
							for(int i=0;i<20;i++){
								buf.append(strinfo[i]+"#");
							}
							LogDB.getInstance().putValue("err", buf.toString());
						}else{
							LogDB.getInstance().putValue("err", info);
						}
					} catch (Exception e1) {
					}
				}finally{
					try {
						if(err){
							dis.close();
						}
					} catch (IOException e) {
					}
				}
			}
		};
		ThreadPoolUtils.execute(myRunnable);
	}
	public void sendTgmsg(final Map<String, Object> postParams) {//发送打点数
		
		final HttpClientManager httpManager = HttpClientManager.getInstance();
		// Same flow as sendMsg, but it posts to SENDTGURL. On failure it stores the whole "params"
		// JSON, re-serialized and not cut short, under "errmsg".
		Runnable myRunnable = new Runnable() {
			public void run() {
				DataInputStream dis = null;
				boolean err = false;
				try {
					DefaultHttpClient httpClient = httpManager.getHttpClient();//获得httpClient
					HttpPost httpRequest = new HttpPost(MessageManager.SENDTGURL);
					httpManager.setPostParams(httpRequest, postParams);//设置参数
					System.out.println("开始发送...");
					HttpResponse response = httpClient.execute(httpRequest);
					if (response.getEntity() != null) {
						response.getEntity().consumeContent();//释放连接
					}
					System.out.println("发送结束...");
				} catch (Exception e) {
					try {
						System.out.println("出现异常，把错误信息保存到客户端");
						JSONObject json = new JSONObject(postParams.get("params").toString());
						LogDB.getInstance().putValue("errmsg", json.toString());//把错误的信息保存到本地。
					} catch (Exception e1) {
					}
				}finally{
					try {
						if(err){
							dis.close();
						}
					} catch (IOException e) {
					}
				}
			}
		};
		ThreadPoolUtils.execute(myRunnable);
	}
	
	
	
	
	/**
	 * 游戏启动初始化推广消息
	 * @param postParams
	 */

	public void initTgMsg(final Map<String, Object> postParams) {
		final HttpClientManager httpManager = HttpClientManager.getInstance();
		// Loads the promotion lists once the game starts.
		Runnable myRunnable = new Runnable() {
			public void run() {
				DataInputStream dis = null;
				boolean err = false;
				InputStream inputStream = null;
				
				try {
					dis = null;
					DefaultHttpClient httpClient = httpManager.getHttpClient();//获得httpClient
					HttpPost httpRequest = new HttpPost(
							MessageManager.TGURL);
					httpManager.setPostParams(httpRequest, postParams);//设置参数
					
					HttpResponse httpResponse = httpClient.execute(httpRequest);
					// Only a 200 reply is parsed. Any other status prints the same message and
					// leaves the lists and xzflag unchanged.
					if (httpResponse != null&&httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK) {
						inputStream = httpResponse.getEntity().getContent();
						String msg = ProperUtil.changeInputStream(inputStream,"utf-8");
						// The fresh lists are visible through the getters before parsing starts. A
						// failure partway leaves them holding the entries added so far, and xzflag
						// keeps its old value.
						list = new ArrayList<TgGameBean>();
						alonelist = new ArrayList<TgGameBean>();
						// The body must be a top-level JSON array; anything else throws and ends
						// in the outer catch.
						JSONArray array = new JSONArray(msg);
						if(getList()!=null&&getList().size()>0){
							getList().clear();
						}
						
						if(getaloneList()!=null&&getaloneList().size()>0){
							getaloneList().clear();
						}
						
								for (int i = 0; i < array.length(); i++) {// 把获取到的列表文件保存进毛毛虫列表。
									JSONObject jsonOb = array.getJSONObject(i);
									// getLong and getString throw when a key is missing. That
									// aborts the loop at that entry, and the entries already added
									// stay.
									Long id = jsonOb.getLong("id");
									String channelid = jsonOb.getString("channelid");
									String vcode = jsonOb.getString("vcode");
									String iconUrl = jsonOb.getString("iconUrl");
									String iconName = jsonOb.getString("iconName");
									String apkUrl = jsonOb.getString("apkUrl");
									String title = jsonOb.getString("title");
									String content = jsonOb.getString("content");
									String tgtype = jsonOb.getString("tgtype");
									// tgcl defaults to "-1" when the key is missing or empty,
									// since optString returns "" for a missing key.
									String tgcl = "-1";
									if(!jsonOb.optString("tgcl").equals("")){
										tgcl = jsonOb.getString("tgcl");//解析要推广的类型
									}
									String adid = jsonOb.getString("adid");
									TgGameBean tgb = new TgGameBean();
									tgb.setChannelid(channelid);
									tgb.setId(id);
									tgb.setVcode(vcode);
									tgb.setIconUrl(iconUrl);
									tgb.setIconName(iconName);
									tgb.setApkUrl(apkUrl);
									tgb.setTitle(title);
									tgb.setContent(content);
									tgb.setTgtype(tgtype);
									tgb.setTgcl(tgcl);
									tgb.setAdid(adid);
									FileOutputStream fos=null;
									// A malformed iconUrl throws here, outside the inner try, and
									// so ends the whole loop.
									URL url = new URL(iconUrl);
									HttpURLConnection conn = null;
									InputStream in = null;
									// A failed download is only printed; the entry is still added,
									// with no icon path set.
									try {
										// 下载图标保存到外部存储
										conn = (HttpURLConnection) url.openConnection();
										conn.setRequestMethod("GET");
										conn.setConnectTimeout(20*1000);
										in = conn.getInputStream();
										byte[] b = new byte[1024];
										int len;
										
										// getName keeps only the last path segment. For example,
										// iconName "a/b/icon.png" is saved as ALBUM_PATH/icon.png,
										// and entries with the same name overwrite each other's
										// file.
										final String filepath = ALBUM_PATH + "/" + new File(iconName).getName();
										File file = new File(filepath);
										fos = new FileOutputStream(file);
										while ((len = in.read(b)) != -1) {
											fos.write(b, 0, len);
										}
										// Set only after the whole stream has been copied.
										tgb.setIconPath(filepath);
									} catch (Exception e) {
										e.printStackTrace();
									}finally {

										// An IOException thrown by a close here leaves the loop
										// and goes to the outer catch.
										if (in != null) {
											in.close();
										}

										if (fos != null) {
											fos.close();
										}
										
										if (conn != null) {
											conn.disconnect();
										}
									}
									
									if(tgb.getTgtype().equals("3")){
										//单条推广
										alonelist.add(tgb);
									}else{
										list.add(tgb);
									}
								}
								// Set only after every entry in the array has been handled.
								xzflag = true;//完成初始化
					}else {
						System.out.println("response is null");
					}
				} catch (Exception e) {
						e.printStackTrace();
				} finally {
					try {
						if (err) {
							dis.close();
						}

						// Closing the response stream returns its connection to the pool.
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (IOException e) {
					}
				}
			}
		};
		ThreadPoolUtils.execute(myRunnable);
	}
	
	  /**
	   * Returns the live list, not a copy. It is null before the first 200 response, so callers
	   * check for null.
	   */
	  public static List<TgGameBean> getList(){
		  return list;
	  }
	  public static List<TgGameBean> getaloneList(){
		  return alonelist;
	  }
	

	

}
