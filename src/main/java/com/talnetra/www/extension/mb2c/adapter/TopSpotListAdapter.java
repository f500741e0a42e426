/*
 * Displays one ranking as a list of users, where each row shows a rank label, a name, a head
 * portrait and a follow control. The first three rows get fixed titles and later rows their
 * 1-based number. Tapping the follow control on a row the user does not yet follow hands that
 * row's PopularUserFilter to the OnRefreshLintener set through setOnRefreshLintener, so the
 * listener must be set before rows are tapped. addData copies rows into the adapter's own list but
 * does not notify the view.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.PopularUserFilter;
import com.talnetra.www.manager.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class TopSpotListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The adapter's own list, filled by addData. getPopularUserFilters hands out this same
	 * instance.
	 */
	private List<PopularUserFilter> lists = new ArrayList<PopularUserFilter>();
	private Context context;
	private OnRefreshLintener onRefreshLintener;
	public TopSpotListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	/**
	 * The argument is copied rather than kept, so later edits to the caller's list do not reach
	 * the adapter. A null argument makes addAll throw.
	 */
	public void addData(List<PopularUserFilter> list) {
		lists.clear();
		lists.addAll(list);
	}
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public PopularUserFilter getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hodler hodler;
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.mb2c_act_topspot_layout_item, null);
			hodler = new Hodler();
			hodler.nameText	= (TextView) convertView.findViewById(R.id.item_name);
			hodler.titleText = (TextView) convertView.findViewById(R.id.title);
			hodler.headImage = (CircleImageView) convertView.findViewById(R.id.ivHead); 
			hodler.attentLayout = (RelativeLayout) convertView.findViewById(R.id.attent_layout); 
			hodler.attendText = (TextView) convertView.findViewById(R.id.attend);
			convertView.setTag(hodler);
		}else {
			hodler = (Hodler) convertView.getTag();
		}
		final PopularUserFilter item = getItem(position);
		// Falls back to the user name when the nickname is empty.
		if (Utils.stringIsNull(item.getNickName())) {
			hodler.nameText.setText(item.getUserName());
		}else {
			hodler.nameText.setText(item.getNickName());
		}
		UILHelper.loadImageUrl(item.getHeadPortrait(), hodler.headImage,R.drawable.public_head_person);
		String titleName = "";
		// Positions 0 to 2 get the three fixed titles. Any other position leaves titleName empty,
		// so the row shows its 1-based number instead, for example "4" at position 3.
		switch (position) {
		case 0:
			titleName  = "状元";
			break;
		case 1:
			titleName  = "榜眼";
			break;
		case 2:
			titleName  = "探花";
			break;
		default:
			break;
		}
		if (Utils.stringIsNull(titleName )) {
			hodler.titleText.setText(""+(position+1));
		}else {
			hodler.titleText.setText(titleName);
		}
		String userId = item.getUserId();
		// Hides the follow control on the current user's own row and shows it on every other row,
		// so a recycled view does not keep it hidden for other users.
		hodler.attentLayout.setVisibility(View.VISIBLE);
		if (!Utils.stringIsNull(userId)) {
			if (userId.equals(SettingsManager.getSettingsManager(context).getUserId())) {
				hodler.attentLayout.setVisibility(View.GONE);
			}
		}
		
	 	// A followed user's control is disabled but its earlier click listener is kept. Its
	 	// enabled state is restored on the other branch when the row is recycled.
	 	if (item.isAttent()) {
	 		// setCompoundDrawables draws nothing useful without explicit bounds, so the drawable's
	 		// minimum width and height are used as its size.
	 		Drawable drawable= context.getResources().getDrawable(R.drawable.ico_meadded_android);
	 		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			hodler.attendText.setCompoundDrawables(drawable, null, null, null);;
			hodler.attentLayout.setEnabled(false);
		}else {
	 		Drawable drawable= context.getResources().getDrawable(R.drawable.ico_meadd_android);
	 		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			hodler.attendText.setCompoundDrawables(drawable, null, null, null);
			hodler.attentLayout.setEnabled(true);
			// A new listener is attached each time the row is bound. It captures this row's item,
			// so a recycled view reports the user it now shows.
			hodler.attentLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onRefreshLintener.onRefresh(item);
				}
			});
		}
		return convertView;
	}
	
	class Hodler {
		TextView nameText;
		TextView titleText;
		CircleImageView headImage;
		RelativeLayout attentLayout;
		TextView attendText;
		
	}
	public List<PopularUserFilter> getPopularUserFilters() {
		return lists;
	}
	/**
	 * Callback for taps on the follow control, given the tapped row's item.
	 */
	public interface OnRefreshLintener {
		void onRefresh(PopularUserFilter item);
	}
	
	public void setOnRefreshLintener(OnRefreshLintener onRefreshLintener) {
		this.onRefreshLintener = onRefreshLintener;
	}

}
