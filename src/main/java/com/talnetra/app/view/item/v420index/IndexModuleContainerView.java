/*
 * Builds the home index page from an IndexModuleVo. deliver walks its module list in order, picks
 * a child view by each entry's module_key, feeds that entry to it and appends it to contentLayout,
 * usually followed by a divider. The likeModule entry is not drawn; it is kept so that
 * addLikeHeader, called after deliver, can add a header with its titles, and getLikeModule exposes
 * it. deliver only appends, so refreshModules clears contentLayout first when the page is rebuilt.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.YoufanLinearLayout;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleVo;

import java.util.List;

public class IndexModuleContainerView extends YoufanLinearLayout implements ResponseSink {

    protected LinearLayout contentLayout;
    private int itemCount = 0;
    protected IndexModuleListVo likeModule;

    public IndexModuleContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Appends a full-width strip in color f7 whose height is the given dp value converted to
     * pixels; callers use 0.5 dp after the notice switcher and 10 dp after most other modules.
     */
    private void addDivider(float height) {
        View v = new View(getContext());
        int heightInt = UUtil.dpToPx(getContext(), height);
        v.setBackgroundColor(getContext().getResources().getColor(R.color.f7));
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInt));
        contentLayout.addView(v);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.commend_list_layout, this);
        contentLayout = (LinearLayout) findViewById(R.id.container);
    }

    @Override
    public void deliver(Object data) {
        if (data == null) return;
        IndexModuleVo moduleVo = (IndexModuleVo) data;
        // Reset on each call, so a null or empty module list, or one without a likeModule entry,
        // leaves getLikeModule returning null.
        likeModule = null;
        if (moduleVo.module == null || moduleVo.module.size() <= 0) return;
        // Children appear in the order of the module list; an entry whose key matches no branch is
        // skipped and adds nothing.
        for (IndexModuleListVo vo : moduleVo.module) {
            if (vo.module_key.equals("topImgModule")) {
                if (vo.data != null && vo.data.size() > 0) {
                    // The top image module gets no divider after it.
                    IndexMoreAdvertisingView view = new IndexMoreAdvertisingView(getContext());
                    view.deliver(vo.data);
                    contentLayout.addView(view);
                }
            } else if (vo.module_key.equals("noticeModule")) {
                if (vo.data != null && vo.data.size() > 0) {
                    TextSwitcherView view = new TextSwitcherView(getContext(), null);
                    List<IndexModuleDatasVo> tempList = vo.data;
                    // The switcher texts are the titles in list order, and BannerSwitchListener
                    // holds the same list, so a switched index maps back to its entry.
                    String[] texts = new String[tempList.size()];
                    for (int i=0;i<tempList.size();i++) {
                        texts[i] = tempList.get(i).title;
                    }
                    view.setListener(new BannerSwitchListener(this, tempList));
                    view.deliver(texts);
                    contentLayout.addView(view);
                    addDivider(0.5f);
                }
            } else if (vo.module_key.equals("iconModule")) {
                if (vo.data != null && vo.data.size() > 0) {
                    IconModuleView view = new IconModuleView(getContext(), null);
                    view.deliver(vo);
                    contentLayout.addView(view);
                    addDivider(10);
                }
            } else if (vo.module_key.equals("bannerModule")) {
                    // bannerModule, newModule, hotCateModule, hotBrandModule, the two collo keys,
                    // imgListV1Module and imgListV4Module are added even when their data is null
                    // or empty, while topImgModule, noticeModule, iconModule, imgModule and
                    // imgListV3Module are skipped in that case.
                    BannerListView view = new BannerListView(getContext(), null);
                    view.deliver(vo);
                    contentLayout.addView(view);
                    addDivider(10);
            } else if (vo.module_key.equals("newModule")) {
                IndexModuleView view = new IndexModuleView(getContext(), null);
                view.deliver(vo);
                contentLayout.addView(view);
                addDivider(10);
            } else if (vo.module_key.equals("hotCateModule")) {
                HotGridModuleView view = new HotGridModuleView(getContext(), null);
                view.deliver(vo);
                contentLayout.addView(view);
                addDivider(10);
            } else if (vo.module_key.equals("hotBrandModule")) {
                HotGridModuleView view = new HotGridModuleView(getContext(), null);
                // Setting the brand flag before deliver is the only difference from the
                // hotCateModule branch.
                view.setIsBrand(true);
                view.deliver(vo);
                contentLayout.addView(view);
                addDivider(10);
            } else if (vo.module_key.equals("colloSpecialModule") || vo.module_key.equals("colloModule")) {
                IndexModuleListView view = new IndexModuleListView(getContext(), null);
                view.deliver(vo);
                contentLayout.addView(view);
                addDivider(10);
            } else if (vo.module_key.equals("imgListV1Module")) {
                GridModuleView view = new GridModuleView(getContext(), null);
                view.deliver(vo);
                contentLayout.addView(view);
                addDivider(10);
            } else if (vo.module_key.equals("imgModule")) {
                if (vo.data != null && vo.data.size() > 0) {
                    AdvertisingModuleView view = new AdvertisingModuleView(getContext(), null);
                    view.deliver(vo);
                    contentLayout.addView(view);
                    addDivider(10);
                }
            } else if (vo.module_key.equals("imgListV3Module")) {
                if (vo.data != null && vo.data.size() > 0) {
                    DoubleImageView view = new DoubleImageView(getContext(), null);
                    view.deliver(vo);
                    contentLayout.addView(view);
                    addDivider(10);
                }
            } else if (vo.module_key.equals("imgListV4Module")) {
                IndexGridModuleView view = new IndexGridModuleView(getContext(), null);
                view.deliver(vo);
                contentLayout.addView(view);
                addDivider(10);
            } else if (vo.module_key.equals("likeModule")) {
                // If several likeModule entries occur, the last one is kept.
                likeModule = vo;
            }
        }
    }

    public void addLikeHeader() {
        HeaderTitlesModule headerTitlesModule = new HeaderTitlesModule(getContext(), null);
        // The like header never shows a more link.
        headerTitlesModule.setMoreVisible(false);
        // The listener runs on every global layout and sets the height to 40 dp where it differs.
        headerTitlesModule.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightLayoutListener(this, headerTitlesModule));
        // Without a likeModule from the last deliver, the header is still added but its titles are
        // left unset.
        if (likeModule != null) {
            headerTitlesModule.setTitle(likeModule.c_title);
            headerTitlesModule.setSubtitle(likeModule.e_title);
        }
        // The header goes after all module views already added, so calling this before deliver
        // would put it at the top.
        contentLayout.addView(headerTitlesModule);
    }

    @Override
    public void bindHandler(Handler handler) {

    }

    public IndexModuleListVo getLikeModule() {
        return this.likeModule;
    }

    public void refreshModules(Object data) {
        if (data == null) return;
        // This also removes the dividers and any like header, since all of them live in
        // contentLayout.
        contentLayout.removeAllViews();
        deliver(data);
    }
}
