/*
 * Displays brands delivered as a list of BrandDetailVo groups, flattening every group's BrandInfo
 * entries into one list for a BrandListAdapter. An empty list shows the empty layout and hides the
 * list. Otherwise the list is shown, a fresh adapter is attached, and the title shows the total
 * brand count. Item taps go to a BrandItemClickListener that receives this view.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.extend.list.MatchHeightListView;
import com.talnetra.app.view.extend.listviewfilter.BrandListAdapter;
import com.talnetra.app.vo.BrandDetailVo;
import com.talnetra.app.vo.BrandInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BrandListView extends LinearLayout implements ResponseSink {
  private TextView                  title;
  MatchHeightListView               listView;
  BrandListAdapter                  adapter;
  private RelativeLayout            emptyView;

  public BrandListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.brand_list_view, this);

    initViews();
  }

  public void initViews() {
    title = (TextView) findViewById(R.id.title);
    listView = (MatchHeightListView) findViewById(R.id.list_view);
    emptyView = (RelativeLayout) findViewById(R.id.empty_layout);
    listView.setOnItemClickListener(new BrandItemClickListener(this));
  }

  public void bindHandler(Handler handler) {
  }

  @SuppressWarnings("unchecked")
  public void deliver(Object resp) {
    // A null response leaves whatever was shown before unchanged.
    if (resp == null) {
      return;
    }

    List<BrandDetailVo> list = (List<BrandDetailVo>)resp;
    if (list.size() == 0) {
      emptyView.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    } else {
      emptyView.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
      // A new adapter is created on each non-empty delivery, replacing the previous one and its
      // data.
      adapter = new BrandListAdapter(getContext());
      listView.setAdapter(adapter);
      // Example: two groups with 3 and 4 brands flatten to 7 entries in group order, and the title
      // reads 7.
      List<BrandInfo> allData = new ArrayList<BrandInfo>();
      Iterator<BrandDetailVo> iterator = list.iterator();
      while (iterator.hasNext()) {
        for (BrandInfo obj : iterator.next().brandInfo) {
          allData.add(obj);
        }
      }
      title.setText(allData.size() + "");
      adapter.setBrands(allData);
    }
  }
}
