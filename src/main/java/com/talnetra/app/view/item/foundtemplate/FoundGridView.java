/*
 * Renders a titled grid section: deliver writes the layout's name and title into two text views
 * and feeds its config entries, as a list, into a GridItemAdapter that backs a
 * MatchHeightGridView. Taps on grid cells go to GridItemClickListener, which reads the tapped item
 * back from this adapter. The adapter and the listener both hold this view as their owner.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.MatchHeightGridView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

import java.util.List;

public class FoundGridView extends LinearLayout implements ResponseSink {

	/**
	 * Log prefix, also used by GridItemClickListener.
	 */
	final static String TAG = FoundGridView.class.getSimpleName();
	
	private TextView subtitleView;

	private TextView titleView;
	
	private MatchHeightGridView gridView;
	
	private GridItemAdapter adapter;
	
	Context context;

	public FoundGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		
		inflate(getContext(), R.layout.foundlist_temp_grid, this);

		initViews();
	}

	private void initViews() {
		adapter = new GridItemAdapter(this,context);
		titleView = (TextView)findViewById(R.id.timetext);
		subtitleView = (TextView)findViewById(R.id.subtitle);
		gridView = (MatchHeightGridView)findViewById(R.id.grid_view);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	@Override
	public void deliver(Object layoutObj) {
		if (layoutObj != null) {
			FoundLayoutV2Vo fv = (FoundLayoutV2Vo) layoutObj;
			titleView.setText(fv.name);
			subtitleView.setText(fv.title);
			
			// A null or empty config leaves the adapter with whatever data it already had.
			if(fv.config != null && fv.config.length>0)
			{
				List data = UUtil.toList(fv.config);
				adapter.setData(data);
			}
		}
	}

}
