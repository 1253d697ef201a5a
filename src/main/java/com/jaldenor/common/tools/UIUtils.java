/*
 * Composites one bitmap onto another, producing a new bitmap the size of the background.
 */
package com.jaldenor.common.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class UIUtils {

    /**
     * 把前景图画在背景图的(left, top)处，生成一张新图
     */
    public static Bitmap toConformBitmap(Bitmap background, Bitmap foreground, int left, int top) {
        if (background == null) {
            return null;
        }
        // ARGB_8888 keeps transparency, and any part of the foreground beyond the background's
        // edges is clipped. A null foreground yields a plain copy of the background.
        Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(background, 0, 0, null);
        if (foreground != null) {
            canvas.drawBitmap(foreground, left, top, null);
        }
        return bitmap;
    }
}
