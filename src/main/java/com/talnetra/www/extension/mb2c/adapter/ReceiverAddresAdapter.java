/*
 * Shows a list of receiver addresses in one of two modes, fixed when the adapter is built. In
 * plain list mode each row shows only name, phone, full address and a default marker. In choose
 * mode each row also has a radio image and an edit button. A single choice is kept in mCheckStates
 * by position. radioHashMap remembers the radio last bound to each position, so setCheckItem can
 * hide the other rows' radios without a rebind. An address id passed to addReceiverFilter
 * pre-checks the matching row while getView binds it. Edit mode swaps the radio for the edit
 * button, which hands the row's ReceiverFilter to ModifiedClickListener.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.model.ReceiverFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReceiverAddresAdapter  extends BaseAdapter {
	private Context mContext;
	/**
	 * Decides which row layout is inflated and whether the radio and edit widgets exist; when
	 * false those holder fields stay null, and every use of them is guarded by this flag.
	 */
	private boolean isChooseAddress=false;
	private List<Object> receiverFilters;
	/**
	 * Maps a position to the ImageButton most recently bound to it; it lets setCheckItem reach
	 * radios of rows that are on screen.
	 */
	private HashMap<Integer, Object> radioHashMap=new HashMap<Integer, Object>();
	/** 各位置的选中状态 */
	private SparseBooleanArray mCheckStates;
	private ChangeCheckable mChangeCheck;
	private boolean isEdit=false;
	private ModifiedClickListener modifiedClickListener;
	/**
	 * Id of the address to pre-check; getView compares it with each ReceiverFilter's getId().
	 */
	private String addressString;
	/**
	 * isChoose is a Boolean that is unboxed on assignment, so passing null throws
	 * NullPointerException.
	 */
	public ReceiverAddresAdapter(Context context,Boolean isChoose){
		mContext=context;
		isChooseAddress=isChoose;
		mCheckStates = new SparseBooleanArray();
		receiverFilters = new ArrayList<Object>();
		
	}
	public boolean isEdit() {
		return isEdit;
	}
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	public void setModifiedClickListener(
			ModifiedClickListener modifiedClickListener) {
		this.modifiedClickListener = modifiedClickListener;
	}
	public void setChangeCheck(ChangeCheckable changeCheck) {
		this.mChangeCheck = changeCheck;
	}
	public void addReceiverFilter(List<Object> receiverFilterList){
		synchronized (receiverFilters) {
			this.receiverFilters.addAll(receiverFilterList);
		}
		
	}
	/**
	 * Like the other overload, but also records the id to pre-check, replacing any earlier one.
	 */
	public void addReceiverFilter(List<Object> receiverFilterList,String address){
		synchronized (receiverFilters) {
			this.addressString=address;
			this.receiverFilters.addAll(receiverFilterList);
		}
		
	}
	/**
	 * Resets bound radios, check states and data, but keeps addressString, so the pre-checked id
	 * still applies to data added afterwards.
	 */
	public void clear(){
		synchronized (mContext) {
			radioHashMap.clear();
			mCheckStates.clear();
			receiverFilters.clear();;
		}
		
	}
	 /**
     * 单选
     * @param position 选中的item position
     * @param isChecked 选中还是取消选中
     */
    public void setCheckItem(int position, boolean isChecked) {
    	// Nothing happens when the requested state equals the stored one. Otherwise every other
    	// known row is set to false and its radio is hidden. The clicked row's own state is
    	// stored but not shown here, so the caller must show it.
    	boolean isCheckStates=getCheckItem(position);
    	if(isCheckStates!=isChecked){
    		mCheckStates.put(position, isChecked);
    		int size=getCount();
        	for(int i=0;i<size;i++){
        		 if(position!=i&&radioHashMap.containsKey(i)){
 	        			mCheckStates.put(i, false);
 		        		ImageButton radioButton=(ImageButton) radioHashMap.get(i);
 		        		// A recycled radio may now belong to another row; it is hidden only if its
 		        		// tag still names row i.
 		        		if(Integer.valueOf(i).equals(radioButton.getTag())){
 		        			radioButton.setVisibility(View.INVISIBLE);
 		        		}
        		 }
        	}
    	}
    }
    /**
     * 获取单选的位置
     * @return
     */
    public int getCheckItemPosition(){
    	// Returns the first checked row; with nothing checked it returns 0, the same value a
    	// checked first row gives.
    	int checkId=0;
    	int size=getCount();
    	for(int i=0;i<size;i++){
	       	if(getCheckItem(i)){
	       		checkId=i;
	       		break;
	       	}
       }
    	
    	return checkId;
    }
    /**
     * 
     * @param position 需要得到的item position
     * @return 得到选中状态
     */
    public boolean getCheckItem(int position) {
    	// SparseBooleanArray.get returns false for a position never stored, so unknown rows count
    	// as unchecked.
    	return mCheckStates.get(position);
    }
    @Override
    public int getCount() {
    	return receiverFilters.size();
    }
    @Override
    public Object getItem(int position) {
    	return receiverFilters.get(position);
    }
    @Override
    public long getItemId(int position) {
    	return position;
    }
    @Override
	public View getView(final int position, View convertView, ViewGroup parent){
    	final Object receiverFilter=getItem(position);
    	ViewHolder viewHolder;
        if (convertView == null) {
        	viewHolder=new ViewHolder();
        	if(!isChooseAddress){
        		convertView = View.inflate(mContext, R.layout.mb2c_myreceiveraddr_item, null);
        	}else{
        		convertView = View.inflate(mContext, R.layout.mb2c_choose_receiver_address, null);
        		viewHolder.chk_receiverAddress = (ImageButton) convertView.findViewById(R.id.ck_imgButton);
        		viewHolder.btn_modified_addres=(Button) convertView.findViewById(R.id.btn_modified_addres);
        	}
        	viewHolder.txt_name=(TextView) convertView.findViewById(R.id.txt_name);
        	viewHolder.txt_telPhone=(TextView) convertView.findViewById(R.id.txt_telphone);
        	viewHolder.txt_isDefault=(TextView) convertView.findViewById(R.id.txt_isdefault);
        	viewHolder.txt_ReceiverAddrs=(TextView) convertView.findViewById(R.id.txt_receiver_address);
        	convertView.setTag(viewHolder);
        } else {
        	viewHolder = (ViewHolder) convertView.getTag();
        } 
        if(isChooseAddress){
        	// The position tag lets setCheckItem tell whether a mapped radio still shows this row;
        	// the item tag is what the edit click reports.
        	viewHolder.chk_receiverAddress.setTag(position);
        	viewHolder.btn_modified_addres.setTag(receiverFilter);
        	// The latest view bound for a position is kept. A recycled view later bound to the
        	// same position replaces it.
        	if(radioHashMap.get(position)!=viewHolder.chk_receiverAddress){
        		radioHashMap.remove(position);
        		radioHashMap.put(position, viewHolder.chk_receiverAddress);
        	}
        	// Outside edit mode the radio mirrors the stored check state; this resets what a
        	// recycled view showed before.
        	if(!isEdit){
        		if(mCheckStates.get(position)){
             		viewHolder.chk_receiverAddress.setVisibility(View.VISIBLE);
             	}else{
             		viewHolder.chk_receiverAddress.setVisibility(View.INVISIBLE);
             	}
        		viewHolder.btn_modified_addres.setVisibility(View.GONE);
        	}else{
        		viewHolder.btn_modified_addres.setVisibility(View.VISIBLE);
        		viewHolder.chk_receiverAddress.setVisibility(View.GONE);
        		viewHolder.btn_modified_addres.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The item is read from the button's tag, which is set on every bind, so a
						// recycled button reports its current row. A non-ReceiverFilter item would
						// make the cast throw ClassCastException.
						if(modifiedClickListener!=null){
							Object object=v.getTag();
							modifiedClickListener.onClick((ReceiverFilter)object);
						}
					}
				});
        	}
        }
        // Only ReceiverFilter items are bound; any other item leaves the texts as inflated or as
        // last bound.
        if(receiverFilter instanceof ReceiverFilter){
        	String nameString=((ReceiverFilter)receiverFilter).getName();
        	if(nameString.length()>6){
        		nameString=nameString.substring(0, 5)+"...";
        	}
        	viewHolder.txt_name.setText(((ReceiverFilter)(receiverFilter)).getName());
        	viewHolder.txt_telPhone.setText(((ReceiverFilter)(receiverFilter)).getMobileno());
        	// Parts are joined with no separator: province "A", city "B", county "C" and address
        	// "D" give "ABCD". A null part appears as "null" through string concatenation.
        	String address=((ReceiverFilter)(receiverFilter)).getProvince()+((ReceiverFilter)(receiverFilter)).getCity()
        			+((ReceiverFilter)(receiverFilter)).getCounty();
        	address=address+((ReceiverFilter)(receiverFilter)).getAddress();
        	viewHolder.txt_ReceiverAddrs.setText(address);
        	// Only the value "1" shows the default marker; getIsdefault must not return null,
        	// since equals is called on it.
        	if(!(((ReceiverFilter)(receiverFilter)).getIsdefault()).equals("1")){
        		viewHolder.txt_isDefault.setVisibility(View.GONE);
        	}else{
        		viewHolder.txt_isDefault.setVisibility(View.VISIBLE);
        	}
        	 // In choose mode outside editing, the row whose id equals addressString shows its
        	 // radio and is stored as checked. Other rows' states are not touched here.
        	 if(isChooseAddress&&!isEdit){
        		 if(!Utils.stringIsNull(addressString)) {
        			 if(addressString.equals(((ReceiverFilter)(receiverFilter)).getId())){
        				viewHolder.chk_receiverAddress.setVisibility(View.VISIBLE);
        				mCheckStates.put(position, true);
        			}
        		 }
        	}
        }
    	return convertView;
    }
    /**
     * Caches the row's views in the row's tag; in plain list mode the radio and button fields stay
     * null.
     */
    private static class ViewHolder {
    	ImageButton chk_receiverAddress;
    	Button btn_modified_addres;
    	TextView txt_name,txt_telPhone,txt_isDefault,txt_ReceiverAddrs;
    }
    public interface ChangeCheckable{
    	/**
    	 * 向外提供的改变接口
    	 */
    	void onChange();
    }
    /**
     * Called with the row's ReceiverFilter when its edit button is pressed in edit mode.
     */
    public interface ModifiedClickListener{
    	/**
    	 * 向外提供的点击编辑按钮接口
    	 */
    	void onClick(ReceiverFilter receiverFilter);
    }
}
