/*
 * Installs a process-wide handler for uncaught exceptions; callers get the singleton and call
 * install once. A crash on the main thread is reported through TCAgent, logged, the top activity
 * finished and the process killed, while a crash on any other thread is only logged.
 */
package unnamed;

import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.valrotra.lib.modules.Platform;
import com.tendcloud.tenddata.TCAgent;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    private CrashHandler() {
    }

    public void install() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // 主线程中出现异常时
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TCAgent.onError(Platform.getInstance().getApplicationContext(),throwable);
            Logger.debug("CrashHandler", "68-----uncaughtException--->主线程" + thread.getName() + " " + Log.getStackTraceString(throwable));
            if (Platform.getInstance().getTopActivity() != null)
                Platform.getInstance().getTopActivity().finish();
            Process.killProcess(Process.myPid());
            System.exit(1);
        } else {

            // Nothing is killed on this path, so once this method returns the failed thread ends
            // and the process keeps running.
            Logger.debug("CrashHandler", "67-----uncaughtException--->子线程   " + thread.getName());
        }
    }
}
