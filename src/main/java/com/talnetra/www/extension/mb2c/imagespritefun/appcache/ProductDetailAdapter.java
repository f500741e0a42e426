/*
 * Feeds a product grid. filterDirtyData reduces each ProductClsList to a copy that holds only its
 * first picture with isMainImage 0 and source type "ProdColor", and drops products that have no
 * such picture. getView reuses cells through a ViewHolder stored on the view tag and loads each
 * picture through the inherited checkCache. imageSize sets both the cell height and the size
 * suffix that getImageUrl appends to every picture path. generalImageInfos packs one entry into an
 * ImageInfos, using the same URL rule. The two scroll callbacks do nothing.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.appcache;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.ProductDetail;
import com.talnetra.www.extension.mb2c.imagespritefun.appcache.base.BaseImageCacheAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ClsInfo;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ClsPicUrls;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ColorList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.productclsfilter.ProductClsList;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter extends BaseImageCacheAdapter implements AbsListView.OnScrollListener {

    private LayoutInflater inflater;

    /**
     * Read once when the adapter is created, from the static screen width at that moment; for
     * example, a width of 1080 gives 360, and a width still 0 gives 0.
     */
    int imageSize = ProductDetail.mScreenWith / 3;


    /**
     * This constructor keeps datas as the base class sets it, without running filterDirtyData.
     */
    public ProductDetailAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public ProductDetailAdapter(Context ctx, ArrayList<?> list) {
        super(ctx, list);
        inflater = LayoutInflater.from(context);
        // isAdd is false here, so datas is replaced by the filtered copy rather than appended to.
        filterDirtyData(datas,false);
    }



    public void clearData() {
        this.datas.clear();
    }

    public void setData(List<?> list,boolean isSearch) {
        // The unchecked cast expects ProductClsList elements. A search (isSearch true) replaces
        // the current list, and any other call appends the filtered entries.
        filterDirtyData((ArrayList<ProductClsList>)list, !isSearch);
    }

    public List<?> getData() {
        return datas;
    }

    /**
     * Entries added here keep all their pictures. getImageUrl then uses the first matching
     * picture, or returns "" and no image is loaded.
     */
    public void setDataWithoutFilter(List<?> list) {
        datas.addAll(list);
    }

    private void filterDirtyData(ArrayList<ProductClsList> list,boolean isAdd) {
        ArrayList<ProductClsList> tmpList = new ArrayList<ProductClsList>();
        // A null list leaves tmpList empty, so a replacing call clears the adapter.
        for (int i=0;list != null && i<list.size();i++) {
            ProductClsList clsFilterList = list.get(i);
            // getClsPicUrl must not be null, and each picture's getSrc_type must not be null for
            // the equals call below.
            for (int j=0;j<clsFilterList.getClsPicUrl().size();j++) {
                ProductClsList clsList = new ProductClsList();
                ClsPicUrls urls = clsFilterList.getClsPicUrl().get(j);
                if (urls.getIsMainImage() == 0 && urls.getSrc_type().equals("ProdColor")) {
                    ArrayList<ClsPicUrls> tmpClsPicUrlses = new ArrayList<ClsPicUrls>();
                    tmpClsPicUrlses.add(urls);
                    clsList.setClsInfo(clsFilterList.getClsInfo());
                    clsList.setColorList(clsFilterList.getColorList());
                    clsList.setClsPicUrl(tmpClsPicUrlses);
                    // The new entry shares its ClsInfo and color list with the source item, but
                    // its picture list is a new one-element list.
                    tmpList.add(clsList);
                    // Stops after the first matching picture, so each product appears at most
                    // once.
                    break;
                }
            }
        }
        if (isAdd) {
            datas.addAll(tmpList);
        } else {
            // datas now points to the new list, so the list the caller passed in is no longer the
            // one the adapter shows.
            datas = tmpList;
        }
    }

    /**
     * Holds the child views found once at inflation, so recycled cells skip findViewById.
     */
    class ViewHolder {
        ImageView imageView;
        ImageView favorite;
    }

    @Override
    public View getView(int pos, View view, ViewGroup vg) {

        ViewHolder viewHolder;
        // Check if the view already has be constructed by default.
        if (view == null) {

            viewHolder = new ViewHolder();
            // Inflate child views from a pre-designed layout.
            view =  inflater.inflate(R.layout.grid_item, null);
            viewHolder.imageView = (ImageView)view.findViewById(R.id.image);
            viewHolder.favorite = (ImageView)view.findViewById(R.id.faverite_icon);
            // Cells fill the column width and are imageSize pixels tall.
            AbsListView.LayoutParams arLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, imageSize);
            view.setLayoutParams(arLayoutParams);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)view.getTag();
        }

        // Set the relevant data to display with each ImageView
        ProductClsList clsFilterList = (ProductClsList) this.datas.get(pos);
        String bitmapUrl = getImageUrl(clsFilterList);
        // 设置加载图片
        if (bitmapUrl != null && bitmapUrl.length() > 5) {
            checkCache(viewHolder.imageView, bitmapUrl);
        }
        return view;
    }

    /**
     * When ClsInfo is null, name, price, code, id, source type and item type all stay unset. The
     * color list must not be null, and only its first entry supplies the color code and name.
     */
    public ImageInfos generalImageInfos(ProductClsList clsFilterList) {
        ImageInfos imageInfo = new ImageInfos();
        String bitmapUrl = getImageUrl(clsFilterList);
        imageInfo.setProductUrl(bitmapUrl);
        ClsInfo clsInfo = clsFilterList.getClsInfo();
        ArrayList<ColorList> colorLists = clsFilterList.getColorList();
        if(clsInfo != null) {
            imageInfo.setProductName(clsInfo.getName());
            imageInfo.setProductPrice(clsInfo.getPrice());
            imageInfo.setProductCode(clsInfo.getCode());
            imageInfo.setProductId(clsInfo.getId());
            imageInfo.setSourceType(clsInfo.getProd_flag());
            imageInfo.setItemType(2);
        }
        if(colorLists.size() != 0){
            imageInfo.setColorCode(colorLists.get(0).getCode());
            imageInfo.setColorName(colorLists.get(0).getName());
        }
        return imageInfo;
    }

    /**
     * Returns "" when no picture is a "ProdColor" picture with isMainImage 0, and returns null
     * when the matching file path is null.
     */
    private String getImageUrl(ProductClsList clsFilterList) {
        ArrayList<ClsPicUrls> clsPicUrls = clsFilterList.getClsPicUrl();
        String bitmapUrl = "";
        for (int i=0,size = clsPicUrls.size(); i<size; i++) {
            ClsPicUrls picUrl = clsPicUrls.get(i);
            if (picUrl.getSrc_type().equals("ProdColor") && picUrl.getIsMainImage() == 0) {
                bitmapUrl = picUrl.getFilePath();
                break;
            }
        }
        if (bitmapUrl != null && bitmapUrl.length() > 5) {
            // The extension is cut at the last dot, and the path must contain a dot or substring
            // throws. With imageSize 360, "a/b/shirt.jpg" becomes "a/b/shirt--360x360.png".
            bitmapUrl = bitmapUrl.substring(0, bitmapUrl.lastIndexOf("."));
            bitmapUrl = bitmapUrl + "--"+imageSize+"x"+imageSize+".png";
        }
        return bitmapUrl;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
