/*
 * Builds a collocation: a stage (imagePanel) of product, local and text sprites that the user
 * arranges, started empty, from a server template or from a saved draft. onCreate makes a session
 * id, stores screen metrics in static fields, binds the views and fetches the template strip.
 * Picks from the strip and results from the chooser, replace, template/draft and font activities
 * all come back through onActivityResult and fill the stage. The static currentView, imagePanel,
 * drawableScale and screen metrics are shared with the widgets, and setCurrentView keeps
 * currentView and the panel's target in step. Saving collects each child's state through
 * getCollocationConfigData into collocationCreate, posts it as a draft with the session id and, on
 * success, clears the stage and renews the id.
 */
package com.talnetra.www.extension.mb2c.imagespritefun;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.gson.Gson;
import com.talnetra.www.FaFa;
import com.talnetra.www.LogHelper;
import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.dialog.DialogCreateConfirm;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.ChooseMaterialActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.CropActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.FontSelectorActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.MineActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.ProductReplaceActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.PublishActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.appcache.base.BaseImageCacheAdapter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.Collocation;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.CollocationCreate;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.CollocationDetailList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.WxCollocationShowTagMappingCreateDto;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.WxCollocationShowTopicMappingCreateDto;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.WxTemplateLayoutMappingCreateDto;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.CollocationInfo;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.DetailList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult.CollocationEditFilterList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult.CollocationEditFilterResult;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult.LayoutMappingList;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.draft.draftresult.ModuleInfo;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.template.CollocationModuleFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.template.CollocationSystemModuleFilter;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.template.TemplateDetailList;
import com.talnetra.www.extension.mb2c.imagespritefun.https.HttpsRequestUtil;
import com.talnetra.app.view.extend.list.HorizontalListView;
import com.talnetra.www.extension.mb2c.imagespritefun.utils.TransformUtil;
import com.talnetra.www.extension.mb2c.imagespritefun.widget.EditPanel;
import com.talnetra.www.extension.mb2c.imagespritefun.widget.SpriteImagePanel;
import com.talnetra.www.extension.mb2c.imagespritefun.widget.SpriteImageView;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainSprite extends BaseActivity {
    private static final String TAG = MainSprite.class.getSimpleName();
    /**
     * Intent extra keys that addFontImage reads from the FontSelectorActivity result to place a
     * text image on the stage.
     */
    public static final String IMAGE_PANEL_BG = "imagePanel_bg";
    public static final String FONT_IMG_URL = "font_img_url";
    public static final String FONT_IMG_X = "font_img_X";
    public static final String FONT_IMG_Y = "font_img_Y";
    public static final String FONT_IMG_CENTER_X = "font_img_centerX";
    public static final String FONT_IMG_CENTER_Y = "font_img_centerY";
    public static final String FONT_IMG_SCALE_X = "font_img_scaleX";
    public static final String FONT_IMG_SCALE_Y = "font_img_scaleY";
    public static final String FONT_IMG_ROTATION = "font_img_rotation";
    public static final String FONT_IMAGE = "font_image";
    public static final String FONT_ID = "TEXT_FONT_ID";
    public static final String FONT_COLOR = "TEXT_FONT_COLOR";
    public static final String FONT_CONTEXT = "TEXT_FONT_CONTEXT";
    /**
     * Request code for FontSelectorActivity; the other request codes are literals: 1 for the
     * material chooser, 2 for replace, 3 for templates and drafts, 5 for crop.
     */
    public static final int REQUEST_CODE_FONT = 7;
    /**
     * Dialog types passed to initQuitDialog; both make the confirm button clear the stage in the
     * same way.
     */
    private static final int DIALOG_QUIT = 0;
    private static final int DIALOG_CREATE_NEW = 1;
    /**
     * Set to a fixed 300 by getScreenSize, independent of the actual screen.
     */
    public static int sourceBitmapWidth;
    LinearLayout bottomEditTool;
    /**
     * Sprite being edited, or null when none; in this file it is only assigned through
     * setCurrentView, which also updates the panel's target.
     */
    public static ImageView currentView;
    public static ImageView replaceView;
    /**
     * Result of getDrawableScale, recomputed each time a template or draft with a back width is
     * loaded; otherwise the previous value is kept.
     */
    public static float drawableScale;
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    /**
     * The stage; its child count decides whether close, back, save, publish and onResume treat the
     * collocation as empty.
     */
    public static SpriteImagePanel imagePanel;
    public static Collocation collocation = new Collocation();
    private FrameLayout root;
    private Animation bottomEditIn;
    private Animation bottomEditOut;
    private HorizontalListView templateListView;
    private CollocationCreate collocationCreate;
    public LinearLayout cutDownContainer;
    private View createNewText;
    private LinearLayout createLayout;
    EditPanel editPanel;
    TemplateAdapter templateAdapter;
    /**
     * Save and publish refuse a stage holding this many sprites or more, so at most 19 can be
     * sent.
     */
    private int MAX_COUNT = 20;
    private String deviceId = null; //设备ID
    /**
     * Built by initUuid and sent with each draft as uniqueSessionId.
     */
    private String uniquesessionid; // 树立sessionId;
    /**
     * Data behind the template strip: slot 0 is a blank placeholder for the "more templates"
     * button, and the server templates follow.
     */
    List<CollocationModuleFilter> tmpLists = new ArrayList<CollocationModuleFilter>();
    List<CollocationModuleFilter> collocationModuleFilters;
    CollocationSystemModuleFilter collocationSystemModuleFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getScreenSize must run before findViews, because findViews sizes the toolbar children
        // from screenWidth; setContentView must run before findViews so the lookups find the
        // views.
        super.onCreate(savedInstanceState);
        FaFa.addCreateModuleActiviys(this);
        initUuid();//生成会话Id
        getScreenSize();
        setContentView(R.layout.activity_home);
        findViews();
        httpGetTempleteInfo();

    }

    /**
     * The session id is the device id, then the current time in milliseconds, then 12 random
     * digits; a null device id is appended as the text "null".
     */
    private void initUuid() {

        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        deviceId = tm.getDeviceId();
        String time = String.valueOf(System.currentTimeMillis());

        StringBuilder sb = new StringBuilder();
        sb.append(deviceId);
        sb.append(time);

        Random random = new Random();
        // 追加12位随机数字
        for (int i = 0; i < 12; i++) {
            // nextInt(9) excludes its bound, so each appended digit is between 0 and 8.
            int digit = random.nextInt(9);
            sb.append(digit);
        }
        uniquesessionid = sb.toString();
    }

    /**
     * Stores the display's pixel width, height and density in static fields that other code reads.
     */
    private void getScreenSize() {
        // 获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        // 获取窗口管理器
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 获取显示屏宽度(像素)
        screenWidth = dm.widthPixels;
        // 获取显示屏高度
        screenHeight = dm.heightPixels;
        density = dm.density;
        Log.i("i", "screenWidth:" + screenWidth);
        Log.i("i", "screenHeight:" + screenHeight);
        sourceBitmapWidth = 300;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The template strip is shown only while the stage is empty, so returning from another
        // screen with sprites placed keeps it hidden.
        if (imagePanel.getChildCount() > 0) {
            hideTemplateListView();
        } else {
            showTemlateListView();
        }
    }

    /**
     * Asks the server for the system template list; the progress dialog is closed on both success
     * and error, and on error the strip is left without data.
     */
    private void httpGetTempleteInfo() {
        showProgress(getResources().getString(R.string.app_data_loading));
        HttpsRequestUtil.doHttpsVolleyPost(this, "WXSC_Collocation", "CollocationSystemModuleFilter", "GET", null, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                closeProgress();
                parseJSONObjectData(jsonObject);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgress();
            }
        });

    }


    /**
     * json对象数据解析
     *
     * @param obj
     */
    private void parseJSONObjectData(String obj) {
        String jsStr = obj.toString();
        Gson gson = new Gson();
        // Gson maps the response onto CollocationSystemModuleFilter; a null result or a null or
        // empty list leaves the strip unchanged.
        collocationSystemModuleFilter = gson.fromJson(jsStr, CollocationSystemModuleFilter.class);
        if (collocationSystemModuleFilter != null) {
            collocationModuleFilters = collocationSystemModuleFilter.getCollocationModuleFilterList();
            if (collocationModuleFilters != null) {
                int size = collocationModuleFilters.size();
                if (collocationModuleFilters != null && size > 0) {

                    // Runs size + 1 times: index 0 inserts the blank placeholder and index k
                    // inserts server item k - 1. For example, three templates t0, t1, t2 give
                    // [blank, t0, t1, t2].
                    for (int index = 0; index <= size; index++) {
                        if (index == 0) {
                            tmpLists.add(0, new CollocationModuleFilter());
                        } else {
                            tmpLists.add(index, collocationModuleFilters.get(index - 1));
                        }
                    }
                    // The first response creates the adapter and the click handling; later
                    // responses only swap the adapter's data and refresh it.
                    if (templateAdapter == null) {
                        templateAdapter = new TemplateAdapter(MainSprite.this, (ArrayList<?>) tmpLists);
                        //模板控件显示
                        showTemlateListView();
                        templateListView.setAdapter(templateAdapter);
                        templateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Position 0 opens MineActivity in more-templates mode, and its
                                // result returns as request 3; other positions read the filter
                                // that getView stored as the row's tag and load that module by id.
                                if (i == 0) {
                                    Intent intent = new Intent(MainSprite.this, MineActivity.class);
                                    intent.putExtra("isMoreTemplate", true);
                                    startActivityForResult(intent, 3);
                                } else {
                                    CollocationModuleFilter collocationModuleFilter = (CollocationModuleFilter) view.getTag();
                                    ModuleInfo moduleInfo = collocationModuleFilter.getModuleInfo();
                                    queryTemplateById(moduleInfo.getId());
                                }
                            }
                        });

                    } else {
                        templateAdapter.setData((ArrayList<?>) tmpLists);
                        templateAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Loads one template by id and redraws the stage from its layout entries and product details.
     */
    private void queryTemplateById(int templateId) {

        showProgress(getResources().getString(R.string.app_data_loading));
        JSONObject params = new JSONObject();
        try {
            params.put("id", templateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpsRequestUtil.doHttpsVolleyPost(this, "WXSC_Collocation", "CollocationModuleEditFilter", "GET", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonObject) {
                closeProgress();
                Gson gson = new Gson();
                CollocationSystemModuleFilter collocationModuleFilter = gson.fromJson(jsonObject, CollocationSystemModuleFilter.class);
                List<CollocationModuleFilter> collocationModuleFilters = collocationModuleFilter.getCollocationModuleFilterList();
                // Only the first filter in the response is used.
                if (collocationModuleFilters.size() > 0) {
                    List<LayoutMappingList> layoutMappingLists = collocationModuleFilters.get(0).getLayoutMappingList();
                    ArrayList<TemplateDetailList> templateDetailLists = collocationModuleFilters.get(0).getTemplateDetailLists();
                    ModuleInfo moduleInfo = collocationModuleFilters.get(0).getModuleInfo();
                    if (moduleInfo != null) {
                        // drawableScale is updated before the sprites are built; without
                        // moduleInfo the previous scale stays.
                        getDrawableScale(moduleInfo.getBackWidth());
                    }
                    // Converts each TemplateDetailList into a DetailList so templates and drafts
                    // share drawImageSpringfromDraftData; productPictureUrl becomes productUrl.
                    List<DetailList> detailList = new ArrayList<DetailList>();
                    for (int index = 0; index < templateDetailLists.size(); index++) {
                        DetailList d = new DetailList();
                        TemplateDetailList t = templateDetailLists.get(index);
                        d.setModuleId(t.getModuleId());
                        d.setId(t.getId());
                        d.setProductId(t.getProductId());
                        d.setProductName(t.getProductName());
                        d.setColorCode(t.getColorCode());
                        d.setProductCode(t.getProductCode());
                        d.setSourceType(t.getSourceType());
                        d.setProductPrice(t.getProductPrice());
                        d.setColorName(t.getColorName());
                        d.setProductUrl(t.getProductPictureUrl());
                        detailList.add(d);
                    }
                    drawImageSpringfromDraftData(layoutMappingLists, detailList);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgress();
            }
        });

    }


    /**
     * 根据背景图的宽度计算绘制比例，取宽、高两个方向比例中的较大者。
     *
     * @param backWidth 背景图宽度,如果为0，那么默认宽度为600
     */
    private void getDrawableScale(int backWidth) {
        // Example: backWidth 600 on a 1080 x 1920 screen gives scaleX 0.556 and scaleY 0.3125, so
        // drawableScale is 0.556; taking the larger ratio amounts to dividing by the shorter
        // screen side.
        float drawableWidth;
        if (backWidth == 0) {
            drawableWidth = 600;
        } else {
            drawableWidth = backWidth;
        }
        float scaleX = drawableWidth / screenWidth;
        float scaleY = drawableWidth / screenHeight;
        float scale = scaleX < scaleY ? scaleY : scaleX;
        drawableScale = scale;
    }

    private void findViews() {
        root = (FrameLayout) findViewById(R.id.main_sprite_root);
        bottomEditTool = (LinearLayout) findViewById(R.id.bottom_tool);
        for (int i = 0; i < bottomEditTool.getChildCount(); i++) {
            // Each toolbar child gets a seventh of the screen width; on a 1080-pixel screen that
            // is 154 pixels, from integer division.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 7, LinearLayout.LayoutParams.WRAP_CONTENT);
            bottomEditTool.getChildAt(i).setLayoutParams(params);
        }
        imagePanel = (SpriteImagePanel) findViewById(R.id.image_panel);
        editPanel = new EditPanel(this, root, imagePanel);
        cutDownContainer = (LinearLayout) findViewById(R.id.cut_down_container);
        // Tapping the panel itself, outside a sprite, leaves edit mode.
        imagePanel.setOnImagePanelClickListener(new SpriteImagePanel.OnImagePanelClickListener() {
            @Override
            public void onImagePanelClick() {
                exitEditMode();
            }
        });
        templateListView = (HorizontalListView) findViewById(R.id.template_horizontal_list_view);
        // Closing asks for confirmation only when sprites are on the stage; an empty stage
        // finishes the activity at once.
        findViewById(R.id.activity_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imagePanel.getChildCount() != 0) {
                    initQuitDialog(DIALOG_QUIT);
                } else {
                    finish();
                }
            }
        });

        createNewText = findViewById(R.id.create_new2);
        createLayout = (LinearLayout) findViewById(R.id.create_add);
        createLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startProductChoiceActivity();
            }
        });
        createNewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startProductChoiceActivity();
            }
        });

        // These two animations are used both by the toolbar and by the template strip.
        bottomEditIn = AnimationUtils.loadAnimation(this, R.anim.from_bottom_enter);
        bottomEditOut = AnimationUtils.loadAnimation(this, R.anim.from_bottom_exit);

    }

    /**
     * Request 1; the result is handled by action, "com.fqjj.net.product" or "com.fqjj.net.local",
     * in onActivityResult.
     */
    private void startProductChoiceActivity() {
        Intent intent = new Intent(this, ChooseMaterialActivity.class);
        startActivityForResult(intent, 1);
    }


    /**
     * Request 5; an OK result only hides the template strip.
     */
    public void showCropContainer() {
        Intent intent = new Intent(this,CropActivity.class);
        this.startActivityForResult(intent,5);
    }

    public void hideCutDownContainer() {
        cutDownContainer.setVisibility(View.GONE);
    }

    /**
     * Sorts the first entry's layout list in place by ascending index, the index that
     * getCollocationConfigData writes from each child's position, so sprites are redrawn in their
     * saved stacking order.
     */
    private void sortLayoutMappingList(CollocationEditFilterResult cfr) {
        List<LayoutMappingList> lpl = cfr.getList().get(0).getLayoutMappingList();
        Collections.sort(lpl, new Comparator<Object>() {
            @Override
            public int compare(Object lhs, Object rhs) {
                int lhsIndex = ((LayoutMappingList) lhs).getIndex();
                int rhsIndex = ((LayoutMappingList) rhs).getIndex();
                return Integer.valueOf(lhsIndex).compareTo(Integer.valueOf(rhsIndex));
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void saveSpriteInfo(View view) {
        // An empty stage or one with MAX_COUNT or more sprites is rejected with a message before
        // any upload starts.
        if (imagePanel.getChildCount() == 0) {
            alertMessage(getResources().getString(R.string.txt_create_add_product));
            return;
        } else if (imagePanel.getChildCount() >= MAX_COUNT) {
            String maxErrorStr = String.format(getResources().getString(R.string.txt_create_max_count), MAX_COUNT);
            alertMessage(maxErrorStr);
            return;
        }

        showProgress(getResources().getString(R.string.txt_data_upload));
        // Rebuilds collocationCreate from the current children first, so each save gets one new
        // empty topic entry and one new empty tag entry rather than adding to an earlier save's
        // lists.
        getCollocationConfigData();
        Gson gson = new Gson();

        WxCollocationShowTopicMappingCreateDto dto = new WxCollocationShowTopicMappingCreateDto();
        collocationCreate.getTopicMapping().add(dto);

        WxCollocationShowTagMappingCreateDto tag = new WxCollocationShowTagMappingCreateDto();
        collocationCreate.getTagMapping().add(tag);
        collocationCreate.setUserId(SettingsManager.getSettingsManager(FaFa.getApp()).getUserId());
        collocationCreate.setCreate_user(StaffFullManager.getInstance(this).getCurrentStaffFull().getNickName());
        collocationCreate.setDescription("save draft");
        // The back width is the panel's shorter side; a 1080 x 1400 panel sends "1080".
        collocationCreate.setBackWidth(String.valueOf(Math.min(imagePanel.getWidth(), imagePanel.getHeight())));
        String jsonStr = gson.toJson(collocationCreate);
        JSONObject jsonObject = null;
        try {
            // The Gson output is parsed back into a JSONObject only so that uniqueSessionId can be
            // added; if parsing fails, jsonObject is still null when it is posted.
            jsonObject = new JSONObject(jsonStr);
            jsonObject.put("uniqueSessionId", uniquesessionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpPostDraftToServer(jsonObject);
    }

    /**
     * 服务器返回的正确,错误信息
     *
     * @param jsonObject
     */
    public void httpPostDraftToServer(JSONObject jsonObject) {
        // Posts the draft and reads isSuccess from the reply; a reply without that field throws
        // JSONException, which is only printed, and the progress dialog has already closed.
        HttpsRequestUtil.doHttpsVolleyPost(this, "WXSC_Collocation", "CollocationDraftCreate", "POST", jsonObject, new Response.Listener<String>() {
            @Override
            public void onResponse(String jsonString) {
                closeProgress();
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    boolean isSuccess = jsonObject.getBoolean("isSuccess");
                    if (isSuccess) {
                        // A fresh session id after a successful save makes the next draft separate
                        // from the one just saved.
                        initUuid();
                        alertMessage("保存成功");
                        // resetPanel runs while the sprites are still present, which restores
                        // their alpha and clears the current view, and then the stage is emptied.
                        resetPanel();
                        imagePanel.removeAllViews();
                        createNewText.setVisibility(View.VISIBLE);
                        if (bottomEditTool != null) {
                            hideEditTool();
                        }
                        showTemlateListView();

                    } else {
                        alertMessage("保存失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgress();
            }
        });
    }


    /**
     * Opens MineActivity as request 3; with sprites on the stage the user must first confirm, and
     * confirming clears the stage.
     */
    public void showThumbActivity(View view) {
        final int count = imagePanel.getChildCount();
        if (count != 0) {
            final DialogCreateConfirm dialogSure = new DialogCreateConfirm(this, "亲，确定要放弃搭配吗？");
            dialogSure.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogSure.dismiss();
                }
            });
            dialogSure.setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogSure.dismiss();
                    imagePanel.removeAllViews();
                    createNewText.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(MainSprite.this, MineActivity.class);
                    startActivityForResult(intent, 3);

                }
            });
            dialogSure.show();
        } else {
            Intent intent = new Intent(MainSprite.this, MineActivity.class);
            startActivityForResult(intent, 3);
        }
    }

    public void showEditTool() {
        // The slide-in animation plays only when the toolbar is actually becoming visible, so
        // repeated calls do not replay it.
        if (bottomEditTool.getVisibility() != View.VISIBLE) {
            bottomEditTool.startAnimation(bottomEditIn);
        }
        bottomEditTool.setVisibility(View.VISIBLE);
    }

    public void hideEditTool() {
        // Likewise, the slide-out animation plays only when the toolbar was visible.
        if (bottomEditTool.getVisibility() == View.VISIBLE) {
            bottomEditTool.startAnimation(bottomEditOut);
        }
        bottomEditTool.setVisibility(View.GONE);
    }

    /**
     * v must be an ImageView; it becomes the current view and panel target, and its scale type is
     * set to CENTER.
     */
    public void enterEditMode(View v) {
        setCurrentView((ImageView) v);
        currentView.setScaleType(ImageView.ScaleType.CENTER);
        showEditTool();
    }

    public void exitEditMode() {
        hideEditTool();
        cutDownContainer.setVisibility(View.GONE);
        resetPanel();
    }

    /**
     * Static so widgets can call it; passing null clears both currentView and the panel's target.
     */
    public static void setCurrentView(ImageView currentView) {
        MainSprite.currentView = currentView;
        imagePanel.setTargetView(currentView);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void resetPanel() {
        // With an empty stage the create prompt and template strip come back; with sprites, each
        // child gets full alpha and becomes clickable again, and every child is cast to ImageView.
        int count = imagePanel.getChildCount();
        if (count == 0) {
            imagePanel.removeAllViews();
            createNewText.setVisibility(View.VISIBLE);
            showTemlateListView();
        }
        for (int i = 0; i < count; i++) {
            ImageView img = (ImageView) imagePanel.getChildAt(i);
            img.setAlpha(1.0f);
            img.setClickable(true);
        }
        if (bottomEditTool != null) {
            hideEditTool();
        }
        // Panel offsets are zeroed and the current view cleared, so the next edit starts from no
        // selection.
        imagePanel.offsetX = 0;
        imagePanel.offsetY = 0;
        setCurrentView(null);
    }

    /**
     * Needs a non-null currentView whose tag is an ImageInfos; the result returns as request 2 and
     * goes to replaceViewFinish.
     */
    public void startReplaceActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ProductReplaceActivity.class);
        intent.setAction("net.fqjj.replace");
        intent.putExtra("imageInfos", (ImageInfos) currentView.getTag());
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, and any of them hides the template strip before
        // dispatching on the request code.
        if (resultCode == Activity.RESULT_OK) {
            overridePendingTransition(R.anim.anim_activitycreate_enter, R.anim.anim_activitycreate_leave);
            hideTemplateListView();
            if (requestCode == 2) {
                ImageInfos infos = (ImageInfos) data.getSerializableExtra("image_info");
                replaceViewFinish(infos);
            } else if (requestCode == 1) {
                String action = data.getAction();
                if ("com.fqjj.net.product".equals(action)) {
                    ImageInfos infos = (ImageInfos) data.getSerializableExtra("image_info");
                    // A product result may carry encoded bitmap bytes; decodeByteArray returns
                    // null for bytes it cannot decode, and addSpriteToStageWithBitmap then falls
                    // back to the URL.
                    byte[] bytes = data.getByteArrayExtra("image_bitmap");
                    if (bytes != null && bytes.length > 0) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        addSpriteToStageWithBitmap(infos, bitmap);
                    } else {
                        addSpriteToStage(infos);
                    }

                } else if ("com.fqjj.net.local".equals(action)) {
                    ImageInfos infos = (ImageInfos) data.getSerializableExtra("image_info");
                    addSpriteToStage(infos);
                }
            } else if (requestCode == 3) {
                //两种返回：切换模板，或打开草稿
                if ("com.fqjj.templete".equals(data.getAction())) {
                    int templateId = data.getExtras().getInt("template_id");
                    queryTemplateById(templateId);
                } else {
                    // A draft comes back as JSON text; only the first entry of its list is drawn.
                    String draftInfo = data.getStringExtra("draft_data");
                    Gson gson = new Gson();
                    CollocationEditFilterResult collocationEditFilterResult = gson.fromJson(draftInfo, CollocationEditFilterResult.class);
                    sortLayoutMappingList(collocationEditFilterResult);
                    CollocationEditFilterList filterList = collocationEditFilterResult.getList().get(0);
                    List<LayoutMappingList> mappList = filterList.getLayoutMappingList();
                    List<DetailList> detailList = filterList.getDetailList();
                    CollocationInfo collocationInfo = filterList.getCollocationInfo();
                    if (collocationInfo != null) {
                        getDrawableScale(collocationInfo.getBackWidth());
                    }
                    drawImageSpringfromDraftData(mappList, detailList);
                }
            } else if (requestCode == 5) {

            } else if (requestCode == REQUEST_CODE_FONT) {
                // The font button is enabled again on any OK return from the font selector, even
                // when there is no data.
                editPanel.getFont().setEnabled(true);
                if (data != null) {
                    addFontImage(data);
                }
            }
        }
    }

    /**
     * Extras missing from the result default to 0, including the scale factors; the text image is
     * placed at margin offsets x, y.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void addFontImage(Intent data) {
        String url = data.getStringExtra(FONT_IMG_URL);
        int x = data.getIntExtra(FONT_IMG_X, 0);
        int y = data.getIntExtra(FONT_IMG_Y, 0);
        int centerX = data.getIntExtra(FONT_IMG_CENTER_X, 0);
        int centerY = data.getIntExtra(FONT_IMG_CENTER_Y, 0);
        float scaleX = data.getFloatExtra(FONT_IMG_SCALE_X, 0);
        float scaleY = data.getFloatExtra(FONT_IMG_SCALE_Y, 0);
        float rotation = data.getFloatExtra(FONT_IMG_ROTATION, 0);

        //获取字体内容、颜色和ID
        int fontId = data.getIntExtra(FONT_ID, 0);
        String fontStr = data.getStringExtra(FONT_CONTEXT);
        String fontColor = data.getStringExtra(FONT_COLOR);

        // Built at 300 x 300 like the other URL-based sprites.
        SpriteImageView sv = new SpriteImageView(this, url, imagePanel, 300, 300);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sv.getLayoutParams();
        // The RelativeLayout params are copied into MarginLayoutParams to set the left and top
        // margins, then wrapped back into RelativeLayout params.
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(params);
        marginParams.setMargins(x, y, 0, 0);
        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(marginParams);
        sv.setLayoutParams(newParams);
        ImageInfos infos = new ImageInfos();
        // Source type 2 is stored with the font id, text and colour; getCollocationConfigData
        // later copies the source type into the detail list.
        infos.setSourceType(2);
        infos.setTextFontId(fontId);
        infos.setTextContent(fontStr);
        infos.setTextColor(fontColor);
        infos.setProductUrl(url);
        sv.setTag(infos);
        sv.setScaleX(scaleX);
        sv.setScaleY(scaleY);
        sv.setRotation(rotation);

    }

    /**
     * 根据草稿或模板数据，重新绘制图像面板
     *
     * @param mappList
     * @param detailList
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void drawImageSpringfromDraftData(List<LayoutMappingList> mappList, List<DetailList> detailList) {
        // Clears the stage and hides the strip and the create prompt before rebuilding, so a
        // template or draft replaces any existing sprites.
        hideTemplateListView();
        imagePanel.removeAllViews();

        hideCreateNewSymbol();

        // detailList is paired with mappList by position, so it needs at least as many entries as
        // mappList or get(i) throws.
        for (int i = 0; i < mappList.size(); i++) {
            LayoutMappingList lp = mappList.get(i);
            // TransformUtil turns each stored layout entry into the Android placement data that
            // SpriteImageView is built with.
            TransformUtil.AndroidData ad = TransformUtil.toAndroidData(lp);
            SpriteImageView sv = new SpriteImageView(this, lp.getPictureUrl(), imagePanel, ad);

            DetailList detail = detailList.get(i);
            ImageInfos infos = new ImageInfos();
            infos.setProductId(detail.getProductId());
            infos.setProductUrl(detail.getProductUrl());
            infos.setProductName(detail.getProductName());
            infos.setColorName(detail.getColorName());
            infos.setProductCode(detail.getProductCode());
            infos.setSourceType(detail.getSourceType());
            infos.setItemType(lp.getItemType());
            infos.setProductPrice(detail.getProductPrice());
            infos.setColorName(detail.getColorName());
            infos.setColorCode(detail.getColorCode());
            sv.setTag(infos);
        }

    }


    /**
     * The animation plays only when the strip is not already visible.
     */
    private void showTemlateListView() {
        if (templateListView != null && templateListView.getVisibility() != View.VISIBLE) {
            templateListView.startAnimation(bottomEditIn);
        }
        templateListView.setVisibility(View.VISIBLE);
    }

    private void hideTemplateListView() {
        if (templateListView != null && templateListView.getVisibility() == View.VISIBLE) {
            templateListView.startAnimation(bottomEditOut);
        }
        // INVISIBLE rather than GONE, so the strip keeps its space in the layout.
        templateListView.setVisibility(View.INVISIBLE);
    }

    private void addSpriteToStage(ImageInfos infos) {

        String bitmapUrl = infos.getProductUrl();

        if (bitmapUrl != null && bitmapUrl.length() > 5) {
            bitmapUrl = bitmapUrl.substring(0, bitmapUrl.lastIndexOf("."));
        }
        bitmapUrl = bitmapUrl + ".png";

        SpriteImageView sv = new SpriteImageView(this, bitmapUrl, imagePanel, 300, 300);

        // The ImageInfos tag carries product data for saving, and the R.id.img_url tag keeps the
        // rewritten URL.
        sv.setTag(infos);
        sv.setTag(R.id.img_url, bitmapUrl);

        hideCreateNewSymbol();
        // The new sprite becomes the current view and panel target at once.
        setCurrentView(sv);
    }

    private void addSpriteToStageWithBitmap(ImageInfos infos, Bitmap bitmap) {

        String bitmapUrl = infos.getProductUrl();

        if (bitmapUrl != null && bitmapUrl.length() > 5) {
            bitmapUrl = bitmapUrl.substring(0, bitmapUrl.lastIndexOf("."));
        }
        bitmapUrl = bitmapUrl + ".png";

        SpriteImageView sv = null;
        if (bitmap != null) {
            // With a decoded bitmap the sprite takes the bitmap's pixel size; without one it loads
            // the rewritten URL at 300 x 300.
            sv = new SpriteImageView(this, bitmap, imagePanel, bitmap.getWidth(), bitmap.getHeight());
        } else {
            sv = new SpriteImageView(this, bitmapUrl, imagePanel, 300, 300);
        }
        sv.setTag(infos);
        sv.setTag(R.id.img_url, bitmapUrl);
        hideCreateNewSymbol();
        setCurrentView(sv);
    }


    private void hideCreateNewSymbol() {
        createNewText.setVisibility(View.GONE);
    }

    /**
     * The bitmap and the tag change only once loading completes. currentView is read when the
     * call is made, so the view picked for replacement is the one updated.
     */
    public void replaceViewFinish(final ImageInfos imageInfos) {
        if (currentView != null) {
            final ImageView targetView = currentView;
            String url = imageInfos.getProductUrl();
            UILHelper.loadImageUrl(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The bitmap, the cache_bitmap tag and the ImageInfos tag are updated
                    // together, so saving later reads the replacement's product data.
                    targetView.setImageBitmap(loadedImage);
                    targetView.setTag(R.id.cache_bitmap, loadedImage);
                    targetView.setTag(imageInfos);
                }
            });
        }
    }

    /**
     * Does nothing on an empty stage; otherwise it asks for confirmation before clearing.
     */
    public void createNewCollocation(View view) {
        int count = imagePanel.getChildCount();
        if (count != 0) {
            initQuitDialog(DIALOG_CREATE_NEW);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initQuitDialog(final int type) {
        // resetPanel runs before the dialog appears, so edit mode ends even if the user cancels.
        resetPanel();
        final DialogCreateConfirm dialogSure = new DialogCreateConfirm(MainSprite.this, "亲，确定要放弃搭配吗？");
        dialogSure.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSure.dismiss();
            }
        });
        dialogSure.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == DIALOG_QUIT) {
                    imagePanel.removeAllViews();
                    createNewText.setVisibility(View.VISIBLE);
                    if (bottomEditTool != null) {
                        hideEditTool();
                    }
                    showTemlateListView();

                } else if (type == DIALOG_CREATE_NEW) {
                    imagePanel.removeAllViews();
                    createNewText.setVisibility(View.VISIBLE);
                    if (bottomEditTool != null) {
                        hideEditTool();
                    }
                    showTemlateListView();
                }
                dialogSure.dismiss();
            }
        });
        dialogSure.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With sprites on the stage, the quit dialog is shown and the key event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int count = imagePanel.getChildCount();
            if (count != 0) {
                initQuitDialog(DIALOG_QUIT);
                return true;
            }
        }
        // Other keys, and back with an empty stage, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 从图像面板收集collocationCreate所需的配置信息,
     * 每次调用会重新创建collocationCreate.
     */
    public void getCollocationConfigData() {
        collocationCreate = new CollocationCreate();
        int childCount = imagePanel.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child must be a SpriteImageView whose tag is an ImageInfos, or the casts
            // throw.
            SpriteImageView imageView = (SpriteImageView) imagePanel.getChildAt(i);
            // 获得采集的视图数据(模板ID设为null)
            WxTemplateLayoutMappingCreateDto layoutMappingCreateDto = imageView.getViewStatuInfos(null);
            // The child position is stored as index; sortLayoutMappingList uses it to restore this
            // order when a draft is reopened.
            layoutMappingCreateDto.setIndex(i);
            collocationCreate.getLayoutMappingList().add(layoutMappingCreateDto);

            CollocationDetailList collocationDetailList = new CollocationDetailList();
            ImageInfos imageInfos = (ImageInfos) imageView.getTag();
            // Product id and name come from the view's layout data, and the other fields come from
            // the tag.
            collocationDetailList.setProductId(layoutMappingCreateDto.getProductId());
            collocationDetailList.setProductName(layoutMappingCreateDto.getProductName());
            collocationDetailList.setSourceType(imageInfos.getSourceType());
            collocationDetailList.setColorCode(imageInfos.getColorCode());
            collocationDetailList.setProductPrice(imageInfos.getProductPrice());
            collocationDetailList.setProductPictureUrl(imageInfos.getProductUrl());
            collocationDetailList.setProductCode(imageInfos.getProductCode());
            collocationDetailList.setColorName(imageInfos.getColorName());
            collocationCreate.getDetailList().add(collocationDetailList);
        }
    }

    public void publicProduct(View view) {
        // Publishing needs at least 2 and fewer than MAX_COUNT sprites.
        if (imagePanel.getChildCount() <= 1) {
            alertMessage(getResources().getString(R.string.txt_create_publish_error));
            return;
        } else if (imagePanel.getChildCount() >= MAX_COUNT) {
            String maxErrorStr = String.format(getResources().getString(R.string.txt_create_max_count), MAX_COUNT);
            alertMessage(maxErrorStr);
            return;
        }
        Intent intent = new Intent(MainSprite.this, PublishActivity.class);
        // collocationCreate is only built by getCollocationConfigData during a save, so it
        // reflects the stage at the last save and is null if nothing has been saved yet in this
        // activity.
        intent.putExtra("collocation", collocationCreate);
        startActivity(intent);
    }

    public void startFontSelector() {
        showProgress(getResources().getString(R.string.txt_data_upload));
        // Edit mode ends before the snapshot, so the current selection is cleared and the toolbar
        // hidden when the panel is captured.
        exitEditMode();

        Bitmap bitmap = getImagePanelBg();

        Intent intent = new Intent();
        //获取系统当前时间
        Date nowtime = new Date();
        //定义时间格式
        SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");
        //将获取的时间按上面定义的格式转换
        String needWriteFile = logfile.format(nowtime);
        String pathLog = DirManager.getInstance(FaFa.getApp()).getPath(DirManager.PATH_CACHE) + "/";
        File file = new File(pathLog);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file name holds only the day, so all calls on the same day rewrite one file in the
        // cache directory.
        final File cacheFile = new File(pathLog, needWriteFile + "-fontCache.png");
        intent.setClass(this, FontSelectorActivity.class);
        // The snapshot is passed as cache_path only when the drawing cache produced a bitmap; a
        // failed write is logged and the path is still sent.
        if (bitmap != null) {
            FileOutputStream output = null;
            try {
                output = new FileOutputStream(cacheFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            } catch (IOException e) {
                LogHelper.d("CACHED_IMAGE", "Exception writing cache image", e);
            } finally {
                try {

                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                }
            }
            intent.putExtra("cache_path", cacheFile.getAbsolutePath());
        }
        startActivityForResult(intent, REQUEST_CODE_FONT);
        closeProgress();
        // Drawing cache is turned off after the activity starts, undoing what getImagePanelBg
        // turned on.
        imagePanel.setDrawingCacheEnabled(false);
    }

    /**
     * Turns on and builds the panel's drawing cache and returns its bitmap; the caller must turn
     * the cache off again.
     */
    private Bitmap getImagePanelBg() {
        imagePanel.setDrawingCacheEnabled(true);
        imagePanel.buildDrawingCache();
        return imagePanel.getDrawingCache();
    }


    /**
     * Adapter for the template strip; datas comes from BaseImageCacheAdapter and holds tmpLists.
     */
    private class TemplateAdapter extends BaseImageCacheAdapter {

        public TemplateAdapter(Context ctx, ArrayList<?> list) {
            super(ctx, list);
        }

        /**
         * Replaces the list reference only; callers must call notifyDataSetChanged afterwards.
         */
        public void setData(ArrayList<?> list) {
            datas = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, and convertView is not reused.
            CollocationModuleFilter data = (CollocationModuleFilter) datas.get(position);
            RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.image_view_item, null);
            ImageView imageView = (ImageView) layout.findViewById(R.id.img_view);
            // Position 0 is the "more templates" button on black; other rows show the template's
            // thumbnail.
            if (position == 0) {
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setBackgroundColor(Color.parseColor("#000000"));
                imageView.setImageResource(R.drawable.btn_moremaster);
            } else {
                imageView.setBackgroundResource(R.drawable.grid_border);
                String bitmapUrl = data.getModuleInfo().getPictureUrl();
                if (bitmapUrl != null && bitmapUrl.length() > 5) {
                    // The thumbnail URL swaps the extension for "--100x100.png": ".../t.jpg"
                    // becomes ".../t--100x100.png"; URLs of 5 characters or fewer load no image.
                    bitmapUrl = bitmapUrl.substring(0, bitmapUrl.lastIndexOf("."));
                    UILHelper.loadImageUrl(bitmapUrl + "--100x100.png", imageView, 0);
                }

                // Only template rows get the filter as their tag, which the strip's click listener
                // reads.
                layout.setTag(data);
            }

            return layout;
        }

    }


}
