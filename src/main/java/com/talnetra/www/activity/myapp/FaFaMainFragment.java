/*
 * Builds a navigation bar from the app's MappSetting and swaps the body content to match the
 * chosen item. onCreate reads the setting from the "data" argument, finds the root function's
 * template Nav and picks the current NavItem. genViews then adds a body FrameLayout and a toolbar
 * to the root, and onFillData fills the bar and shows content. initTemplates maps the current
 * item's action type to a child fragment kept under a fixed tag, detaching all others. A receiver
 * on the application context switches to the fifth item on the create-collocation action and
 * rebroadcasts the extras as a dialog action.
 */
package com.talnetra.www.activity.myapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.FunctionTag;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.myapp.MyAppBundle;
import com.talnetra.www.widget.NavItemView;
import com.talnetra.www.xmpp.packet.mapp.Function;
import com.talnetra.www.xmpp.packet.mapp.MappSetting;
import com.talnetra.www.xmpp.packet.mapp.Native;
import com.talnetra.www.xmpp.packet.mapp.Nav;
import com.talnetra.www.xmpp.packet.mapp.NavItem;
import com.talnetra.www.xmpp.packet.mapp.Template;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类 名 称：FaFaMainFragment 类 描 述：发发自定义导航，按导航项切换内容Fragment
 */
public class FaFaMainFragment extends BaseFragment{

	/**
	 * Navigation definition from the root function's template; its colors style active and normal
	 * items.
	 */
	private Nav mNav;
	/**
	 * Item whose content is shown; set in onCreate and on each nav click, read by getActionType
	 * and initTemplates.
	 */
	private NavItem mNavItem;
	private List<NavItem> items;
	private MappSetting mappSetting;
	private MyAppBundle mapp;
	/**
	 * Position of the active item in items; 4 when a collocation title was passed, and saved under
	 * "key_screen".
	 */
	private int screen = 0;

	private final static int REQUERTCODE = 100;

	/**
	 * Only BODY is stored, holding the container id that child fragments are added to.
	 */
	private Map<FunctionTag.TAG, Integer> viewIds = new HashMap<FunctionTag.TAG, Integer>();
	private LinearLayout toolbar;
	private FrameLayout container;
	
	private String collocationId = "";
	private String collocationTitle = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreate, so screen is already 4 when onCreate picks the starting
		// item.
		collocationId = activity.getIntent().getStringExtra("collocationId");
		collocationTitle = activity.getIntent().getStringExtra("collocationTitle");
		if(!Utils.stringIsNull(collocationTitle)) {
			screen = 4;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter("com.talnetra.www.action.ACTION_CREATE_COLLOCTION");
		// Registered on the application context, so onDestroy must unregister from that same
		// context.
		getActivity().getApplicationContext().registerReceiver(mReceiver, intentFilter);
		setHasOptionsMenu(true);
		setRetainInstance(true);
		// The "data" argument must hold a MappSetting; a null one fails on the next line, outside
		// the try.
		mappSetting = getArguments().getParcelable("data");
		mapp = new MyAppBundle(this.mappSetting.getBasicinfo().getAppid(), "");
		try {
			List<Function> functions = mappSetting.getFunctions();
			String rootFunctionid = mappSetting.getBasicinfo()
					.getRootfunctionid();
			// indexOf relies on Function equality with an instance built from only the id; an
			// unknown root id gives -1 and get(-1) throws into the catch.
			int index = functions.indexOf(new Function(rootFunctionid));
			mNav = functions.get(index).getTemplate().getNav();
			items = mNav.getNavItems();
			if (savedInstanceState != null) {
				screen = savedInstanceState.getInt("key_screen", 0);
				mNavItem = items.get(0);
			} else
				mNavItem = items.get(screen);

		} catch (Exception e) {
			// Any failure in the lookup, such as a missing root function, null nav or screen
			// beyond the item count, shows an error and finishes the host.
			alertMessage(R.string.txt_init_data_error);
			getActivity().finish();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("key_screen", screen);
	}

	@Override
	protected int genRootViewResource() {
		return R.layout.act_template;
	}

	@Override
	protected void initialView() {
		super.initialView();
		genViews();

	}

	@Override
	protected void onFillData() {
		super.onFillData();
		fillNavItemsData();
		initTemplates();
	}

	private void genViews() {
		container = new FrameLayout(getActivity());
		// Zero height with weight 1 lets the body take whatever height the toolbar leaves in a
		// vertical parent.
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				0, 1));
		// A generated id is needed because initTemplates adds child fragments to this container by
		// id.
		container.setId(Math.abs(hashCode()));

		toolbar = new LinearLayout(getActivity());
		toolbar
				.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		toolbar.setOrientation(LinearLayout.VERTICAL);
		// The toolbar's id is the hash of "<appid>_<TOOLBAR value>", so it depends only on the app
		// id.
		toolbar.setId(Math.abs(String.format("%s_%s",
				mappSetting.getBasicinfo().getAppid(),
				FunctionTag.TAG.TOOLBAR.getValue()).hashCode()));

