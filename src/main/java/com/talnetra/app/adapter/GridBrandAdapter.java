/*
 * Fills a grid with brand logos from a list of BrandItemVo, each loaded as a resized PNG thumbnail
 * that opens that brand's detail screen when tapped. setDatas keeps the caller's list itself and
 * redraws. setCid stores an id that is passed along with the brand code on each tap.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.BrandItemVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GridBrandAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<BrandItemVo> brandItems;
    private String cid;
    public void setCid(String cid){
        this.cid=cid;
    }
    public GridBrandAdapter(Context context){
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        int itemWidth = (AppConfig.screenWidth- UUtil.dip2px(context,20+20+20))/3;

    }
    public void setDatas(List<BrandItemVo> brandItems){
        // Stores the reference, not a copy, so later changes to the caller's list show only after
        // another notify.
        this.brandItems = brandItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brandItems==null?0:brandItems.size();
    }

    @Override
    public BrandItemVo getItem(int i) {
        return brandItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView==null){
            Log.i("xxxxxxxxx","view=======null"+position);
            holder = new Holder();
            convertView = inflater.inflate(R.layout.u_view_all_brand_item,parent,false);
            holder.brand_logo = (ImageView) convertView.findViewById(R.id.brand_logo);
            convertView.setTag(holder);
        }else{
            Log.i("xxxxxxxxx","view!!!!!!!!!!OK"+position);
            holder = (Holder)convertView.getTag();
        }
        BrandItemVo brandItemVo = brandItems.get(position);
        // The item is stored on the image view, so the click listener reads this row's brand at
        // tap time, even after the view has been recycled for another position.
        holder.brand_logo.setTag(brandItemVo);
        // Requests the thumbnail 36dp wide, with 0 passed as the height.
        String url= UUtil.getQiniuThumUrlPng(UUtil.dip2px(mContext,36),0, brandItemVo.logo_img);
        ImageLoader.getInstance().displayImage(url, holder.brand_logo, AppConfig.brandImageOptions);
        holder.brand_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandItemVo brandItemVo = (BrandItemVo) v.getTag();
                // cid is read when the tap happens, so a setCid call made after binding still
                // applies.
                ChangeActivityProxy.gotoBrandDetails(mContext,brandItemVo.brand_code,cid);
            }
        });
        return convertView;
    }
    /**
     * Cache of the logo ImageView, kept as the cell's tag.
     */
    class Holder{
        ImageView brand_logo;
    }
}
