/*
 * Lets the user type text, pick a font and a colour, and shows a server-rendered PNG of that text
 * on a gesture-driven target image laid over a background decoded from a cached file. onCreate
 * binds the views and creates both adapters, then requests the font list and the colour list; each
 * response fills its horizontal list and preselects the first entry. Typed text is turned into
 * URL-safe Base64 in inputStr, and requestFontImage combines inputStr, fontId and fontColor into
 * an image URL, doing nothing until all three are set. Confirming returns the image URL, the
 * target view's position, scale and rotation, and the text parameters as the activity result, but
 * only after a render has loaded.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.activitys;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.gson.Gson;
import com.talnetra.app.AppConfig;
import com.talnetra.www.LogHelper;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.gesture.MultiTouchListener;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.font.TextFontInfoFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.font.TextFontInfoList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.BaseColorFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.product.search.ProductColorRep;
import com.talnetra.www.extension.mb2c.imagespritefun.https.HttpsRequestUtil;
import com.talnetra.app.view.extend.list.HorizontalListView;
import com.talnetra.www.extension.mb2c.imagespritefun.widget.SpriteImagePanel;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：文字选择
 */
public class FontSelectorActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FontSelectorActivity";

    private SpriteImagePanel mImagePanel;
    private ImageView mBack,mBg;
    private ImageView mTargetView;

    private TextView mFont,mColor;
    private HorizontalListView mFontList,mColorList;

    private int fontTotal;
    /**
     * Id of the chosen font, taken from the item view's tag; 0 means none chosen yet, which makes
     * requestFontImage return early.
     */
    private int fontId;
    /**
     * Colour value string as the server sends it, with no leading '#' (ColorAdapter adds one
     * before parsing); null until the colour list arrives.
     */
    private String fontColor;

    private EditText mEdit;
    private TextView mConfirm;

    private Bitmap mImagePanelBg;

    /**
     * These three go into every render request as "ps", "sw" and "mw"; nothing in this class
     * changes them.
     */
    private int fontSize = 30;
    private int sw = 0;
    private int mw = 0;

    /** comment tool **/
    private LinearLayout llCommentTool;
    private EditText etContent;
    public Button btnOk;

    private FontListAdapter fontListAdapter;
    private ColorAdapter colorAdapter;

    /**
     * The request JSON is appended straight after this prefix, followed by a size suffix and
     * ".png" (see requestFontImage).
     */
    private static final String ROOT_URL = AppConfig.server + "/sources/$text_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_font_select);

        initView();

        initFontData();

        httpGetColors();
    }

    /**
     * Runs alongside the font request, with no progress dialog; only a successful response reaches
     * onGetColor.
     */
    private void httpGetColors() {
        HttpsRequestUtil.doHttpsVolleyPost(this,
                "WXSC_Product",
                "BaseColorFilter",
                "GET",
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onGetColor(response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
    }

    /**
     * A total of 0 leaves the colour list without an adapter and fontColor null, so no render can
     * be requested.
     */
    private void onGetColor(String json) {
        Gson gson = new Gson();
        BaseColorFilter filter = gson.fromJson(json, BaseColorFilter.class);
        if (filter.getTotal() == 0) {
            return;
        }

        colorAdapter.setList(filter.getProductColorList());
        mColorList.setAdapter(colorAdapter);
        // The item view's tag holds the raw colour string set in ColorAdapter.getView. Picking a
        // colour re-renders at once if text and font are already set.
        mColorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fontColor = String.valueOf(view.getTag());
                requestFontImage();
            }
        });
        // The first colour is preselected so that typing text alone is enough to trigger a render.
        fontColor = ((ProductColorRep) colorAdapter.getItem(0)).getColorValue();
    }

    /**
     * The progress dialog is closed in both the success and the error callback, so a failed
     * request does not leave it on screen.
     */
    private void initFontData() {
        showProgress(getResources().getString(R.string.app_data_loading));
        HttpsRequestUtil.doHttpsVolleyPost(this,
                "WXSC_Collocation",
                "TextFontInfoFilter",
                "GET",
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        closeProgress();
                        onGetFontData(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        closeProgress();
                    }
                }
        );
    }

    private TextFontInfoFilter infoFilter;
    /**
     * The response is parsed into infoFilter; a total of 0 stops here, leaving fontId at 0 so
     * requestFontImage stays a no-op.
     */
    private void onGetFontData(String response) {
        Gson gson = new Gson();
        infoFilter = gson.fromJson(response, TextFontInfoFilter.class);
        fontTotal = infoFilter.getTotal();
        if (fontTotal == 0) {
            return;
        }

        fontListAdapter.setLists(infoFilter.getLists());
        mFontList.setAdapter(fontListAdapter);
        mFontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tag is the Integer font id set in FontListAdapter.getView.
                fontId = (Integer) view.getTag();
                requestFontImage();
            }

        });
        // The first font is preselected, mirroring the colour default.
        fontId = ((TextFontInfoList) fontListAdapter.getItem(0)).getFontId();
    }

    /**
     * Both adapters are created here; onCreate must run this before the two network calls because
     * their callbacks use the adapters.
     */
    private void initView() {
        mImagePanel = (SpriteImagePanel) findViewById(R.id.image_panel);
        mFont = (TextView) findViewById(R.id.font_font);
        mColor = (TextView) findViewById(R.id.font_color);
        mFontList = (HorizontalListView) findViewById(R.id.font_list);
        mColorList = (HorizontalListView)findViewById(R.id.color_list);
        mBack = (ImageView)findViewById(R.id.left);
        mBg = (ImageView)findViewById(R.id.font_bg);
        mTargetView = (ImageView)findViewById(R.id.target_img);
        mEdit= (EditText) findViewById(R.id.edit);
        mConfirm= (TextView) findViewById(R.id.font_confirm);

        llCommentTool = (LinearLayout) findViewById(R.id.llCommentTool);
        etContent = (EditText) findViewById(R.id.etContent);
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.setOnKeyListener(backlistener);
        btnOk = (Button) findViewById(R.id.btnSend);
        mImagePanel.setTargetView(mTargetView);
        btnOk.setOnClickListener(this);
        mTargetView.setOnClickListener(this);
        // Gestures on the target image go to MultiTouchListener; backToMain later reads the view's
        // position, scale and rotation from the view itself.
        mTargetView.setOnTouchListener(new MultiTouchListener());
        mFont.setOnClickListener(this);
        mColor.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        fontListAdapter = new FontListAdapter(this);
        colorAdapter = new ColorAdapter(this);
    }

    /**
     * Runs on every resume and reloads the background from the "cache_path" extra. Missing or
     * empty files are skipped. A file that exists but cannot be decoded is deleted, so later
     * resumes skip it.
     */
    @Override
    @TargetApi(11)
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            String filePath = intent.getStringExtra("cache_path");
            if (!Utils.stringIsNull(filePath)) {
                File imageFile = new File(filePath);
                if (imageFile.exists() && imageFile.length() != 0) {
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                    if(bitmap != null){
                        mBg.setImageBitmap(bitmap);
                    } else {
                        imageFile.delete();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.left:
                finish();
                break;
            case R.id.btnSend:
                // Encodes the trimmed text as Base64 and makes it URL-safe. DEFAULT inserts line
                // breaks, so "\n" is stripped; '+' becomes '-', '/' becomes '_' and '=' padding is
                // dropped. For example, "Hi" encodes to "SGk=" and ends up as "SGk".
                String tmp = etContent.getText().toString().trim();
                inputStr = Base64.encodeToString(tmp.getBytes(),Base64.DEFAULT);
                inputStr = inputStr.replace("\n", "");
                inputStr = inputStr.replaceAll("\\+", "-");
                inputStr = inputStr.replaceAll("=", "");
                inputStr = inputStr.replaceAll("/", "_");
                // Renders the new text, then closes the keyboard and hides the input bar.
                requestFontImage();
                hideKeyBoard();
                break;
            case R.id.font_confirm:
                backToMain();
                break;
            // Tapping the rendered text opens the input bar for editing.
            case R.id.target_img:
                input();
                break;
            case R.id.font_font:
                // The two toggles are exclusive: showing one list hides the other (see
                // showFontList and showColorList).
                if(mFontList.getVisibility() == View.VISIBLE){
                    hideFontList();
                } else {
                    showFontList();
                }
                break;
            case R.id.font_color:
                if(mColorList.getVisibility() == View.VISIBLE){
                    hideColorList();
                } else {
                    showColorList();
                }
                break;
        }

    }


    /**
     * URL of the most recent render request; it is set before the image finishes loading and is
     * what backToMain returns.
     */
    private String imgUrl;
    private int centerX, centerY;
    private float scaleX, scaleY;
    private float rotation;
    @TargetApi(11)
    private void backToMain() {
        if(!isLoadedBitmap) {
            alertMessage("请输入文字！");
        } else {
            int x = (int) mTargetView.getX();
            int y = (int) mTargetView.getY();
            int centerX = x + mTargetView.getWidth()/2;
            int centerY = y + mTargetView.getHeight()/2;
            float transX = mTargetView.getTranslationX();
            float transY = mTargetView.getTranslationY();
            float scaleX = mTargetView.getScaleX();
            float scaleY = mTargetView.getScaleY();
            float rotation = mTargetView.getRotation();
            LogHelper.d(TAG, "targetView transX: " + transX + " transY: " + transY);
            LogHelper.d(TAG, "targetView X: " + mTargetView.getX() + " y: " + mTargetView.getY());
            LogHelper.d(TAG, "targetView scalex: " + scaleX + " Scaley: " + scaleY);
            LogHelper.d(TAG, "targetView rotation: " + rotation);
            LogHelper.d(TAG, "targetView width : " + mTargetView.getWidth() + " height : " + mTargetView.getHeight());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.putExtra("font_img_url", imgUrl);
            intent.putExtra("font_img_centerX", centerX);
            intent.putExtra("font_img_centerY", centerY);
            intent.putExtra("font_img_scaleX", scaleX);
            intent.putExtra("font_img_scaleY", scaleY);
            intent.putExtra("font_img_rotation", rotation);
            intent.putExtra("font_img_X", x);
            intent.putExtra("font_img_Y", y);
            // 文字编辑后参数回传
            intent.putExtra("TEXT_FONT_ID", fontId);
            intent.putExtra("TEXT_FONT_CONTEXT", inputStr);
            intent.putExtra("TEXT_FONT_COLOR", fontColor);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * URL-safe Base64 of the typed text; null until the first send.
     */
    private String inputStr;
    private String b;
    private String sc;
    /**
     * Only ever set to true, once an image has loaded, and never cleared, so confirm stays allowed
     * after the first successful render.
     */
    private boolean isLoadedBitmap;

    /**
     * Needs text, a non-zero font id and a colour. The URL is ROOT_URL + JSON + "--300x300.png",
     * for example ROOT_URL + {"txt":"SGk","fid":5,"fc":"FF0000","ps":30,"sw":0,"mw":0} +
     * "--300x300.png".
     */
    public void requestFontImage(){
        if (Utils.stringIsNull(inputStr)
                || fontId == 0
                || Utils.stringIsNull(fontColor)) {
            return;
        }

        showProgress(getResources().getString(R.string.txt_data_upload));
        StringBuilder builder = new StringBuilder();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("txt", inputStr);
            jsonObject.put("fid", fontId);
            jsonObject.put("fc", fontColor);
            jsonObject.put("ps", fontSize);
            jsonObject.put("sw", sw);
            jsonObject.put("mw", mw);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        builder.append(ROOT_URL);
        builder.append(jsonObject.toString());
        builder.append("--300x300");
        builder.append(".png");
        imgUrl = builder.toString();
        // Removes the backslashes that JSONObject.toString inserts when escaping, for example in
        // "\/", so they do not end up in the URL.
        imgUrl = imgUrl.replaceAll("\\\\", "");
        LogHelper.d(TAG, "requestFontImage url : " + imgUrl);
        // The progress dialog closes on success, failure or cancel; only success replaces the
        // target image and enables confirm.
        UILHelper.loadImageUrl(imgUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                closeProgress();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                closeProgress();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                closeProgress();
                mTargetView.setImageBitmap(loadedImage);
                isLoadedBitmap = true;
            }
        });
    }


    /**
     * Hides the font list first, so only one picker is visible at a time.
     */
    private void showColorList() {
        mFontList.setVisibility(View.INVISIBLE);
        mColorList.setVisibility(View.VISIBLE);
    }

    private void hideColorList() {
        mColorList.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the input bar, focuses its field and re-attaches the back-key listener before raising
     * the keyboard.
     */
    private void input() {
        llCommentTool.setVisibility(View.VISIBLE);
        etContent.requestFocus();
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.setOnKeyListener(backlistener);
        showKeyboard();
    }

    /**
     * 展示键盘
     */
    public void showKeyboard() {
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it hides the keyboard if it is already
        // showing.
        m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        // peekDecorView returns null if the window has no decor yet; then only the input bar is
        // hidden.
        View view = getWindow().peekDecorView();
        if (null != view && null != view.getWindowToken()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (llCommentTool.getVisibility() == View.VISIBLE) {
            llCommentTool.setVisibility(View.GONE);
        }
    }

    /**
     * Consumes the back key-down while the input field has focus, so back closes the input bar
     * instead of leaving the activity; other keys and key-up events pass through.
     */
    private View.OnKeyListener backlistener=new View.OnKeyListener(){

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_BACK)
            {
                hideKeyBoard();
                return true;
            }
            return false;
        }
    };

    private void inputTitleDialog() {
        final EditText inputServer = new EditText(this);
        inputServer.setFocusable(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("输入文字").setIcon(
                android.R.drawable.ic_dialog_info).setView(
                inputServer).setNegativeButton("Cancal", null);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String tmp = inputServer.getText().toString().trim();
                        inputStr = Base64.encodeToString(tmp.getBytes(),Base64.DEFAULT);
                        inputStr= inputStr.replace("\n", "");
                        requestFontImage();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputServer, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        builder.show();
    }

    private void hideFontList() {
        mFontList.setVisibility(View.INVISIBLE);
    }

    private void showFontList() {
        mColorList.setVisibility(View.INVISIBLE);
        mFontList.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mImagePanelBg != null && !mImagePanelBg.isRecycled()){
            mImagePanelBg.recycle();
            mImagePanelBg = null;
        }
        mBg.setImageBitmap(null);
        mBg = null;
    }

    /**
     * Each item's tag is the raw colour string, which the list's click listener copies into
     * fontColor.
     */
    class ColorAdapter extends BaseAdapter {

        Context mContext;
        List<ProductColorRep> productColorList;

        ColorAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Must be called before the adapter is attached, because getCount reads this list.
         */
        public void setList(List<ProductColorRep> list) {
            this.productColorList = list;
        }

        @Override
        public int getCount() {
            return productColorList.size();
        }

        @Override
        public Object getItem(int position) {
            return productColorList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.font_list_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.font_list_item_img);
            ProductColorRep productColorRep = productColorList.get(position);
            String color = productColorRep.getColorValue();
            // Only values longer than five characters are parsed; "FF0000" becomes "#FF0000".
            // Shorter values get no swatch but are still tagged and selectable.
            if (color.length() > 5) {
                int bgColor = Color.parseColor("#" + color);
                imageView.setBackgroundColor(bgColor);
            }
            view.setTag(color);
            return view;
        }
    }

    /**
     * Each item shows a font thumbnail and carries the font id as an Integer tag, which the list's
     * click listener reads into fontId.
     */
    private class FontListAdapter extends BaseAdapter {

        private List<TextFontInfoList> lists;
        LayoutInflater mLayoutInflater;
        private Context context;

        public FontListAdapter(Context context) {
            this.context = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        public void setLists(List<TextFontInfoList> lists) {
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextFontInfoList item = lists.get(position);
            View view = mLayoutInflater.inflate(R.layout.font_list_item, parent, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.font_list_item_img);
            String url = item.getImagePath();
            // The thumbnail URL swaps the image's extension for a size suffix, so ".../font.png"
            // becomes ".../font--150x150.png"; the path must contain a '.'.
            UILHelper.loadImageUrl(url.substring(0, url.lastIndexOf(".")) + "--150x150.png", imageView, 0);
            view.setTag(item.getFontId());
            return view;
        }
    }

}
