/*
 * Feeds a grid of saved drafts. Each getView call inflates a new cell, sizes it to half the grid's
 * width and loads a thumbnail at the MainSprite.sourceBitmapWidth size. The delete layer is shown
 * while edit mode is on. Tapping a cell's delete icon stores a callback for that cell's position
 * and posts a CollocationDelete request through HttpsRequestUtil. The request shows the activity's
 * progress dialog, and both the success and the error listener close it. On success the callback
 * removes the entry at that position and refreshes the grid.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.appcache.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshGridView;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.MineActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.CollocationInfo;
import com.talnetra.www.extension.mb2c.imagespritefun.https.HttpsRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 搭配草稿
public class DraftAdapter extends BaseAdapter {

    /**
     * Must be a MineActivity, because the constructor casts to it and the delete flow calls its
     * showProgress and closeProgress.
     */
    protected MineActivity context;

    protected ArrayList<CollocationInfo> datas;
    /**
     * Only one callback is held, and each delete tap overwrites it, so a response runs whichever
     * callback was set last.
     */
    OnDelteComplete onDeleteComplete;

    private boolean isEditMode = false;

    PullToRefreshGridView pullToRefreshGridView;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public DraftAdapter(Context ctx, ArrayList<CollocationInfo> list, PullToRefreshGridView pullToRefreshGridView) {
        context = (MineActivity) ctx;
        datas = list;
        this.pullToRefreshGridView = pullToRefreshGridView;
    }

    public void addCollocations(List<CollocationInfo> collocationInfos){
        synchronized (datas) {
            datas.addAll(collocationInfos);
        }
    }


    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.datas.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }


    @Override
    public View getView(final int pos, View view, ViewGroup vg) {
        CollocationInfo collocationInfo = this.datas.get(pos);
        int id = collocationInfo.getId();
        String bitmapUrl = collocationInfo.getThrumbnailUrl();
        final FrameLayout imageLayout = (FrameLayout)LayoutInflater.from(context).inflate(R.layout.mine_grid_item, null);
        ImageView imageView = (ImageView)imageLayout.findViewById(R.id.image);
        ImageView delView = (ImageView)imageLayout.findViewById(R.id.delete_img);
        RelativeLayout delLayout = (RelativeLayout)imageLayout.findViewById(R.id.delete_layout);

        // Cells are new on every call, so when edit mode is off the delete layer keeps whatever
        // visibility the layout gives it.
        if(isEditMode){
            delLayout.setVisibility(View.VISIBLE);
        }

        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delDraft(v);
            }
        });

        // The width is read at bind time, so before the grid is laid out it can be 0 and the cell
        // height 0. A 720 px grid gives 360 px tall cells.
        int width = pullToRefreshGridView.getWidth();
        AbsListView.LayoutParams arLayoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT,
                width/2);
        imageLayout.setLayoutParams(arLayoutParams);
        // 设置加载图片
        if (bitmapUrl != null && bitmapUrl.length() > 5) {
            bitmapUrl = bitmapUrl.substring(0, bitmapUrl.lastIndexOf("."));
            // Uses the shared MainSprite.sourceBitmapWidth rather than the cell size. With a width
            // of 300, "d/look.jpg" becomes "d/look--300x300.png".
            UILHelper.loadImageUrl(bitmapUrl + "--"+MainSprite.sourceBitmapWidth+"x"+MainSprite.sourceBitmapWidth+".png", imageView, 0);
        }
        //数据保存
        imageLayout.setTag(id);
        // The plain tag carries the entry and the R.id.delete keyed tag carries its position;
        // delDraft reads both back from the clicked view.
        delView.setTag(collocationInfo);
        delView.setTag(R.id.delete, pos);
        return imageLayout;
    }


    private void delDraft(View view) {

        CollocationInfo collocationInfo = (CollocationInfo)view.getTag();
        // The position is the one captured when the cell was bound, so removal relies on the list
        // not having shifted since then.
        final int position = (Integer)view.getTag(R.id.delete);
        setOnDeleteComplete(new OnDelteComplete() {
            @Override
            public void onDeleteComplete() {
                // Removes by index, since position is an int.
                datas.remove(position);
                notifyDataSetChanged();
            }
        });
        httpPostCollocationDelete(collocationInfo);
    }

    private void httpPostCollocationDelete(CollocationInfo collocationInfo) {

        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String o) {
                System.out.println("--publish--------:" + o);
                context.closeProgress();
                // Any success response, whatever its body, runs the removal callback.
                if(onDeleteComplete != null) {
                    onDeleteComplete.onDeleteComplete();
                }
            }
        };
        // The request body holds the draft id, with the draft's creator sent as the last modifying
        // user.
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("id", collocationInfo.getId());
            json.put("lasT_MODIFIED_USER", collocationInfo.getCreatE_USER());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String METHED = "POST";
        String api = "WXSC_Collocation";
        String method = "CollocationDelete";
        // Shown before the request is sent; both the success and the error listener close it.
        context.showProgress(context.getResources().getString(R.string.app_data_loading));
        HttpsRequestUtil.doHttpsVolleyPost(context, api, method, METHED, json, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                context.closeProgress();
            }
        });
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    public void setOnDeleteComplete(OnDelteComplete onDeleteComplete){
        this.onDeleteComplete = onDeleteComplete;
    }

    /**
     * Callback invoked after a delete request succeeds.
     */
    public interface OnDelteComplete{
        public void onDeleteComplete();
    }

}
