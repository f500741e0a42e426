/*
 * Lets the user create, edit or delete one receiver address and sends the result to the server. On
 * setup, views are bound first. The fragment arguments then choose add mode (blank form, not
 * default) or edit mode (fields filled from a passed ReceiverFilter, delete button shown). Only
 * after that are the click, focus and EventBus listeners attached. The region row opens a province
 * picker activity, whose choice comes back as an EventBus event that overwrites the province, city
 * and county fields. Saving validates the form, then posts a create or update request; create,
 * update and delete each post a changed-address event and close the host activity on success.
 */
package com.talnetra.www.extension.mb2c.fragment.receiveraddress;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.utils.CheckUtil;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.Mb2cActProvince;
import com.talnetra.www.extension.mb2c.dialog.DialogSure;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.ReceiverFilter;
import com.talnetra.www.extension.mb2c.model.RegionFilter;
import com.talnetra.www.manager.SettingsManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Holds the form state between the asynchronous callbacks. The region strings and isDefaultAddrss
 * are sent as they are, while the text fields are read fresh when the request is built.
 */
public class FragmentAppendReceiverAddRess extends BaseFragment implements OnEventMainThread {
    /**
     * Shared singleton client; the create, update and delete calls each pass it a relative
     * endpoint name.
     */
    private Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();

