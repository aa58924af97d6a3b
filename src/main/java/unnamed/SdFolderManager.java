package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage, named by ShowSetting's sdFolder (or the package name).
 */
public class SdFolderManager {
    private static String rootPath;

    public static void setRootFolder(String folder) {
        File root = new File(Environment.getExternalStorageDirectory(), folder);
        root.mkdirs();
        // Ends with a separator, so callers append file names directly.
        rootPath = root.getAbsolutePath() + File.separator;
    }

    public static String getRootPath() {
        // Null until setRootFolder has run.
        return rootPath;
    }
}
