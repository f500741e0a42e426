/*
 * Edits one attribute of an SNS group, picked by the integer extra keyed by SnsGroupInfo's class
 * name: 10 for the name, 11 for the class, 12 for the description and 13 for the join method.
 * initData reads the Group from the "infovalue" extra and hides every input except the one for
 * that attribute. Once the main service is bound, onServiceConnected fills the class spinner from
 * the local database, or from the server when the table is empty. btnSaveClick posts the changed
 * field to /interface/group/modifygroup, and modifyGroupInfo stores the returned group and hands
 * it back as the "result" extra.
 */
package com.talnetra.www.activity.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.www.adapter.GroupClassAdapter;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.GroupClassDao;
import com.talnetra.www.database.dao.WeGroupDao;
import com.talnetra.www.listener.GetDataCallback;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.xmpp.packet.GroupClass;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SnsGroupModifyInfo extends BasePopupActivity {
    private TextView tvTitleName;
    private LinearLayout llModiEt;
    private EditText etGroupName, etGroupDesc;
    private RelativeLayout rlGroupClass, rlGroupJoinMethod;
    private Spinner spinner;
    private RadioGroup radioGroup;
    private RadioButton radioBtn1, radioBtn2;
    /**
     * Join method sent for flag 13. The radio listener keeps it at "0" while radioBtn1 is checked
     * and at "1" otherwise, the same codes initData compares against.
     */
    private String joinMethod = "0";
    private InputMethodManager imm;
    private GroupClassAdapter adapter;
    private Group group;
    /**
     * Read once in initData and read again by onServiceConnected, btnSaveClick and the success
     * callback, so all of them must use the same codes. It is 0 when the extra is absent.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_group_modify_info);
        // initView must run before initData, which writes into the views it looks up.
        // bindMainService comes last because onServiceConnected reads the flag that initData sets.
        initView();
        initData();
        bindMainService(this);
    }

    private void initView() {
        tvTitleName = findViewById(R.id.tvTitleName);
        llModiEt = findViewById(R.id.llModiEt);
        etGroupName = findViewById(R.id.etGroupName);
        etGroupDesc = findViewById(R.id.etGroupDesc);
        rlGroupClass = findViewById(R.id.rlGroupClass);
        rlGroupJoinMethod = findViewById(R.id.rlGroupJoinMethod);
        spinner = findViewById(R.id.spinner);
        radioGroup = findViewById(R.id.radioGroup);
        radioBtn1 = findViewById(R.id.radioBtn1);
        radioBtn2 = findViewById(R.id.radioBtn2);
        // Only radioBtn1 is tested, so any other checked button gives "1". The setChecked calls in
        // initData also fire this listener, so joinMethod starts at the group's current value. For
        // example, a stored "1" checks radioBtn2, and the listener then sets "1".
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (radioBtn1.isChecked()) {
                    joinMethod = "0";
                } else {
                    joinMethod = "1";
                }
            }
        });
    }

    private void initData() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The group supplies the text shown in the inputs and the circle and group ids sent on
        // save.
        group = getIntent().getParcelableExtra("infovalue");
        flag = getIntent().getIntExtra(SnsGroupInfo.class.getName(), 0);
        //修改名称
        if (flag == 10) {
            tvTitleName.setText("群组名称");
            etGroupName.setText(group.getGroupName());
            Utils.setTextSelection(etGroupName);
            etGroupDesc.setVisibility(View.GONE);
            rlGroupClass.setVisibility(View.GONE);
            rlGroupJoinMethod.setVisibility(View.GONE);
        }
        //修改群组简介
        if (flag == 12) {
            tvTitleName.setText("群组简介");
            etGroupDesc.setText(group.getGroupDesc());
            Utils.setTextSelection(etGroupDesc);
            etGroupName.setVisibility(View.GONE);
            rlGroupClass.setVisibility(View.GONE);
            rlGroupJoinMethod.setVisibility(View.GONE);
        }
        //修改群组分类
        if (flag == 11) {
            // Class mode hides the whole text-entry container instead of the two fields. The
            // spinner stays empty here and is filled in onServiceConnected, which has the bound
            // service.
            tvTitleName.setText("群组分类");
            llModiEt.setVisibility(View.GONE);
            rlGroupJoinMethod.setVisibility(View.GONE);
        }
        //修改加入方式
        if (flag == 13) {
            tvTitleName.setText("加入方式");
            // Any value other than "0", including null, selects the second button.
            if ("0".equals(group.getJoinMethod())) {
                radioBtn1.setChecked(true);
                radioBtn2.setChecked(false);
            } else {
                radioBtn1.setChecked(false);
                radioBtn2.setChecked(true);
            }
            llModiEt.setVisibility(View.GONE);
            rlGroupClass.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        //修改分类
        if (flag == 11) {
            // Queries the local group-class table with no selection. The cast relies on the DAO
            // returning GroupClass.Item rows.
            List<GroupClass.Item> list = (List<GroupClass.Item>) SQLiteManager.getInstance(this).query(GroupClassDao.class, null, null);
            adapter = new GroupClassAdapter(this, android.R.layout.simple_spinner_item, list);
            adapter.setmDropDownResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // An empty local table triggers a server load. onFinish is routed through handler.post
            // before the adapter is touched, and the adapter's contents are then replaced with the
            // types the manager fetched.
            if (list.size() == 0) {
                final ChatGroupManager cgm = ChatGroupManager.getInstance(this);
                cgm.loadGroupClassServer(getMainService(), new GetDataCallback() {
                    @Override
                    public void onFinish() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.clear();
                                adapter.addAll(cgm.getGroupType());
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * The keyboard is hidden through etGroupName's window token in every mode, including when that
     * field is hidden.
     */
    public void btnSaveClick(View v) {
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(etGroupName.getWindowToken(), 0);
        }
        // The progress dialog is closed in the response callbacks, so every path must end in
        // modifyGroupInfo or close it itself.
        showProgress(getString(R.string.txt_data_upload));
        // Every request carries circle_id and group_id, and each mode adds exactly one more field.
        RequestParams params = new RequestParams();
        params.put("circle_id", group.getCircleId());
        params.put("group_id", group.getGroupId());
        switch (flag) {
            case 10:
                // The value is trimmed, so a name of spaces is sent as an empty string.
                String name = etGroupName.getText().toString().trim();
                params.put("group_name", name);
                modifyGroupInfo(params);
                break;
            case 12:
                String desc = etGroupDesc.getText().toString().trim();
                params.put("group_desc", desc);
                modifyGroupInfo(params);
                break;
            case 11:
                // With an empty spinner the selected item is null, so nothing is sent.
                GroupClass.Item item = (GroupClass.Item) spinner.getSelectedItem();
                if (item == null) {
                    closeProgress();
                    break;
                }
                // The server expects the item's type id, not its position in the spinner.
                String classId = item.getTypeId();
                params.put("group_class_id", classId);
                modifyGroupInfo(params);
                break;
            case 13:
                params.put("join_method", joinMethod);
                modifyGroupInfo(params);
                break;
        }
    }

    private void modifyGroupInfo(RequestParams params) {
        SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/group/modifygroup", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A returncode of 0 means the edit was accepted, and the response then carries the
                // updated group object.
                if (response.optInt("returncode") == 0) {
                    Group newGroup = SnsUtil.getGroup(response.optJSONObject("group"));
                    SnsManager sm = SnsManager.getInstance(getApplication());
                    // The group SnsManager returns for newGroup is fetched before setGroup stores
                    // newGroup. Only the field matching flag is then copied onto that earlier
                    // object.
                    Group oldGroup = sm.getGroup(newGroup);
                    sm.setGroup(newGroup);
                    switch (flag) {
                        case 10:
                            oldGroup.setGroupName(newGroup.getGroupName());
                            //通知群组名称已修改
                            sendBroadcast(new Intent("com.talnetra.www.action.MODIFY_GROUP_NAME"));
                            break;
                        case 12:
                            oldGroup.setGroupDesc(newGroup.getGroupDesc());
                            break;
                        case 11:
                            oldGroup.setGroupClass(newGroup.getGroupClass());
                            break;
                        case 13:
                            oldGroup.setJoinMethod(newGroup.getJoinMethod());
                            break;
                    }
                    // The new group is persisted and returned to the caller with RESULT_OK before
                    // the screen finishes.
                    SQLiteManager.getInstance(getApplication()).save(WeGroupDao.class, newGroup);
                    Intent intent = new Intent();
                    intent.putExtra("result", newGroup);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A blank error falls back to the generic failure text. The activity stays
                    // open so the user can retry.
                    String error = response.optString("error");
                    if (Utils.stringIsNull(error)) {
                        alertMessage("修改失败");
                    } else {
                        alertMessage(error);
                    }
                }
                // This runs on both branches, so the dialog is dismissed whether the screen
                // finishes or shows an alert.
                closeProgress();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Covers failures whose body is plain text. The next overload covers failures
                // whose body parsed as JSON, and both show the generic failure text and close the
                // dialog.
                super.onFailure(statusCode, headers, responseString, throwable);
                alertMessage("修改失败");
                closeProgress();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                alertMessage("修改失败");
                closeProgress();
            }
        });
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no group.
     */
    public void btnBackClick(View v) {
        finish();
    }

}
