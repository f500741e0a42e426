/*
 * Receives each flip frame's interpolated time before that frame's rotation is applied.
 */
package com.talnetra.app.anim;

public interface FlipListener {
	
	public void onProgress(float value);

}
