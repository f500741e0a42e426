/*
 * Shows a centred confirmation dialog that does not close on an outside touch and has cancel and
 * confirm buttons. Cancel only dismisses it. Confirm dismisses it and opens the capture screen
 * with a bundle holding "fromWhere" = 1.
 */
package com.talnetra.www.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.talnetra.www.R;
import com.talnetra.www.designer.cloudstores.scan.activity.CaptureActivity;
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.www.designer.util.Tools;

public class DialogAssistantCloud extends Dialog {

    private Activity mContext;

    public DialogAssistantCloud(Activity context)
    {
        super(context, R.style.Theme_dialog);
        mContext = context;
        setContentView(R.layout.dialog_assistant_cloud);

        Window window = getWindow();
        this.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = AndroidUtil.getScreenWidth(context);
        // The width is two thirds of the screen; for example, 1080 px / 1.5 gives 720 px.
        params.width = (int) (screenWidth / 1.5);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        Button btn_cancel_assistant = (Button)findViewById(R.id.btn_cancle_assistant);
        Button btn_confirm_assiatant = (Button)findViewById(R.id.btn_comfirm_assistant);
        btn_cancel_assistant.setOnClickListener(mClickListener);
        btn_confirm_assiatant.setOnClickListener(mClickListener);

    }

    /**
     * Instance field initializers run before the constructor body, so this listener is already
     * assigned when the constructor attaches it to the buttons.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_cancle_assistant:
                    DialogAssistantCloud.this.dismiss();
                    break;
                case R.id.btn_comfirm_assistant:
                    DialogAssistantCloud.this.dismiss();
                    Bundle mBundle = new Bundle();
                    // This value is passed to CaptureActivity as the only extra in the bundle.
                    mBundle.putInt("fromWhere", 1);
                    Tools.jump(mContext, CaptureActivity.class, mBundle);
                    break;
            }
        }
    };
}
