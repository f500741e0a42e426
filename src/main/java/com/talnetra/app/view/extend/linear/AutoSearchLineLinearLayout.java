/*
 * Lays out search keywords as clickable label views inside the line-wrapping layout it extends.
 * Each keyword becomes a StyledLabelView that is added both to this layout and to a private list.
 * Each view also gets a SearchKeywordClickListener, which reads this layout's handler when
 * clicked. For labels created with a page code other than 2, setHandler must be called before the
 * click, or the click is dropped. The batch methods only loop over addKeyword.
 */
package com.talnetra.app.view.extend.linear;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.StyledLabelView;
import com.talnetra.app.vo.EntryTypeVo;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.SearchKeyWordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史的文本视图
 *
 * @see com.talnetra.app.view.extend.linear.AutoViewLineLinearLayout
 */
public class AutoSearchLineLinearLayout extends AutoViewLineLinearLayout {

    public AutoSearchLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSearchLineLinearLayout(Context context) {
        super(context);
    }

    private List<StyledLabelView> keywordViews;
    /**
     * Package-private so SearchKeywordClickListener can post to it; it stays null until setHandler
     * is called.
     */
    Handler handler;
    public boolean enabled = false;

    public void addKeyword(final int fromPage, String item, final List<EntryTypeVo> brandTypes, final ProductFilterVo searchFilter) {
        if (keywordViews == null) {
            keywordViews = new ArrayList<StyledLabelView>();
        }

        final StyledLabelView slv = new StyledLabelView(getContext(), null);
        slv.setStyledText(item);
        keywordViews.add(slv);
        this.addView(slv);

        slv.setOnClickListener(new SearchKeywordClickListener(this, fromPage, searchFilter, slv, brandTypes));
    }

    public void setHandler(Handler handler){
        this.handler=handler;
    }

    public void addKeywords(List<String> searchHistoryList, int fromPage, final List<EntryTypeVo> brandTypes, final ProductFilterVo searchFilter){
        if (searchHistoryList != null && searchHistoryList.size() > 0) {
            for (int i = 0; i < searchHistoryList.size(); i++) {
                // Walks the list backwards: for [a, b, c] the views are added in the order c, b,
                // a.
                addKeyword(fromPage, searchHistoryList.get(searchHistoryList.size()-i-1), brandTypes, searchFilter);
            }
        }
    }

    public void addKeywordInfos(SearchKeyWordInfo[] infos, int fromPage, final List<EntryTypeVo> brandTypes, final ProductFilterVo searchFilter) {
        if (infos != null && infos.length > 0) {
            for (SearchKeyWordInfo keyWordInfo : infos) {
                if(UUtil.isEmptyOrNull(keyWordInfo.keyword)) {
                    // Returns instead of skipping, so the first empty keyword ends the loop and
                    // the entries after it are not added.
                    return;
                }
                addKeyword(fromPage, keyWordInfo.keyword, brandTypes, searchFilter);
            }
        }
    }
}
