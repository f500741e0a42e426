/*
 * Per-row holder stored in a row view's tag so that ProjectListAdapter can reuse its
 * InformationItemView.
 */
package com.talnetra.app.fragment.message;

import com.talnetra.app.view.item.InformationItemView;

class ProjectListViewHolder {

	InformationItemView itemView;
	final ProjectFragment fragment;
	
	ProjectListViewHolder(ProjectFragment myFragment) {
		this.fragment = myFragment;
	}
	
}
