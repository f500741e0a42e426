/*
 * Shows sorted brands with a letter title on the first row of each section and drives the pinned
 * header of PinnedHeaderListView. sectionPositions holds each section's first row in ascending
 * order, and sectionLetters holds the matching letters, in the shape that
 * FilterHelper.getSectionsMapFromLetter produces. Both lists are kept by reference. On each scroll
 * event, the top adapter row goes to the list's configureHeaderView, which calls back
 * getPinnedHeaderState and configurePinnedHeader here.
 */
package com.talnetra.app.view.extend.listviewfilter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.view.extend.listviewfilter.ui.PinnedHeaderListView;
import com.talnetra.app.vo.BrandInfo;

import java.util.List;

/**
 * 按首字母分段的品牌列表：每段第一行带字母标题，列表顶部固定显示当前段的字母（IPinnedHeader）。
 */
public class BrandSectionAdapter extends BrandListAdapter implements IPinnedHeader, AbsListView.OnScrollListener {

    private final List<Integer> sectionPositions;
    private final List<String> sectionLetters;
    private int selectedPosition = -1;

    public BrandSectionAdapter(Context context, List<BrandInfo> sortedBrands, List<Integer> sectionPositions,
                               List<String> sectionLetters) {
        super(context);
        this.sectionPositions = sectionPositions;
        this.sectionLetters = sectionLetters;
        if (sortedBrands != null) {
            brands.addAll(sortedBrands);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** The index of the section that holds the row, or -1 before the first section. */
    public int getSectionForPosition(int position) {
        // A linear scan that stops at the first section starting after the row: with positions [0,
        // 2, 5], row 3 gives 1 and row 0 gives 0.
        int section = -1;
        for (int i = 0; i < sectionPositions.size(); i++) {
            if (sectionPositions.get(i) <= position) {
                section = i;
            } else {
                break;
            }
        }
        return section;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        int section = getSectionForPosition(position);
        TextView letter = (TextView) view.findViewById(R.id.brand_section_letter);
        // Only a section's first row gets the title; the others hide it, which also resets
        // recycled rows.
        if (section >= 0 && sectionPositions.get(section) == position) {
            letter.setText(sectionLetters.get(section));
            letter.setVisibility(View.VISIBLE);
        } else {
            letter.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public int getPinnedHeaderState(int position) {
        // No header for a negative row, an empty list, or a row before the first section.
        if (position < 0 || getCount() == 0 || getSectionForPosition(position) < 0) {
            return PINNED_HEADER_GONE;
        }
        // the last row of a section: the next section's title pushes the header up
        if (sectionPositions.contains(position + 1)) {
            // With positions [0, 2, 5], rows 1 and 4 give this state.
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position) {
        int section = getSectionForPosition(position);
        // The header may be the TextView itself or a layout that holds brand_section_letter.
        if (section >= 0 && header instanceof TextView) {
            ((TextView) header).setText(sectionLetters.get(section));
        } else if (section >= 0) {
            View text = header.findViewById(R.id.brand_section_letter);
            if (text instanceof TextView) {
                ((TextView) text).setText(sectionLetters.get(section));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            PinnedHeaderListView listView = (PinnedHeaderListView) view;
            // Removes the list's own header views from the count: with one header and first
            // visible item 3, the adapter row is 2.
            listView.configureHeaderView(firstVisibleItem - listView.getHeaderViewsCount());
        }
    }
}
