/*
 * Zooms the picture with a two-finger pinch and drags it with one finger. Both gestures post their
 * change onto one shared Matrix, which is set as the image matrix after each change, so zoom and
 * offset build on each other.
 */
package com.landerio.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture can be zoomed with two fingers and dragged with one.
 */
public class MatrixImageView extends ImageView {
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float lastX, lastY;

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With the MATRIX scale type the view draws through setImageMatrix; other scale types
		// would ignore the matrix.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
						detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Drag is read only while exactly one finger is down, so a pinch does not also pan the
		// picture.
		if (event.getPointerCount() == 1) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves by the change since the last event: a finger going from (100,50) to
				// (110,45) shifts the picture by (10,-5).
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				setImageMatrix(matrix);
				lastX = event.getX();
				lastY = event.getY();
				break;
			}
		}
		return true;
	}
}
