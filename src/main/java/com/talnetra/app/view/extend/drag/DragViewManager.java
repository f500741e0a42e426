/*
 * Keeps one shared registry of drag views, keyed by sequential integer ids, and tracks which view
 * is selected. addDragView hands out ids 0, 1, 2 and so on, which callers keep so they can look up
 * or delete the view later. setCurrentSelectedView moves the selection highlight from the previous
 * view to the new one.
 */
package com.talnetra.app.view.extend.drag;

import java.util.HashMap;

public class DragViewManager {
    public IDragView currentSelectedView;
    public static DragViewManager instance;
    private HashMap<Integer, IDragView> dragViewHashMap;

    private int indexId = 0;

    public static DragViewManager getInstace() {
        if (instance == null) {
            instance = new DragViewManager();
        }
        return instance;
    }


    /**
     * 添加view
     * @param view
     * @return indexId
     */
    public int addDragView(IDragView view) {
        if (dragViewHashMap == null) {
            dragViewHashMap = new HashMap<Integer, IDragView>();
        }
        dragViewHashMap.put(indexId, view);
        // Returns the id just used, then increments it, so ids are not reused after
        // deleteDragView.
        return indexId++;
    }

    public IDragView getDragView(int id) {
        return dragViewHashMap == null ? null : dragViewHashMap.get(id);
    }

    public void deleteDragView(int id) {
        if (dragViewHashMap != null) dragViewHashMap.remove(id);
    }


    public int getIndexId() {
        return indexId;
    }

    public void setCurrentSelectedView(IDragView view) {
        if (view != null) {
            if (currentSelectedView != null)
                currentSelectedView.setSelete(false);
            currentSelectedView = view;
            currentSelectedView.setSelete(true);
        }
    }

}
