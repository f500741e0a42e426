/*
 * Offers the 26 letters A to Z as a list and returns the tapped letter to the caller.
 */
package com.talnetra.app.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the index letters A-Z; a tap returns the chosen one as the "result" extra.
 */
public class TestListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] items = new String[26];
		for (int i = 0; i < items.length; i++) {
			// Adding i to 'A' gives the letters in order: i = 0 is "A", i = 25 is "Z".
			items[i] = String.valueOf((char) ('A' + i));
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		// The adapter holds only Strings, so this cast always succeeds; RESULT_OK is set before
		// finish so the caller receives it.
		intent.putExtra("result", (String) l.getItemAtPosition(position));
		setResult(RESULT_OK, intent);
		finish();
	}
}
