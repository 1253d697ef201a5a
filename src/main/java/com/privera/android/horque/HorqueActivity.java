/*
 * Hosts a native game engine in one full-screen surface. It passes Android lifecycle, touch,
 * sensor and surface events into NativeBindings, and it carries out requests that come back from
 * native code. Native code calls the static SendMessage, which stores a Bundle in MessageHandler
 * under a rising int key. The main-thread handler, or an explicit Flush, removes that Bundle, and
 * ProcessBundle acts on its "what" string: browsers, dialogs, the keyboard, alarms, purchases, or
 * registered MRB consumers. sActivity is the shared static entry point: it is set in onCreate and
 * cleared in onDestroy. StaticInit runs in the first onCreate to fill the NativeBindings device
 * fields and build the shared HTTP client before NativeBindings.OnCreate starts the engine. Each
 * HTTP request runs on its own thread, streams the body to native code, then reports completion
 * with a status code.
 */
package com.privera.android.horque;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldenor.common.tools.PubUtils;
import com.jaldenor.common.tools.XLog;
import com.jallatro.rawsniper.SplashVideoDialog;
import com.jallatro.rawsniper.SplashVideoListener;
import com.jallatro.rawsniper.JallatroManage;
import com.jallatro.rawsniper.pay.JallatroPay;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpRetryException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.fmod.FMODAudioDevice;

/**
 * Implements SurfaceHolder.Callback so the surface's lifecycle reaches the engine, and
 * SensorEventListener for the accelerometer and magnetic readings registered in onResume.
 */
public class HorqueActivity extends FragmentActivity implements SurfaceHolder.Callback, SensorEventListener
{
	// Members
	private ArrayList mRegisteredMRBConsumers = null;	
	/**
	 * Created in onCreate; SendMessage and FlushMessageHandler reach it through sActivity to move
	 * native requests onto the main looper.
	 */
	private MessageHandler mMessageHandler = null;		
	/**
	 * The in-app web view is added on top of the surface view inside this container.
	 */
	public FrameLayout mViewGroup = null;
	private SurfaceView mView = null;
	/**
	 * Non-null only while the SHOW_KEYBOARD dialog is showing; every dismiss path, and onPause,
	 * sets it back to null.
	 */
	private AlertDialog mInputDialog = null;	
	/**
	 * Set when the email chooser is started; the next onResume reports EMAIL_CLIENT_FINISHED and
	 * clears it.
	 */
	private boolean mLaunchedEmailClient = false;
    /**
     * Starts at the current time in milliseconds truncated by the int cast, and rises by one per
     * PostNotification; each value serves as both the SharedPreferences key and the PendingIntent
     * request code.
     */
    private int mNotificationKey = (int)System.currentTimeMillis();
	/**
	 * True between onPause and onResume; Complain shows no toast while it is set unless its caller
	 * passes toastWhilePaused.
	 */
	private boolean mPaused = false;
	/**
	 * One reusable buffer that getMemoryInfo refills on every memory query.
	 */
	private ActivityManager.MemoryInfo mMemInfo = null;
	private ActivityManager mActivityManager = null;
	/**
	 * Kept so that a new complaint cancels the toast still on screen instead of queueing behind
	 * it.
	 */
	private Toast mComplainToast = null;
	/**
	 * Only created on API 19 and above; onKeyDown posts it after a volume key to hide the system
	 * bars again.
	 */
	private Runnable mImmersiveRunnable = null;	
	/**
	 * Last focus state handled by onWindowFocusChanged; onResume resumes the engine only when this
	 * is true.
	 */
	private boolean mHasFocus = false;
	/**
	 * Starts true. The engine is resumed only when the activity is both resumed and focused, and
	 * paused in onPause, so this flag keeps OnResume and OnPause calls paired.
	 */
	private boolean mHorquePaused = true;

	// 加速器列表;
	private SensorManager sensorManager;
	
	// Statics
	private static AtomicBoolean sValidState = new AtomicBoolean(false);
	/**
	 * Set by SetActivity; static methods called from native code read it to find the live
	 * instance.
	 */
	private static HorqueActivity sActivity = null;		
	/**
	 * Built once in StaticInit and shared by every request thread, which is why it uses a
	 * thread-safe connection manager.
	 */
	private static HttpClient sHttpClient = null;
	/**
	 * Cleared after the first onCreate, so later instances in the same process skip StaticInit and
	 * reuse the static FMOD device and HTTP client.
	 */
	private static boolean sBootstrap = true;

	// for fmod
	private static FMODAudioDevice sFMODAudioDevice = null;	

	// Subscription for MRB messages
	public void RegisterForMRBMessages(MRBInterface mrbi)
	{
		// Created on first registration; ProcessBundle forwards unrecognised messages only when
		// this list exists.
		if(mRegisteredMRBConsumers == null)
		{
			mRegisteredMRBConsumers = new ArrayList();
		}
		// No duplicate check: a consumer registered twice gets RespondToMessage twice for each
		// message.
		mRegisteredMRBConsumers.add(mrbi);
	}

	/**
	 * Removes one occurrence; calling it for a consumer that was never registered changes nothing.
	 */
	public void UnregisterForMRBMessages(MRBInterface mrbi)
	{
		if(mRegisteredMRBConsumers != null)
		{
			mRegisteredMRBConsumers.remove(mrbi);
		}
	}
	
