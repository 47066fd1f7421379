// Stand-in for B4A's CanvasWrapper, for its BitmapWrapper.
package anywheresoftware.b4a.objects.drawable;

public class CanvasWrapper {
    public static class BitmapWrapper {
        private android.graphics.Bitmap bitmap;

        public void setObject(android.graphics.Bitmap bitmap) {
            this.bitmap = bitmap;
        }
        public Object getObject() {
            return bitmap;
        }
    }
}
