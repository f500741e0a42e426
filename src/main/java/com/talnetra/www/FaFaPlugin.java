/*
 * Cordova plugin that answers three page-side actions: reading fields of the Intent that opened
 * the hosting activity, returning the current staff profile as JSON, and relaying a request
 * through the IM service to a backend. execute dispatches on the action name, and each handler
 * answers through the CallbackContext it receives. On failure a handler sends an error object
 * whose returncode is "9999" and whose msg is a localized string. The call action reads a target
 * jid from the activity Intent and may append an IM resource stored for that micro account. It
 * then sends the packet and answers the page later, from a packet receiver, once the reply
 * arrives.
 */
package com.talnetra.www;

import android.content.Intent;
import android.os.RemoteException;

import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.MicroAccountDao;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.MicroAccount;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.xmpp.packet.microaccount.bizproxy.BizCall;
import com.talnetra.www.xmpp.packet.microaccount.bizproxy.BizCallIQ;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发发自定义插件
 */
public class FaFaPlugin extends CordovaPlugin{
	/**
	 * Action names are matched exactly and case-sensitively against the string the page passes to
	 * the plugin.
	 */
	public static final String ACTION_GETMESSAGECONTENT = "getMessageContent";

	public static final String ACTION_CALL = "call";
	
	public static final String ACTION_GETCURRSTAFFFULL = "getCurrStaffFull";
	
