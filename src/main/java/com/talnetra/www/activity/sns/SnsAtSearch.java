/*
 * Lets the user pick staff from a circle to @-mention, and returns them to the caller. On start,
 * init fills the list on a worker thread with up to 20 cached staff for the circle, or with a
 * server query when none are cached. Typing runs searchAtData, which queries the server off the UI
 * thread and shows the result only if the search text is unchanged. Tapping a row adds an avatar
 * to the horizontal strip, keyed by login account in views; tapping an avatar opens a dialog that
 * removes it or all of them. btnOk joins the chosen staff into one string and returns it as the
 * "result" extra.
 */
package com.talnetra.www.activity.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.adapter.sns.AtSearcheAdapter;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.RecentlyCircleStaffsDao;
import com.talnetra.www.dialog.sns.DialogAt;
import com.talnetra.www.listener.sns.LoadDataCallback;
import com.talnetra.www.listener.sns.OnAtDialogRemoveListener;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.view.sns.ATImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class SnsAtSearch extends SnsBasePopu implements View.OnClickListener, AdapterView.OnItemClickListener, OnAtDialogRemoveListener
{

	private Button btnBack;
	private Button btnOk;
	private LinearLayout atStaffs;
	private EditText search;
	private ImageButton clearTxt;
	private ProgressBar progressBar;
	private ListView searchStaffs;
	private List<Staff> staffs;
	private AtSearcheAdapter atAdapter;
	private HorizontalScrollView horizontalView;
	/**
	 * Selected avatars, keyed by login account. Its size drives the OK button's label and enabled
	 * state, and tapping the same staff again adds nothing.
	 */
	private Map<String, View> views;
	/**
	 * The circle whose staff are listed: the circle_id extra when present, otherwise SnsManager's
	 * current circle.
	 */
	private String circleId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_at_search);
		findControl();
		setData();
		init();
	}

	@Override
	protected void onHandlerMessage(Message msg)
	{
		switch (msg.what)
		{
			case 10000:
				showProgress((String) msg.obj);
				break;
			case 10001:
				closeProgress();
				break;
		}
	}

	@Override
	protected void findControl()
	{
		super.findControl();
		btnBack = (Button) findViewById(R.id.at_back);
		btnOk = (Button) findViewById(R.id.at_ok);
		atStaffs = (LinearLayout) findViewById(R.id.at_staffs);
		search = (EditText) findViewById(R.id.at_search);
		clearTxt = (ImageButton) findViewById(R.id.clear_txt);
		horizontalView = (HorizontalScrollView) findViewById(R.id.horizontal);
		searchStaffs = (ListView) findViewById(R.id.at_listview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	@Override
	protected void setData()
	{
		super.setData();
		String id = getIntent().getStringExtra("circle_id");
		atAdapter = new AtSearcheAdapter(this);
		searchStaffs.setAdapter(atAdapter);
		staffs = new ArrayList<Staff>();
		views = new HashMap<String, View>();
		if (Utils.stringIsNull(id))
		{
			circleId = SnsManager.getInstance(getApplicationContext()).getCircleId();
		} else
		{
			circleId = id;
		}
		btnBack.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		searchStaffs.setOnItemClickListener(this);
		// Touching the list hides the soft keyboard; returning false lets the list still scroll
		// and take item clicks.
		searchStaffs.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
				return false;
			}
		});
		search.addTextChangedListener(new ATWarcher());
		// views is still empty here, so OK starts disabled with its plain label.
		changeAtOk();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.at_back:
				finish();
				break;
			case R.id.at_ok:
				btnOk();
				break;
		}

	}

	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Staff staff = atAdapter.getItem(position);
		addView(staff);
	}

	/**
	 * @see com.talnetra.www.listener.sns.OnAtDialogRemoveListener#onAtDialogRemoveOk(android.view.View)
	 */
	@Override
	public void onAtDialogRemoveOk(View v)
	{

		removeView(v);
	}

	/**
	 * @see com.talnetra.www.listener.sns.OnAtDialogRemoveListener#onAtDialogRemoveAllOk()
	 */
	@Override
	public void onAtDialogRemoveAllOk()
	{
		removeAllView();
	}

	private void init()
	{
		ThreadPoolHelper.execInCached(new Runnable()
		{

			@Override
			public void run()
			{
				Utils.sendMessage(handler, 10000, getString(R.string.app_data_loading));
				// Reads up to 20 cached staff for this circle; the limit is carried inside the
				// where string passed to query.
				staffs = (List<Staff>) SQLiteManager.getInstance(SnsAtSearch.this).query(RecentlyCircleStaffsDao.class, "circle_id=? limit 20", new String[] { circleId });
				if (staffs.size() <= 0)
				{
					// With no cached rows, the first server page is fetched with no filter.
					staffs = loadAt(null);
				}
				Utils.sendMessage(handler, 10001);
				// Adapter changes are posted to the handler so they run on the UI thread.
				handler.post(new Runnable()
				{

					@Override
					public void run()
					{
						atAdapter.clear();
						atAdapter.addStaffs(staffs);
						atAdapter.notifyDataSetChanged();
					}
				});

			}
		});

	}

	private void searchAtData(final String like)
	{
		// Empty text restores the initial staffs list without sending a request.
		if (like.length() == 0)
		{
			progressBar.setVisibility(View.GONE);
			atAdapter.clear();
			atAdapter.addStaffs(staffs);
			atAdapter.notifyDataSetChanged();
		} else
		{
			progressBar.setVisibility(View.VISIBLE);
			ThreadPoolHelper.execInCached(new Runnable()
			{

				@Override
				public void run()
				{
					String res = like;
					List<Staff> sfs = loadAt(res);
					// refreshAt drops the result if the box text changed while the request ran.
					// For example, a slow search for "ab" that finishes after the user typed "abc"
					// is ignored, so an older search cannot overwrite a newer one.
					refreshAt(res, sfs);
				}
			});
		}
	}

	private List<Staff> loadAt(String like)
	{
		final List<Staff> stfs = new ArrayList<Staff>();
		List<NameValuePair> parameters = new ArrayList<NameValuePair>(1);
		parameters.add(new BasicNameValuePair("circle_id", circleId));
		// The like filter is trimmed and sent only when non-empty; init passes null, so only
		// circle_id goes out.
		if (!Utils.stringIsNull(like))
		{
			parameters.add(new BasicNameValuePair("like", like.trim()));
		}
		// The returned list is the one onSuccess fills. Staff reach it only through that callback;
		// a failure or a non-zero returncode leaves it empty.
		SnsLoadDataManager.getInstance().postRelativeUrl("/interface/baseinfo/circlestafflimit", parameters, new LoadDataCallback()
		{
			@Override
			public void onSuccess(JSONObject jsonObject)
			{

				int res = jsonObject.optInt("returncode", -1);
				// returncode 0 is the only accepted value, and a missing code reads as -1.
				if (res == 0)
				{
					JSONArray array = new JSONArray();
					// optJSONArray returns null when "staffs" is missing, and the loop then adds
					// nothing.
					array = jsonObject.optJSONArray("staffs");
					for (int i = 0; array != null && i < array.length(); i++)
					{
						Staff sf = SnsUtil.converStaffObj(array.optJSONObject(i));
						// Each staff is tagged with the circle before caching, matching the
						// circle_id filter that init reads with.
						sf.setCircleId(circleId);
						stfs.add(sf);
					}
					SQLiteManager.getInstance(getApplicationContext()).save(RecentlyCircleStaffsDao.class, stfs);
				}
			}

			@Override
			public void onFailed(JSONObject obj)
			{

			}
		});
		return stfs;
	}

	private void refreshAt(final String like, final List<Staff> staffs)
	{
		// The comparison is exact, untrimmed string equality with the current box text.
		if (like.equals(search.getText().toString()))
		{
			handler.post(new Runnable()
			{

				@Override
				public void run()
				{
					progressBar.setVisibility(View.GONE);
					atAdapter.clear();
					atAdapter.addStaffs(staffs);
					atAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	private void addView(Staff staff)
	{
		// Keying by login account means selecting the same staff twice still gives one avatar.
		if (!views.containsKey(staff.getLoginAccount()))
		{
			// Each avatar is 40 by 40 dp with a 5 dp left gap, converted to pixels by
			// ATImageView.getDip.
			int width = (int) ATImageView.getDip(getApplicationContext(), 40);
			int height = (int) ATImageView.getDip(getApplicationContext(), 40);
			int leftMargin = (int) ATImageView.getDip(getApplicationContext(), 5);
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.setMargins(leftMargin, 0, 0, 0);
			ATImageView view = new ATImageView(getApplicationContext());
			view.setLayoutParams(params);
			// The Staff is kept as the view's tag, where removeView and btnOk read it back.
			view.setId(staff.hashCode());
			view.setTag(staff);
			view.setText(staff.getNickName());
			view.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					DialogAt buil = new DialogAt(SnsAtSearch.this, v);
					buil.setOnDialogRemoveListener(SnsAtSearch.this);
					buil.create().show();

				}
			});
			// A placeholder is set first; UILHelper is then asked to display the photo into the
			// same view.
			view.setImageResource(R.drawable.public_head_person);
			UILHelper.displayHeadImage(staff.getPhotoPath(), view, 0, true);
			views.put(staff.getLoginAccount(), view);
			atStaffs.addView(view);
			changeAtOk();

		}
	}

	private void removeView(View view)
	{
		// A null view skips removal but still refreshes the OK button.
		if (view != null)
		{
			Staff staff = (Staff) view.getTag();
			views.remove(staff.getLoginAccount());
			atStaffs.removeView(view);
		}
		changeAtOk();
	}

	private void removeAllView()
	{
		views.clear();
		atStaffs.removeAllViews();
		changeAtOk();
	}

	private void changeAtOk()
	{
		if (views.size() > 0)
		{
			btnOk.setText(getString(R.string.lbl_ok) + "(" + views.size() + ")");
			btnOk.setEnabled(true);
		} else
		{
			btnOk.setText(getString(R.string.lbl_ok));
			btnOk.setEnabled(false);
		}
		// Every change scrolls the strip to its right end, where new avatars are appended.
		scrollToRigth(horizontalView);
	}

	private void scrollToRigth(final HorizontalScrollView scroll)
	{
		Handler mHandler = new Handler();
		// The scroll is posted rather than run directly, so it runs after the current change has
		// been handled.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				scroll.fullScroll(View.FOCUS_RIGHT);
			}
		});
	}

	private class ATWarcher implements TextWatcher
	{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}

		@Override
		public void afterTextChanged(Editable s)
		{
			String txt = s.toString();
			if (txt.length() >= 1)
			{
				clearTxt.setVisibility(View.VISIBLE);
			} else
			{
				clearTxt.setVisibility(View.GONE);
			}
			// Every edit, including clearing, triggers a search; empty text goes back to the
			// initial list.
			searchAtData(txt);
		}

	}

	private void btnOk()
	{
		// Two picks give "@n1{e1},@n2{e2}": the trailing comma is cut, and no picks give an empty
		// string. The order follows HashMap iteration, not the order of selection.
		StringBuffer res = new StringBuffer("");
		for (View view : views.values())
		{
			Staff staff = (Staff) view.getTag();
			res.append("@").append(staff.getNickName()).append("{").append(staff.getEshortname()).append("}").append(",");
		}
		if (res.length() > 0)
		{
			res.delete(res.length() - 1, res.length());
		}
		Intent i = new Intent();
		i.putExtra("result", res.toString());
		setResult(Activity.RESULT_OK, i);
		finish();
	}

	public void btnClear(View v)
	{
		// Setting empty text fires ATWarcher, which hides the button and restores the initial
		// list.
		if (search.getText().length() > 0)
		{
			search.setText("");
			clearTxt.setVisibility(View.GONE);
		}

	}
}
