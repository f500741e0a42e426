/*
 * Shows a grid of brands that can be filtered through six letter-range tabs. The constructor
 * inflates the layout, wires the tabs and starts a RestHttpClient request. When that request
 * succeeds, the datas map is filled from sort letter to brand array, with every non-letter sort
 * string grouped under "#", and the A–E group is shown. Tapping a tab stores its letters in keys,
 * recolors the tabs through refreshUI with the tab's index, and calls getData. getData builds a
 * fresh adapter from the map entries for those letters.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.CustomGridView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新全部品牌的GRid
 */
public class NewBrandGridView extends LinearLayout implements IData,View.OnClickListener {
	private Context mContext;
	private TextView aETv;
	private TextView fJTv;
	private TextView kOTv;
	private TextView pTTv;
	private TextView uZTv;
	private TextView OtherTv;
	private CustomGridView gv;
	
	private NewAllBrandAdapter allBrandAdapter;
	/**
	 * The insertion order in init fixes the index that refreshUI expects: 0 is A–E, 1 F–J, 2 K–O,
	 * 3 P–T, 4 U–Z and 5 is "#".
	 */
	private List<TextView> textViews=new ArrayList<TextView>();
	
	private String[] keys=null;
	private MBFunTempBannerVo[] mbFunTempBannerVos;
	/**
	 * Filled only by the network callback. Until it succeeds, every tab shows an empty grid.
	 */
	private Map< String, MBFunTempBannerVo[]> datas=new HashMap<String,MBFunTempBannerVo[]>();
	public NewBrandGridView(Context context) {
		super(context);
	    mContext=context;
	    LayoutInflater.from(context).inflate(R.layout.u_new_activity_all_brand, this);
	    init();
	}
	private void init() {
		aETv = (TextView) findViewById(R.id.AETv);
		fJTv = (TextView) findViewById(R.id.FJTv);
		kOTv = (TextView) findViewById(R.id.KOTv);
		pTTv = (TextView) findViewById(R.id.PTTv);
		uZTv = (TextView) findViewById(R.id.UZTv);
		OtherTv = (TextView) findViewById(R.id.OtherTv);
		
		textViews.add(aETv);
		textViews.add(fJTv);
		textViews.add(kOTv);
		textViews.add(pTTv);
		textViews.add(uZTv);
		textViews.add(OtherTv);
		
		aETv.setOnClickListener(this);
		fJTv.setOnClickListener(this);
		kOTv.setOnClickListener(this);
		pTTv.setOnClickListener(this);
		uZTv.setOnClickListener(this);
		OtherTv.setOnClickListener(this);
		gv = (CustomGridView) findViewById(R.id.gv);
		// The request starts during construction, and the brands arrive later through the listener
		// in getBrandOrderFilter.
		getBrandOrderFilter();
	}

	@Override
	public void setCallHandler(Handler mHandler) {

	}

	/**
	 * Ignores its argument; the grid's content comes only from the network request.
	 */
	@Override
	public void setData(Object vo) {
     
	}
	@Override
	public void onClick(View v) {
		// Every case follows the same three steps: set keys, highlight the tab at its index, and
		// rebuild the grid.
		switch (v.getId()) {
		case R.id.AETv:
			keys=new String[5];
			keys[0]="A";
			keys[1]="B";
			keys[2]="C";
			keys[3]="D";
			keys[4]="E";
			refreshUI(0);
			getData(keys);
			break;
		case R.id.FJTv:
			keys=new String[5];
			keys[0]="F";
			keys[1]="G";
			keys[2]="H";
			keys[3]="I";
			keys[4]="J";
			refreshUI(1);
			getData(keys);
			break;
		case R.id.KOTv:
			keys=new String[5];
			keys[0]="K";
			keys[1]="L";
			keys[2]="M";
			keys[3]="N";
			keys[4]="O";
			refreshUI(2);
			getData(keys);
			break;
		case R.id.PTTv:
			keys=new String[5];
			keys[0]="P";
			keys[1]="Q";
			keys[2]="R";
			keys[3]="S";
			keys[4]="T";
			refreshUI(3);
			getData(keys);
			break;
		case R.id.UZTv:
			// The U–Z tab covers six letters, while every other letter tab covers five.
			keys=new String[6];
			keys[0]="U";
			keys[1]="V";
			keys[2]="W";
			keys[3]="X";
			keys[4]="Y";
			keys[5]="Z";
			refreshUI(4);
			getData(keys);
			break;
		case R.id.OtherTv:
			// "#" is the bucket where getBrandOrderFilter puts every non-letter sort string.
			keys=new String[1];
			keys[0]="#";
			refreshUI(5);
			getData(keys);
			break;
		}
	}
	
