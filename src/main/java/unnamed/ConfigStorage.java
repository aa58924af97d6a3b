package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves a config text as a file in the app's own storage and, when asked, a backup copy in the
 * SdFolderManager folder; read and readBackup return null where there is none.
 */
public class ConfigStorage {

    public static void save(Context context, Object content, Object name, boolean backup) {
        byte[] data = String.valueOf(content).getBytes();
        write(new File(context.getFilesDir(), String.valueOf(name)), data);
        if (backup && SdFolderManager.getRootPath() != null) {
            write(new File(SdFolderManager.getRootPath(), String.valueOf(name)), data);
        }
    }

    public static Object read(Context context, Object name, boolean backup) {
        return readFile(new File(context.getFilesDir(), String.valueOf(name)));
    }

    public static Object readBackup(Context context, Object name, boolean backup) {
        if (!backup || SdFolderManager.getRootPath() == null) {
            return null;
        }
        return readFile(new File(SdFolderManager.getRootPath(), String.valueOf(name)));
    }

    private static void write(File file, byte[] data) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            ErrorLog.logException(e);
        }
    }

    private static String readFile(File file) {
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n);
        } catch (IOException e) {
            ErrorLog.logException(e);
            return null;
        }
    }
}
