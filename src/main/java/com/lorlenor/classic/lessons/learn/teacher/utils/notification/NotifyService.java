/*
 * Posts one high-priority notification that opens PianoActivity when tapped, with the default
 * alarm sound, vibration and a blinking LED. The intent passed in is not read, so every request
 * posts the same notification. IntentService runs onHandleIntent on its own worker thread,
 * handling one request at a time.
 */
package com.lorlenor.classic.lessons.learn.teacher.utils.notification;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.lorlenor.classic.lessons.learn.teacher.R;
import com.lorlenor.classic.lessons.learn.teacher.activities.piano.PianoActivity;

/**
 * To send a notification to notification center
 */
public class NotifyService extends IntentService {

    public NotifyService(String name) {
        super(name);
    }

    /**
     * The system creates services through a no-argument constructor; the string only names the
     * worker thread.
     */
    public NotifyService() {
        super("DefaultNotifyService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Context context = getApplicationContext();
        Intent mIntent = new Intent(this, PianoActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one matching PendingIntent on every call
        // instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The alarm tone is used rather than the notification tone, which is why DEFAULT_SOUND is
        // not added below.
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        Notification notification = new NotificationCompat.Builder(this)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.notification))
                .setContentText(context.getResources().getString(R.string.app_name))
                .setTicker(context.getResources().getString(R.string.notification))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(soundUri)
                .build();

        // These flags are added after build(), so they combine with what the builder already set.
        // The default sound is left out, as it would replace the alarm sound set above.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // LED colour in ARGB form, blinking 800 ms on and 1000 ms off.
        notification.ledARGB = 0xFFFFA500;
        notification.ledOffMS = 1000;
        notification.ledOnMS = 800;

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id means each new notification replaces the one still showing instead of
        // stacking another.
        final int NOTIFICATION_ID = 1;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

}
