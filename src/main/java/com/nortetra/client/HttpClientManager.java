/*
 * Sends game messages and downloads files over HTTP, then turns server replies into message
 * objects and hands them to their actions. Outgoing messages either go to AsyncHttpManager or run
 * on ThreadPoolUtils. Those pool tasks use one pooled DefaultHttpClient, which
 * getHttpResponseEntity builds on first use under the instance lock and which is reused until
 * shutdown clears it. A reply starts with a positive int length and an int message id, looked up
 * through GameClient.getMessageNum. The rest of the reply goes to the registered message and then
 * to its action. Downloads append to a file and store the expected total in shared fields, which
 * getDownloadRate turns into a percentage and clearDownloadInfo resets.
 */
package com.nortetra.client;

import com.nortetra.GameClient;
import com.nortetra.action.AbstractAction;
import com.nortetra.action.system.NetworkErrorMessageAction;
import com.nortetra.exception.NoInitDoActionException;
import com.nortetra.io.IoBuffer;
import com.nortetra.message.AbstractMessage;
import com.nortetra.message.MessageNum;
import com.nortetra.message.apk.DownloadResourcesMessage;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class HttpClientManager {
	
	private static int timeOut = 100;
	private static int retryCount = 1;
	private static int connectionTimeout = 100;
	private static int maxHostConnections = 32;
	private static int maxTotalConnections = 512;
	
	private static String charsetName = "UTF-8";
		
	/**
	 * Total connection cap for the shared pooled client; the per-route cap is set separately to 10
	 * in getHttpResponseEntity.
	 */
	private static final int DEFAULT_MAX_CONNECTIONS = 30;
	private static final int DEFAULT_SOCKET_TIMEOUT = 10 * 1000;
	/**
	 * Socket buffer size, in bytes, given to the shared client.
	 */
	private static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;
	
	/**
	 * Created eagerly, so getInstance never returns null.
	 */
	private static HttpClientManager instance = new HttpClientManager();
	
	/**
	 * Built inside getHttpResponseEntity's synchronized block on first use, and set back to null
	 * by shutdown so the next request rebuilds it.
	 */
	private DefaultHttpClient httpClient = null;
	private HttpRequestBase request = null;
	private HttpResponse response = null;
	
	/**
	 * True only while bytes are being copied into downloadFile; the copy loops' catch blocks check
	 * it to close both streams and return false.
	 */
	private boolean isDownload = false; // 是否正在下载
	/**
	 * Expected final length of downloadFile in bytes, which getDownloadRate compares with the
	 * file's current length; 0 makes the rate 0.
	 */
	private int downloadFileSize = 0;	// 要下载的文件大小
	private File downloadFile = null;
	/**
	 * sendNum and receiveNum count messages sent and replies matched to a known message id; they
	 * only feed the log line in sendMsg.
	 */
	private static int sendNum;
	
	private static int receiveNum;

	private HttpClientManager(){}

	public static HttpClientManager getInstance(){
		return instance;
	}

	/**
	 * 上传文件，并处理服务器的返回消息
	 * 
	 * @param url
	 * @param type
	 * @param targetFile
	 */
	public void uploadFile(String url,HttpType type, File targetFile) {
		HttpEntity entity = null;
		// The client shut down in the finally block, so an upload never holds a connection from
		// the shared message pool.
		DefaultHttpClient httpClient = new DefaultHttpClient();//上传用单独的连接，不占用消息的连接池
		try {
			HttpRequestBase request = getMethod(type, url);
			// The file is sent as the raw request body. The cast below works only for POST; any
			// other type fails there and lands in the outer catch, which reports code 53.
			FileEntity fen = new FileEntity(targetFile, "application/octet-stream");
			((HttpPost) request).setEntity(fen);
			request.setHeader("userId",GameClient.getInstance().getUser().getId() +"");
			HttpResponse response = httpClient.execute(request);
			entity = response.getEntity();
			if (entity == null) return;
			InputStream ins = entity.getContent();			
			DataInputStream dis = new DataInputStream(ins);
			// The first int is the reply length. Zero or a negative value means no reply, so the
			// method returns without dispatching anything.
			int s = dis.readInt();
			if(s <= 0){
				dis.close();
				System.out.println("服务器没有回复信息！");
				return;
			}

			// Copies the rest of the stream into memory. A read error stops the copy, and whatever
			// bytes had arrived are still decoded below.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				byte[] b = new byte[1024];
				int count = dis.read(b);
				while (count != -1) {
					bos.write(b, 0, count);
					count = dis.read(b);
				}
			} catch (Exception e) {// 中断连接
				e.printStackTrace();
			} finally {
				dis.close();
				bos.close();
			}

			IoBuffer in = IoBuffer.allocate(bos.toByteArray());
			// The first int of the buffered bytes is the reply's message id; the bytes after it go
			// to the registered message's encode.
			int msgId = in.getInt();

			MessageNum messageNum = GameClient.getInstance().getMessageNum(msgId);
			if (messageNum != null) {
				AbstractMessage returnMessage = messageNum.getMessage();
				returnMessage.encode(in);
				in.close();

				AbstractAction action = messageNum.getAction();
				if (action != null) {
					try {
						action.doAction(returnMessage);
					} catch (NoInitDoActionException e) {
						e.printStackTrace();
					}
				}
			} else {
				System.out.println("接收消息号 ：" + msgId + " ,找不到组织！");
			}
		} catch (Exception e) {
			try {
				NetworkErrorMessageAction.getInstance().doAction(53);
			} catch (NoInitDoActionException e1) {
				e1.printStackTrace();
			}
		} finally {
			close();
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * 自定义下载文件协议：把服务器返回的数据追加写入消息指定的文件
	 * 
	 * @param message
	 * @return
	 */
	public boolean downloadResources(DownloadResourcesMessage message) {
		// The message's decoded body is posted as form fields to the game URL through the shared
		// client. The reply layout is an int length, an int message id, an int dataSize, then raw
		// file bytes.
		String url = GameClient.getInstance().getURL();
		Map<String, Object> map = message.decodeBody();

		try {
			HttpEntity entity = getHttpResponseEntity(url,HttpType.POST, map);
			if (entity != null) {
				InputStream ins = entity.getContent();			
				DataInputStream dis = new DataInputStream(ins);
				int s = dis.readInt();
				if(s <= 0){
					dis.close();
					System.out.println("服务器没有回复信息！");
					return false;
				}
				System.out.println("------"+s);
				int msgId = dis.readInt();
				System.out.println("客户端收到消息ID :" + msgId);
				MessageNum messageNum = GameClient.getInstance().getMessageNum(msgId);
				if (messageNum == null){
					System.out.println("接收消息号 ：" + msgId + " ,找不到组织！");
					return false;
				}
				// dataSize is added to message.getFileSize() to give the expected total. For
				// example, 4000 bytes already held plus 6000 incoming gives downloadFileSize 10000
				// for getDownloadRate.
				int dataSize = dis.readInt();
				System.out.println(message.getFilePath());
				downloadFile = new File(message.getFilePath());
				// 检测目录结构
				if (downloadFile.getParentFile() != null && !downloadFile.getParentFile().exists()) {
					System.out.println("\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026检查到 ++" + message.getFilePath() + "不存在");
					downloadFile.getParentFile().mkdirs();
				}

				// Opened in append mode, so the new bytes follow whatever the file already holds.
				FileOutputStream os = new FileOutputStream(downloadFile, true);
				isDownload = true;
				downloadFileSize = (int) (message.getFileSize() + dataSize);

				try {
					byte[] b = new byte[1024];
					int count = dis.read(b);
					while (count != -1) {
						os.write(b, 0, count);
						count = dis.read(b);
					}
				} catch (Exception e) {// 中断连接
					System.out.println("---断开连接啦！");
					e.printStackTrace();
					if (isDownload) {
						dis.close();
						os.close();
						close();
						return false;
					}
				} finally {
					dis.close();
					os.close();
				}
				isDownload = false;

				// The action gets the same request message, now carrying the written file, and
				// runs only after both streams are closed.
				message.setFile(downloadFile);

				AbstractAction action = messageNum.getAction();
				if (action != null) {
					try {
						action.doAction(message);
					} catch (NoInitDoActionException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				NetworkErrorMessageAction.getInstance().doAction(message.getMessageId());
				return false;
			} catch (NoInitDoActionException e1) {
				e1.printStackTrace();
				return false;
			}
		} finally {
			close();
		}
		return true;
	}

	/**
	 * 从指定地址断点续传下载文件
	 * 
	 * @param urlStr
	 * @param filePath
	 * @return
	 */
	public boolean downloadResources(String urlStr,String filePath) {
		try {
			downloadFile = new File(filePath);
			// The local file's current length is the resume offset; a missing file has length 0,
			// so the download starts from the beginning.
			int fileSize = (int)downloadFile.length();

			URL url = new URL(urlStr);
			HttpURLConnection httpUrlConnection = (HttpURLConnection)url.openConnection();
			httpUrlConnection.setAllowUserInteraction(true);
			// Asks the server only for the bytes from the offset onward, e.g. "bytes=3000-" when
			// 3000 bytes are already on disk.
			httpUrlConnection.setRequestProperty("Range", "bytes=" + fileSize + "-");
			httpUrlConnection.connect();
			boolean resume = httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;//服务器不支持断点时返回整个文件，从头写
			// Only a 206 reply keeps the offset; any other reply resets it to 0, so the file is
			// rewritten and the progress total is not inflated.
			if (!resume) {
				fileSize = 0;
			}
			InputStream input = httpUrlConnection.getInputStream();
			DataInputStream dis = new DataInputStream(input);		
			// Total equals this response's length plus the kept offset, e.g. 7000 remaining plus
			// 3000 held gives 10000.
			downloadFileSize = httpUrlConnection.getContentLength() + fileSize;

			if (downloadFile.getParentFile() != null && !downloadFile.getParentFile().exists()) {
				System.out.println("\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026\u2026检查到 ++" + filePath + "不存在");
				downloadFile.getParentFile().mkdirs();
			}			
			// The append flag matches resume, so a full resend overwrites the old partial file
			// instead of adding to it.
			FileOutputStream os = new FileOutputStream(downloadFile, resume);
			isDownload = true;
			try {
				byte[] b = new byte[1024];
				int count = dis.read(b);
				while (count != -1) {
					os.write(b, 0, count);
					count = dis.read(b);
				}
			} catch (Exception e) {// 中断连接
				System.out.println("---断开连接啦！");
				e.printStackTrace();
				if (isDownload) {
					dis.close();
					os.close();
					close();
					return false;
				}
			} finally {
				dis.close();
				os.close();
			}
			isDownload = false;
		} catch (Exception e) {
			e.printStackTrace();
			try {
				NetworkErrorMessageAction.getInstance().doAction(35);
			} catch (NoInitDoActionException e2) {
				e2.printStackTrace();
			}
			return false;
		}
		return true;
	}
	
	
	/**
	 * 在线程池中发送消息，并处理服务器的返回消息
	 * @param message
	 * 
	 */
	public void sendMsg(final AbstractMessage message) {		
		// When GameClient reports new-message mode, sending is left to AsyncHttpManager; otherwise
		// the request and its reply handling run as one task on ThreadPoolUtils.
		if(GameClient.getInstance().isNewMessage()) {
			AsyncHttpManager.getInstance().sendMsg(message);	
		} else {		
			Runnable sendMsg = new Runnable () {

				@Override
				public void run() {
					MessageNum messageNum = null;
					AbstractMessage returnMessage = null;
					String url = GameClient.getInstance().getURL();
					Map<String, Object> postParams = message.decodeBody();
					System.out.println("send:"+sendNum+"  receiveNum:"+receiveNum+" messageId="+message.getMessageId());
					sendNum++;

					DataInputStream dis = null;
					try {
						HttpEntity entity = getHttpResponseEntity(url,HttpType.POST, postParams);
						if (entity != null) {
							InputStream ins = entity.getContent();
							dis = new DataInputStream(ins);
							// A non-positive length ends the task early, so no action runs for
							// this message.
							int s = dis.readInt();
							if(s <= 0){
								dis.close();
								System.out.println("服务器没有回复信息！");
								return;
							}
							// A read error only stops the copy; the bytes read so far are still
							// decoded.
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							try {
								byte[] b = new byte[1024];
								int count = dis.read(b);
								while (count != -1) {
									bos.write(b, 0, count);
									count = dis.read(b);
								}
							} catch (Exception e) {// 中断连接
								e.printStackTrace();
							}finally{
								dis.close();
								bos.close();
							}

							IoBuffer in = IoBuffer.allocate(bos.toByteArray());
							System.out.println("-----接收数据大小:"+in.length());

							int msgId = in.getInt();
							System.out.println("客户端收到消息ID :" + msgId);
							
							messageNum = GameClient.getInstance().getMessageNum(msgId);

							// Only a known id sets returnMessage. An unknown id is logged and
							// nothing is dispatched.
							if (messageNum != null) {						
								receiveNum++;
								returnMessage = messageNum.getMessage();
								returnMessage.encode(in);
								in.close();
							} else {
								System.out.println("接收消息号 ：" + msgId + " ,找不到组织！");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						try {
							NetworkErrorMessageAction.getInstance().doAction(message.getMessageId());
						} catch (NoInitDoActionException e2) {
							e2.printStackTrace();
						}
					} finally {
						close();
						if (dis != null) {
							try {
								dis.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

					// The action runs after the finally block, so streams are already closed. An
					// exception from doAction other than NoInitDoActionException propagates out of
					// run.
					if (returnMessage != null) {
						AbstractAction action = messageNum.getAction();
						if (action != null) {
							try {
								action.doAction(returnMessage);
							} catch (NoInitDoActionException e) {
								e.printStackTrace();
							}
						} 
					}
				}
				
			};
			ThreadPoolUtils.execute(sendMsg);
		}
	}

	/**
	 * Only the lazy build of the client holds the lock. Requests run outside it, so pool threads
	 * use the client at the same time, which ThreadSafeClientConnManager supports.
	 */
	private HttpEntity getHttpResponseEntity(String url,HttpType type, Map<String, Object> postParams) throws Exception {
			synchronized (this) {
			if (httpClient == null) {
				HttpParams httpParams = new BasicHttpParams();
				// Waiting for a pooled connection, connecting and each socket read are all limited
				// to 5000 ms.
				ConnManagerParams.setTimeout(httpParams, 5000);// Sets the timeout in milliseconds used when retrieving a Connection from the ClientConnectionManager.
				HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);// 设置编码
				HttpConnectionParams.setConnectionTimeout(httpParams, 5000);// 设置连接超时
				HttpConnectionParams.setSoTimeout(httpParams, 5000);// 设置Socket超时，也就是获取到数据的超时时间
				
				ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(10));// 设置每个路由上的最大连接个数
				ConnManagerParams.setMaxTotalConnections(httpParams,DEFAULT_MAX_CONNECTIONS);// 设置连接池最大并发连接数
				
				// Redirects are not followed, so a 3xx reply's entity is returned to the caller
				// unchanged.
				HttpClientParams.setRedirecting(httpParams, false);// 设置是否重定问URL
				HttpProtocolParams.setUserAgent(httpParams, "Android client");// 设置浏览器标识
				HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
				HttpConnectionParams.setTcpNoDelay(httpParams, true);
				HttpConnectionParams.setSocketBufferSize(httpParams, DEFAULT_SOCKET_BUFFER_SIZE);

				SchemeRegistry schemeRegistry = new SchemeRegistry();
				// Only the plain http scheme on port 80 is registered, so an https URL cannot be
				// executed by this client.
				schemeRegistry.register(new Scheme("http", PlainSocketFactory .getSocketFactory(), 80));

				ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParams,schemeRegistry);

				httpClient = new DefaultHttpClient(manager, httpParams);
				//设置重连规则：如果服务器断开连接则从新尝试连接。
				HttpRequestRetryHandler myRetryHandler = new HttpRequestRetryHandler(){
					/**
					 * 最多尝试3次；按异常类型决定是否重试
					 */
					@Override
					public boolean retryRequest(IOException exception,int executionCount, HttpContext context) {
						System.out.println("网络异常,再次尝试------");
						System.out.println("----sendMsg--"+executionCount+"---"+exception.toString());
						if (executionCount >= 3){
							// 如果超过最大重试次数,那么就不要继续了
							return false;
						}
						if (exception instanceof ConnectTimeoutException){
							// 如果连接超时
							return true;
						}
						if (exception instanceof NoHttpResponseException){
							// 如果服务器丢掉了连接，那么久重试
							return true;
						}
						if (exception instanceof ClientProtocolException){
							return true;
						}
						if(exception instanceof ConnectionPoolTimeoutException){
							return true;
						}
						if(exception instanceof HttpHostConnectException){
							return true;
						}
						if(exception instanceof SSLHandshakeException){
							// 不要重试SSL握手异常
							return false;
						}
						if(exception instanceof InterruptedIOException){
							// 超时
							return true;
						}
						if(exception instanceof UnknownHostException){
							return false;
						}
						if(exception instanceof ConnectException){
							return true;
						}
						
						// The fallback retries only requests without a body. A POST, which carries
						// a form entity, is not repeated for an exception type not listed above.
						HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
						boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
						if (idempotent) {
							// 如果请求被认为是幂等的，那么就重试
							return true;
						}
						return false;
					}
				};
				httpClient.setHttpRequestRetryHandler(myRetryHandler);
				}
			}

				// A fresh request object is built for each call; a form body is attached only for
				// POST with non-null parameters.
				HttpRequestBase request = getMethod(type, url);
				if (type == HttpType.POST && postParams != null)
					setPostParams(request, postParams);

				HttpResponse response = httpClient.execute(request);

				// The entity is returned unread. The caller must read and close its content, which
				// is what frees the pooled connection for the next request.
				return response.getEntity();
		}

	private void close() {
	}

	/**
	 * Every value becomes text through String.valueOf, so a null value is sent as the string
	 * "null". The pairs are form-encoded as UTF-8.
	 */
	private void setPostParams(HttpRequestBase request,Map<String, Object> postParams) throws Exception {
		List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
		Iterator<Map.Entry<String, Object>> it = postParams.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Object> entry = it.next();
			postData.add(new BasicNameValuePair(entry.getKey(), String.valueOf(entry.getValue())));
		}
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postData, HTTP.UTF_8);
		((HttpPost) request).setEntity(entity);
	}

	private HttpRequestBase getMethod(HttpType type, String url) throws Exception{
		// 检测请求的url是否为null
		if (url == null || url.length() <= 0) {
			throw new RuntimeException("请提供HTTP请求的URL地址");
		}

		// The request class is named from the enum key; for example, POST gives
		// org.apache.http.client.methods.HttpPost, which is built by reflection through its String
		// constructor.
		String className = "org.apache.http.client.methods.Http" + type.getKey();
		Class<?> clazz = Class.forName(className);
		return (HttpRequestBase) clazz.getConstructor(String.class).newInstance(url);
		}

	/**
	 * Reads line by line and rejoins the lines with a newline, then trims. Original line endings
	 * and leading or trailing whitespace are lost, and the stream is closed.
	 */
	private String convertStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line + "\n");
		}
		is.close();
		return sb.toString().trim(); 
	}

	/**
	 * Integer percentage of the download. For example, 2500 of 10000 bytes gives 25; a file at or
	 * past the total gives 100; no file or a total of 0 gives 0.
	 */
	public int getDownloadRate() {
		int rate = 0;
		if (downloadFile != null && downloadFile.exists() && downloadFileSize != 0) {
			int size = (int) downloadFile.length();
			if (size < downloadFileSize) {
				rate = size * 100 / downloadFileSize;
			} else {
				rate = 100;
			}
		}
		return rate;
	}

	/**
	 * Returns the response body stream, which the caller must close, or null after any exception.
	 * getResponseCode already opens the connection, so the later connect does nothing.
	 */
	public InputStream getNetWorkStream(String urlStr){
		InputStream inputStream = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection httpUrlConnection = (HttpURLConnection)url.openConnection();
			httpUrlConnection.getContentLength();
			httpUrlConnection.getResponseCode();
			httpUrlConnection.connect();
			inputStream = httpUrlConnection.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}
	
	/**
	 * After this reset, getDownloadRate returns 0 until the next download sets new values.
	 */
	public void clearDownloadInfo() {
		downloadFile = null;
		downloadFileSize = 0;
		isDownload = false;
	}

	/**
	 * Synchronized on the same lock as the client's lazy creation, so a shutdown cannot interleave
	 * with a rebuild in getHttpResponseEntity.
	 */
	public synchronized void shutdown() {
		if(httpClient != null && httpClient.getConnectionManager() != null){
			httpClient.getConnectionManager().shutdown();
		}
		httpClient = null;//关闭后的连接不能再用，下一条消息重新建立
	}

	/**
	 * Each key is the suffix that getMethod appends to "Http" to name the request class it
	 * creates.
	 */
	public enum HttpType {
		GET("Get"),	POST("Post"), HEAD("Head"), PUT("Put"), DELETE("Delete"), OPTIONS("Options"), TRACE("Trace"), PATCH("Patch");
		private String key;

		HttpType(String key){
			this.key = key;
		}

		public String getKey(){
			return key;
		}
	}

	
}
