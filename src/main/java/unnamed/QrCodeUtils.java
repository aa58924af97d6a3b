/*
 * Draws a QR code into a bitmap, optionally puts a logo in its centre, then crops the bitmap to
 * the area the code's modules cover. Encoding uses UTF-8 and the highest error-correction level,
 * which leaves the code readable even though the logo hides its centre.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {
    /**
     * 生成二维码
     *
     * @param url    要转换的地址或字符串
     * @param width  二维码的宽度
     * @param height 二维码的高度
     * @param logo  二维码的中间的头像  nullable
     * @return 裁剪后的二维码图片，失败时返回null
     */
    public static Bitmap createQrCode(String url, int width, int height, Bitmap logo) {
        Bitmap logoBitmap = null;

        try {
            // Null or empty content gives null without encoding.
            if (url == null || "".equals(url)) {
                return null;
            }
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);

            // Row-major pixel buffer: module (x, y) sits at index y * width + x, set modules are
            // opaque black and the rest opaque white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if(logo != null){
                logoBitmap = overlayCenter(bitmap, logo);
            } else{
                logoBitmap = bitmap;
            }
            // Cropping uses the matrix bounds, so it runs after the logo is drawn and applies to
            // the combined image.
            logoBitmap = cropToContent(matrix, logoBitmap);
        } catch (WriterException e) {
            logoBitmap = null;
            e.printStackTrace();
        }
        return logoBitmap;

    }

    private static Bitmap overlayCenter(Bitmap bitmap, Bitmap logo){
        if(bitmap == null){
            return null;
        }
        if(logo == null){
            return bitmap;
        }
        int bgWidth = bitmap.getWidth();
        int bgHeight = bitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // An empty background gives null; an empty logo leaves the background unchanged.
        if(bgWidth == 0 || bgHeight == 0)
            return null;
        if (logoWidth == 0 || logoHeight == 0)
            return bitmap;

        // Scales the logo to one fifth of the background width, keeping its aspect ratio. Example:
        // a 500-px code and a 200-px logo give 0.5, so the logo is drawn 100 px wide.
        float scaleValue = (bgWidth *1.0f/5)/logoWidth;

        Bitmap newBmp = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newBmp);
            canvas.drawBitmap(bitmap, 0, 0, null);

            // Scaling about the centre keeps the logo, placed centred in unscaled coordinates,
            // centred after scaling: with the numbers above it spans 200 to 300.
            canvas.scale(scaleValue, scaleValue,bgWidth/2, bgHeight/2);
            canvas.drawBitmap(logo, (bgWidth - logoWidth) / 2, (bgHeight - logoHeight) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            newBmp = null;
            e.getStackTrace();
        }
        return newBmp;
    }

    //将二维码内容区域以外的空白裁剪掉
    private static Bitmap cropToContent(BitMatrix bitMatrix, Bitmap bitmap){
        try {
            // Holds left, top, width and height of the region holding set modules; the bitmap has
            // the same pixel layout as the matrix, so these coordinates apply to it directly.
            int[] rec = bitMatrix.getEnclosingRectangle();
            bitmap = Bitmap.createBitmap(bitmap, rec[0], rec[1], rec[2], rec[3]);
        } catch (Exception e) {
            // If cropping fails, the uncropped bitmap is returned.
            e.printStackTrace();
        }
        return bitmap;
    }


}
