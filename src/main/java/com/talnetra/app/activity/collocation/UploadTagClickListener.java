/*
 * Upload button handler: shows the upload dialog when one exists, reads the image address from the
 * launching intent's "url" extra into imageUrl, and starts an ImageUploadTask with it.
 */
package com.talnetra.app.activity.collocation;

import android.view.View;

class UploadTagClickListener implements View.OnClickListener{

    final NewCollocationUploadTagActivity activity;

    UploadTagClickListener(NewCollocationUploadTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.uploadDialog != null)
            activity.uploadDialog.show();
        activity.imageUrl = activity.getIntent().getStringExtra("url");
        new ImageUploadTask(activity).execute(new String[]{activity.imageUrl});

    }
}
