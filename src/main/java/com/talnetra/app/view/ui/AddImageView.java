/*
 * Picker strip for up to four images. The add button opens the gallery, asking only for as many
 * images as are still allowed. addImage appends an ImageDeleteView to layoutImages and the path to
 * uris, and deleting a thumbnail removes both and then notifies the OnDeleteFinishListener.
 * Tapping a thumbnail opens a preview of all paths, starting at the tapped one. setDisplayAddView
 * runs after each add and delete to show or hide the add button.
 */
package com.talnetra.app.view.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.view.uview.ImageDeleteView;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 添加图片列表
 */
public class AddImageView extends LinearLayout {

    private static final String TAG = AddImageView.class.getSimpleName();
    /**
     * The gallery is asked for MAX_SELECT_COUNT - uris.size() images. After one pick that is 4 - 1
     * = 3.
     */
    private static final int MAX_SELECT_COUNT = 4;

    private Context mContext;

    //图片集合
    private List<String> uris;
    private ImageView btnAddImg;
    private LinearLayout layoutImages;

    /**
     * When false, new thumbnails get no delete listener and the add button stays hidden. Set it
     * before addImage, because each ImageDeleteView is created with the value current at that
     * time.
     */
    private boolean isDelete = true;
    /**
     * -1 means no position, and the gallery is launched without one. Any other value is passed to
     * the gallery launch as an extra argument.
     */
    private int position = -1;

    //删除完成监听器
    private OnDeleteFinishListener onDeleteFinishListener;

    public AddImageView(Context context) {
        super(context);
        mContext = context;
        uris = new ArrayList<>();
        inflateLayout(context);
        registerOnClickEvent();
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.u_addimage_view, this);
        btnAddImg = (ImageView) findViewById(R.id.btnAddImg);
        layoutImages = (LinearLayout) findViewById(R.id.layoutImages);
    }

    private void registerOnClickEvent() {
        if (btnAddImg != null) {
            btnAddImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == -1) {
                        ChangeActivityProxy.gotoLaunchGalleryLimitCountFromFeedback(mContext, MAX_SELECT_COUNT - uris.size());
                    } else {
                        ChangeActivityProxy.gotoLaunchGalleryLimitCountFromFeedback(mContext, MAX_SELECT_COUNT - uris.size(), position);
                    }
                }
            });
            ClickThrottle.guard(btnAddImg);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller also change the count used
     * for the limit.
     */
    public List<String> getUris() {
        return uris;
    }

    /**
     * Clears the paths only. Thumbnails stay in layoutImages until removeImage is called, so a
     * full reset needs both calls.
     */
    public void clearUris() {
        this.uris.clear();
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnDeleteFinishListener(OnDeleteFinishListener onDeleteFinishListener) {
        this.onDeleteFinishListener = onDeleteFinishListener;
    }

    public void removeImage(){
        if(layoutImages.getChildCount()>0){
            layoutImages.removeAllViews();
        }
    }

    /**
     * 添加图片
     *
     * @param uri 图片完全路径
     */
    public void addImage(String uri) {
        LogUtils.debugParts(TAG, "addImage");
        // ImageDeleteView is created in the current isDelete mode, and the delete listener is
        // attached only in delete mode.
        ImageDeleteView imageDeleteView = new ImageDeleteView(mContext, isDelete);
        if (isDelete) {
            imageDeleteView.setOnDeleteListener(onDeleteListener);
        }
        imageDeleteView.setImage(uri);
        imageDeleteView.setClickImageListener(onClickImageListener);
        // The path is added before setDisplayAddView runs, so adding the fourth image hides the
        // add button at once.
        if (uris != null) {
            uris.add(uri);
        }
        if (layoutImages != null) {
            layoutImages.addView(imageDeleteView);
        }
        setDisplayAddView();
    }

    private ImageDeleteView.OnDeleteListener onDeleteListener = new ImageDeleteView.OnDeleteListener() {
        @Override
        public void onDelete(View v, String uri) {
            LogUtils.debugParts(TAG, "onDelete");
            AddImageView.this.deleteImage(v, uri);
        }
    };

    /**
     * 删除图片
     *
     * @param uri 图片完全路径
     */
    private void deleteImage(View imageView, String uri) {
        if (layoutImages != null) {
            layoutImages.removeView(imageView);
        }
        if (uris != null) {
            // List.remove(Object) drops only the first equal path, so with duplicate paths each
            // delete removes one entry.
            uris.remove(uri);
        }
        setDisplayAddView();
        if (onDeleteFinishListener != null) {
            onDeleteFinishListener.onDeleteFinish(uri);
        }
    }

    //点击图片事件
    private ImageDeleteView.OnClickImageListener onClickImageListener = new ImageDeleteView.OnClickImageListener() {
        @Override
        public void onClick(String uri) {
            LogUtils.debugParts(TAG, " OnClickImageListener onClick ", uri);
            // The loop does not break, so index ends at the last matching path. It stays 0 if no
            // path matches.
            int index = 0;
            for (int i = 0; i < uris.size(); i++) {
                if (uris.get(i).equals(uri)) {
                    index = i;
                }
            }

            // The context is cast to Activity, so this view must be built with an Activity
            // context.
            ChangeActivityProxy.gotoImagePreviewActivity((Activity) getContext(),
                    uris.toArray(new String[uris.size()]), index, false, 1, false);
        }
    };

    /**
     * 根据图片数量，显示添加图片控件
     */
    private void setDisplayAddView() {
        // At exactly four paths the button is hidden whatever isDelete is. Below four, it follows
        // isDelete.
        if (uris != null && uris.size() == MAX_SELECT_COUNT) {
            btnAddImg.setVisibility(View.GONE);
        } else {
            btnAddImg.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 删除完成
     */
    public interface OnDeleteFinishListener {
        void onDeleteFinish(String uri);
    }
}
