/*
 * Collects the fields of a new outfit post and sends them to the server. onCreate loads the
 * layout, builds the title bar and views, then registers on EventBus. uploadImage hands the picked
 * image to an UploadImageFragment; when a TextHolder event arrives on the main thread, its text
 * becomes imageUrl and pushCollocation packs the tags, brand list, body data and public switch
 * into RequestParams for ApiClient.pushCollocation. tagList mirrors the tags shown in tagLayout,
 * and tag deletions reach dispatchMessage through the activity's handler. finishAllEditors closes
 * the earlier editing screens together with this one.
 */
package com.talnetra.app.activity.collocation;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.RequestParams;
import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.UApplication;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.DialogSexSelect;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.payload.TextHolder;
import com.talnetra.app.fragment.UploadImageFragment;
import com.talnetra.app.media.gallery.imageloader.GalleryActivity;
import com.talnetra.app.util.ImageUtils;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.linear.AutoNewLineLinearLayout;
import com.talnetra.app.view.widget.MyReboundListView;
import com.talnetra.app.view.widget.SwitchButton;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.SubVo;
import com.talnetra.app.vo.UpLoadUservo;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 发布搭配TAG类
 * 
 */
public class NewCollocationUploadTagActivity extends UBaseActivity
{
    static final String TAG = NewCollocationUploadTagActivity.class.getSimpleName();

    private EditText contentEdit;//内容编辑器
    private TopTitleBarView titleBar; // 标题栏

    /*-------------------------标签操作相关属性----------------------------*/

    /*----------------标签显示项属性------------------------------------*/
    private MyReboundListView tagListView;//标签项显示列表
    /*-------------------已经建立的标签显示区域 ---------------*/
    AutoNewLineLinearLayout tagLayout;

    /**
     * Replaced by a new adapter on every showSubItems call.
     */
    SubItemAdapter subItemAdapter;
    /**
     * Created in initViews; pushCollocation and the null-event path dismiss it only when it is not
     * null.
     */
    LoadingDialog uploadDialog;

    /*------------------------------------------------标签操作相关属性结束----------------------------*/

    /*--------------------------品牌显示栏目控件相关属性 ----------------------*/
    EditText brandEdit;

    /*---------------------------性别等相关属性--------------------------------*/
    private RelativeLayout sexLayout;
    private RelativeLayout heightLayout;
    private RelativeLayout ageLayout;
    private RelativeLayout weightLayout;
    TextView sexText;
    TextView heightText;
    TextView ageText;
    TextView weightText;
    TextView publicLabelView;
    SwitchButton publicSwitch;

    private int imageWidth;
    private int imageHeight;
    String imageUrl;
    private ImageView imageView;

    boolean publicFlag = true;
    /**
     * pushCollocation looks the sex text up here; a text that is not a key leaves the user type at
     * 2.
     */
    Map<String, Integer> typeMap = new HashMap<String, Integer>();

    /**
     * Always sent as "is_show"; the separate "isShow" parameter comes from the switch.
     */
    int isShow = 1;

    /**
     * initViews replaces this list with heights from 30cm to 199cm.
     */
    List<String> heightList = new ArrayList<String>(); // 身高信息列表
    /**
     * initViews appends the ages "0" to "100" here, 101 entries in all.
     */
    List<String> ageList = new ArrayList<String>(); // 年龄信息列表

    /**
     * Serialized into the "tabList" parameter; dispatchMessage removes deleted tags from it.
     */
    List<String> tagList = new ArrayList<String>(); // tag信息列表

    /**
     * One touch listener and one click listener each serve several views; initViews attaches them.
     */
    private View.OnTouchListener touchListener = new EditTouchListener(this);
    private View.OnClickListener clickListener = new FieldClickListener(this);//事件监听

    
    /**
     * The fragment is never attached: setImage fetches the token and uploads, and the result
     * comes back as a TextHolder event.
     */
    void uploadImage(Uri imageUri)
    {
        UploadImageFragment uploadImageFragment = new UploadImageFragment();
        // The resolved path is wrapped in a file Uri again before it is handed to the fragment.
        String imgPath = ImageUtils.getRealPath(this, imageUri);
        uploadImageFragment.setImage(Uri
                .fromFile(new File(imgPath)));
    }

    /**
     * 
     * 方法描述：
     * 
     * 获取性别
     */
    final void showSexSelectDialog()
    {
        DialogSexSelect dialogSexSelect = new DialogSexSelect(this);
        dialogSexSelect.show();

        // The callback is given the dialog as well as this activity; it is attached after show.
        dialogSexSelect.setDialogSexSelctOnClick(new SexSelectCallback(this, dialogSexSelect));
    }


