package io.xmode.imagestickers.ui.movingviews.widget.entity;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.NonNull;

import io.xmode.imagestickers.ui.movingviews.utils.MathUtils;
import io.xmode.imagestickers.ui.movingviews.viewmodel.Layer;

/**
 * A sticker on the canvas: its Layer turned into a matrix, a hit test and drawing.
 */
public abstract class MotionEntity {

    protected final Layer layer;
    protected final Matrix matrix = new Matrix();
    private boolean isSelected;

    // Corners of the unturned sticker: top-left, top-right, bottom-right, bottom-left.
    private final float[] srcPoints = new float[8];
    private final float[] destPoints = new float[8];

    protected MotionEntity(@NonNull Layer layer) {
        this.layer = layer;
    }

    public Layer getLayer() {
        return layer;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    protected abstract void drawContent(@NonNull Canvas canvas, @NonNull Matrix matrix);

    /**
     * Mirrors around the sticker's own centre, scales, turns around the scaled centre, then moves
     * it to the layer's position.
     */
    protected void updateMatrix() {
        float width = getWidth(), height = getHeight(), scale = layer.getScale();
        matrix.reset();
        if (layer.isFlipped()) {
            matrix.postScale(-1.0F, 1.0F, width / 2.0F, height / 2.0F);
        }
        matrix.postScale(scale, scale);
        matrix.postRotate(layer.getRotationInDegrees(), width * scale / 2.0F, height * scale / 2.0F);
        matrix.postTranslate(layer.getX(), layer.getY());
    }

    private float[] mappedCorners() {
        updateMatrix();
        srcPoints[2] = srcPoints[4] = getWidth();
        srcPoints[5] = srcPoints[7] = getHeight();
        matrix.mapPoints(destPoints, srcPoints);
        return destPoints;
    }

    /**
     * True when the point lies in either triangle of the sticker's turned box.
     */
    public boolean pointInLayerRect(PointF point) {
        float[] c = mappedCorners();
        PointF topLeft = new PointF(c[0], c[1]), topRight = new PointF(c[2], c[3]);
        PointF bottomRight = new PointF(c[4], c[5]), bottomLeft = new PointF(c[6], c[7]);
        return MathUtils.pointInTriangle(point, topLeft, topRight, bottomRight)
                || MathUtils.pointInTriangle(point, topLeft, bottomRight, bottomLeft);
    }

    public PointF absoluteCenter() {
        float[] c = mappedCorners();
        return new PointF((c[0] + c[4]) / 2.0F, (c[1] + c[5]) / 2.0F);
    }

    /**
     * Draws the sticker, and around it a border when it is selected.
     */
    public void draw(@NonNull Canvas canvas, @NonNull Paint borderPaint) {
        float[] c = mappedCorners();
        drawContent(canvas, matrix);
        if (isSelected) {
            canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[4], c[5],
                    c[4], c[5], c[6], c[7], c[6], c[7], c[0], c[1]}, borderPaint);
        }
    }
}
