/*
 * Shows a row of selected image thumbnails next to an add button, keeping the image paths in
 * selectedImages in the same order as the thumbnail views. addImage appends a view and its path,
 * and removeImage drops both and tells the ImageSelectListener. After each change, updateAddButton
 * hides the add button once the count reaches maxSelectCount, or when images are not deletable.
 * Clicks go to PhotoClickListener, DeleteListener and ImageClickListener objects, each of which
 * receives this view.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.view.widget.ImageDisplayView;
import com.talnetra.app.view.widget.ImageItemClickListener;
import com.talnetra.app.view.widget.ImagePathListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择
 */
public class ImageSelectorView extends LinearLayout {
    final static String TAG = ImageSelectorView.class.getSimpleName();
    private ImageView addButton;
    private LinearLayout imageContainer;
    private boolean deletable = true;
    Context context;
    /**
     * Stays -1 until setPosition is called; the selector itself only stores it.
     */
    int position = -1;
    private ImageSelectListener selectionListener;

    public ImageSelectorView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
        setupAddButton();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.image_selector_view, this);
        addButton = (ImageView) findViewById(R.id.image_select_btn);
        imageContainer = (LinearLayout) findViewById(R.id.image_container);
    }

    int maxSelectCount = 4;
    boolean multiSelected = true;

    List<String> selectedImages = new ArrayList<String>();

    /**
     * List.remove(Object) drops only the first equal path, so if the same path was added twice,
     * one copy stays. The listener gets the removed path after the add button is refreshed.
     */
    final void removeImage(View view, String path) {
        if (imageContainer != null) {
            imageContainer.removeView(view);
        }

        if(selectedImages != null){
            selectedImages.remove(path);
        }

        updateAddButton();

        if(selectionListener != null){
            selectionListener.onSelect(path);
        }
    }

    private void setupAddButton() {
        if (addButton != null) {
            addButton.setOnClickListener(new PhotoClickListener(this));
            ClickThrottle.applyTouchEffect(addButton);
        }


    }

    /**
     * Hidden only when the count exactly equals maxSelectCount. With the default 4, three images
     * keep the button shown if deletable, and the fourth hides it. When not deletable, both
     * branches hide it.
     */
    private void updateAddButton() {
        if (selectedImages != null && selectedImages.size() == maxSelectCount) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(deletable ? VISIBLE : GONE);
        }
    }

    public List<String> getSelectedImages() {
        return selectedImages;
    }

    public void setSelectionListener(ImageSelectListener listener) {
        this.selectionListener = listener;
    }

    private ImageItemClickListener imageClickListener = new DeleteListener(this);


    /**
     * Non-deletable thumbnails get no item click listener, but each one gets the path listener.
     */
    public void addImage(String imagePath) {
        LogUtils.debugSkipNulls(TAG, "addImage");
        ImageDisplayView imageView = new ImageDisplayView(context, deletable);
        if (deletable) {
            imageView.setOnItemClickListener(imageClickListener);
        }
        imageView.setImage(imagePath);
        imageView.setOnPathListener(imageRemoveListener);
        if (selectedImages != null) {
            selectedImages.add(imagePath);

        }
        if (imageContainer != null) {
            imageContainer.addView(imageView);
        }
        updateAddButton();
    }

    private ImagePathListener imageRemoveListener = new ImageClickListener(this);


    /**
     * Clears only the path list; thumbnails stay until removeAllImages, and neither method
     * recomputes the add button.
     */
    public void clearImages() {
        selectedImages.clear();
    }

    public void removeAllImages() {
        if (imageContainer.getChildCount() > 0) {
            imageContainer.removeAllViews();
        }
    }

    /**
     * Affects only thumbnails added later and the next add-button refresh, not existing
     * thumbnails.
     */
    public void setIsDelete(boolean isDelete) {
        this.deletable = isDelete;
    }

    /**
     * Takes effect at the next add or remove, when updateAddButton compares against it.
     */
    public void setMAX_SELECT_COUNT(int maxCount) {
        this.maxSelectCount = maxCount;
    }

    public void setMultilSelected(boolean isMultilSelected) {
        this.multiSelected = isMultilSelected;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
