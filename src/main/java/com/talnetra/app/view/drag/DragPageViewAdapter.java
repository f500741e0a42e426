/*
 * Supplies card views for DragPageView from a list of picture objects. A list with more than one
 * item is exposed as thirty times its length so that the cards cycle, and each position is wrapped
 * back onto the list by modulo. Each getView call builds a new square card, starts an asynchronous
 * image load from the item's img URL, tags the card with its item and reports the wrapped index to
 * the RefreshUILintener. setData and setRefreshUILintener must both be called before getCount or
 * getView, because those methods use the list and the listener without null checks.
 */
package com.talnetra.app.view.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.vo.DefautPictureVo;
import com.talnetra.www.R;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 *<p>类名称：自定义拖拽的pageview</p>
 */
public class DragPageViewAdapter {
    
    private static final String TAG = "DragPageViewAdapter";
    private List<DefautPictureVo> mDatas;
    private Context mContext;
    private RefreshUILintener refreshUILintener;
    private LayoutInflater inflater;
    
    public DragPageViewAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // Cards are square at 80% of the screen width on both sides; for example, a width of 1080
        // gives 864 × 864 pixels.
        width = (int) (AppConfig.screenWidth * 0.8);
        height = (int) (AppConfig.screenWidth * 0.8);
    }
    
    public int getCount() {

        // One item gives 1, so it is not repeated; 4 items give 120 positions; an empty list gives
        // 0, which DragPageView treats as nothing to show.
        int mLength = mDatas.size();
        // 多于一张时循环展示
        return (mLength == 1) ? mLength : (mLength * 30);
    }

    public int getItemId(int position) {
        return initPosition(position);
    }

    public Object getItem(int position) {
        return (mDatas == null) ? null : mDatas.get(initPosition(position));
    }
    
    
    int width;
    int height;
    /**
     * convertView is ignored and a new card is built on every call, so DragPageView keeps the
     * views it needs in its own map.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        final DragViewItem imageView = new DragViewItem(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(R.drawable.white_round_bg);
        ViewHelper.setAlpha(imageView, 1.0F);
        int initPosition = initPosition(position);
        String url = mDatas.get(initPosition).img;
        // Items with an empty URL keep only the white rounded background.
        if(!TextUtils.isEmpty(url)){
            ImageLoader.getInstance().displayImage(url,imageView, AppConfig.roundImageOptions,new ImageLoadingListener(){
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    
                }
 
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    
                    
                }
 
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imageView.setImageBitmap(loadedImage);
                }
 
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    
                    
                }
                
            } );
        }
        View view = imageView;
        view.setTag(mDatas.get(initPosition));
        // Called on every card creation with the wrapped index, not the raw position.
        refreshUILintener.refreshUI(initPosition);
        return view;
    }
    
    private class ViewHolder {
        ImageView mImageView;
    }
    
    public void setData(List datas) {
        this.mDatas = datas;
    }

    public void setRefreshUILintener(RefreshUILintener refreshUILintener) {
        this.refreshUILintener = refreshUILintener;
    }

    public interface RefreshUILintener {
        public void refreshUI(int position);
    }

    /**
     * Only positions at or past the list size are wrapped: with 4 items, 9 becomes 1 and 3 stays
     * 3; negative positions are returned unchanged.
     */
    private int initPosition(int position) {
        return (position >= mDatas.size()) ? (position % mDatas.size())
                : position;
    }
}
