// Stand-in for the support library's NotificationCompat: its Builder fills a framework Notification.Builder (with a default channel on API 26+).
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

public class NotificationCompat {

    public static class Builder {
        /** Channel used for every notification on API 26+; created on first build. */
        static final String DEFAULT_CHANNEL_ID = "default";

        private final Context context;
        private final Notification.Builder builder;
        private Uri sound;
        private long[] vibrate;

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            this.context = context;
            this.builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, DEFAULT_CHANNEL_ID)
                    : new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }

        public Builder setLargeIcon(Bitmap icon) { builder.setLargeIcon(icon); return this; }

        public Builder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }

        public Builder setContentText(CharSequence text) { builder.setContentText(text); return this; }

        public Builder setShowWhen(boolean show) { builder.setShowWhen(show); return this; }

        public Builder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }

        public Builder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }

        @SuppressWarnings("deprecation")
        public Builder setSound(Uri sound) { this.sound = sound; builder.setSound(sound); return this; }

        @SuppressWarnings("deprecation")
        public Builder setVibrate(long[] pattern) { this.vibrate = pattern; builder.setVibrate(pattern); return this; }

        public Notification build() {
            // Unlike the support library's NotificationCompat, which creates no channel and leaves
            // the channel id unset with this one-argument Builder, this stub puts every
            // notification on API 26+ in a "default" channel that it creates on the first build,
            // using the sound and vibration set before then.
            if (Build.VERSION.SDK_INT >= 26) ensureChannel();
            return builder.build();
        }

        /** On API 26+ sound and vibration belong to the channel, so the first build's values are used for it. */
        private void ensureChannel() {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null || nm.getNotificationChannel(DEFAULT_CHANNEL_ID) != null) return;
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            NotificationChannel channel = new NotificationChannel(DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            if (sound != null) {
                channel.setSound(sound, new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            }
            if (vibrate != null) {
                channel.enableVibration(true);
                channel.setVibrationPattern(vibrate);
            }
            nm.createNotificationChannel(channel);
        }
    }
}