    /**
     * Cleared to "" each time showPickerDialog opens a picker.
     */
    String pendingValue = "";
    
    /**
     * Needs initViews to have run, because it reads the text views and the switch, and it reads
     * imageUrl, which onEventMainThread sets just before calling it. Without a stored user it
     * closes the dialog, shows a toast and sends nothing.
     */
    private void pushCollocation()
    {
        //获取相关上传参数
        Gson gson = new GsonBuilder().create();
        String tagJson = getIntent().getStringExtra("tagJson");
        // A missing or empty tagJson extra is sent as "".
        if (UUtil.isEmptyOrNull(tagJson))
        {
            tagJson = "";
        }
         String[] brandList = getIntent().getStringArrayExtra("brandList");
            String brandListJson = "";
        // With no brandList extra, "brandList" is sent as "".
        if (null != brandList)
        {
            brandListJson = gson.toJson(brandList);
        }
        String tabListJson = "";

        if (null != tagList && tagList.size() != 0)
        {
            // The size-1 array is always too short, so toArray allocates a new one of exactly
            // tagList.size(); 3 tags give a 3-element JSON array.
            tabListJson = gson.toJson(tagList.toArray(new String[tagList.size() - 1]));
        }

        // An empty sex field falls back to a fixed default before the typeMap lookup.
        String sexCode = sexText.getText().toString();
        if (UUtil.isEmptyOrNull(sexCode))
        {
            sexCode = "女";
        }

        String contenTextString = contentEdit.getText().toString();
        if(contenTextString == null || contenTextString.equals("")){
            contenTextString="";
        }
        // Missing size extras default to 1.
        imageWidth = getIntent().getIntExtra("imageWidth", 1);
        imageHeight = getIntent().getIntExtra("imageHeight",1);

        int userType = 2;
        if (typeMap.containsKey(sexCode))
        {
            userType = typeMap.get(sexCode);
        }


        UpLoadUservo userInfo = new UpLoadUservo();
        // Age and height are left out of userJson when their text views are empty.
        if (!UUtil.isNullOrEmpty(ageText.getText().toString()))
        {
            userInfo.age = ageText.getText().toString();
        }
        if (!UUtil.isNullOrEmpty(heightText.getText().toString()))
        {
            // The height text has the form "NNNcm", as built in initViews. Stripping "cm"
            // from "175cm" gives 175. Text of any other form would make Integer.valueOf throw.
            userInfo.height = Integer.valueOf(heightText.getText().toString().replace("cm", ""));
        }
        userInfo.info = sexCode;
        userInfo.type = userType;
        if (weightText.getText().toString() == null)
        {
            userInfo.weight = "纤细";
        } else
        {
            userInfo.weight = weightText.getText().toString();
        }
        String userJson = gson.toJson(userInfo);
        RequestParams params = new RequestParams();
        // The stored user supplies the token and the user id for the request.
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if (null == user)
        {
            if(uploadDialog != null){
                uploadDialog.dismiss();
            }
            UUtil.showToast(this, getString(R.string.no_login));
            return;
        } else
        {
            params.put("token", user.unico_token);
            params.put("imgUrl", imageUrl);
            params.put("imgWidth", this.imageWidth);
            params.put("imgHeight", this.imageHeight);
            params.put("contentInfo", contenTextString);
            params.put("tagJson", tagJson);
            params.put("brandList", brandListJson);
            params.put("tabList", tabListJson);
            params.put("stickImgUrl", "");
            params.put("videoUrl", "");
            params.put("is_show", isShow);
            params.put("userType", userType);
            params.put("userJson", userJson);
            params.put("sysUserId", user.getUserId());
            // Reflects the switch at send time: 1 when checked, 0 otherwise.
            params.put("isShow", publicSwitch.isChecked() ? 1 : 0);

            LogUtils.error("imgUrl=" + imageUrl + "imgWidth=" + imageWidth + "imgHeight="
                    + imageHeight + "contentInfo=" + contenTextString + "tagJson=" + tagJson + "brandList="+brandListJson+"tabList=" + tagList);
            Log.d(TAG, "pushUserCollocation userJson = " + userJson + " userType = " + userType);
            Log.d(TAG, "pushUserCollocation brandList = " + brandListJson +" tabList = " +tabListJson +" isPublicSB.isChecked() = "+ publicSwitch.isChecked());
            // The response goes to NewUploadCallback.
            ApiClient.pushCollocation(params, new NewUploadCallback(this));
        }
    }

