/*
 * Adapts a list of CatalogueVo to an expandable list. Each catalogue is a group drawn as a
 * full-width banner, and its subs array supplies the child rows. setCatalogues replaces the held
 * data and refreshes the view. Group and child views are reused through holder objects stored in
 * view tags. Child rows are styled by their isMore and isUp flags, and every bind resets that
 * styling so recycled rows do not keep an earlier look. Group and child ids are their positions.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CatalogueVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable category list: each group is a banner image, and its children are text rows, with the
 * last child possibly acting as a more toggle.
 */
public class ClassificationPavilionAdapter extends BaseExpandableListAdapter {
  private final static String TAG = ClassificationPavilionAdapter.class.getSimpleName();
  private Context context;
  /**
   * setCatalogues copies items into this list rather than keeping the caller's list, so later
   * changes to the caller's list do not show until setCatalogues is called again.
   */
  private List<CatalogueVo> catalogues = new ArrayList<CatalogueVo>();
  /**
   * The banner size in pixels is fixed at construction from the screen width; it sizes the image
   * view and the thumbnail URL alike.
   */
  private int imageWidth;
  private int imageHeight;
  private LayoutInflater inflater;

  public ClassificationPavilionAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    // The screen width minus 20dp of margin; for example, a 1080px screen at 3x density gives 1080
    // - 60 = 1020px.
    imageWidth = AppConfig.screenWidth - UUtil.dpToPx(context, 20);
    // The 690:230 aspect ratio; for example, a width of 1020px gives a height of 340px.
    imageHeight = imageWidth * 230 / 690;
  }

  public CatalogueVo getCatalogue(int index) {
    // Throws IndexOutOfBoundsException for an index outside the list.
    return catalogues == null ? null : catalogues.get(index);
  }

  public void setCatalogues(List<CatalogueVo> newCatalogues) {
    // Because the list is cleared first, a null newCatalogues throws at addAll after the old data
    // is already gone.
    catalogues.clear();
    catalogues.addAll(newCatalogues);
    // Tells the list view to rebuild all groups and children from the new data.
    notifyDataSetChanged();
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }

  @Override
  public boolean hasStableIds() {
    // The ids are positions, so a group or child keeps its id only while the list order stays the
    // same.
    return true;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // Throws if subs is null or childPosition is past its end; getChildrenCount keeps valid
    // positions within subs.length.
    return catalogues.get(groupPosition).subs[childPosition];
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {
    CatalogueVo cate = catalogues.get(groupPosition).subs[childPosition];
    CategoryChildHolder holder = null;
    // A row is inflated only when no recycled view is offered. A recycled view carries its holder
    // in the tag, so findViewById runs once per row.
    if (convertView == null) {
      holder = new CategoryChildHolder(this);
      convertView = inflater.inflate(R.layout.list_item_category_cate_item, null);
      holder.nameView = (TextView) convertView.findViewById(R.id.tv_category);
      holder.checkView = (ImageView) convertView.findViewById(R.id.selected_cate_image);
      holder.container = (RelativeLayout) convertView.findViewById(R.id.pcate_item_container);
      holder.arrowView = (ImageView) convertView.findViewById(R.id.arrow_image);
      convertView.setTag(holder);
    } else {
      holder = (CategoryChildHolder) convertView.getTag();
    }
    // Only the text is guarded; a null cate still throws at the isMore check below.
    if (cate != null)
      holder.nameView.setText(Html.fromHtml(cate.cate_name) + "");

    // isMore 0 shows an arrow; any other value hides both icons.
    if (cate.isMore == 0) {
      holder.checkView.setVisibility(View.GONE);
      holder.arrowView.setVisibility(View.VISIBLE);
      holder.arrowView.setImageResource(R.drawable.icon_arrow);
    } else {
      holder.checkView.setVisibility(View.GONE);
      holder.arrowView.setVisibility(View.GONE);
    }

    // The default colour and size are reset on every bind so that reused rows don't keep the
    // toggle styling.
    holder.nameView.setTextColor(context.getResources().getColor(R.color.color_gray));
    holder.nameView.setTextSize(14);

    // A last child with isMore 1 is drawn as a compact 30dp toggle row with an up or down arrow,
    // depending on isUp.
    if (isLastChild && cate.isMore == 1 && cate.isUp) {
      Drawable leftDrawable = context.getResources().getDrawable(R.drawable.arrow_toggle_up);
      // setCompoundDrawables draws a drawable only within explicit bounds, so they are set here to
      // its minimum size.
      leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
          leftDrawable.getMinimumHeight());
      holder.nameView.setCompoundDrawables(null, null, leftDrawable, null);
      holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
      holder.nameView.setTextSize(10);
      holder.container.setPadding(0, 0, 0, 0);
      holder.container.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, UUtil.dpToPx(context, 30)));
    } else if (isLastChild && cate.isMore == 1 && !cate.isUp) {
      Drawable leftDrawable = context.getResources().getDrawable(R.drawable.arrow_toggle_down);
      leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
          leftDrawable.getMinimumHeight());
      holder.nameView.setCompoundDrawables(null, null, leftDrawable, null);
      holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
      holder.nameView.setTextSize(10);
      holder.container.setPadding(0, 0, 0, 0);
      holder.container.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, UUtil.dpToPx(context, 30)));
    } else {
      // Normal rows restore padding, wrap-content height and no drawable, undoing any toggle
      // styling from reuse.
      holder.container.setPadding(UUtil.dpToPx(context, 30), UUtil.dpToPx(context, 15),
          UUtil.dpToPx(context, 15), UUtil.dpToPx(context, 15));
      holder.container.setLayoutParams(new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      holder.nameView.setCompoundDrawables(null, null, null, null);
    }
    return convertView;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // This gets the group before checking its size, so an empty list with any position throws.
    if (catalogues == null || catalogues.get(groupPosition) == null
        || catalogues.get(groupPosition).subs == null) {
      return 0;
    }
    return catalogues.get(groupPosition).subs.length;
  }

  @Override
  public Object getGroup(int groupPosition) {

    return getCatalogue(groupPosition);
  }

  @Override
  public int getGroupCount() {

    return catalogues == null ? 0 : catalogues.size();
  }

  @Override
  public long getGroupId(int groupPosition) {

    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    CategoryGroupHolder holder = null;
    if (convertView == null) {
      holder = new CategoryGroupHolder(this);
      // The group view is built in code: a single fixed-size image with a 10dp top margin.
      LinearLayout container = new LinearLayout(context);
      convertView = container;
      holder.image = new ImageView(context);
      // The image is sized in pixels to the banner size, so every group has the same height, for
      // example 1020 by 340.
      LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
      imageParams.setMargins(0, UUtil.dpToPx(context, 10), 0, 0);
      container.addView(holder.image, imageParams);
      // CENTER_CROP fills the fixed box and cuts off whatever part of the picture falls outside
      // the 690:230 shape.
      holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
      convertView.setTag(holder);
    } else {
      holder = (CategoryGroupHolder) convertView.getTag();
    }
    String imageUrl = catalogues.get(groupPosition).img;
    // Only non-empty URLs are rewritten to a thumbnail of the displayed size; empty ones go to the
    // loader unchanged.
    if (!UUtil.isEmptyOrNull(imageUrl)) {
      imageUrl = UUtil
          .getThumbUrl(imageWidth, imageHeight, catalogues.get(groupPosition).img);
    }
    // displayImage loads in the background using the shared sampleImageOptions and sets the
    // picture into holder.image when it is done.
    ImageLoader.getInstance().displayImage(imageUrl, holder.image, AppConfig.sampleImageOptions);
    return convertView;
  }
}
