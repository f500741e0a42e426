/*
 * Lists the share menu entries, with an icon and a name per row, taken once from MenuItemManager
 * when the adapter is built. The entries are copied into the adapter's own list at construction
 * and that list is not refreshed afterwards, so entries the manager gains later do not appear.
 * getView reuses rows through the Hodler kept in each row's tag.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.manager.MenuItemManager;
import com.talnetra.www.extension.mb2c.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class CollocationShareMenuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<MenuItem> data = new ArrayList<MenuItem>();
	public class Hodler {
		public ImageView imageView;
		public TextView nameText;
	}

	public CollocationShareMenuAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		data.addAll(MenuItemManager.getInstance(context).getMenuItems());
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public MenuItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hodler holde=null;
		if (convertView == null) {
			 // Inflating with a null root drops the layout root's own layout params, so the list
			 // view supplies default ones for the row.
			 convertView= inflater.inflate(R.layout.collocation_share_item,null);
			 holde=new Hodler();
			 holde.nameText=(TextView) convertView.findViewById(R.id.sharePlatform);
			 holde.imageView=(ImageView) convertView.findViewById(R.id.shareImage);
			 convertView.setTag(holde);
		}else {
			holde=(Hodler) convertView.getTag();
		}
		MenuItem item=getItem(position);
		// Every recycled row gets both its icon and its text set again, so no value from an
		// earlier position survives.
		holde.imageView.setImageResource(item.getResid());
		holde.nameText.setText(item.getName());
		return convertView;
	}

}
