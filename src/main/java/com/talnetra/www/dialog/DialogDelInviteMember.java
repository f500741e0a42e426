/*
 * Shows a three-entry menu titled with the contact's name, read from the tapped view's tag. Delete
 * passes that view to the listener, delete-all calls the remove-all callback, and back does
 * nothing. Without a listener set, every entry only closes the menu.
 */
package com.talnetra.www.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.talnetra.www.R;
import com.talnetra.www.listener.sns.OnAtDialogRemoveListener;
import com.talnetra.www.model.Contact;

public class DialogDelInviteMember extends AlertDialog.Builder implements
        DialogInterface.OnClickListener {
    private View view;
    private OnAtDialogRemoveListener delDialogListener;
    private Contact c;

    public DialogDelInviteMember(Context context, View v) {
        super(context);
        view = v;
        // The view must carry a Contact under the InviteMemberContact tag; otherwise the cast
        // fails, or c is null and the title lookup fails.
        c = (Contact) view.getTag(R.id.InviteMemberContact);

        setTitle(c.getChName());

        CharSequence[] picItems = new CharSequence[]{
                context.getString(R.string.del), context.getString(R.string.del_all),
                context.getString(R.string.back)
        };
        this.setItems(picItems, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The view itself is handed back so the listener knows which entry to remove.
        if (which == 0 && delDialogListener != null) {
            delDialogListener.onAtDialogRemoveOk(view);
        }
        if (which == 1 && delDialogListener != null) {
            delDialogListener.onAtDialogRemoveAllOk();
        }
    }

    public void setDelDialogListener(OnAtDialogRemoveListener delDialogListener) {
        this.delDialogListener = delDialogListener;
    }

}
