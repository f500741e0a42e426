/*
 * Shows chat history as a flat list of BaseMessage rows built from ImMessage records. Callers edit
 * data, the list of ImMessages; baseMsgs, the rows the list actually shows, is rebuilt from it by
 * refrenshBaseMessages, which notifyDataSetChanged calls, so edits appear only after a
 * notification. getItemViewType maps each row to one of ten layouts by direction and message
 * subclass. getView inflates the layout per type and fills it through ViewHolder.setData, which
 * hands media to ImMessageFileManager.loadOrSend and runs text through EmotionParser. Timestamps
 * show only when the minute differs from the row above, and sender names only in "groupChat".
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.common.EmotionParser;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.XmppMessageDealUtils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.immessage.BaseMessage;
import com.talnetra.www.model.immessage.PictureMessage;
import com.talnetra.www.model.immessage.SnsShareMessage;
import com.talnetra.www.model.immessage.VideoMessage;
import com.talnetra.www.model.immessage.VoiceMessage;
import com.talnetra.www.view.ChatImageView;
import com.talnetra.www.view.ChatVideoView;
import com.talnetra.www.view.ChatVoiceView;
import com.talnetra.www.xmpp.packet.ImMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.util.StringUtils;

public class ChatRecordListAdapter extends BaseAdapter{
	/**
	 * Layout type ids must stay within 0 to getViewTypeCount() - 1, since the list uses them to
	 * index its recycled view pools.
	 */
	private static final int LAYOUT_TYPE_SEND_TEXT = 0;
	private static final int LAYOUT_TYPE_SEND_PICTURE = 1;
	private static final int LAYOUT_TYPE_SEND_VOICE = 2;
	private static final int LAYOUT_TYPE_SEND_VIDEO = 3;
	private static final int LAYOUT_TYPE_GET_TEXT = 4;
	private static final int LAYOUT_TYPE_GET_PICTURE = 5;
	private static final int LAYOUT_TYPE_GET_VOICE = 6;
	private static final int LAYOUT_TYPE_GET_VIDEO = 7;
	//分享状态布局
	private static final int LAYOUT_TYPE_GET_SNSSHARE = 8 ;
	private static final int LAYOUT_TYPE_SEND_SNSSHARE = 9 ;

	private Context mContext;
	private String ChatType;
	private LayoutInflater lif;
	private List<ImMessage> data;//用于封装数据。
	private List<BaseMessage> baseMsgs;//用于界面展示

	private View.OnLongClickListener longClickListener;
	
	/**
	 * ChatType is compared with "groupChat" in getView to decide whether incoming rows show the
	 * sender name.
	 */
	public ChatRecordListAdapter(Context context, IFaFaMainService faFaMainService,String ChatType)
	{
		this.mContext = context;
		this.ChatType = ChatType;
		this.lif = LayoutInflater.from(context);
		this.data = new ArrayList<ImMessage>();
		this.baseMsgs = new CopyOnWriteArrayList<BaseMessage>();
	}
	
	/**
	 * List.remove uses equals, so this drops the first entry equal to an ImMessage built from the
	 * guid; baseMsgs keeps the old rows until notifyDataSetChanged.
	 */
	public void remove(String guid){
		data.remove(new ImMessage(guid));
	}
	public void addAll(List<ImMessage> list){
		data.addAll(list);
	}
	
	/**
	 * Inserting at location 0 places the list ahead of all current messages.
	 */
	public void addAll(int location,List<ImMessage> list){
		data.addAll(location,list);
	}
	
	/**
	 * Both lists are cleared, so getCount drops to zero at once, even before any notification.
	 */
	public void clear(){
		data.clear();
		baseMsgs.clear();
	}

	/**
	 * 将ImMessage对象组里的所有BaseMessage对象 加入到集合里用于界面显示。
	 */
	public void refrenshBaseMessages(){
		// Rows are rebuilt in data order; an ImMessage generates its BaseMessages only when it has
		// none yet, so existing ones are reused.
		baseMsgs.clear();
		for (ImMessage imMessage:data) {
			if(imMessage.getBaseMessages().size() <= 0)
				imMessage.genBaseMessages();
			baseMsgs.addAll(imMessage.getBaseMessages());
		}
	}

	@Override
	public void notifyDataSetChanged() {
		refrenshBaseMessages();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return baseMsgs.size();
	}
	@Override
	public BaseMessage getItem(int position) {
		return baseMsgs.get(position);
	}
	
	/**
	 * Uses the same equals-based lookup as remove and returns null when no message matches the
	 * guid.
	 */
	public ImMessage getItem(String guid){
		ImMessage msg = new ImMessage(guid);
		int index = data.indexOf(msg);
		if(index == -1){
			return null;
		}else{
			return data.get(index);
		}
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The type is computed before the recycle check; with ten view types declared, the list
		// only passes a convertView inflated for this same type.
		int type = getItemViewType(position);
		if(convertView == null){
			holder = new ViewHolder();
			if(type == LAYOUT_TYPE_SEND_TEXT){
				convertView = lif.inflate(R.layout.chat_record_item_from, null);
				holder.msgBody = (TextView) convertView.findViewById(R.id.msgBody);
			}else if(type == LAYOUT_TYPE_SEND_PICTURE){
				convertView = lif.inflate(R.layout.chat_record_item_from_pic, null);
				holder.chatImageLy = (ChatImageView) convertView.findViewById(R.id.act_chat_image);
			}else if(type == LAYOUT_TYPE_SEND_VOICE){
				convertView = lif.inflate(R.layout.chat_record_item_from_voice, null);
				holder.chatVoiceLy = (ChatVoiceView) convertView.findViewById(R.id.act_chat_voice);
			}else if(type == LAYOUT_TYPE_SEND_VIDEO){
				convertView = lif.inflate(R.layout.chat_record_item_from_video, null);
				holder.chatVideoLy = (ChatVideoView)convertView.findViewById(R.id.act_chat_video);
			}else if(type == LAYOUT_TYPE_GET_TEXT){
				convertView = lif.inflate(R.layout.chat_record_item_to, null);
				holder.imgHead = (CircleImageView)convertView.findViewById(R.id.imgHead);
				holder.txtFromName = (TextView) convertView.findViewById(R.id.txtFromName);
				holder.msgBody = (TextView) convertView.findViewById(R.id.msgBody);
			}else if(type == LAYOUT_TYPE_GET_PICTURE){
				convertView = lif.inflate(R.layout.chat_record_item_to_pic, null);
				holder.imgHead = (CircleImageView)convertView.findViewById(R.id.imgHead);
				holder.txtFromName = (TextView) convertView.findViewById(R.id.txtFromName);
				holder.chatImageLy = (ChatImageView) convertView.findViewById(R.id.act_chat_image);
			}else if(type == LAYOUT_TYPE_GET_VOICE){
				convertView = lif.inflate(R.layout.chat_record_item_to_voice, null);
				holder.imgHead = (CircleImageView)convertView.findViewById(R.id.imgHead);
				holder.txtFromName = (TextView) convertView.findViewById(R.id.txtFromName);
				holder.chatVoiceLy = (ChatVoiceView) convertView.findViewById(R.id.act_chat_voice);
			}else if(type == LAYOUT_TYPE_GET_VIDEO){
				convertView = lif.inflate(R.layout.chat_record_item_to_video, null);
				holder.imgHead = (CircleImageView)convertView.findViewById(R.id.imgHead);
				holder.txtFromName = (TextView) convertView.findViewById(R.id.txtFromName);
				holder.chatVideoLy = (ChatVideoView)convertView.findViewById(R.id.act_chat_video);
			}else if (type == LAYOUT_TYPE_GET_SNSSHARE) {
				convertView = lif.inflate(R.layout.chat_record_item_from_sns_share, null);
				holder.imgHead = (CircleImageView)convertView.findViewById(R.id.ivFriendHead);
				holder.txtFromName = (TextView) convertView.findViewById(R.id.txtFromName);
				holder.msgBody = (TextView) convertView.findViewById(R.id.txtMessage);
				holder.imgPic = (ImageView) convertView.findViewById(R.id.imgPic);
				holder.descrText = (TextView) convertView.findViewById(R.id.txtdescribe);
			}else if (type == LAYOUT_TYPE_SEND_SNSSHARE) {
				convertView = lif.inflate(R.layout.chat_record_item_to_sns_share, null);
				holder.imgHead = (CircleImageView)convertView.findViewById(R.id.ivFriendHead);
				holder.imgSend = (ImageView)convertView.findViewById(R.id.imgSend);
				holder.msgBody = (TextView) convertView.findViewById(R.id.txtMessage);
				holder.imgPic = (ImageView) convertView.findViewById(R.id.imgPic);
				holder.descrText = (TextView) convertView.findViewById(R.id.txtdescribe);
			} 
			else {
				Log.i("XXXXXXXXXXX", "234234234");
			}
			// Every layout is expected to contain msgDate, since it is looked up for all types.
			holder.msgDate = (TextView) convertView.findViewById(R.id.msgDate);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		BaseMessage cm = getItem(position);
		holder.setData(mContext, cm);
		// Tagging msgBody with the message lets the shared long-click listener find which message
		// was pressed.
		if(type == LAYOUT_TYPE_SEND_TEXT || type == LAYOUT_TYPE_GET_TEXT){
			holder.msgBody.setOnLongClickListener(longClickListener);
			holder.msgBody.setTag(cm);
		}
		
		if(type == LAYOUT_TYPE_GET_PICTURE || type == LAYOUT_TYPE_SEND_PICTURE){
			holder.chatImageLy.setOnLongClickListener(longClickListener);
		}
		
		// Times are milliseconds, so dividing by 60000 gives whole minutes: 60,000 and 119,999
		// both give 1 and the date is hidden, while 120,000 gives 2 and it is shown. The first row
		// always shows its date.
		int beforePos = position -1;
		if(beforePos > -1){
			BaseMessage cmBefore = getItem(beforePos);
			if(cm.getMsgTime()/60000 == cmBefore.getMsgTime()/60000){
				holder.msgDate.setVisibility(View.GONE);
			}else{
				holder.msgDate.setVisibility(View.VISIBLE);
				holder.msgDate.setText(Utils.getStringDateTime(new Date(cm.getMsgTime()), "M月d日 H:mm"));
			}
		}else{
			holder.msgDate.setVisibility(View.VISIBLE);
			holder.msgDate.setText(Utils.getStringDateTime(new Date(cm.getMsgTime()), "M月d日 H:mm"));
		}
		
		// Only incoming rows set a head image and sender name. The head gets a placeholder before
		// loading, and the sender address is reduced to its bare form by dropping any resource
		// after the slash.
		if(!"1".equals(cm.getSelf())){
			if("groupChat".equals(ChatType) && holder.txtFromName != null){
				holder.txtFromName.setVisibility(View.VISIBLE);
				holder.txtFromName.setText(cm.getFromName() + ":");
			}

			holder.imgHead.setImageResource(R.drawable.public_head_person);
			UILHelper.displayStaffImage(StringUtils.parseBareAddress(cm.getFrom()),holder.imgHead,0, true);
		}
		return convertView;
	}
	
	/**
	 * A self flag of "1" means sent. The subclass checks run picture, voice, video, share, and any
	 * other message falls back to the text layout.
	 */
	@Override
	public int getItemViewType(int position) {
		BaseMessage cm = getItem(position);
		if(!"1".equals(cm.getSelf())){
			if(cm instanceof PictureMessage)
				return LAYOUT_TYPE_GET_PICTURE;
			else if(cm instanceof VoiceMessage)
				return LAYOUT_TYPE_GET_VOICE;
			else if(cm instanceof VideoMessage)
				return LAYOUT_TYPE_GET_VIDEO;
			else if(cm instanceof SnsShareMessage)
				return LAYOUT_TYPE_GET_SNSSHARE;
			return LAYOUT_TYPE_GET_TEXT;
		}else{
			if(cm instanceof PictureMessage)
				return LAYOUT_TYPE_SEND_PICTURE;
			else if(cm instanceof VoiceMessage)
				return LAYOUT_TYPE_SEND_VOICE;
			else if(cm instanceof VideoMessage)
				return LAYOUT_TYPE_SEND_VIDEO;
			else if (cm instanceof SnsShareMessage) {
				return LAYOUT_TYPE_SEND_SNSSHARE;
			}
			return LAYOUT_TYPE_SEND_TEXT;
		}
	}
	
	/**
	 * Must cover all ten layout ids, 0 through 9, or the list cannot recycle views by type.
	 */
	@Override
	public int getViewTypeCount() {
		return 10;
	}
	
	private static class ViewHolder{
		CircleImageView imgHead;
		TextView txtFromName;	
		TextView msgBody;
		ImageView imgPic;
		TextView descrText;
		ChatImageView chatImageLy;
		ChatVoiceView chatVoiceLy;
		ChatVideoView chatVideoLy;
		ImageView imgSend;
	
		TextView msgDate;

		/**
		 * Only fields present in the inflated layout are used per type. Media types call
		 * loadOrSend with kinds 0, 1 and 2 for picture, voice and video, passing whether the
		 * message is the user's own.
		 */
		public void setData(Context context,BaseMessage baseMessage) {
			if(baseMessage instanceof PictureMessage){
				PictureMessage pm = (PictureMessage) baseMessage;
				chatImageLy.initData(pm);
				ImMessageFileManager.getInstance(context).loadOrSend(pm.getFileId(),
						chatImageLy, "1".equals(pm.getSelf()), 0,
						pm.getSuccessAttachs(), pm.getErrorAttachs(), pm.getFrom(), R.drawable.default100);
			}else if(baseMessage instanceof VoiceMessage){
				VoiceMessage pm = (VoiceMessage) baseMessage;
				chatVoiceLy.initData(pm);
				// The voice label embeds the duration, e.g. getTime() of 5 shows as 语音消息：(5'').
				chatVoiceLy.setText(String.format("语音消息：(%s'')", pm.getTime()));
				ImMessageFileManager.getInstance(context).loadOrSend(pm.getFileId(),
						chatVoiceLy, "1".equals(pm.getSelf()), 1,
						pm.getSuccessAttachs(), pm.getErrorAttachs(),pm.getFrom(),0);
			}else if(baseMessage instanceof VideoMessage){
				VideoMessage pm = (VideoMessage) baseMessage;
				chatVideoLy.initData(pm);
				ImMessageFileManager.getInstance(context).loadOrSend(pm.getFileId(),
						chatVideoLy, "1".equals(pm.getSelf()), 2,
						pm.getSuccessAttachs(), pm.getErrorAttachs(),pm.getFrom(),0);
			}else if(baseMessage instanceof SnsShareMessage){
				EmotionParser parser = EmotionParser.getInstance(context);
				SpannableStringBuilder buf = new SpannableStringBuilder();
				Spanned dealMsgBody = XmppMessageDealUtils.dealMessageSpanned(baseMessage.getMsgText());
				buf.append(parser.addSmileySpans(dealMsgBody));
				this.msgBody.setText(buf);
				// Cleared because a recycled share row may still hold another message's
				// description.
				this.descrText.setText("");
				SnsShareMessage sm = (SnsShareMessage) baseMessage;
				// With no image, the row keeps the parsed message text. With an image, bizdata is
				// parsed as JSON into ImShareInfo, and a non-null result replaces the text with
				// its title and content.
				if (Utils.stringIsNull(sm.getImage())) {
					imgPic.setVisibility(View.GONE);
				}else{
					imgPic.setVisibility(View.VISIBLE);
					UILHelper.loadImageUrl(sm.getImage(), imgPic, R.drawable.default100);
					String bizdata = sm.getBizdata();
					ImShareInfo shareInfo = new Gson().fromJson(bizdata, ImShareInfo.class);
					if (shareInfo != null) {
						this.msgBody.setText(shareInfo.getTitle());
						this.descrText.setText(shareInfo.getShareContent());
					}
				}
				
			}else{
				EmotionParser parser = EmotionParser.getInstance(context);
				SpannableStringBuilder buf = new SpannableStringBuilder();
				Spanned dealMsgBody = XmppMessageDealUtils.dealMessageSpanned(baseMessage.getMsgText());
				buf.append(parser.addSmileySpans(dealMsgBody));
				this.msgBody.setText(buf);
			}
			
		}
	}

	public View.OnLongClickListener getLongClickListener() {
		return longClickListener;
	}

	/**
	 * The listener is read during getView, so rows bound before this call keep the previous
	 * listener until they are rebound.
	 */
	public void setLongClickListener(View.OnLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}
}
