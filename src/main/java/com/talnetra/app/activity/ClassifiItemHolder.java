/*
 * Row holder kept in a SelectableItemView's tag for reuse by ClassifiItemAdapter.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.item.SelectableItemView;

class ClassifiItemHolder {

    SelectableItemView itemView;
}
