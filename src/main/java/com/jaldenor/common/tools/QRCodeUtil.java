/*
 * Renders a QR code as an Android Bitmap using ZXing. createQRCodeBitmap encodes the content into
 * a BitMatrix, adding charset, error-correction and margin hints only when they are given. Each
 * set module is coloured from a background image scaled to the output size, or with the dark
 * colour if there is none; each unset module gets the light colour. The result goes through
 * addLogo when a logo is supplied. Empty content, negative sizes and any exception all return null
 * rather than throwing.
 */
package com.jaldenor.common.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * 生成二维码Bitmap
     *
     * @param content   内容(二维码内容)
     * @param widthPix  图片宽度
     * @param heightPix 图片高度
     * @param logoBm    二维码中心的Logo图标（可以为null）
     * @param ratio     Logo图标大小缩放比([0~1])
     * @return 生成的二维码Bitmap，失败时为null
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix, String character_set, String error_correction, String margin, int color_black, int color_white, Bitmap logoBm, float ratio, Bitmap background) {
        // The outer catch covers failures outside encoding, such as bitmap allocation, and turns
        // them into null.
        try {
            //配置参数
            if (TextUtils.isEmpty(content)) {
                return null;
            }

            // A size of zero passes this check; Bitmap.createBitmap then rejects it, and the outer
            // catch returns null.
            if (widthPix < 0 || heightPix < 0) {
                return null;
            }

            try {
                /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();

                // Null or empty hint strings are left out, so ZXing's defaults apply to them.
                if (!TextUtils.isEmpty(character_set)) {
                    hints.put(EncodeHintType.CHARACTER_SET, character_set); // 字符转码格式设置
                }

                if (!TextUtils.isEmpty(error_correction)) {
                    hints.put(EncodeHintType.ERROR_CORRECTION, error_correction); // 容错级别设置
                }

                if (!TextUtils.isEmpty(margin)) {
                    hints.put(EncodeHintType.MARGIN, margin); // 空白边距设置
                }

                // ZXing produces a matrix at least as large as requested, so every x and y in the
                // loops below falls inside it.
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
                /** 2.将BitMatrix(位矩阵)对象转成图片的像素数组 */
                if (background != null) {
                    // Scaling to exactly widthPix by heightPix lets getPixel use the same
                    // coordinates as the matrix; only the local reference is replaced.
                    background = Bitmap.createScaledBitmap(background, widthPix, heightPix, false);
                }
                // Pixels are stored row-major at y * widthPix + x; for example, with a width of
                // 200, pixel (3, 2) lands at index 403.
                int[] pixels = new int[widthPix * heightPix];
                for (int y = 0; y < heightPix; y++) {
                    for (int x = 0; x < widthPix; x++) {
                        // Only dark modules take the background's colour; light modules are always
                        // color_white.
                        if (matrix.get(x, y)) {
                            if (background != null) {
                                pixels[y * widthPix + x] = background.getPixel(x, y);
                            } else {
                                pixels[y * widthPix + x] = color_black;
                            }
                        }
                        else {
                            pixels[y * widthPix + x] = color_white;
                        }
                    }
                }
                /** 3.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值*/
                Bitmap qrBitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
                // A stride of widthPix matches the row-major layout built above.
                qrBitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

                /** 4.添加logo图片 */
                if (logoBm != null) {
                    // The logo path returns a new bitmap drawn by addLogo, not qrBitmap itself.
                    return QRCodeUtil.addLogo(qrBitmap, logoBm, ratio);
                }
                return qrBitmap;
            }
            catch (WriterException e) {
                e.printStackTrace();
            }
            // Reached only when encode throws WriterException.
            return null;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 在二维码中间添加Logo图案
     *
     * @param qrBitmap 原始二维码
     * @param logoBm   logo图标
     * @param ratio    logo图标大小缩放比([0~1])
     * @return 添加Logo后的二维码Bitmap
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBm, float ratio) {
        if (qrBitmap == null) {
            return null;
        }
        if (logoBm == null) {
            return qrBitmap;
        }

        //ratio值若不在[0~1]之间，则使用默认Logo图标缩放比0.2
        if (ratio < 0 || ratio > 1) {
            // For example, 1.5 or -0.1 becomes 0.2; NaN fails both comparisons and is kept
            // unchanged.
            ratio = 0.2f;
        }

        try {

            //获取原始图片与Logo图片的宽高
            int width = qrBitmap.getWidth();
            int height = qrBitmap.getHeight();
            int logoWidth = logoBm.getWidth();
            int logoHeight = logoBm.getHeight();

            // The logo is drawn onto a fresh copy, so qrBitmap itself is not modified.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);

            //按百分比缩放Logo图标并将Logo图标绘制到原始图片上
            float sx = width * ratio / logoWidth;
            float sy = height * ratio / logoHeight;
            // The centre uses integer division, so for odd sizes the pivot sits half a pixel left
            // of or above the true centre.
            canvas.scale(sx, sy, width / 2, height / 2);
            canvas.drawBitmap(logoBm, width/2 - logoWidth/2, height/2 - logoHeight/2, null);

            return bitmap;

        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
