// Stand-in for B4A's HttpUtils2 HttpJob: a GET off the main thread, then the target's JobDone on it.
package anywheresoftware.b4a.samples.httputils2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.graphics.BitmapFactory;
import android.os.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;

public class httpjob {
    public String _jobname = "";
    public boolean _success = false;
    public Object _target = null;
    private byte[] _body;

    public String _initialize(BA _ba, String _name, Object _target) {
        this._jobname = _name;
        this._target = _target;
        return "";
    }
    public String _download(final String _link) {
        new Thread(() -> {
            byte[] body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(_link).openConnection();
                if (connection.getResponseCode() / 100 == 2)
                    body = connection.getInputStream().readAllBytes();
            } catch (Exception e) {
                BA.LogInfo(e.toString());
            }
            final byte[] got = body;
            new Handler(Looper.getMainLooper()).post(() -> {
                _success = got != null;
                _body = got;
                // Here the target must be a Class with a static _jobdone; HttpUtils2 instead
                // raises JobDone on whatever target module was given.
                try {
                    ((Class<?>) _target).getMethod("_jobdone", httpjob.class).invoke(null, this);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        }).start();
        return "";
    }
    public String _getstring() {
        return new String(_body, StandardCharsets.UTF_8);
    }
    public BitmapWrapper _getbitmap() {
        BitmapWrapper b = new BitmapWrapper();
        b.setObject(BitmapFactory.decodeByteArray(_body, 0, _body.length));
        return b;
    }
}