    /**
     * Clears imageUrl, then walks UApplication's activity list and finishes each one whose
     * getLocalClassName equals the full name of one of four editing classes, and finally finishes
     * this activity. Null entries are skipped.
     */
    final void finishAllEditors()
    {
        imageUrl = null;
        List<Activity> alist = UApplication.getActivities();
        for (int i = 0; i < alist.size(); i++)
        {
            Activity activity = alist.get(i);
            if (activity != null)
            {
                LogUtils.debugSkipNulls(TAG, " class name = ", activity.getLocalClassName());
                String localClassName = activity.getLocalClassName();
                if (localClassName.equals(GalleryActivity.class.getName()))
                {
                    LogUtils.debugSkipNulls(TAG, " finish class name = ", activity.getLocalClassName());
                    activity.finish();
                }
                if (localClassName.equals(CollocationClipActivity.class.getName()))
                {
                    LogUtils.debugSkipNulls(TAG, " finish class name = ", activity.getLocalClassName());
                    activity.finish();
                }
                if (localClassName.equals(CollocationAddTagProductActivity.class.getName()))
                {
                    LogUtils.debugSkipNulls(TAG, " finish class name = ", activity.getLocalClassName());
                    activity.finish();
                }
                if (localClassName.equals(LaunchCameraActivity.class.getName()))
                {
                    LogUtils.debugSkipNulls(TAG, " finish class name = ", activity.getLocalClassName());
                    activity.finish();
                }
            }
        }
        this.finish();
    }

