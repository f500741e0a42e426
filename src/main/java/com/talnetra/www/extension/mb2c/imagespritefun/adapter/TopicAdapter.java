/*
 * Shows each object of a JSON array as a centred, bordered, one-line TextView whose text is the
 * "name", cut short by a byte-based rule. The "id" goes in the plain tag, and R.id.is_selected is
 * set to false on every bind. getItem and getItemId carry no data.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicAdapter extends BaseAdapter {
	private JSONArray jsonArray;
	
	private Context context;

	public TopicAdapter(JSONArray jsArray,Context ctx){
	       this.jsonArray=jsArray;
	       for(int i=0; i<jsArray.length();i++){
	    	   JSONObject obj;
			try {
				obj = (JSONObject) jsonArray.get(i);
				obj.getString("name");
			} catch (JSONException e) {
				e.printStackTrace();
			}
	       }
	       
	       this.context = ctx;
	}
	@Override
	public int getCount(){
	       return jsonArray.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = "";
		int id = 0;
		JSONObject obj;
		try {
			obj = (JSONObject) jsonArray.get(position);
			name = obj.getString("name");
			id = obj.getInt("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Byte length uses the default charset (UTF-8 on Android), so a name made mostly of
		// multi-byte characters has at least about twice as many bytes as characters.
		int codeLong= name.getBytes().length;
		int nameLong=name.length();
		// Wide names over 10 bytes keep 4 characters: "春季新品上市" is 18 bytes for 6 characters, so it
		// becomes "春季新品...". Other names keep 5 characters, so "Summer Sale" (11 bytes) becomes
		// "Summe...".
		if (codeLong >= nameLong * 2 - 1) {
			if (name.getBytes().length > 10) {
				name = name.substring(0, 4);
				name +="...";
			}
		}else{ 
			if(name.getBytes().length > 10) {
				name = name.substring(0, 5);
				name +="...";
			}
		
		 }
		TextView tv ;
		if(convertView ==null){
			tv = new TextView(context);
		}else{
			tv = (TextView)convertView;
		}
		tv.setGravity(Gravity.CENTER);
		tv.setHeight((int) (35*MainSprite.density));
		tv.setMaxLines(1);
		tv.setTag(id);
		tv.setText(name);
		tv.setTag(R.id.is_selected, false);
		Drawable d = context.getResources().getDrawable(R.drawable.text_view_border);
		tv.setBackgroundDrawable(d);
		return tv;
	}

}
