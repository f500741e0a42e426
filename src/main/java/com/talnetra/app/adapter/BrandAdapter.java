/*
 * Supplies a list or grid with one brand logo per row, taken from the list given to setBrands.
 * Each logo ImageView carries its BrandItemVo as a tag and gets a new BrandClickListener, which
 * reads that tag and the adapter's source to open the brand detail screen. Views are reused
 * through a BrandViewHolder kept as the root view's tag.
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
import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.BrandItemVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BrandAdapter extends BaseAdapter {

  Context context;
  private LayoutInflater inflater;
  /**
   * Null until setBrands is called; getCount reports 0 for null, so no row is requested before
   * data arrives.
   */
  private List<BrandItemVo> brands;
  String source;

  public BrandItemVo getBrandItem(int position) {
    return this.brands.get(position);
  }

  public void setSource(String source) {
    this.source = source;
  }

  /**
   * Keeps the caller's list reference instead of copying it, so later edits to that list show only
   * after another notifyDataSetChanged.
   */
  public void setBrands(List<BrandItemVo> brands) {
    this.brands = brands;
    notifyDataSetChanged();
  }

  public BrandAdapter(Context context) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    int itemWidth = (AppConfig.screenWidth - UUtil.dpToPx(context, 60.0F)) / 3;
  }



  @Override
  public int getCount() {
    return this.brands == null ? 0 : this.brands.size();
  }

  @Override
  public Object getItem(int o) {
    return getBrandItem(o);
  }

  @Override
  public long getItemId(int pos) {
    return 0;
  }

  @Override
  public View getView(int pos, View view, ViewGroup parent) {
    BrandViewHolder holder = null;
    if (view == null) {
      Log.i("xxxxxxxxx", "view=======null" + pos);
      holder = new BrandViewHolder(this);
      view = inflater.inflate(R.layout.brand_item_view, parent, false);

      holder.image = (ImageView) view.findViewById(R.id.image);

      view.setTag(holder);
    } else {
      Log.i("xxxxxxxxx", "view!!!!!!!!!!OK" + pos);
      holder = (BrandViewHolder) view.getTag();
    }
    BrandItemVo brandItemVo = this.brands.get(pos);
    // Set on every bind, so a reused view's click listener reads the brand now shown, not the one
    // it first held.
    holder.image.setTag(brandItemVo);
    // Asks UUtil for a PNG thumbnail URL, passing 36dp converted to pixels and 0 as the size
    // arguments.
    String bigImgUrl = UUtil.getThumbPngUrl(UUtil.dpToPx(context, 36.0F), 0, brandItemVo.logo_img);
    ImageLoader.getInstance().displayImage(bigImgUrl, holder.image, AppConfig.alphaImageOptions);
    holder.image.setOnClickListener(new BrandClickListener(this));
    return view;
  }
}
