/*
 * Adapter that feeds a chat list from ImMessage objects, each of which expands into one or more
 * BaseMessage rows (text, picture, voice, video or share). Whole messages live in mData and the
 * flattened rows in baseMsgs; notifyDataSetChanged rebuilds baseMsgs from mData before the list
 * redraws, so count, positions and getView always read baseMsgs. getView picks one of ten layouts
 * from the sender flag and row subtype, reuses a ViewHolder per recycled view, then binds content,
 * a minute-based timestamp header and the avatar. setSuccessAttach and setErrorAttach update
 * per-message attachment status strings by guid and force the affected rows to be regenerated.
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
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeStaffDao;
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

public class ChatSingleAdapter extends BaseAdapter {

	/**
	 * Whole messages, kept in comparator order by add. CopyOnWriteArrayList iterators work on a
	 * snapshot, so the loops below can call notifyDataSetChanged without disturbing their own
	 * iteration.
	 */
	private List<ImMessage> mData;
	private LayoutInflater mLayoutInflater;
	/**
	 * Flattened rows in mData order; every list position indexes this list, and it changes only
	 * through refrenshBaseMessages and clear.
	 */
	private List<BaseMessage> baseMsgs;
	private Context mContext;

	/**
	 * Used only by add; the addAll overloads keep the caller's order unchanged.
	 */
	private Comparator<ImMessage> comparator;
	/**
	 * Row layout ids 0 to 9. Android requires each value returned by getItemViewType to be below
	 * getViewTypeCount, so a new type needs a new value and a larger count.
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
	/**
	 * Given to the resend icon on the user's own rows, which carries the row position as its tag.
	 */
	private View.OnClickListener onClickListener;
	/**
	 * Given to each text, picture, video and voice content view, which carries its BaseMessage as
	 * its tag.
	 */
	private View.OnLongClickListener onLongClickListener;

	/**
	 * Constructors
	 * 
	 * @param ctx
	 */
	public ChatSingleAdapter(Context ctx) {
		this.mContext = ctx;
		mLayoutInflater = LayoutInflater.from(ctx);
		// Copy-on-write lists let the loops in setSuccessAttach and setErrorAttach run over a
		// snapshot while rows are refreshed.
		mData = new CopyOnWriteArrayList<ImMessage>();
		comparator = new ImMessage.ComparatorImMessage();
		baseMsgs = new CopyOnWriteArrayList<BaseMessage>();
	}

	/**
	 * Appends, then re-sorts the whole list through an ArrayList copy written back with clear and
	 * addAll, so every add costs a full sort. The rows are not rebuilt until notifyDataSetChanged
	 * runs.
	 */
	public void add(ImMessage cm) {
		mData.add(cm);
		List<ImMessage> adata = new ArrayList<ImMessage>(mData);
		Collections.sort(adata, comparator);
		mData.clear();
		mData.addAll(adata);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setOnLongClickListener(View.OnLongClickListener onLongClick) {
		onLongClickListener = onLongClick;
	}

	/**
	 * Builds a probe ImMessage from the guid alone, so the match depends on how ImMessage equality
	 * treats the guid; only the first equal element is removed.
	 */
	public void remove(String guid) {
		mData.remove(new ImMessage(guid));
	}

	/**
	 * Not sorted: the list is appended in the order given.
	 */
	public void addAll(List<ImMessage> list) {
		mData.addAll(list);
	}

	/**
	 * Inserts at location without sorting; location must lie within 0..size or addAll throws
	 * IndexOutOfBoundsException.
	 */
	public void addAll(int location, List<ImMessage> list) {
		mData.addAll(location, list);
	}

	/**
	 * Rebuilds the rows in mData order. A message's parts are generated only when it has none yet,
	 * so cached parts are reused until something clears them.
	 */
	public void refrenshBaseMessages() {
		baseMsgs.clear();
		for (ImMessage imMessage : mData) {
			if (imMessage.getBaseMessages().size() <= 0)
				imMessage.genBaseMessages();
			baseMsgs.addAll(imMessage.getBaseMessages());
		}
	}

	/**
	 * Clears both lists so getCount drops to zero even before the next notifyDataSetChanged.
	 */
	public void clear() {
		baseMsgs.clear();
		mData.clear();
	}

	/**
	 * The rows are rebuilt before super is called so that the list's getCount and getItem calls
	 * see the new data.
	 */
	public void notifyDataSetChanged() {
		refrenshBaseMessages();
		super.notifyDataSetChanged();
	}

	/**
	 * 文件表情发送成功
	 * 
	 * @param guid
	 *            文件唯一标识
	 */
	public void setSuccessAttach(String guid) {
		// For each message whose text contains the guid and whose success string lacks it, the
		// guid is appended to the success string and removed from the error string. For example
		// success "" and error "ab" become "ab" and "". The parts are then regenerated and the
		// list refreshed. Guids are concatenated without a separator and tested with indexOf, so
		// membership is a substring test.
		for (ImMessage imMessage : mData) {
			String success = imMessage.getSuccessAttachs();
			if (imMessage.getMsgText().indexOf(guid) != -1) {
				if (success.indexOf(guid) == -1) {
					String error = imMessage.getErrorAttachs();
					imMessage.setSuccessAttachs(success + guid);
					error = error.replace(guid, "");
					imMessage.setErrorAttachs(error);
					imMessage.clearBaseMessages();
					imMessage.genBaseMessages();
					notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 文件表情发送失败
	 * 
	 * @param guid
	 *            文件唯一标识
	 */
	public void setErrorAttach(String guid) {
		// Same matching as setSuccessAttach, but only appends the guid to the error string and
		// leaves the success string as it is. A guid already in the error string changes nothing
		// and triggers no refresh.
		for (ImMessage imMessage : mData) {
			String error = imMessage.getErrorAttachs();
			if (imMessage.getMsgText().indexOf(guid) != -1) {
				if (error.indexOf(guid) == -1) {
					imMessage.setErrorAttachs(error + guid);
					imMessage.clearBaseMessages();
					imMessage.genBaseMessages();
					notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public int getCount() {
		// Counts rows, not messages: one ImMessage can supply several rows.
		return baseMsgs.size();
	}

	@Override
	public BaseMessage getItem(int position) {
		return baseMsgs.get(position);
	}

	/**
	 * Looks up a whole message by guid through the same probe equality as remove, returning null
	 * when absent.
	 */
	public ImMessage getItem(String guid) {
		ImMessage si = new ImMessage(guid);
		int index = mData.indexOf(si);
		return index == -1 ? null : mData.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as id, so ids are not stable across inserts.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int type = getItemViewType(position);
		final BaseMessage cm = getItem(position);
		ViewHolder holder;
		// Each branch inflates its own layout and fills only the holder fields that layout has;
		// the others stay null, which is why the bindings below are guarded by type.
		if (convertView == null) {
			holder = new ViewHolder();
			if (type == LAYOUT_TYPE_SEND_TEXT) {
				convertView = mLayoutInflater.inflate(
						R.layout.act_chat_single_item_to, null);
				holder.imgSend = (ImageView) convertView
						.findViewById(R.id.imgSend);
				holder.txtMessage = (TextView) convertView
						.findViewById(R.id.txtMessage);
				holder.ivFriendHead = (CircleImageView) convertView
						.findViewById(R.id.ivFriendHead);
			} else if (type == LAYOUT_TYPE_SEND_PICTURE) {
				convertView = mLayoutInflater.inflate(
						R.layout.act_chat_single_item_to_pic, null);
				holder.imgSend = (ImageView) convertView
						.findViewById(R.id.imgSend);
				holder.chatImageLy = (ChatImageView) convertView
						.findViewById(R.id.act_chat_image);
				holder.ivFriendHead = (CircleImageView) convertView
						.findViewById(R.id.ivFriendHead);
			} else if (type == LAYOUT_TYPE_SEND_VOICE) {
				convertView = mLayoutInflater.inflate(
						R.layout.act_chat_single_item_to_voice, null);
				holder.imgSend = (ImageView) convertView
						.findViewById(R.id.imgSend);
				holder.chatVoiceLy = (ChatVoiceView) convertView
						.findViewById(R.id.act_chat_voice);
				holder.ivFriendHead = (CircleImageView) convertView
						.findViewById(R.id.ivFriendHead);
			} else if (type == LAYOUT_TYPE_SEND_VIDEO) {
				convertView = mLayoutInflater.inflate(
						R.layout.act_chat_single_item_to_video, null);
				holder.imgSend = (ImageView) convertView
						.findViewById(R.id.imgSend);
				holder.chatVideoLy = (ChatVideoView) convertView
						.findViewById(R.id.act_chat_video);
				holder.ivFriendHead = (CircleImageView) convertView
						.findViewById(R.id.ivFriendHead);
			} else if (type == LAYOUT_TYPE_GET_TEXT) {
				convertView = mLayoutInflater.inflate(
						R.layout.act_chat_single_item_from, null);
				holder.ivFriendHead = (CircleImageView) convertView
						.findViewById(R.id.ivFriendHead);
				holder.txtMessage = (TextView) convertView
						.findViewById(R.id.txtMessage);
			} else if (type == LAYOUT_TYPE_GET_PICTURE) {
				convertView = mLayoutInflater.inflate(
						R.layout.act_chat_single_item_from_pic, null);
				holder.ivFriendHead = (CircleImageView) convertView
						.findViewById(R.id.ivFriendHead);
				holder.chatImageLy = (ChatImageView) convertView
						.findViewById(R.id.act_chat_image);
			} else if (type == LAYOUT_TYPE_GET_VOICE) {
				convertView = mLayoutInflater.inflate(
						R.layout.act_chat_single_item_from_voice, null);
				holder.ivFriendHead = (CircleImageView) convertView
						.findViewById(R.id.ivFriendHead);
				holder.chatVoiceLy = (ChatVoiceView) convertView
						.findViewById(R.id.act_chat_voice);
			} else if (type == LAYOUT_TYPE_GET_VIDEO) {
				convertView = mLayoutInflater.inflate(
						R.layout.act_chat_single_item_from_video, null);
				holder.ivFriendHead = (CircleImageView) convertView
						.findViewById(R.id.ivFriendHead);
				holder.chatVideoLy = (ChatVideoView) convertView
						.findViewById(R.id.act_chat_video);
			} else if (type == LAYOUT_TYPE_GET_SNSSHARE) {
				convertView = mLayoutInflater.inflate(
						R.layout.act_chat_single_item_from_sns_share, null);
				holder.ivFriendHead = (CircleImageView) convertView
						.findViewById(R.id.ivFriendHead);
				holder.txtMessage = (TextView) convertView
						.findViewById(R.id.txtMessage);
				holder.imgPic = (ImageView) convertView
						.findViewById(R.id.imgPic);
				holder.descrText = (TextView) convertView.findViewById(R.id.txtdescribe);
			} else if (type == LAYOUT_TYPE_SEND_SNSSHARE) {
				convertView = mLayoutInflater.inflate(
						R.layout.act_chat_single_item_to_sns_share, null);
				holder.ivFriendHead = (CircleImageView) convertView
						.findViewById(R.id.ivFriendHead);
				holder.imgSend = (ImageView) convertView
						.findViewById(R.id.imgSend);
				holder.txtMessage = (TextView) convertView
						.findViewById(R.id.txtMessage);
				holder.imgPic = (ImageView) convertView
						.findViewById(R.id.imgPic);
				holder.descrText = (TextView) convertView.findViewById(R.id.txtdescribe);
			}
			// Every layout is looked up for the timestamp view.
			holder.txtDate = (TextView) convertView
					.findViewById(R.id.tvMessageDate);
			// Reuse relies on ListView passing back only views of the same type, as
			// getItemViewType reports.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.setData(mContext, cm);
		// The listener gets the BaseMessage from the view's tag to learn which row was
		// long-pressed.
		if (type == LAYOUT_TYPE_GET_TEXT || type == LAYOUT_TYPE_SEND_TEXT) {
			holder.txtMessage.setOnLongClickListener(onLongClickListener);
			holder.txtMessage.setTag(cm);
		}
		if (type == LAYOUT_TYPE_GET_PICTURE || type == LAYOUT_TYPE_SEND_PICTURE) {
			holder.chatImageLy.setOnLongClickListener(onLongClickListener);
			holder.chatImageLy.setTag(cm);
		}
		if (type == LAYOUT_TYPE_GET_VIDEO || type == LAYOUT_TYPE_SEND_VIDEO) {
			holder.chatVideoLy.setOnLongClickListener(onLongClickListener);
			holder.chatVideoLy.setTag(cm);
		}
		if (type == LAYOUT_TYPE_GET_VOICE || type == LAYOUT_TYPE_SEND_VOICE) {
			holder.chatVoiceLy.setOnLongClickListener(onLongClickListener);
			holder.chatVoiceLy.setTag(cm);
		}
		// Share rows open a detail page built from their bizdata JSON. The listener is cleared
		// when bizdata is empty so a recycled view drops the previous row's handler.
		if(type == LAYOUT_TYPE_GET_SNSSHARE || type == LAYOUT_TYPE_SEND_SNSSHARE){
			String cls = ((SnsShareMessage)cm).getBizdata();
			if(Utils.stringIsNull(cls)){
				convertView.setOnClickListener(null);
			}else{
				convertView.setOnClickListener(new ShareMessageClickListener(cls));
			}
		}
		// The date header is hidden when this row and the previous one fall in the same whole
		// minute. For example times 125000 and 170000 ms both divide by 60000 to 2, so the header
		// is hidden; 185000 gives 3, so it is shown. The first row always shows it.
		int beforePos = position - 1;
		if (beforePos > -1) {
			BaseMessage cmBefore = getItem(beforePos);
			if (cm.getMsgTime() / (1000 * 60) == cmBefore.getMsgTime()
					/ (1000 * 60)) {
				holder.txtDate.setVisibility(View.GONE);
			} else {
				holder.txtDate.setVisibility(View.VISIBLE);
				holder.txtDate.setText(Utils.getStringDateTime(new Date(cm
						.getMsgTime()), "M月d日 H:mm"));
			}
		} else {
			holder.txtDate.setVisibility(View.VISIBLE);
			holder.txtDate.setText(Utils.getStringDateTime(
					new Date(cm.getMsgTime()), "M月d日 H:mm"));
		}

		// 头像显示
		if (!"1".equals(cm.getSelf())) {
			holder.ivFriendHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.toOtherPageInfo(mContext, null, cm.getMsgBareId());
				}
			});
			StaffFull staffFull = (StaffFull) SQLiteManager.getInstance(mContext)
					.querySingle(WeStaffDao.class, "fafa_jid=?",
							new String[] { cm.getMsgBareId() });

			if (staffFull != null) {
				UILHelper.loadImageUrl(staffFull.getPhotoPath(),
						holder.ivFriendHead, R.drawable.public_head_person);
			} else {
				// When the staff record is missing, it is fetched on a background thread and
				// saved. It is not bound to this row, so the photo only shows on a later bind.
				new Thread() {
					@Override
					public void run() {
						StaffFull staffFull = Utils.getStaffFull(cm
								.getMsgBareId());
						if (staffFull != null) {
							StaffFullManager.getInstance(mContext)
									.saveStaffFull(staffFull);
						}
					}
				}.start();
			}
			if (staffFull != null) {
				UILHelper.loadImageUrl(staffFull.getPhotoPath(),
						holder.ivFriendHead, R.drawable.public_head_person);
			}
		} else {
			// Own rows: the resend icon is hidden by default, shown for flag "4" and hidden for
			// "3". Its tag holds the row position for the click listener.
			if (onClickListener != null)
				holder.imgSend.setOnClickListener(onClickListener);
			holder.imgSend.setTag(Integer.valueOf(position));
			holder.imgSend.setVisibility(View.GONE);
			if (cm.getFlag().equals("4")) {
				holder.imgSend.setVisibility(View.VISIBLE);
			}
			if (cm.getFlag().equals("3"))
				holder.imgSend.setVisibility(View.GONE);
			// The user's own photo uses placeholder 0, and tapping it opens the shop for the
			// stored user id.
			StaffFull staff = StaffFullManager.getInstance(mContext)
					.getCurrentStaffFull();
			UILHelper.loadImageUrl(staff.getPhotoPath(), holder.ivFriendHead,
					0);
			holder.ivFriendHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.toOtherShop(mContext, SettingsManager
							.getSettingsManager(mContext).getUserId(), null);
				}
			});
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Sender flag "1" selects the send group, anything else the receive group. Within a group
		// the instanceof checks run in the order picture, voice, video, share, and anything else
		// falls to text. For example a received VoiceMessage gives 6.
		BaseMessage cm = getItem(position);
		return "1".equals(cm.getSelf()) ? (cm instanceof PictureMessage ? LAYOUT_TYPE_SEND_PICTURE
				: cm instanceof VoiceMessage ? LAYOUT_TYPE_SEND_VOICE
						: cm instanceof VideoMessage ? LAYOUT_TYPE_SEND_VIDEO
								: cm instanceof SnsShareMessage ? LAYOUT_TYPE_SEND_SNSSHARE : LAYOUT_TYPE_SEND_TEXT)
				: (cm instanceof PictureMessage ? LAYOUT_TYPE_GET_PICTURE
						: cm instanceof VoiceMessage ? LAYOUT_TYPE_GET_VOICE
								: cm instanceof VideoMessage ? LAYOUT_TYPE_GET_VIDEO
										: cm instanceof SnsShareMessage ? LAYOUT_TYPE_GET_SNSSHARE : LAYOUT_TYPE_GET_TEXT);

	}

	@Override
	public int getViewTypeCount() {
		// Must match the ten constants above; a smaller value breaks view recycling for the higher
		// ids.
		return 10;
	}

	/**
	 * Caches view lookups per inflated row; fields that the row's layout lacks stay null.
	 */
	private static class ViewHolder {
		ImageView imgSend;
		TextView txtMessage;
		CircleImageView ivFriendHead;
		ChatImageView chatImageLy;
		ChatVoiceView chatVoiceLy;
		ChatVideoView chatVideoLy;
		TextView txtDate;
		ImageView imgPic;
		TextView descrText;

		/**
		 * For shares, the title and description come from bizdata only when an image is present.
		 * Otherwise the built spannable buffer is shown and the description is cleared.
		 */
		public void setData(Context context, BaseMessage baseMessage) {
			// 图片显示
			if (baseMessage instanceof PictureMessage) {
				// Each media branch initialises its view and then hands the file id, the sender
				// flag and the attachment status strings to ImMessageFileManager, with its own int
				// code.
				PictureMessage pm = (PictureMessage) baseMessage;
				chatImageLy.initData(pm);
				ImMessageFileManager.getInstance(context).loadOrSend(
						pm.getFileId(), chatImageLy,
						"1".equals(pm.getSelf()),
						0,
						pm.getSuccessAttachs(), pm.getErrorAttachs(),
						pm.getFrom(), R.drawable.default100);
			} else if (baseMessage instanceof VoiceMessage) {
				VoiceMessage pm = (VoiceMessage) baseMessage;
				chatVoiceLy.initData(pm);
				// The label shows the duration from getTime followed by a seconds mark.
				chatVoiceLy.setText(String.format("语音消息：(%s'')", pm.getTime()));
				ImMessageFileManager.getInstance(context).loadOrSend(
						pm.getFileId(), chatVoiceLy,
						"1".equals(pm.getSelf()),
						1,
						pm.getSuccessAttachs(), pm.getErrorAttachs(),
						pm.getFrom(), 0);
			} else if (baseMessage instanceof VideoMessage) {
				VideoMessage pm = (VideoMessage) baseMessage;
				chatVideoLy.initData(pm);
				ImMessageFileManager.getInstance(context).loadOrSend(
						pm.getFileId(), chatVideoLy,
						"1".equals(pm.getSelf()),
						2,
						pm.getSuccessAttachs(), pm.getErrorAttachs(),
						pm.getFrom(), 0);
			} else if (baseMessage instanceof SnsShareMessage){
				// A null message text is replaced by "" before parsing in this branch.
				EmotionParser parser = EmotionParser.getInstance(context);
				SpannableStringBuilder buf = new SpannableStringBuilder();
				buf.append(parser
						.addSmileySpans(XmppMessageDealUtils
								.dealMessageSpanned(baseMessage.getMsgText() == null ? ""
										: baseMessage.getMsgText())));				
				SnsShareMessage sm = (SnsShareMessage)baseMessage;
				if(Utils.stringIsNull(sm.getImage())){
					imgPic.setVisibility(View.GONE);
					txtMessage.setText(buf);
					descrText.setText("");
				}else{
					imgPic.setVisibility(View.VISIBLE);
					UILHelper.loadImageUrl(sm.getImage(),imgPic, R.drawable.default100);
					String bizdata = sm.getBizdata();
					// Gson returns null for a null or empty bizdata; the built spannable is then
					// shown instead.
					ImShareInfo shareInfo = new Gson().fromJson(bizdata, ImShareInfo.class);
					if (shareInfo != null) {
						txtMessage.setText(shareInfo.getTitle());
						descrText.setText(shareInfo.getShareContent());
					} else {
						txtMessage.setText(buf);
						descrText.setText("");
					}
				}
				
			}else {
				// Any row that is not picture, voice, video or share is rendered as text with
				// emotion spans.
				EmotionParser parser = EmotionParser.getInstance(context);
				SpannableStringBuilder buf = new SpannableStringBuilder();
				buf.append(parser
						.addSmileySpans(XmppMessageDealUtils
								.dealMessageSpanned(baseMessage.getMsgText())));
				txtMessage.setText(buf);
			}

		}
	}

	/**
	 * 分享商品（脸脸分享）点击事件
	 */
	class ShareMessageClickListener implements View.OnClickListener {
		/**
		 * Holds the share's bizdata JSON string, not an Android Context; it is parsed again on
		 * every click.
		 */
		String context;

		ShareMessageClickListener(String context) {
			this.context = context;
		}

		/**
		 * Type 2 opens the collocation detail and needs a non-null id; any other type opens the
		 * product detail by code. Both pass the sharer's user id as "shareid".
		 */
		@Override
		public void onClick(View v) {
			// A parse or launch failure is caught and printed, so the tap does nothing.
			try {
				ImShareInfo imShareInfo = new Gson().fromJson(context,
						ImShareInfo.class);
				if (null == imShareInfo) {
					return;
				}
				Intent it = new Intent();
				int type = imShareInfo.getType();
				XmlManager manager = XmlManager.getInstance();
				if (type == 2) {
					if(imShareInfo.getId() == null){
						return;
					}
					it.setClass(mContext, Mb2cActCollocationsDetail.class);
					Bundle bundle = new Bundle();
					bundle.putParcelable("key_function_myappbundle",
							manager.getMyAppBundle());
					bundle.putString("IDS", imShareInfo.getId());
					bundle.putString("key_function_id",
							XmlManager.getInstance().getCollectionFunctionId());
					bundle.putString("shareid", imShareInfo.getShareUserId());
					it.putExtras(bundle);
				} else {
					it.setClass(mContext, Mb2cActProductDetail.class);
					Bundle bundle = new Bundle();
					bundle.putString("code", imShareInfo.getCode());
					bundle.putString("shareid", imShareInfo.getShareUserId());
					it.putExtras(bundle);
				}
				mContext.startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
