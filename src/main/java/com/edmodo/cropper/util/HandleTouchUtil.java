/*
 * Maps a finger position to the crop-window handle it hits and works out the finger's offset from
 * that handle, for dragging a crop overlay. getPressedHandle tests the corners first, then the
 * interior or the edges, using a square tolerance from getTouchRadius. getOffset then gives the
 * gap between the handle's reference point and the touch, so the window moves without jumping to
 * the finger. Whether the interior is tested before the edges depends on CropOverlayView's
 * fixed-aspect-ratio flag.
 */
package com.edmodo.cropper.util;

import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;

import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.edmodo.cropper.cropwindow.handle.Handle;

public class HandleTouchUtil {

    // Private Static Variables //

    private static final float TOUCH_TOLERANCE = 24;

    // Public Static Methods //

    /**
     * 获取触摸判定半径（像素）
     */
    public static float getTouchRadius(Context context) {
        // Converts 24 dp to pixels, e.g. 72 px at a density of 3.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                TOUCH_TOLERANCE, context.getResources().getDisplayMetrics());// 视图像素
    }

    /**
     * 获取裁剪窗口的当前偏移量.(Left, Top, Right, Bottom)相对于(x,y)坐标的距离
     */
    // x--> 当前手指的x坐标
    // y--> 当前手指的y坐标
    public static Pair<Float, Float> getOffset(
            Handle pressedHandle, float x, float y, float left,
            float top, float right, float bottom) {
        // No pressed handle gives null rather than a zero offset, so callers must check for it.
        if (pressedHandle == null) {
            return null;
        }

        float offsetX;
        float offsetY;

        switch (pressedHandle) {
            case TOP_LEFT:
                // Corner offsets use both coordinates, e.g. left 100, top 50 and a touch at (110,
                // 60) give (-10, -10).
                offsetX = left - x;
                offsetY = top - y;
                break;
            case TOP_RIGHT:
                offsetX = right - x;
                offsetY = top - y;
                break;
            case BOTTOM_LEFT:
                offsetX = left - x;
                offsetY = bottom - y;
                break;
            case BOTTOM_RIGHT:
                offsetX = right - x;
                offsetY = bottom - y;
                break;
            case LEFT:
                offsetX = left - x;
                // Edge handles move along one axis only, so the other offset is 0.
                offsetY = 0;
                break;
            case RIGHT:
                offsetX = right - x;
                offsetY = 0;
                break;
            case TOP:
                offsetX = 0;
                offsetY = top - y;
                break;
            case BOTTOM:
                offsetX = 0;
                offsetY = bottom - y;
                break;
            case CENTER:
                // The centre offset is measured from the window's midpoint, e.g. left 0, right 200
                // and touch x 120 give 100 - 120 = -20.
                offsetX = (right + left) / 2 - x;
                offsetY = (bottom + top) / 2 - y;
                break;
            default:
                offsetX = 0;
                offsetY = 0;
                break;
        }

        return new Pair<>(offsetX, offsetY);
    }

