package com.talnetra.www.designer.cloudstores;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupActivity;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.designer.cloudstores.bean.OrgBasicInfo;
import com.talnetra.www.designer.cloudstores.factory.CloudStoreFactory;
import com.talnetra.www.designer.cloudstores.manager.CloudInfoManager;
import com.talnetra.www.designer.cloudstores.scan.activity.CaptureActivity;
import com.talnetra.www.designer.util.Tools;
import com.talnetra.www.dialog.DialogAssistantCloud;
import com.talnetra.www.extension.mb2c.factory.OrderFactory;
import com.talnetra.www.extension.mb2c.model.ScsignreCordFilter;

import java.util.List;

/**
 * 门店云
 */
public class CloudStoreActivity extends BasePopupActivity implements View.OnClickListener{
	
	private RelativeLayout tv_cloud_fitting,tv_cloud_assistance,tv_cloud_scan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cloudstore);

		tv_cloud_scan=(RelativeLayout)findViewById(R.id.tv_cloud_scan);
		tv_cloud_fitting=(RelativeLayout)findViewById(R.id.tv_cloud_fitting);
		tv_cloud_assistance =(RelativeLayout)findViewById(R.id.tv_cloud_assistance);
		
		tv_cloud_scan.setOnClickListener(this);
		tv_cloud_fitting.setOnClickListener(this);
		tv_cloud_assistance.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cloud_scan:
			Tools.jump(this, CaptureActivity.class);
			break;
		case R.id.tv_cloud_assistance:
			// The assistant flow needs an org code. With no cached org or an empty code, a dialog
			// is shown instead.
			OrgBasicInfo orgBaicInfo=CloudInfoManager.getInstance(this).getOrgBasicInfo();
			if(orgBaicInfo==null||UUtil.isEmpty(orgBaicInfo.getOrG_CODE())){
				DialogAssistantCloud dialogCloud=new DialogAssistantCloud(this);
				dialogCloud.show();
			}else{
				// A cached code with no name first looks the org up by code so a name is
				// available; otherwise the signing check runs straight away.
				if(orgBaicInfo.getOrG_NAME()==null)
				getOrgBasicInfo(orgBaicInfo.getOrG_CODE());
				else
				isSignedCloud(orgBaicInfo.getOrG_CODE(), orgBaicInfo.getOrG_NAME());
			}
			break;
		case R.id.tv_cloud_fitting:
			Tools.jump(this, CloudFittingRoomListActivity.class);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据code查询店铺
	 * @param code
	 */
	private void getOrgBasicInfo(final String code) {
		CloudStoreFactory.getInstance().getOrgBasicInfoFilter(this, 0, code, "", 0, 0,
				new CloudStoreFactory.OrgBasicInfoFilter() {
					@Override
					public void getOrgBasicInfo(boolean isSuccess, String msg,
							OrgBasicInfo basicInfo, int item) {
						// The signing check only runs when the lookup succeeds and reports at
						// least one item; a failure or zero results does nothing at all.
						if(isSuccess&&item>0){
							isSignedCloud(basicInfo.getOrG_CODE(),basicInfo.getOrG_NAME());
						}
					}

				});
	}
	
	/**
	 * 判断是否已签约
	 * @param shopCode
	 * @param shopName
	 */
  public void isSignedCloud(final String shopCode,final String shopName){
		OrderFactory.queryShopDoor(this,shopCode, new OrderFactory.QueryScsignreCordResult() {
			@Override
			public void queryResult(boolean isSuccess,
					List<ScsignreCordFilter> scsignreCordFilters) {
				// Only the first record decides. An isLose of "false" opens the assistant list,
				// and any other value does nothing. A failed query or an empty result shows the
				// dialog instead.
				if (isSuccess && scsignreCordFilters != null && !scsignreCordFilters.isEmpty()) {
					if(scsignreCordFilters.get(0).getIsLose().equals("false")){
						Bundle bundle=new Bundle();
						bundle.putString("orgCode", shopCode);
						// The key "store.name" has to match what CloudAssistanceListActivity
						// reads.
						bundle.putString("store.name",shopName);
						Tools.jump(CloudStoreActivity.this, CloudAssistanceListActivity.class,bundle);
					}
				}else{
					DialogAssistantCloud dialogCloud=new DialogAssistantCloud(CloudStoreActivity.this);
					dialogCloud.show();
				}
			}
		});
	}
	
	
	public void backSettingClick(View v) {
		finish();
	}
}
