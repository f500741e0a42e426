/*
 * Binds image entries to grid cells and tracks which ones are selected. Each bind gives a cell
 * either the camera tile or a thumbnail with its own ItemClickListener, and clicks report back
 * through listener. Selection lives in selectedItems, compared by file path, while selectedView
 * and selectedImage remember the last selected cell so single-select can clear its mark.
 */
package com.talnetra.app.media.gallery.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.talnetra.app.media.gallery.bean.ImageFile;
import com.talnetra.app.media.gallery.common.CommonAdapter;
import com.talnetra.app.media.gallery.common.ViewHolder;
import com.talnetra.app.util.LogUtils;
import com.talnetra.www.R;

import java.util.LinkedList;
import java.util.List;

public class GalleryAdapter extends CommonAdapter<ImageFile> {
    static final String TAG = GalleryAdapter.class.getSimpleName();
    /**
     * Set when an image is selected or a selected cell is rebound; ItemClickListener reads these
     * to clear the previous mark in single-select mode.
     */
    View selectedView = null;
    ImageView selectedImage = null;
    GalleryListener listener = null;
    private Drawable placeholder;

    List<ImageFile> selectedItems = new LinkedList<ImageFile>();
    boolean multiSelect = false; //是否多选
    int maxCount; //最大选择数

    public GalleryAdapter(Context context, List<ImageFile> datas, int itemLayoutId, boolean mutilSelect, int maxSelectedCount) {
        super(context, datas, itemLayoutId);
        multiSelect = mutilSelect;
        maxCount = maxSelectedCount;
        LogUtils.debug(TAG + "GalleryAdapter");
    }

    /**
     * Loads the default drawable once and reuses it; returns null while no context is available.
     */
    private Drawable getPlaceholder() {
        if (placeholder == null && mContext != null) {
            placeholder = mContext.getResources().getDrawable(R.drawable.icon_default);
        }
        return placeholder;
    }

    public List<ImageFile> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void convert(ViewHolder helper, final ImageFile item) {
        Log.d(TAG, "convert filepath = " + item.getFilePath());
        // The camera entry added by GalleryActivity.addCaptureItem carries this marker in place of
        // a real path.
        if ("CAPTURE_ICON".equals(item.getFilePath())) {
            helper.setImageResource(R.id.gallery_body_item_image, R.drawable.gallery_item_icon_camera);
            helper.setVisibility(R.id.gallery_body_item_image_mark, View.INVISIBLE);
            ImageView imgView = (ImageView) helper.getView(R.id.gallery_body_item_image);
            if (imgView != null) {
                imgView.setScaleType(ImageView.ScaleType.CENTER);
                imgView.setOnClickListener(null);
                imgView.setOnClickListener(new CameraClickListener(this));
            }
        } else {
            // The placeholder shows until the path-based load fills the cell, so a reused cell
            // does not keep showing its previous image.
            helper.setImageDrawable(R.id.gallery_body_item_image, getPlaceholder());
            helper.setImageByPath(R.id.gallery_body_item_image, item.getFilePath(), item.getWidth(), item.getHeight());
            final ImageView imgView = (ImageView) helper.getView(R.id.gallery_body_item_image);
            final View convertview = helper.getConvertView();
            imgView.setColorFilter(null);
            imgView.setOnClickListener(new ItemClickListener(this, item, helper, convertview, imgView));
            // Only multi-select restores the mark on rebind; in single-select a rebound cell is
            // drawn without it.
            if (multiSelect && selectedItems.contains(item)) {
                Log.d(TAG, "convert mSelectedImage.contains ");
                helper.setVisibility(R.id.gallery_body_item_image_mark, View.VISIBLE);
                selectedView = convertview;
                selectedImage = imgView;
            } else {
                helper.setVisibility(R.id.gallery_body_item_image_mark, View.GONE);
            }
        }
    }

    public void setListener(final GalleryListener callback) {
        listener = callback;
    }

    /**
     * Only the list is emptied; marks already drawn stay visible until their cells are bound
     * again.
     */
    public void clearSelected() {
        LogUtils.debug(TAG + " clearSelectedImages() ");
        if (selectedItems != null) {
            selectedItems.clear();
        }
    }

}
