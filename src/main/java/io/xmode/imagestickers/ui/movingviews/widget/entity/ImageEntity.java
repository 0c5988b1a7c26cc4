/*
 * Draws a fixed bitmap as a sticker: its pixel size is the entity size that MotionEntity's matrix
 * maps, and drawContent paints it through that matrix.
 */
package io.xmode.imagestickers.ui.movingviews.widget.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import io.xmode.imagestickers.ui.movingviews.viewmodel.Layer;

/**
 * A bitmap sticker. It starts at a size that fits within half of the canvas.
 */
public class ImageEntity extends MotionEntity {

    private final Bitmap bitmap;
    /**
     * Bitmap filtering keeps a scaled or turned bitmap from looking jagged.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public ImageEntity(@NonNull Layer layer, @NonNull Bitmap bitmap, int canvasWidth, int canvasHeight) {
        super(layer);
        this.bitmap = bitmap;
        // Halves the smaller fit ratio: a 400x200 bitmap on a 1000x800 canvas gives min(2.5, 4) x
        // 0.5 = 1.25, so it draws 500x250.
        layer.setScale(0.5F * Math.min((float) canvasWidth / bitmap.getWidth(),
                (float) canvasHeight / bitmap.getHeight()));
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    protected void drawContent(@NonNull Canvas canvas, @NonNull Matrix matrix) {
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
