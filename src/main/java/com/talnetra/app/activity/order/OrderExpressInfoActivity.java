/*
 * Collects a return's shipping details and submits them. onCreate reads the return code, order
 * number and openFee flag, and hides the fee row when openFee is false. It registers with
 * EventBus, so the company picked in OrderExpressListActivity and images picked in the gallery
 * arrive through onEventMainThread. submitExpressInfo checks the company and the tracking number.
 * It then submits at once when no image is selected, or first uploads the images with
 * ExpressUploadCallback as the upload's callback. submitWithImages sends every field and hands the
 * reply to ExpressSubmitCallback. Gallery results pass through the activity's handler to
 * dispatchMessage, which adds each file path to the image selector.
 */
package com.talnetra.app.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.media.gallery.bean.ImageFile;
import com.talnetra.app.payload.ExpressFilterPayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.upload.ImageUploader;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.ImageSelectorView;
import com.talnetra.app.view.widget.TopTitleBarView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货信息录入: 快递公司、快递单号、邮费（isopenfee 时）、说明和图片。
 * 选中的图片先上传，再连同返回的地址提交快递单。
 */
public class OrderExpressInfoActivity extends UBaseActivity {
    static final String TAG = OrderExpressInfoActivity.class.getSimpleName();
    private String returnCode;
    private String orderNo;
    private String expCompany;
    private boolean openFee;
    private TextView companyText;
    private EditText numberEdit, feeEdit, remarkEdit;
    private ImageSelectorView imageSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_express_info);
        // Missing extras leave returnCode and orderNo null and openFee false.
        returnCode = getIntent().getStringExtra("key_return_goods_id");
        orderNo = getIntent().getStringExtra("key_order_number");
        openFee = getIntent().getBooleanExtra("isopenfee", false);

        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.express_info_title);
        titleBar.setTitle("填写快递单");
        companyText = (TextView) findViewById(R.id.express_company_text);
        numberEdit = (EditText) findViewById(R.id.edit_express_num);
        feeEdit = (EditText) findViewById(R.id.edit_express_fee);
        remarkEdit = (EditText) findViewById(R.id.edit_express_description);
        findViewById(R.id.ly_kuaidi).setVisibility(openFee ? View.VISIBLE : View.GONE);
        findViewById(R.id.ly_chose_express).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The company list is started with startActivity, not for a result, because the
                // choice comes back as an ExpressFilterPayload event.
                startActivity(new Intent(OrderExpressInfoActivity.this, OrderExpressListActivity.class));
            }
        });
        imageSelector = new ImageSelectorView(this);
        ((LinearLayout) findViewById(R.id.ly_upload)).addView(imageSelector);
        ((Button) findViewById(R.id.btn_express)).setOnClickListener(new SubmitExpressClickListener(this));
        // Registration lasts for the activity's lifetime. It is paired with unregister in
        // onDestroy, so the bus drops its reference to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void submitExpressInfo() {
        // The company is checked first, so when both the company and the number are missing only
        // the company toast shows. expCompany is set only by the company event, not read back from
        // companyText.
        if (UUtil.isEmptyOrNull(expCompany)) {
            UUtil.showCenterToast(this, "请选择快递公司");
            return;
        }
        // The number is trimmed before the check, so whitespace alone counts as empty.
        if (UUtil.isEmptyOrNull(numberEdit.getText().toString().trim())) {
            UUtil.showCenterToast(this, "请填写快递单号");
            return;
        }
        createLoadingDialog("提交中...", false).show();
        List<String> images = imageSelector.getSelectedImages();
        // With no images the form is sent at once with an empty list, which becomes "[]" as JSON.
        // Otherwise the upload runs first.
        if (images.isEmpty()) {
            submitWithImages(new ArrayList<String>());
        } else {
            new ImageUploader(this, new ExpressUploadCallback(this)).uploadFiles(images);
        }
    }

    /** 图片地址以 JSON 数组提交 */
    void submitWithImages(List<String> imageUrls) {
        // The fee is sent as an empty string when the fee row is hidden, whatever the hidden field
        // contains. For example, openFee false with "12" typed still gives "".
        String fee = openFee ? feeEdit.getText().toString().trim() : "";
        LogUtils.debugParts(TAG, " submit returnCode = ", returnCode, " orderNo = ", orderNo);
        // The arguments are, in order: company, fee, trimmed tracking number, untrimmed remark,
        // image JSON, order number and return code.
        ApiClient.createOrderReturnForm(expCompany, fee, numberEdit.getText().toString().trim(),
                remarkEdit.getText().toString(), new Gson().toJson(imageUrls), orderNo, returnCode,
                new ExpressSubmitCallback(this));
    }

    @Override
    protected void dispatchMessage(Message msg) {
        // msg.obj is the "data" extra that onEventMainThread put there, cast to a list of
        // ImageFile. msg.what isn't checked.
        if (msg.obj != null) {
            List<ImageFile> list = (List<ImageFile>) msg.obj;
            for (ImageFile f : list) {
                imageSelector.addImage(f.getFilePath());
            }
        }
    }

    /** 快递公司列表选中的公司，或相册选中的图片 */
    public void onEventMainThread(Payload event) {
        if (event instanceof ExpressFilterPayload) {
            ExpressFilterPayload payload = (ExpressFilterPayload) event;
            if (payload.filter != null) {
                expCompany = payload.filter.getName();
                companyText.setText(expCompany);
            }
            return;
        }
        // Any payload that is neither a company choice nor one carrying "data" is ignored.
        if (event.getExtra("data") == null) {
            return;
        }
        // The list goes through the handler, so dispatchMessage adds the images rather than this
        // method.
        Message msg = new Message();
        msg.obj = (List) event.getExtra("data");
        msg.what = 1;
        getHandler().sendMessage(msg);
    }
}
