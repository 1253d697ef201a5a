/*
 * Sends engine messages through Host and checks their effects: two toast messages, the game state
 * that JallatroManage keeps, and the about box with its privacy page. Messages that change state
 * are checked through JallatroManage's getters, and messages with no visible result are checked by
 * the count of shown dialogs.
 */
package com.jallatro.rawsniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Toast;

import com.jallatro.rawsniper.about.UserAboutView;
import com.jallatro.rawsniper.about.UserPrivacyInfoView;
import com.jallatro.rawsniper.ad.AdManage;
import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's messages to JallatroManage, the engine's part played through NativeBindings. */
@RunWith(RobolectricTestRunner.class)
public class GameMessagesTest {

    @Test
    public void toastsShow() {
        Host.start();
        // The third argument sets the toast length; ShowToast carries only the text.
        Host.send("JALLATRO_SHOW_TOAST", "金币不足", Toast.LENGTH_LONG);
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        Host.send("ShowToast", "今日已签到");
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameStateIsKept() {
        HorqueActivity host = Host.start();
        JallatroManage manage = JallatroManage.getInstance();
        Host.send("CREATE_TEAM_COMPLETE", "T-100", "PC-7", "12", "狙击手");
        assertEquals("T-100", JallatroManage.getTeamID());
        assertEquals("PC-7", manage.getUserPrivateCode());
        // The level arrives as the string "12" and is kept as the int 12.
        assertEquals(12, manage.getPlayerLevel());
        assertEquals("狙击手", manage.getPlayerName());
        assertTrue(AdManage.getAdManage(host).m_adList.isEmpty());

        Host.send("LEVEL_UP", "13");
        assertEquals(13, manage.getPlayerLevel());
        Host.send("LEVEL_UP", "十四");
        // A level that does not parse, such as "十四", leaves the previous 13 in place.
        assertEquals(13, manage.getPlayerLevel());
        Host.send("UPDATE_MISSION_INFO", "desert", "boss", "7");
        // The three mission parts are joined with underscores, so desert, boss and 7 give
        // desert_boss_7.
        assertEquals("desert_boss_7", manage.getLastMission());
        Host.send("UPDATE_VIEW", "shop", "main");
        // Only the first UPDATE_VIEW argument becomes the current scene.
        assertEquals("shop", manage.getCurrentScene());

        // The shown-dialog count is taken first, so the test can check that INTO_SCENE and
        // SEND_LOTTERY_INFO open no dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Host.send("INTO_SCENE", "TitleScreen");
        Host.send("SEND_LOTTERY_INFO", "prize=gold&num=100");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void contactUsOpensTheAboutBoxAndItsPrivacyPage() {
        Host.start();
        Host.send("ContactUS");
        UserAboutView about = Host.showing(UserAboutView.class);
        assertEquals("版本号：2.0.0", Host.text(about, "mry_version"));
        about.findViewById(Host.id("btn_ys")).performClick();
        Host.idle();
        UserPrivacyInfoView privacy = Host.showing(UserPrivacyInfoView.class);
        WebView page = (WebView) privacy.findViewById(Host.id("user_login_webview"));
        // Opening the privacy page loads its rules page into the WebView.
        assertEquals("http://www.gamesite.example/qmrule.html", shadowOf(page).getLastLoadedUrl());
        privacy.findViewById(Host.id("btn_cannel")).performClick();
        about.findViewById(Host.id("btn_user_cannel")).performClick();
        // Closing the privacy page first and then the about box leaves neither showing.
        assertFalse(privacy.isShowing());
        assertFalse(about.isShowing());
    }
}
