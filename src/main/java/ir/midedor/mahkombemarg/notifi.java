/*
 * Activity that, when it opens, views noti._linkapp if it is non-empty and then finishes, so it
 * never stays on screen.
 */
package ir.midedor.mahkombemarg;

public class notifi extends android.app.Activity {
    public static Class<?> getObject() {
        return notifi.class;
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (noti._linkapp.length() > 0)
            startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(noti._linkapp)));
        finish();
    }
}
