/*
 * Shows one product-category search suggestion. setData renders the category name with the search
 * keyword colored through StringFormatUtil. When exactly three tags are present, it also adds one
 * bordered, clickable TextView per tag. Tapping the row searches by category id and name, while
 * tapping a tag searches by "category tag" text only. Both paths save the keyword followed by a
 * comma with FileCache.saveFile(…, 2) before opening the product search screen.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.cache.FileCache;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.utils.StringFormatUtil;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.search.ProductTagSearchVo;
import com.talnetra.www.R;

public class NewSearchProducItemView extends  LinearLayout implements View.OnClickListener,IData{
	
	private RelativeLayout item;
	private TextView name;
	private LinearLayout	tagsLayout;
	/**
	 * Set in setData and read by the row click handler and by each tag's click handler.
	 */
	private ProductTagSearchVo productTagVo;
	public NewSearchProducItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.fragment_search_new_product_item, this);
        init();
	}
	private void init(){
		item = (RelativeLayout)findViewById(R.id.item);
		item.setOnClickListener(this);
		name = (TextView)findViewById(R.id.name);
		tagsLayout= (LinearLayout)findViewById(R.id.tagsLayout);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item:
			ProductFilterVo filterVo=new ProductFilterVo();
			String keyword="";
			// Without data the keyword stays "", so nothing is saved to the cache.
			if(productTagVo!=null){
				keyword =productTagVo.cateName;
			}
			if(!UUtil.isNull(keyword)){
				// For example, the category "dress" is stored as "dress,".
				FileCache.saveFile(keyword+",", 2);
			}
			filterVo.cid=productTagVo.cid;
			filterVo.keyword=keyword;
			ChangeActivityProxy.gotoSearchProductActivity(getContext(),filterVo,false);
		break;
		}
	}
	@Override
	public void setCallHandler(Handler mHandler) {
		
	}
	@Override
	public void setData(Object vo) {
		// Old tags are cleared before the null check, so a reused row never keeps a previous
		// item's tags, even for a null vo.
		tagsLayout.removeAllViews();
		if(vo!=null){
			productTagVo=(ProductTagSearchVo) vo;
			StringFormatUtil spanStr = new StringFormatUtil(getContext(), productTagVo.cateName,productTagVo.keyword).fillColor();
			name.setText(spanStr.getResult());
			
			// Any tag count other than three shows no tags at all.
			if(productTagVo.tag!=null&&productTagVo.tag.size()==3){
				for(int i=0;i<productTagVo.tag.size();i++){
					final TextView tv = new TextView(getContext());
					tv.setText(productTagVo.tag.get(i));
					// The tag text is stored on the view so the shared listener can read it back
					// from v.
					tv.setTag(productTagVo.tag.get(i));
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ProductFilterVo filterVo=new ProductFilterVo();
							// For example, cateName "shirt" and tag "white" give "shirt white". No
							// cid is set on this path.
							String keyword=productTagVo.cateName+" "+(String)v.getTag();
							if(!UUtil.isNull(keyword)){
								FileCache.saveFile(keyword+",", 2);
							}
							filterVo.keyword=keyword;
							ChangeActivityProxy.gotoSearchProductActivity(getContext(),filterVo,false);
						}
					});
					tv.setBackgroundResource(R.drawable.boder_1);
					// 5dp of padding on every side plus a 5dp left margin, each converted to
					// pixels with UUtil.dip2px, separate the tags.
					tv.setPadding(UUtil.dip2px(getContext(), 5), UUtil.dip2px(getContext(), 5), UUtil.dip2px(getContext(), 5), UUtil.dip2px(getContext(), 5));
					LinearLayout.LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					params.setMargins(UUtil.dip2px(getContext(), 5), 0, 0, 0);
					tv.setLayoutParams(params);
					tagsLayout.addView(tv);
				}
			}
		}
	}
}
