/*
 * Shows a search suggestion row: the category name with the keyword highlighted, plus tag chips.
 * deliver rebuilds the chips from a ProductTagSearchVo. Tapping the row saves the category name
 * through FileCache.saveSearch and opens product search for that category.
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

import com.talnetra.app.R;
import com.talnetra.app.cache.FileCache;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.HighlightText;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.search.ProductTagSearchVo;

/**
 * 用于搜索页,展示选择的标签
 * 
 * 
 */
public class SearchTagView extends LinearLayout implements View.OnClickListener,
		ResponseSink {
	private TextView titleText;
	private LinearLayout tagsLayout;
	private RelativeLayout container;
	ProductTagSearchVo searchInfo;

	public SearchTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_search_tag,
				this);
		initViews();
	}

	private void initViews() {
		container = (RelativeLayout) findViewById(R.id.container);
		container.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title);
		tagsLayout = (LinearLayout) findViewById(R.id.tags);
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	@Override
	public void deliver(Object data) {
		// Cleared first so a reused view does not keep the previous item's tags, even when data is
		// null.
		tagsLayout.removeAllViews();
		if (data != null) {
			searchInfo = (ProductTagSearchVo) data;
			HighlightText text = new HighlightText(getContext(),searchInfo.cateName,searchInfo.keyword).highlight();
			this.titleText.setText(text.getSpannable());
			// Tags are drawn only when there are exactly three; any other count leaves the row
			// without chips.
			if (searchInfo.tag != null && searchInfo.tag.size() == 3) {
				for (int i = 0; i < searchInfo.tag.size(); i++) {
					TextView tv = new TextView(getContext());
					tv.setText(searchInfo.tag.get(i));
					// The tag text is stored as the chip's view tag, and each chip gets its own
					// CateTagClickListener bound to this view.
					tv.setTag(searchInfo.tag.get(i));
					tv.setOnClickListener(new CateTagClickListener(this));
					tv.setBackgroundResource(R.drawable.rect_shape);
					// 5 dp of padding on every side and a 5 dp left margin space the chips apart.
					tv.setPadding(UUtil.dpToPx(getContext(), 5), UUtil.dpToPx(getContext(), 5), UUtil.dpToPx(getContext(), 5), UUtil.dpToPx(getContext(), 5));
					LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					mp.setMargins(UUtil.dpToPx(getContext(), 5), 0, 0, 0);
					tv.setLayoutParams(mp);
					tagsLayout.addView(tv);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.container:
			ProductFilterVo filter = new ProductFilterVo();
			String keyword = "";
			if(searchInfo != null){
				keyword = searchInfo.cateName;
			}
		
			// A null or empty keyword is not saved; a non-empty one is saved with 2 as the second
			// argument.
			if(!UUtil.isEmptyOrNull(keyword)){
				FileCache.saveSearch(keyword+"",2);
			}
			// Without delivered data, cid is null and the keyword is empty, and the search page
			// still opens.
			filter.cid = searchInfo != null ? searchInfo.cid : null;
			filter.keyword = keyword;
			IntentNavigator.openProductSearch(getContext(), filter, false);
			break;
		default:
			break;
		}
	}
}
