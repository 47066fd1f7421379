/*
 * Runs four rounds with one shared noti controller: it delivers every queued service start to that
 * controller, idles the main looper long enough for background threads to post back, prints new
 * notifications and started activities, then fires the next alarm to begin the following round.
 */
package ir.midedor.mahkombemarg;

import static android.app.Notification.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;

// The README's example: launches main, then each round plays Android's part and prints what the app shows.
@RunWith(RobolectricTestRunner.class)
public class HostRun {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        var alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Tracks printed Notification objects, so one still active in a later round is not printed
        // again.
        var printed = new java.util.HashSet<Notification>();
        ServiceController<noti> service = null;
        Robolectric.buildActivity(main.class).setup();
        for (int round = 1; round <= 4; round++) {
            System.out.println("round " + round);
            // The first start creates the service; later starts reuse the same controller with the
            // new intent, passing the round as startId.
            for (Intent in; (in = shadowOf(app).getNextStartedService()) != null; )
                service = (service == null ? Robolectric.buildService(noti.class, in).create() : service.withIntent(in)).startCommand(0, round);
            for (int i = 0; i < 200; i++, Thread.sleep(10))
                shadowOf(android.os.Looper.getMainLooper()).idle();
            for (var s : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
                var e = s.getNotification().extras;
                if (printed.add(s.getNotification()))
                    System.out.println("notification " + s.getId() + ": " + e.get(EXTRA_TITLE) + " / " + e.get(EXTRA_TEXT) + ", ongoing " + s.isOngoing() + ", big picture " + e.containsKey(EXTRA_PICTURE));
            }
            // A view intent has no component; a start of notifi is built and set up instead, and
            // any link it opens is then printed by this same loop.
            for (Intent in; (in = shadowOf(app).getNextStartedActivity()) != null; )
                if (in.getComponent() == null)
                    System.out.println("link to view: " + in.getData());
                else
                    System.out.println("activity started: " + Robolectric.buildActivity(notifi.class, in).setup().get().getLocalClassName());
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }
}
