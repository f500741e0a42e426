/*
 * Shows the detail of the product named by the "prcode" extra in an embedded
 * FragmentProductDetailTopV4 and lets the user submit it as a user product. initViews reads the
 * "prcode" and "url" extras, adds the fragment without drag, wires the bottom bar to
 * CollocationProductClickListener and requests the detail, whose reply goes to
 * ProductDetailCallback. A message with what 2 requests the detail again. submitProduct builds the
 * upload from the "tagJson" extra plus the code and image read by initViews.
 */
package com.talnetra.app.activity.collocation;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.fragment.FragmentProductDetailTopV4;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UploadProductVo;

/**
 * 搭配商品
 */
public class CollocationProductActivity extends UBaseFragmentActivity {
    private TopTitleBarView titleBar;
    RelativeLayout headerLayout;
    View titleDivider;
    LinearLayout bottomBar;
    FragmentProductDetailTopV4 detailFragment;
    String productCode;
    String productImageUrl;

    private void loadProductDetail() {
        ApiClient.getProductDetails(productCode,
                new ProductDetailCallback(this));
    }

    /**
     * The "tagJson" extra supplies the other upload fields; productCode and productImage are
     * overwritten from this screen and updateId is set to an empty string before upload.
     */
    final void submitProduct() {
        String proJson = getIntent().getStringExtra("tagJson");
        Gson gson = new GsonBuilder().create();
        UploadProductVo productVo = gson.fromJson(proJson, UploadProductVo.class);
        productVo.productCode = productCode;
        productVo.productImage = productImageUrl;
        productVo.updateId = "";
        ApiClient.uploadUserProduct(productVo,
                new UploadProductCallback(this));
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base class handles the message first; only what 2 adds a detail reload here.
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 2:
                loadProductDetail();
                break;
            default:
                break;
        }
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("单品");
        titleBar.setActionBtn0Visibility(View.GONE);
    }

    public void initViews() {
        productCode = getIntent().getStringExtra("prcode");
        productImageUrl = getIntent().getStringExtra("url");

        headerLayout = (RelativeLayout) findViewById(R.id.product_detail_title_container);
        titleDivider = findViewById(R.id.product_divider);
        bottomBar = (LinearLayout) findViewById(R.id.bar_buy);

        detailFragment = new FragmentProductDetailTopV4();
        Bundle args = new Bundle();
        // Tells the detail fragment not to show its drag behaviour.
        args.putBoolean("isShowDrag", false);
        detailFragment.setArguments(args);

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, detailFragment)
                .commit();

        bottomBar.setOnClickListener(new CollocationProductClickListener(this));

        loadProductDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.collocation_product);

        initTitleBar();
        initViews();
    }
}
