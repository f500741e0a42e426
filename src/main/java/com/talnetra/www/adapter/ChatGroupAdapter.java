/*
 * Adapts a sorted list of group-chat ImMessage objects into list rows. Each ImMessage expands into
 * one or more BaseMessage parts, and those parts are flattened into baseMsgs, which every
 * position-based method reads. The list therefore changes only after notifyDataSetChanged, which
 * rebuilds baseMsgs from mData. getItemViewType picks one of ten layouts from the sender flag and
 * the part's subclass. getView inflates and caches a ViewHolder for that layout, binds the
 * content, decides whether to show a minute-level timestamp and sets up the avatar. Share rows
 * carry a click listener that parses their bizdata JSON and opens a collocation or product detail
 * screen.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.talnetra.www.R;
import com.talnetra.www.common.EmotionParser;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.XmppMessageDealUtils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.activity.Mb2cActCollocationsDetail;
import com.talnetra.www.extension.mb2c.activity.Mb2cActProductDetail;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.manager.XmlManager;
import com.talnetra.www.model.ImShareInfo;
import com.talnetra.www.model.immessage.BaseMessage;
import com.talnetra.www.model.immessage.PictureMessage;
import com.talnetra.www.model.immessage.SnsShareMessage;
import com.talnetra.www.model.immessage.VideoMessage;
import com.talnetra.www.model.immessage.VoiceMessage;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.view.ChatImageView;
import com.talnetra.www.view.ChatVideoView;
import com.talnetra.www.view.ChatVoiceView;
import com.talnetra.www.xmpp.packet.ImMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.util.StringUtils;

/**
 * Positions are indexes into the flattened part list, not into the ImMessage list, so one
 * ImMessage can occupy several consecutive rows.
 */
