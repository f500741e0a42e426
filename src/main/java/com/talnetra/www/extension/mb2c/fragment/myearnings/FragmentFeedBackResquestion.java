/*
 * Lets the user type a remark about one settlement record and posts it, with the settlement and
 * seller IDs taken from the fragment arguments, to the "CommisionSettleQnDtlUpdate" endpoint.
 * initialView reads those arguments and wires the back and submit buttons. onClick checks for a
 * non-empty trimmed remark before calling postRemarkToServer. postRemarkToServer shows progress
 * and disables submit until the handler's onFinish restores both. A true "isSuccess" in the JSON
 * reply closes the host activity; otherwise the server's message or a generic failure text is
 * shown.
 */
package com.talnetra.www.extension.mb2c.fragment.myearnings;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentFeedBackResquestion extends BaseFragment {
    private EditText et_remark;
    private TextView lblTitle;
    private Button btnTop, btn_submit;
    /**
     * settleId and sellerId are filled in initialView; remark is set only when submit is clicked,
     * just before posting.
     */
    private String settleId,sellerId,remark;
    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_feedback_question;
    }

    @Override
    protected void initialView() {
        super.initialView();
        et_remark = (EditText) findViewById(R.id.et_remark);
        lblTitle=(TextView)findViewById(R.id.lblTitle);
        btnTop=(Button)findViewById(R.id.btnTop);
        btn_submit=(Button)findViewById(R.id.btn_submit);
        btnTop.setVisibility(View.GONE);
        lblTitle.setText("反馈问题");

        // getArguments() must return a bundle here, so the fragment has to be created with one; a
        // missing key leaves a null ID in the request map.
        settleId=getArguments().getString("key_flow_id");
        sellerId=getArguments().getString("key_seller_id");
        setOnClick(R.id.btnBack);
        setOnClick(R.id.btn_submit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.btn_submit:
                // Trimming makes a whitespace-only remark count as empty, so it is rejected
                // without a request.
                remark=et_remark.getText().toString().trim();
                if(TextUtils.isEmpty(remark)){
                    alertMessage("反馈内容不能为空");
                }else{
                    postRemarkToServer();
                }
                break;
        }
    }
    private void postRemarkToServer(){
        showProgress("提交中......");
        // Disabling submit blocks a second post while one is in flight; onFinish enables it again.
        btn_submit.setEnabled(false);
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("SETTLE_DTL_ID",settleId);
        params.put("SELLER_ID",sellerId);
        params.put("REMARK",remark);
        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("CommisionSettleQnDtlUpdate",params,new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // optBoolean yields false when the key is absent, so a reply without the flag is
                // treated as a failure.
                if(response.optBoolean("isSuccess")){
                    alertMessage("提交成功");
                    getActivity().finish();
                }else{
                    // optString returns an empty string when "message" is absent, which falls
                    // through to the generic failure text.
                    String msg=response.optString("message");
                    if(TextUtils.isEmpty(msg)){
                        alertMessage("提交失败");
                    }else{
                        alertMessage(msg);
                    }
                }
            }
            // This overload handles error replies with a JSON body; the next one handles replies
            // whose body is not JSON.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                alertMessage("提交失败");
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                alertMessage("提交失败");
            }
            @Override
            public void onFinish() {
                closeProgress();
                btn_submit.setEnabled(true);
            }
        });
    }
}
