/*
 * Shows a two-level category browser: a list of parent tags and a grid of the child tags for the
 * selected parent. onCreate checks the arguments and the native descriptor, and finishes the host
 * activity if any of them is missing. initialView then binds the views, reads the display options,
 * wires the listeners and requests the parent tags. That response fills the list and at once
 * requests the children of the first entry; tapping a list row repeats that request for the tapped
 * tag. titleName and Items are written by the network callbacks and read by the grid click
 * handler, so a grid tap uses whatever the latest responses left there.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.ActClassIfy;
import com.talnetra.www.extension.mb2c.adapter.CategoryContentAdapter;
import com.talnetra.www.extension.mb2c.adapter.CategoryItemAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.WxCollocationTagFilterList;
import com.talnetra.www.model.myapp.MyAppBundle;
import com.talnetra.www.view.FaFaGridView;
import com.talnetra.www.xmpp.packet.mapp.Function;
import com.talnetra.www.xmpp.packet.mapp.Native;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentCategory extends BaseFragment {

    private MyAppBundle myAppBundle;
    private Function mFunction;

    private TextView tvTitle;
    private Button btnBack;
    private EditText editText;
    /**
     * 控件
     */
    private ListView lv_categoryTitle;
    private FaFaGridView gv_categoryInfo;
    private CategoryItemAdapter categoryItemAdapter;
    private CategoryContentAdapter categoryContentAdapter;
    private Button btnTop;
    private Native categoryNative;

    /**
     * Starts empty so a grid tap made before any parent name is recorded still passes a non-null
     * title; it is overwritten with the first parent's name on load and with the tapped parent's
     * name on each list click.
     */
    private String titleName="";
    /**
     * Child tags from the last successful content load; the grid adapter is filled from this same
     * list, so the grid position passed to ActClassIfy indexes into it.
     */
    private List<WxCollocationTagFilterList> Items;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is required; when it is absent the error is shown, the host activity is
        // finished and onCreate returns, so none of the later checks run.
        myAppBundle = getArguments().getParcelable("key_function_myappbundle");
        if (myAppBundle == null) {
            alertMessage(getString(R.string.txt_init_data_error));
            getActivity().finish();
            return;
        }
        getArguments().getString("key_function_id");
        if (mFunction == null) {
            alertMessage(getString(R.string.txt_init_data_error));
            getActivity().finish();
            return;
        }
        // categoryNative supplies level1_url and level2_url, and the two load methods check these
        // before sending a request; every guard here reports, finishes and returns rather than
        // continuing with a null.
        categoryNative = mFunction.getNative();
        if (categoryNative == null) {
            alertMessage(getString(R.string.txt_init_data_error));
            getActivity().finish();
            return;
        }

    }

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_category;
    }

    @Override
    protected void initialView() {
        // Order matters: initControl creates the views and adapters that initData and
        // registerListener use, and the load runs last so the adapters exist when the response
        // arrives.
        super.initialView();
        initControl();
        initData();
        registerListener();
        LoadCategoryTitleData();
    }

    private void initControl(){
        lv_categoryTitle = (ListView)findViewById(R.id.lv_category);
        gv_categoryInfo = (FaFaGridView)findViewById(R.id.gv_category_info);
        tvTitle = (TextView) findViewById(R.id.lblTitle);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnTop = (Button) findViewById(R.id.btnTop);
        editText  = (EditText) findViewById(R.id.etSearch);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled: blank input returns false so the keyboard's
                // default handling proceeds, while non-empty input hides the keyboard and puts the
                // text under "title" with "isType" true; every other action returns true and is
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Editable editable = editText.getText();
                    if (editable == null || Utils.stringIsNull(editable.toString())) {
                        return false;
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    mFunction.getNative().getElementValue("functionid");
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", editable.toString());
                    bundle.putBoolean("isType",true);
                    intent.putExtras(bundle);
                }
                return true;
            }
        });
        btnTop.setVisibility(View.GONE);
        // Both adapters start empty and are attached now; the network callbacks fill them later
        // and call notifyDataSetChanged.
        categoryItemAdapter = new CategoryItemAdapter(getActivity());
        categoryContentAdapter = new CategoryContentAdapter(getActivity());
        lv_categoryTitle.setAdapter(categoryItemAdapter);
        categoryItemAdapter.notifyDataSetChanged();
        gv_categoryInfo.setAdapter(categoryContentAdapter);
        categoryContentAdapter.notifyDataSetChanged();
    }

    private void initData(){

        String titleString =  getArguments().getString("key_title");
        if (Utils.stringIsNull(titleString))
            tvTitle.setText(R.string.mb2c_category_lbl);
        else
            tvTitle.setText( titleString );

        // The back button is shown when the key is absent, because the default here is true.
        boolean isShowBack = getArguments().getBoolean("key_function_show_back", true);
        if (isShowBack)
            btnBack.setVisibility(View.VISIBLE);
        else
            btnBack.setVisibility(View.GONE);
        gv_categoryInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole child list, the tapped index and the current parent name are sent
                // together; the cast relies on Gson building an ArrayList for a List target type.
                WxCollocationTagFilterList info = categoryContentAdapter.getItem(position);
                if(info !=null){
                    Intent intent = new Intent(getActivity(), ActClassIfy.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("data",(ArrayList<? extends android.os.Parcelable>) Items);
                    bundle.putInt("position",position);
                    bundle.putString("title",titleName);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }

            }
        });
    }

    private void registerListener(){
        lv_categoryTitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                WxCollocationTagFilterList wxTagFilterList = categoryItemAdapter.getItem(arg2);
                // The parent name is recorded before the request; loadCategoryContent replaces
                // Items and the grid only when its response arrives.
                titleName = wxTagFilterList.getTagInfo().getName();
                loadCategoryContent(wxTagFilterList.getTagInfo().getId());
                // Moves the highlight to the tapped row and redraws the list so the old highlight
                // is cleared.
                categoryItemAdapter.setSelectedPosition(arg2);
                categoryItemAdapter.notifyDataSetChanged();
            }
        });
        setOnClick(R.id.btnBack);
    }

    /**
     * Requests the parent tags; parentid 0 asks for the roots, whereas loadCategoryContent passes
     * a tag id to get that tag's children.
     */
    private void LoadCategoryTitleData() {
        if (categoryNative == null) {
            alertMessage("数据读取失败");
        } else {
            // The dialog opened here is closed by the error paths below or by the onFinish of the
            // chained content request, which is why this handler's own onFinish is empty.
            showProgress(getString(R.string.app_data_loading));
            if (!Utils.stringIsNull(categoryNative.getlevel1_url())) {
                final Map<String, Object> map = new HashMap<>();
                map.put("parentid", 0);
                Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxCollocationTagChildFilter", map, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // Success needs isSuccess true and total above zero; optInt yields 0 when
                        // total is missing, so {"isSuccess":true,"total":0} takes the error
                        // branch.
                        if(response.optBoolean("isSuccess") && response.optInt("total") > 0){
                            Gson gson = new Gson();
                            List<WxCollocationTagFilterList> collocationFilters = gson.fromJson(
                                    response.optJSONArray("results").toString(), new TypeToken<List<WxCollocationTagFilterList>>() {}.getType());
                            if(collocationFilters != null){
                                categoryItemAdapter.clear();
                                categoryItemAdapter.addWxCollocationTagFilter(collocationFilters);
                                categoryItemAdapter.notifyDataSetChanged();
                                // The first parent's children are loaded straight away so the grid
                                // is filled when the screen opens, matching the first list row.
                                loadCategoryContent(collocationFilters.get(0).getTagInfo().getId());
                                titleName = collocationFilters.get(0).getTagInfo().getName();
                            }
                        } else {
                            alertMessage(R.string.txt_get_data_error);
                            closeProgress();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        alertMessage(R.string.txt_get_data_error);
                        closeProgress();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        alertMessage(R.string.txt_get_data_error);
                        closeProgress();
                    }

                    @Override
                    public void onFinish() {}
                });
            }
        }
    }

    /**
     * Runs only when level2_url is set; on success it replaces Items and the grid contents
     * together so later grid taps read the same list that is displayed.
     */
    private void loadCategoryContent(String categoryID){
        if (!Utils.stringIsNull(categoryNative.getlevel2_url())) {
            final Map< String, Object > params = new HashMap<>();
            params.put("parentid",categoryID);
            Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxCollocationTagChildFilter", params, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // Same acceptance rule as the parent request: a missing or zero total counts
                    // as an error.
                    if(response.optBoolean("isSuccess") && response.optInt("total") > 0){
                        Gson gson = new Gson();
                        Items = gson.fromJson(
                                response.optJSONArray("results").toString(), new TypeToken<List<WxCollocationTagFilterList>>() {}.getType());
                        if(Items != null){
                            categoryContentAdapter.clear();
                            categoryContentAdapter.addCategoryContentList(Items);
                            categoryContentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        alertMessage(R.string.txt_get_data_error);
                        closeProgress();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    alertMessage(R.string.txt_get_data_error);
                    closeProgress();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    alertMessage(R.string.txt_get_data_error);
                    closeProgress();
                }

                @Override
                public void onFinish() {
                    closeProgress();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered through setOnClick in registerListener.
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
        }
    }
}
