package com.talnetra.app.fragment;

import com.talnetra.app.view.item.CollocationItemView2;

/**
 * Holder for recycled CollocationItemView2 rows.
 */
class AttentionItemViewHolder 
{
	CollocationItemView2 itemView;
}
