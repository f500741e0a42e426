/*
 * Click handler that copies the express tracking number from the fragment's invoice info to the
 * system clipboard and confirms with a success toast.
 */
package com.talnetra.app.fragment.order;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.talnetra.app.view.widget.CustomToast;

class CopyExpressNumberListener implements View.OnClickListener {

    final FragmentLogisticsDetails fragment;

    CopyExpressNumberListener(FragmentLogisticsDetails fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getSystemService returns Object, so it is cast to the content ClipboardManager, whose
        // setText stores the number as plain text.
        ClipboardManager c = (ClipboardManager) fragment.getActivity().getSystemService(
                Context.CLIPBOARD_SERVICE);
        c.setText(fragment.invoiceInfo.getExpListno());
        CustomToast.makeText(fragment.getActivity(), "复制成功", CustomToast.TOAST_SUCCESS).show();
    }
}
