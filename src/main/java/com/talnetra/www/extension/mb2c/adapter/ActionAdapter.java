/*
 * Backs a grid of brand tiles that is meant to hold eight cells, with the last cell reserved for a
 * "more" tile. The constructors build or pad the list to eight entries, getItem turns position 7
 * into a marker item with brand code "-1", and getItemViewType uses that marker to pick between
 * two layouts. getView inflates the matching layout, sets the tile height to a quarter of the
 * screen width and loads the brand logo only for normal tiles.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.www.extension.mb2c.model.BrandFilter;

import java.util.ArrayList;
import java.util.List;

/*
 *保证必须要显示8个item  ，7个是brandfilter   1个morelayout
 * 
 */
public class ActionAdapter extends BaseAdapter {
	private Context context;
	private List<BrandFilter> list;	
	private final static int DEFAULT_LAYOUT = 0;
	private final static int MORE_LAYOUT = 1;
	public void clearData(){	 
		list.clear();	
	 }
	public ActionAdapter(Context context){
		this.context = context;
		this.list = new ArrayList<BrandFilter>();		 
		// Starts with eight blank BrandFilters so the grid has eight cells before real data
		// arrives.
		for(int i = 0 ; i < 8 ; i++){
			BrandFilter brandFilter = new BrandFilter();
			list.add(brandFilter);
		}				
	}
	
	public ActionAdapter(Context context,List<BrandFilter> list){
		this.context = context;	
		int  size  = list.size();
		// More than eight brands keeps only the first eight, as a subList view of the caller's
		// list. Eight or fewer pads the caller's own list with blank entries, so five brands get
		// three blanks.
		if(size>8){
		  this.list = list.subList(0, 8);
		}else {
			this.list = list;
			int mun = 8-size;
			for(int i = 0 ;i<mun;i++){
				BrandFilter brandFilter = new BrandFilter();
				list.add(brandFilter);
			}
		}
	}
	//清空现有数据
		public void addData(List<BrandFilter> list){
			// Replaces the current entries with exactly the given ones; no padding to eight is
			// added here.
			this.list.clear();
			this.list.addAll(list);
		}

	@Override
	public int getCount() {	
		return list == null ? 0 : list.size();
	} 

	@Override
	public BrandFilter getItem(int position) {
		BrandFilter brandFilter = null;
		// Position 7 always yields a fresh marker with brand code "-1", whatever the list holds
		// there, and getItemViewType turns that marker into the more tile.
		if(position == 7){
			brandFilter = new BrandFilter();
			brandFilter.setBrandCode("-1");
		}else{
		    brandFilter = list.get(position);
		}
		return brandFilter;
	}

	
	public int getViewTypeCount(){
		
		// Must match the two layouts so that recycled views are only handed back to rows of the
		// same type.
		return 2;
		
	}
	
	public int getItemViewType(int position){
		
		BrandFilter brandFilter =  getItem(position);
		return (brandFilter.getBrandCode() != null&&brandFilter.getBrandCode().equals("-1")) ? MORE_LAYOUT : DEFAULT_LAYOUT;	
		
	}
	@Override
	public long getItemId(int position) {		
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int type = getItemViewType(position);
		Hodler hclass = null;
		if(convertView==null){				
			hclass = new Hodler();				 				
			if (type == MORE_LAYOUT){
				
				convertView= LayoutInflater.from(context).inflate(R.layout.gridview_more_layout, null);
				hclass.imageView= (ImageView) convertView.findViewById(R.id.imageView);				
				LinearLayout moreLayout =  (LinearLayout) convertView.findViewById(R.id.more_layout);
				ViewGroup.LayoutParams para = moreLayout.getLayoutParams();
			    int screenWidth = AndroidUtil.getScreenWidth(context);	
			    // A quarter of the screen width, e.g. 270 pixels on a screen 1080 pixels wide.
			    para.height = screenWidth/4;
			    moreLayout.setLayoutParams(para);				
				convertView.setTag(hclass);
				
			}else if(type == DEFAULT_LAYOUT){
				
				convertView = LayoutInflater.from(context).inflate(R.layout.gridview_layout, null);
				hclass.imageView= (ImageView) convertView.findViewById(R.id.imageView);
			    int screenWidth = AndroidUtil.getScreenWidth(context);				 
				ViewGroup.LayoutParams para =  hclass.imageView.getLayoutParams();
			    para.height = screenWidth/4;  //图片的高度	    
				hclass.imageView.setLayoutParams(para);
				convertView.setTag(hclass);
				
			}
							 		   
		}
		else { 
			hclass = (Hodler)convertView.getTag();	 
	   }
		
		if(type==DEFAULT_LAYOUT){
		     BrandFilter brandFilter = getItem(position);				
		     UILHelper.loadImageUrl(brandFilter.getLoginUrl(), hclass.imageView,R.drawable.default100,  "200x200");
		}

		return convertView;
	}
	
	 public class Hodler{		 
		 ImageView  imageView;	 
  }	
}
