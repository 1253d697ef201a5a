/*
 * Exercises HorqueActivity as the engine sees it. Tests either send engine messages with
 * Host.send, which calls NativeBindings.SendJavaMessage and drains the main looper, or call
 * NativeBindings methods directly. They then read what the host posted back through Engine.last or
 * Engine.await. Host.start and Host.controller clear Engine's record before starting the host, so
 * answers left from another test do not show up. The areas covered are input, web pages, mail, SMS
 * and messaging intents, dialogs, local notifications, HTTP requests against local servers, and
 * device queries.
 */
package com.privera.android.horque;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.zip.GZIPOutputStream;

import standin.Engine;

/** The engine host's own messages and callbacks, the engine's part played through NativeBindings. */
@RunWith(RobolectricTestRunner.class)
public class HostMessagesTest {

    @Test
    public void inputReachesTheEngine() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The three sensors are added before the host starts, so they already exist when it
        // registers its listeners.
        for (int type : new int[]{Sensor.TYPE_ORIENTATION, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        ActivityController<HorqueActivity> controller = Host.controller();
        HorqueActivity host = controller.get();
        // Child 0 of mViewGroup is the engine's surface, and touches on it are forwarded to the
        // engine.
        SurfaceView surface = (SurfaceView) host.mViewGroup.getChildAt(0);
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        // A down touch posts TOUCH_TOUCH with x, y, 0 and true.
        assertArrayEquals(new Object[]{10, 20, 0, true}, Engine.last("TOUCH_TOUCH"));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 15, 25, 0));
        assertArrayEquals(new Object[]{15, 25, 0}, Engine.last("TOUCH_MOVE"));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 15, 25, 0));
        // Lifting posts TOUCH_TOUCH again, this time with false.
        assertArrayEquals(new Object[]{15, 25, 0, false}, Engine.last("TOUCH_TOUCH"));

        host.onBackPressed();
        // Back is forwarded as TOUCH_BACK with no arguments.
        assertArrayEquals(new Object[0], Engine.last("TOUCH_BACK"));

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{0f, 0f, 9.8f}).build());
        // An accelerometer reading alone posts no DEVICE_MOTION.
        assertNull(Engine.last("DEVICE_MOTION"));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), new float[]{0f, 20f, -40f}).build());
        // Once a magnetic-field reading also arrives, a three-value DEVICE_MOTION is sent.
        assertEquals(3, Engine.last("DEVICE_MOTION").length);
        controller.pause();
        // Pausing removes the host as a sensor listener, and resuming registers it again, checked
        // here on the magnetic-field sensor.
        assertFalse(shadowOf(sensors).hasListener(host));
        controller.resume();
        assertTrue(shadowOf(sensors).hasListener(host, sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)));

        host.onLowMemory();
        // Low memory sets the shared shouldPurge flag.
        assertTrue(NativeBindings.shouldPurge.get());
    }

    @Test
    public void webPagesOpenInTheBrowserOrInTheGame() {
        HorqueActivity host = Host.start();
        // The page opens in an outside browser through an ACTION_VIEW intent on the url.
        Host.send("LAUNCH_WEBBROWSER", "http://www.gamesite.example/news");
        Intent browse = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("http://www.gamesite.example/news"), browse.getData());

        Host.send("LAUNCH_WEB_IN_APP", "http://www.gamesite.example/event", "onEventClosed");
        // The in-app page is added as child 1 of mViewGroup, above the surface.
        WebView page = (WebView) host.mViewGroup.getChildAt(1);
        assertEquals("http://www.gamesite.example/event", shadowOf(page).getLastLoadedUrl());
        // Back on the page removes it, leaving only the surface. It then posts IN_APP_WEB_CLOSED
        // with the callback name from the message and true.
        page.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, host.mViewGroup.getChildCount());
        assertArrayEquals(new Object[]{"onEventClosed", true}, Engine.last("IN_APP_WEB_CLOSED"));
    }

    @Test
    public void emailClientIsChosenAndReportedFinishedOnReturn() {
        ActivityController<HorqueActivity> controller = Host.controller();
        HorqueActivity host = controller.get();
        // The arguments are the address, the subject and an HTML body.
        Host.send("LAUNCH_EMAILCLIENT", "service@studio.example", "反馈", "<b>你好</b>");
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The ACTION_SEND mail intent is wrapped inside the chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"service@studio.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("反馈", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Nothing is reported while the chooser is open.
        assertNull(Engine.last("EMAIL_CLIENT_FINISHED"));

        controller.pause().resume();
        // The finish is reported on the host's next resume, with true.
        assertArrayEquals(new Object[]{true}, Engine.last("EMAIL_CLIENT_FINISHED"));
    }

    @Test
    public void smsAndWhatsAppAnswerAndStartTheirApps() {
        HorqueActivity host = Host.start();
        // With no telephony feature CAN_LAUNCH_SMS answers false, and turning the feature on
        // changes the answer to true.
        shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        Host.send("CAN_LAUNCH_SMS");
        assertArrayEquals(new Object[]{false}, Engine.last("CAN_DEVICE_LAUNCH_SMS"));
        shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Host.send("CAN_LAUNCH_SMS");
        assertArrayEquals(new Object[]{true}, Engine.last("CAN_DEVICE_LAUNCH_SMS"));
        Host.send("LAUNCH_SMS", "一起来玩致命狙击");
        Intent sms = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The message text travels in the "sms_body" extra of an ACTION_SENDTO intent.
        assertEquals("一起来玩致命狙击", sms.getStringExtra("sms_body"));

        Host.send("WHATSAPP_CAN_SEND_MESSAGE");
        // The answer is false while no package of that name is installed.
        assertArrayEquals(new Object[]{false}, Engine.last("PostNativeResult"));
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing a package under that name is enough to change the answer.
        shadowOf(host.getPackageManager()).installPackage(whatsapp);
        Host.send("WHATSAPP_CAN_SEND_MESSAGE");
        assertArrayEquals(new Object[]{true}, Engine.last("PostNativeResult"));
        Host.send("WHATSAPP_SEND_MESSAGE", "join me");
        Intent send = shadowOf(host).getNextStartedActivity();
        // The send intent is addressed to that package, with the text in EXTRA_TEXT.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("join me", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void messageBoxAnswersItsButton() {
        Host.start();
        Host.send("SHOW_MESSAGEBOX", "提示", "继续游戏？");
        // The negative button answers 1 through PostNativeResult, and Host.idle lets the work
        // posted by the click run.
        Host.showing(AlertDialog.class).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertArrayEquals(new Object[]{1}, Engine.last("PostNativeResult"));
        Host.send("SHOW_MESSAGEBOX", "提示", "继续游戏？");
        AlertDialog box = Host.showing(AlertDialog.class);
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // The positive button answers 0 and closes the box.
        assertArrayEquals(new Object[]{0}, Engine.last("PostNativeResult"));
        assertFalse(box.isShowing());
    }

    @Test
    public void keyboardReturnsTheFilteredTextOrCancels() {
        Host.start();
        // The arguments are the starting text, the title, a limit of 6 and false.
        Host.send("SHOW_KEYBOARD", "Ace", "名字", 6, false);
        AlertDialog keyboard = Host.showing(AlertDialog.class);
        // The EditText is the first child of the dialog's custom frame.
        EditText entry = (EditText) ((FrameLayout) keyboard.findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals("Ace", entry.getText().toString());
        // Neither character of this append survives, because the result shows no x. What remains
        // is Ace plus Sniper, cut to six characters: AceSni.
        entry.append("\"x");
        entry.append("Sniper");
        // The IME next action leaves the dialog open, so only the positive button completes.
        entry.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(keyboard.isShowing());
        keyboard.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertArrayEquals(new Object[]{"AceSni"}, Engine.last("KEYBOARD_COMPLETED"));

        Host.send("SHOW_KEYBOARD", "", "名字", 6, false);
        Host.showing(AlertDialog.class).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        // Cancelling posts KEYBOARD_CANCELED with no arguments.
        assertArrayEquals(new Object[0], Engine.last("KEYBOARD_CANCELED"));
    }

    @Test
    public void localNotificationIsScheduledPostedByTheAlarmAndClearedOnResume() throws Exception {
        ActivityController<HorqueActivity> controller = Host.controller();
        HorqueActivity host = controller.get();
        AlarmManager alarms = (AlarmManager) host.getSystemService(Context.ALARM_SERVICE);
        // The arguments are the text, a delay in seconds, the notification id 7 and a screen link.
        Host.send("APPEND_LOCAL_NOTIFICATION_SECONDS", "体力已回满", 3600, 7, "energy");
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The alarm lies about an hour ahead: 3600 s delay, checked against 3500 s to leave slack
        // for elapsed time.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 3500 * 1000L);

        // Firing the alarm's PendingIntent posts notification 7 with the message as its content
        // text.
        alarm.operation.send();
        Host.idle();
        NotificationManager notifications = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(7);
        assertEquals("体力已回满", shadowOf(posted).getContentText().toString());
        // a second notification with its own screen link leaves the first one's link alone
        Host.send("APPEND_LOCAL_NOTIFICATION_SECONDS", "每日奖励已到", 60, 8, "daily");
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        Host.idle();
        // getSavedIntents reads the intents held by the first notification's content
        // PendingIntent, and the last of them is checked.
        Intent[] opens = shadowOf(posted.contentIntent).getSavedIntents();
        assertEquals("energy", opens[opens.length - 1].getStringExtra("ScreenLink"));

        // This schedules a third alarm next to the two already fired, which stay in the shadow's
        // list.
        Host.send("APPEND_LOCAL_NOTIFICATION_TIME", "每日奖励", 1, 20, 0, "");
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
        controller.pause().resume();
        // Resuming cancels every scheduled alarm and removes every posted notification.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void engineRequestStreamsTheBodyAndCompletesWithTheStatus() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler echoes the path and the request body, gzip-compressed, with a
        // Content-Encoding header and status 201. The test therefore sees both decompression and
        // the status.
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(("echo:" + exchange.getRequestURI().getPath() + ":").getBytes("UTF-8"));
                in.transferTo(gzip);
            }
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(201, zipped.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zipped.toByteArray());
            }
        });
        server.start();
        Host.start();
        String addr = "http://127.0.0.1:" + server.getAddress().getPort();
        // The arguments are request id 41, the base address, the path, the method, a JSON body and
        // headers in name:value form.
        NativeBindings.HTTPSendJSONRequest(41, addr, "team/create", "POST", "{\"name\":\"A\"}".getBytes("UTF-8"), new String[]{"X-Team:1"});
        // HTTPPostComplete carries the id, a failed flag and the status. await waits up to 10 s
        // because the request runs off the main thread.
        assertArrayEquals(new Object[]{41, false, 201}, Engine.await("HTTPPostComplete", 10000));
        // The second argument of HTTPPostData holds the body bytes after decompression.
        assertEquals("echo:/team/create:{\"name\":\"A\"}", new String((byte[]) Engine.last("HTTPPostData")[1], "UTF-8"));
        // Stopping the server makes the next request to the same address fail.
        server.stop(0);

        // Clearing first keeps the earlier HTTPPostData from spoiling the null check below.
        Engine.clear();
        NativeBindings.HTTPSendJSONRequest(42, addr, "team/create", "GET", new byte[0], new String[0]);
        Object[] failed = Engine.await("HTTPPostComplete", 10000);
        assertEquals(42, failed[0]);
        assertEquals(true, failed[1]);
        // A failed request posts no body data.
        assertNull(Engine.last("HTTPPostData"));

        // the body breaks off midway: the request failed
        try (ServerSocket broken = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                while (true) {
                    try (Socket socket = broken.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                        // Reads request lines until the blank line that ends the headers.
                        while (!request.readLine().isEmpty()) {
                        }
                        // Promises 100 bytes but sends only 7, then the socket closes when the try
                        // block ends.
                        socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\npartial".getBytes("UTF-8"));
                    } catch (Exception e) {
                        // Once the server socket is closed, accept throws and the thread ends.
                        return;
                    }
                }
            }).start();
            Engine.clear();
            NativeBindings.HTTPSendJSONRequest(43, "http://127.0.0.1:" + broken.getLocalPort(), "team/list", "GET", new byte[0], new String[0]);
            // A body that is cut short is reported with the failed flag set.
            assertEquals(true, Engine.await("HTTPPostComplete", 10000)[1]);
        }
    }

    @Test
    public void deviceQueriesAnswerAsComputed() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rawsniper://shop"));
        // The host is launched with a view intent carrying a link, and this activity is built
        // without Host, so Engine's record is not cleared first.
        HorqueActivity host = Robolectric.buildActivity(HorqueActivity.class, link).setup().get();
        assertEquals("rawsniper://shop", NativeBindings.GetScreenLinkString());
        // The link is handed out only once, and the next call returns an empty string.
        assertEquals("", NativeBindings.GetScreenLinkString());
        assertEquals("xiaomi", NativeBindings.GetChannelId());
        assertEquals("2.0.0", NativeBindings.GetAndroidVersion());
        // Both return lowercase hex digests. The second hashes non-ASCII text, so its result
        // depends on the byte encoding used.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", NativeBindings.GetMD5Cs("abc"));
        assertEquals("0fbe086adc8ec7a9f0ee95b5f8b069a0", NativeBindings.GetMD5("狙击0"));
        assertFalse(NativeBindings.IsCanPayByMessage("gold1"));

        Host.send("GET_ADVERTISING_ID");
        // The advertising id answers an empty string, and ad tracking answers limited.
        assertArrayEquals(new Object[]{""}, Engine.last("PostNativeResult"));
        Host.send("IS_AD_TRACKING_LIMITED");
        assertArrayEquals(new Object[]{true}, Engine.last("PostNativeResult"));
        Host.send("DISABLE_IDLE_TIMER", false);
        // false turns keep-screen-on off for the surface.
        assertFalse(host.mViewGroup.getChildAt(0).getKeepScreenOn());
        Host.send("COMPLAIN", "net", "连接超时");
        // COMPLAIN shows its second argument as a toast.
        assertEquals("连接超时", ShadowToast.getTextOfLatestToast());
        Host.send("DOWNLOAD_IMAGE", "http://img.example/a.png");
        // The image download is reported with false through DOWNLOAD_IMAGE_FINISHED.
        assertArrayEquals(new Object[]{false}, Engine.last("DOWNLOAD_IMAGE_FINISHED"));
    }
}
