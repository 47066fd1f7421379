// Stand-in for barxdroid's NotificationBigPictureStyle: hands on to android.app.Notification.BigPictureStyle.
package barxdroid.NotificationBuilder;

import android.app.Notification;

import anywheresoftware.b4a.BA;

public class NotificationBigPictureStyle {
    private Notification.BigPictureStyle style;

    public void Initialize(BA ba) {
        style = new Notification.BigPictureStyle();
    }
    public void setBigPicture(android.graphics.Bitmap picture) {
        style.bigPicture(picture);
    }
    public Object getObject() {
        return style;
    }
}
