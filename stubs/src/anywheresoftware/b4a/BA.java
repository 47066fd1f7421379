// Stand-in for B4A's core class BA: keeps a module's subs and raises its events.
package anywheresoftware.b4a;

import java.lang.reflect.Method;
import java.util.HashMap;

import android.content.Context;

public class BA {
    public static Context applicationContext;
    public final HashMap<String, Method> htSubs = new HashMap<>();
    public android.app.Service service;
    public Exception lastException;

    public BA(Context context, Object eventsTarget, Object sharedProcessBA, String packageName, String className) {
        applicationContext = context.getApplicationContext();
    }
    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(), m);
    }
    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }
    /**
     * Both flags are ignored in this stub, and a missing sub gives null; B4A throws for a missing
     * sub when throwErrorIfMissingSub is true.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        Method m = htSubs.get(event.toLowerCase());
        try {
            return m == null ? null : m.invoke(null, params);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    public void runHook(String hook, Object target, Object[] args) {
    }
    public void setActivityPaused(boolean value) {
    }
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }
    public static void LogInfo(String message) {
        android.util.Log.i("B4A", message);
    }
    public static String NumberToString(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
    public static double ObjectToNumber(Object o) {
        return Double.parseDouble(String.valueOf(o));
    }
    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }
    public void setLastException(Exception e) {
        lastException = e;
    }
}
