/*
 * Flips a ToggleTextView between expanded and collapsed on each click and tells its listener which
 * way it goes.
 */
package com.talnetra.app.view.widget;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final ToggleTextView owner;

    ToggleClickListener( ToggleTextView owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View v ) {
        // Clicks are ignored while clicking is disabled. The listener is called first; after that
        // the show method updates both the icon and the expanded flag.
        if( this.owner.clickable ) {
            if( this.owner.expanded ) {
                if( this.owner.listener != null ) {
                    this.owner.listener.onCollapse();
                }
                this.owner.showCollapsedIcon();
                return;
            }
            if( this.owner.listener != null ) {
                this.owner.listener.onExpand();
            }
            this.owner.showExpandedIcon();
        }
    }
}
