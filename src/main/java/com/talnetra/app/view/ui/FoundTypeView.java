/*
 * Shows MBFunTempBannerVo entries in a horizontal list with a leading "全部" entry, marks one as
 * selected, and reports the selected entry's name to a Handler. setData accepts either a
 * FoundLayoutV2Vo, using its config array, or an MBFunTempBannerVo[] directly. For the array form,
 * a name set earlier through setType preselects the matching entry. Clicks and selection changes
 * update the adapter's selected index, and getView posts a message when it draws a newly selected
 * entry.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.HorizontalListView;
import com.talnetra.app.view.item.TypeItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;

import java.util.List;

/**
 * 发现商品标签分类
 */
public class FoundTypeView extends LinearLayout implements IData, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    private HorizontalListView list_view;
    private FoundTypeAdapter foundTypeAdapter;
    private FoundLayoutV2Vo foundLayoutV2Vo;
    private String type; // 外部传递过来的类型，只读。
    private Handler handler = null;
    public FoundTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_found_type, this);
        init();
    }

    private void init() {
        list_view = (HorizontalListView) findViewById(R.id.list_view);
        foundTypeAdapter = new FoundTypeAdapter(this.getContext());
        list_view.setAdapter(foundTypeAdapter);
        list_view.setOnItemClickListener(this);
        list_view.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // changeSelected redraws only on a change; the extra notifyDataSetChanged also redraws
        // when the clicked index is already selected.
        foundTypeAdapter.changeSelected(i);
        foundTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Selection through the list only updates the index; changeSelected redraws only when the
        // index differs.
        foundTypeAdapter.changeSelected(i);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void setCallHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setData(Object vo) {
        if (vo != null) {
            if (vo instanceof FoundLayoutV2Vo) {
                foundLayoutV2Vo = (FoundLayoutV2Vo) vo;
                // The config entries keep their order after the added "全部" entry at index 0, which
                // also gets id "全部" and index 0.
                MBFunTempBannerVo[] mbFunTempBannerVos = foundLayoutV2Vo.config;

                List<Object> list = UUtil.objectListToArray(mbFunTempBannerVos);
                MBFunTempBannerVo mbFunTempBannerVo = new MBFunTempBannerVo();
                mbFunTempBannerVo.id = "全部";
                mbFunTempBannerVo.name = "全部";
                mbFunTempBannerVo.index = 0;
                list.add(0, mbFunTempBannerVo);
                foundTypeAdapter.setData(list);
            } else if (vo instanceof MBFunTempBannerVo[]) {
                MBFunTempBannerVo[] mbFunTempBannerVos = (MBFunTempBannerVo[]) vo;
                List<MBFunTempBannerVo> list = UUtil.objectListToArray(mbFunTempBannerVos);

                MBFunTempBannerVo mbFunTempBannerVo = new MBFunTempBannerVo();
                mbFunTempBannerVo.name = "全部";
                list.add(0, mbFunTempBannerVo);
                // setType must come before this call to preselect anything. Each match calls
                // changeSelected, so with several matching names the last one wins.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).name.equals(type)) {
                        foundTypeAdapter.changeSelected(i);
                    }
                }
                foundTypeAdapter.setData(list);
            }
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    protected class FoundTypeAdapter extends UBaseListAdapter {
        /**
         * mSelect starts at 0, the added "全部" entry. mSentItem is the last item whose name was
         * sent, compared by reference.
         */
        int mSelect = 0;
        Object mSentItem = null;

        public FoundTypeAdapter(Context context) {
            super(context);

        }

        public void changeSelected(int positon) {
            if (positon != mSelect) {
                mSelect = positon;
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View view, final ViewGroup viewGroup) {
            MBFunTempBannerVo mbFunTempBannerVo = (MBFunTempBannerVo) getItem(position);
            // A new TypeItemView is made on every call, so the passed-in view is never reused.
            TypeItemView typeItemView = new TypeItemView(FoundTypeView.this.getContext(), null);
            typeItemView.setData(mbFunTempBannerVo);

            if (mSelect == position) {
                typeItemView.setSelected();
                // handler must be set through setCallHandler first. The name is sent once per
                // selected item; later binds of the same row send nothing.
                if (mbFunTempBannerVo != mSentItem) {
                    mSentItem = mbFunTempBannerVo;
                    Message sMsg = handler.obtainMessage();
				    sMsg.obj = mbFunTempBannerVo.name;
				    handler.sendMessage(sMsg);
                }
            } else {
                typeItemView.setNotSelected();
            }
            return typeItemView;
        }
    }
}
