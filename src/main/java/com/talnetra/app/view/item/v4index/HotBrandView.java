/*
 * Horizontal row of hot brands on the index page, built from IndexVo.hotBrandModul.list. Each
 * deliver rebuilds the row from scratch: it clears the container, inflates one hotbrand_item per
 * brand plus a trailing "more" cell, loads each image and wires the clicks. Brand cells open their
 * brand through HotBrandItemListener. The trailing cell and the "more" text both post the same
 * EventBus payload.
 */
package com.talnetra.app.view.item.v4index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.IndexPublicFieldsListVo;
import com.talnetra.app.vo.index.IndexVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HotBrandView extends LinearLayout implements ResponseSink{
    
    private IndexVo indexVo;
    private LinearLayout container;
    private TextView moreButton;

    Context context;
    
    public HotBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        // The layout is inflated into this view before initViews runs, because the ids that
        // initViews looks up live in hotbrand_view.
        LayoutInflater.from(context).inflate(R.layout.hotbrand_view, this);
        initViews();
    }

    private void initViews(){
        container = (LinearLayout) findViewById(R.id.hotBrand_list);
        moreButton = (TextView) findViewById(R.id.more);
        moreButton.setOnClickListener(new HotBrandMoreListener(this));
    }

    @Override
    public void bindHandler(Handler handler) {
        
    }

    @Override
    public void deliver(Object data) {
        // Null data leaves the current row untouched. Otherwise hotBrandModul must be non-null; a
        // null or empty list clears the row and adds nothing.
        if(data != null){
            container.removeAllViews();
            indexVo = (IndexVo) data;
            List<IndexPublicFieldsListVo> list = indexVo.hotBrandModul.list;
            
            if(list!=null&&list.size()>0){
                
                container.setVisibility(View.VISIBLE);
                
                // The "more" cell is appended to a copy, so delivering the same IndexVo again
                // adds no second one.
                list = new ArrayList<IndexPublicFieldsListVo>(list);
                // The appended cell has only a name, so its img is empty and it shows the
                // default_brand drawable below.
                IndexPublicFieldsListVo item = new IndexPublicFieldsListVo();
                item.name = context.getString(R.string.more_brand);
                list.add(item);
                
                int size = list.size();
                
                for(int i=0; i < size; i++){
                    View hotBrandView = LayoutInflater.from(getContext()).inflate(R.layout.hotbrand_item, null);
                    ImageView imageView = (ImageView) hotBrandView.findViewById(R.id.photo);
                    TextView nameText = (TextView) hotBrandView.findViewById(R.id.name);
                    //第一个不留左Margin
                    LinearLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                    // Margins are in pixels: the first cell gets 0 left and 10 right, and each
                    // later cell gets 10 on both sides, so neighbouring images sit 20 px apart.
                    if(i == 0){
                        layoutParams.setMargins(0, 0, 10, 0);
                    }else{
                        layoutParams.setMargins(10, 0, 10, 0);
                    }
                    imageView.setLayoutParams(layoutParams);
                    
                    container.addView(hotBrandView);
                    
                    // An item without an image URL shows the default_brand drawable instead.
                    if (!UUtil.isEmpty(list.get(i).img)) {
                        ImageLoader.getInstance().displayImage(list.get(i).img, imageView, AppConfig.brandImageOptions);
                    }else {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.default_brand));
                    }
                    
                    // An empty name leaves the TextView's text as it is.
                    if(!UUtil.isEmpty(list.get(i).name)){
                        nameText.setText(""+list.get(i).name);
                    }
                    
                    // The last index is always the appended "more" cell, so it gets the EventBus
                    // listener; every other cell gets the copied list and its own index.
                    if(i==size-1){
                        imageView.setOnClickListener(new HotBrandLastItemListener(this));
                    }else{
                        imageView.setOnClickListener(new HotBrandItemListener(this, i, list));
                    }
                }
            }
        }
    }
}
