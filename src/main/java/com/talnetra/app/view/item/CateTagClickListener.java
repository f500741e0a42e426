/*
 * Click handler for a category tag in SearchTagView: it joins the category name and the tag text
 * into a keyword, saves it to the search history and opens product search with it.
 */
package com.talnetra.app.view.item;

import android.view.View;

import com.talnetra.app.cache.FileCache;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ProductFilterVo;

class CateTagClickListener implements View.OnClickListener
{
    final SearchTagView parent;

    CateTagClickListener(SearchTagView searchTagView)
    {
        super();
        parent = searchTagView;
    }

    @Override
    public void onClick(View view)
    {
        ProductFilterVo productfiltervo = new ProductFilterVo();
        // The clicked view's tag must be a String; e.g. cateName "Shoes" and tag "Red" give "Shoes
        // Red".
        String s = parent.searchInfo.cateName + " " + (String)view.getTag();
        if (!UUtil.isEmptyOrNull(s))
        {
            FileCache.saveSearch(s + "", 2);
        }
        productfiltervo.keyword = s;
        IntentNavigator.openProductSearch(parent.getContext(), productfiltervo, false);
    }
}
