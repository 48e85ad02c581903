/*
 * Checks the app's daily reminder end to end under Robolectric. A helper sets the default time
 * zone so that the app starts at a chosen local hour. It then launches PianoActivity and checks
 * that the next scheduled alarm falls at 19:00 within the coming day, restoring the zone
 * afterward. The test takes the alarm's PendingIntent and hands it by hand to NotifyReceiver. It
 * then runs NotifyService on the service intent the receiver started and inspects the single
 * notification that was posted.
 */
package com.lorlenor.classic.lessons.learn.teacher.utils.notification;

import static com.lorlenor.classic.lessons.learn.teacher.TestApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /** Launches the app where the local time now is hour:xx, and gives its daily alarm. */
    private static ShadowAlarmManager.ScheduledAlarm alarmWhenStartedAt(int hour) {
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        // Epoch milliseconds modulo one day, divided by one hour, give the current UTC hour of
        // day: at 14:30 UTC this is 14.
        int utcHour = (int) (now % AlarmManager.INTERVAL_DAY / AlarmManager.INTERVAL_HOUR);
        // The offset in whole hours is the wanted hour minus the UTC hour, wrapped into -12..11.
        // For hour 8 at 14 UTC, (8 - 14 + 12) mod 24 - 12 = -6, so local time reads 08:30. For
        // hour 20 at 02 UTC, 30 mod 24 - 12 = -6 as well, giving 20:xx of the previous UTC day.
        TimeZone.setDefault(new SimpleTimeZone((Math.floorMod(hour - utcHour + 12, 24) - 12) * 3600000, "local"));
        try {
            PianoActivity activity = launch();
            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
            // Calendar.getInstance reads the zone set above, so the hour and minute are checked in
            // the chosen local time.
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(0, at.get(Calendar.MINUTE));
            // The next 19:00: today's in the morning, tomorrow's in the evening.
            assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() - now < AlarmManager.INTERVAL_DAY);
            return alarm;
        } finally {
            // This runs even when an assertion fails, so later tests see the original zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theDailyAlarmPostsTheNotificationThatOpensTheApp() {
        // The evening start is only checked inside the helper (its alarm must move to tomorrow);
        // the morning start's alarm is the one carried further.
        alarmWhenStartedAt(20);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmWhenStartedAt(8);
        Application app = RuntimeEnvironment.getApplication();
        // RTC_WAKEUP with a one-day interval means wall-clock 19:00, repeated daily, waking the
        // device.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());

        // The saved intent is what the alarm would broadcast; the test delivers it to a new
        // receiver itself.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotifyReceiver.class.getName(), fired.getComponent().getClassName());
        new NotifyReceiver().onReceive(app, fired);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotifyService.class.getName(), service.getComponent().getClassName());

        // create() runs the service's onCreate; onHandleIntent is then called directly on the test
        // thread.
        NotifyService notifyService = Robolectric.buildIntentService(NotifyService.class, service).create().get();
        notifyService.onHandleIntent(service);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // Id 1 is the id the service must post the notification under.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(app.getString(R.string.notification), shadowOf(notification).getContentTitle().toString());
        assertEquals(PianoActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // It sounds the alarm tone; no default sound takes its place.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM), notification.sound);
        assertEquals(0, notification.defaults & Notification.DEFAULT_SOUND);
    }
}
