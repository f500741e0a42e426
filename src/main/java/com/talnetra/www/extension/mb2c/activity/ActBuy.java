/*
 * Shows a shopping dialog for a collocation's items and ends the activity once that dialog is
 * dismissed. onCreate reads the chosen detail list, the collocation record and a buy flag from the
 * intent extras, hands them to the dialog and shows it at once.
 */
package com.talnetra.www.extension.mb2c.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import com.talnetra.www.activity.BaseFragmentActivity;
import com.talnetra.www.extension.mb2c.dialog.DialogCollocationShoppingCartV1;
import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;

import java.util.List;

/**
 * 搭配购买：在本页上弹出搭配商品的选购框（"boolean" 为 true 时立即购买，否则加入购物车），框关闭即返回。
 */
public class ActBuy extends BaseFragmentActivity {
    private DialogCollocationShoppingCartV1 dialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list arrives as a Serializable extra, so the cast is unchecked; a missing extra
        // yields null.
        List<CollocationDetailFilter> details = (List<CollocationDetailFilter>) getIntent().getSerializableExtra("checkCollocationState");
        CollocationFilter collocationInfo = (CollocationFilter) getIntent().getSerializableExtra("collocationInfo");
        boolean isBuy = getIntent().getBooleanExtra("boolean", false);
        dialog = new DialogCollocationShoppingCartV1(this, "", details, collocationInfo, this, isBuy, new Handler());
        // Without this the empty activity would stay open after the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
