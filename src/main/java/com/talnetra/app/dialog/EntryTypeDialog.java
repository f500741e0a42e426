/*
 * Shows an entry-type selector in a dialog; picking a button may announce a new entry type on the
 * default EventBus and always closes the dialog. Whenever system UI visibility changes, the window
 * is resized to the configured screen size with the navigation bar's height added to its height.
 */
package com.talnetra.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.payload.EntryTypePayload;
import com.talnetra.app.view.widget.EntryItemClickListener;
import com.talnetra.app.view.widget.EntrySelectorView;
import com.talnetra.app.vo.EntryButtonVo;
import com.talnetra.app.vo.EntryType;

import de.greenrobot.event.EventBus;

public class EntryTypeDialog extends Dialog {
    private Context mContext;

    public EntryTypeDialog(Context context) {
        super(context, R.style.dialog_theme_no_transparency);
        mContext = context;
    }

    final int getNavigationBarHeight() {
        // A device with a hardware menu key is treated as having no on-screen navigation bar,
        // giving a height of 0.
        boolean hasPermanentKey = ViewConfiguration.get(mContext).hasPermanentMenuKey();

        Resources resources = mContext.getResources();
        // Looks up the platform's own dimension resource; getIdentifier returns 0 when it is
        // absent, which also yields a height of 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;

        if (id > 0 && !hasPermanentKey) {
            height = resources.getDimensionPixelSize(id);
        }
        return height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_entry_type_select);
        EntrySelectorView esv = (EntrySelectorView) findViewById(R.id.entry_select_view);
        esv.setItemClickListener(new EntryItemClickListener() {
            @Override
            public void onItemClick(EntryType currentEntryType, EntryButtonVo bottomButtonVo) {
                // Buttons whose jump has is_h5 equal to "1" post nothing; a null is_h5 does not
                // equal "1" and goes on to the type check.
                if (bottomButtonVo != null && !"1".equals(bottomButtonVo.jump.is_h5)) {
                    EntryType type = bottomButtonVo.jump.getEntryType();
                    // An event is posted only for a non-null type that differs from the current
                    // one, so reselecting the current type just dismisses.
                    if (type != null && type != currentEntryType) {
                        EventBus.getDefault().post(new EntryTypePayload(type));
                    }
                }
                dismiss();
            }
        });

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int height = getNavigationBarHeight();
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(getWindow().getAttributes());
                // For example a 1920-pixel AppConfig.screenHeight plus a 126-pixel bar gives a
                // 2046-pixel window; copyFrom keeps the other current attributes.
                params.height = height + AppConfig.screenHeight;
                params.width = AppConfig.screenWidth;
                getWindow().setAttributes(params);
            }
        });
    }
}