	/**
	 * Placed under "returncode" in every error object built by the handlers below.
	 */
	public static final String RETURNCODE_9999 = "9999";
	public static final String RETURNCODE_0000 = "0000";
	/* (non-Javadoc)
	 * @see org.apache.cordova.api.CordovaPlugin#execute(java.lang.String, org.json.JSONArray, org.apache.cordova.api.CallbackContext)
	 */
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		// Calling equals on the constant means a null action fails every test and reaches the
		// false branch instead of throwing.
		if(ACTION_GETMESSAGECONTENT.equals(action)){
			//获取消息内容
			getMessageContent(callbackContext);
		}else if(ACTION_CALL.equals(action)){
			//微应用和后台传递数据
			call(args,callbackContext);
		}else if(ACTION_GETCURRSTAFFFULL.equals(action)){
			getCurrStaffFull(callbackContext);
		} else {
			// Returning false tells Cordova the action is not handled by this plugin.
			return false;
		}
		// True only means the action was dispatched; for call, the answer reaches the page later
		// through the receiver.
		return true;
	}
	
	/**
	 * 获取当前用户的详细信息
	 * @param callbackContext 
	 */
	private void getCurrStaffFull(CallbackContext callbackContext) throws JSONException{
		// A null profile means no current staff is available, which takes the error branch below.
		StaffFull sf = StaffFullManager.getInstance(FaFa.getApp()).getCurrentStaffFull();
		// org.json's put removes the key when the value is null, so a getter that returns null
		// leaves that field out of the JSON instead of writing null.
		JSONObject result = new JSONObject();
		if(sf != null){
			result.put("login_account", sf.getLoginAccount());
			result.put("nick_name", sf.getNickName());
			result.put("photo_path", sf.getPhotoPath());
			result.put("photo_path_small", sf.getPhotoPathSmall());
			result.put("photo_path_big", sf.getPhotoPathBig());
			result.put("dept_id", sf.getDeptId());
			result.put("dept_name", sf.getDeptName());
			result.put("eno", sf.getEno());
			result.put("ename", sf.getEname());
			result.put("eshortname", sf.getEshortname());
			result.put("self_desc", sf.getSelfDesc());
			result.put("duty", sf.getDuty());
			result.put("birthday", sf.getBirthday());
			result.put("specialty", sf.getSpecialty());
			result.put("hobby", sf.getHobby());
			result.put("work_phone", sf.getWorkPhone());
			result.put("mobile", sf.getMobile());
			result.put("mobile_is_bind", sf.getMobileIsBind());
			result.put("total_point", sf.getTotalPoint());
			result.put("register_date", sf.getRegisterDate());
			result.put("active_date", sf.getActiveDate());
			result.put("attenstaff_num", sf.getAttenStaffNum());
			result.put("fans_num", sf.getFansNum());
			result.put("publish_num", sf.getPublishNum());
			result.put("jid", sf.getFafaJid());
			result.put("sex_id", sf.getSexId());
			result.put("auth_level", sf.getAuthLevel());
			result.put("micro_use", sf.getMicroUse());
			callbackContext.success(result);
		}else{
			result.put("returncode", RETURNCODE_9999);
			result.put("msg", FaFa.getApp().getString(R.string.txt_cordova_errortip4));
			callbackContext.error(result);
		}
	}
	
	/**
	 * 获取消息内容
	 */
	private void getMessageContent(CallbackContext callbackContext) throws JSONException {
		// A missing extra comes back as null, so its key is simply absent from the returned
		// object.
		Intent intent = cordova.getActivity().getIntent();
		JSONObject jo = new JSONObject();
		jo.put("title", intent.getStringExtra(Keys.KEY_TITLE));
		// Only the title key comes from Keys; the other names are literals and must match,
		// character for character, the extras set by whoever started the activity.
		jo.put("imagepath", intent.getStringExtra("key_imagepath"));
		jo.put("content", intent.getStringExtra("key_content"));
		jo.put("bizdata", intent.getStringExtra("key_bizdata"));
		jo.put("url", intent.getStringExtra("key_url"));
		callbackContext.success(jo);
	}
	
	/**
	 * 将微应用的请求经 IM 服务转发给后台，并把返回的业务数据回调给页面
	 * @param callbackContext 
	 */
	private void call(JSONArray args, final CallbackContext callbackContext) throws JSONException {
		// Declared final because the anonymous receiver fills it in on the failure path.
		final JSONObject result = new JSONObject();
		// JSONArray.getString throws JSONException when the argument is missing, and that
		// propagates out of execute.
		final String url = args.getString(0);
		String data = args.getString(1);
		// A null or empty url is rejected at once with errortip2, and no packet is sent.
		if(Utils.stringIsNull(url)){
			result.put("returncode", RETURNCODE_9999);
			result.put("msg", FaFa.getApp().getString(R.string.txt_cordova_errortip2));
			callbackContext.error(result);
		}else{
			String tojid = cordova.getActivity().getIntent().getStringExtra("key_tojid");
			SQLiteManager manager = SQLiteManager.getInstance(FaFa.getApp());
			// Looks up the stored micro account whose bareid equals the jid from the Intent.
			Object temp = manager.querySingle(MicroAccountDao.class, "bareid=?", new String[]{tojid});
			if(temp != null){
				MicroAccount microAccount = (MicroAccount)temp;
				if(!Utils.stringIsNull(microAccount.getImResource())){
					// For example, "svc@host" with the resource "web" becomes "svc@host/web",
					// which addresses that one resource rather than the bare account.
					tojid = String.format("%s/%s", tojid,microAccount.getImResource());
				}
			}
			// The cast requires the hosting activity to be an ActCordova and throws
			// ClassCastException otherwise.
			final ActCordova act = (ActCordova)cordova.getActivity();
			BizCall bz = new BizCall();
			bz.setUrl(url);
			bz.setBizdata(data);
			BizCallIQ biz = new BizCallIQ(bz, tojid);
			try {
				act.getService().sendPacketWithResponse(biz, new IPacketReceiver.Stub(){
					@Override
					public void onRecivePacket(Packet packet) throws RemoteException {
						try{
							// A missing reply or an error reply jumps to the catch block, which
							// answers with errortip3.
							if(packet == null || packet.getError() != null) 
								throw new Exception();
							// The reply must carry a "bizcall" element in this namespace that was
							// parsed into a BizCall, or it is treated as a failure.
							PacketExtension resPacketEx = packet.getExtension("bizcall", "http://im.fafacn.com/namespace/webizproxy");
							if(resPacketEx == null || !(resPacketEx instanceof BizCall))
								throw new Exception();
							// The backend's bizdata string is passed to the page unchanged.
							callbackContext.success(((BizCall)resPacketEx).getBizdata());
						}catch(Exception ex){
							// This nested try is needed because put declares JSONException inside
							// the handler.
							try {
								result.put("returncode", RETURNCODE_9999);
								result.put("msg", FaFa.getApp().getString(R.string.txt_cordova_errortip3));
								callbackContext.error(result);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							ex.printStackTrace();
						}
					}
				});
			} catch (RemoteException e) {
				// If sending fails here, only the stack trace is printed and the page callback is
				// not invoked.
				e.printStackTrace();
			}
		}
	}
}
