package com.talnetra.www.extension.mb2c.imagespritefun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult.ModuleInfo;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.template.CollocationModuleFilter;

import java.util.List;

/**
 * 某一类系统模板的缩略图网格
 */
public class ChooseTemplateAdapter extends BaseAdapter {
    private Context context;
    private List<CollocationModuleFilter> datas;

    public ChooseTemplateAdapter(Context context, List<CollocationModuleFilter> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setDatas(List<CollocationModuleFilter> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public CollocationModuleFilter getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mine_grid_item, parent, false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        ModuleInfo moduleInfo = getItem(position).getModuleInfo();
        String bitmapUrl = moduleInfo == null ? null : moduleInfo.getThrumbnailUrl();
        // 与模板页一样取 "--宽x宽.png" 的缩略图
        if (bitmapUrl != null && bitmapUrl.lastIndexOf(".") > 0) {
            bitmapUrl = bitmapUrl.substring(0, bitmapUrl.lastIndexOf("."));
            UILHelper.loadImageUrl(bitmapUrl + "--" + MainSprite.sourceBitmapWidth + "x" + MainSprite.sourceBitmapWidth + ".png", imageView, 0);
        } else {
            imageView.setImageDrawable(null);
        }
        return view;
    }
}