    /**
     * Shows province, city and county joined together; isPassCheck reads this label, not the
     * separate fields, to decide whether a region was chosen.
     */
    private TextView  tvRegion; //所在地区
    private EditText editFullAddress, editReceiverName, editReceiverMobileNo,editReceiverPostCode; //详细地址
    private TextView tvTitle, et_my_receiver_street;
    private TextView et_my_receiver_country;
    private Button btnCacel, btnTop,btn_isdefault;
    private boolean isAddRess ,isModifiled,isChooseAddress;
    private SQLiteManager sqLiteManager;
    private String regionId;
    private List<RegionFilter> regionList;
    private ReceiverFilter receiverFilter;
    /**
     * Holds "1" for the default address and "0" otherwise. One of the setReceiverAddresDatas
     * overloads sets it before initData compares it, and it is sent as ISDEFAULT.
     */
    private  String isDefaultAddrss;//当前是否是默认收货地址
    /**
     * Only set from the edited ReceiverFilter; the region event does not touch it, so in add mode
     * it keeps its initial null.
     */
    private  String  country;//国
    /**
     * Province, city and county come either from the edited address or from the region picker
     * event, and are sent as separate fields.
     */
    private  String  province;//省
    private  String  city;//市
    private  String  county;//县
    private View pcc_enter;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_addreciver;
    }

    /**
     * Order matters: views must be bound before initData writes into them, and listeners are
     * attached last, after the fields hold their starting values.
     */
    protected void initialView() {
        super.initialView();
        initControl();
        initData();
        registerListener();
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        if(event.getAction().equals("com.jalvitia.fafa.extension.mb2caction.MODIFIED_RECEIVER_ADDRES_AREA")){
            province= (String) event.get("province");
            city= (String) event.get("city");
            county= (String) event.get("county");
            tvRegion.setText(province+ city+ county);
        }
    }

    private void initControl() {
        tvTitle = (TextView) findViewById(R.id.lblTitle);
        tvRegion = (TextView) findViewById(R.id.tv_my_inareal);
        editFullAddress = (EditText) findViewById(R.id.et_my_fulladdres);
        editReceiverName = (EditText) findViewById(R.id.et_my_receivername);
        editReceiverMobileNo = (EditText) findViewById(R.id.et_my_receiver_mobileno);
        editReceiverPostCode = (EditText) findViewById(R.id.et_my_receiver_postcode);
        btnCacel = (Button) findViewById(R.id.btn_cancel_addres);
        btnTop = (Button) findViewById(R.id.btnTop);
        btn_isdefault = (Button) findViewById(R.id.btn_isdefault);
        pcc_enter = findViewById(R.id.pcc_enter);
        // The shared top button acts as this screen's save button; its clicks are handled under
        // btnTop in onClick.
        btnTop.setText("保存");
        btnTop.setTextColor(Utils.parseColor("#FFDE00"));
        sqLiteManager = SQLiteManager.getInstance(this.getActivity());

    }

    private void initData() {
        // getArguments() must return a Bundle here; an empty or absent title falls back to the
        // default string resource.
        String title = getArguments().getString("key_title");
        if (TextUtils.isEmpty(title)) {

            tvTitle.setText(R.string.mb2c_recive_addres_lbl);
        } else {

            tvTitle.setText(title);
        }
        isAddRess = getArguments().getBoolean("key_add_address",true);
        isModifiled = getArguments().getBoolean("key_modified_address",false);
        isChooseAddress= getArguments().getBoolean("ischooseaddress",false);
        // Edit mode needs a ReceiverFilter under key_address_collocation. Delete is shown only
        // here because the delete request uses that object's ID.
        if (isModifiled) {
            receiverFilter = getArguments().getParcelable("key_address_collocation");
            setReceiverAddresDatas(receiverFilter);
            btnCacel.setVisibility(View.VISIBLE);
        } else {

            setReceiverAddresDatas();
            btnCacel.setVisibility(View.GONE);
        }
        // Both branches above assign isDefaultAddrss, so it is non-null here; the label names the
        // action the next toggle will take.
        if(isDefaultAddrss.equals("1")){
            btn_isdefault.setText("取消默认");
        }else{
            btn_isdefault.setText("设置默认");
        }
    }


    private void registerListener() {
        setOnClick(R.id.btnBack);
        setOnClick(R.id.btn_isdefault);
        setOnClick(R.id.btn_cancel_addres);
        setOnClick(R.id.btnTop);
        setOnClick(R.id.receiverMobileLayout);
        setOnClick(R.id.receiverNameLayout);
        setOnClick(R.id.receiverPostCodeLayout);
        setOnClick(R.id.fulladdresslayout);

        // The tags let the single OnFocusChanged class tell which field changed focus and pick the
        // matching hint.
        editFullAddress.setTag("detailaddress");
        editReceiverMobileNo.setTag("receivermobileno");
        editReceiverName.setTag("receivername");
        editReceiverPostCode.setTag("receiverpostcode");

        editFullAddress.setOnFocusChangeListener(new OnFocusChanged());
        editReceiverMobileNo.setOnFocusChangeListener(new OnFocusChanged());
        editReceiverName.setOnFocusChangeListener(new OnFocusChanged());
        editReceiverPostCode.setOnFocusChangeListener(new OnFocusChanged());

        setOnClick(R.id.rell_my_inarea);

        // Paired with the unregister in onDestroy, so the region picker's result can reach
        // onEventMainThread while this fragment lives.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.btnTop:
                //保存前校验输入,新增或修改地址
                if (isPassCheck()) {
                    if(!isModifiled) {
                        postAddReceiverAddressToServer();
                    }else{
                        postModifyReciverAddressToServer();
                    }
                }
                break;
            case R.id.receiverNameLayout:
                // Tapping the surrounding row makes the field focusable in touch mode; these calls
                // allow focus but do not request it.
                editReceiverName.setFocusable(true);
                editReceiverName.setFocusableInTouchMode(true);
                break;
            case R.id.receiverMobileLayout:
                editReceiverMobileNo.setFocusable(true);
                editReceiverMobileNo.setFocusableInTouchMode(true);
                break;
            case  R.id.rell_my_inarea:
                // The picker returns no activity result; it reports the chosen region through the
                // EventBus event handled in onEventMainThread.
                Intent intent = new Intent(getActivity(), Mb2cActProvince.class);
                intent.putExtra("key_region_id", regionId);
                startActivity(intent);
                break;

            case  R.id.fulladdresslayout:
                editFullAddress.setFocusable(true);
                editFullAddress.setFocusableInTouchMode(true);
                break;
            case  R.id.receiverPostCodeLayout:
                editReceiverPostCode.setFocusable(true);
                editReceiverPostCode.setFocusableInTouchMode(true);
                break;

            case R.id.btn_cancel_addres:
                deleteAddress();
                break;
            case R.id.btn_isdefault:
                // Only the local value and the button label change here; no request is sent, and
                // the new value reaches the server as ISDEFAULT when the form is saved.
                if(isDefaultAddrss.equals("1")){
                    alertMessage("取消默认地址成功");
                    btn_isdefault.setText("设置默认");
                    isDefaultAddrss = "0";

                }else{
                    alertMessage("设置默认地址成功");
                    btn_isdefault.setText("取消默认");
                    isDefaultAddrss ="1";

                }
                break;
        }
    }


    /**
     * Goes through a confirmation dialog: the left button only dismisses it, and the right one
     * starts the delete request and then dismisses it.
     */
    private void deleteAddress() {
        final DialogSure dialogSure = new DialogSure(getActivity());
        dialogSure.setTipMsg("请问您是否要删除该地址");
        dialogSure.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSure.dimissDialog();
            }
        });
        dialogSure.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postDeleteReceiverAddresToServer();
                dialogSure.dimissDialog();
            }
        });
    }

    /**
     * Stops at the first failure, which shows its own message. The order is name, mobile, region
     * label, address, then the CheckUtil.regName pattern on address and then name. Values are
     * trimmed first. The post code and the mobile format are not checked. For example, with both
     * name and mobile empty, only the name message appears.
     */
    private boolean isPassCheck() {
        boolean isPass = true;
        String address = editFullAddress.getText().toString().trim();
        String receiverNameString = editReceiverName.getText().toString().trim();
        String receiverPostCode = editReceiverPostCode.getText().toString().trim();
        String mobilePhone = editReceiverMobileNo.getText().toString().trim();
        String provinceCityCounty = tvRegion.getText().toString().trim();
        if (Utils.stringIsNull(receiverNameString)) {
            alertMessage("请输入收货姓名");
            isPass = false;
            return isPass;
        }

        if (Utils.stringIsNull(mobilePhone)) {
            alertMessage("请输入收货的联系方式");
            isPass = false;
            return isPass;
        }

        if (Utils.stringIsNull(provinceCityCounty)) {
            alertMessage("省市区不能为空");
            isPass = false;
            return isPass;
        }
        if (Utils.stringIsNull(address)) {
            alertMessage("请输入收货详细地址");
            isPass = false;
            return isPass;
        }
        // String.matches requires the whole trimmed text to fit the pattern, not just part of it.
        if (!address.matches(CheckUtil.regName)) {
            alertMessage("地址中不能含有特殊字符");
            isPass = false;
            return isPass;
        }
        if (!receiverNameString.matches(CheckUtil.regName)) {
            alertMessage("姓名不能含有特殊字符");
            isPass = false;
            return isPass;
        }
        return isPass;
    }

    /**
     * Builds the create request from the region fields, the untrimmed text of the inputs and the
     * stored user, whose id and nickname fill UserId and CREATE_USER. Phone and email are always
     * sent empty.
     */
    private void postAddReceiverAddressToServer() {

        this.showProgress("正在提交中.....");
        String openId = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        String createUser =  PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).nickName;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserId",openId);
        params.put("NAME", editReceiverName.getText().toString());
        params.put("COUNTRY", country);
        params.put("PROVINCE", province);
        params.put("CITY", city);
        params.put("COUNTY", county);
        params.put("ADDRESS", editFullAddress.getText().toString());
        params.put("MOBILENO", editReceiverMobileNo.getText().toString());
        params.put("PHONENO","");
        params.put("EMAIL","");
        params.put("ISDEFAULT",isDefaultAddrss);
        params.put("POST_CODE",editReceiverPostCode.getText().toString());
        params.put("CREATE_USER", createUser);

        // Success is read from the isSuccess flag in the JSON body, not from the HTTP status. On
        // success, the CHANGED_ADDRESS event lets other screens refresh before the host activity
        // finishes. The progress shown above is closed in onFinish, which runs after both success
        // and failure.
        clientManager.asyncPostRelativeUrl("ReceiverCreate", params, new JsonHttpResponseHandler() {
            @Override
            public void onFinish() {
                closeProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("isSuccess")) {

                    alertMessage("保存成功");
                    EventBus.getDefault().post(new BaseEvent("com.jalvitia.fafa.extension.mb2caction.CHANGED_ADDRESS"));
                    FragmentAppendReceiverAddRess.this.getActivity().finish();
                } else {
                    alertMessage(response.optString("message"));
                }

            }

            @Override
            public void onFailure(int responseCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                alertMessage("保存失败");

            }

            @Override
            public void onFailure(int responseCode, Header[] headers, String response, Throwable throwable) {
                alertMessage("保存失败");
            }
        });
    }

    private void cancelDefaultAddress(){
        String openId = SettingsManager.getSettingsManager(getActivity()).getUserId();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserId",openId);

        clientManager.asyncPostRelativeUrl("ReceiverCancelDefault", params, new JsonHttpResponseHandler() {
            @Override
            public void onFinish() {
                closeProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("isSuccess")) {

                    alertMessage("修改成功");
                    EventBus.getDefault().post(new BaseEvent("com.jalvitia.fafa.extension.mb2caction.CHANGED_ADDRESS"));
                    FragmentAppendReceiverAddRess.this.getActivity().finish();
                } else {
                    alertMessage(response.optString("message"));
                }

            }

            @Override
            public void onFailure(int responseCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                alertMessage("修改失败");

            }

            @Override
            public void onFailure(int responseCode, Header[] headers, String response, Throwable throwable) {
                alertMessage("修改失败");

            }
        });

    }

    /**
     * Clears the hint while an empty field has focus and restores that field's hint when it loses
     * focus still empty; fields with text are left alone. The cast relies on only the tagged
     * EditText views carrying this listener.
     */
    class OnFocusChanged implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(v.getTag() != null) {
                EditText editText = (EditText) v;
                String tagString = v.getTag().toString();

                if (hasFocus) {
                    if (Utils.stringIsNull(editText.getText().toString())) {
                        editText.setHint("");
                    }
                } else {
                    if (Utils.stringIsNull(editText.getText().toString())) {
                        if (tagString.equals("detailaddress")) {
                            editText.setHint(getActivity().getResources().getString(R.string.mb2c_address_input_fulladdress_lbl));
                        } else if (tagString.equals("receiveremail")) {
                            editText.setHint(getActivity().getResources().getString(R.string.mb2c_address_input_receiveremail_lbl));
                        } else if (tagString.equals("receivermobileno")) {
                            editText.setHint(getActivity().getResources().getString(R.string.mb2c_address_input_receivermobileno_lbl));
                        } else if (tagString.equals("receivername")) {
                            editText.setHint(getActivity().getResources().getString(R.string.mb2c_address_input_receivername_lbl));
                        } else if (tagString.equals("receiverphone")) {
                            editText.setHint(getActivity().getResources().getString(R.string.mb2c_address_input_receiverphoneno_lbl));
                        } else if (tagString.equals("receiverpostcode")) {
                            editText.setHint(getActivity().getResources().getString(R.string.mb2c_address_input_receiverpostcode_lbl));
                        }
                    }
                }
            }
        }
    }



    @Override
    protected void onFillData() {
        super.onFillData();
        getCountryDataList();
    }

    private void getCountryDataList() {
    }

    private void getCountryFromServer() {

        Map<String, Object> params = new HashMap<>();
        params.put("parenT_ID","-1");
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("RegionFilter",params,new JsonHttpResponseHandler() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("isSuccess") && response.optInt("total") > 0) {
                    //解析json数据，
                    Gson gson = new Gson();
                    List<RegionFilter> reList = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<RegionFilter>>() {
                    }.getType());
                    if(reList!=null&&reList.size()>0) {
                        for (RegionFilter regionFilter : reList) {
                            if (regionFilter.getName().equals(country)) {
                                regionId = String.valueOf(regionFilter.getId());
                                break;
                            }
                        }

                        regionList = reList;
                        saveCountryData(reList);
                    }

                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {

            }

            @Override
            public void onFailure(int responseCode, Header[] headers, String response, Throwable throwable) {

            }
        });


    }

    private void saveCountryData(final List<RegionFilter> reList) {
    }

    /**
     * Needs receiverFilter, which is set only in edit mode; onClick calls this only when
     * isModifiled is true. Besides the form values, it resends the original record's ID, account
     * code and shop code.
     */
    private void postModifyReciverAddressToServer() {

        this.showProgress("正在提交中.....");
        String openId = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        String createUser =  PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).nickName;
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("ID", String.valueOf(receiverFilter.getId()));
        params.put("UserId", openId);
        params.put("ACCOUNT_ORIGINAL_CODE", receiverFilter.getAccountOriginalCode());
        params.put("SHOP_CODE", receiverFilter.getShopCode());
        params.put("NAME", editReceiverName.getText().toString());
        params.put("COUNTRY", country);
        params.put("PROVINCE", province);
        params.put("CITY", city);
        params.put("COUNTY", county);
        params.put("ADDRESS", editFullAddress.getText().toString());
        params.put("MOBILENO", editReceiverMobileNo.getText().toString());
        params.put("PHONENO","");
        params.put("EMAIL","");
        params.put("ISDEFAULT",isDefaultAddrss);
        params.put("POST_CODE",editReceiverPostCode.getText().toString());
        params.put("CREATE_USER", createUser);
        // onFinish is empty here, so each success and failure branch closes the progress dialog
        // itself.
        clientManager.asyncPostRelativeUrl("ReceiverUpdate", params, new JsonHttpResponseHandler() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                if (response.optBoolean("isSuccess")) {
                    closeProgress();
                    alertMessage("修改成功");
                    EventBus.getDefault().post(new BaseEvent("com.jalvitia.fafa.extension.mb2caction.CHANGED_ADDRESS"));
                    FragmentAppendReceiverAddRess.this.getActivity().finish();
                } else {
                    closeProgress();
                    alertMessage(response.optString("message"));
                }
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                closeProgress();
                alertMessage("修改失败");
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, String response, Throwable throwable) {
                closeProgress();
                alertMessage("修改失败");
            }


        });
    }

    /**
     * Sends only the ID of the address being edited; the delete button is visible only in edit
     * mode, where receiverFilter is set.
     */
    private void postDeleteReceiverAddresToServer() {

        this.showProgress("正在删除中.....");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ID", String.valueOf(receiverFilter.getId()));

        // As with create, onFinish closes the progress, and isSuccess in the body decides between
        // finishing the activity and showing the server's message.
        clientManager.asyncPostRelativeUrl("ReceiverDelete", params, new JsonHttpResponseHandler() {
            @Override
            public void onFinish() {
                closeProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                if (response.optBoolean("isSuccess")) {
                    alertMessage("删除成功");
                    EventBus.getDefault().post(new BaseEvent("com.jalvitia.fafa.extension.mb2caction.CHANGED_ADDRESS"));
                    FragmentAppendReceiverAddRess.this.getActivity().finish();
                } else {
                    alertMessage(response.optString("message"));
                }

            }

            @Override
            public void onFailure(int responseCode, Header[] headers, Throwable throwable, JSONObject jsonObject) {
                alertMessage("删除失败");
            }

            @Override
            public void onFailure(int responseCode, Header[] headers, String response, Throwable throwable) {
                alertMessage("删除失败");
            }


        });
    }

    /**
     * Fills the form and region state from an existing address. getName() must be non-null because
     * its length puts the cursor after the name. Any isdefault value other than "1", including
     * null, becomes "0".
     */
    private void setReceiverAddresDatas(ReceiverFilter recf) {
        province = recf.getProvince();
        city = recf.getCity();
        county = recf.getCounty();
        country = recf.getCountry();
       tvRegion.setText(province+ city+county);
        editFullAddress.setText(recf.getAddress());
        editReceiverName.setText(recf.getName());
        editReceiverName.setSelection(recf.getName().length());
        editReceiverMobileNo.setText(recf.getMobileno());
        editReceiverPostCode.setText(recf.getPostCode());
        if("1".equals(recf.getIsdefault())){
            isDefaultAddrss = "1";
        }else{
            isDefaultAddrss = "0";
        }

    }

    /**
     * Add mode starts as a non-default address.
     */
    private void setReceiverAddresDatas() {
        isDefaultAddrss = "0";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
