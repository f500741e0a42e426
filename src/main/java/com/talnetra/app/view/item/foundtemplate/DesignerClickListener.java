/*
 * Click handler that starts DesignerActivity from the context of the view it was built with; the
 * Intent carries no extras, so every click opens the same screen.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Intent;
import android.view.View;

import com.talnetra.app.activity.DesignerActivity;

class DesignerClickListener implements View.OnClickListener {
    final View owner; // a FoundDesignerView or a FoundItemType3View

    DesignerClickListener(View foundDesignerView) {
        this.owner = foundDesignerView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getContext(), DesignerActivity.class);
        owner.getContext().startActivity(intent);
    }
}
