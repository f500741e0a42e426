/*
 * Shows a menu of ranking lists. Each row holds a ranking icon and name taken from resources, plus
 * the head portrait of the first user in that row's list of PopularUserFilter. Rows 0 and 3 also
 * show a group title above them. addData only stores the outer list, so the caller has to call
 * notifyDataSetChanged for the change to be drawn, and getCount stays 0 until data arrives.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.PopularUserFilter;

import java.util.List;

public class TopSpotAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Holds one inner list per row, matched by position to the cases 0 to 5 of the switch in
	 * getView.
	 */
	private List<List<PopularUserFilter>> popularUserFilters;
	private Context context;
	public TopSpotAdapter(Context mContext) {
		inflater = LayoutInflater.from(mContext);
		context = mContext;
	}
	public void addData(List<List<PopularUserFilter>> popularUserFilters) {
		this.popularUserFilters = popularUserFilters;
	}
	@Override
	public int getCount() {
		return popularUserFilters==null?0:popularUserFilters.size();
	}

	@Override
	public List<PopularUserFilter> getItem(int position) {
		return popularUserFilters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hodler hodler;
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.mb2c_fragment_top_spot_list_item, null);
			hodler = new Hodler();
			hodler.titleLayout = (RelativeLayout) convertView.findViewById(R.id.item_title);
			hodler.titleName = (TextView) convertView.findViewById(R.id.item_title_nam);
			hodler.imageView	= (ImageView) convertView.findViewById(R.id.item_image);
			hodler.nameText	= (TextView) convertView.findViewById(R.id.item_name);
			hodler.weekpopular	= (CircleImageView) convertView.findViewById(R.id.item_weekpopular_image);
			convertView.setTag(hodler);
		}else {
			hodler = (Hodler) convertView.getTag();
		}
		String titleName = "";
		String textName = "";
		int resId = 0;
		// Positions 0 and 3 start groups, so they set a title and make the title bar visible.
		// Positions 1, 2, 4 and 5 only pick an icon and a name, and any position above 5 keeps
		// resId 0 and empty texts.
		switch (position) {
		case 0:
			resId = R.drawable.ico_weekpopular;
			titleName = "达人";
			hodler.titleLayout.setVisibility(View.VISIBLE);
			textName = context.getResources().getString(R.string.mb2c_top_spot_week);
			break;
		case 1:
			resId = R.drawable.ico_monthpopular;
			textName = context.getResources().getString(R.string.mb2c_top_spot_moth);
			break;
		case 2:
			resId = R.drawable.ico_firstpopular;
			textName = context.getResources().getString(R.string.mb2c_top_spot_totail);
			break;
		case 3:
			resId = R.drawable.ico_assistlis;
			titleName = "活跃";
			textName = context.getResources().getString(R.string.mb2c_top_spot_assistlis);
			hodler.titleLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			resId = R.drawable.ico_marklist;
			textName = context.getResources().getString(R.string.mb2c_top_spot_marklist);
			break;
		case 5:
			resId = R.drawable.ico_mblist;
			textName = context.getResources().getString(R.string.mb2c_top_spot_mblist);
			break;
		default:
			break;
		}
		// On Android, setImageResource with 0 loads no drawable, which leaves the icon empty for
		// positions outside the six known ones.
		hodler.imageView.setImageResource(resId);
		hodler.titleName.setText(titleName);
		hodler.nameText.setText(textName);
		List<PopularUserFilter> list = getItem(position);
		// Only the first user's portrait is shown. A null or empty inner list skips the load and
		// leaves whatever image the view already had.
		if (list!=null&&list.size()!=0) {
			final PopularUserFilter popularUserFilter = list.get(0);
			UILHelper.loadImageUrl(popularUserFilter.getHeadPortrait(), hodler.weekpopular,R.drawable.public_head_person);
		}
		return convertView;
	}
	
	/**
	 * Holds the looked-up child views so that binding a recycled row skips findViewById.
	 */
	class Hodler {
		RelativeLayout titleLayout;
		TextView titleName;
		ImageView imageView;
		TextView nameText;
		CircleImageView weekpopular;
		
	}

}
