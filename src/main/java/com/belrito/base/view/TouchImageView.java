/*
 * Draws its drawable through a matrix with two parts: a fit-centre base computed from the drawable
 * and view sizes, followed by userMatrix, which collects pinch scaling and one-finger drags.
 * updateMatrix rebuilds the combination whenever the drawable, the size, the zoom or the pan
 * changes. A new drawable resets both the zoom and the pan.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits the view and can be pinched between half and four times its size and dragged.
 * A zoom below 1 is the gesture the photo screen closes on.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MIN_ZOOM = 0.5f;
    private static final float MAX_ZOOM = 4f;

    /**
     * Holds only the user's zoom and pan, in view coordinates; the fit is never stored here, so a
     * size change refits without losing them.
     */
    private final Matrix userMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float currentZoom = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps, then derives the factor actually applied: at zoom 3.5 a gesture factor
                // of 2 gives min(4, 7) = 4, so the matrix scales by 4/3.5, about 1.14, and
                // currentZoom stays exact.
                float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, currentZoom * detector.getScaleFactor()));
                float factor = zoom / currentZoom;
                currentZoom = zoom;
                // Scaling around the focus point keeps the spot under the fingers fixed.
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                updateMatrix();
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor sets an XML src before this class's fields exist.
        if (userMatrix == null) return;
        userMatrix.reset();
        currentZoom = 1f;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag needs one finger, no pinch in progress and a zoom above 1, so the fitted
                // image cannot be moved and the fingers of a pinch do not pan.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && currentZoom > 1f) {
                    userMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    updateMatrix();
                }
                // Updated on every move, drag or not, so a drag that starts after a pinch does not
                // jump by the distance the fingers moved meanwhile.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // Before layout, or without an image, there is nothing to fit; onSizeChanged calls again
        // once the size is known.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) return;
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // postConcat applies the user's zoom and pan after the fit, in view coordinates.
        matrix.postConcat(userMatrix);
        setImageMatrix(matrix);
    }
}
