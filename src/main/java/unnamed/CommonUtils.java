/*
 * Static helpers for Android UI and data chores: locale and Chinese-text checks, a single reusable
 * toast, click-listener guards, bitmap recycling and down-sampled decoding, number extraction, and
 * timestamp, duration and stored version-code handling. Down-sampled decoding runs
 * decodeSampledFile, then calculateSampleSize, then computeSampleSize, using bounds read in a
 * first decode pass. The only mutable shared state is the last shown toast.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    public static final String TAG = "CommonUtil";

    /**
     * 是否是中文环境
     */
    public static boolean isChineseLocale(Context context) {
        // Starts as true, so a null language or an exception while reading the configuration is
        // treated as Chinese.
        boolean result = true;
        try {
            String judgeLanguage = context.getResources().getConfiguration().locale.getLanguage();
            if (judgeLanguage != null) {
                result = judgeLanguage.equals("zh") ? true : false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Keeps the most recent toast so the next showToast can cancel it first; a burst of calls then
     * shows only the latest text instead of queueing.
     */
    private static Toast currentToast;

    /***
     * 显示带文字toast 已解决多次提示显示短时间内循环提示问题;
     */
    public static void showToast(String text) {

        if (currentToast == null) {
            currentToast = Toast.makeText(Platform.getInstance().getContext(), text, Toast.LENGTH_LONG);
        } else {
            currentToast.cancel();
            currentToast = Toast.makeText(Platform.getInstance().getContext(), text, Toast.LENGTH_LONG);
        }
        currentToast.show();
    }

    /***
     * 判断是否是中文
     */
    private static boolean isChinese(String c) {

        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]*$");
        Matcher matcher = pattern.matcher(c);

        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }

    }

    /***
     * 从字符串中提取出中文
     */
    public static String extractChinese(String str) {

        StringBuffer result = new StringBuffer();
        char[] ca = str.toCharArray();

        for (char temp : ca) {

            // Each char is matched alone against the U+4E00 to U+9FA5 range, so surrogate halves
            // of characters beyond the Basic Multilingual Plane never match; for example "ab中c文"
            // yields "中文".
            String subStr = temp + "";

            boolean isChinese = isChinese(subStr);
            if (isChinese) {
                result.append(subStr + "");
            }

        }

        return result + "";

    }

    /**
     * 清除点击监听
     */
    public static void clearClickListener(View view) {

        boolean hasListener = view.hasOnClickListeners();

        if (hasListener) {
            view.setOnClickListener(null);
        }

    }

    /***
     * 更好的 setOnClickListener ，仅在尚无监听时设置
     */
    public static void setClickListenerOnce(View view, View.OnClickListener listener) {
        boolean hasListener = view.hasOnClickListeners();
        if (!hasListener) {
            view.setOnClickListener(listener);
        }

    }

    /***
     * 响应延迟后 设置监听 避免重复相应 造成重复跳转的问题
     */
    public static void setDelayedClickListener(View view, long duration, final View.OnClickListener listener) {
        boolean hasListener = view.hasOnClickListeners();
        if (!hasListener) {
            // Each call creates its own Timer, and setOnClickListener runs on the timer's
            // background thread after duration ms, only if the view had no listener when this
            // method was called.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    view.setOnClickListener(listener);
                }
            }, duration);
        }

    }

    /***
     * 回收所有的bitmap对象，减少bitmap占用大量内存引发内存溢出问题
     */
    public static void recycleBitmaps(Bitmap... bms) {

        for (Bitmap bm : bms)
            recycleBitmap(bm);

    }

    public static void recycleBitmap(Bitmap bm) {

        try {
            // Null and already-recycled bitmaps are skipped; an exception from recycle is logged
            // and swallowed, so recycleBitmaps still reaches the remaining bitmaps.
            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
        } catch (Exception e) {
            Logger.log(TAG, "--------回收bitmap对象异常--------->" + e.getMessage());
            e.printStackTrace();

        }

    }

    /***
     * 使用inSampleSize 解决 OOM问题 1
     */
    public static Bitmap decodeSampledFile(String imagePath) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();

        // 将option的inJustDecodeBounds属性设为true，仅去读图片，而不依次返回图片对应的bitmap。
        options.inJustDecodeBounds = true;
        // Only outWidth and outHeight from this pass are used; calculateSampleSize then gets -1
        // for the side limit, so only the 128*128 pixel cap applies.
        BitmapFactory.decodeFile(imagePath, options);

        // 通过计算图片的尺寸 来获得一个采样率inSampleSize

        options.inSampleSize = calculateSampleSize(options, -1, 128 * 128);

        // 因为现在已经获取到了option的inSampleSize值，所以可以将inJustDecodeBounds设为false了
        options.inJustDecodeBounds = false;

        try {
            bm = BitmapFactory.decodeFile(imagePath, options);
        } catch (Exception e) {
        }

        return bm;

    }

    /**
     * 计算实际的样本率 2
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        // Sizes up to 8 round up to the next power of two, larger ones up to the next multiple of
        // 8; for example 3 becomes 4, 7 becomes 8 and 10 becomes 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 计算实际的样本率 3
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

        double w = options.outWidth;
        double h = options.outHeight;

        // lowerBound is the smallest factor that brings w*h under maxNumOfPixels, e.g. 1024x768
        // with 16384 gives ceil(sqrt(48)) = 7, later rounded to 8; upperBound is the largest
        // factor keeping both sides at least minSideLength, or 128 when that limit is -1.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With both limits at -1 the result is 1; with only the pixel cap the lower bound is used,
        // otherwise the upper bound.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * 解析字符串第一个出现的6到9位的数字
     */
    public static int parseFirstNumber(String str) {
        List<String> numbers = new ArrayList<String>();
        String regex = "([\\d]{6,9})"; // 支持去数字的个数的范围
        Matcher m = Pattern.compile(regex).matcher(str);
        while (m.find()) {
            numbers.add(m.group().toString());
        }
        // Only the first run of 6 to 9 digits is used, and a longer run is cut by the greedy
        // match, e.g. "a12345678901" gives 123456789; at most 9 digits always fit in an int, and
        // no match returns 0.
        return numbers.size() == 0 ? 0 : Integer.parseInt(numbers.get(0));
    }

    /**
     * 时间戳转化成 包含毫秒的时间格式
     */
    public static String formatTimestamp(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date(timestamp);
        return formatter.format(date);

    }

    /**
     * 判断版本号是否大于本地版本号 是则保存并返回true
     */
    public static boolean checkVersionUpdated() {
        int newVerCode = MyController.versionCode;
        // When getInt yields the -1 default, any non-negative versionCode counts as newer and is
        // stored; equal or lower codes leave the stored value and return false.
        int oldVerCode = ConfigPrefs.getInt("VERSION_CODE", -1);

        if (newVerCode - oldVerCode > 0) {
            ConfigPrefs.putInt("VERSION_CODE", newVerCode);
            return true;
        } else {
            return false;
        }

    }

    /**
     * 将时长格式化为 天/时/分
     */
    public static String formatDuration(long time) {
        String result;
        DecimalFormat df = new DecimalFormat("#.0");
        // Uses the largest unit that is at least one (days, then hours, then minutes) and adds one
        // decimal when the fraction is at least 0.1: 2 days 5 hours gives 2 + 5/24 = 2.21, shown
        // as "2.2天"; 90 minutes gives "1.5时"; 59 seconds gives "0分".
        if (time / (1000 * 60 * 60 * 24) >= 1) {
            long day = time / (1000 * 60 * 60 * 24);
            long hour = (time % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));

            if (hour / 24.0 >= 0.1) {
                result = df.format(day + (hour / 24.0)) + "天";
            } else {
                result = day + "天";
            }

        } else {
            long hour = (time % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
            if (hour >= 1) {
                long minuter = (time % (1000 * 60 * 60) / (1000 * 60));
                if (minuter / 60.0 >= 0.1) {
                    result = df.format(hour + (minuter / 60.0)) + "时";
                } else {
                    result = hour + "时";
                }
            } else {
                long minuter = (time % (1000 * 60 * 60) / (1000 * 60));
                result = minuter + "分";
            }

        }
        return result;
    }
}