    /**
     * 返回正在被点击的裁剪窗口上的坐标位置
     */
    // x:点(x,y) --> 当前手指的x,y坐标,
    // left,top,right,bottom 当前裁剪窗口的Left,Top,Right,Bottom
    // targetRadius 触发点的半径
    public static Handle getPressedHandle(float x, float y,
                                                        float left, float top, float right, float bottom, float targetRadius) {

        Handle pressedHandle;

        // 判断点(x,y)是否相对于这个圆区域中心点(left,top)的距离不大于指定的半径targetRadius
        // A Top Left is pressed
        if (isNear(x, y, left, top, targetRadius)) {
            pressedHandle = Handle.TOP_LEFT;
        }
        // A Top Right is pressed
        else if (isNear(x, y, right, top, targetRadius)) {
            pressedHandle = Handle.TOP_RIGHT;
        }
        // A Bottom Left is pressed
        else if (isNear(x, y, left, bottom, targetRadius)) {
            pressedHandle = Handle.BOTTOM_LEFT;
        }
        // A Bottom Right is pressed
        else if (isNear(x, y, right, bottom, targetRadius)) {
            pressedHandle = Handle.BOTTOM_RIGHT;
        }
        // 点(x,y) 在裁剪窗口中间
        else if (isInsideRect(x, y, left, top, right, bottom)
                && isNotFixedAspectRatio()) {
            pressedHandle = Handle.CENTER;
        }
        // Top Edge is pressed --> 上面线
        else if (isOnHorizontalEdge(x, y, left, right, top, targetRadius)) {
            pressedHandle = Handle.TOP;
        }
        // Bottom Edge is pressed --> 下面线
        else if (isOnHorizontalEdge(x, y, left, right, bottom, targetRadius)) {
            pressedHandle = Handle.BOTTOM;
        }
        // Left Edge is pressed --> 左边线
        else if (isOnVerticalEdge(x, y, left, top, bottom, targetRadius)) {
            pressedHandle = Handle.LEFT;
        }
        // Right Edge is pressed --> 右边线
        else if (isOnVerticalEdge(x, y, right, top, bottom, targetRadius)) {
            pressedHandle = Handle.RIGHT;
        }
        else if (isInsideRect(x, y, left, top, right, bottom)
                && !isNotFixedAspectRatio()) {
            pressedHandle = Handle.CENTER;
        } else {
            // A touch outside every zone gives null.
            pressedHandle = null;
        }

        return pressedHandle;
    }

    /**
     * 判断裁剪框是否没有固定长宽比
     *
     * @return true -->没有固定长宽比
     * <p>
     * false -->固定长宽比
     */
    private static boolean isNotFixedAspectRatio() {
        return !CropOverlayView.isFixedAspectRatio();
    }

    /**
     * 判断点(x,y)是否相对于这个圆区域中心点(targetX,targetY)的距离不大于指定的半径targetRadius
     */
    // x,y指的是点
    // targetX,targetY 现在即用于表示圆的中心点位置
    // targetRadius 表示(x,y)超出的半径
    private static boolean isNear(float x, float y, float targetX, float targetY,
                                  float targetRadius) {
        // Tests a square of half-side targetRadius, not a circle, e.g. radius 10 accepts an offset
        // of (8, 8) even though its distance is about 11.3.
        return Math.abs(x - targetX) <= targetRadius
                && Math.abs(y - targetY) <= targetRadius;
    }

    /**
     * 判断点(x,y)是否在Rect矩形框外围的水平方向上
     */
    // x,y指的是点
    // targetLeft,targetRight 边的水平范围
    // targetLineY --> top 或 bottom
    // targetRadius
    private static boolean isOnHorizontalEdge(float x, float y,
                                              float targetLeft, float targetRight, float targetLineY,
                                              float targetRadius) {
        // x must lie strictly between the edge's ends, while y may be off the line by up to
        // targetRadius on either side.
        if (x > targetLeft && x < targetRight
                && Math.abs(y - targetLineY) <= targetRadius) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断点(x,y)是否在Rect矩形框外围的垂直方向上
     */
    // x,y指的是点
    // targetLineX --> left 或 right
    // targetRadius
    // targetBottom --> bottom
    // targetTop --> top
    private static boolean isOnVerticalEdge(float x, float y, float targetLineX,
                                            float targetTop, float targetBottom, float targetRadius) {
        // This is the horizontal edge test with the axes swapped.
        if (Math.abs(x - targetLineX) <= targetRadius && y > targetTop
                && y < targetBottom) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断点(x,y)是否在Rect矩形框外围的内部,但不在矩形本身上
     */
    private static boolean isInsideRect(float x, float y, float left, float top,
                                        float right, float bottom) {
        // The strict comparisons leave out points that lie exactly on the border.
        if (x > left && x < right && y > top && y < bottom) {
            return true;
        } else {
            return false;
        }
    }
}
