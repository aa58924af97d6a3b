package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Runs Runnables through one static Handler, which binds to the looper of the thread that first
 * loads this class.
 */
public class MainThreadPoster {
    /**
     * 16 ms is about one frame at 60 fps, so a plain post runs no sooner than the next frame.
     */
    public static final int DEFAULT_DELAY_MS = 16;
    private static final int WHAT_RUN = 1000;
    private static final Handler handler = new RunnableHandler();

    private MainThreadPoster() {
        throw new UnsupportedOperationException();
    }

    public static void post(Runnable runnable) {
        Message msg = new Message();
        msg.what = WHAT_RUN;
        msg.obj = runnable;
        handler.sendMessageDelayed(msg, DEFAULT_DELAY_MS);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        Message msg = new Message();
        msg.what = WHAT_RUN;
        msg.obj = runnable;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    static class RunnableHandler extends Handler {
        private RunnableHandler() {}

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_RUN:
                    // Messages without a Runnable are ignored instead of throwing.
                    if (msg.obj != null) {
                        Runnable runnable = (Runnable) msg.obj;
                        runnable.run();
                    }
                    break;
            }
        }
    }
}