	/**
	 * 改变字体的颜色
	 */
	public void refreshUI(int positon){
		// A position outside 0–5 leaves all tabs in the c6 color.
		if(textViews!=null&&textViews.size()>0){
			for(int i=0;i<textViews.size();i++){
				if(i==positon){
					textViews.get(i).setTextColor(getResources().getColor(R.color.c3));
				}else{
					textViews.get(i).setTextColor(getResources().getColor(R.color.c6));
				}
			}
		}
	}
	/**
	 * 按键取数据 
	 */
	public void getData(String[] keys){
		// Keys that are missing from the map are skipped. Brands are appended in key order, so a
		// list for A, B, C holds A's brands, then B's, then C's.
		List<MBFunTempBannerVo> itemData=new ArrayList<MBFunTempBannerVo>();
		if(datas!=null&&datas.size()>0){
			if(keys!=null&&keys.length>0){
				for(int i =0;i<keys.length;i++){
					String key=keys[i];
					if(datas.containsKey(key)){
						MBFunTempBannerVo[] item=datas.get(key);
						// The array is converted by UUtil.objectListToArray and its whole result
						// is appended.
						itemData.addAll(UUtil.objectListToArray(item));
					  }
				}
			}
		}
		// A new adapter replaces the old one on each call, even when itemData is empty.
		allBrandAdapter = new NewAllBrandAdapter(mContext);
		allBrandAdapter.setData(itemData);
		gv.setAdapter(allBrandAdapter);
		
	}
	
	private void getBrandOrderFilter() {
		RestHttpClient.getBrandOrderFilter(new OnJsonResultListener<MBFunTempBannerVo[]>() {
             @Override
             public void onSuccess(MBFunTempBannerVo[] input) {
            	 // Null or empty input leaves datas and the grid unchanged.
            	 if(input!=null&&input.length>0){
            		 mbFunTempBannerVos=input;
            		 for(int i=0;i<mbFunTempBannerVos.length;i++){
            			 // Any sortString that is not a letter goes under "#". When several such
            			 // entries arrive, their brands are appended together.
            			 if(!UUtil.isRegexLetter(mbFunTempBannerVos[i].sortString)){
            		    	 // For example, entries with sort strings "1" (3 brands) and "&" (2
            		    	 // brands) leave "#" holding 5 brands, with the "1" entry's brands
            		    	 // first.
            		    	 datas.put("#", concatBrands(datas.get("#"), mbFunTempBannerVos[i].brandInfo));
            		     }else{
            		    	 // A letter key is overwritten, so a repeated letter keeps only its
            		    	 // last array.
            		    	 datas.put(mbFunTempBannerVos[i].sortString, mbFunTempBannerVos[i].brandInfo);
            		     }
        			 }
            		 // The A–E group is shown by default after loading, but refreshUI is not
            		 // called here, so the tab colors stay as the layout sets them.
            		 keys=new String[5];
					 keys[0]="A";
					 keys[1]="B";
					 keys[2]="C";
					 keys[3]="D";
					 keys[4]="E";
					 getData(keys);
            	 }
             }
             @Override
             public void onFailure(int errorCode, String msg) {
                 // On failure datas stays empty and so does the grid.
                 ErrorMessages.reportError(mContext, errorCode, msg);
             }
         });
	}

	/**
	 * Returns the other array itself when one side is null, and null when both are. Otherwise the
	 * result holds a's elements followed by b's, so lengths 3 and 2 give a new array of 5.
	 */
	private MBFunTempBannerVo[] concatBrands(MBFunTempBannerVo[] a, MBFunTempBannerVo[] b) {
		if (a == null) return b;
		if (b == null) return a;
		MBFunTempBannerVo[] r = new MBFunTempBannerVo[a.length + b.length];
		System.arraycopy(a, 0, r, 0, a.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	/**
	 * Caches the item view in the convertView tag so a recycled view skips the cast.
	 */
	class Hodler{
    	AllBrandItemView allBrandItemView;
    }
	
	protected class NewAllBrandAdapter extends UBaseListAdapter{

		public NewAllBrandAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Hodler hodler ;
			// A new AllBrandItemView is made only when there is no recycled view. A recycled view
			// carries its holder in its tag.
			if(null == convertView){
				hodler = new Hodler();
				convertView = new AllBrandItemView(mContext, null);
				hodler.allBrandItemView = (AllBrandItemView)convertView;
				convertView.setTag(hodler);
			}else{
				hodler = (Hodler)convertView.getTag();
			}
			
			// The items are the MBFunTempBannerVo objects that getData passed to setData.
			MBFunTempBannerVo mBBrandVo = (MBFunTempBannerVo)getItem(position);
			hodler.allBrandItemView.setData(mBBrandVo);
			
			return convertView;
		}
		
		
		
	}

	
}
