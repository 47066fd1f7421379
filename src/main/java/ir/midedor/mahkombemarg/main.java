/*
 * Launcher activity: each onCreate runs noti's process globals, at most once per process, then
 * asks the system to start the noti service.
 */
package ir.midedor.mahkombemarg;

public class main extends android.app.Activity {
    private static boolean processGlobalsRun = false;

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeProcessGlobals();
        startService(new android.content.Intent(this, noti.class));
    }
    public static void initializeProcessGlobals() {
        // The flag is set before the call, so a _process_globals that throws is not retried on a
        // later create.
        if (processGlobalsRun == false) {
            processGlobalsRun = true;
            try {
                noti._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
