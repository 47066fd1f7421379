// Stand-in for barxdroid's NotificationBuilder library: hands on to android.app.Notification.Builder.
package barxdroid.NotificationBuilder;

import android.app.*;
import android.content.*;

import anywheresoftware.b4a.BA;

public class NotificationBuilder {
    private Notification.Builder builder;
    private int defaults;

    private static NotificationManager manager() {
        return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
    public void Initialize(BA ba) {
        manager().createNotificationChannel(new NotificationChannel("default", "Notifications", NotificationManager.IMPORTANCE_HIGH));
        builder = new Notification.Builder(BA.applicationContext, "default");
        defaults = 0;
    }
    public void setActivity(BA ba, Object activity) {
        Intent in = new Intent(BA.applicationContext, (Class<?>) activity);
        builder.setContentIntent(PendingIntent.getActivity(BA.applicationContext, 0, in, PendingIntent.FLAG_IMMUTABLE));
    }
    public void setOnGoingEvent(boolean value) {
        builder.setOngoing(value);
    }
    public void setContentText(String text) {
        builder.setContentText(text);
    }
    public void setContentTitle(String title) {
        builder.setContentTitle(title);
    }
    public void setPriority(int priority) {
        builder.setPriority(priority);
    }
    public void setSmallIcon(String name) {
        builder.setSmallIcon(BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.applicationContext.getPackageName()));
    }
    public void setAutoCancel(boolean value) {
        builder.setAutoCancel(value);
    }
    public void setDefaultSound(boolean value) {
        if (value)
            builder.setDefaults(defaults |= Notification.DEFAULT_SOUND);
    }
    public void setDefaultVibrate(boolean value) {
        if (value)
            builder.setDefaults(defaults |= Notification.DEFAULT_VIBRATE);
    }
    public void setShowTime(boolean value) {
        builder.setShowWhen(value);
    }
    public void SetStyle(Object style) {
        builder.setStyle((Notification.Style) style);
    }
    public void Notify(BA ba, int id) {
        manager().notify(id, builder.build());
    }
    public void Cancel(BA ba, int id) {
        manager().cancel(id);
    }
}
