package com.talnetra.app.fragment;

import com.talnetra.app.view.item.FollowedCollocationItemView;

/**
 * Holder for recycled FollowedCollocationItemView rows.
 */
class AttentionItemViewHolder 
{
	FollowedCollocationItemView itemView;
}
