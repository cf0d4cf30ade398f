package com.raldelix.djanguipay.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.raldelix.djanguipay.server.ServerPhoneTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** TimeoutService's two broadcasts: each cancels the app's notifications and posts its event. */
@RunWith(RobolectricTestRunner.class)
public class TimeoutServiceTest {

    @Test
    public void timeoutActionsShutDownAndStopTheRequestTimer() {
        ServerPhoneTest.Events events = new ServerPhoneTest.Events();
        EventBus.getDefault().register(events);
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(TimeoutService.class).create();
        try {
            manager.notify(100, new Notification());
            app.sendBroadcast(new Intent("com.raldelix.djanguipay.timeout").setPackage(app.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(events.has("ShutDown"));
            assertEquals(0, shadowOf(manager).size());

            app.sendBroadcast(new Intent("com.raldelix.djanguipay.timeoutrequest").setPackage(app.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(events.has("RequestTimerStop"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
