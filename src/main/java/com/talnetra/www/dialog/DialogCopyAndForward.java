/*
 * Shows a per-message item list whose entries depend on flag and message type. With flag -1 the
 * list is copy/delete/back, with flag 2 on a picture message it is save/delete/back, and otherwise
 * it is delete/back. onClick maps the tapped index to the inner listener using the same branches
 * as the constructor. The listener copies text to the clipboard, saves the picture bitmap to the
 * tmp directory, or broadcasts a delete request to the single- or group-chat screen.
 */
package com.talnetra.www.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.ClipboardManager;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.activity.ActSelectMemberNew;
import com.talnetra.www.common.Utils;
import com.talnetra.www.listener.OnDialogCopyAndForwardListener;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.model.immessage.BaseMessage;
import com.talnetra.www.model.immessage.PictureMessage;

import java.io.File;

/**
 * 自定义 复制和转发
 */

public class DialogCopyAndForward extends AlertDialog.Builder implements
        DialogInterface.OnClickListener {
    private BaseMessage msg;
    private CharSequence charSequence;
    /**
     * Chooses the menu in the constructor and the index meaning in onClick; both branch sets must
     * stay identical or taps will trigger the wrong action.
     */
    private int flag;
    private Context context;
    private CharSequence[] copyAndForward = new CharSequence[]{"复制文本", "转发", "删除", "返回"};
    private CharSequence[] forward = new CharSequence[]{"转发", "保存", "删除", "返回"};
    private CharSequence[] delete = new CharSequence[]{"删除", "返回"};
    private CharSequence[] copy = new CharSequence[]{"复制文本", "删除", "返回"};
    private CharSequence[] save = new CharSequence[]{"保存", "删除", "返回"};
    private ClipboardManager mClipboardManager;
    /**
     * The handler is assigned at construction, so the null check in onClick always passes.
     */
    private OnDialogCopyAndForwardListener onDialogCopyAndForward = new OnDialogCopyAndForwardListener() {

        @Override
        public void onDialogForward(CharSequence charSequence) {
            mClipboardManager.setText(charSequence);
            Intent intent = new Intent(context, ActSelectMemberNew.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }

        @Override
        public void onDialogCopy(CharSequence charSequence) {
            mClipboardManager.setText(charSequence);
            FaFaCoreService.displayToast("消息已复制");
        }

        @Override
        public void onDeleteMessage(String msguid) {
            Intent intent;
            // A bare id containing "@" is treated as a single-chat address, and any other id as a
            // group. For example, "a@host" goes to SINGLE_CHAT_MSG.
            if (msg.getMsgBareId().indexOf("@") != -1) {
                intent = new Intent("com.talnetra.www.action.SINGLE_CHAT_MSG");
            } else {
                intent = new Intent("com.talnetra.www.action.GROUP_CHAT_MSG");
            }
            intent.putExtra("DeleteMsg", msguid);
            context.sendBroadcast(intent);// 删除单条消息

        }

        @Override
        public void onSavePic(String id) {
            String pathTemp = DirManager.getInstance(FaFa.getApp()).getPath("tmp");
            // The file name is the current date-time plus ".jpeg", placed in the "tmp" directory.
            String savePath = pathTemp + File.separator + Utils.getStringAllDateTime() + ".jpeg";
            ImMessageFileManager im = ImMessageFileManager.getInstance(FaFa.getApp());
            // The in-memory cache is tried first, then disc; if both are null, a failure toast is
            // shown.
            Bitmap bitmap = im.loadFromMemory(id);
            if (bitmap == null) {
                bitmap = im.loadFromDisc(id);
            }
            if (bitmap != null) {
                Utils.saveBitmapPic(bitmap, savePath,
                        Bitmap.CompressFormat.JPEG, 90);
                FaFaCoreService.displayToast("保存图片成功(" + savePath + ")");
            } else {
                FaFaCoreService.displayToast("保存图片失败");
            }
        }

    };

    @SuppressWarnings("deprecation")
    public DialogCopyAndForward(Context context, BaseMessage msg,
                                String text, int flag) {
        super(context);
        this.setTitle("信息");
        this.msg = msg;
        this.charSequence = text;
        this.flag = flag;
        this.context = context;
        mClipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The menu chosen here fixes which indexes onClick must handle.
        if (flag == -1) {
            this.setItems(copy, this);
        } else if (flag == 2 && msg instanceof PictureMessage) {
            this.setItems(save, this);
        } else {
            this.setItems(delete, this);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (onDialogCopyAndForward != null) {
            if (flag == -1) {
                // In the copy menu, index 0 copies and 1 deletes; index 2 ("返回") falls through and
                // only closes the list.
                if (which == 0) {
                    onDialogCopyAndForward.onDialogCopy(charSequence);
                } else if (which == 1) {
                    onDialogCopyAndForward.onDeleteMessage(msg.getGuid());
                }
            } else if (flag == 2 && msg instanceof PictureMessage) {
                // In the save menu, index 0 saves the picture by its file id and 1 deletes; "返回"
                // does nothing.
                if (which == 0) {
                    onDialogCopyAndForward.onSavePic(((PictureMessage) msg).getFileId());
                } else if (which == 1) {
                    onDialogCopyAndForward.onDeleteMessage(msg.getGuid());
                }
            } else {
                // In the delete menu, only index 0 acts; index 1 is "返回".
                if (which == 0) {
                    onDialogCopyAndForward.onDeleteMessage(msg.getGuid());
                }
            }
        }

    }
}
