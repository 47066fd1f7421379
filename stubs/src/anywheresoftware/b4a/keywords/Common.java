// Stand-in for B4A's Common keywords: the toast, activity and scheduled-service calls.
package anywheresoftware.b4a.keywords;

import android.app.*;
import android.content.*;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

public class Common {
    public static void ToastMessageShow(String message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
    public static void StartActivity(BA mine, Object activity) {
        BA.applicationContext.startActivity(new Intent(BA.applicationContext, (Class<?>) activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
    // the alarm is a broadcast to the calling service's receiver, which starts it again
    public static void StartServiceAt(BA mine, Object service, long time, boolean duringSleep) {
        // The service argument is ignored here, and the alarm restarts mine's own service, unlike
        // B4A, which starts the service that is passed in.
        Class<?> c = mine.service.getClass();
        Intent in = new Intent().setClassName(BA.applicationContext, c.getName() + "$" + c.getSimpleName() + "_BR");
        PendingIntent pi = PendingIntent.getBroadcast(BA.applicationContext, 1, in, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE)).set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
    }
}
