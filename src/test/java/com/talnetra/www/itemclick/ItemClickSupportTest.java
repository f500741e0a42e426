/*
 * Lays out a RecyclerView of five 100-pixel rows in a 480 by 800 area and attaches
 * ItemClickSupport. It then sends a down/up touch pair and checks that the listener receives the
 * tapped row's adapter position and stable id.
 */
package com.talnetra.www.itemclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemClickSupportTest {

    @Test
    public void tapOnARowReportsThatRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Fixed 100-pixel rows make the row under a given y coordinate simple to work out.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 5;
            }

            @Override
            public long getItemId(int position) {
                // Ids are offset by 100 so the reported id cannot be mistaken for the position.
                return 100 + position;
            }
        });
        // The explicit measure and layout below place the rows immediately, before any touch is
        // sent.
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Holds position and id, both preset to -1, so a click that is never reported fails both
        // assertions.
        final long[] clicked = { -1, -1 };
        ItemClickSupport support = ItemClickSupport.attach(list);
        // A second attach on the same list must hand back the instance already attached to it.
        assertSame(support, ItemClickSupport.attach(list));
        support.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerview, View view, int position, long id) {
                clicked[0] = position;
                clicked[1] = id;
            }
        });

        long t = SystemClock.uptimeMillis();
        // y 250 falls in the third row, since rows span 0–100, 100–200 and 200–300; that gives
        // position 2 and id 100 + 2 = 102.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 250, 0));
        // The up comes at the same point 50 ms later, so the pair is a tap, not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 250, 0));

        assertEquals(2, clicked[0]);
        assertEquals(102, clicked[1]);
    }
}