		((ViewGroup) root).addView(container);
		((ViewGroup) root).addView(toolbar);

		viewIds.put(FunctionTag.TAG.BODY, container.getId());
	}

	/**
	 * NavItemViews in the order fillNavItemsData added them; the receiver searches this list for
	 * the fifth item.
	 */
	private List<View> views = new ArrayList<View>();

	/**
	 * Function type "1" means "TEMPLATE"; type "3" with a native part returns that native's type;
	 * anything else, or no function id, falls back to the item's own action type. Example: a
	 * function of type "3" whose native type is "CIRCLE" yields "CIRCLE".
	 */
	public String getActionType() {
		if (mNavItem == null)
			return "";
		if (!Utils.stringIsNull(mNavItem.getFunctionId())) {
			Function f = getFunction(mNavItem.getFunctionId());
			if (f != null && f.getFunctiontype().equals("1"))
				return "TEMPLATE";
			if (f != null && f.getFunctiontype().equals("3")) {
				Native n = f.getNative();
				if (n != null)
					return n.getType();
			}
		}

		return mNavItem.getActionType();
	}

	private Function getFunction(String functionId) {
		List<Function> mFunctions = mappSetting.getFunctions();
		int index = mFunctions.indexOf(new Function(functionId));
		// indexOf gives -1 when no function matches, so the result is null.
		return (index >= 0 && index < mFunctions.size() ? mFunctions.get(index)
				: null);
	}

	private void initTemplates() {
		FragmentManager fm = getChildFragmentManager();
		if (mNavItem == null)
			return;
		// Switching content needs a non-empty action type on the item itself, even though the
		// branch below is picked by getActionType, which may return a different value.
		if (!Utils.stringIsNull(mNavItem.getActionType())) {
			FragmentTransaction ft = fm.beginTransaction();
			// Children are detached rather than removed, so each keeps its view state and can be
			// reattached later.
			if (fm.getFragments() != null) {
				for (Fragment fragment : fm.getFragments()) {
					ft.detach(fragment);
				}
			}
			Fragment bf = null;
			// Each type uses a fixed tag, so choosing the same type again reattaches the existing
			// instance instead of creating another.
			if (getActionType().equals("MSGCENER")) {
				bf = fm.findFragmentByTag("MSGCENER");
				if (bf == null) {
					bf = new HomeFragment();
					Bundle bundle = new Bundle();
					bundle.putString("key_title",mNavItem.getItemName());
					bf.setArguments(bundle);
					ft.add(viewIds.get(FunctionTag.TAG.BODY), bf, "MSGCENER");
				} else
					ft.attach(bf);
			} else if (getActionType().equals("COMMUNICATE")) {
				bf = fm.findFragmentByTag("COMMUNICATE");
				if (bf == null) {
					bf = new ImFragment();
					ft.add(viewIds.get(FunctionTag.TAG.BODY), bf, "COMMUNICATE");
				} else
					ft.attach(bf);
			} else if (getActionType().equals("CIRCLE")) {
				bf = fm.findFragmentByTag("CIRCLE");
				if (bf == null) {
					bf = new CircleFragment();
					Bundle bundle = new Bundle();
					bundle.putString("key_title",mNavItem.getItemName());
					bf.setArguments(bundle);
					ft.add(viewIds.get(FunctionTag.TAG.BODY), bf, "CIRCLE");
				} else
					ft.attach(bf);
			} else if (getActionType().equals("SETTING")) {
				bf = fm.findFragmentByTag("SETTING");
				if (bf == null) {
					bf = new SettingFragment();
					Bundle bundle = new Bundle();
					bundle.putString("key_title",mNavItem.getItemName());
					bf.setArguments(bundle);
					ft.add(viewIds.get(FunctionTag.TAG.BODY), bf, "SETTING");
				} else
					ft.attach(bf);
			} else if (getActionType().equals("TEMPLATE")) {
				bf = fm.findFragmentByTag("TEMPLATE");
				if (bf == null) {
					Template template = null;
					if (mNavItem.getTemplate() != null) {
						template = mNavItem.getTemplate();
					}
					// A template from the item's function takes precedence over the item's own
					// template.
					if (!Utils.stringIsNull(mNavItem.getFunctionId())) {
						Function f = getFunction(mNavItem.getFunctionId());
						if (f != null) {
							template = f.getTemplate();
						}
					}
					Bundle bundle = new Bundle();
					bundle.putParcelable("key_function_myappbundle",mapp);
					bundle.putParcelable("data", template);
					bundle.putString("key_title",mNavItem.getItemName());
					bf.setArguments(bundle);

					ft.add(viewIds.get(FunctionTag.TAG.BODY), bf, "TEMPLATE");
				} else
					ft.attach(bf);
			}
			// Allows state loss so a switch made after state is saved does not throw.
			ft.commitAllowingStateLoss();
		} else {
			if(getActionType().equals("O2C_MB_CREATECOLLOCATION")) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MainSprite.class);
			} else {
				Intent intent = new Intent();
				intent.putExtra("collocationId", collocationId);
				intent.putExtra("collocationTitle", collocationTitle);
				intent.putExtra("key_function_show_back", false);
			}
		}
	}

	private void fillNavItemsData() {
		// Without items no bar is built.
		if (items == null) {
			return;
		}
		// The toolbar and views are cleared first so repeated calls do not stack bars.
		toolbar.removeAllViews();
		final LinearLayout linearLayout = (LinearLayout) View.inflate(getActivity(),
				R.layout.app_nav, null);
		int count = 0;
		views.clear();
		for (NavItem navItem : items) {
			// A "display" attribute of the form "DUTY:X" hides the item unless the current staff
			// member's duty equals X; values without exactly one colon are ignored.
			if (!Utils.stringIsNull(navItem.GetAttribute("display"))) {
				String[] displays = navItem.GetAttribute("display").split(":");
				if (displays.length == 2) {
					if (displays[0].equals("DUTY")
							&& !StaffFullManager.getInstance(FaFa.getApp())
									.getCurrentStaffFull().getDuty().equals(
											displays[1]))
						continue;
				}
			}

			NavItemView ly = new NavItemView(getActivity());
			ly.setNavItem(navItem);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			ly.setLayoutParams(params);
			ly.setOrientation(LinearLayout.VERTICAL);
			ly.setText(navItem.getItemName());
			// count advances only for shown items, and the item at position screen is drawn
			// active.
			if (count == screen) {
				ly.setBgActive(Utils.parseColor(mNav.getBgColorActive()),
						Utils.parseColor(mNav.getColorActive()));  //设置字体颜色 与背景颜色
				ly.setImageViewResource(R.drawable.icon_menu_home_active);
				UILHelper.loadImageUrl(navItem.getItemIconActive(), ly.getImageView(),0,0);
			} else {
				ly.setBgNormal(Utils.parseColor(mNav.getBgColor()),
						Utils.parseColor(mNav.getColor()));  //设置字体颜色 与背景颜色
				ly.setImageViewResource(R.drawable.icon_menu_home_normal);
				UILHelper.loadImageUrl(navItem.getItemIcon(), ly.getImageView(),0,0);
			}
			linearLayout.addView(ly);
			views.add(ly);
			
			ly.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v instanceof NavItemView) {
						NavItemView itemView = (NavItemView) v;
						mNavItem = itemView.getNavItem();
						// An item named "CREATE" opens MainSprite and leaves the bar and body
						// unchanged.
						if(mNavItem.getItemName().equals("CREATE")) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), MainSprite.class);
							getActivity().startActivity(intent);
						}else {

							int index = items.indexOf(itemView.getNavItem());
							// Tapping the already active item does nothing; otherwise it is styled
							// active and the body is switched.
							if (screen != index && index >= 0
									&& index < items.size()) {
								screen = index;
								itemView.setBgActive(Utils.parseColor(mNav
										.getBgColorActive()),
										Utils.parseColor(mNav.getColorActive()));
								itemView
										.setImageViewResource(R.drawable.icon_menu_home_active);
								UILHelper.loadImageUrl(itemView
												.getNavItem().getItemIconActive(),
										itemView.getImageView(),0,0);
								itemView.setText(itemView.getNavItem()
										.getItemName());
	
								// Every other child is reset to the normal colors and icon.
								for (int i = 0; i < linearLayout.getChildCount(); i++) {
									View view = linearLayout.getChildAt(i);
									if (view == v)
										continue;
									NavItemView navItemView = (NavItemView) linearLayout
											.getChildAt(i);
									navItemView.setBgNormal(Utils.parseColor(mNav
											.getBgColor()), Utils
											.parseColor(mNav.getColor()));
									navItemView
											.setImageViewResource(R.drawable.icon_menu_home_normal);
									UILHelper.loadImageUrl(
											navItemView.getNavItem()
													.getItemIcon(),
											navItemView.getImageView(),0,0);
									navItemView.setText(navItemView.getNavItem()
											.getItemName());
								}
								// Runs after screen and mNavItem are updated, so the body matches
								// the newly active item.
								initTemplates();
							}
						}
						
					}
				}
			});
			count++;
		}
		toolbar.addView(linearLayout);
	}
	
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.talnetra.www.action.ACTION_CREATE_COLLOCTION".equals(action)) {

                //FaFa首页里面的创建界面id为4
                for (View view : views) {
                    // Matches by reference against items.get(4) and clicks that view, which needs
                    // more than four items; the dialog broadcast below is sent either way with the
                    // incoming extras.
                    if (items.size() > 4 && ((NavItemView) view).getNavItem() == items.get(4)) {
                        view.performClick();
                        break;
                    }
                }
                Intent dialogIntent = new Intent("com.talnetra.www.action.ACTION_CREATE_DIALOG");
                dialogIntent.putExtras(intent.getExtras());
                getActivity().sendBroadcast(dialogIntent);
            }
        }

    };
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Unregisters from the application context it was registered on in onCreate.
    	getActivity().getApplicationContext().unregisterReceiver(mReceiver);
    }

}
