/*
 * Tests noti, main and notifi under Robolectric against a local HTTP server that the app reaches
 * as its proxy. Most tests write the counter file, serve /list1/<counter>.html, start the service,
 * then idle until a request, counter or notification appears, since downloads finish on other
 * threads and post back to the main looper. pages and requests are shared with the server thread,
 * hence the concurrent collections.
 */
package ir.midedor.mahkombemarg;

import static android.app.Notification.*;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class notiTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Response bodies by URL path; a path not in the map gets 404 with an empty body.
     */
    final Map<String, byte[]> pages = new ConcurrentHashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
    final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    final Path counter = app.getFilesDir().toPath().resolve("ttru22.stg");
    HttpServer server;

    // the push server, reached as the app's proxy
    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free port, which is read back for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestURI().getPath());
            byte[] body = pages.getOrDefault(ex.getRequestURI().getPath(), new byte[0]);
            // Length 0 means chunked with any length, so the same write serves either a page or
            // the empty 404 body.
            ex.sendResponseHeaders(body.length > 0 ? 200 : 404, 0);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // HttpURLConnection then sends each plain HTTP request here with the full URL, so any host
        // is served by path alone.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        noti.processBA = null;
        noti._process_globals();
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    // idles the main looper until done has held for 0.2 s
    void idleUntil(Callable<Boolean> done) throws Exception {
        // Up to 500 passes, about 5 s; held counts consecutive true checks and resets on a false
        // one, so the loop ends after 20 in a row.
        for (int i = 0, held = 0; i < 500 && held < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
            held = done.call() ? held + 1 : 0;
        }
        assertTrue(done.call());
    }

    ServiceController<noti> start(String stored, String page) throws Exception {
        // Each call overwrites the counter and adds a page; pages from earlier calls in the same
        // test stay served.
        Files.writeString(counter, stored);
        if (page != null)
            pages.put("/list1/" + stored + ".html", page.getBytes());
        return Robolectric.buildService(noti.class).create().startCommand(0, 1);
    }

    String push(String noe, String ejbari) {
        // Only noe and ejbari vary; the icon points at /p.png, which gets 404 until a test serves
        // it.
        return "<ejbari>" + ejbari + "</ejbari><tozih>Text</tozih><icon>http://push-server.example/p.png</icon><noe>" + noe + "</noe><esm>Title</esm><lk>x</lk>";
    }

    String stored() throws Exception {
        // trim drops the line separator that Files.write puts after the stored line, so the
        // counter 9 reads back as 9.
        return Files.readString(counter).trim();
    }

    @Test
    public void mainStartsNoti() throws Exception {
        Robolectric.buildActivity(main.class).setup();
        Intent in = shadowOf(app).getNextStartedService();
        assertEquals(noti.class.getName(), in.getComponent().getClassName());
        var service = Robolectric.buildService(noti.class, in).create();
        // Creating the service alone is enough to request /list1/number.html.
        idleUntil(() -> requests.contains("/list1/number.html"));
        service.startCommand(0, 1);
        assertNotNull(alarms.peekNextScheduledAlarm());
        idleUntil(() -> requests.size() == 2);
    }

    @Test
    public void alarmRestartsNotiAndDestroyCancels() throws Exception {
        var service = start("8", push("panel", "no"));
        idleUntil(() -> notifications.getNotification(1) != null);
        // The restart alarm is set about 60 s ahead, within 2 s.
        assertEquals(System.currentTimeMillis() + 60000, alarms.peekNextScheduledAlarm().getTriggerAtMs(), 2000);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(getMainLooper()).idle();
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(noti.class.getName(), again.getComponent().getClassName());
        assertTrue(again.hasExtra("b4a_internal_intent"));
        service.destroy();
        assertNull(notifications.getNotification(1));
        // Destroy removes notification 1, and the same PendingIntent replaces the 60 s alarm with
        // one about 4 s ahead.
        assertEquals(System.currentTimeMillis() + 4000, alarms.peekNextScheduledAlarm().getTriggerAtMs(), 2000);
    }

    @Test
    public void firstStartStoresTheCounterAndFetchesTheNextPush() throws Exception {
        // number.html gives 7, which is stored as is; the push fetched next is 8.html, one past
        // it.
        pages.put("/list1/number.html", "7".getBytes());
        Robolectric.buildService(noti.class).create();
        idleUntil(() -> requests.contains("/list1/8.html"));
        assertEquals("7", stored());
    }

    @Test
    public void pushesShowByTheirKind() throws Exception {
        start("8", push("panel", "yes"));
        // A shown push moves the counter one on, from 8 to 9 here.
        idleUntil(() -> stored().equals("9"));
        Notification n = notifications.getNotification(1);
        assertEquals("Title", n.extras.getString(EXTRA_TITLE));
        assertEquals("Text", n.extras.getString(EXTRA_TEXT));
        assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
        assertEquals(FLAG_ONGOING_EVENT | FLAG_AUTO_CANCEL, n.flags);
        assertEquals(notifi.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        start("9", push("nazar", "no"));
        idleUntil(() -> stored().equals("10"));
        assertEquals(FLAG_AUTO_CANCEL, notifications.getNotification(1).flags);
        pages.put("/p.png", Files.readAllBytes(Paths.get("stubs/push-server/list1/picture.png")));
        // With /p.png served, the icon kind adds a big picture, a toast and the default sound and
        // vibration.
        start("10", push("icon", "no"));
        idleUntil(() -> notifications.getNotification(1).extras.containsKey(EXTRA_PICTURE));
        assertEquals("suc", ShadowToast.getTextOfLatestToast());
        assertEquals(DEFAULT_SOUND | DEFAULT_VIBRATE, notifications.getNotification(1).defaults);
        start("11", push("panelm", "no"));
        idleUntil(() -> stored().equals("12"));
        // panelm starts notifi as an activity.
        assertEquals(notifi.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedOrBadPushesShowNothing() throws Exception {
        start("8", null);
        // A 404 for 8.html leaves the counter at 8 and sets no lastException.
        idleUntil(() -> requests.contains("/list1/8.html"));
        assertNull(noti.processBA.lastException);
        assertEquals("8", stored());
        start("8", "<ejbari>yes</ejbari><noe>panel</noe>");
        // A page lacking the other tags must end in processBA.lastException, with the counter
        // still at 8.
        idleUntil(() -> noti.processBA.lastException != null);
        assertEquals("8", stored());
        start("8", push("other", "yes"));
        // An unknown kind still advances the counter but shows no notification.
        idleUntil(() -> stored().equals("9"));
        assertNull(notifications.getNotification(1));
    }

    @Test
    public void notifiViewsThePushedLink() {
        noti._linkapp = "http://example.org/a";
        assertTrue(Robolectric.buildActivity(notifi.class).setup().get().isFinishing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        noti._linkapp = "";
        // With an empty link it still finishes but starts nothing.
        assertTrue(Robolectric.buildActivity(notifi.class).setup().get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
