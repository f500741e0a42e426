/*
 * Contract for views whose selection and buttons DragViewManager toggles.
 */
package com.talnetra.app.view.extend.drag;

public interface IDragView {
    public void setButtonVisible(int visible);
    public void setSelete(boolean selete);
}
