package com.talletra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import com.privera.android.horque.Host;
import com.privera.android.horque.HorqueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

/** PRETOQUIT asks through the channel's exit dialog; FINISH finishes the game and ends the process. */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {

    @Test
    public void channelExitEndsTheProcessAndFinishExits() {
        HorqueActivity host = Host.start();
        Host.send("PRETOQUIT");
        AlertDialog exit = Host.showing(AlertDialog.class);
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // ShadowProcess records the kill; the test JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // System.exit would end the test JVM: refuse it for this call and see that it was asked for
        final int[] exitStatus = {-1};
        // On Java 18 and later this throws unless the JVM runs with java.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }

            // Allows everything else, including the reset to null below.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            Host.send("FINISH");
        } catch (SecurityException expected) {
            // System.exit(0) was refused
        } finally {
            System.setSecurityManager(null);
        }
        // Still -1 if System.exit was never asked for.
        assertEquals(0, exitStatus[0]);
        assertTrue(host.isFinishing());
    }
}
