/*
 * Builds a size-chart tab from the product id in the ProductCls argument. It fetches size tables
 * from the server and renders the first table's JSON as rows of TextViews inside size_list. The
 * JSON is a list of columns, each a list of strings, and the code turns it around so that each
 * column gives one cell per row. Missing arguments, a null or empty reply, a failed request, or
 * empty or blank JSON all show the noData view instead. init must run before initData because the
 * callbacks write to size_list and nodata.
 */
package com.talnetra.app.fragment.product;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.ProductClsInfo;
import com.talnetra.app.vo.ProductSizeVo;
import com.talnetra.www.R;

import java.util.List;

/**
 * 
 * @Todo 商品尺寸表
 */
public class ProductSizeFragment extends Fragment {

    private ProductSizeVo productSizeVo;
    
    private LinearLayout size_list;
    private RelativeLayout nodata;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.u_product_conent_tab_size_layout, container, false);
        init(root);
        initData();
        return root;
    }
    
    private void init(View root) {
        size_list=(LinearLayout) root.findViewById(R.id.size_list);
        nodata=(RelativeLayout) root.findViewById(R.id.noData);
    }
    
    public void initData(){
        Bundle bundle = getArguments();
        if(bundle != null){
            Parcelable pPc = bundle.getParcelable("data");
            if(pPc != null){
                ProductCls productCls = (ProductCls) pPc;
                ProductClsInfo pcinfo=productCls.productClsInfo;
                if(pcinfo!=null){
                    getProductSize(pcinfo.id);
                }
            }
        }
    }
    
    /**
     * Integer.parseInt throws NumberFormatException if the id is not a plain decimal integer.
     */
    private void getProductSize(String pcinfoid){
        RestHttpClient.getProductSizeTableFilter(Integer.parseInt(pcinfoid), new OnJsonResultListener<List<ProductSizeVo>>() {

            @Override
            public void onSuccess(List<ProductSizeVo> vo) {
                // Only the first returned entry is used; an empty or null list shows the no-data view.
                if(vo==null||vo.isEmpty()){
                    nodata.setVisibility(View.VISIBLE);
                    return;
                }
                initSize(vo.get(0).size);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                nodata.setVisibility(View.VISIBLE);
            }
        });
    }
    
    private void initSize(String sizeJson){
        if(TextUtils.isEmpty(sizeJson)){
            nodata.setVisibility(View.VISIBLE);
        }else{
            Gson gson=new Gson();
            // Gson parses into a raw List: the outer list holds columns, and each inner list holds
            // that column's cells from the header down.
            List<List<String>> lists=gson.fromJson(sizeJson, List.class);
            if(lists==null||lists.size()==0){
                nodata.setVisibility(View.VISIBLE);
            }else{
                int width=LinearLayout.LayoutParams.WRAP_CONTENT;
                int height=LinearLayout.LayoutParams.WRAP_CONTENT;
                // total_w is the full row width in pixels and is used for the separator lines.
                // With 4 columns it is 70dp + 3 × 50dp = 220dp converted to pixels.
                int total_w=UUtil.dip2px(getActivity(), 70);//第一列
                int item_w=UUtil.dip2px(getActivity(), 50);
                if(lists.size()>1){
                    total_w=total_w+(lists.size()-1)*item_w;
                }
                // The row count is the length of the shortest column, capped at 100. Columns of
                // lengths 6, 8 and 7 give 6 rows, and the extra cells in longer columns are never
                // shown.
                int list_size=100;
                for (int i = 0; i < lists.size(); i++) {
                    if(lists.get(i).size()<list_size){
                        list_size=lists.get(i).size();
                    }
                }
                for (int j = 0; j < list_size; j++) {
                    LinearLayout layout=new LinearLayout(getActivity());
                    // Row 0 is the header: it gets extra bottom padding, and each of its cells
                    // gets bold text and the color_5 background.
                    if(j==0){
                        layout.setPadding(0, 0, 0, UUtil.dip2px(getActivity(), 5));
                    }
                    layout.removeAllViews();
                    for (int i = 0; i < lists.size(); i++) {
                        TextView textView=null;
                        textView=new TextView(getActivity());
                        // Every cell is 50dp wide, except that the first column's params are
                        // replaced with 70dp so the cells match total_w.
                        textView.setLayoutParams(new LinearLayout.LayoutParams(UUtil.dip2px(getActivity(), 50), height));
                        if(i==0){
                            textView.setLayoutParams(new LinearLayout.LayoutParams(UUtil.dip2px(getActivity(), 70), height));
                        }
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(lists.get(i).get(j));
                        if(j==0){
                            textView.getPaint().setFakeBoldText(true);
                            textView.setBackgroundColor(getResources().getColor(R.color.color_5));
                            // These header paddings are raw pixels, not dp, unlike the other sizes
                            // here.
                            textView.setPadding(0, 10, 0, 10);
                        }
                        layout.addView(textView);
                    }
                    layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                    size_list.addView(layout);
                    // After every row except the header, a black line total_w pixels wide and 1
                    // pixel high is added, with 5dp margins above and below.
                    if(j != 0){
                        View line = new View(getActivity());
                        line.setBackgroundColor(Color.BLACK);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                total_w, 1);
                        params.setMargins(0, UUtil.dip2px(getActivity(), 5), 0, UUtil.dip2px(getActivity(), 5));
                        line.setLayoutParams(params);
                        size_list.addView(line);
                    }
                }
            }
        }
    }
}
