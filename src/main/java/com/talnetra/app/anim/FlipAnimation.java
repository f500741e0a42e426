package com.talnetra.app.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view around the Y axis at a fixed pivot, pushing it away from the camera at mid-flip.
 */
public class FlipAnimation extends Animation {
	private final boolean reverse;
	private final float pivotX;
	private final float pivotY;
	private Camera camera;
	private FlipListener listener;
  
	public FlipAnimation(float pivotX, float pivotY, boolean reverse) {
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.reverse = reverse;
		setDuration(800);
	}
	
	public void setListener(FlipListener listener) {
		this.listener = listener;
	}
  
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera is created here, so applyTransformation relies on initialize having run
		// first.
		camera = new Camera();
	}
  
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transform) {
		// The listener gets the interpolated time, not the angle.
		if (listener != null) listener.onProgress(interpolatedTime);
		float startAngle = 0;
		float endAngle = 0;
		// Reverse turns 0 to 180 degrees; the forward turn goes 360 down to 180.
		if (reverse) {
			startAngle = 0;
			endAngle = 180;
		} else if (!reverse){
			startAngle = 360;
			endAngle = 180;
		}
    
		// interpolation from startAngle to endAngle
		float angle = startAngle + (endAngle - startAngle) * interpolatedTime;
		
		// After the halfway point 180 degrees are subtracted, so the back face is drawn
		// unmirrored.
		boolean isVisible = interpolatedTime > 0.5f;
		// we need to add -180deg when item is shown (reversed)
		float rotationAngle = isVisible ? angle - 180 : angle;
		
		float centerZ = 310;
    // depth grows to half of centerZ at the middle of the flip and back to 0
		float deepZ = centerZ * (0.5f - Math.abs(interpolatedTime - 0.5f));
		final Matrix matrix = transform.getMatrix();
		// Save and restore keep the camera's state from piling up between frames.
		camera.save();
		camera.translate(0.0f, 0.0f, deepZ); // move in Z axis up and down
		camera.rotateY(rotationAngle);
		camera.getMatrix(matrix);
		camera.restore();
		// rotate around the pivot point
		matrix.preTranslate(-pivotX, -pivotY);
		// Pre- and post-translating by the pivot makes the rotation turn around that point instead
		// of the view's origin.
		matrix.postTranslate(pivotX, pivotY);
	}
}
