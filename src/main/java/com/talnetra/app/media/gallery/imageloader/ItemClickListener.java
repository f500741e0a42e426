/*
 * Toggles one thumbnail's selection when it is tapped. A selected image is removed and unmarked;
 * otherwise multi-select adds it unless the limit is reached, while single-select first drops the
 * previous pick and its mark, then adds the new one and calls onNextClick at once. Each accepted
 * tap then reports the new count through updateTitle.
 */
package com.talnetra.app.media.gallery.imageloader;

import android.view.View;
import android.widget.ImageView;

import com.talnetra.app.media.gallery.bean.ImageFile;
import com.talnetra.app.media.gallery.common.ViewHolder;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.R;

class ItemClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final ImageFile file;
    final ViewHolder holder;
    final View convertview;
    final ImageView imgView;

    ItemClickListener(GalleryAdapter adapter, ImageFile item, ViewHolder helper, View convertview, ImageView imgView) {
        this.adapter = adapter;
        this.file = item;
        this.holder =  helper;
        this.convertview =  convertview;
        this.imgView = imgView;
    }

    @Override
    public void onClick(View view) {

        // 已经选择过该图片
        if (adapter.selectedItems.contains(file)) {
            adapter.selectedItems.remove(file);
            holder.setVisibility(R.id.gallery_body_item_image_mark, View.GONE);

        } else { // 未选择该图片
            if (adapter.multiSelect) {
                // With maxCount 9 and nine images chosen, the tenth tap shows a toast and returns
                // before the title update; a limit of 0 refuses every pick.
                if (adapter.selectedItems.size()>=adapter.maxCount) {
                    UUtil.showToast(adapter.mContext, String.format("最多选择%d张图片",adapter.maxCount));
                    return;
                }
            } else {
                // Single-select keeps at most one entry, so the old cell's mark and tint are
                // cleared before the new cell is marked.
                adapter.selectedItems.clear();
                if (adapter.selectedView != null) {
                    View viewById = adapter.selectedView.findViewById(R.id.gallery_body_item_image_mark);
                    if (viewById != null) {
                        viewById.setVisibility(View.GONE);
                    }
                }
                if (adapter.selectedImage != null) {
                    adapter.selectedImage.clearColorFilter();
                }
            }
            adapter.selectedItems.add(file);
            holder.setVisibility(R.id.gallery_body_item_image_mark, View.VISIBLE);
            adapter.selectedView = convertview;
            adapter.selectedImage = imgView;
            if (adapter.listener != null && !adapter.multiSelect) {
                adapter.listener.onNextClick();
            }
        }

        // 更新标题栏
        if (adapter.listener != null) {
            adapter.listener.updateTitle(adapter.selectedItems.size());
        }
    }
}
