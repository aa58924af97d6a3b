package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap as a JPEG file.
 */
public class BitmapFileUtil {

    /**
     * Saves to dir/name (dir is created); false when it cannot be written.
     */
    public static boolean saveBitmap(String dir, Bitmap bitmap, String name, int quality) {
        File folder = new File(dir);
        folder.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            ErrorLog.logException(e);
            return false;
        }
    }
}