    /**
     * Last accelerometer and magnetic readings; both are needed before an orientation can be
     * computed.
     */
    private float[] mGravity;
    private float[] mMagnetic;
    
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Each event updates one of the two readings. Once both have arrived, every later reading
		// from either sensor sends a fresh orientation.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			mGravity = event.values;
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
			mMagnetic = event.values;
		if (mGravity != null && mMagnetic != null) {
			float R[] = new float[9];
			float I[] = new float[9];
			// getRotationMatrix returns false when the two vectors cannot define a frame, for
			// example in free fall; nothing is sent then.
			boolean success = SensorManager.getRotationMatrix(R, I, mGravity,
					mMagnetic);
			if (success) {
				float orientation[] = new float[3];
				// Fills azimuth, pitch and roll in radians, in that order, which is the order the
				// three values are sent.
				SensorManager.getOrientation(R, orientation);
				NativeBindings.SendNativeMessage("DEVICE_MOTION",
						orientation[0], orientation[1], orientation[2]);
			}
		}
	}

	
	// Static reference to activity so it can be accessed from the static native code
	public static synchronized void SetActivity(HorqueActivity activity)
	{
		// Synchronized together with GetActivity on the class monitor.
		sActivity = activity;
	}
	
	public static synchronized HorqueActivity GetActivity()
	{
		return sActivity;
	}
	
	// Interface to c++ code
	public static void SendMessage(String message, long delay, Object... args)
	{
		// Copies the static into a local so the null check and the call use the same reference.
		HorqueActivity activity = sActivity;
		if(activity != null)
		{
			// The delay is in milliseconds; args are packed into the Bundle by position.
			activity.mMessageHandler.PostMessage(message, delay, args);
		}
		else
		{
			// With no activity the message is dropped, not queued.
			Log.w("Horque-SendMessage", "No activity to recieve message: "+message);
		}
	}	
	/**
	 * Runs every queued message whose delay has already passed on the calling thread, without
	 * waiting for the looper.
	 */
	public static void FlushMessageHandler()
	{
		HorqueActivity activity = sActivity;
		if (activity != null)
		{
			// false keeps messages whose delay has not yet run out; onDestroy passes true instead.
			activity.mMessageHandler.Flush(false);
		}
	}
	
	// Support for HTTP network calls (post based), common function to support GET and POST
    public static void HTTPSendJSONRequest(final int request, final String addr, final String resource, final String method, final byte[] data, final String[] headers)
    {
    	// Each call gets a new thread. The request id is passed back with every data chunk and
    	// with the final completion call so native code can match them.
    	Runnable httpPostThreadRun = new Runnable()
    	{
			public void run()
			{
				HttpResponse           response = null;
				HttpRequestBase   httpHeaderReq = null;
				int httpReturnCode = 0;
				
				// Any method other than exactly "POST" is sent as a GET, and data is then ignored.
				if (method.equals("POST"))
				{
					httpHeaderReq = new HttpPost(addr + "/" + resource);
					
					httpHeaderReq.setHeader("Content-Type", "application/json");
					// gzip is requested here and undone by getUngzippedContent when the body is
					// read.
					httpHeaderReq.setHeader("Accept-Encoding", "gzip, deflate");
					((HttpPost)httpHeaderReq).setEntity(new ByteArrayEntity(data));
				}
				else
				{
					httpHeaderReq = new HttpGet(addr + "/" + resource);
					
					httpHeaderReq.setHeader("Accept-Encoding", "gzip, deflate");
				}

				// Extra headers come as "Name:Value" and are split at the first colon: "X-Token:
				// abc" becomes name "X-Token" and value " abc" with its leading space kept.
				// Entries with no colon, or with a colon first, are skipped. setHeader replaces
				// any earlier value of the same name, including Content-Type.
				for (int h = 0; h < headers.length; ++h)
				{
					int splitIndex = headers[h].indexOf(":");
					if (splitIndex > 0)
					{
						httpHeaderReq.setHeader(headers[h].substring(0, splitIndex), headers[h].substring(splitIndex+1));
					}
				}

				
				try
				{	
					response = sHttpClient.execute(httpHeaderReq);
				}
				catch (HttpRetryException hre)
				{	
					Log.e("Horque-HTTPPostJSONRequest", (hre.getMessage() != null) ? hre.getMessage() : "null");
					// HttpRetryException carries the server's status code, so that code is
					// reported.
					httpReturnCode = hre.responseCode();
				}
				catch (UnknownHostException uhe)
				{	
					Log.e("Horque-HTTPPostJSONRequest", (uhe.getMessage() != null) ? uhe.getMessage() : "null");
					// Codes 700 to 703 lie outside the HTTP status range and tell native code
					// which kind of connection failure happened; the generic handler below leaves
					// the code at 0.
					httpReturnCode = 700;
				}				
				catch (InterruptedIOException iioe)
				{	
					Log.e("Horque-HTTPPostJSONRequest", (iioe.getMessage() != null) ? iioe.getMessage() : "null");
					httpReturnCode = 701;
				}				
				catch (SSLException ssle)
				{	
					Log.e("Horque-HTTPPostJSONRequest", (ssle.getMessage() != null) ? ssle.getMessage() : "null");
					httpReturnCode = 702;
				}																
				catch (SocketException se)
				{	
					Log.e("Horque-HTTPPostJSONRequest", (se.getMessage() != null) ? se.getMessage() : "null");
					httpReturnCode = 703;
				}
				catch (Exception e)
		        {
					Log.e("Horque-HTTPPostJSONRequest", (e.getMessage() != null) ? e.getMessage() : "null");
		        }
	
				// A null response means execute threw, so the code chosen by the matching catch is
				// reported as a failure.
				if (response != null)
				{
					HttpEntity entity = response.getEntity();
					
					if (entity != null)
					{
						try
						{
							// Wraps the stream in a GZIP decoder when the response's
							// Content-Encoding is gzip; otherwise the raw stream is returned.
							InputStream instream = AndroidHttpClient.getUngzippedContent(entity);
							// The body goes to native code in chunks of up to 8192 bytes, and the
							// same buffer is refilled by each read.
							byte[] buffer = new byte[8192];
							int numBytes = 0;
							do
							{
								// read returns -1 at end of stream; the loop also stops on a read
								// of 0.
								numBytes = instream.read(buffer);
								if (numBytes > 0)
								{
									// A false return from native code cancels the download: the
									// request is aborted and no HTTPPostComplete is sent.
									if (false == NativeBindings.HTTPPostData(request, buffer, numBytes))
									{
										// cancel request
										httpHeaderReq.abort();
										return;
									}
								}
							}
							while (numBytes > 0);
						}
					    catch (Exception e)
					    {
					    	Log.e("Horque-HTTPPostJSONRequest", (e.getMessage() != null) ? e.getMessage() : "null");
					    	// failed while reading the body
					    	NativeBindings.HTTPPostComplete(request, true, httpReturnCode);
					    	return;
					    }	
					}
					
					// completed
					NativeBindings.HTTPPostComplete(request, false, response.getStatusLine().getStatusCode());					
				}
				else
				{					
					// failed
					Log.e("Horque-HTTPPostJSONRequest", "FAILURE: " + addr + "/" + resource + " CONNECTIONS: " + ((ThreadSafeClientConnManager)sHttpClient.getConnectionManager()).getConnectionsInPool());					
					// The pool count in the log line above helps spot connection exhaustion
					// against the per-route limit of 25.
					NativeBindings.HTTPPostComplete(request, true, httpReturnCode);					
				}	    		
			}    		
    	};
    	
    	Thread thread = new Thread(httpPostThreadRun);
    	thread.start();    	
    } 	
	
	/**
	 * Returns the platform touch slop in pixels, or 5 when no activity exists yet.
	 */
	public static int GetTouchSlop()
	{
		HorqueActivity activity = sActivity;
        if(activity != null)
        {
            return ViewConfiguration.get(activity).getScaledTouchSlop();
        }

        return 5;
    }	
	
	/**
	 * threshold is the system's low-memory level; reaching or going below it counts as low.
	 */
	public boolean IsAvailableMemoryLow()
	{
		mActivityManager.getMemoryInfo(mMemInfo);
		return (mMemInfo.availMem <= mMemInfo.threshold);
	}
	
	public long GetAvailableMemory()
	{
		mActivityManager.getMemoryInfo(mMemInfo);
		return mMemInfo.availMem;
	}
	
	/**
	 * Total memory minus available memory. The totalMem field exists from API 16; on older
	 * platforms the access throws, the Throwable is swallowed, and 0 is returned.
	 */
	public long GetAllocatedMemory()
	{
		mActivityManager.getMemoryInfo(mMemInfo);
		long allocatedMem = 0;
		try
		{
			allocatedMem = mMemInfo.totalMem - mMemInfo.availMem;
		}
		catch(Throwable e) { }
		return allocatedMem;
	}
	
	/**
	 * Works out the diagonal in inches from pixels divided by dpi on each axis: 1080x1920 at 400
	 * dpi gives sqrt(2.7² + 4.8²) ≈ 5.5, so such a phone-sized screen also counts as a tablet at
	 * the 5-inch cutoff.
	 */
	public boolean IsTablet()
	{
	    DisplayMetrics dm = new DisplayMetrics();
	    GetActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	    double y = Math.pow(dm.heightPixels/dm.ydpi, 2);
	    double x = Math.pow(dm.widthPixels/dm.xdpi, 2);
	    double screenInches = Math.sqrt(x+y);
	    return screenInches>=5.0;
	}
				
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before anything else so native calls made during creation can find the instance.
		HorqueActivity.SetActivity(this);
	    			     	      
	    // StaticInit must run before NativeBindings.OnCreate further down, because it fills the
	    // device fields and creates the FMOD device that onStart uses.
	    if (sBootstrap)
	    {
	    	StaticInit();
	    	sBootstrap = false;
	    }
	    
		// Get shared memory manager object
		mMemInfo = new ActivityManager.MemoryInfo();
		// Kept for the memory queries, which refill mMemInfo from it.
		mActivityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		
		// Enable access to assets, for loading of internal resources
		NativeBindings.SetAssetManager(getAssets());		
		
		// Create the MessageHandler for cross thread communication to NDK
		mMessageHandler = new MessageHandler();		

	    // Immersive sticky mode exists only from API 19, so older devices keep the runnable null.
	    if (Build.VERSION.SDK_INT >= 19) 
	    {
	    	mImmersiveRunnable = new Runnable() 
    		{
	            public void run()
		        {
	            	getWindow().
			    		getDecorView().
			    			setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
			    								  View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
			    								  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
			    								  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
			    					 			  View.SYSTEM_UI_FLAG_FULLSCREEN |
			    					 			  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	            }
	        };
	    }		
		
		// Create a Surface View, for native window peer to bind with
		mView = new SurfaceView(this)
		{
			public boolean onTouchEvent(MotionEvent event)
			{
				// The action index names the pointer that went down or up; move events are handled
				// separately because one event carries every pointer.
				int pointer_index = event.getActionIndex();
				int pointer_id = event.getPointerId(pointer_index);
				int pointer_x = (int)event.getX(pointer_index);
				int pointer_y = (int)event.getY(pointer_index);
				
				// Handle the type of event via the action code - down, up, move
				if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
				{
					// a single move event carries the positions of all pointers
					for (int move_index = 0; move_index < event.getPointerCount(); ++move_index)
					{
						int move_id = event.getPointerId(move_index);
						int move_x = (int)event.getX(move_index);
						int move_y = (int)event.getY(move_index);
						
						// Sends x, y, then pointer id, the same order as the first three
						// TOUCH_TOUCH arguments.
						NativeBindings.SendNativeMessage("TOUCH_MOVE", move_x, move_y, move_id);
					}
				}
				else
				{
					// Other masked actions, such as cancel, send nothing to the engine.
					if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN)
					{
						// A touch has occured
						NativeBindings.SendNativeMessage("TOUCH_TOUCH", pointer_x, pointer_y, pointer_id, true);
					}
					else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP)
					{
						// A release has occured
						NativeBindings.SendNativeMessage("TOUCH_TOUCH", pointer_x, pointer_y, pointer_id, false);
					}	
				}	
				
			    // Every touch is consumed so it does not pass to views underneath.
			    return true;
			}
		};
		// Fully transparent background, colour 0x00000000.
		mView.setBackgroundColor(0x00000000);
		// Routes surfaceCreated, surfaceChanged and surfaceDestroyed to this activity.
		mView.getHolder().addCallback(this);
			
		mViewGroup = new FrameLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mViewGroup.addView(mView);
		// Keeps the display awake for the whole container while the activity is shown.
		mViewGroup.setKeepScreenOn(true);
		setContentView(mViewGroup, params);

		// Handle any screen navigation
		Intent intent = getIntent();		
		// A data URI on the launch intent takes precedence; the ScreenLink extra, as set by
		// PostNotification's bundle, is used only when there is no URI.
		if(intent != null)
		{
			// First, check the intent intent action 
			Uri uri = intent.getData();
		    Bundle extras = intent.getExtras();
		    
		    if (uri != null)
		    {
		    	// Clears the shared buffer before writing, so only the newest link remains for
		    	// native code.
		    	NativeBindings.screenLinkString.delete(0, NativeBindings.screenLinkString.length()+1);
		    	NativeBindings.screenLinkString.append(uri.toString());
		    }
		    else if (extras != null)
		    {						    		    
			    // Finally, handle external notifications
			    String bundleURI = extras.getString("ScreenLink"); // is screen link supplied?
			    // An empty ScreenLink extra leaves the buffer unchanged.
			    if ((bundleURI != null) && (!bundleURI.isEmpty()))
			    {
			    	NativeBindings.screenLinkString.delete(0, NativeBindings.screenLinkString.length()+1);
			    	NativeBindings.screenLinkString.append(bundleURI);
			    }					    
		    }
		}

		JallatroManage.getInstance().onCreate(this);

		// 获取设备广告id;
		QueryAdvertisingId();

		// Examine Storage
	    ValidateStorage();
	    
	    // Start the NDK Engine
	    NativeBindings.OnCreate(this);

        // 初始化加速器（在 onResume 中注册，onPause 中注销）;
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// 初始化启动画面;
		playSplashVideo();
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		NativeBindings.OnRestart();

		JallatroManage.getInstance().onRestart(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// The FMOD device is created in StaticInit, which runs in the first onCreate and so before
		// any onStart.
		sFMODAudioDevice.start();
		JallatroManage.getInstance().onStart(this);
		NativeBindings.OnStart();
	}

	@Override	
	protected void onResume()
	{		
		// Cleared before super.onResume so complaints raised during resume can show a toast.
		mPaused = false;

	 	super.onResume();

		JallatroManage.getInstance().onResume(this);

		// 注册加速器;
		if (sensorManager.getSensorList(Sensor.TYPE_ORIENTATION).size() != 0) 
		{
			Sensor sensoracc = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			Sensor sensormag = sensorManager
					.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			// Fastest delivery rate; both listeners are removed together in onPause.
			sensorManager.registerListener(this, sensoracc,
					SensorManager.SENSOR_DELAY_FASTEST);
			sensorManager.registerListener(this, sensormag,
					SensorManager.SENSOR_DELAY_FASTEST);
		}

		// If the email client was launched, report it as finished
		if(mLaunchedEmailClient == true)
		{
			NativeBindings.SendNativeMessage("EMAIL_CLIENT_FINISHED", true);
			mLaunchedEmailClient = false;
		}

		NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes every notification already shown once the app is back in front.
		notificationManager.cancelAll();

		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// Rebuilds the same component and action that PostNotification used. PendingIntent
		// matching ignores extras, so with the stored request code each rebuilt intent matches a
		// scheduled alarm.
		Intent broadcastIntent = new Intent(getApplicationContext(), AlarmReceiver.class);            		
		broadcastIntent.setAction("com.privera.android.horque.LOCAL_NOTIFICATION");	
		
		SharedPreferences prefs = getSharedPreferences("notifications", 0);
		Map all_notifications = prefs.getAll();
		Iterator iterator = all_notifications.entrySet().iterator();
        while (iterator.hasNext()) 
        {
			Map.Entry pairs = (Map.Entry)iterator.next();
			// Each stored value is the request code of one scheduled alarm.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, (Integer)pairs.getValue(), broadcastIntent, PendingIntent.FLAG_ONE_SHOT);
	        try
	        {
	        	alarmManager.cancel(pendingIntent);
	        }
	        catch (Exception e)
	        {
	        	Log.e("Horque-Notification", pairs.getValue() + " not cleared, " + e.toString());
	        }
        }

        // Forget all recorded notification keys
        SharedPreferences.Editor editor = prefs.edit();
        // Drops every key so alarms cancelled here are not looked up again.
        editor.clear();
        editor.apply();
		
    	// Resumes the engine only if the window already has focus; otherwise onWindowFocusChanged
    	// does it when focus arrives.
    	if (mHorquePaused == true && mHasFocus == true)
		{
    		NativeBindings.OnResume();
    	
    		mHorquePaused = false;
		}	    	
	}

	@Override
	protected void onPause()
	{
		mPaused = true;
		super.onPause();
		// Unregisters every sensor this listener holds, pairing with the registration in onResume.
		sensorManager.unregisterListener(this);

		// Pausing with the keyboard dialog open is reported to the engine as a cancel.
		if (mInputDialog != null)
		{
			// Inform the Horque Engine of the keyboard operation status
			NativeBindings.SendNativeMessage("KEYBOARD_CANCELED");
			mInputDialog.dismiss();
			mInputDialog = null;
		}

		// Pauses only if a matching resume happened, keeping OnPause and OnResume calls balanced.
		if (mHorquePaused == false)
		{
			// Pause the Horque Engine
			NativeBindings.OnPause();
			
			mHorquePaused = true;
		}		

		JallatroManage.getInstance().onPause(this);
	}

	@Override
	public void finish()
	{
		super.finish();

		// Called after super.finish, so the manager sees the activity already finishing.
		JallatroManage.getInstance().finish(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		NativeBindings.OnStop();

		JallatroManage.getInstance().onStop(this);
		// Stops audio after the engine and manager have handled onStop, mirroring the start order
		// in onStart.
		sFMODAudioDevice.stop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Destroy the Horque Engine
		NativeBindings.OnDestroy();

		// true runs every queued message at once, including ones still waiting on their delay,
		// before the activity reference is cleared.
		mMessageHandler.Flush(true);
		JallatroManage.getInstance().onDestroy(this);	
		// After this, SendMessage logs and drops messages until a new instance sets itself.
		HorqueActivity.SetActivity(null);
	}
	
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		// The new intent's data is not copied into screenLinkString here; only onCreate reads
		// launch links.
		JallatroManage.getInstance().onNewIntent(this, intent);

	}	
	
	@Override 
	public void onBackPressed() 
	{
	    // Back is passed to the engine; super is not called, so the activity does not finish by
	    // default.
	    NativeBindings.SendNativeMessage("TOUCH_BACK");	    
	}	
	
	@Override
	public void onLowMemory()
	{           
	    // Only sets a flag; native code decides when to purge.
	    NativeBindings.shouldPurge.set(true);
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
		if (Build.VERSION.SDK_INT >= 19)
		{
	        switch (keyCode) 
	        {
	        case KeyEvent.KEYCODE_VOLUME_DOWN:
	        case KeyEvent.KEYCODE_VOLUME_UP:
	        	// Volume keys show the system bars, so immersive mode is re-applied 500 ms later.
	        	getWindow().getDecorView().postDelayed(mImmersiveRunnable, 500);
	            break;
	            
	        default:
	        	break;
	        }
		}
		
	    return super.onKeyDown(keyCode, event);
    }	
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
			
		// Acts only on a real change, so repeated callbacks with the same value are ignored.
		if (hasFocus != mHasFocus)
		{
			if (hasFocus == true)
			{
				if (Build.VERSION.SDK_INT >= 19) 
				{
					getWindow().
					    getDecorView().
					         setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					        		 			   View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					        		 			   View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					        		 			   View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					        		 			   View.SYSTEM_UI_FLAG_FULLSCREEN |
					        		 			   View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
				}
				
				// Pairs with the check in onResume: whichever of the two callbacks comes second
				// resumes the engine.
				if (mHorquePaused == true)
				{
					NativeBindings.OnResume();
					
					mHorquePaused = false;
				}									
			}
			
			mHasFocus = hasFocus;
		}	
    }	
	
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The payment handler sees the result first, then super, then the manager.
		JallatroPay.getInstance(this).onActivityResult(requestCode, resultCode, data);
	    super.onActivityResult(requestCode, resultCode, data);

		JallatroManage.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}	
	
	private void StaticInit()
	{
       	// Generate cache of data related to the device 
	    if(getFilesDir() != null)
	    {
    	    // Empty strings stand for missing directories in every NativeBindings path field.
    	    NativeBindings.internalDir = getFilesDir().getAbsolutePath();
	    }
	    else
	    {
	    	NativeBindings.internalDir = "";
	    }

	    String sdStatus = Environment.getExternalStorageState();
	    // External paths are read only when the media is mounted; otherwise both are set to empty
	    // strings.
	    if(sdStatus.equals(Environment.MEDIA_MOUNTED))
	    {
	    	if(getExternalFilesDir(null) != null)
	    	{
	    		NativeBindings.externalDir = getExternalFilesDir(null).getAbsolutePath();
	    	}
	    	else
	    	{
	    		NativeBindings.externalDir = "";
	    	}
	    	
	    	if(getExternalCacheDir() != null)
	    	{
	    		NativeBindings.externalCacheDir = getExternalCacheDir().getAbsolutePath();
	    	}
	    	else
	    	{
	    		NativeBindings.externalCacheDir = "";
	    	}
	    }
	    else
	    {
    		NativeBindings.externalDir = "";
    		NativeBindings.externalCacheDir = "";
    	}

	    if(Locale.getDefault() != null)
	    {
    		// Locale.toString gives forms such as "en_US", not only the bare language.
    		NativeBindings.language = Locale.getDefault().toString();
	    }
	    else
	    {
    		NativeBindings.language = "en";
	    }

    	// BuildDeviceId calls GetIMEI and GetDeviceMAC itself, so each is read twice during init.
    	NativeBindings.deviceId = BuildDeviceId();
    	NativeBindings.deviceMAC = GetDeviceMAC();
    	NativeBindings.deviceSerial = GetDeviceSerial();
    	NativeBindings.androidID = GetAndroidID();
    	NativeBindings.imei = GetIMEI();
    	NativeBindings.appVersion = "3.0";
    	NativeBindings.userName = GetUserName();
    	// androidVersion receives the app's version name from the package manager.
    	NativeBindings.androidVersion = GetAppVersion();

    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);

    	// Raw dpi per axis plus pixel size, all taken from the default display at startup.
    	NativeBindings.dpiWidth = dm.xdpi;
    	NativeBindings.dpiHeight = dm.ydpi;
    	NativeBindings.displayWidth = dm.widthPixels;
    	NativeBindings.displayHeight = dm.heightPixels;
	
    	// the sound code uses the "fmod.jar" module. Its audio device needs to be initialised here
       	sFMODAudioDevice = new FMODAudioDevice();
       	
	    // Initialise the httpclient
       	sHttpClient = CreateHttpClient();	       		    	
	}

	/**
	 * The dialog cannot be cancelled; its completion listener only writes a log line.
	 */
	public void playSplashVideo(){
		SplashVideoDialog dialog = new SplashVideoDialog(this);
		dialog.setCancelable(false);
		dialog.setListener(new SplashVideoListener() {
			@Override
			public void complete() {
				XLog.v("初始化完成。。。。。");
			}
		});
		dialog.show();
	}

	// get wifi MAC address
	private String GetDeviceMAC()
	{	
		String mac = "";
		WifiManager mWifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
		if (mWifiManager != null)
		{
			// A null MAC from the Wi-Fi manager becomes an empty string below.
			mac = mWifiManager.getConnectionInfo().getMacAddress();
		}
		if (mac == null) mac = "";
		return mac;
	}
	
	// get android ID
	private String GetAndroidID()
	{
		return PubUtils.getAndroidId(this);
	}
	
	private String GetIMEI()
	{
		return PubUtils.getImei(this);
	}

	private volatile String  mAdvertisingId   = "";
	private volatile boolean mLimitAdTracking = true;
		
	/**
	 * Queries again whenever the cached id is empty, then returns whatever is cached.
	 */
	private String GetAdvertisingId()
	{
		if(mAdvertisingId.isEmpty())
		{
			QueryAdvertisingId();
		}
		
		return mAdvertisingId;
	}

	private Boolean IsAdTrackingLimited()
	{
		if(mAdvertisingId.isEmpty())
		{
			QueryAdvertisingId();
		}

		return mLimitAdTracking;
	}

	private void QueryAdvertisingId()
	{
	}

	// get the device serial number
	private String GetDeviceSerial()
	{
		String serial = null;
		
		// the serial number is not read on 2.2
		String api_version = NativeBindings.GetOS();
		// The OS string is compared by prefix: "2.2.1" skips reading SERIAL, while "2.3" reads it.
		if(!api_version.startsWith("2.2"))
		{
			try
			{ 
				serial = android.os.Build.SERIAL; 
			}
			catch (Exception e)
			{ 
			}
		}

		if (serial == null)
			serial = "";
		return serial;
	}
		
	/**
	 * Missing parts become "0" before hashing: with no IMEI and a MAC of "aa:bb" the input to
	 * GetMD5 is "0aa:bb".
	 */
	private String BuildDeviceId()
	{
		String imei = GetIMEI();
		if(imei == null || imei.length() <= 0) 
			imei = "0";
			
		String mac = GetDeviceMAC();
		if(mac == null || mac.length() <= 0)
			mac = "0";
			
		return NativeBindings.GetMD5(imei + mac);
    }
	
	/**
	 * Returns the version name, or "?" when the package lookup fails.
	 */
	private String GetAppVersion()
	{
	    try
	    {
	    	return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
	    }
	    catch (PackageManager.NameNotFoundException e)
	    {
	    	e.printStackTrace();
	    }
	    return "?";
	}
	
	private String GetUserName()
	{
		AccountManager am = AccountManager.get(this);
		Account[] ac = am.getAccounts();
		for (Account a : ac)
		{
			if (a.name.contains("@"))
			{
				return a.name.split("@")[0];
			}
		}
		return "";
	}

	/**
	 * Satisfies the Apache socket factory type while creating sockets from its own TLS context;
	 * the hostname verifier set in CreateHttpClient checks each layered socket.
	 */
	private class MySSLSocketFactory extends SSLSocketFactory 
	{
	    /**
	     * Field initialisers run after the super constructor and before the constructor body.
	     */
	    SSLContext sslContext = SSLContext.getInstance("TLS");

	    public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, 
	    													  KeyStoreException, UnrecoverableKeyException 
	    {
	        // The super constructor requires a keystore; CreateHttpClient passes an empty one.
	        super(truststore);

	        // use the platform's default trust managers
	        sslContext.init(null, null, null);
	    }

	    @Override
	    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
	        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	        // verify throws on a hostname mismatch, so the socket is never returned then.
	        getHostnameVerifier().verify(host, sslSocket);
	        return sslSocket;
	    }

	    @Override
	    public Socket createSocket() throws IOException {
	        return sslContext.getSocketFactory().createSocket();
	    }
	}	
	
	/**
	 * Connect and read timeouts are 300000 ms, five minutes; at most 100 pooled connections in
	 * total and 25 per route.
	 */
	private HttpClient CreateHttpClient()
	{
        HttpParams params = new BasicHttpParams();
        
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpConnectionParams.setConnectionTimeout(params, 300000);
        HttpConnectionParams.setSoTimeout(params, 300000);
        
        ConnManagerParams.setMaxTotalConnections(params, 100);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRoute() 
        {
			@Override
			public int getMaxForRoute(HttpRoute route) 
			{
				return 25;
			}
		});
        
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        
        try
		{
        	// An empty keystore, loaded from nothing, only satisfies the factory's constructor.
        	KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            
            // If any step above throws, https is never registered, and https requests then fail
            // inside execute, landing in the generic catch with code 0.
            schemeRegistry.register(new Scheme("https", sf, 443));
		}
        catch (Exception e)
        {
        	e.printStackTrace();
        }

        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        
        // Thread-safe pooling is needed because every request runs on its own thread.
        ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        
        return new DefaultHttpClient(cm, params);
	}
	
    // Free space in bytes: [0] internal, [1] external
    private static void GetStorageSpace(long[] outSpaces)
    {
		// Internal Space
	    StatFs internalStats = new StatFs(Environment.getDataDirectory().getPath());
	    // Both factors are cast to long before multiplying: 1,000,000 blocks of 4096 bytes is
	    // 4,096,000,000, beyond int range.
	    outSpaces[0] = (long) internalStats.getAvailableBlocks() * (long) internalStats.getBlockSize();
	    
	    // External Space
	    StatFs externalStats = new StatFs(Environment.getExternalStorageDirectory().getPath());
	    outSpaces[1] = (long) externalStats.getAvailableBlocks() * (long) externalStats.getBlockSize();	    	    
    }
    
    /**
     * Adds file sizes recursively; an unreadable or null directory counts as 0.
     */
    private static long GetDirSize(File dir)
    { 	
    	if(dir == null)
	    {    
	    	return 0;      
	    }
	    
	    long size = 0;
	    
	    File[] files = dir.listFiles();
	    
	    if(files == null)
	    {        
	    	return 0;    
	    }
	    
	    for (int i = 0; i < files.length; i++)
	    {
	    	if (files[i].isDirectory())      
	    		size += GetDirSize(files[i]);     
	    	else        
	    		size += files[i].length();  
	    }
	    	    
	    return size;
    }
    
    /**
     * Both checks run, and a low-space message replaces the mount message. The dialog cannot be
     * cancelled, and its only button finishes the activity.
     */
    private boolean ValidateStorage()
    {
        String errorMessage = null;
        
    	// Check the status of the SD card
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED))
        {
            errorMessage = "External storage not available, please ensure external storage is mounted.";
        }
        
        long[] freeSpaces = new long[2];
        GetStorageSpace(freeSpaces);

        // Regular Storage 16MB + SD Card 256MB
        if(freeSpaces[0] < 16*1024*1024 || freeSpaces[1] < 256*1024*1024)
        {
        	// With 10485760 bytes free internally the first line reads "Internal avail: 10.00MB,
        	// req: 16.00MB".
        	errorMessage = "More free storage space required.\n" +
        		   "Internal "+String.format("avail: %.2fMB, req: %.2fMB", freeSpaces[0]/(1024.0f*1024.0f),         16.0f)+"\n" +
                   "External "+String.format("avail: %.2fMB, req: %.2fMB", freeSpaces[1]/(1024.0f*1024.0f), 256.0f);
        }
        
        if(errorMessage != null)
	    {
	        // Error dialog
	    	AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
	    	alertBuilder.setTitle("Error");
	    	alertBuilder.setMessage(errorMessage);
	    	alertBuilder.setCancelable(false);
	    	alertBuilder.setNeutralButton("Exit", new DialogInterface.OnClickListener()
	    	{
	    		public void onClick(DialogInterface dialog, int which)
	    		{
	    			dialog.dismiss();
	    			// Goes through the overridden finish, so JallatroManage.finish runs too.
	    			finish();
	    		}			
	    	});
	
	    	AlertDialog alert = alertBuilder.create();
	    	alert.setOwnerActivity(this);
	    	alert.show();

    		return false;
	    }
        
        return true;
    }
    
    /**
     * screenLink must be non-null. An id below zero uses the generated key as the notification id.
     */
    private void PostNotification(String message, Calendar date, int id, String screenLink)
    {
		// generate a notification key
		int thisNotificationKey = mNotificationKey++;
        
        // record the key so the alarm can be cancelled in onResume
        SharedPreferences prefs = getSharedPreferences("notifications", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // The key is stored under its own decimal text, e.g. 12345 under "12345", so onResume can
        // read every request code back.
        editor.putInt(String.valueOf(thisNotificationKey), thisNotificationKey);
        // commit writes before returning, so the key is on disk before the alarm exists.
        editor.commit();
        
    	// Fire off alarm broadcast class
		Intent broadcastIntent = new Intent(getApplicationContext(), AlarmReceiver.class);
		broadcastIntent.setAction("com.privera.android.horque.LOCAL_NOTIFICATION");
		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		bundle.putInt("id", (id < 0) ? thisNotificationKey : id);
        if (screenLink.isEmpty() != true)
        {
    		bundle.putString("ScreenLink", screenLink);
        }
		broadcastIntent.putExtras(bundle);
		// The key as request code makes each alarm a distinct PendingIntent that onResume can
		// rebuild and cancel.
		PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(this, thisNotificationKey, broadcastIntent, PendingIntent.FLAG_ONE_SHOT);

		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
    	// RTC_WAKEUP uses wall-clock time and wakes the device at the given moment.
    	alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTimeInMillis(), pendingAlarmIntent);             		
    }
    
    // Handler for passing messages across thread boundaries - note, must run QueueEvent through here to enable correct cross thread communication
    private class MessageHandler extends Handler
    {
    	/**
    	 * Maps each int key to its Bundle; insertion order lets Flush handle the oldest messages
    	 * first.
    	 */
    	private LinkedHashMap mMessages;
		private int mKey;
		private EditText inputEntry;
		private boolean mWebViewOK = false;

		public MessageHandler()
		{
			mMessages = new LinkedHashMap();
			// Keys start at Integer.MIN_VALUE and wrap back to it after Integer.MAX_VALUE.
			mKey = Integer.MIN_VALUE;
		}
		
		public void PostMessage(String message, long delay, Object... args)
		{
			int thisKey = Integer.MIN_VALUE;
			Bundle bundle = new Bundle();
			// Elapsed realtime at posting, used by Flush to work out how much delay is left.
			bundle.putLong("postTime", SystemClock.elapsedRealtime());
			
			// Add data
			bundle.putString("what", message);
			bundle.putLong("delay", delay);
			// Arguments are stored as "arg0", "arg1" and so on by position. An unsupported type,
			// or null, which matches no instanceof test, is logged and leaves a gap at that index.
			for(int i=0; i<args.length; i++)
			{
				if(args[i] instanceof String)
				{
					bundle.putString("arg"+i, (String)args[i]);
				}
				else if(args[i] instanceof Integer)
				{
					bundle.putInt("arg"+i, (Integer)args[i]);
				}
				else if(args[i] instanceof Float)
				{
					bundle.putFloat("arg"+i, (Float)args[i]);
				}				
				else if(args[i] instanceof Double)
				{
					bundle.putDouble("arg"+i, (Double)args[i]);
				}
				else if(args[i] instanceof Boolean)
				{
					bundle.putBoolean("arg"+i, (Boolean)args[i]);
				}
				else if(args[i] instanceof byte[])
				{
					bundle.putByteArray("arg"+i, (byte[])args[i]);
				}
				else if(args[i] instanceof Long)
				{
					bundle.putLong("arg"+i, (Long)args[i]);
				}
				else
				{
					Log.e("Horque-MessageHandler", "Message: "+message+" argument: "+i+" type not supported.");
				}
			}

			// Locked because posts come from native threads while handleMessage and Flush remove
			// entries.
			synchronized (this)
			{
				thisKey = mKey++;
				mMessages.put(thisKey, bundle);
			}
			
			// Message.what carries only the key; if Flush has already taken the Bundle,
			// handleMessage finds nothing and does nothing.
			sendMessageDelayed(obtainMessage(thisKey), delay);
		}
		
		/**
		 * Remaining delay is the delay minus the time since posting: a 100 ms message posted 150
		 * ms ago has -50 left and is taken. Bundles are collected under the lock but processed
		 * after it is released.
		 */
		public void Flush(boolean all)
		{
			Vector bundlesToFlush = new Vector();

			synchronized (this)
			{
				Iterator it = mMessages.values().iterator();
				while(it.hasNext())
				{
					Bundle bundle = (Bundle)it.next();					
					long time = SystemClock.elapsedRealtime() - bundle.getLong("postTime");
					long delay = bundle.getLong("delay") - time;
					if (all || delay <= 0)
					{
						bundlesToFlush.add(bundle);
						it.remove();
					}
				}
			}
			
			if (bundlesToFlush.size() > 0)
			{
				Log.w("Horque-MessageHandler", "NDK_EGL >>> Flushing " + bundlesToFlush.size() + " messages");
			}
			
			for (int i = 0; i < bundlesToFlush.size(); ++i)
			{
				ProcessBundle((Bundle)bundlesToFlush.elementAt(i));
			}
		}
		
		public void handleMessage(Message msg)
		{
			Bundle bundle = null;
			synchronized (this)
			{
				// The Bundle is removed here, so it is processed once whether the looper or Flush
				// reaches it first.
				if(mMessages.containsKey(msg.what))
				{
					bundle = (Bundle)mMessages.get(msg.what);
					mMessages.remove(msg.what);
				}
			}
			
			if(bundle != null) 
			{
				ProcessBundle(bundle);
			}
		}
		
		private void ProcessBundle(Bundle bundle)
		{
			String message = bundle.getString("what");

			// Dispatches on the message name; an unknown name falls through to the registered MRB
			// consumers at the end.
			if(message.equals("LAUNCH_WEBBROWSER"))
			{
			    String url = bundle.getString("arg0");
	            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	            startActivity(i);
			}
			else if (message.equals("LAUNCH_WEB_IN_APP"))
			{
				// Set true for each new web view, set false by that view's load error, and
				// reported when the view is detached.
				mWebViewOK = true;

				final String url = bundle.getString("arg0");
				final String callback = bundle.getString("arg1");

				final WebView webview = new WebView(HorqueActivity.this)
				{
					@Override
					protected void onDetachedFromWindow()
					{
						super.onDetachedFromWindow();
						// Detaching happens on back-key removal, so the callback id and the load
						// result reach the engine exactly then.
						NativeBindings.SendNativeMessage("IN_APP_WEB_CLOSED", callback, mWebViewOK);
					};
				               					              
					@Override  
					public boolean onKeyUp(int keyCode, KeyEvent event)
	                {					   
						// Back removes the view, which fires onDetachedFromWindow; every key-up is
						// consumed.
						if(keyCode == KeyEvent.KEYCODE_BACK)  
						{
		                	mViewGroup.removeView(this);
						}
						
						return true;
	                } 
				};
				
				webview.setWebViewClient(new WebViewClient()
				{
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url)
					{
						// Loads each link in the same view.
						view.loadUrl(url);
						return false;
					}
					
					@Override
					public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
					{
						// Only errors from this view clear the flag.
						if (view == webview)
						{
							mWebViewOK = false;
						}
					}
				});
				
				webview.loadUrl(url);
				mViewGroup.addView(webview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				webview.requestFocus();
			}
			else if(message.equals("LAUNCH_EMAILCLIENT"))
			{
				String[] emailAddrs = { bundle.getString("arg0") };
			    String subject = bundle.getString("arg1");
			    String emailContent = bundle.getString("arg2");

				Intent mailIntent = new Intent(Intent.ACTION_SEND);
				mailIntent.setType("text/html");
				mailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddrs);
				mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				// The body is given as HTML and converted to styled text.
				mailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailContent));

            	// Set before the chooser starts, so onResume reports the return.
            	mLaunchedEmailClient = true;

            	try
            	{
            		startActivity(Intent.createChooser(mailIntent, "Email:"));
            	}
            	catch(Exception e)
            	{
					// When the chooser cannot start, failure is reported at once.
					NativeBindings.SendNativeMessage("EMAIL_CLIENT_FINISHED", false);
            	}
			}
			else if(message.equals("CAN_LAUNCH_SMS"))
			{
				PackageManager manager = getPackageManager();
				if (manager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
				{
					NativeBindings.SendNativeMessage("CAN_DEVICE_LAUNCH_SMS", true);
				}
				else
				{
					NativeBindings.SendNativeMessage("CAN_DEVICE_LAUNCH_SMS", false);
				}
			}
			else if(message.equals("LAUNCH_SMS"))
			{
			    String sms_body = bundle.getString("arg0");
			    
			    Intent sms_intent = new Intent(Intent.ACTION_SENDTO);
			    sms_intent.setData(Uri.parse("sms:"));
			    sms_intent.putExtra("sms_body", sms_body);
			    startActivity(sms_intent);
			}
			else if(message.equals("COMMERCE_COMMIT") || message.equals("COMMERCE_CHECK_AVAILABLE"))
			{
			}
			else if (message.equals("COMMERCE_PRODUCT_INFO_REQUEST"))
			{
				// arg0 holds the count, and arg1 through argN the product ids; a missing id is
				// skipped.
				int num_requests = bundle.getInt("arg0");
				for(int i = 1; i <= num_requests; i++)
				{
					String product_id = bundle.getString("arg"+i);
					if (product_id != null)
					{
						JallatroPay.getInstance(HorqueActivity.this);
						JallatroPay.getPriceToDisplay(product_id);
					}
				}
			}
			else if (message.equals("COMMERCE_PURCHASE"))
			{
                String product_id = bundle.getString("arg0");
				String transaction = NativeBindings.GetUUID();

				// The new transaction id goes back to native code before the order is placed.
				NativeBindings.PostNativeResult(transaction);

				JallatroPay.getInstance(HorqueActivity.this).order(HorqueActivity.this, product_id, transaction);
			}
			else if (message.equals("WHATSAPP_CAN_SEND_MESSAGE"))
			{
				boolean canSendto = true;
				
				PackageManager pm = getPackageManager();

				try
				{
					// A failed package lookup means the app is missing, and false is returned.
					pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
				}
				catch (PackageManager.NameNotFoundException e)
				{
					canSendto = false;
				}

				NativeBindings.PostNativeResult(canSendto);
			}
			else if (message.equals("WHATSAPP_SEND_MESSAGE"))
			{
			    String text = bundle.getString("arg0");

				Intent whatsappIntent = new Intent();
				
				whatsappIntent.setAction(Intent.ACTION_SEND);
				whatsappIntent.putExtra(Intent.EXTRA_TEXT, text);
				whatsappIntent.setType("text/plain");
				// Restricting the intent to that package sends the text only to that app.
				whatsappIntent.setPackage("com.whatsapp");				
				startActivity(whatsappIntent);
			}
			else if(message.equals("SHOW_MESSAGEBOX"))
			{
		    	AlertDialog.Builder alert = new AlertDialog.Builder(HorqueActivity.this);
		    	alert.setTitle(bundle.getString("arg0"));
				alert.setMessage(bundle.getString("arg1"));
				alert.setCancelable(false);
				
				alert.setPositiveButton("Break", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						// Break returns 0 and Skip returns 1 to the waiting native call.
						NativeBindings.PostNativeResult(0);
						dialog.dismiss();
					}
				});
				
				alert.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int whichButton) 
				  {
					  NativeBindings.PostNativeResult(1);
					  dialog.dismiss();
				  }
				});
				
		    	AlertDialog alertDialog = alert.create();
		    	alertDialog.setOwnerActivity(HorqueActivity.this);
				alertDialog.show();													
			}
			else if(message.equals("DOWNLOAD_IMAGE"))
			{
                // Always replies false without downloading anything.
                NativeBindings.SendNativeMessage("DOWNLOAD_IMAGE_FINISHED", false);
			}
			else if(message.equals("SHOW_KEYBOARD"))
			{
				// arg0 is the initial text, arg1 the hint, arg2 the maximum length, and arg3
				// selects digits-only input.
				int limit = bundle.getInt("arg2");
				 
				// Set the length filter on the edit text box and also filter out certain characters
				InputFilter lengthFilter = new InputFilter.LengthFilter(limit);
			    InputFilter allowableFilter = new InputFilter()
			    {
			    	@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			    	{
						// One forbidden character rejects the whole inserted chunk: pasting a"b
						// inserts nothing, because returning "" replaces the source while null
						// accepts it unchanged.
						for (int i = start; i < end; ++i)
						{
							if (	source.charAt(i) == '\\'
								||	source.charAt(i) == '"'
								||	source.charAt(i) == '\u2022'	// bullet
								||	source.charAt(i) == '\u00A5' 	// yen currency symbol
								||	source.charAt(i) == '\u00A3' 	// pound currency symbol
								||	source.charAt(i) == '\u20AC' 	// euro	currency symbol
								||	source.charAt(i) == '\n'
								||	source.charAt(i) == '\r' )
							{
								return "";
							}
						}
						
						return null;
			        }
			    };

			    inputEntry = new EditText(HorqueActivity.this)
				{
					@Override
					public boolean onKeyPreIme(int keyCode, KeyEvent event)
					{
						// Back on key-up, before the keyboard handles it, dismisses the dialog and
						// reports a cancel.
						if (    event.getAction() == KeyEvent.ACTION_UP
						    && keyCode == KeyEvent.KEYCODE_BACK)
						{
							// Inform the Horque Engine of the keyboard operation status
							NativeBindings.SendNativeMessage("KEYBOARD_CANCELED");
							mInputDialog.dismiss();
							mInputDialog = null;
							
							return true;
						}

						return super.onKeyPreIme(keyCode, event);
					}
				};

			    inputEntry.setFilters(new InputFilter[] { lengthFilter, allowableFilter });
				if(bundle.getBoolean("arg3") == true){
					// Unsigned whole numbers only: no sign and no decimal point.
					inputEntry.setKeyListener(new DigitsKeyListener(false, false));
				}
				inputEntry.setHint(bundle.getString("arg1"));
				inputEntry.setText(bundle.getString("arg0"));
				// Puts the cursor after the initial text.
				inputEntry.setSelection(inputEntry.getText().length());
				inputEntry.setImeOptions(EditorInfo.IME_ACTION_DONE);

				inputEntry.setOnEditorActionListener(new TextView.OnEditorActionListener()
				{
					public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
					{
						boolean returnValue = false;
						// Done, IME_NULL and a hardware Enter all count as completion; the null
						// check stops a second Enter after dismissal from sending another result.
						if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						{
							if(mInputDialog != null)
							{
								// Inform the Horque Engine of the keyboard operation status
								NativeBindings.SendNativeMessage("KEYBOARD_COMPLETED", inputEntry.getText().toString());
					            mInputDialog.dismiss();
					            mInputDialog = null; 

								returnValue = true;
							}
						}

						return returnValue;
					}
				});

			    AlertDialog.Builder alert = new AlertDialog.Builder(HorqueActivity.this);
			    alert.setView(inputEntry);
			    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
			    {
			    	public void onClick(DialogInterface dialog, int whichButton) 
			    	{
			    		// Inform the Horque Engine of the keyboard operation status
			    		NativeBindings.SendNativeMessage("KEYBOARD_COMPLETED", inputEntry.getText().toString());
			    		
			    		dialog.dismiss();
			    		mInputDialog = null;
			    	}
			    });
			    
			    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() 
			    {
			    	public void onClick(DialogInterface dialog, int whichButton) 
			    	{
			    		// Inform the Horque Engine of the keyboard operation status
			    		NativeBindings.SendNativeMessage("KEYBOARD_CANCELED");
						dialog.dismiss();
			    		mInputDialog = null;
			    	}
			    });
			    
			    mInputDialog = alert.create();
			    mInputDialog.setOwnerActivity(HorqueActivity.this);
			    // Touching outside does not dismiss the dialog, so every close goes through a path
			    // that reports to the engine.
			    mInputDialog.setCanceledOnTouchOutside(false);
			    mInputDialog.show();
			}
			else if (message.equals("DISABLE_IDLE_TIMER"))
			{
				boolean state = bundle.getBoolean("arg0");
				// Sets the keep-awake flag on the surface view only.
				mView.setKeepScreenOn(state);
			}
			else if (message.equals("APPEND_LOCAL_NOTIFICATION_SECONDS"))
			{
				// Arguments: text, seconds from now, notification id, screen link.
				String text = bundle.getString("arg0");
				int seconds = bundle.getInt("arg1");	
				int id = bundle.getInt("arg2");
		        String screenLink = bundle.getString("arg3");
				
				// Set some future time
				Calendar futureTime = Calendar.getInstance();
				futureTime.add(Calendar.SECOND, seconds);
				PostNotification(text, futureTime, id, screenLink);
			}	
			else if (message.equals("APPEND_LOCAL_NOTIFICATION_TIME"))
			{
				String text = bundle.getString("arg0");
				int days = bundle.getInt("arg1");	
				int hour = bundle.getInt("arg2");
				int min = bundle.getInt("arg3");
		        String screenLink = bundle.getString("arg4");
				
				// Set some future time
				Calendar futureTime = Calendar.getInstance();
				// Moves forward by whole days, then sets the clock time: days 1 with 9 and 30
				// gives tomorrow at 09:30:00.000. Days 0 with an hour already past gives a time in
				// the past.
				futureTime.add(Calendar.DATE, days);		
		        futureTime.set(Calendar.HOUR_OF_DAY, hour);
		        futureTime.set(Calendar.MINUTE, min);
		        futureTime.set(Calendar.SECOND, 0);
		        futureTime.set(Calendar.MILLISECOND, 0);
				// id 0 is not negative, so every notification of this kind uses notification id 0.
				PostNotification(text, futureTime, 0, screenLink);
			}	
			else if (message.equals("COMPLAIN"))
			{
				String channel = bundle.getString("arg0");
				String msg = bundle.getString("arg1");
				// The channel becomes the log tag, prefixed with "Horque-"; the toast may show
				// even while paused.
				Complain("Horque-" + channel, msg, false, true);
			}
			else if (message.equals("PRETOQUIT"))
			{
				JallatroPay.getInstance(HorqueActivity.this).onExit(HorqueActivity.this);
			}
			else if (message.equals("FINISH"))
			{
			  JallatroPay._exit(HorqueActivity.this);
            }
			else if (message.equals("GET_ADVERTISING_ID"))
			{
				// Returns the cached id, which stays empty until a query stores one.
				NativeBindings.PostNativeResult(GetAdvertisingId());
			}
			else if (message.equals("IS_AD_TRACKING_LIMITED"))
			{
				NativeBindings.PostNativeResult(IsAdTrackingLimited().booleanValue());
			}
			else if(mRegisteredMRBConsumers != null)
			{
				// Each registered consumer gets every message no branch above handled, in
				// registration order.
				for(int i=0; i<mRegisteredMRBConsumers.size(); i++)
				{
					((MRBInterface)mRegisteredMRBConsumers.get(i)).RespondToMessage(bundle);
				}
			}
		}
    }
    
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		Surface surface = holder.getSurface();
        // Only here does the engine get the surface, together with its size.
        NativeBindings.OnSurfaceChanged(surface, width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// the surface is passed on in surfaceChanged, once its size is known
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
        // A null surface with size 0x0 tells the engine the surface is gone.
        NativeBindings.OnSurfaceChanged(null, 0, 0);
	}		
	
	/**
	 * Always logs. A toast shows when not paused, or when toastWhilePaused is set, and, if
	 * toastForReleaseBuilds is true, only when IsDevServer returns true.
	 */
	public void Complain(String channel, String msg, boolean toastForReleaseBuilds, boolean toastWhilePaused)
	{
		Log.e(channel, msg);
		if((mPaused == false || toastWhilePaused == true) && (
			toastForReleaseBuilds == false || NativeBindings.IsDevServer()))
		{
			if(mComplainToast != null)
			{
				mComplainToast.cancel();
			}
			mComplainToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
			mComplainToast.show();
		}
	}
	
	public boolean IsNetworkAvailable()
	{
    	ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    	// No active network, or one that is not connected, returns false.
    	NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    	
    	if(networkInfo != null && networkInfo.isConnected())
    	{
    		return true;
    	}
    	
    	return false;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
