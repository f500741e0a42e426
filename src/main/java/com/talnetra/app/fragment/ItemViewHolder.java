/*
 * Row tag that lets a recycled collocation row reuse its CollocationItemView.
 */
package com.talnetra.app.fragment;

import com.talnetra.app.view.item.CollocationItemView;

class ItemViewHolder 
{
	CollocationItemView itemView;
}
