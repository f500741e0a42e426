/*
 * Shows a search box that, on the keyboard's search action, adds each non-empty entry as a tag in
 * a horizontal list and swaps the box out for the list. Touching the list swaps back to the box.
 * The entries live in the shared datas list. The search handler appends to it, and the click
 * handler on each tag removes from it. Both hand the whole list to the adapter again through
 * setData.
 */
package com.talnetra.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.ItemSizeTextView;
import com.talnetra.app.view.widget.MyHorizontalListView;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity {
    private MyHorizontalListView horizonScrollView;
    private ItemClsAdapter adapter;
    private EditText et_search_param;
    /**
     * Backing list shared by the search handler, which appends, and each tag's click handler,
     * which removes; every change is pushed to the adapter with setData.
     */
    private List<String> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_layout);
        horizonScrollView = (MyHorizontalListView) findViewById(R.id.myExpandListView);
        et_search_param = (EditText) findViewById(R.id.et_search_param);
        adapter = new ItemClsAdapter(this);
        horizonScrollView.setAdapter(adapter);
        // Any touch on the list hides it and shows the search field again; returning false leaves
        // the event unconsumed, so the list still receives it.
        horizonScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_search_param.setVisibility(View.VISIBLE);
                horizonScrollView.setVisibility(View.GONE);
                return false;
            }
        });


        et_search_param.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId,
                                          KeyEvent keyEvent) {
                // Only the search action is handled, and the keyboard is hidden first, so it
                // closes even when the keyword turns out empty and nothing else changes.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard();
                    String keyword = et_search_param.getText().toString();
                    if (UUtil.isNull(keyword)) {
                        return false;
                    }
                    et_search_param.setVisibility(View.GONE);
                    horizonScrollView.setVisibility(View.VISIBLE);
                    // The stored text is the keyword with "x" appended, so typing "red" adds the
                    // tag "redx".
                    datas.add(keyword+"x");
                    adapter.setData(datas);

                }
                // Returns false on every path, so the editor action is never reported as consumed.
                return false;
            }
        });


    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) et_search_param
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of whichever view currently holds focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected class ItemClsAdapter extends UBaseListAdapter {


        public ItemClsAdapter(Context context) {
            super(context);

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // A new tag view is built on every call; convertView is not reused.
            final ItemSizeTextView item = new ItemSizeTextView(context);
            String txt = (String) getItem(position);
            item.setSizeTxt(txt);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when this tag view was built, then rebinds
                    // the whole list.
                    datas.remove(position);
                    adapter.setData(datas);
                }
            });
            return item;
        }
    }
}
