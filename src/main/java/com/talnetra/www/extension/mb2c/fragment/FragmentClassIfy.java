/*
 * Builds a tabbed pager of tag categories from the fragment's arguments: a "data" list of tag
 * filters, a starting "position" and a "title". initialView binds the views through init, then
 * turns each filter into a FragmentClassItem page. Each page's arguments carry that filter's
 * mapping list and tag id, and the tag name becomes the tab title at the same index. The pages and
 * titles go to a ClassIfyAdapter on the child fragment manager, the tab bar is linked to the
 * pager, and the pager jumps to the requested position.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.ClassIfyAdapter;
import com.talnetra.www.extension.mb2c.model.WxCollocationTagFilterList;
import com.talnetra.www.extension.mb2c.model.WxCollocationTagMappingList;
import com.talnetra.www.view.TabBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类
 */
public class FragmentClassIfy extends BaseFragment{

    private TabBarView tabBarView;
    private ViewPager viewPager;
    private TextView titleText;
    private Button btnBack;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_classify;
    }

    @Override
    protected void initialView() {
        super.initialView();
        // init must run first, because titleText, viewPager and tabBarView stay null until it
        // looks them up.
        init();
        List<WxCollocationTagFilterList> list = getArguments().getParcelableArrayList("data");
        int position = getArguments().getInt("position");
        String title = getArguments().getString("title");
        List<String> titleList = new ArrayList<String>();
        List<Fragment> fragmentlist = new ArrayList<Fragment>();
        titleText.setText(title);
        // titleList and fragmentlist grow in step, so tab i names page i; an empty list gives a
        // pager with no pages.
        for (WxCollocationTagFilterList wxCollocationTagFilterList : list) {
            String titleString = wxCollocationTagFilterList.getTagInfo().getName();
            titleList.add(titleString);
            FragmentClassItem fragmentClassItem = new FragmentClassItem();
            List<WxCollocationTagMappingList> mappingLists = wxCollocationTagFilterList.getMappingLists();
            Bundle bundle = new Bundle();
            // The cast needs the mapping list to be an ArrayList at run time, since
            // putParcelableArrayList takes only that type.
            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>)mappingLists);
            bundle.putString("typeId", wxCollocationTagFilterList.getTagInfo().getId());
            fragmentClassItem.setArguments(bundle);
            fragmentlist.add(fragmentClassItem);
        }
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        ClassIfyAdapter adapter= new ClassIfyAdapter(getChildFragmentManager());
        adapter.init(fragmentlist, titleList);
        viewPager.setAdapter(adapter);
        tabBarView.setViewPager(viewPager);
        // ViewPager clamps a position outside the page range to the nearest page.
        viewPager.setCurrentItem(position);

    }

    public void init(){
        tabBarView=(TabBarView) findViewById(R.id.tab_bar);
        viewPager=(ViewPager) findViewById(R.id.page_view);
        titleText= (TextView) findViewById(R.id.title);
        btnBack= (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

}
