/*
 * Shows one advertising module from the home index: a header with title, subtitle and more link,
 * above a content area that holds a FunshionAdvertisingView built from the module's data list.
 * IndexModuleContainerView creates it for imgModule entries and calls deliver with an
 * IndexModuleListVo. The header's more click goes to AdvertisingMoreClickListener, which reads the
 * moduleList and context fields, so those two fields are package-private.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;

public class AdvertisingModuleView extends LinearLayout implements ResponseSink {

    private LinearLayout contentLayout;
    private HeaderTitlesModule headerTitles;
    IndexModuleListVo moduleList;
    private boolean isBrand = false;
    private FunshionAdvertisingView advertisingView;
    Context context;

    public AdvertisingModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ad_module_listview, this);
        initViews();
    }

    public void initViews() {
        headerTitles = (HeaderTitlesModule) findViewById(R.id.header_titles);
        contentLayout = (LinearLayout) findViewById(R.id.ad_content_lay);
    }


    @Override
    public void deliver(Object data) {
        if (data == null) return;
        // AdvertisingMoreClickListener reads jump and c_title from this field at click time, so
        // the most recently delivered list is the one used.
        this.moduleList = (IndexModuleListVo) data;
        headerTitles.setMoreVisible(moduleList.hasMore());
        headerTitles.setTitle(moduleList.c_title);
        headerTitles.setSubtitle(moduleList.e_title);
        headerTitles.setClickListener(new AdvertisingMoreClickListener(this));
        if (moduleList.data != null && moduleList.data.size() > 0) {
            contentLayout.setVisibility(VISIBLE);
            FunshionAdvertisingView view = new FunshionAdvertisingView(getContext());
            view.deliver(moduleList.data);
            // Each deliver with data replaces the pager added by an earlier call.
            if (advertisingView != null) contentLayout.removeView(advertisingView);
            advertisingView = view;
            contentLayout.addView(view);
        } else {
            // With a null or empty data list the content area is hidden, though any pager added by
            // an earlier call stays as a child.
            contentLayout.setVisibility(GONE);
        }
    }

    @Override
    public void bindHandler(Handler handler) {

    }

}
