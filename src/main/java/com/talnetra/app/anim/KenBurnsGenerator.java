/*
 * Produces pan-and-zoom transitions between crop rectangles for a Ken Burns view. Each transition
 * starts where the previous one ended, unless the image rect or the aspect ratio changed; then the
 * start is rebuilt as a slightly inset centered crop. The end is always the centered crop. The
 * last transition and last image rect are kept between calls.
 */
package com.talnetra.app.anim;

import android.graphics.RectF;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.flaviofaria.kenburnsview.Transition;
import com.flaviofaria.kenburnsview.TransitionGenerator;

public class KenBurnsGenerator implements TransitionGenerator {
  
  private Transition transition;
  private RectF lastRect;
  private long duration;
  private Interpolator interpolator;
  
  public KenBurnsGenerator() {
    // Defaults to 2200 ms with an accelerating interpolator.
    this(2200, new AccelerateInterpolator());
  }
  
  public KenBurnsGenerator(long duration, Interpolator interpolator) {
    this.setDuration(duration);
    this.setInterpolator(interpolator);
  }
  
  /**
   * Shrinks the centered crop by 1% of its size on every side, so 1000x500 becomes 980x490.
   */
  private RectF insetCropRect(RectF screen, RectF img) {
    RectF crop = computeCenteredRect(screen, img);
    float f = 0.01f;
    crop.inset(crop.width() * f, crop.height() * f);
    return crop;
  }
  
  /**
   * Scales the second rect to fill the first by height when the first is relatively wider, else by
   * width, then centers it in the first. With a first rect of 1080x1920 and a second of 2000x1000,
   * r = 0.54, giving 1080x540 placed from top 690 to bottom 1230.
   */
  private RectF computeCenteredRect(RectF screen, RectF img) {
    RectF crop;
    if (getRectRatio(screen) > getRectRatio(img)) {
      float r = screen.height() / img.height();
      crop = new RectF(0, 0, img.width() * r, screen.height());
    } else {
      float r = screen.width() / img.width();
      crop = new RectF(0, 0, screen.width(), img.height() * r);
    }
    
    float width = crop.width();
    float height = crop.height();
    return new RectF((screen.width() - width) * 0.5f,
        (screen.height() - height) * 0.5f,
        (width + screen.width()) * 0.5f,
        (height + screen.height()) * 0.5f);
  }
  
  @Override
  public Transition generateNextTransition(RectF img, RectF screen) {
    RectF srcRect = null;
    RectF dstRect;
    // The first call has no previous transition, so its start rect is always computed fresh.
    boolean imageChanged = this.transition == null;
    boolean screenChanged = true;
    
    if (!imageChanged) {
      srcRect = this.transition.getDestinyRect();
      imageChanged = !img.equals(this.lastRect);
      screenChanged = !haveSameAspectRatio(srcRect, screen);
    }
    
    if (srcRect == null || imageChanged || screenChanged) {
      srcRect = this.insetCropRect(img, screen);
    }
    
    dstRect = this.computeCenteredRect(img, screen);
    this.transition = new Transition(srcRect, dstRect, this.duration, this.interpolator);
    this.lastRect = img;
    
    return this.transition;
  }
  
 
  public void setDuration(long duration) {
    this.duration = duration;
  }
  
  public void setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
  }

  // kenburnsview 的 MathUtils 这两个方法只对它自己的包可见，这里按同样的算法写一份
  private static float getRectRatio(RectF rect) {
    return rect.width() / rect.height();
  }

  /**
   * Rounds both ratios to two decimals and allows a difference of 0.01, so 1.7778 and 1.7759 both
   * round to 1.78 and match.
   */
  private static boolean haveSameAspectRatio(RectF r1, RectF r2) {
    float srcRectRatio = Math.round(getRectRatio(r1) * 100) / 100f;
    float dstRectRatio = Math.round(getRectRatio(r2) * 100) / 100f;
    return Math.abs(srcRectRatio - dstRectRatio) <= 0.01f;
  }
}
