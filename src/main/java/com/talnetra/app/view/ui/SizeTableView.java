/*
 * Renders a size chart, delivered as a list of string columns, into a TableLayout by transposing
 * it so each inner list becomes one table column. A null or empty response shows a no-data message
 * instead, and an exception while building rows shows an error message. Rows are rebuilt from
 * scratch on every delivery.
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

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;

import java.util.ArrayList;

public class SizeTableView extends RelativeLayout implements ResponseSink {

  private TableLayout table;
  private TextView    emptyText;

  public SizeTableView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.size_table, this);
    table = (TableLayout) findViewById(R.id.title_size);
    emptyText = (TextView) findViewById(R.id.text_empty);
  }

  private void fillTable(ArrayList<ArrayList<String>> data) {
    table.removeAllViews();
    // Old rows are cleared before this check, so an empty delivery leaves the table blank under
    // the message.
    if (data == null || data.size() == 0) {
      emptyText.setText("该商品暂无尺码参数！");
      emptyText.setVisibility(VISIBLE);
      return;
    }
    // The row count comes from the first column. Shorter columns get '-' cells, and longer ones
    // are cut off. Example: columns of 3, 2 and 4 entries give 3 rows, with the second column
    // showing '-' in row 3.
    for (int i = 0; i < data.get(0).size(); i++) {
      TableRow row = new TableRow(getContext());
      row.setBackgroundColor(getResources().getColor(R.color.bgGrey));
      row.setPadding(0, 10, 0, 10);
      for (int j = 0; j < data.size(); j++) {
        TextView view = new TextView(getContext());
        view.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1));
        view.setPadding(0, 20, 0, 20);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(11);
        if (i < data.get(j).size()) {
          view.setText(data.get(j).get(i));
        } else {
          view.setText("-");
        }
        row.addView(view);
      }
      // A divider is added before every row except the last, so the table opens with a divider and
      // ends directly on the final row.
      if (i != data.get(0).size() - 1) {
        View divider = new View(getContext());
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, 10);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(getResources().getColor(R.color.bgLightGrey));
        table.addView(divider);
      }
      table.addView(row);
    }
  }

  public void bindHandler(Handler handler) {
  }

  public void deliver(Object resp) {
    if (resp == null) {
      emptyText.setText("该商品暂无尺码参数！");
      emptyText.setVisibility(VISIBLE);
      return;
    }

    @SuppressWarnings("unchecked")
    ArrayList<ArrayList<String>> data = (ArrayList<ArrayList<String>>)resp;
    try {
      emptyText.setVisibility(GONE);
      fillTable(data);
    } catch (Exception e) {
      e.printStackTrace();
      emptyText.setText("尺码参数异常！");
      emptyText.setVisibility(VISIBLE);
    }
  }

}
