/*
 * Row holder kept in a CollocationItemView's tag for reuse by CollocationTagAdapter.
 */
package com.talnetra.app.activity;

import com.talnetra.app.view.item.CollocationItemView;

class CollocationTagHolder {

    CollocationItemView itemView;

}
