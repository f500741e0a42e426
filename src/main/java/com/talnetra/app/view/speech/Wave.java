/*
 * Holds one ring of a WaterWaveView: its current radius, stroke width and color. reset restores
 * the radius to zero and copies the view's current waveWidth and waveColor.
 */
package com.talnetra.app.view.speech;

class Wave {
    final WaterWaveView waveView;

	public float radius;
	public float width; 
	public int color;

	public Wave(WaterWaveView waterWaveView) {
        this.waveView = waterWaveView;
        
		reset();
	}

	public void reset() {
		this.radius = 0;
		this.width = waveView.waveWidth;
		this.color = waveView.waveColor;
	}
	
	@Override
	public String toString() {
		return "Wave [radius=" + radius + ", width=" + width + ", color=" + color + "]";
	}
}
