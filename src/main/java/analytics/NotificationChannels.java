/*
 * Registers the app's single high-importance push channel, with its notifications visible on the
 * lock screen, unless a channel with that id already exists.
 */
package analytics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public abstract class NotificationChannels {
    public static void createNotificationChannel( Context context ) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );

        String channelId  = "channel_hems";

        // Checking first means repeat calls leave an existing channel untouched.
        if ( notificationManager.getNotificationChannel( channelId ) == null ) {
            NotificationChannel channel = new NotificationChannel( channelId, "プッシュ通知", NotificationManager.IMPORTANCE_HIGH );
            channel.setLockscreenVisibility( Notification.VISIBILITY_PUBLIC );
            notificationManager.createNotificationChannel( channel );
        }
    }
}
