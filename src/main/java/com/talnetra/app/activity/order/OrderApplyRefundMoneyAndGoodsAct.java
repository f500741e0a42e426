/*
 * Form for asking a refund of money or a return of goods for one order product, with the mode
 * taken from the intent. onCreate looks up the views and creates the loading dialog, sets up the
 * title bar, then runs initData, which fills the mode-specific labels and product info, sets a
 * quantity stepper from 1 to the allowed quantity, schedules a delayed load and requests the
 * reason list. Each stepper change re-queries the return detail for the new quantity. Submit
 * checks that a reason is chosen before calling createOrderReturn. Server results come back to
 * callback classes that are given this activity.
 */
package com.talnetra.app.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.anim.FadeInDown;
import com.talnetra.app.anim.FadeOutDown;
import com.talnetra.app.anim.ViewAnimator;
import com.talnetra.app.dialog.NormalListDialog;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.order.OrderUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OrderApplyRefundMoneyAndGoodsAct extends UBaseActivity implements View.OnClickListener {
    private Button submitButton;
    private EditText descEdit;
    private ImageView productImage;
    private TextView brandNameText, colorSizeText, priceText, amountLabel, reasonLabel;
    private TextView descLabel, plusButton, minusButton;
    private TopTitleBarView titleBar;
    LinearLayout serviceLayout;
    
    String reasonValue;
    private int refundQty;
    String orderNumber;
    TextView quantityText, reasonText, infoText;
    boolean isRefundMoney;
    private String descValue;
    private int maxQty;
    private InvoiceProdInfoVo prodInfo;
    private ViewAnimator showAnimation, dismissAnimation;
    String[] reasons;
    
    /**
     * Does nothing while the reason list is null or empty. ReasonSelectListener is given both this
     * activity and the dialog.
     */
    private void showReasonDialog(View v) {
        if(reasons==null || reasons.length<=0) {
            return;
        }
        
        final NormalListDialog dialog = new NormalListDialog(this, reasons);
        dialog.title("请选择")
            .showAnim(showAnimation)
            .dismissAnim(dismissAnimation)
            .show();
        
        dialog.setOnOperItemClickL(new ReasonSelectListener(this, dialog));
    }
    
    private void initViews() {
        reasonText = (TextView)findViewById(R.id.edittext_reason);
        minusButton = (TextView)findViewById(R.id.edit_minus);
        plusButton = (TextView)findViewById(R.id.edit_plus);
        submitButton = (Button) findViewById(R.id.button_submit);
        quantityText = (TextView) findViewById(R.id.edittext_quantity);
        infoText = (TextView) findViewById(R.id.textview_tip); 
        brandNameText = (TextView) findViewById(R.id.productname);
        colorSizeText = (TextView) findViewById(R.id.color_size);
        priceText = (TextView) findViewById(R.id.price);
        productImage = (ImageView) findViewById(R.id.image_product);
        serviceLayout = (LinearLayout)findViewById(R.id.servicelayout);
        
        amountLabel = (TextView)findViewById(R.id.amount_label);
        reasonLabel = (TextView) findViewById(R.id.reason_label);
        descLabel = (TextView) findViewById(R.id.desc_label);
        descEdit = (EditText) findViewById(R.id.edittext_desc);

        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        findViewById(R.id.reasonlayout).setOnClickListener(this);
        findViewById(R.id.servicetext).setOnClickListener(this);
        // The loading dialog is created here, before submitQuantity and submitRefund call
        // showLoadingDialog.
        this.createLoadingDialog("加载中...", true);
    }
    
    
    private void scheduleLoad() {
        // ApplyRefundRunnable runs on the activity's handler 300 ms after being posted.
        getHandler().postDelayed(new ApplyRefundRunnable(this), 300);
    }
    
    private void refreshTexts() {
        titleBar.setTitle(isRefundMoney?"申请退款":"申请退货");
        amountLabel.setText(isRefundMoney?"退款金额":"退货金额");
        reasonLabel.setText(isRefundMoney?"退款原因":"退货原因");
        descLabel.setText(isRefundMoney?"退款说明":"退货说明");
        reasonText.setHint(isRefundMoney?"请选择您的退款原因":"请选择您的退货原因");
        descEdit.setHint(isRefundMoney?"填写退款说明,请输入您的退款说明(可不填)":"请输入您的退货说明(可不填)");
        // The layout's own tip text stays unless AppConfig.refundNotice is non-empty.
        if(!UUtil.isEmptyOrNull(AppConfig.refundNotice)) {
            TextView tipInfoView =((TextView)findViewById(R.id.tip_info));
            tipInfoView.setText(AppConfig.refundNotice);
        }
    }
    
    private void showProductInfo() {
        brandNameText.setText(prodInfo.brand_name + "/" + prodInfo.getProd_name());
        colorSizeText.setText("颜色:" + prodInfo.getColor_name() + " 尺码:" + prodInfo.sale_attr2_value);
            priceText.setText(String.format("￥%s", UUtil.formatPrice(prodInfo.getSettle_price())));
        ImageLoader.getInstance().displayImage(prodInfo.getColor_file_path(), productImage, AppConfig.sampleImageOptions);
    }
    
    /**
     * Shows the loading dialog, then requests the return detail for this barcode with the quantity
     * currently on screen, the order number and an empty string. RefundInfoCallback receives the
     * reply.
     */
    final void submitQuantity() {
        this.showLoadingDialog();
        String quantity = quantityText.getText().toString();
        ApiClient.getReturnProductDetail(prodInfo.barcode_sys_code, quantity, orderNumber, "", new RefundInfoCallback(this));
    }
    
    private void loadRefundInfo() {
        // The reason list is requested for the current mode, so money and goods can get different
        // reasons.
        ApiClient.getOrderReturnReasons(isRefundMoney ,new ReasonListCallback(this));
    }
    
    final void openService() {
        OrderUtils.showCallServiceDialog(this);
    }
    
    /**
     * Reads the quantity back from the text view. For example, with maxQty 3, going from 2 to 3
     * disables plus and keeps minus enabled. Every step re-queries the server.
     */
    private void increaseQuantity() {
        int current = Integer.parseInt(quantityText.getText().toString());
        current++;
        minusButton.setEnabled(true);
        quantityText.setText(String.valueOf(current));
        if(current==maxQty) {
            plusButton.setEnabled(false);
        }
        submitQuantity();
    }
    
    /**
     * With a quantity of 3, one step gives 2, re-enables plus and keeps minus enabled. Reaching 1
     * disables minus. A value of 0 or less is left unchanged and sends no request.
     */
    private void decreaseQuantity() {
        int current = Integer.parseInt(quantityText.getText().toString());
        if(current>0) {
            current--;
            plusButton.setEnabled(true);
            quantityText.setText(String.valueOf(current));
            if(current==1) {
                minusButton.setEnabled(false);
            }
            submitQuantity();
        }
    }
    
    /**
     * reasonValue and descValue are set in onClick just before this is called. The request also
     * carries the product's deliveryNum, and the callback is given the SKU id.
     */
    private void submitRefund() {
        this.showLoadingDialogWithTitle("提交中...");
        String skuID = prodInfo.barcode_sys_code;
        String quantity = quantityText.getText().toString();
        ApiClient.createOrderReturn(orderNumber, prodInfo.deliveryNum, reasonValue, descValue, skuID, quantity, isRefundMoney, new ApplyRefundSubmitCallback(this, skuID));
    }
    
    public void initTitleBar() {
        titleBar = (TopTitleBarView) this.findViewById(R.id.top);
        titleBar.setActionBtn0Visibility(View.GONE);
        titleBar.setActionBtn1Visibility(View.GONE);
        // The title bar action opens customer service through ApplyRefundClickListener.
        titleBar.setActionText("联系客服", new ApplyRefundClickListener(this));
    }
    
    public void initData() {
        prodInfo = (InvoiceProdInfoVo)getIntent().getParcelableExtra("key_order_tail");
        orderNumber = getIntent().getStringExtra("key_order_number");
        isRefundMoney = getIntent().getBooleanExtra("isapplyrefundmoney",true);
        refundQty = getIntent().getIntExtra("refundQty",1);
        
        showAnimation = new FadeInDown();
        dismissAnimation = new FadeOutDown();
        
        refreshTexts();
        showProductInfo();
        // The upper bound comes from the "refundQty" extra, which defaults to 1. The quantity
        // always starts at 1 with minus disabled.
        maxQty = refundQty;
        quantityText.setText(String.valueOf(1));
        minusButton.setEnabled(false);
        // With only one unit, the whole quantity row is hidden and both buttons are disabled.
        if(maxQty==1) {
            findViewById(R.id.quantity_title).setVisibility(View.GONE);
            findViewById(R.id.quantitylayout).setVisibility(View.GONE);
            plusButton.setEnabled(false);
            minusButton.setEnabled(false);
        }else if(maxQty > 1){
        }
        // The delayed runnable fires 300 ms later, while the reason request starts at once.
        scheduleLoad();
        loadRefundInfo();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.edit_minus: {
                decreaseQuantity();
                break;
            }
            case R.id.edit_plus: {
                increaseQuantity();
                break;
            }
            case R.id.button_submit: {
                // Reason and description are trimmed. Only the reason is required; an empty one
                // shows a warning toast worded for the mode.
                reasonValue = reasonText.getText().toString().trim();
                descValue = descEdit.getText().toString().trim();
                if(TextUtils.isEmpty(reasonValue)) {
                    CustomToast.makeText(this, isRefundMoney?"请选择退款原因":"请选择退货原因", CustomToast.TOAST_WARNING).show();
                }else {
                    submitRefund();
                }
                break;
            }
            case R.id.servicetext: {
                openService();
                break;
            }
            case R.id.servicelayout: {
                // Opens the refund detail with the trimmed quantity, the order number, the barcode
                // and an empty string.
                IntentNavigator.openRefundDetail(this, quantityText.getText().toString().trim(), this.orderNumber, prodInfo.barcode_sys_code, "");
                break;
            }case R.id.reasonlayout:{
                showReasonDialog(v);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens over the description
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.actdr_applyrefundmoney);
        initViews();
        // initTitleBar must run before initData, because refreshTexts in initData sets the title
        // on titleBar.
        initTitleBar();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
