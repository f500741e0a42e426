/*
 * Renders size chart data as a table. setData takes a list of columns, each a list of strings, and
 * generateTable rebuilds the TableLayout so that row i holds element i of every column. The
 * inflated TextView shows a message instead when there is no data or when building the table
 * throws.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.www.R;

import java.util.ArrayList;

/**
 * 商品尺码
 */
public class ProductSizeView extends RelativeLayout implements IData {

	private TextView noSizeView;

	private TableLayout sizeLayout;

	public ProductSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_product_size,
				this);
		sizeLayout = (TableLayout) findViewById(R.id.product_size);
		noSizeView = (TextView) findViewById(R.id.tv_no_size);
	}

	@Override
	public void setCallHandler(Handler doCall) {

	}

	@SuppressWarnings("unchecked")
	@Override
	public void setData(Object vo) {
		if (vo == null) {
			noSizeView.setText("该商品暂无尺码参数！");
			noSizeView.setVisibility(View.VISIBLE);
		} else {
			// The unchecked cast sits outside the try, so a vo of any other type throws to the
			// caller. Element types are erased, so a wrong element type or a null column only
			// fails inside generateTable, where the exception is caught.
			ArrayList<ArrayList<String>> productSizeVo = (ArrayList<ArrayList<String>>) vo;
			try {
				// The message is hidden before building so that a successful table shows alone;
				// generateTable shows it again for an empty list.
				noSizeView.setVisibility(View.GONE);
				generateTable(productSizeVo);
			} catch (Exception e) {
				e.printStackTrace();
				noSizeView.setText("尺码参数异常！");
				noSizeView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 生成table
	 */
	private void generateTable(ArrayList<ArrayList<String>> productSizeVo) {
		// The table is cleared first so that repeated setData calls replace the rows instead of
		// stacking them.
		sizeLayout.removeAllViews();
		if (productSizeVo == null || productSizeVo.size() == 0) {
			noSizeView.setText("该商品暂无尺码参数！");
			noSizeView.setVisibility(View.VISIBLE);
			return;
		}
		// The first column sets the row count. With columns of sizes 3, 2 and 4, three rows are
		// built: the second column's third cell shows "-", and the fourth entry of the last column
		// is never read.
		for (int i = 0; i < productSizeVo.get(0).size(); i++) {
			TableRow tableRow = new TableRow(getContext());
			tableRow.setBackgroundColor(getResources().getColor(R.color.c4));
			tableRow.setPadding(0, 10, 0, 10);
			// 表格内容
			for (int j = 0; j < productSizeVo.size(); j++) {
				TextView textView = new TextView(getContext());
				// A weight of 1.0 on every cell splits the row width evenly across the columns.
				TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
						TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT,
						1.0f);
				textView.setLayoutParams(layoutParams);
				textView.setPadding(0, 20, 0, 20);
				// 居中
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(11);
				if (i < productSizeVo.get(j).size()) {
					textView.setText(productSizeVo.get(j).get(i));
				} else {
					textView.setText("-");
				}
				tableRow.addView(textView);
			}

			// The divider is added before its row and is skipped for the last row. Three rows
			// therefore come out as divider, row 0, divider, row 1, row 2.
			if (i != productSizeVo.get(0).size() - 1) {
				// 分隔线
				View view = new View(getContext());
				TableRow.LayoutParams lineLayoutParams = new TableRow.LayoutParams(
						TableRow.LayoutParams.FILL_PARENT, 10);
				view.setLayoutParams(lineLayoutParams);
				view.setBackgroundColor(getResources().getColor(R.color.c3));
				sizeLayout.addView(view);
			}
			sizeLayout.addView(tableRow);
		}
	}
}
