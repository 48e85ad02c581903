package com.lorlenor.classic.lessons.learn.teacher.utils.notification;

import static com.lorlenor.classic.lessons.learn.teacher.TestApp.launch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void theDailyAlarmPostsTheNotificationThatOpensTheApp() {
        PianoActivity activity = launch();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotifyReceiver.class.getName(), fired.getComponent().getClassName());
        new NotifyReceiver().onReceive(activity.getApplicationContext(), fired);
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(NotifyService.class.getName(), service.getComponent().getClassName());

        NotifyService notifyService = Robolectric.buildIntentService(NotifyService.class, service).create().get();
        notifyService.onHandleIntent(service);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(activity.getString(R.string.notification), shadowOf(notification).getContentTitle().toString());
        assertEquals(PianoActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
