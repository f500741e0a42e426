/*
 * Builds a feed of section views from layout records: setDatas clears the container and passes
 * each record to setData. setData picks a view class from the record's numeric type, binds the
 * record (or only its config array) and appends the view, so sections appear in list order.
 * setPrompt appends one more item after whatever is already shown. setCid stores a code that
 * type-301 sections copy when they are created, so it must be called before the records are bound.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.SceneItemsView;
import com.talnetra.app.view.item.SceneSubjectsView;
import com.talnetra.app.view.item.community.TransparentColorButton;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

import java.util.List;

/**
 * 类说明
 * 模板容器
 */
public class LayoutView extends LinearLayout implements IData {

    private static final String TAG = LayoutView.class.getSimpleName();
    /**
     * Holds every section view. The inflated layout supplies it, and all sections are added here
     * rather than directly to this view.
     */
    protected LinearLayout viewLayout;
    protected Handler handler;
    /**
     * Empty until setCid is called. Template19 receives it at creation, so a later setCid does not
     * reach type-301 sections that already exist.
     */
    private String cid = "";


    public LayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's contents here, which lets init
        // find viewLayout by id.
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_layout, this);
        init();
    }

    private void init() {
        viewLayout = (LinearLayout) this.findViewById(R.id.viewLayout);
    }

    @Override
    public void setCallHandler(Handler callHandler) {
        handler = callHandler;
    }

    /**
     * Expects a FoundLayoutV2Vo array, and any other non-null type fails the cast. A null argument
     * leaves the current sections untouched. A non-null one, even an empty array, removes them
     * first, so calling it again replaces the feed instead of stacking a second copy.
     */
    public void setDatas(Object data) {
        if (data != null) {
            List list = UUtil.objectListToArray((FoundLayoutV2Vo[]) data);
            viewLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                setData(list.get(i));
            }
        }
    }


    /**
     * 提示信息
     *
     * @param prompt
     */
    public void setPrompt(Object prompt) {
        // Appends after the existing sections without clearing them, so calling it after setDatas
        // puts the prompt at the end. Each call adds another item.
        if (prompt != null) {
            MBFunTempBannerVo info = (MBFunTempBannerVo) prompt;
            FollowingMoreSurpriseItem v = new FollowingMoreSurpriseItem(getContext(), null);
            v.setData(info.name);
            viewLayout.addView(v);
        }
    }

    public void setCid(String code) {
        cid = code;
    }

    @Override
    public void setData(Object data) {
        // A record whose type matches no case is skipped silently and adds nothing.
        if (data != null) {
            FoundLayoutV2Vo vo = (FoundLayoutV2Vo) data;
            // Type numbers do not match template class numbers: type 1 builds Template7 and type 7
            // builds Template1. Check this table when adding or changing a case.
            switch (vo.type) {
                case 1://banner+两行网格+最多10个
                    Template7 template7 = new Template7(getContext(), null);
                    template7.setData(vo);
                    viewLayout.addView(template7);
                    break;
                case 2://单个banner
                    Template3 template3 = new Template3(getContext(), null);
                    template3.setData(vo);
                    viewLayout.addView(template3);
                    break;
                case 3://社区帖子
                    Template8 template8 = new Template8(getContext(), null);
                    template8.setData(vo);
                    viewLayout.addView(template8);
                    break;
                case 4://返家必备+文字
                    Template2 template2 = new Template2(getContext(), null);
                    template2.setData(vo);
                    viewLayout.addView(template2);
                    break;
                case 5://发家有范 图片有范
                    Template4 template4 = new Template4(getContext(), null);
                    template4.setData(vo);
                    viewLayout.addView(template4);
                    break;
                case 7://一行网格+更多图片
                    Template1 template1 = new Template1(getContext(), null);
                    template1.setData(vo);
                    viewLayout.addView(template1);
                    break;
                case 8://文字版本
                    Template5 template5 = new Template5(getContext(), null);
                    // Types 8 and 9 bind only the record's config array, not the whole record.
                    template5.setData(vo.config);
                    viewLayout.addView(template5);
                    break;
                case 9://多个轮播
                    MoreAdvertisingView moreAdvertisingView = new MoreAdvertisingView(getContext(), null);
                    moreAdvertisingView.deliver(vo.config);
                    viewLayout.addView(moreAdvertisingView);
                    break;
                case 10://限时特购
                    // Types 10, 11 and 12 are built only when config has at least one entry. The
                    // other types are built whatever config holds.
                    if (vo.config != null && vo.config.length > 0) {
                        Template6 template6 = new Template6(getContext(), null);
                        template6.setData(vo);
                        viewLayout.addView(template6);
                    }
                    break;
                case 11://大banner
                    if (vo.config != null && vo.config.length > 0) {
                        Template9 template9 = new Template9(getContext(), null);
                        template9.deliver(vo);
                        viewLayout.addView(template9);
                    }
                    break;
                case 12://团购
                    if (vo.config != null && vo.config.length > 0) {
                        Template10 template10 = new Template10(getContext(), null);
                        template10.setData(vo);
                        viewLayout.addView(template10);
                    }
                    break;
                case 13://系列图
                    Template13 template13 = new Template13(getContext(), null);
                    template13.setData(vo);
                    viewLayout.addView(template13);
                    break;
                case 14://游戏的
                    Template16 template16 = new Template16(getContext(), null);
                    template16.setData(vo);
                    viewLayout.addView(template16);
                    break;
                case 15://图片  文字  图片的
                    Template15 template15 = new Template15(getContext(), null);
                    template15.setData(vo);
                    viewLayout.addView(template15);
                    break;
                case 16://横向2个 图片的
                    Template17 template17 = new Template17(getContext(), null);
                    template17.setData(vo);
                    viewLayout.addView(template17);
                    break;
                case 17://发现-赞 Tab
                    Template18 template18 = new Template18(getContext(), null);
                    template18.setData(vo);
                    viewLayout.addView(template18);
                    break;
                case 18://透明按钮
                    TransparentColorButton transparentColorButton = new TransparentColorButton(getContext(), null);
                    transparentColorButton.setData(vo);
                    viewLayout.addView(transparentColorButton);
                    break;
                // Types 201 and 202 fall through to the same Template12.
                case 201://大banner
                case 202://大banner
                    Template12 template12 = new Template12(getContext(), null);
                    template12.setData(vo);
                    viewLayout.addView(template12);
                    break;
                case 101://图片热区
                    Template11 template11 = new Template11(getContext(), null);
                    template11.setData(vo);
                    viewLayout.addView(template11);
                    break;

                case 301:
                    Template19 template19 = new Template19(getContext(), null);
                    // Passes the cid stored at this moment, before binding the record.
                    template19.setCid(cid);
                    template19.setData(vo);
                    viewLayout.addView(template19);
                    break;
                case 302:
                    Template14 template14 = new Template14(getContext(), null);
                    template14.setData(vo);
                    viewLayout.addView(template14);
                    break;
                case 303:
                    // Types 303 and 304 use views built with only a context and no attribute set.
                    SceneItemsView sceneItemsView = new SceneItemsView(getContext());
                    sceneItemsView.setData(vo);
                    viewLayout.addView(sceneItemsView);
                    break;
                case 304:
                    SceneSubjectsView sceneSubjectsView = new SceneSubjectsView(getContext());
                    sceneSubjectsView.setData(vo);
                    viewLayout.addView(sceneSubjectsView);
                    break;

                case 99999://间隔线，高度取自配置
                    // The spacer height is img_height from the first config entry, parsed as an
                    // integer and scaled by AppConfig.screenScale: "20" at scale 1.5 gives 30 px.
                    // A non-numeric img_height throws NumberFormatException. With no config, the
                    // spacer is added without explicit layout params, so the container applies its
                    // own defaults.
                    View sendaLine = new View(getContext());
                    if (vo.config != null && vo.config.length > 0) {
                        sendaLine.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (Integer.parseInt(vo.config[0].img_height) * AppConfig.screenScale)));
                    }
                    viewLayout.addView(sendaLine);
                    break;
            }
        }
    }


}
