/*
 * Flags a call as a repeat of the last accepted one, using static state shared by every caller:
 * the last accepted request code and its time. The shorter overloads delegate with the default
 * 1000 ms window, and the no-argument one also passes code -1.
 */
package unnamed;

/**
 * ================================================
 * <p>
 * 解决短时间内重复点击或执行相同方法的问题
 * <p>
 * ================================================
 */
public class ActionThrottle {

    private static long lastTimeMillis = 0l; // 上一次执行的时间
    private static long intervalMillis = 1000l; // 动作执行间隔时间
    private static int lastCode = -1; // 上一次请求代码

    /**
     * 是否执行了重复的方法
     *
     * @return true为重复
     */
    public static boolean isRepeatedCall() {
        return isRepeatedCall(-1, intervalMillis);
    }

    /**
     * 是否执行了重复的方法
     *
     * @param requestCode 请求码
     * @return true为重复
     */
    public static boolean isRepeatedCall(int requestCode) {
        return isRepeatedCall(requestCode, intervalMillis);
    }

    /**
     * 是否执行了重复的方法
     *
     * @param requestCode 请求码
     * @param intervalMillis 间隔时间
     * @return true为重复
     */
    public static boolean isRepeatedCall(int requestCode, long intervalMillis) {
        long currentMillis = System.currentTimeMillis();
        boolean isDuplicated = false;
        // Example: code 5 accepted at t=1000, then code 5 at t=1500 with a 1000 ms window is a
        // repeat; repeats leave the stored time untouched, so the window always runs from the last
        // accepted call.
        if (lastCode == requestCode && lastTimeMillis > 0 && currentMillis - lastTimeMillis < intervalMillis) {
            isDuplicated = true;
        } else {
            lastTimeMillis = currentMillis;
            lastCode = requestCode;
        }
        return isDuplicated;
    }

}
