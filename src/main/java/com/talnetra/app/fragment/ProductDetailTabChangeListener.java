/*
 * Switches the product-detail bottom area between three tabs. Each switch shows one of the
 * fragment's three lists, hides the other two, and sets the matching empty view and the back view.
 * Tabs 1 and 2 start a refresh on first visit and afterwards use their load-done flags to avoid
 * loading again.
 */
package com.talnetra.app.fragment;

import android.view.View;

import com.talnetra.app.view.extend.tablayout.TabSelectListener;

class ProductDetailTabChangeListener implements TabSelectListener {
    final FragmentProductDetailBottom fragment;

    ProductDetailTabChangeListener(FragmentProductDetailBottom fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(View sender, int index) {
        // The notice view is hidden on every switch, including for an unknown index, which
        // otherwise changes nothing.
        this.fragment.noticeView.setVisibility(View.GONE);
        switch (index) {
            case 0:
                // On tab 0 the back view depends on productListView's position with a threshold of
                // 1, even though listView is the list being shown.
                this.fragment.backView.setVisibility(this.fragment.productListView.getFirstVisiblePosition() >= 1 ? View.VISIBLE : View.GONE);
                this.fragment.listView.setVisibility(View.VISIBLE);
                this.fragment.productListView.setVisibility(View.GONE);
                this.fragment.questionListView.setVisibility(View.GONE);
                this.fragment.productEmptyView.setVisibility(View.GONE);
                this.fragment.collocationEmptyView.setVisibility(View.GONE);
                break;
            case 1:
                // Until productLoadDone is true the product list refreshes. After that the empty
                // view follows the adapter count: 0 rows show it and 3 rows hide it.
                if (!this.fragment.productLoadDone) {
                    this.fragment.productListView.startRefresh();
                } else if (this.fragment.productAdapter.getCount() > 0) {
                    this.fragment.productEmptyView.setVisibility(View.GONE);
                } else {
                    this.fragment.productEmptyView.setVisibility(View.VISIBLE);
                }
                // Tabs 1 and 2 show the back view from index 10 of their own list, matching
                // ProductDetailListListener.
                this.fragment.backView.setVisibility(this.fragment.productListView.getFirstVisiblePosition() >= 10 ? View.VISIBLE : View.GONE);
                this.fragment.collocationEmptyView.setVisibility(View.GONE);
                this.fragment.listView.setVisibility(View.GONE);
                this.fragment.productListView.setVisibility(View.VISIBLE);
                this.fragment.questionListView.setVisibility(View.GONE);
                break;
            case 2:
                // The question tab uses the same load-once rule, with commentLoadDone and
                // questionAdapter deciding between refreshing and showing the collocation empty
                // view.
                if (!this.fragment.commentLoadDone) {
                    this.fragment.questionListView.startRefresh();
                } else if (this.fragment.questionAdapter.getCount() > 0) {
                    this.fragment.collocationEmptyView.setVisibility(View.GONE);
                } else {
                    this.fragment.collocationEmptyView.setVisibility(View.VISIBLE);
                }
                this.fragment.backView.setVisibility(this.fragment.questionListView.getFirstVisiblePosition() >= 10 ? View.VISIBLE : View.GONE);
                this.fragment.productEmptyView.setVisibility(View.GONE);
                this.fragment.listView.setVisibility(View.GONE);
                this.fragment.productListView.setVisibility(View.GONE);
                this.fragment.questionListView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
