/*
 * Feeds an ExpandableListView in which each group is a banner image of a CatalogueVo and each
 * child is one entry of its subs array, drawn as a text row. setData replaces the adapter's own
 * list and redraws. Group rows load a resized image through ImageLoader at a width and height
 * computed once in the constructor. Child rows take one of three looks: a plain row with an arrow,
 * or, for a last child whose isMore is 1, a compact toggle row whose up or down arrow follows
 * isUp.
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
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CatalogueVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ClassificElistAdapter extends BaseExpandableListAdapter{
    private static final String TAG = ClassificElistAdapter.class.getSimpleName();
    private List<CatalogueVo> catalogueVos = new ArrayList<CatalogueVo>();
    private Context context;
    private LayoutInflater  layoutInflater;
    private int width ;
    private int height ;
    public ClassificElistAdapter(Context context){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Banner width is the screen width minus 20dp, and the height keeps a 690:230 ratio. For
        // example, a 1080px screen at density 3 gives width 1080-60 = 1020 and height 1020*230/690
        // = 340. AppConfig.screenWidth is read only here, so it must be set before construction.
        width=AppConfig.screenWidth-UUtil.dip2px(context,20);
        height=width*230/690;
    }

    /**
     * Clears and refills the owned list, then redraws; a null argument makes addAll throw.
     */
    public void setData(List<CatalogueVo> catalogueVoList){
        catalogueVos.clear();
        catalogueVos.addAll(catalogueVoList);
        notifyDataSetChanged();
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return catalogueVos.get(groupPosition).subs[childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry or null subs returns 0, so that group cannot expand.
        if(catalogueVos==null || catalogueVos.get(groupPosition)==null || catalogueVos.get(groupPosition).subs==null){
            return 0;
        }
        return catalogueVos.get(groupPosition).subs.length;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildHolder childHolder;
        CatalogueVo cataloguevo = catalogueVos.get(groupPosition).subs[childPosition];
        if(view==null){
            childHolder = new ChildHolder();
            // Inflated with a null parent, so layout params from the XML root are not applied.
            // Each branch below sets LinearLayout.LayoutParams on childLayout itself.
            view = layoutInflater.inflate(R.layout.u_category_elistview_child_item_layout,null);
            childHolder.categoryName = (TextView)view.findViewById(R.id.categoryName);
            childHolder.selectImages = (ImageView)view.findViewById(R.id.isSelectIv);
            childHolder.childLayout = (RelativeLayout)view.findViewById(R.id.childLayout);
            childHolder.directioImg = (ImageView)view.findViewById(R.id.directioImg);
            view.setTag(childHolder);
        }else{
            childHolder = (ChildHolder) view.getTag();
        }
        // A null entry is drawn as an ordinary row; the isMore reads that follow also allow
        // for it.
        if(cataloguevo!=null){
            // Html.fromHtml turns the markup and entities in cate_name into plain text before
            // display.
            childHolder.categoryName.setText(""+Html.fromHtml(cataloguevo.cate_name).toString());
        }
        // An isMore of 0 marks an ordinary child, which shows the arrow. Any other isMore hides
        // both icons; for the last child with isMore 1, an arrow is drawn beside the text further
        // down instead.
        if(cataloguevo==null || cataloguevo.isMore==0){
            childHolder.selectImages.setVisibility(View.GONE);
            childHolder.directioImg.setVisibility(View.VISIBLE);
            childHolder.directioImg.setImageResource(R.drawable.ico_right_arrow);
        }else{
            childHolder.selectImages.setVisibility(View.GONE);
            childHolder.directioImg.setVisibility(View.GONE);
        }

        //修改二级目录箭头
        childHolder.categoryName.setTextColor(context.getResources().getColor(R.color.c2));
        // Colour and size are reset to the plain values on every bind, so a recycled view that was
        // a toggle row loses its c7, 10sp style before the branches decide.
        childHolder.categoryName.setTextSize(14);
        // The last child with isMore 1 becomes the toggle: an up arrow when isUp is true, down
        // otherwise, to the right of 10sp c7 text in a 30dp row with no padding. setBounds is
        // required because setCompoundDrawables draws nothing without bounds.
        if(isLastChild && cataloguevo!=null && cataloguevo.isMore==1 && cataloguevo.isUp){
            Drawable drawable =context.getResources().getDrawable(R.drawable.ico_filter_up_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            childHolder.categoryName.setCompoundDrawables(null, null, drawable,null);
            childHolder.categoryName.setTextColor(context.getResources().getColor(R.color.c7));
            childHolder.categoryName.setTextSize(10);
            childHolder.childLayout.setPadding(0,0,0,0);
            childHolder.childLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, UUtil.dip2px(context,30)));
        }else if(isLastChild && cataloguevo!=null && cataloguevo.isMore==1 && !cataloguevo.isUp){
            Drawable drawable =context.getResources().getDrawable(R.drawable.ico_filter_down_arrow);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            childHolder.categoryName.setCompoundDrawables(null, null, drawable,null);
            childHolder.categoryName.setTextColor(context.getResources().getColor(R.color.c7));
            childHolder.categoryName.setTextSize(10);
            childHolder.childLayout.setPadding(0,0,0,0);
            childHolder.childLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, UUtil.dip2px(context,30)));
        }else{
            // Every other row gets 30dp left padding, 15dp on the other sides, wrap-content height
            // and no compound drawable, which undoes any toggle style a recycled view carried.
            childHolder.childLayout.setPadding(UUtil.dip2px(context,30),UUtil.dip2px(context,15),UUtil.dip2px(context,15),UUtil.dip2px(context,15));
            childHolder.childLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            childHolder.categoryName.setCompoundDrawables(null, null, null,null);
        }
        return view;
    }

    @Override
    public CatalogueVo getGroup(int groupPosition) {
        return catalogueVos==null?null:catalogueVos.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return catalogueVos == null ? 0 :catalogueVos.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        GroupHodler groupHodler;
        // Group rows are built in code: a LinearLayout holding one CENTER_CROP ImageView of banner
        // size, with a 10dp top margin.
        if(view==null){
            groupHodler = new GroupHodler();
            LinearLayout linearLayout=new LinearLayout(context);
            groupHodler.classifiImg = new ImageView(context);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width, height);
            layoutParams.setMargins(0, UUtil.dip2px(context,10), 0, 0);
            linearLayout.addView(groupHodler.classifiImg, layoutParams);
            groupHodler.classifiImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view=linearLayout;
            view.setTag(groupHodler);
        }else{
            groupHodler = (GroupHodler) view.getTag();
        }
        // A non-empty img is rewritten by UUtil.getQiniuThumUrl into a thumbnail URL at banner
        // size; otherwise the raw value goes to ImageLoader unchanged.
        String url=catalogueVos.get(groupPosition).img;
        if(!UUtil.isNull(url)){
            url=UUtil.getQiniuThumUrl(width,height, catalogueVos.get(groupPosition).img);
        }
        ImageLoader.getInstance().displayImage(url, groupHodler.classifiImg, AppConfig.sampleImageOptions);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    /**
     * Cache of the banner ImageView, kept as the group row's tag.
     */
    class GroupHodler{
        ImageView classifiImg;
    }
    /**
     * Cache of a child row's sub-views, kept as the row's tag.
     */
    class ChildHolder{
        RelativeLayout childLayout;
        TextView categoryName;
        ImageView directioImg;
        ImageView selectImages;
    }
}
