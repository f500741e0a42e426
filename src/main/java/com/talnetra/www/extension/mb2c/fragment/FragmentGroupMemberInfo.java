/*
 * Shows one group member's avatar, nickname, work phone and mobile number. onFillData reads the
 * staff id argument and fills the view at once from the local WeStaffDao row. It then fetches the
 * profile on a cached pool thread, fills the view again and saves the result back to the table.
 * fillView always posts to handler, so it can be called from either thread.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.model.sns.StaffFull;

/**
 * 群成员资料
 */
public class FragmentGroupMemberInfo extends BaseFragment {
	private CircleImageView imgHead;
	private String staffId;
	private TextView lblTitle;
	private TextView tvUserName;
	private TextView tvWorkMobile;
	private TextView tvMoblie;

	@Override
	protected int genRootViewResource() {
		return R.layout.fragment_group_member_info;
	}

	@Override
	protected void initialView() {
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvWorkMobile = (TextView) findViewById(R.id.tvWorkMobile);
		tvMoblie = (TextView) findViewById(R.id.tvMoblie);
		imgHead = (CircleImageView) findViewById(R.id.imgHead);

		setOnClick(R.id.btnBack);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onFillData() {
		lblTitle.setText("用户信息");

		// 获取传递值
		staffId = getArguments().getString("key_get_staff_id", "");
		// The argument defaults to an empty string and is reduced to a bare address so it can
		// match the login account, JID or open id column in the query below.
		staffId = Utils.jidToBareAddr(staffId);

		final SQLiteManager sqLiteManager = SQLiteManager.getInstance(getActivity());
		StaffFull staff = (StaffFull) sqLiteManager.querySingle(WeStaffDao.class,
				"login_account=? or fafa_jid=? or open_id=?", new String[] { staffId, staffId, staffId });
		fillView(staff);

		// 异步处理人员数据
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				StaffFull staff = Utils.getStaffFull(staffId);
				
				// 填充ui
				fillView(staff);
				
				SQLiteManager.getInstance(FaFa.getApp()).save(WeStaffDao.class, staff);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 填充ui
	 */
	private void fillView(final StaffFull staff) {
		handler.post(new Runnable() {
			public void run() {
				// A null staff, for example when no local row matched, leaves the views unchanged.
				if (staff != null) {
					UILHelper.displayStaffImage(staff.getFafaJid(), staff, imgHead, 0, true);
					setTextView(tvUserName, staff.getNickName()); 
					setTextView(tvWorkMobile, staff.getWorkPhone());
					setTextView(tvMoblie, staff.getMobile());
				}
			}
		});
	}

	private void setTextView(TextView tv, String value) {
		// Null or empty values, as judged by Utils.stringIsNull, show as blank text.
		tv.setText(Utils.stringIsNull(value) ? "" : value);
	}
}
