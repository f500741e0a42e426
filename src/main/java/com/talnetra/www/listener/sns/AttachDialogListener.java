/*
 * Attachment dialog actions: preview a picture view, remove one picture or all of them, or retry
 * the upload.
 */
package com.talnetra.www.listener.sns;

import android.view.View;

public interface AttachDialogListener {
    public void onPrePic(View view);

    /**
     * 删除全部图片
     */
    public void onAttachRemoveAllOk();

    /**
     * 单独删除图片
     */
    public void onAttachRemoveOk();

    public void onTryUpload();
}
