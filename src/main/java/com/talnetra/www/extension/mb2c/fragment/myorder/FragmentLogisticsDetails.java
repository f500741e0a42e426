/*
 * Shows shipping details for one invoice passed in by the caller, without any network request: the
 * products in a list, the courier name and tracking number, and a timeline of operations.
 * initialView reads the InvoiceFilterByOrder from the "order" argument and hands its products to a
 * LogisticsProAdapter. onFillData then fills the courier text and builds one timeline row per
 * operation, newest first. As in the single-order screen, the timeline rows are built through
 * shared fields that point at the row in progress.
 */
package com.talnetra.www.extension.mb2c.fragment.myorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.LogisticsProAdapter;
import com.talnetra.www.extension.mb2c.model.InvoiceBasicInfo;
import com.talnetra.www.extension.mb2c.model.InvoiceFilterByOrder;
import com.talnetra.www.extension.mb2c.model.OperationInfo;
import com.talnetra.www.view.FaFaListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FragmentLogisticsDetails extends BaseFragment
{
	
	private ImageView expressImg;//快递商图标
	private TextView tvExpressName;// 快递商名称
	private TextView tvExpressNumber;//快递单号
	
	private LinearLayout linearProductDetail;
	private LinearLayout linearLogisticsDetail;
	
	
	private TextView tvProductName;
	private TextView tvProductPrice;
	private TextView tvProductQty;
	private ImageView procImg;
	private TextView tvProductDesc;
	
	private ImageView logisticsStateImg;//物流状态图标
	private TextView tvLogisticsState;//物流状态
	private TextView tvLogisticsOpera;//物流操作信息
	private TextView tvLogisticsOperaTime;// 物流操作时间
	private RelativeLayout relativeExpress;
	
	
	/**
	 * Adapter that holds the invoice's product list for proList; it is filled once in initData.
	 */
	private LogisticsProAdapter proAdapter;
	
	private FaFaListView proList;
	
	/**
	 * The single data source for every section. It is read from the arguments in initData and used
	 * by both fill methods.
	 */
	private InvoiceFilterByOrder invoiceFilterByOrder;
	
	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_logistics_detail;
	}

	@Override
	protected void initialView() {
		super.initialView();
		initControl();
		initData();
	}

	private void initControl() {
		expressImg = (ImageView) findViewById(R.id.iv_logistics_logo);
		tvExpressName = (TextView) findViewById(R.id.tv_express_name);
		tvExpressNumber =(TextView) findViewById(R.id.tv_express_number);
		linearProductDetail =(LinearLayout) findViewById(R.id.ll_product_detail);
		linearLogisticsDetail = (LinearLayout) findViewById(R.id.llayout_logistics_detail);
		relativeExpress = (RelativeLayout) findViewById(R.id.relative_express);
		proList = (FaFaListView) findViewById(R.id.proList);
	}
	
	
	private void initData(){
		// The "order" argument has to carry the parcelable invoice, since the adapter, the courier
		// text and the timeline all read from it.
		invoiceFilterByOrder = getArguments().getParcelable("order");
		proAdapter = new LogisticsProAdapter(getActivity());
		proAdapter.addData(invoiceFilterByOrder.getInvoiceProdInfoList());
		proList.setAdapter(proAdapter);
		
	}
	
	@Override
	protected void onFillData() {
		super.onFillData();
		fillExpressData();
		loadLogisticsDetail();	
	}
	
/**************************************
 * *显示物流操作明细
 * *************************************
 */

	private void loadLogisticsDetail(){
		List<OperationInfo> operaList =invoiceFilterByOrder.getOperationInfoList();
		// A null operation list adds no timeline rows, and an empty list adds none either.
		if(operaList!=null)
		{
		// Sorts the returned list in place, newest first, so index 0 is the latest operation.
		Collections.sort(operaList, new SortComparator());
		for(int i=0;i<operaList.size();i++){
			LayoutInflater inflater =(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView =inflater.inflate(R.layout.mb2c_logistics_item, null);
			linearLogisticsDetail.addView(contentView);
			View view =contentView.findViewById(R.id.view_1);
			// Repoints the shared fields at this row's views so that initLogisticsDetail fills the
			// row just added.
			logisticsStateImg = (ImageView) contentView.findViewById(R.id.image_logistics);
			tvLogisticsOpera = (TextView) contentView.findViewById(R.id.tv_operaInfo);
			tvLogisticsOperaTime = (TextView) contentView.findViewById(R.id.tv_opera_time);
			// The latest entry keeps the default styling with view_1 hidden; older entries show
			// view_1, the gray dot and #919191 text.
			if(i==0){
				view.setVisibility(View.GONE);
			}else{
				view.setVisibility(View.VISIBLE);
				logisticsStateImg.setImageResource(R.drawable.icon_logistics_graydot);
				tvLogisticsOpera.setTextColor(Utils.parseColor("#919191"));
				tvLogisticsOperaTime.setTextColor(Utils.parseColor("#919191"));
			}
			initLogisticsDetail(operaList.get(i));
			
		}
			
			
		}
		
	};
	
	private void fillExpressData(){
		InvoiceBasicInfo invoiceBasicInfo = invoiceFilterByOrder.getInvoiceInfo();
		// The courier name and tracking number come from the invoice's basic info, not from a
		// separate request.
		tvExpressName.setText(invoiceBasicInfo.getExpress_name());
		tvExpressNumber.setText(invoiceBasicInfo.getExpListno());
	}

	private void initLogisticsDetail(OperationInfo  opInfoFilter){
		// Shows only the opinion text, with no fallback to another field.
		tvLogisticsOpera.setText(opInfoFilter.getOpinion());
		String logicSticTimeString =opInfoFilter.getOperTime();
		logicSticTimeString = UUtil.unixTimeToString(logicSticTimeString, false);
		tvLogisticsOperaTime.setText(logicSticTimeString);
	}
	
	/**
	 * Uses the same newest-first ordering as the single-order screen, over OperationInfo. Each
	 * operTime is converted with UUtil.unixTimeToString and parsed as yyyy-MM-dd HH:mm:ss; an
	 * earlier first argument returns 1 and a later one returns -1.
	 */
	public class SortComparator implements Comparator<OperationInfo> {

		@Override
		public int compare(OperationInfo opf1, OperationInfo opf2) {
			int i = 0;
			String opString1 = opf1.getOperTime();
			opString1 = UUtil.unixTimeToString(opString1, false);
			String opString2 = opf2.getOperTime();
			opString2 = UUtil.unixTimeToString(opString2, false);
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date dt1 = df.parse(opString1);
				Date dt2 = df.parse(opString2);
				if (dt1.getTime() < dt2.getTime()) {
					i = 1;
				} else if (dt1.getTime() > dt2.getTime()) {
					i = -1;
				}

			} catch (Exception e) {
				// Unparseable times print the trace and compare as equal, so they keep their input
				// order under the stable Collections.sort.
				e.printStackTrace();
			}
			return i;
		}

	}
	

}