public class ChatGroupAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    /**
     * Source messages kept in comparator order by add; the copy-on-write list lets the
     * attachment-status loops call notifyDataSetChanged while they iterate.
     */
    private List<ImMessage> mData;
    /**
     * Flattened parts rebuilt from mData on every notifyDataSetChanged; getCount, getItem and
     * getItemViewType read only this list.
     */
    private List<BaseMessage> baseMsgs;
    private Context mContext;
    /**
     * Attached only to the send-status icon of the user's own rows, and only when non-null.
     */
    private View.OnClickListener onClickListener;
    /**
     * Attached to the content view of text, picture, voice and video rows.
     */
    private View.OnLongClickListener onLongClickListener;
    private Comparator<ImMessage> comparator;
    
    /**
     * Values 0 to 3 are own messages and 4 to 7 are received ones; 8 and 9 are the share layouts.
     * getViewTypeCount returns 10, so every value must stay within 0 to 9.
     */
    private static final int LAYOUT_TYPE_SEND_TEXT = 0;
    private static final int LAYOUT_TYPE_SEND_PICTURE = 1;
    private static final int LAYOUT_TYPE_SEND_VOICE = 2;
    private static final int LAYOUT_TYPE_SEND_VIDEO = 3;
    private static final int LAYOUT_TYPE_GET_TEXT = 4;
    private static final int LAYOUT_TYPE_GET_PICTURE = 5;
    private static final int LAYOUT_TYPE_GET_VOICE = 6;
    private static final int LAYOUT_TYPE_GET_VIDEO = 7;
    private static final int LAYOUT_TYPE_GET_SNSSHARE = 8;
    private static final int LAYOUT_TYPE_SEND_SNSSHARE = 9;

    public ChatGroupAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mData = new CopyOnWriteArrayList<ImMessage>();
        comparator = new ImMessage.ComparatorImMessage();
        baseMsgs = new CopyOnWriteArrayList<BaseMessage>();
    }

    /**
     * Appends the message and then reorders the whole list, so each call costs a copy and a sort
     * of every held message.
     */
    public void add(ImMessage cm) {
        mData.add(cm);
        // The list is sorted as a plain copy and its contents are then swapped back, so mData
        // itself is never sorted in place.
        List<ImMessage> tempList = new ArrayList<ImMessage>(mData);
        Collections.sort(tempList, comparator);
        mData.clear();
        mData.addAll(tempList);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    /**
     * Removes the first entry that equals a fresh ImMessage built from the guid, so the match
     * depends on ImMessage.equals.
     */
    public void remove(String guid) {
        mData.remove(new ImMessage(guid));
    }

    /**
     * Unlike add, this appends without sorting, so the caller must pass messages already in
     * display order.
     */
    public void addAll(List<ImMessage> list) {
        mData.addAll(list);
    }

    /**
     * Inserts at the given index of mData, not at a list position; insertion skips sorting.
     */
    public void addAll(int location, List<ImMessage> list) {
        mData.addAll(location, list);
    }
    
    /**
     * Parts are generated only for messages that have none yet, so cached parts are reused until a
     * caller clears them, as the attachment setters do.
     */
    public void refrenshBaseMessages() {
        baseMsgs.clear();
        for(ImMessage imMessage : mData) {
            if(imMessage.getBaseMessages().size() <= 0)
                imMessage.genBaseMessages();
            // Parts are appended in mData order, which fixes the row order.
            baseMsgs.addAll(imMessage.getBaseMessages());
        }
    }

    /**
     * Clears both lists; the list view sees the change only after notifyDataSetChanged.
     */
    public void clear() {
        baseMsgs.clear();
        mData.clear();
    }

    /**
     * 根据文件ID设置文件上传成功
     * 
     * @param fileId
     */
    public void setSuccessAttach(String fileId) {
        // The success and error strings are plain concatenations of file IDs with no separator,
        // and membership is tested by substring search.
        for (ImMessage imMessage : mData) {
            String success = imMessage.getSuccessAttachs();
            // Example: success "a1", error "b2c3" and fileId "b2" give success "a1b2" and error
            // "c3".
            if (imMessage.getMsgText().indexOf(fileId) != -1 && success.indexOf(fileId) == -1) {
                String err = imMessage.getErrorAttachs();
                imMessage.setSuccessAttachs(success + fileId);
                err = err.replace(fileId, "");
                imMessage.setErrorAttachs(err);
                // Parts are cleared before regeneration so they pick up the new status;
                // refrenshBaseMessages would otherwise keep the old ones.
                imMessage.clearBaseMessages();
                imMessage.genBaseMessages();
                // This runs once per matching message, rebuilding baseMsgs each time.
                notifyDataSetChanged();
            }
        }

    }

    /**
     * 设置错误文件
     * 
     * @param fileId
     */
    public void setErrorAttach(String fileId) {
        // Unlike setSuccessAttach, this only appends to the error string and leaves the success
        // string as it is.
        for (ImMessage imMessage : mData) {
            String error = imMessage.getErrorAttachs();
            if (imMessage.getMsgText().indexOf(fileId) != -1 && error.indexOf(fileId) == -1) {
                imMessage.setErrorAttachs(error + fileId);
                imMessage.clearBaseMessages();
                imMessage.genBaseMessages();
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The flattened list must be rebuilt before the base class asks for the count and views.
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
     * Looks up the source ImMessage rather than a row part, and returns null when no entry equals
     * a message built from the guid.
     */
    public ImMessage getItem(String guid) {
        ImMessage msg = new ImMessage(guid);
        int index = mData.indexOf(msg);
        return index == -1 ? null : mData.get(index);
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so it is not stable after inserts or re-sorts.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView always matches this type, so the holder fields needed for it
        // were filled when it was inflated.
        int Type = getItemViewType(position);
        ViewHolder holder = null;
        final BaseMessage cm = getItem(position);

        // Each branch fills only the holder fields its layout has; fields for other types stay
        // null.
        if (convertView == null) {
            holder = new ViewHolder();
            if (Type == LAYOUT_TYPE_SEND_TEXT) {
                convertView = mLayoutInflater.inflate(R.layout.act_chat_group_item_to, null);
                holder.imgSend = (ImageView) convertView.findViewById(R.id.imgSend);
                holder.txtMessage = (TextView) convertView.findViewById(R.id.txtMessage);
                holder.imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
            } else if (Type == LAYOUT_TYPE_SEND_PICTURE) {
                convertView = mLayoutInflater.inflate(R.layout.act_chat_group_item_to_pic, null);
                holder.imgSend = (ImageView) convertView.findViewById(R.id.imgSend);
                holder.chatImageLy = (ChatImageView) convertView.findViewById(R.id.act_chat_image);
                holder.imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
            } else if (Type == LAYOUT_TYPE_SEND_VOICE) {
                convertView = mLayoutInflater.inflate(R.layout.act_chat_group_item_to_voice, null);
                holder.imgSend = (ImageView) convertView.findViewById(R.id.imgSend);
                holder.chatVoiceLy = (ChatVoiceView) convertView.findViewById(R.id.act_chat_voice);
                holder.imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
            } else if (Type == LAYOUT_TYPE_SEND_VIDEO) {
                convertView = mLayoutInflater.inflate(R.layout.act_chat_group_item_to_video, null);
                holder.imgSend = (ImageView) convertView.findViewById(R.id.imgSend);
                holder.chatVideoLy = (ChatVideoView) convertView.findViewById(R.id.act_chat_video);
                holder.imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
            } else if (Type == LAYOUT_TYPE_GET_TEXT) {
                convertView = mLayoutInflater.inflate(R.layout.act_chat_group_item_from, null);
                holder.imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
                holder.txtFromName = (TextView) convertView.findViewById(R.id.txtFromName);
                holder.txtMessage = (TextView) convertView.findViewById(R.id.txtMessage);
            } else if (Type == LAYOUT_TYPE_GET_PICTURE) {
                convertView = mLayoutInflater.inflate(R.layout.act_chat_group_item_from_pic, null);
                holder.imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
                holder.txtFromName = (TextView) convertView.findViewById(R.id.txtFromName);
                holder.chatImageLy = (ChatImageView) convertView.findViewById(R.id.act_chat_image);
            } else if (Type == LAYOUT_TYPE_GET_VOICE) {
                convertView = mLayoutInflater.inflate(R.layout.act_chat_group_item_from_voice, null);
                holder.imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
                holder.txtFromName = (TextView) convertView.findViewById(R.id.txtFromName);
                holder.chatVoiceLy = (ChatVoiceView) convertView.findViewById(R.id.act_chat_voice);
            } else if (Type == LAYOUT_TYPE_GET_VIDEO) {
                convertView = mLayoutInflater.inflate(R.layout.act_chat_group_item_from_video, null);
                holder.imgHead = (CircleImageView) convertView.findViewById(R.id.imgHead);
                holder.txtFromName = (TextView) convertView.findViewById(R.id.txtFromName);
                holder.chatVideoLy = (ChatVideoView) convertView.findViewById(R.id.act_chat_video);
            }else if(Type == LAYOUT_TYPE_GET_SNSSHARE) {
                convertView = mLayoutInflater.inflate(R.layout.act_chat_group_item_from_sns_share, null);
                holder.imgHead = (CircleImageView) convertView.findViewById(R.id.ivFriendHead);
                holder.txtFromName = (TextView) convertView.findViewById(R.id.txtFromName);
                holder.txtMessage = (TextView) convertView.findViewById(R.id.txtMessage);
                holder.imgPic=(ImageView)convertView.findViewById(R.id.imgPic);
                holder.descrText=(TextView)convertView.findViewById(R.id.txtdescribe);
            } else if(Type == LAYOUT_TYPE_SEND_SNSSHARE) {
                convertView = mLayoutInflater.inflate(R.layout.act_chat_group_item_to_sns_share, null);
                holder.imgHead = (CircleImageView) convertView.findViewById(R.id.ivFriendHead);
                holder.imgSend = (ImageView) convertView.findViewById(R.id.imgSend);
                holder.txtMessage = (TextView) convertView.findViewById(R.id.txtMessage);
                holder.imgPic=(ImageView)convertView.findViewById(R.id.imgPic);
                holder.descrText=(TextView)convertView.findViewById(R.id.txtdescribe);
            }

            // Every layout is expected to contain the date view, since the timestamp logic below
            // uses it for all types.
            holder.txtDate = (TextView) convertView.findViewById(R.id.tvChatGroupDate);

            convertView.setTag(holder);
        } else {
            // Reused rows keep their old listeners and tags until the code below overwrites them.
            holder = (ViewHolder) convertView.getTag();
        }

        // Binds the content first; the code below then adds listeners, tags, the timestamp and the
        // avatar.
        holder.setData(mContext, cm);

        // The part is stored as the tag so the shared long-click listener can tell which message
        // was pressed.
        if (Type == LAYOUT_TYPE_GET_TEXT || Type == LAYOUT_TYPE_SEND_TEXT) {
            holder.txtMessage.setOnLongClickListener(onLongClickListener);
            holder.txtMessage.setTag(cm);
        }

        if (Type == LAYOUT_TYPE_GET_PICTURE || Type == LAYOUT_TYPE_SEND_PICTURE) {
            holder.chatImageLy.setOnLongClickListener(onLongClickListener);
        }
        if (Type == LAYOUT_TYPE_GET_VIDEO || Type == LAYOUT_TYPE_SEND_VIDEO) {
            holder.chatVideoLy.setOnLongClickListener(onLongClickListener);
            holder.chatVideoLy.setTag(cm);
        }

        if (Type == LAYOUT_TYPE_GET_VOICE || Type == LAYOUT_TYPE_SEND_VOICE) {
            holder.chatVoiceLy.setOnLongClickListener(onLongClickListener);
            holder.chatVoiceLy.setTag(cm);
        }
      
        if (Type == LAYOUT_TYPE_GET_SNSSHARE || Type == LAYOUT_TYPE_SEND_SNSSHARE) {
            // Getting here means getItemViewType saw a SnsShareMessage, so the cast holds.
            SnsShareMessage sm=(SnsShareMessage)cm;
            String cls=sm.getBizdata();
            if(Utils.stringIsNull(cls)){
            	// The listener is cleared explicitly so a recycled share row does not keep a
            	// previous message's click target.
            	convertView.setOnClickListener(null);
            }else{
            	convertView.setOnClickListener(new ShareMessageClickListener(cls));
            }
            
        }
         

        /**
         * 时间逻辑 根据前一条 信息的时间 来确定
         */
        if (position - 1 > -1) {
            // Times are compared in whole minutes by integer division of milliseconds. Example:
            // 10:05:01 and 10:05:59 share a minute, so the date is hidden; 10:05:59.9 and
            // 10:06:00.1 fall in different minutes, so it shows.
            BaseMessage before = getItem(position - 1);
            if (cm.getMsgTime() / (60 * 1000) == before.getMsgTime() / (60 * 1000)) {
                holder.txtDate.setVisibility(View.GONE);
            } else {// 不在同一分钟内
                holder.txtDate.setVisibility(View.VISIBLE);
                holder.txtDate.setText(Utils.getStringDateTime(new Date(cm.getMsgTime()), "M月d日 H:mm"));
            }
        } else {
            // The first row always shows its timestamp.
            holder.txtDate.setVisibility(View.VISIBLE);
            holder.txtDate.setText(Utils.getStringDateTime(new Date(cm.getMsgTime()), "M月d日 H:mm"));
        }

        // 发送方和接收方判断
        if (!"1".equals(cm.getSelf())) {
            // Received rows open the sender's profile from the message's from address.
            holder.imgHead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utils.toOtherPageInfo(mContext, null, cm.getFrom());
                }
            });

            // The avatar is looked up by the bare address, with any resource part stripped from
            // the sender address.
            UILHelper.displayStaffImage(StringUtils.parseBareAddress(cm.getFrom()), holder.imgHead, 0, true);
        } else {
            // Own rows use the send-status icon, whose tag holds the row position for the shared
            // click listener.
            if (null != onClickListener) {
                holder.imgSend.setOnClickListener(onClickListener);
            }

            holder.imgSend.setTag(position);
            // Hidden by default so a recycled row shows the icon only when this message's flag is
            // "5".
            holder.imgSend.setVisibility(View.GONE);

            if (cm.getFlag().equals("5"))
                holder.imgSend.setVisibility(View.VISIBLE);
            if (cm.getFlag().equals("4"))
                holder.imgSend.setVisibility(View.GONE);

            holder.imgHead.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utils.toOtherPageInfo(mContext, SettingsManager.getSettingsManager(mContext).getUserId(), null);
                }
            });

            // The user's own avatar comes from the current user's profile record, not from the
            // message.
            StaffFull mData = StaffFullManager.getInstance(mContext).getCurrentStaffFull();
            UILHelper.loadImageUrl(mData.getPhotoPath(), holder.imgHead, 0 );
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Own parts are those whose self value is "1"; any other value, including null, counts as
        // received.
        BaseMessage cm = getItem(position);
        if ("1".equals(cm.getSelf())) {// 发送
            if(cm instanceof PictureMessage)// 1 图片
                return LAYOUT_TYPE_SEND_PICTURE;
            else if(cm instanceof VoiceMessage)// 2 语音
                return LAYOUT_TYPE_SEND_VOICE;
            else if(cm instanceof VideoMessage) // 3 视频
                return LAYOUT_TYPE_SEND_VIDEO;
            else if(cm instanceof SnsShareMessage) // 9社区分享消息
                return LAYOUT_TYPE_SEND_SNSSHARE;
            
            // Any subclass not matched above falls through to the text layout, and setData treats
            // it as text too.
            return LAYOUT_TYPE_SEND_TEXT; // 0 文本
        } else {
            if(cm instanceof PictureMessage)// 5 图片
                return LAYOUT_TYPE_GET_PICTURE;
            else if(cm instanceof VoiceMessage)// 6 语音
                return LAYOUT_TYPE_GET_VOICE;
            else if(cm instanceof VideoMessage) // 7 视频
                return LAYOUT_TYPE_GET_VIDEO;
            else if(cm instanceof SnsShareMessage) // 8社区分享消息
                return LAYOUT_TYPE_GET_SNSSHARE;
            
            return LAYOUT_TYPE_GET_TEXT; // 4 文本
        }
    }

    /**
     * Holds the views for one row; which fields are set depends on the layout type it was inflated
     * for.
     */
    private static class ViewHolder {
        TextView txtDate, txtFromName, txtMessage, descrText;//descrText 分享内容的描述
        CircleImageView imgHead; //头像
        ImageView imgSend, imgPic;//发送状态 imgPic用来显示图片
        ChatImageView chatImageLy;
        ChatVoiceView chatVoiceLy;
        ChatVideoView chatVideoLy;

        /**
         * Dispatches on the part's subclass in the same order as getItemViewType, so the fields it
         * touches exist in the inflated layout.
         */
        public void setData(Context context, BaseMessage baseMessage) {
            if (baseMessage instanceof PictureMessage) {
                PictureMessage pm = (PictureMessage) baseMessage;
                chatImageLy.initData(pm);
                // The integer argument selects the media kind (0 picture, 1 voice, 2 video). Only
                // pictures pass a placeholder drawable; the others pass 0.
                ImMessageFileManager.getInstance(context).loadOrSend(pm.getFileId(), chatImageLy, "1".equals(pm.getSelf()), 0, pm.getSuccessAttachs(),
                        pm.getErrorAttachs(),pm.getFrom(),R.drawable.default100);// 0 图片
            } else if (baseMessage instanceof VoiceMessage) {
                VoiceMessage pm = (VoiceMessage) baseMessage;
                chatVoiceLy.initData(pm);
                // Shows the part's time value inside the voice label.
                chatVoiceLy.setText(String.format("语音消息：(%s'')", pm.getTime()));
                ImMessageFileManager.getInstance(context).loadOrSend(pm.getFileId(), chatVoiceLy, "1".equals(pm.getSelf()), 1, pm.getSuccessAttachs(),
                        pm.getErrorAttachs(),pm.getFrom(),0);// 1 语音
            } else if (baseMessage instanceof VideoMessage) {
                VideoMessage pm = (VideoMessage) baseMessage;
                chatVideoLy.initData(pm);
                ImMessageFileManager.getInstance(context).loadOrSend(pm.getFileId(), chatVideoLy, "1".equals(pm.getSelf()), 2, pm.getSuccessAttachs(),
                        pm.getErrorAttachs(),pm.getFrom(),0);// 2 视频
            }else if(baseMessage instanceof SnsShareMessage) {
        		// Share text is first run through the message span processing and smiley
        		// replacement, the same as plain text rows.
        		EmotionParser ep = EmotionParser.getInstance(context);
        		SpannableStringBuilder sb = new SpannableStringBuilder(); 
                sb.append(ep.addSmileySpans(XmppMessageDealUtils.dealMessageSpanned(baseMessage.getMsgText())));
                txtMessage.setText(sb);
                
                SnsShareMessage sm=(SnsShareMessage)baseMessage;
                // Title and description come from bizdata only when an image is present. Otherwise
                // the plain parsed text stays and descrText is cleared.
                descrText.setText("");
                // Without an image the picture view is hidden.
                if(Utils.stringIsNull(sm.getImage())){
                	imgPic.setVisibility(View.GONE);
                }else{
                	imgPic.setVisibility(View.VISIBLE);
                	UILHelper.loadImageUrl(sm.getImage(), imgPic, R.drawable.default100);
                	
                    // The same bizdata string that drives the click listener also supplies the
                    // title and description shown here.
                    String bizdata=sm.getBizdata();
                    Gson gson = new Gson();
                    // Gson returns null for empty JSON, so the plain parsed text is kept then.
                    ImShareInfo shareInfo = gson.fromJson(bizdata, ImShareInfo.class);
                    if(shareInfo!=null){
                	txtMessage.setText(shareInfo.getTitle());
                	descrText.setText(shareInfo.getShareContent());
                    }
                	
                }
            }else {
            	EmotionParser ep = EmotionParser.getInstance(context);
        		SpannableStringBuilder sb = new SpannableStringBuilder(); 
                sb.append(ep.addSmileySpans(XmppMessageDealUtils.dealMessageSpanned(baseMessage.getMsgText())));
                txtMessage.setText(sb);
            }
        }

    }
    
    /**
     * An inner class, so it reaches the adapter's mContext. Its context field holds the bizdata
     * JSON string given at construction, not an Android Context.
     */
    class ShareMessageClickListener implements View.OnClickListener{
    	String context;
    	ShareMessageClickListener(String context){
    		
    		this.context = context;
    		
    		
    	}

		@Override
        public void onClick(View v) {
			try{
			    Gson gson = new Gson();
			    // The JSON is parsed on each click rather than when the row is bound.
			    ImShareInfo imShareInfo = gson.fromJson(context, ImShareInfo.class);
				if(imShareInfo!=null){
					Intent it = new Intent();
					int type = imShareInfo.getType();
					XmlManager manager = XmlManager.getInstance();
					//类型2打开搭配详情，其他类型打开商品详情
					if(type==2){
						
						// A type-2 share without an id does nothing.
						if(imShareInfo.getId()==null){
							return;
						}
						it.setClass(mContext, Mb2cActCollocationsDetail.class);
						Bundle b=new Bundle();
						b.putParcelable("key_function_myappbundle", manager.getMyAppBundle());
						b.putString("IDS", imShareInfo.getId());
						b.putString("key_function_id",XmlManager.getInstance().getCollectionFunctionId());
						b.putString("shareid", imShareInfo.getShareUserId());
						it.putExtras(b);
					}else{
						// Every type other than 2 opens product detail, keyed by the share's code.
						it.setClass(mContext,Mb2cActProductDetail.class);
						  Bundle b=new Bundle();
						  b.putString("code",imShareInfo.getCode());
						  b.putString("shareid", imShareInfo.getShareUserId());
						  it.putExtras(b);
					}
					mContext.startActivity(it);
				}
			}catch(Exception e){
				// Any failure while parsing the JSON or starting the activity is printed and the
				// click does nothing.
				e.printStackTrace();
			}
		}
    	
    }
}
