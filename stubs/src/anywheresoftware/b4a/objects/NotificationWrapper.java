// Stand-in for B4A's NotificationWrapper: only created here.
package anywheresoftware.b4a.objects;

public class NotificationWrapper {
}
