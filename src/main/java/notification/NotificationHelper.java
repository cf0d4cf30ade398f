/*
 * Builds and posts app notifications. showNotificationWithImage prepares a PendingIntent and
 * creates the channel on newer Android. It then either downloads an image for a big-picture
 * notification or falls back to an inbox-style text notification, which can accumulate stored
 * messages through the application's preference manager. Text and picture notifications use fixed
 * ids 100 and 101, so each new one replaces the previous one of its kind. The path without an
 * image URL also plays a bundled raw sound, and static helpers cancel notifications and supply the
 * current time.
 */
package notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.raldelix.djanguipay.R;
import com.raldelix.djanguipay.app.MyApplication;

import app.config.AppState;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationHelper
{
    /**
     * Log tag, used only when AppState.debugEnabled is set.
     */
    private static String tag = NotificationHelper.class.getSimpleName() + "Mysalary";
    /**
     * Used both to create the channel and to build each notification; the two must match, or on
     * Android 8 and later the built notification has no channel to appear in.
     */
    private static final String CHANNEL_ID = "djanguipay";
    /**
     * Supplies system services, resources and the package name used for sound URIs.
     */
    private Context context;

    public NotificationHelper(Context context)
    {
        this.context = context;
    }

    /**
     * Removes every notification this app has posted, including those under ids 100 and 101.
     */
    public static void cancelAllNotifications(Context context)
    {
        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    // The timestamp argument is not used; the current time (to the second) is returned.
    public static long nowMillis(String timestamp)
    {
        // Round-trips now through a seconds-only pattern, so the fraction is dropped: 12:00:05.750
        // becomes 12:00:05.000. Both formats use the default time zone, so the instant is kept. If
        // parsing fails, 0 is returned.
        DateFormat nowFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        String nowStr = nowFormat.format(now);

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentDate = null;
        long milliseconds = 0;

        try
        {
            currentDate = df.parse(nowStr);
            milliseconds = currentDate.getTime();
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return milliseconds;
    }

    private void showBigPictureNotification(Bitmap bitmap, NotificationCompat.Builder mBuilder, int icon,
                                            String title, String message, String timeStamp,
                                            PendingIntent resultPendingIntent, Uri alarmSound)
    {
        // The summary shows the message with HTML markup rendered to plain text, while the content
        // text set below keeps the raw string.
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
        bigPictureStyle.bigPicture(bitmap);
        // The later setWhen and setSmallIcon calls replace the earlier ones, so the shown time is
        // the current second and the small icon is the launcher icon; auto-cancel dismisses the
        // notification when it is tapped.
        Notification notification = mBuilder.setSmallIcon(icon).setTicker(title).setWhen(0).setAutoCancel(true).setContentTitle(title).setContentIntent(resultPendingIntent)
            .setSound(alarmSound).setStyle(bigPictureStyle).setWhen(nowMillis(timeStamp)).setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon)).setContentText(message).build();

        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 101, so a new picture notification replaces the previous one, apart from the
        // text notifications under id 100.
        notificationManager.notify(101, notification);
    }

    private void showBigTextNotification(NotificationCompat.Builder mBuilder, int icon, String title,
                                         String message, String timeStamp,
                                         PendingIntent resultPendingIntent, Uri alarmSound)
    {

        NotificationCompat.InboxStyle bigTextStyle = new NotificationCompat.InboxStyle();
        // Records that a notification was shown before the notification itself is built.
        MyApplication.getInstance().getPreferenceManager().setHasNotifications(true);

        if (AppState.stackNotifications)
        {
            // Stored messages are separated by '|'; they are added newest first.
            MyApplication.getInstance().getPreferenceManager().addNotification(message);
            List<String> animals = java.util.Arrays.asList(
                MyApplication.getInstance().getPreferenceManager().getNotifications().split("\\|"));
            // The post-decrement tests i and then lowers it, so the body sees size-1 down to 0:
            // stored text "a|b|c" adds the lines c, b, a.
            int i = animals.size();
            while (i-- > 0)
            {
                bigTextStyle.addLine(animals.get(i));
            }
        }
        else
        {
            // Without stacking, only the current message is listed and nothing is stored.
            bigTextStyle.addLine(message);
        }

        Notification notification = mBuilder.setSmallIcon(icon).setTicker(title).setWhen(0).setAutoCancel(true).setContentTitle(title).setContentIntent(resultPendingIntent)
            .setSound(alarmSound).setStyle(bigTextStyle).setWhen(nowMillis(timeStamp)).setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon)).setContentText(message).build();

        if (AppState.debugEnabled)
            Log.e(tag, "notificationManager...");

        NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 100, so each text notification replaces the previous one; with stacking, the
        // stored list keeps earlier messages visible in the new one.
        if (notificationManager != null)
            notificationManager.notify(100, notification);
    }

    public Bitmap downloadBitmap(String imageUrl)
    {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        try
        {
            // The request goes to the address that MyApplication.backendUrl builds from imageUrl,
            // and it runs on the calling thread.
            URL url = new URL(MyApplication.backendUrl(imageUrl));
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            // decodeStream yields null when the data is not a decodable image, and the caller
            // treats that like a failed download.
            bitmap = BitmapFactory.decodeStream(input);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Closes the stream and then drops the connection whether or not the download
            // succeeded.
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (connection != null)
                connection.disconnect();
        }
        return bitmap;
    }

    public void playRingtone(int type)
    {
        try
        {
            String URI;
            // Type 3 selects coins_received, 1 or 2 select topic_post, and any other value selects
            // annonce, so type 0 plays annonce.
            if (type == 3)
            {
                URI = "/raw/coins_received";
            }
            else
            {
                URI = (type == 1 || type == 2) ? "/raw/topic_post" : "/raw/annonce";
            }
            Uri uri_1 = Uri.parse("android.resource://" + MyApplication.getInstance().getApplicationContext()
                .getPackageName() + URI);
            Ringtone ringtone =
                RingtoneManager.getRingtone(MyApplication.getInstance().getApplicationContext(), uri_1);
            // getRingtone can return null; the resulting NullPointerException, like any other
            // failure here, is caught and only printed.
            ringtone.play();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void showNotificationWithImage(String title, String message, String timeStamp,
                                          Intent intent, String imageUrl)
    {
        if (AppState.debugEnabled)
            Log.d(tag, "showNotificationMessage3: " + message);
        // An empty or null message posts nothing and plays no sound.
        if (TextUtils.isEmpty(message))
            return;

        // Brings an existing instance of the target activity to the front instead of starting
        // another on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent resultPendingIntent;
        // Android 12 and later require an explicit mutability flag. With request code 0 and
        // FLAG_UPDATE_CURRENT, the latest intent's extras replace those of the previous pending
        // intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            resultPendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        }
        else
        {
            resultPendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // From Android 8 a notification shows only in a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new android.app.NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // The sound comes from the app's raw notification resource and is attached to the builder
        // rather than played separately.
        Uri alarmSound =
            Uri.parse("android.resource://" + context.getPackageName() + "/raw/notification");
        int icon = R.mipmap.ic_launcher;

        if (!TextUtils.isEmpty(imageUrl))
        {
            // A URL must be longer than 4 characters and match WEB_URL to be downloaded; "abc"
            // goes straight to the text notification, with no extra ringtone.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl)
                .matches())
            {
                Bitmap bitmap = downloadBitmap(imageUrl);
                // A failed download falls back to the text notification.
                if (bitmap != null)
                    showBigPictureNotification(bitmap, mBuilder, icon, title, message, timeStamp,
                        resultPendingIntent, alarmSound);
                else
                    showBigTextNotification(mBuilder, icon, title, message, timeStamp,
                        resultPendingIntent, alarmSound);
            }
            else
            {
                showBigTextNotification(mBuilder, icon, title, message, timeStamp,
                    resultPendingIntent, alarmSound);
            }
        }
        else
        {
            if (AppState.debugEnabled)
                Log.d(tag, "is icon showing...");
            showBigTextNotification(mBuilder, icon, title, message, timeStamp, resultPendingIntent,
                alarmSound);
            // Only this branch plays the extra ringtone, type 1 (topic_post); the image-URL paths
            // use the notification sound alone.
            playRingtone(1);
        }
    }

    public void showNotification(String title, String message, String timeStamp, Intent intent)
    {
        // A null image URL always takes the text path and plays ringtone type 1.
        showNotificationWithImage(title, message, timeStamp, intent, null);
    }
}
