/*
 * Tests whether a point lies in a triangle from the signs of three 2D cross products.
 */
package io.xmode.imagestickers.ui.movingviews.utils;

import android.graphics.PointF;
import android.support.annotation.NonNull;

public class MathUtils {
    public static boolean pointInTriangle(@NonNull PointF p, @NonNull PointF p0, @NonNull PointF p1, @NonNull PointF p2) {
        boolean b1, b2, b3;

        b1 = crossProduct(p, p0, p1) < 0.0f;
        b2 = crossProduct(p, p1, p2) < 0.0f;
        b3 = crossProduct(p, p2, p0) < 0.0f;

        // Equal signs mean p is on the same side of all three edges, so either winding works. For
        // (0,0), (1,0), (0,1) and p at (0.2,0.2), the products are 0.2, 0.6 and 0.2, all flags are
        // false, and the result is true.
        return ((b1 == b2) && (b2 == b3));
    }

    private static float crossProduct(@NonNull PointF a, @NonNull PointF b, @NonNull PointF c) {
        return crossProduct(a.x, a.y, b.x, b.y, c.x, c.y);
    }

    private static float crossProduct(float a1, float a2, float b1, float b2, float c1, float c2) {
        return (a1 - c1) * (b2 - c2) - (b1 - c1) * (a2 - c2);
    }
}