    public void initTitleBar()
    {
        titleBar = (TopTitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("发布搭配");
        // The "发布" action is bound to UploadTagClickListener.
        titleBar.setActionText("发布", new UploadTagClickListener(this));
    }

    // 删除标签时移除对应的tag
    @Override
    protected void dispatchMessage(Message msg)
    {
        // The handler passed to tagLayout delivers a deleted tag here. msg.obj must be non-null
        // and its text at least two characters long, since the log line drops the last two
        // characters.
        Object obj = msg.obj;
        String name = obj.toString();
        Log.e(TAG,"handleMessage obj="+name.substring(0, name.length()-2));
        // Drops the last character and trims; text of "red*" removes "red" from tagList.
        tagList.remove(name.substring(0, name.length()-1).trim());
    }

    public void loadBrandInfo(String brandId)
    {
        // The brand id is trimmed before the request, and the result goes to SubCatalogueCallback.
        ApiClient.getTopicConfigList(brandId.trim(), new SubCatalogueCallback(this));
    }

    public void showSubItems(List<SubVo> subitems)
    {
        subItemAdapter = new SubItemAdapter(this, this);
        subItemAdapter.setData(subitems);
        // Overwrites any earlier adapter on the list.
        tagListView.setAdapter(subItemAdapter);
    }

    public void showPickerDialog(List<String> pickerlist, final int type)
    {
        pendingValue = "";
        final View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_tag_selecter, null);
        final ListView listPicker = (ListView) view.findViewById(R.id.listPicker);
        TagPickerAdapter pickerAdapter = new TagPickerAdapter(this, this);
        pickerAdapter.setData(pickerlist);
        listPicker.setAdapter(pickerAdapter);
        // The item listener is given the adapter so a tap can be matched to its entry.
        listPicker.setOnItemClickListener(new TagPickerItemClickListener(this, pickerAdapter));
        final GeneralDialog dialog = new GeneralDialog(this);
        dialog.setTitleLineColor(this.getResources().getColor(R.color.orange));
        dialog.widthScale(0.85f);
        dialog.setTitleLineHeight(2f);
        dialog.setTitleTextColor(this.getResources().getColor(R.color.orange));
        dialog.setContent(view);
        dialog.setTitleTextSize(19f);
        dialog.setTitleHeight(69f);
        // 1 身高, 2 年龄, 3 体型
        if (type == 1)
        {
            dialog.setTitle("身高");
        } else if (type == 2)
        {
            dialog.setTitle("年龄");
        } else if (type == 3)
        {
            dialog.setTitle("体型");
        } 
     
        // Any type other than 1, 2 or 3 leaves the title unset. The type also goes to the positive
        // listener, which receives the dialog too.
        dialog.setPositiveButton("确定", new PickerPositiveListener(this, type, dialog));
        dialog.setNegativeButton("取消", new PickerNegativeListener(this, dialog));
        dialog.show();
        // Runs after show; it sets the window to the full screen width and lets the height wrap
        // the content.
        dialog.getWindow().setLayout(AppConfig.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void initViews()
    {
        /**
         * -----------------------对应控件的资源加载开始--------------------------------
         */
        
      uploadDialog = new LoadingDialog(this, getString(R.string.pleasewait));
        // The dialog cannot be cancelled by the user; it closes only through the dismiss calls in
        // code.
        uploadDialog.setCancelable(false); 
      
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        contentEdit.setOnTouchListener(touchListener);

        /**
         * -------------------------输入框监听事件相关开始-------------------------------------------
         */
        brandEdit = (EditText) findViewById(R.id.brandEdit);

        // The same watcher class serves both fields; the boolean flag is false for the content
        // field and true for the brand field.
        contentEdit.addTextChangedListener(new TagTextWatcher(this, contentEdit, false));

        brandEdit.addTextChangedListener(new TagTextWatcher(this, brandEdit, true));// 品牌
        brandEdit.setOnTouchListener(touchListener);
        /**
         * ---------------------------------输入框监听事件相关结束-------------------------
         */

        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setOnClickListener(clickListener);

        /**
         * -----------------------列表相关控件加载开始-----------------------------------------
         */
        tagListView = (MyReboundListView) findViewById(R.id.tagListView);
        /**
         * -----------------------列表相关控件加载结束-----------------------------------------
         */

        /**
         * --------------------标签相关初始化操作---------------------------------
         */
        tagLayout = (AutoNewLineLinearLayout) findViewById(R.id.tagLayout);
        tagLayout.setIsActivity(true);
        // Makes the shown tags deletable; the handler set next carries each deletion to
        // dispatchMessage.
        tagLayout.setIsdelete(true);
        tagLayout.setHandler(getHandler());
        /**
         * -----------------------标签相关初始化操作---------------------------------
         */

        /*
         * ------------------------性别相关控件加载开始------------------------------
         */
        sexLayout = (RelativeLayout) findViewById(R.id.sexLayout);
        sexText = (TextView) findViewById(R.id.sex);
        /*
         * -------------------------性别相关控件加载结束-----------------------------
         */

        /*
         * ----------------------身高相关控件加载开始------------------------------------
         */
        heightLayout = (RelativeLayout) findViewById(R.id.heightLayout);
        heightText = (TextView) findViewById(R.id.height);
        /*
         * -----------------------身高相关控件加载结束---------------------------------
         */

        /*
         * -----------------------年龄相关控件加载开始-------------------------------------
         */
        ageLayout = (RelativeLayout) findViewById(R.id.ageLayout);
        ageText = (TextView) findViewById(R.id.age);
        /*
         * -------------------------年龄相关控件加载结束-------------------------------------
         */

        /*
         * -------------------------体重相关控件加载开始-------------------------------------
         */
        weightLayout = (RelativeLayout) findViewById(R.id.weightLayout);
        weightText = (TextView) findViewById(R.id.weight);
        /*
         * -------------------------体重相关控件加载结束-------------------------------------
         */
        
        
        publicSwitch = (SwitchButton) findViewById(R.id.publicSB);
        publicLabelView = (TextView) findViewById(R.id.publicLabel);
        sexLayout.setOnClickListener(clickListener);
        heightLayout.setOnClickListener(clickListener);
        ageLayout.setOnClickListener(clickListener);
        weightLayout.setOnClickListener(clickListener);
        // Publishing starts as public, matching the label text set next.
        publicSwitch.setChecked(true);
        publicLabelView.setText("公开");
        publicSwitch.setOnCheckedChangeListener(new PublicSwitchListener(this));
        /**
         * -----------------------事件绑定开始--------------------------------------------
         */
        tagListView.setOnItemClickListener(new SubItemClickListener(this));
        /**
         * -----------------------事件绑定结束---------------------------------------
         */
       
        /**
         * -----------------------初始化对应的值---------------------------------------
         */
        heightList = new ArrayList<String>();
        for (int i = 0; i < 170; i++) {
            // 30+i is summed as an int before "cm" is appended, giving "30cm" for i = 0 and
            // "199cm" for i = 169.
            String height = 30+i + "cm";
            heightList.add(height);
        }
        for (int i = 0; i < 101; i++) {
            String age = i + "";
            ageList.add(age);
        }
        
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before initTitleBar and initViews look up their views. EventBus
        // registration comes last, so an incoming TextHolder finds the views ready.
        setContentView(R.layout.collocation_upload_tag);
        initTitleBar();
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // This method will be called when a TextHolder is posted
    public void onEventMainThread(TextHolder event)
    {
        // Each non-null event makes a full publish: the URL is built from AppConfig.qiniuHeadUrl
        // and the event text, and then pushCollocation runs.
        if (null != event)
        {
            imageUrl = AppConfig.qiniuHeadUrl + event.text;

            if (imageUrl == null)
            {
                ErrorMessages.reportError(this, -2006, null);
            } else
            {
                pushCollocation();
            }
        } else
        {
            // A null event reports error -2006 and closes the waiting dialog.
            ErrorMessages.reportError(this, -2006, null);
            if(uploadDialog != null){
                uploadDialog.dismiss();
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }
}
