/*
 * Feeds a view pager with one page per entry in the fragment list, titled by the entry at the same
 * index in the titles list. Each page is a new fragment of the same class as its listed entry,
 * given the product as its "data" argument. The pager calls setPrimaryItem as pages change, which
 * records the first child view of the shown fragment for getCurrentItem.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.vo.ProductCls;

import java.util.List;

public class ProductContentTabViewAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private List<String> titles;
    private List<Fragment> fragments;
    private ProductCls productCls;
    /** 當前顯示的View **/
    private View currentItem;

    public ProductContentTabViewAdapter(FragmentManager fm, Context context, List<Fragment> mFragments, List<String> mTitles, ProductCls mProductCls) {
        super(fm);
        mContext = context;
        fragments = mFragments;
        titles = mTitles;
        productCls = mProductCls;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", productCls);
        // Only the class of the listed fragment is used, so the listed instances are never shown
        // and their own state is not carried over to the page.
        return android.support.v4.app.Fragment.instantiate(mContext, fragments.get(position).getClass().getName(), bundle);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages rather than failing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must have at least as many entries as fragments, or this lookup throws.
        return titles.get(position);
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        View view = ((Fragment) object).getView();
        if (view != null) {
            // The fragment's root is assumed to be a ViewGroup; while the view is not yet created,
            // the previous item is kept.
            currentItem = ((ViewGroup) view).getChildAt(0);
        }
    }

    public View getCurrentItem() {
        return currentItem;
    }
}
