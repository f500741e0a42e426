/*
 * Shows a contact list in an IndexableListView whose header rows come from the ContactList passed
 * in the fragment arguments. onAttach reads the arguments, then initialView creates a
 * ProvinceCityCountyAdapter and calls addView to add divider and item headers before the adapter
 * is attached. Each item header is tagged with its function id, which onItemClick reads back for
 * header positions. The button handlers open friend-add (gated by a role check), the current
 * user's person info, or the circle screen, and onPause unregisters the receiver of a
 * BasePopupFragmentActivity host.
 */
package com.talnetra.www.activity.myapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActFriendGroupAdd;
import com.talnetra.www.activity.ActPersonInfo;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.activity.sns.SnsCircleMain;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.ProvinceCityCountyAdapter;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.model.StyleInfo;
import com.talnetra.www.model.myapp.MyAppBundle;
import com.talnetra.www.widget.IndexableListView;
import com.talnetra.www.xmpp.packet.mapp.ContactList;
import com.talnetra.www.xmpp.packet.mapp.ListItem;
import com.talnetra.www.xmpp.packet.mapp.TemplateList;

import java.util.List;

/**
 * 通迅录列表
 * Package:com.talnetra.www.activity.myapp
 */

public class ImIndexContactListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private BaseAdapter mAdpater; //适配器
    private IndexableListView lv;  //拼音排列列表
    private MyAppBundle appBundle;
    private ContactList contactList; //模板对象
    private StyleInfo styleInfo; //样式对象

    @Override
    protected int genRootViewResource() {
        return R.layout.act_cotact_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both arguments must be present: contactList is dereferenced without a null check in
        // addView, which runs from initialView.
        this.appBundle = getArguments().getParcelable("key_function_myappbundle");
        this.contactList = getArguments().getParcelable("data");
    }

    @Override
    protected void initialView() {
        super.initialView();
        // 1.初始化适配器
        mAdpater = new ProvinceCityCountyAdapter(getActivity());
        // 2.初始化列表
        lv = (IndexableListView) this.findViewById(R.id.lvContact);
        // Headers are added before setAdapter, because ListView on older platform versions rejects
        // addHeaderView once an adapter is set.
        addView();
        lv.setAdapter(mAdpater);
        lv.setOnItemClickListener(this);
        // Fast scroll gives the indexed list its draggable thumb for jumping through long contact
        // lists.
        lv.setFastScrollEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() instanceof BasePopupFragmentActivity) {
            ((BasePopupFragmentActivity) getActivity()).unregisterReceiver();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views first, so positions 0 to getHeaderViewsCount() - 1
        // are headers and later positions belong to the adapter.
        if (lv.getHeaderViewsCount() > 0) {
            if (position <= lv.getHeaderViewsCount() - 1) { //header点击
                // Only item headers carry a String tag; divider views have no tag, so the type
                // check filters them out.
                Object obj = view.getTag();
                if (obj != null && obj instanceof String) {
                    String functionId = (String) obj;
                }

            }


        }
    }

    /**
     * 新朋友
     *
     * @param v
     */
    public void btnAddFriendClick(View v) {
        // The friend-add screen opens only from onHaveRoleCallback, that is, after RoleManager
        // confirms the ROSTER_ADD role; the string resource is passed to checkRole along with the
        // role name.
        RoleManager.getInstance(getActivity()).checkRole("ROSTER_ADD", getString(R.string.txt_not_role), new RoleListener() {
            @Override
            public void onHaveRoleCallback() {
                Intent intent = new Intent(getActivity(), ActFriendGroupAdd.class);
                intent.putExtra("model", 1);
                startActivity(intent);
            }

            @Override
            public void onHaveNoRoleCallback() {

            }
        });
    }

    /**
     * 人头像
     *
     * @param v
     */
    public void btnHeadImage(View v) {
        Intent intent = new Intent(getActivity(), ActPersonInfo.class);
        // The current JID from FaFa is passed as login_account, so ActPersonInfo opens for the
        // logged-in account.
        intent.putExtra("login_account", FaFa.getCurrentJid());
        startActivity(intent);
    }

    /**
     * 朋友圈
     *
     * @param v
     */
    public void btnCricleClick(View v) {
        Intent intent = new Intent(getActivity(), SnsCircleMain.class);
        intent.putExtra("key_title", getString(R.string.sns_circle));
        // Asks SnsCircleMain to show a back control, since it is opened from this list.
        intent.putExtra("key_function_show_back", true);
        startActivity(intent);
    }

    /**
     * 公众号
     *
     * @param v
     */
    public void btnPublicAccountClick(View v) {

    }

    /**
     * 添加子列表
     */
    public void addView() {
        // A missing template list leaves the list with no headers at all.
        if (contactList.getList() == null) {
            return;
        }
        styleInfo = contactList.getStyleInfo();
        TemplateList templateList = contactList.getList();
        List<ListItem> listItems = templateList.getListItems();
        int size = listItems.size();
        // Header order for three items is line, item0, indented, item1, indented, item2, line,
        // giving seven headers. One item gives line, item0, line. An empty list adds nothing.
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                lv.addHeaderView(genLineView());
            }
            ListItem item = listItems.get(i);
            View convertView = View.inflate(getActivity(), R.layout.app_heard_item, null);
            String itemName = item.getItemName();
            String imgUrl = item.getItemIcon();

            //代入数据
            CircleImageView icon = (CircleImageView) convertView.findViewById(R.id.icon);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            title.setText(itemName);
            // The admin head drawable is the placeholder shown until the URL loads or if it fails.
            UILHelper.loadImageUrl(imgUrl, icon, R.drawable.public_head_admin, 0);
            // The function id tag is what onItemClick reads to identify which header was tapped.
            convertView.setTag(item.getFunctionId());
            lv.addHeaderView(convertView);
            if (i < size - 1) {
                lv.addHeaderView(genIndentedLineView());
            }
            if (i == size - 1) {
                lv.addHeaderView(genLineView());
            }
        }
    }

    private View genLineView() {
        View v = new View(getActivity());

        // Height is 1dp converted to pixels. The int cast drops any fractional part of the
        // converted value.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) Utils.dipToPx(getActivity(), 1));
        v.setBackgroundColor(getResources().getColor(R.color.divider_line_color));
        v.setLayoutParams(params);
        return v;
    }

    /**
     * Builds a 1dp-tall container holding a full-width line offset 20dp from the left, so item
     * separators start indented while the outer dividers span the whole row.
     */
    private View genIndentedLineView() {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The container is a direct list child, so it takes AbsListView.LayoutParams. The inner
        // line sits in a LinearLayout, so it takes LinearLayout.LayoutParams.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) Utils.dipToPx(getActivity(), 1));
        layout.setLayoutParams(params);

        View v = new View(getActivity());
        v.setBackgroundColor(getResources().getColor(R.color.divider_line_color));

        // MATCH_PARENT height makes the line fill the 1dp container, and the left margin produces
        // the indent.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lineParams.leftMargin = (int) Utils.dipToPx(getActivity(), 20);
        v.setLayoutParams(lineParams);
        layout.addView(v);
        return layout;
    }

}
