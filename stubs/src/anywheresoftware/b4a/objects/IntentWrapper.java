// Stand-in for B4A's IntentWrapper.
package anywheresoftware.b4a.objects;

public class IntentWrapper {
    private android.content.Intent intent;

    /**
     * Only stores the intent, and nothing here reads it back; B4A's IntentWrapper also returns it
     * through getObject.
     */
    public void setObject(android.content.Intent intent) {
        this.intent = intent;
    }
}
