/*
 * Hosts CircleFragment in the root container and adds a pop-up menu that opens from the bottom
 * when the options menu is opened. onCreate first detaches each fragment already held. It then
 * reattaches the existing CircleFragment found by tag, or adds a new one carrying the launch
 * extras, and builds the pop-up once. Each time the menu opens, the item list and adapter are
 * rebuilt. Tapping the visible create item checks the CIRCLE_C role before starting
 * SnsCreateCircle.
 */
package com.talnetra.www.activity.sns;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.activity.myapp.CircleFragment;
import com.talnetra.www.adapter.MenuAdapter;
import com.talnetra.www.common.MenuUtils;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.model.MenuInfo;

import java.util.List;

public class SnsCircleMain extends BasePopupFragmentActivity {

	private GridView menuGridView;
	private PopupWindow popMenu;
	private List<MenuInfo> mMenuLists;
	private MenuAdapter mMenuAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_template);

		Fragment bf = null;
		// Detaching every held fragment first means only CircleFragment is attached after a
		// recreation.
		FragmentTransaction ft = fm.beginTransaction();
		if (fm.getFragments() != null)
			for (Fragment fragment : fm.getFragments()) {
				ft.detach(fragment);
			}

		// Looked up by its class-name tag, so a restored instance is reused instead of a second
		// one being added.
		bf = fm.findFragmentByTag(CircleFragment.class.getName());

		if (bf == null) {
			bf = new CircleFragment();
			bf.setArguments(getIntent().getExtras());
			ft.add(R.id.root, bf, CircleFragment.class.getName());
		} else {
			ft.attach(bf);
		}

		// Allows the commit even after the state has been saved.
		ft.commitAllowingStateLoss();
		initPopuMenu();
	}
	
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {

		// Reloads the items from MenuUtils.getMenuList(true, 5) in a single column on every
		// opening. Returning false keeps the system menu from showing, so only the pop-up appears.
		if (popMenu != null) {
			mMenuLists = MenuUtils.getMenuList(true, 5);
			mMenuAdapter = new MenuAdapter(SnsCircleMain.this, mMenuLists);
			menuGridView.setNumColumns(1);
			menuGridView.setAdapter(mMenuAdapter);
			popMenu.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
		}
		return false;
	}
	
	private void initPopuMenu() {

		menuGridView = (GridView) View.inflate(this, R.layout.gridview_menu, null);
		popMenu = new PopupWindow(menuGridView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popMenu.setFocusable(true);
		popMenu.setOutsideTouchable(true);
		ColorDrawable cd = new ColorDrawable(0);
		popMenu.setBackgroundDrawable(cd);
		popMenu.setAnimationStyle(R.style.menushow);
		popMenu.update();

		menuGridView.setFocusableInTouchMode(true);

		menuGridView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The menu or back key closes the pop-up while it is showing; other keys pass
				// through.
				if ((keyCode == KeyEvent.KEYCODE_MENU) || keyCode == KeyEvent.KEYCODE_BACK) { 
					if (popMenu.isShowing()) {
						popMenu.dismiss(); 
						return true;
					}
				}
				return false;
			}
		});

		menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// mMenuLists is set in onMenuOpened, which runs before any item can be shown or
				// tapped.
				MenuInfo mInfo = mMenuLists.get(position);
				popMenu.dismiss();
				
				// Hidden items and menu ids other than 19 do nothing.
				if (!mInfo.ishide) {
					switch (mInfo.menuId) { 
					case 19: // 创建圈子
					    // Only the granted-role callback acts. Without the role nothing happens
					    // here, and the not-role message string is handed to RoleManager.
					    RoleManager.getInstance(getApplicationContext()).checkRole("CIRCLE_C",getString(R.string.txt_not_role),new RoleListener() {
							
							@Override
							public void onHaveRoleCallback() {
								Intent intent = new Intent(getApplicationContext(), SnsCreateCircle.class);
								startActivity(intent);
								overridePendingTransition(R.anim.in_right_to_left,R.anim.out_right_to_left);
							}
							
							@Override
							public void onHaveNoRoleCallback() {
							}
						});
						break; 
					default:
						break;
					}
				}

			}
		});

	}
	 
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return super.onContextItemSelected(item);
	}

}
