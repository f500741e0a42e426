/*
 * Form for adding a new delivery address, or for editing one passed in as the parcelable "data"
 * extra. submit checks the fields in a fixed order; the first failure shows a warning toast,
 * re-enables the submit view and returns. When every check passes, edit mode writes the values
 * into the existing receiver and calls updateReceiver; otherwise createReceiver is called with the
 * split province, city and county. isDefault holds "0" or "1": the default row toggles it, and
 * having fewer than two existing addresses forces it to "1".
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.order.RegionManager;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.LimitEmojiEditText;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.view.wheel.CityPicker;
import com.talnetra.app.vo.ReceiverFilter;

/**
 * 添加新的送货地址
 */
public class AddReceviceAddressActivity extends UBaseActivity implements View.OnClickListener{

    private LinearLayout rootLayout;
    private LimitEmojiEditText nameEdit;
    private EditText phoneEdit;
    TextView areaText;
    private EditText addressEdit;
    private EditText postCodeEdit;
    private TopTitleBarView titleBar;

    private ImageView defaultCheck;
    private TextView defaultTipText;
    private LinearLayout defaultLayout;

    private View divider;
    private TextView regionText;
    /**
     * "1" when this address is to be the default and "0" otherwise; it is sent to the server as a
     * string.
     */
    private String isDefault = "0";
    CityPicker cityPicker;
    private boolean isEdit = false;
    private ReceiverFilter receiver;

    void submit(View postView) {
        // Disabled up front against repeat taps. Every failing check turns it back on, and on
        // success the view is handed to the API callback.
        postView.setEnabled(false);
        // A null editor text counts as empty, and every value is trimmed.
        String name = nameEdit.getText() == null ? "" : nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText() == null ? "" : phoneEdit.getText().toString().trim();
        String address = addressEdit.getText() == null ? "" : addressEdit.getText().toString().trim();
        String postCode = postCodeEdit.getText() == null ? "" : postCodeEdit.getText().toString().trim();
        String region = regionText.getText() == null ? "" : regionText.getText().toString().trim();

        String area = areaText.getText() == null ? "" : areaText.getText().toString().trim();

        // 检查是否输入了收货人
        if (TextUtils.isEmpty(name)) {
            CustomToast.makeText(this,getResources().getString(R.string.address_name_null),
                    CustomToast.TOAST_WARNING).show();
            postView.setEnabled(true);
            return;
        }

        // 检查收货人是否符合要求，是否有空格
        if(!UUtil.isValidName(name) || name.contains(" ")){
            // Inner spaces alone make the name invalid, even when isValidName accepts it; outer
            // spaces were already trimmed.
            CustomToast.makeText(this,getResources().getString(R.string.address_name_illegal),
                    CustomToast.TOAST_WARNING).show();
            postView.setEnabled(true);
            return;
        }

        // 检查收货人是否超过20个字符
        if (name.getBytes().length > 20) {
            // The limit is in bytes of the default charset, not characters. On Android that
            // charset is UTF-8, so seven Chinese characters (21 bytes) fail while twenty Latin
            // letters pass.
            CustomToast.makeText(this,getResources().getString(R.string.address_name_length),
                    CustomToast.TOAST_WARNING).show();
            postView.setEnabled(true);
            return;
        }

        // 检查是否输入了手机号码
        if (TextUtils.isEmpty(phone)) {
            CustomToast.makeText(this,getResources().getString(R.string.address_phone_null),
                    CustomToast.TOAST_WARNING).show();
            postView.setEnabled(true);
            return;
        }

        // 检查手机号码是否正确
        if (!UUtil.isMobileNumber(phone)) {
            CustomToast.makeText(this,getResources().getString(R.string.address_phone_error),
                    CustomToast.TOAST_WARNING).show();
            postView.setEnabled(true);
            return;
        }

        // 检查是否选择了省市区
        if (TextUtils.isEmpty(area)) {
            CustomToast.makeText(this,getResources().getString(R.string.address_region_null),
                    CustomToast.TOAST_WARNING).show();
            postView.setEnabled(true);
            return;
        }

        // 检查是否正确的省市区
        String[] areaSplit = area.split("-");
        // The area text must be province-city-county: "A-B-C" passes, while "A-B" fails. "A-B-"
        // also fails, because split drops trailing empty strings.
        if (areaSplit.length != 3) {
            CustomToast.makeText(this,getResources().getString(R.string.address_region_null),
                    CustomToast.TOAST_WARNING).show();
            postView.setEnabled(true);
            return;
        }

        // 检查是否输入了详细地址
        if (TextUtils.isEmpty(address)) {
            CustomToast.makeText(this,getResources().getString(R.string.address_address_null),
                    CustomToast.TOAST_WARNING).show();
            postView.setEnabled(true);
            return;
        }

        // Unlike the name limit, this one counts characters, so 75 Chinese characters still pass.
        if (address.length() > 75) {
            CustomToast.makeText(this,getResources().getString(R.string.address_address_length),
                    CustomToast.TOAST_WARNING).show();
            postView.setEnabled(true);
            return;
        }

        //检查地址是否有非法字符，是否有空格
        if(UUtil.containsIllegalChars(address) || address.contains(" ")){
            CustomToast.makeText(this,getResources().getString(R.string.address_address_illegal),
                    CustomToast.TOAST_WARNING).show();
            postView.setEnabled(true);
            return;
        }
        // 检查是否输入了正确的邮编
        if (!TextUtils.isEmpty(postCode)) {
            // The post code is optional. When present, only its length is checked, so any 6
            // characters pass.
            if (postCode.trim().length() != 6) {
                CustomToast.makeText(this,getResources().getString(R.string.address_postcode_error),
                        CustomToast.TOAST_WARNING).show();
                postView.setEnabled(true);
                return;
            }
        }

        showLoadingDialog();
        // 编辑收获地址
        if (isEdit) {
            // Edit mode updates the parcelled receiver in place; the region text is only sent when
            // creating.
            receiver.setIsdefault(isDefault);
            receiver.setName(name);
            receiver.setMobileno(phone);
            receiver.setAddress(address);
            receiver.setProvince(areaSplit[0]);
            receiver.setCity(areaSplit[1]);
            receiver.setCounty(areaSplit[2]);
            receiver.setPostCode(postCode);
            saveReceiver(postView,receiver);
            // 添加收货地址
        }else{
            saveAddress(postView,name, region, areaSplit[0], areaSplit[1],areaSplit[2], address, phone, postCode);
        }
    }

