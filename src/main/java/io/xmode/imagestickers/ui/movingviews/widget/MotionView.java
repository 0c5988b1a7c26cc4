/*
 * Keeps stickers in a list whose order is the drawing order, and tracks at most one selected
 * sticker. Touch events change only the selected entity's Layer, and onDraw asks each entity to
 * draw itself with the shared border paint. Gesture state in lastX, lastY, lastSpan and lastAngle
 * is set on down events and updated on every move, so each move works against the previous event's
 * finger positions.
 */
package io.xmode.imagestickers.ui.movingviews.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import io.xmode.imagestickers.ui.movingviews.widget.entity.MotionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over its background. A touch selects the top sticker under the finger, one
 * finger drags it, two fingers scale and turn it.
 */
public class MotionView extends FrameLayout {

    /**
     * Index 0 is drawn first and so lies at the bottom; hit tests walk the list from the end.
     */
    private final List<MotionEntity> entities = new ArrayList<>();
    /**
     * selectEntity keeps this field and each entity's isSelected flag in step, so only this entity
     * draws a border.
     */
    @Nullable
    private MotionEntity selectedEntity;
    private final Paint selectedBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Finger position, distance between two fingers, and their angle in degrees, as of the last
     * handled event.
     */
    private float lastX, lastY, lastSpan, lastAngle;

    public MotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this the stickers would never be drawn.
        setWillNotDraw(false);
        selectedBorderPaint.setColor(Color.rgb(0x15, 0x65, 0xC0));
        // Four density-independent pixels: at density 2.0 the border is 8 px wide.
        selectedBorderPaint.setStrokeWidth(4.0F * getResources().getDisplayMetrics().density);
    }

    /**
     * The live list is returned, so a caller changing it changes what the next redraw shows.
     */
    public List<MotionEntity> getEntities() {
        return entities;
    }

    @Nullable
    public MotionEntity getSelectedEntity() {
        return selectedEntity;
    }

    /**
     * Centres the entity, puts it on top and selects it.
     */
    public void addEntityAndPosition(MotionEntity entity) {
        float scale = entity.getLayer().getScale();
        // Call after layout, since width and height are 0 before it. A 200x100 bitmap at scale 0.5
        // in a 1000x800 view lands at x = (1000-100)/2 = 450, y = (800-50)/2 = 375.
        entity.getLayer().setPosition((getWidth() - entity.getWidth() * scale) / 2.0F,
                (getHeight() - entity.getHeight() * scale) / 2.0F);
        // Appending puts the new sticker on top of the others.
        entities.add(entity);
        selectEntity(entity);
    }

    public void flipSelectedEntity() {
        if (selectedEntity == null) return;
        selectedEntity.getLayer().flip();
        invalidate();
    }

    public void deleteSelectedEntity() {
        if (selectedEntity == null) return;
        // Clearing the selection also redraws, so the removed sticker disappears at once.
        entities.remove(selectedEntity);
        selectEntity(null);
    }

    /**
     * The selected sticker is drawn first, under all the others.
     */
    public void moveSelectedBack() {
        if (selectedEntity == null) return;
        entities.remove(selectedEntity);
        // Reinserted at index 0, so where it overlaps others a tap now hits them first.
        entities.add(0, selectedEntity);
        invalidate();
    }

    private void selectEntity(@Nullable MotionEntity entity) {
        // Passing null just clears the old selection.
        if (selectedEntity != null) {
            selectedEntity.setIsSelected(false);
        }
        if (entity != null) {
            entity.setIsSelected(true);
        }
        selectedEntity = entity;
        invalidate();
    }

    @Nullable
    private MotionEntity findEntityAtPoint(float x, float y) {
        PointF point = new PointF(x, y);
        // Walking from the end makes the topmost sticker under the finger win where stickers
        // overlap.
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (entities.get(i).pointInLayerRect(point)) {
                return entities.get(i);
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MotionEntity entity : entities) {
            entity.draw(canvas, selectedBorderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch on empty space selects null, so later moves in this gesture do nothing.
                selectEntity(findEntityAtPoint(event.getX(), event.getY()));
                lastX = event.getX();
                lastY = event.getY();
                // Returning true claims the gesture even on empty space, so its later events come
                // here.
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger sets the pinch baseline; a third finger leaves the one
                // from the first two.
                if (event.getPointerCount() == 2) {
                    lastSpan = span(event);
                    lastAngle = angle(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selectedEntity == null) return true;
                if (event.getPointerCount() == 1) {
                    // The drag moves by the change since the last event, and the baseline moves
                    // with it.
                    selectedEntity.getLayer().postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                } else {
                    // Pointers 0 and 1 give span and angle; the drag baseline is reset when a
                    // finger lifts.
                    scaleAndTurnSelected(span(event), angle(event));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen carries on the drag from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // With two fingers, lifting pointer 0 leaves pointer 1 and lifting pointer 1
                // leaves pointer 0.
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                return true;
        }
    }

    /**
     * Scales and turns the selected sticker around its centre, which stays in place.
     */
    private void scaleAndTurnSelected(float span, float angle) {
        // Measured through the matrix, so flip and turn are included.
        PointF center = selectedEntity.absoluteCenter();
        // A zero span, both fingers on one point, would divide by zero, so scaling is skipped
        // then.
        if (lastSpan > 0) {
            // Multiplies by the span ratio: span 300 after 200 turns scale 0.5 into 0.75.
            selectedEntity.getLayer().setScale(selectedEntity.getLayer().getScale() * span / lastSpan);
        }
        // Adds the angle change since the last event: 10 to 25 degrees adds 15.
        selectedEntity.getLayer().postRotate(angle - lastAngle);
        PointF moved = selectedEntity.absoluteCenter();
        // The new scale moves where the matrix puts the centre, so the layer shifts back by the
        // difference.
        selectedEntity.getLayer().postTranslate(center.x - moved.x, center.y - moved.y);
        lastSpan = span;
        lastAngle = angle;
    }

    private static float span(MotionEvent event) {
        // Distance from pointer 0 to pointer 1: (0,0) and (30,40) give 50.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        // Degrees from -180 to 180; (0,0) to (0,10) gives 90, since screen y grows downward.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
