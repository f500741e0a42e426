/*
 * Shows a product's size chart. initViews passes the "data" extra to getProductSizeTable with a
 * ProductSizeLoadCallback built with this activity. sizeInfo is not set in this class and must be
 * filled before renderSizeTable runs. renderSizeTable reads sizeInfo.size as a list of columns and
 * builds one TableRow per entry of the first column.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ProductSizeVo;

public class ProductSizeActivity extends UBaseActivity {

	/**
	 * 数据
	 */
	private String sizeData;

	/**
	 * 尺码
	 */
	private TableLayout sizeTable;

	/**
	 * 无尺码参数
	 */
	TextView emptyText;
	
	/**
	 * 尺码
	 */
	ProductSizeVo sizeInfo;
	
	private void loadSizeData() {
		ApiClient.getProductSizeTable(sizeData, new ProductSizeLoadCallback(this));
	}

	/**
	 * Shows the empty message when the list, its first column, or that column's entries are
	 * missing. Cell (column c, row r) is size.get(c).get(r). For example, [["S","M"],["80","84"]]
	 * gives a shaded header row S | 80 and a row M | 84. Every column needs at least as many
	 * entries as the first, or get throws IndexOutOfBoundsException.
	 */
	final void renderSizeTable() {

		if (null == sizeInfo.size || null == sizeInfo.size.get(0)
				|| sizeInfo.size.get(0).size() == 0) {
			emptyText.setText("该商品暂无尺码参数！");
			emptyText.setVisibility(View.VISIBLE);
			return;
		}

		for (int rowIndex = 0; rowIndex < sizeInfo.size.get(0).size(); rowIndex++) {
			TableRow tableRow = new TableRow(this);
			if (rowIndex == 0) {
				tableRow.setBackgroundColor(getResources().getColor(
						R.color.coloreef5f6));
				tableRow.setPadding(0, 10, 0, 10);
			}
			for (int columnIndex = 0; columnIndex < sizeInfo.size.size(); columnIndex++) {
				TextView childView = new TextView(this);
				TableRow.LayoutParams param = new TableRow.LayoutParams(
						TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.WRAP_CONTENT, 1.0f);
				childView.setLayoutParams(param);
				childView.setPadding(0, 20, 0, 20);
				childView.setGravity(Gravity.CENTER);
				childView.setText(sizeInfo.size.get(columnIndex).get(rowIndex));
				tableRow.addView(childView);
			}
			// This holds for every row unless the table has exactly one row. So in all other cases
			// a 1 px line is added just before each row.
			if (rowIndex != 0 || rowIndex != sizeInfo.size.get(0).size() - 1) {
				View line = new View(this);
				TableRow.LayoutParams params = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, 1);
				line.setLayoutParams(params);
				line.setBackgroundColor(getResources().getColor(2131492907));
				sizeTable.addView(line);
				sizeTable.addView(tableRow);
			} else {
				sizeTable.addView(tableRow);
			}
		}
	}

	public void initTitleBar() {
		TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.tb_title_bar);
		titleBar.setActionBtn0Visibility(View.GONE);

		titleBar.setTitle("尺码参数");
	}

	public void initViews() {
		sizeData = getIntent().getStringExtra("data");

		sizeTable = (TableLayout) findViewById(R.id.tl_product_size_table);
		emptyText = (TextView) findViewById(R.id.tv_empty_size_text);

		loadSizeData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_product_size);

		initTitleBar();
		initViews();
	}
}
