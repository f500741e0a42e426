/*
 * Backs a ListView with BrandInfo rows, each showing a name, a logo loaded through Universal Image
 * Loader, and a check mark on the brand whose code matches selectedCode. setBrands replaces the
 * rows with the given list's contents and refreshes. Subclasses add rows, or show section letters,
 * on top of this getView.
 */
package com.talnetra.app.view.extend.listviewfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.vo.BrandInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表：每行一个品牌（logo、名称），选中的品牌（selectedCode）打勾。
 */
public class BrandListAdapter extends BaseAdapter {

    protected final Context context;
    /**
     * Subclasses append to this list directly.
     */
    protected final List<BrandInfo> brands = new ArrayList<BrandInfo>();
    protected String selectedCode;

    public BrandListAdapter(Context context) {
        this.context = context;
    }

    public void setBrands(List<BrandInfo> list) {
        // A null list just empties the adapter.
        brands.clear();
        if (list != null) {
            brands.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setData(List<BrandInfo> list) {
        setBrands(list);
    }

    /** The brand whose code this is shows checked; "-1" or null checks none. */
    public void setSelectedCode(String code) {
        // No refresh is triggered; rows show the change the next time they are bound.
        selectedCode = code;
    }

    public BrandInfo getBrandInfo(int position) {
        return brands.get(position);
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public BrandInfo getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because rows are recycled, every view set below is reset on each call so that no other
        // brand's state is left behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.views_brand_list_item, parent, false);
        }
        BrandInfo info = brands.get(position);
        ((TextView) convertView.findViewById(R.id.brand_name)).setText(info.branD_NAME);
        ImageView logo = (ImageView) convertView.findViewById(R.id.brand_logo);
        // A missing or empty URL clears the image, so a recycled row does not keep an old logo.
        if (info.logO_URL != null && info.logO_URL.length() > 0) {
            ImageLoader.getInstance().displayImage(info.logO_URL, logo, AppConfig.sampleImageOptions);
        } else {
            logo.setImageDrawable(null);
        }
        // Checks against either brand_code or branD_CODE; a null or empty selectedCode checks
        // nothing.
        boolean selected = selectedCode != null && selectedCode.length() > 0
                && (selectedCode.equals(info.brand_code) || selectedCode.equals(info.branD_CODE));
        convertView.findViewById(R.id.brand_check).setVisibility(selected ? View.VISIBLE : View.GONE);
        // Hidden here; BrandSectionAdapter shows it at section starts.
        convertView.findViewById(R.id.brand_section_letter).setVisibility(View.GONE);
        return convertView;
    }
}
