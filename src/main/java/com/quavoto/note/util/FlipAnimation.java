/*
 * Animation that rotates a view about the X, Y or Z axis through a degree range while moving it
 * along the camera's Z axis, pivoting on a given center. initialize creates the Camera, so
 * applyTransformation relies on the framework calling initialize first.
 */
package com.quavoto.note.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final Byte axis;
    public static final Byte AXIS_X = 0;
    public static final Byte AXIS_Y = 1;
    private final boolean entering;

    private Camera camera;

    public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depth, Byte axis, boolean entering) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.axis = axis;
        this.entering = entering;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: 0 to 90 degrees at time 0.5 gives 45. Entering moves z from 0 to depth, and
        // leaving moves it from depth back to 0.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        final Matrix matrix = t.getMatrix();
        camera.save();
        float z;
        if (entering) {
            z = depth * interpolatedTime;
        } else {
            z = depth * (1 - interpolatedTime);
        }
        camera.translate(0.0f, 0.0f, z);
        // Any other axis value, including null, rotates about Z.
        if (AXIS_X.equals(axis)) {
            camera.rotateX(degrees);
        } else if (AXIS_Y.equals(axis)) {
            camera.rotateY(degrees);
        } else {
            camera.rotateZ(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();

        // Shifting by minus the center before and by the center after makes the rotation pivot on
        // (centerX, centerY) rather than the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();

    }
}
