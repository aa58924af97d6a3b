/*
 * Writes a JPEG copy of an image to newPath when the original is 2048 KB or larger, and reports
 * the resulting path or an error through ResultCallback2. compressImage checks storage and file
 * size, reads the bounds, decodes at a fixed sample size of 2, redraws into a full-size bitmap,
 * applies EXIF rotation, and writes with the quality chosen by findQuality.
 * calculateInSampleSize's result is only logged there, and getRealPath maps a URI string to a file
 * path.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * Size in KB that serves both as the threshold for returning the file untouched and as the
     * encoded-size target in findQuality.
     */
    private final int maxSizeKb = 2048;

    //压缩图片的大小
    public void compressImage(Context ctx, ResultCallback2 callback, String path, float maxWidth, float maxHeight, String newPath) {


        // Each failure below calls onError when a callback is present and returns early.
        if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            if (callback != null) {
                callback.onError(new Exception("sd not monted"), "sd not monted");
            }
            return;
        }

        File orignalFile = new File(path);

        if (!orignalFile.exists()) {
            if (callback != null) {
                callback.onError(new Exception("file  not exist " + path), "file not exist " + path);
            }
            return;
        }

        float fromFileSize = orignalFile.length() / 1024.0f;
        // Smaller files succeed with the original path rather than newPath, so callers may get
        // either path back.
        if (fromFileSize < maxSizeKb) {
            if (callback != null) {
                Logger.log("tag", "文件小于2048kb 不用压缩--->" + (orignalFile.length() / 1024.0f) + "  kb");
                callback.onSuccess(path);
            }
            return;
        }

        new File(newPath).deleteOnExit();

        Logger.log("tag", "压缩前文件大小单位kb --->" + (new File(path).length() / 1024.0f));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this call fills only outWidth and outHeight, and a
        // non-positive size means the file could not be read as an image.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);


        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        if (actualWidth <= 0 || actualHeight <= 0) {
            if (callback != null)
                callback.onError(new Exception("decode failed " + path), "decode failed " + path);
            return;
        }

        Logger.log("tag", "---------actualHeight-------->" + actualHeight);
        Logger.log("tag", "---------actualWidth-------->" + actualWidth);


        float imgRatio = actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;


        Logger.log("tag", "------计算---actualHeight-------->" + actualHeight);
        Logger.log("tag", "------计算后---actualWidth-------->" + actualWidth);

        int sampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        Logger.log("tag", "--------inSampleSize--------->" + sampleSize);

        // After this decode, options.outWidth and outHeight hold the sampled size, about half of
        // each original side, which the scale ratios below rely on.
        options.inSampleSize = 2;
        options.inJustDecodeBounds = false;


        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            if (callback != null)
                callback.onError(exception, exception.getMessage());
            return;
        }


        if (bitmap == null) {
            if (callback != null)
                callback.onError(new Exception("decode failed " + path), "decode failed " + path);
            return;
        }

        Bitmap scaledBitmap;
        try {
            // The target keeps the original size at 4 bytes per pixel, e.g. 4000x3000 needs
            // 48,000,000 bytes, so OutOfMemoryError is caught and reported.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);

            Logger.log("tag", "------开始创建的bitmap的质量----------->" + (scaledBitmap.getByteCount() / 1024.0f));

        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
            if (callback != null)
                callback.onError(exception, exception.getMessage());
            return;
        }


        // Each ratio is full size over sampled size, e.g. 4000 / 2000 = 2; the sampled bitmap is
        // drawn centred and scaled about the centre, so it stretches to fill scaledBitmap.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


        ExifInterface exif;
        Bitmap finalBitmap;
        int quality;
        try {
            exif = new ExifInterface(path);


            Matrix matrix = new Matrix();
            // EXIF orientations 6, 3 and 8 map to rotations of 90, 180 and 270 degrees; any other
            // value, including the default 0, keeps an identity matrix.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }

            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            finalBitmap = scaledBitmap;


            Logger.log("tag", "------最终创建的bitmap的质量----------->" + (finalBitmap.getByteCount() / 1024.0f));

            quality = findQuality(finalBitmap);

        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(e, e.getMessage());
            return;
        }

        FileOutputStream out;
        try {
            out = new FileOutputStream(newPath);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            // With no callback the method returns right after writing, so the onSuccess call at
            // the end runs only when a callback exists.
            if (callback == null) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(e, e.getMessage());
            return;
        }

        Logger.log("tag", "压缩后文件大小单位kb --->" + (new File(newPath).length() / 1024.0f));

        callback.onSuccess(newPath);
    }


    private int findQuality(Bitmap finalBitmap) {


        // Quality starts at 100 and drops by 2 until the in-memory JPEG is at most maxSizeKb; if
        // 100 gives 2600 KB and 98 gives 2000 KB, 98 is returned, and if quality reaches 0 without
        // fitting, goodQulity stays 0.
        int quality = 100;
        int goodQulity = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while (true) {
            bos.reset();

            finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality,
                    bos);
            Logger.log("tag", "--------压缩图片质量bos--------->" + bos.size());

            if (bos.size() / 1024.0f > maxSizeKb) {
                quality -= 2;
                if (quality > 0) {
                    continue;
                }
            } else {
                try {
                    bos.close();
                    goodQulity = quality;
                } catch (IOException e) {
                    e.printStackTrace();
                    quality = 0;
                    continue;
                }
            }
            break;
        }
        Logger.log("tag", "--------最终的图片压缩质量--------->" + goodQulity);
        return goodQulity;
    }

    private String getRealPath(String fileUrl, Context context) {
        // When the resolver returns no cursor, the URI's own path is used; otherwise the DATA
        // column of the first row.
        String realPath = fileUrl;


        Uri uri = Uri.parse(realPath);


        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor query = context.getContentResolver().query(uri, null, null, null, null);
        if (query == null) {
            realPath = uri.getPath();
        } else {
            query.moveToFirst();
            realPath = query.getString(query.getColumnIndex(filePathColumn[0]));
        }


        return realPath;
    }


    public int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
// 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;


        // The factor starts as the smaller rounded ratio, e.g. source 4000x3000 with request
        // 1000x1000 gives min(3, 4) = 3.
        if (height > reqHeight || width > reqWidth) {
// 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
// 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // The factor then grows until the sampled pixel count is at most twice the requested area:
        // 12,000,000 / 9 is about 1,333,333, under 2,000,000, so 3 stays; compressImage passes the
        // image's own size, which yields 1.
        float totalPixels = width * height;

// 完整图片最多只能占用压缩后内存的x2。
        final float totalReqPixelsMax = reqWidth * reqHeight * 2;

// 增大采样率直到采样后的像素数不超过上限
        while ((totalPixels / (inSampleSize * inSampleSize)) > totalReqPixelsMax) {
            inSampleSize++;
        }


        return inSampleSize;
    }

    /**
     * onSuccess receives the original path or newPath, and onError receives the cause with a
     * message.
     */
    public interface ResultCallback2 {
        void onSuccess(String path);

        void onError(Throwable arg0, String errorInfo);
    }
}
