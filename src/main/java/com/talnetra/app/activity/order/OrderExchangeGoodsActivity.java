/*
 * Shows a goods exchange in one of two modes, chosen by whether the intent carried a replaceCode.
 * Without one the screen offers to apply and adds a submit action to the title bar; with one it
 * shows the code and offers to cancel. A tap on the main button is always handled by
 * ExchangeApplyClickListener, and submitExchange reaches the same listener through a simulated
 * click. cancelExchange sends the cancel request for the current replaceCode, and
 * CancelExchangeCallback receives the reply.
 */
package com.talnetra.app.activity.order;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.order.ExchangeGoodsVo;

/**
 * 换货: 没有换货单号时申请换货，有换货单号时可取消换货
 */
public class OrderExchangeGoodsActivity extends UBaseActivity {
    ExchangeGoodsVo exchangeGoods;
    /** 换货单号，申请成功后由 ExchangeApplyCallback 填入 */
    String replaceCode;
    String orderCode;
    /** 申请换货的商品条码 */
    String exchangeInfo;
    Button applyButton;
    private TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_exchange_goods);
        exchangeGoods = (ExchangeGoodsVo) getIntent().getParcelableExtra("changeprogress");
        replaceCode = getIntent().getStringExtra("replacecode");
        orderCode = getIntent().getStringExtra("key_order_number");
        exchangeInfo = getIntent().getStringExtra("barcode");

        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.exchangegoodsTitlebar);
        titleBar.setTitle("换货");
        progressText = (TextView) findViewById(R.id.tv_progress_title);
        applyButton = (Button) findViewById(R.id.btn_exchange);
        applyButton.setOnClickListener(new ExchangeApplyClickListener(this));
        // The title bar's submit action is added only in apply mode, so a screen opened with an
        // exchange code has no submit action.
        if (UUtil.isEmptyOrNull(replaceCode)) {
            titleBar.setActionText(getString(R.string.commit), new SubmitExchangeClickListener(this));
            progressText.setText("提交后等待客服审核换货申请");
            applyButton.setText("申请换货");
        } else {
            progressText.setText("换货单号: " + replaceCode);
            applyButton.setText("取消换货");
        }
    }

    /** 标题栏的提交: 还没有换货单号时申请换货 */
    void submitExchange() {
        // The check is repeated because the title action stays attached after onCreate. Once
        // replaceCode has been set, submitting does nothing.
        if (UUtil.isEmptyOrNull(replaceCode)) {
            // performClick runs the listener set on the button, so the title bar and the button
            // share one path.
            applyButton.performClick();
        }
    }

    void showCancelExchangeDialog() {
        // A confirmation dialog with no title, 85% of the screen wide. Both listeners receive the
        // dialog so they can close it.
        GeneralDialog dialog = new GeneralDialog(this);
        dialog.isTitleShow(false);
        dialog.widthScale(0.85f);
        dialog.setContent("是否确定取消换货");
        dialog.setPositiveButton("确定", new DismissAndSubmitExchangeListener(this, dialog));
        dialog.setNegativeButton("取消", new CancelExchangeDialogListener(this, dialog));
        dialog.show();
    }

    void cancelExchange() {
        // The loading dialog is shown before the request starts.
        createLoadingDialog("取消中...", false).show();
        ApiClient.cancelReplace(replaceCode, new CancelExchangeCallback(this));
    }
}
