/*
 * Renders a list of chat messages, choosing one of five row layouts for each message from whether
 * it carries a FafaMsg extension and, if so, that extension's type. getItemViewType picks the
 * layout, and getView inflates or reuses a row with the matching holder and fills in its text,
 * images and up to three items or buttons. showDate hides a row's timestamp when the row before it
 * falls in the same minute. A button tap goes through sendMessage, which posts a packet carrying
 * the button's action URL back to the message's sender through the service. Images typed CODE go
 * through showImage, which reads a file from the local receive folder or asks the server for it.
 * Callers fill the shared message list with add, addAll and clear; none of these refresh the view
 * themselves.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.activity.microaccount.ActWebLink;
import com.talnetra.www.common.EmotesUtils;
import com.talnetra.www.common.EmotionParser;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.XmppMessageDealUtils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.view.UCollapsibleTextView;
import com.talnetra.www.xmpp.packet.ImMessage;
import com.talnetra.www.xmpp.packet.microaccount.FafaMsg;
import com.talnetra.www.xmpp.packet.microaccount.HeadItem;
import com.talnetra.www.xmpp.packet.microaccount.Item;
import com.talnetra.www.xmpp.packet.microaccount.bizproxy.ButtonAtion;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MicroMessageAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private IFaFaMainService mService;
	private EmotionParser mEmotionParser;
	/**
	 * Copy-on-write list, so a draw pass can read it while another thread appends; each add copies
	 * the backing array. Nothing here calls notifyDataSetChanged, so callers must do that after
	 * changing it.
	 */
	private List<ImMessage> mData = new CopyOnWriteArrayList<ImMessage>();
	
	/**
	 * The layout codes run from 0 to 4 because BaseAdapter needs view types from 0 to
	 * getViewTypeCount() - 1. Adding a type means raising getViewTypeCount as well.
	 */
	private static final int LAYOUT_TYPE_NORMAL_SELF = 0;//正常类型
	private static final int LAYOUT_TYPE_NORMAL_NOTSELF = 1;//正常类型
	private static final int LAYOUT_TYPE_TEXT = 2;//文本类型
	private static final int LAYOUT_TYPE_PICTURE = 3;//图片类型
	private static final int LAYOUT_TYPE_TEXTPICTURE = 4;//图文类型
	
	/**
	 * The service is kept for resolving message text and sending packets. The emotion parser comes
	 * from the shared instance that getInstance returns.
	 */
	public MicroMessageAdapter(Context context,IFaFaMainService service){
		mContext = context;
		mService = service;
		mEmotionParser = EmotionParser.getInstance(context);
		mLayoutInflater = LayoutInflater.from(context);
	}
	
	
	public void add(ImMessage im){
		mData.add(im);
	}
	public void addAll(List<ImMessage> data){
		mData.addAll(data);
	}
	/**
	 * Inserts at location, for example 0 to put older history ahead of what is loaded. A location
	 * outside 0..size makes the list throw IndexOutOfBoundsException.
	 */
	public void addAll(int location,List<ImMessage> data){
		mData.addAll(location,data);
	}
	public void clear(){
		mData.clear();
	}
	
	/**
	 * The view type from getItemViewType is what ties a recycled convertView to its holder class:
	 * the list hands back only rows of the same type, so the getTag casts below match the branch.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImMessage im = getItem(position);
		if(im != null){
			int type = getItemViewType(position);
			FafaMsg fm = null;
			// A non-null extension is always cast to FafaMsg. The picture, text-picture and text
			// branches below read fm without a null check, because getItemViewType only gives
			// those types when an extension exists.
			if(im.getExtendElement() != null)
			   fm = (FafaMsg)im.getExtendElement();
			if(type == LAYOUT_TYPE_PICTURE){
				ViewHolderPicture holderPicture = null;
				if(convertView == null){
					holderPicture = new ViewHolderPicture();
					convertView = mLayoutInflater.inflate(R.layout.act_micromsg_picture_item,null);
					holderPicture.txtMessageDate = (TextView)convertView.findViewById(R.id.txtMessageDate);
					holderPicture.txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);
					holderPicture.txtContent = (UCollapsibleTextView)convertView.findViewById(R.id.txtContent);
					holderPicture.ivPicture = (ImageView)convertView.findViewById(R.id.ivPicture);
					holderPicture.llShowAll = (LinearLayout)convertView.findViewById(R.id.llShowAll);
					holderPicture.rlButton1 = convertView.findViewById(R.id.rlButton1);
					holderPicture.rlButton2 = convertView.findViewById(R.id.rlButton2);
					holderPicture.rlButton3 = convertView.findViewById(R.id.rlButton3);
					holderPicture.button1 = (Button)convertView.findViewById(R.id.button1);
					holderPicture.button2 = (Button)convertView.findViewById(R.id.button2);
					holderPicture.button3 = (Button)convertView.findViewById(R.id.button3);
					convertView.setTag(holderPicture);
				}else{
					holderPicture = (ViewHolderPicture)convertView.getTag();
				}
				
				// All three button rows are hidden first, because a recycled row may still show
				// buttons from an earlier message. Only the buttons present on this message are
				// shown again below.
				holderPicture.rlButton1.setVisibility(View.GONE);
				holderPicture.rlButton2.setVisibility(View.GONE);
				holderPicture.rlButton3.setVisibility(View.GONE);
				HeadItem hi = fm.getPictureMsg().getHeadItem();
				holderPicture.txtTitle.setText(hi.getTitle());
				holderPicture.txtContent.setText(hi.getContent());
				// An image typed CODE holds a file name that showImage resolves in the receive
				// folder. Any other type is treated as a URL and loaded with the app logo as a
				// placeholder.
				if("CODE".equals(hi.getImage().getType())){
					showImage(hi.getImage().getImageValue(), im.getJidFrom(), holderPicture.ivPicture);
				}else{
					UILHelper.loadImageUrl(hi.getImage().getImageValue(), holderPicture.ivPicture, R.drawable.app_logo);
				}
				// The old listener is cleared before the link is checked, so a recycled row cannot
				// keep opening an earlier message's page.
				holderPicture.llShowAll.setOnClickListener(null);
				holderPicture.llShowAll.setVisibility(View.VISIBLE);
				String link = hi.getLink();
				String title = hi.getTitle();
				if(!Utils.stringIsNull(link)){//--查看全文
					holderPicture.llShowAll.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, ActWebLink.class);
							intent.putExtra("link", link);
							intent.putExtra("key_title", title);
							mContext.startActivity(intent);
						}
					});
				}else{
					holderPicture.llShowAll.setVisibility(View.GONE);
				}
				
				List<com.talnetra.www.xmpp.packet.microaccount.Button> buttons = hi.getButtons();
				// Each button row is shown only when the list reaches its index. For example, two
				// buttons fill rows 1 and 2 and leave row 3 hidden from the reset above.
				if(buttons != null && buttons.size() > 0){//构建按钮
					if(buttons.size() >= 1){
						String tle =  buttons.get(0).getTitle();
						final String actionurl =  buttons.get(0).getActionUrl();
						holderPicture.rlButton1.setVisibility(View.VISIBLE);
						holderPicture.button1.setText(tle);
						holderPicture.button1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The tap posts this button's action URL to the sender of the
								// message the row shows.
								sendMessage(im,actionurl);
							}
						});
					}
					if(buttons.size() >= 2){
						String tle =  buttons.get(1).getTitle();
						final String actionurl =  buttons.get(1).getActionUrl();
						holderPicture.rlButton2.setVisibility(View.VISIBLE);
						holderPicture.button2.setText(tle);
						holderPicture.button2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								sendMessage(im,actionurl);
							}
						});
					}
					if(buttons.size() == 3){
						String tle =  buttons.get(2).getTitle();
						final String actionurl =  buttons.get(2).getActionUrl();
						holderPicture.rlButton3.setVisibility(View.VISIBLE);
						holderPicture.button3.setText(tle);
						holderPicture.button3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								sendMessage(im,actionurl);
							}
						});
					}
				}
				showDate(position, im, holderPicture.txtMessageDate);
			}else if(type == LAYOUT_TYPE_TEXTPICTURE){
				ViewHolderTextPicture holderTextPicture = null;
				if(convertView == null){
					holderTextPicture = new ViewHolderTextPicture();
					convertView = mLayoutInflater.inflate(R.layout.act_micromsg_textpicture_item,null);
					holderTextPicture.item1 = convertView.findViewById(R.id.item1);
					holderTextPicture.item2 = convertView.findViewById(R.id.item2);
					holderTextPicture.item3 = convertView.findViewById(R.id.item3);
					holderTextPicture.txtMessageDate = (TextView)convertView.findViewById(R.id.txtMessageDate);
					holderTextPicture.txtHeadline = (TextView)convertView.findViewById(R.id.txtHeadline);
					holderTextPicture.ivHeadline = (ImageView)convertView.findViewById(R.id.ivHeadline);
					
					holderTextPicture.txtTitle1 = (TextView)holderTextPicture.item1.findViewById(R.id.txtTitle);
					holderTextPicture.txtTitle2 = (TextView)holderTextPicture.item2.findViewById(R.id.txtTitle);
					holderTextPicture.txtTitle3 = (TextView)holderTextPicture.item3.findViewById(R.id.txtTitle);
					holderTextPicture.ivTitle1 = (ImageView)holderTextPicture.item1.findViewById(R.id.ivTitle);
					holderTextPicture.ivTitle2 = (ImageView)holderTextPicture.item2.findViewById(R.id.ivTitle);
					holderTextPicture.ivTitle3 = (ImageView)holderTextPicture.item3.findViewById(R.id.ivTitle);
					convertView.setTag(holderTextPicture);
				}else{
					holderTextPicture = (ViewHolderTextPicture)convertView.getTag();
				}
				
				// The three item rows are reset to hidden for the same recycling reason as the
				// button rows in the picture branch.
				holderTextPicture.item1.setVisibility(View.GONE);
				holderTextPicture.item2.setVisibility(View.GONE);
				holderTextPicture.item3.setVisibility(View.GONE);
				HeadItem hi = fm.getTextPictureMsg().getHeadItem();
				holderTextPicture.txtHeadline.setText(hi.getTitle());
				if("CODE".equals(hi.getImage().getType())){
					showImage(hi.getImage().getImageValue(), im.getJidFrom(), holderTextPicture.ivHeadline);
				}else{
					UILHelper.loadImageUrl(hi.getImage().getImageValue(), holderTextPicture.ivHeadline, R.drawable.app_logo);
				}
				//构建主条目
				List<Item> items = fm.getTextPictureMsg().getItems();
				// Items are filled by index in the same cascading way. Each item shows its title
				// and its own image, and opens ActWebLink with its link and title when the link is
				// not empty.
				if(items.size() >= 1){
					holderTextPicture.item1.setVisibility(View.VISIBLE);
					holderTextPicture.txtTitle1.setText(items.get(0).getTitle());
					if("CODE".equals(items.get(0).getImage().getType())){
						showImage(items.get(0).getImage().getImageValue(), im.getJidFrom(), holderTextPicture.ivTitle1);
					}else{
						UILHelper.loadImageUrl(items.get(0).getImage().getImageValue(), holderTextPicture.ivTitle1, R.drawable.app_logo);
					}
					
					// Clearing the listener first means an item without a link stays inert, even
					// in a recycled row.
					holderTextPicture.item1.setOnClickListener(null);
					final String link = items.get(0).getLink();
					final String title = items.get(0).getTitle();
					if(!Utils.stringIsNull(link)){//--查看全文
						holderTextPicture.item1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext, ActWebLink.class);
								intent.putExtra("link", link);
								intent.putExtra("key_title", title);
								mContext.startActivity(intent);
							}
						});
					}
				}
				
				if(items.size() >= 2){
					holderTextPicture.item2.setVisibility(View.VISIBLE);
					holderTextPicture.txtTitle2.setText(items.get(1).getTitle());
					if("CODE".equals(items.get(1).getImage().getType())){
						showImage(items.get(1).getImage().getImageValue(), im.getJidFrom(), holderTextPicture.ivTitle2);
					}else{
						UILHelper.loadImageUrl(items.get(1).getImage().getImageValue(), holderTextPicture.ivTitle2, R.drawable.app_logo);
					}
					
					holderTextPicture.item2.setOnClickListener(null);
					final String link = items.get(1).getLink();
					final String title = items.get(1).getTitle();
					if(!Utils.stringIsNull(link)){//--查看全文
						holderTextPicture.item2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext, ActWebLink.class);
								intent.putExtra("link", link);
								intent.putExtra("key_title", title);
								mContext.startActivity(intent);
							}
						});
					}
				}
				
				if(items.size() == 3){
					holderTextPicture.item3.setVisibility(View.VISIBLE);
					holderTextPicture.txtTitle3.setText(items.get(2).getTitle());
					if("CODE".equals(items.get(2).getImage().getType())){
						showImage(items.get(2).getImage().getImageValue(), im.getJidFrom(), holderTextPicture.ivTitle3);
					}else{
						UILHelper.loadImageUrl(items.get(2).getImage().getImageValue(), holderTextPicture.ivTitle3, R.drawable.app_logo);
					}
					
					holderTextPicture.item3.setOnClickListener(null);
					final String link = items.get(2).getLink();
					final String title = items.get(2).getTitle();
					if(!Utils.stringIsNull(link)){//--查看全文
						holderTextPicture.item3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext, ActWebLink.class);
								intent.putExtra("link", link);
								intent.putExtra("key_title", title);
								mContext.startActivity(intent);
							}
						});
					}
				}
				
				// The headline image opens the head item's link. The listener is cleared first, so
				// a headline without a link does nothing when tapped.
				holderTextPicture.ivHeadline.setOnClickListener(null);
				final String link = hi.getLink();
				final String title = hi.getTitle();
				if(!Utils.stringIsNull(link)){//--查看全文
					holderTextPicture.ivHeadline.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, ActWebLink.class);
							intent.putExtra("link", link);
							intent.putExtra("key_title", title);
							mContext.startActivity(intent);
						}
					});
				}
				
				showDate(position, im, holderTextPicture.txtMessageDate);
			}else if(type == LAYOUT_TYPE_TEXT){
				ViewHolderText holderText = null;
				if(convertView == null){
					holderText = new ViewHolderText();
					convertView = mLayoutInflater.inflate(R.layout.act_micromsg_text_item,null);
					holderText.item1 = convertView.findViewById(R.id.item1);
					holderText.item2 = convertView.findViewById(R.id.item2);
					holderText.item3 = convertView.findViewById(R.id.item3);
					holderText.txtMessageDate = (TextView)convertView.findViewById(R.id.txtMessageDate);
					
					holderText.txtTitle1 = (TextView)holderText.item1.findViewById(R.id.txtTitle);
					holderText.txtContent1 = (UCollapsibleTextView)holderText.item1.findViewById(R.id.txtContent);
					holderText.txtTitle2 = (TextView)holderText.item2.findViewById(R.id.txtTitle);
					holderText.txtContent2 = (UCollapsibleTextView)holderText.item2.findViewById(R.id.txtContent);
					holderText.txtTitle3 = (TextView)holderText.item3.findViewById(R.id.txtTitle);
					holderText.txtContent3 = (UCollapsibleTextView)holderText.item3.findViewById(R.id.txtContent);
					
					holderText.rlButton1 = convertView.findViewById(R.id.rlButton1);
					holderText.rlButton2 = convertView.findViewById(R.id.rlButton2);
					holderText.rlButton3 = convertView.findViewById(R.id.rlButton3);
					holderText.button1 = (Button)convertView.findViewById(R.id.button1);
					holderText.button2 = (Button)convertView.findViewById(R.id.button2);
					holderText.button3 = (Button)convertView.findViewById(R.id.button3);
					convertView.setTag(holderText);
				}else{
					holderText = (ViewHolderText)convertView.getTag();
				}
				
				// Titles are hidden as well as items, because a title is shown only when the
				// item's title is not empty.
				holderText.item1.setVisibility(View.GONE);
				holderText.item2.setVisibility(View.GONE);
				holderText.item3.setVisibility(View.GONE);
				holderText.txtTitle1.setVisibility(View.GONE);
				holderText.txtTitle2.setVisibility(View.GONE);
				holderText.txtTitle3.setVisibility(View.GONE);
				holderText.rlButton1.setVisibility(View.GONE);
				holderText.rlButton2.setVisibility(View.GONE);
				holderText.rlButton3.setVisibility(View.GONE);
				
				// Up to three text items are filled, each with an optional title and collapsible
				// content.
				List<Item> items = fm.getTextMsg().getItems();
				if(items.size() >= 1){
					holderText.item1.setVisibility(View.VISIBLE);
					String title1 = items.get(0).getTitle();
					if(!Utils.stringIsNull(title1)){
						holderText.txtTitle1.setVisibility(View.VISIBLE);
						holderText.txtTitle1.setText(title1); 
					}
					holderText.txtContent1.setText(items.get(0).getContent());
				}
				if(items.size() >= 2){
					holderText.item2.setVisibility(View.VISIBLE);
					String title2 = items.get(1).getTitle();
					if(!Utils.stringIsNull(title2)){
						holderText.txtTitle2.setVisibility(View.VISIBLE);
						holderText.txtTitle2.setText(title2); 
					}
					holderText.txtContent2.setText(items.get(1).getContent());
				}
				if(items.size() == 3){
					holderText.item3.setVisibility(View.VISIBLE);
					String title3 = items.get(2).getTitle();
					if(!Utils.stringIsNull(title3)){
						holderText.txtTitle3.setVisibility(View.VISIBLE);
						holderText.txtTitle3.setText(title3); 
					}
					holderText.txtContent3.setText(items.get(2).getContent());
				}
				
				// Only the first item's buttons are built. They take the three shared button rows
				// in list order, and the loop stops once all three are used.
				if(items.size() > 0 && items.get(0).getButtons() != null){
					//构建一级消息按钮
					View[] views = new View[3];
					views[0] = holderText.rlButton1;
					views[1] = holderText.rlButton2;
					views[2] = holderText.rlButton3;
					Button[] buts = new Button[3];
					buts[0] = holderText.button1;
					buts[1] = holderText.button2;
					buts[2] = holderText.button3;
					List<com.talnetra.www.xmpp.packet.microaccount.Button> buttons = items.get(0).getButtons();
					int i = 0;
					for (com.talnetra.www.xmpp.packet.microaccount.Button button : buttons) {
						if(i >= views.length)
							break;
						// These values are copied into finals so that each click listener captures
						// the button it was built for, not the last pass of the loop.
						final String title =  button.getTitle();
						final String actionurl =  button.getActionUrl();
						final String hpluginid = button.getHPluginId();
						final String hpluginver = button.getHPluginVer();
						final String hpluginstartpage = button.getHPluginStartPage();
						final String hplugindownurl = button.getHPluginDownUrl();
						final String content = items.get(0).getContent();
						final String bizdata = items.get(0).getBizdata();
						final String url = button.getActionUrl();
						
						views[i].setVisibility(View.VISIBLE);
						buts[i].setText(title);
						buts[i].setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A button with no plugin id posts its action URL the same way the
								// picture buttons do. Otherwise it starts an app plugin, passing
								// the plugin's start page, id, version and download URL, the
								// sender, the title, the first item's content and bizdata, and the
								// action URL a second time as the URL argument.
								if(Utils.stringIsNull(hpluginid)){
									sendMessage(im,actionurl);
								}else{
									Utils.startAppPlugin(mContext, hpluginstartpage, hpluginid, hpluginver, hplugindownurl,im.getJidFrom(),title,"",content,bizdata,url,false);
								}
							}
						});
						i++;
					}
				}
				showDate(position, im, holderText.txtMessageDate);
			}else{
				// Plain chat rows use the "to" layout for the user's own messages and the "from"
				// layout for others. Only the "from" layout gets ivFriendHead, and that field is
				// read only for NOTSELF rows.
				ViewHolderNormal holderNormal = null;
				if(convertView == null){
					holderNormal = new ViewHolderNormal();
					if(type == LAYOUT_TYPE_NORMAL_SELF)
					   convertView = mLayoutInflater.inflate(R.layout.act_chat_single_item_to,null);
					else{
					   convertView = mLayoutInflater.inflate(R.layout.act_chat_single_item_from,null);
					   holderNormal.ivFriendHead = (ImageView)convertView.findViewById(R.id.ivFriendHead);
					}
						
					holderNormal.txtMessage = (TextView)convertView.findViewById(R.id.txtMessage);
					holderNormal.txtDate = (TextView)convertView.findViewById(R.id.tvMessageDate);
					convertView.setTag(holderNormal);
				}else{
					holderNormal = (ViewHolderNormal)convertView.getTag();
				}
				
				if(type == LAYOUT_TYPE_NORMAL_NOTSELF){
					// The bundled icon is decoded and rounded with a radius of 5 on every bind. It
					// is set at once, and also passed as the drawable that the asynchronous load,
					// keyed by the message's bare id, uses while it fetches the account's own
					// image.
					Bitmap bit = Utils.getRoundedCornerBitmap(BitmapFactory.decodeResource(mContext.getResources(),R.drawable.public_icon_microaccount), 5.0f);
					holderNormal.ivFriendHead.setImageBitmap(bit);
					UILHelper.displayMicroAccountImage(im.getMsgBareId(), holderNormal.ivFriendHead,
							R.drawable.public_icon_microaccount, new BitmapDrawable(bit));
				}
				// The raw text goes through dealMessage, then emotion parsing, then into the text
				// view through SetHtmlString, along with the sender, message time and service.
				EmotesUtils.SetHtmlString(mContext, mEmotionParser.parseEmotion(XmppMessageDealUtils.dealMessage(im.getMsgText(), im.getJidFrom(), mService)),
						holderNormal.txtMessage, false, im.getJidFrom(),im.getMsgTime() ,mService,true);
				
				showDate(position, im, holderNormal.txtDate);
			}
		}
		return convertView;
	}
	
	/**
	 * Message times are in milliseconds and are floored to whole minutes before comparing. For
	 * example, 125000 and 170000 both give minute 2, so the second of those rows hides its date,
	 * while 180000 gives minute 3 and shows it. The first row always shows its date.
	 */
	private void showDate(int position,ImMessage im,TextView txtDate){
		ImMessage before = null;
		if(position - 1 > -1){
			before = getItem(position - 1);
			long bef = before.getMsgTime() / (1000*60);
			long cur = im.getMsgTime() / (1000*60);
			if(cur == bef)
			   txtDate.setVisibility(View.GONE);
			else{
			   txtDate.setVisibility(View.VISIBLE);
			   // The pattern gives the month, day, hour and minute with the Chinese month and day
			   // markers, for example 3月7日 9:05.
			   txtDate.setText(Utils.getStringDateTime(new Date(im.getMsgTime()), "M月d日 H:mm"));
			}
		}else{
			txtDate.setVisibility(View.VISIBLE);
			txtDate.setText(Utils.getStringDateTime(new Date(im.getMsgTime()), "M月d日 H:mm"));
		}
		
	}

	/**
	 * The id is the position, so ids change whenever messages are inserted ahead of a row.
	 */
	public long getItemId(int position) {
		return position;
	}

	public ImMessage getItem(int position) {
		// A position outside the list makes it throw instead of returning null, so the null checks
		// in callers never fire on a bad index.
		return mData.get(position);
	}

	public int getCount() {
		return mData.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		ImMessage im = getItem(position);
		if(im != null){
			int type = 1;
			FafaMsg fm = (FafaMsg)im.getExtendElement();
			if(fm == null){
				if("1".equals(im.getSelf()))
				   type = LAYOUT_TYPE_NORMAL_SELF;
				else
				   type = LAYOUT_TYPE_NORMAL_NOTSELF;
			}else{
				if("PICTURE".equals(fm.getType()))
					type = LAYOUT_TYPE_PICTURE;
				else if("TEXTPICTURE".equals(fm.getType()))
					type = LAYOUT_TYPE_TEXTPICTURE;
				else
					type = LAYOUT_TYPE_TEXT;
			}
			return type;
		}else{
			return LAYOUT_TYPE_NORMAL_NOTSELF;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		// This must equal the number of layout codes above, 0 to 4. If it were smaller, a type
		// code could fall outside the recycler's range.
		return 5;
	}
	
	/**
	 * Views of a plain chat row. ivFriendHead stays null in rows built from the "to" layout.
	 */
	private static class ViewHolderNormal{
		ImageView ivFriendHead;
		TextView txtMessage;
		TextView txtDate;
	}
	
	/**
	 * Views of a text row: three item blocks with a title and collapsible content each, and three
	 * button rows shared by the first item.
	 */
	private static class ViewHolderText{
		TextView txtTitle1;
		TextView txtTitle2;
		TextView txtTitle3;
		TextView txtMessageDate;
		UCollapsibleTextView txtContent1;
		UCollapsibleTextView txtContent2;
		UCollapsibleTextView txtContent3;
		
		View item1;
		View item2;
		View item3;
		
		
		Button button1;
		Button button2;
		Button button3;
		View rlButton1;
		View rlButton2;
		View rlButton3;
	}
	
	/**
	 * Views of a picture row: title, collapsible content, picture, the show-all link area, and
	 * three button rows.
	 */
	private static class ViewHolderPicture{
		TextView txtMessageDate;
		TextView txtTitle;
		UCollapsibleTextView txtContent;
		ImageView ivPicture;
		LinearLayout llShowAll;
		Button button1;
		Button button2;
		Button button3;
		
		View rlButton1;
		View rlButton2;
		View rlButton3;
	}
	
	/**
	 * Views of a text-picture row: a headline with its image, and three item blocks with a title
	 * and an image each.
	 */
	private static class ViewHolderTextPicture{
		TextView txtMessageDate;
		TextView txtHeadline;
		ImageView ivHeadline;
		
		TextView txtTitle1;
		ImageView ivTitle1;
		TextView txtTitle2;
		ImageView ivTitle2;
		TextView txtTitle3;
		ImageView ivTitle3;
		
		View item1;
		View item2;
		View item3;
	}
	
	/**
	 * 发送按钮动作消息
	 * @param im   来源消息，发送给其发送方
	 * @param url  按钮动作地址
	 */
	private void sendMessage(ImMessage im,String url) {
        // The packet is addressed to the JID the source message came from and carries the URL in a
        // ButtonAtion extension. A RemoteException is only printed, so the tap gives no feedback
        // when sending fails.
        org.jivesoftware.smack.packet.Message msg = new org.jivesoftware.smack.packet.Message(im.getJidFrom());
        ButtonAtion ba = new ButtonAtion();
        ba.setUrl(url);
        msg.addExtension(ba);
        try {
			mService.sendPacket(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * A file that exists is decoded to fit within 300 by 300 dp. A file that is missing is
	 * requested from the server and a completion check is started for that sender; the view keeps
	 * whatever image it had until then.
	 */
	private void showImage(String filename,String from,ImageView view) {
		String folder = String.valueOf(DirManager.getInstance(mContext).getPath("receive"));
		String filepath = String.format("%s/%s", folder, filename);
		// File names that resolve outside the receive folder are ignored and the view is left
		// unchanged. For example, "../x.png" resolves to the folder's parent and fails the check.
		if(!isInsideFolder(folder, filepath)) {
			return;
		}
		File file = new File(filepath);
		if(file.exists()) {
			Bitmap bitmap = Utils.loadImage(filepath, (int)Utils.dipToPx(mContext, 300), (int)Utils.dipToPx(mContext, 300));
			view.setImageBitmap(bitmap);
		}else{
			XmppMessageDealUtils.requestServerFile(filename, filepath,from ,mService);
			XmppMessageDealUtils.startCheckRequestFileComplete(from);
		}
	}
	
	/**
	 * Canonical paths resolve "." and ".." before the prefix test. The trailing separator stops a
	 * folder named receive from accepting paths under a sibling folder such as receive2, and it
	 * means the folder path itself returns false. If resolving either path throws IOException, the
	 * answer is false.
	 */
	private static boolean isInsideFolder(String folder, String path) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
	
}