    // 保存收货人信息
    private void saveReceiver(View postView,ReceiverFilter receiver) {
        ApiClient.updateReceiver(receiver,new EditAddressCallback(this,postView));
    }

    // 添加收货人
    private void saveAddress(View postView,String name, String region, String province, String city,
                             String area, String address, String phone, String postCode) {

        ApiClient.createReceiver(name,region, province, city, area, address, phone, postCode, isDefault, new AddAddressCallback(this,postView));
    }

    /**
     * 编辑收获地址,把之前的收获地址填到编辑框中
     * @param newReceiver
     */
    private void fillForm(ReceiverFilter newReceiver) {
        nameEdit.setText(""+newReceiver.getName());
        phoneEdit.setText(""+newReceiver.getMobileno());
        addressEdit.setText(""+newReceiver.getAddress());
        postCodeEdit.setText("" + newReceiver.getPostCode());
        String isdefaultStr = newReceiver.getIsdefault();
        if ("1".equals(isdefaultStr)) {
            defaultCheck.setImageResource(R.drawable.ic_put_on_ture);
            isDefault = "1";
        } else {
            defaultCheck.setImageResource(R.drawable.ic_put_on_false);
            isDefault = "0";
        }

        // Joined with "-" in the same order that submit splits it, so an unchanged area passes the
        // three-part check.
        String textArea = newReceiver.getProvince()+"-"+newReceiver.getCity()+"-"+newReceiver.getCounty();
        areaText.setText(textArea);
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.top_bar);

        // initViews replaces this with the edit title when a receiver is passed in, which is why
        // onCreate calls initTitleBar first.
        titleBar.setTitle("添加新的地址");

        titleBar.setActionBtn0Visibility(View.GONE);

        titleBar.setActionText("完成",new AddressClickListener(this));
    }

    public void initViews() {
        // Region data is loaded before the area picker can be opened.
        RegionManager.getInstance().loadRegions(this);

        rootLayout = (LinearLayout) findViewById(R.id.contentLayout);
        nameEdit = (LimitEmojiEditText) findViewById(R.id.name_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        addressEdit = (EditText) findViewById(R.id.address_edit);
        postCodeEdit = (EditText) findViewById(R.id.postcode_edit);
        regionText = (TextView) findViewById(R.id.areatext);

        areaText = (TextView) findViewById(R.id.tv_area);
        divider = findViewById(R.id.divider);

        areaText.setOnClickListener(new RegionPickerClickListener(this));
        defaultCheck = (ImageView) findViewById(R.id.check_default_image);
        defaultTipText = (TextView) findViewById(R.id.default_text);
        defaultLayout = (LinearLayout) findViewById(R.id.linear_default_address);

        // 创建弹出框
        createLoadingDialog(getString(R.string.text_submit_data), false);
        defaultLayout.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A parcelable stored under "data" switches the form to edit mode and prefills it.
            if (bundle.getParcelable("data") != null) {
                titleBar.setTitle("修改的地址");
                isEdit = true;
                receiver = bundle.getParcelable("data");
                fillForm(receiver);
            }
        }

        // 地址数少于2时，当前地址即默认地址，隐藏默认地址选择框
        if (getIntent().getIntExtra("num",0)<2) {
            defaultCheck.setVisibility(View.GONE);

            isDefault = "1";
            defaultTipText.setText("当前地址已是默认地址");
            defaultLayout.setBackgroundColor(getResources().getColor(R.color.default_address_bg));
            divider.setVisibility(View.GONE);
            defaultTipText.setTextColor(getResources().getColor(R.color.address_default_txt));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        initTitleBar();

        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_default_address:
                // Toggles between "0" and "1" and swaps the check image to match.
                if (isDefault.equals("0")) {
                    defaultCheck.setImageResource(R.drawable.ic_put_on_ture_touch);
                    isDefault = "1";
                }else{
                    defaultCheck.setImageResource(R.drawable.ic_put_on_false);
                    isDefault = "0";
                }
                break;

        }
    }
}
