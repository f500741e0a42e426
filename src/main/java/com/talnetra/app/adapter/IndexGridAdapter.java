/*
 * Fills a grid of cells, each a square image and a name, from a list of IndexPublicFieldsListVo.
 * The constructor builds one square LayoutParams, and getView applies that same object to every
 * newly inflated image. A tap on an image goes to an IndexItemClickListener that holds the
 * position and item captured at bind time.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class IndexGridAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  Context context;
  private List<IndexPublicFieldsListVo> items;
  /**
   * A single instance shared by every inflated image, so all images get the same side length.
   */
  private RelativeLayout.LayoutParams imageParams;

  public IndexGridAdapter(Context ctx) {
    inflater = LayoutInflater.from(ctx);
    context = ctx;
    items = new ArrayList<IndexPublicFieldsListVo>();
    // Half the screen minus 20dp; for example a 1080px screen at density 3 gives 1080 / 2 - 60 =
    // 480px per side.
    int width = AppConfig.screenWidth / 2 - (int) UUtil.dpToPxFloat(this.context, 20.0F);
    if (imageParams == null) {
      imageParams = new RelativeLayout.LayoutParams(width, width);
      imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }
  }

  public IndexPublicFieldsListVo getItemAt(int pos) {
    return this.items.get(pos);
  }

  /**
   * Unlike the empty list the constructor sets, a null passed here makes getCount throw
   * NullPointerException.
   */
  public void setItems(List<IndexPublicFieldsListVo> list) {
    this.items = list;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public Object getItem(int i) {
    return getItemAt(i);
  }

  @Override
  public long getItemId(int i) {
    return 0;
  }

  @Override
  public View getView(int pos, View view, ViewGroup group) {
    IndexViewHolder holder = null;
    if (view == null) {
      holder = new IndexViewHolder(this);
      // With a null parent the layout's root layout_ attributes are not applied, which is why the
      // image size is set in code just below.
      view = inflater.inflate(R.layout.index_item_layout, null);
      holder.image = (ImageView) view.findViewById(R.id.index_image);
      holder.name = (TextView) view.findViewById(R.id.index_name);
      holder.image.setLayoutParams(imageParams);
      view.setTag(holder);
    } else {
      holder = (IndexViewHolder) view.getTag();
    }

    IndexPublicFieldsListVo props = getItemAt(pos);
    // Thumbnail URL built with 600 and 0 as size arguments, independent of the computed image
    // side.
    String url = UUtil.getThumbUrl(600, 0, props.img);
    ImageLoader.getInstance().displayImage(url, holder.image, AppConfig.sampleImageOptions);
    holder.name.setText(props.name);
    // A new listener per bind captures the current position and item, so a reused cell reports the
    // row it now shows.
    holder.image.setOnClickListener(new IndexItemClickListener(this, pos, props));
    return view;
  }
}
