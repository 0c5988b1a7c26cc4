package io.xmode.imagestickers.ui.movingviews.viewmodel;

/**
 * Where a sticker sits on the canvas: the top-left of its unturned box in pixels, its scale, its
 * turn in degrees around its centre, and whether it is mirrored.
 */
public class Layer {

    private float x;
    private float y;
    private float scale = 1.0F;
    private float rotationInDegrees;
    private boolean isFlipped;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void postTranslate(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotationInDegrees() {
        return rotationInDegrees;
    }

    public void postRotate(float degrees) {
        rotationInDegrees = (rotationInDegrees + degrees) % 360.0F;
    }

    public boolean isFlipped() {
        return isFlipped;
    }

    public void flip() {
        isFlipped = !isFlipped;
    }
}
