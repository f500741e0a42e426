/*
 * Turns chat and social-feed message HTML into styled text for Android text views, and turns
 * edited styled text back into plain strings. The chat path parses HTML with an image getter that
 * picks a thumbnail or placeholder for each embedded file or voice clip. It then attaches click
 * handlers that open, download, re-download or play that item, and finally converts emoticon codes
 * through EmotionParser. The feed paths size emoticon and link icons from SnsReceveEmotionParser
 * instead. The emoticon tables are parallel arrays, and htmlToString depends on their shared index
 * order to map an image back to its bracketed text.
 */
package com.talnetra.www.common;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.common.html.Html;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.media.MediaWrap;
import com.talnetra.www.view.UCollapsibleTextView;

import java.io.File;
import java.util.Hashtable;

/**
 * Holds only static members, including listeners shared by every text view that shows a voice
 * clip.
 */
public class EmotesUtils {


	/**
	 * The first four tables are index-aligned with 60 entries each, so the same index names one
	 * emoticon as a slash code, an outgoing bracketed label, a bare incoming code and a drawable.
	 */
	public static String[] strings = new String[]{"/hi","/bye","/wx","/hanx","/tx","/dx","/huaix","/zk","/yun","/lh","/xu",
												  "/yw","/wq","/tp","/she","/qdl","/qq","/ng","/ll","/kun","/keai","/kl",
												  "/jy","/jk","/hq","/fd","/haix","/gg","/dk","/chuh","/deyi","/sa","/fn",
												  "/bs","/bz","/cool","/am","/by","/cah","/shui","/ok","/no","/qiang",
												  "/ruo","/cj","/gz","/sl","/ws","/qt","/gy","/yb","/bq","/bt","/jl",
												  "/qiaod","/zt","/tu","/lw","/fan","/je"};
	
	/**
	 * htmlToString reads this by the index it finds in imgId, so reordering either array alone
	 * changes which label an image becomes.
	 */
	public static String[] send_sns_strings = new String[]{"[你好]","[再见]","[微笑]","[憨笑]","[偷笑]","[大笑]","[坏笑]","[抓狂]","[晕]","[冷汗]",
														   "[嘘]","[疑问]","[委屈]","[调皮]","[色]","[糗大了]","[亲亲]","[难过]","[流泪]","[困]","[可爱]",
														   "[可怜]","[惊讶]","[惊恐]","[呵欠]","[发呆]","[害羞]","[尴尬]","[大哭]","[出汗]","[得意]",
														   "[示爱]","[发怒]","[鄙视]","[闭嘴]","[酷]","[傲慢]","[白眼]","[擦汗]","[睡]","[OK]","[NO]","[强]","[弱]",
														   "[差劲]","[鼓掌]","[胜利]","[握手]","[拳头]","[勾引]","[拥抱]","[抱拳]","[拜托]","[敬礼]","[敲打]","[猪头]","[吐]","[礼物]","[饭]","[饥饿]"};
	
	/**
	 * This holds the same codes as strings without the leading slash.
	 */
	public static String[] receive_sns_strings = new String[]{"hi","bye","wx","hanx","tx","dx","huaix","zk","yun","lh","xu",
												  "yw","wq","tp","she","qdl","qq","ng","ll","kun","keai","kl",
												  "jy","jk","hq","fd","haix","gg","dk","chuh","deyi","sa","fn",
												  "bs","bz","cool","am","by","cah","shui","ok","no","qiang",
												  "ruo","cj","gz","sl","ws","qt","gy","yb","bq","bt","jl",
												  "qiaod","zt","tu","lw","fan","je"};
	//chat的表情资源
	private static int[] imgId = new int[]{R.drawable.bq_hi,R.drawable.bq_bye,R.drawable.bq_wx,R.drawable.bq_hanx,
		   R.drawable.bq_tx,R.drawable.bq_dx,R.drawable.bq_huaix,R.drawable.bq_zk,R.drawable.bq_yun,R.drawable.bq_lh,
		   R.drawable.bq_xu,R.drawable.bq_yw,R.drawable.bq_wq,R.drawable.bq_tp,R.drawable.bq_she,R.drawable.bq_qdl,
		   R.drawable.bq_qq,R.drawable.bq_ng,R.drawable.bq_ll,R.drawable.bq_kun,R.drawable.bq_keai,R.drawable.bq_kl,
		   R.drawable.bq_jy,R.drawable.bq_jk,R.drawable.bq_hq,R.drawable.bq_fd,R.drawable.bq_haix,R.drawable.bq_gg,
		   R.drawable.bq_dk,R.drawable.bq_chuh,R.drawable.bq_deyi,R.drawable.bq_sa,R.drawable.bq_fn,R.drawable.bq_bs,
		   R.drawable.bq_bz,R.drawable.bq_cool,R.drawable.bq_am,R.drawable.bq_by,R.drawable.bq_cah,R.drawable.bq_shui,
		   R.drawable.bq_ok,R.drawable.bq_no,R.drawable.bq_qiang,R.drawable.bq_ruo,R.drawable.bq_cj,R.drawable.bq_gz,
		   R.drawable.bq_sl,R.drawable.bq_ws,R.drawable.bq_qt,R.drawable.bq_gy,R.drawable.bq_yb,R.drawable.bq_bq,
		   R.drawable.bq_bt,R.drawable.bq_jl,R.drawable.bq_qiaod,R.drawable.bq_zt,R.drawable.bq_tu,R.drawable.bq_lw,
		   R.drawable.bq_fan,R.drawable.bq_je};
	
	/**
	 * imgId1, imgId2 and imgId3 split the 60 emoticons into three pages of 20, in imgId order, and
	 * each ends with the delete-button selector as its 21st cell.
	 */
	public static int[] imgId1 = new int[]{R.drawable.bq_hi,R.drawable.bq_bye,R.drawable.bq_wx,R.drawable.bq_hanx,
     	   													  R.drawable.bq_tx,R.drawable.bq_dx,R.drawable.bq_huaix,R.drawable.bq_zk,R.drawable.bq_yun,R.drawable.bq_lh,
     	   													  R.drawable.bq_xu,R.drawable.bq_yw,R.drawable.bq_wq,R.drawable.bq_tp,R.drawable.bq_she,R.drawable.bq_qdl,
     	   													  R.drawable.bq_qq,R.drawable.bq_ng,R.drawable.bq_ll,R.drawable.bq_kun,
     	   													  R.drawable.selector_emo_del_btn};
	
	/**
	 * This is the second page of the picker, indices 20 to 39 of imgId, followed by the delete
	 * cell.
	 */
	public static int[] imgId2 = new int[]{R.drawable.bq_keai,R.drawable.bq_kl,
		   R.drawable.bq_jy,R.drawable.bq_jk,R.drawable.bq_hq,R.drawable.bq_fd,R.drawable.bq_haix,R.drawable.bq_gg,
		   R.drawable.bq_dk,R.drawable.bq_chuh,R.drawable.bq_deyi,R.drawable.bq_sa,R.drawable.bq_fn,R.drawable.bq_bs,
		   R.drawable.bq_bz,R.drawable.bq_cool,R.drawable.bq_am,R.drawable.bq_by,R.drawable.bq_cah,R.drawable.bq_shui,
		   R.drawable.selector_emo_del_btn};
	
	/**
	 * This is the third page of the picker, indices 40 to 59 of imgId, followed by the delete
	 * cell.
	 */
	public static int[] imgId3 = new int[]{R.drawable.bq_ok,R.drawable.bq_no,R.drawable.bq_qiang,R.drawable.bq_ruo,
		   R.drawable.bq_cj,R.drawable.bq_gz,
		   R.drawable.bq_sl,R.drawable.bq_ws,R.drawable.bq_qt,R.drawable.bq_gy,R.drawable.bq_yb,R.drawable.bq_bq,
		   R.drawable.bq_bt,R.drawable.bq_jl,R.drawable.bq_qiaod,R.drawable.bq_zt,R.drawable.bq_tu,R.drawable.bq_lw,
		   R.drawable.bq_fan,R.drawable.bq_je,R.drawable.selector_emo_del_btn};
	
	/**
	 * Ignores the context and returns the shared array itself, so a caller that writes into it
	 * changes the lookups in htmlToString as well.
	 */
	public static int[] getImageId(Context context){
		return imgId;
	}
	
	/**
	 * Delegates with a null group id, so any download started from a click is tracked by jid
	 * alone.
	 */
	public static void SetHtmlString(Context context,String temp,final TextView tView,boolean isAppend, final String jid,final long msgTime,final IFaFaMainService service, boolean isOncilick){
		SetHtmlString(context, temp, tView, isAppend, jid, null, msgTime, service, isOncilick);
	}
	/**
	 * The text is parsed once, then every image span is given a click behaviour according to file
	 * state, then emoticons are converted, and the result is written to tView. Any exception
	 * thrown while setting the text is swallowed.
	 */
	public static void SetHtmlString(final Context context,String temp,final TextView tView,boolean isAppend, final String jid, final String groupid, final long msgTime,final IFaFaMainService service, boolean isOncilick){
		// Holds the names of files that have already been requested; it decides both the
		// placeholder icon and whether a missing file gets a download click.
		final Hashtable<String, String> requestFiles = FaFa.getRequestFiles();
		SpannableStringBuilder buf = new SpannableStringBuilder();
		EmotionParser tParser = EmotionParser.getInstance(context);
		// Newlines become line breaks before parsing, so multi-line messages keep their layout.
		SpannableStringBuilder htmlSpanned = (SpannableStringBuilder) Html.fromHtml(temp.replace("\n", "<br/>"),
				new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				boolean isAMR = source.startsWith("voicemsg://");
				String filepath = null;
				// A source with neither prefix is used as a path unchanged.
				if(source.startsWith("file://"))
					filepath = source.substring(7);
				else if(isAMR)
					filepath = source.substring(11);
				else 
					filepath = source;
				File file = new File(filepath);
				Drawable dra = null;
				// An existing voice file gets the stop icon. An existing image gets a thumbnail,
				// or the error icon if it cannot be decoded.
				if(file.exists()){
					if(isAMR){
						dra = context.getResources().getDrawable(R.drawable.voicemsg_stop);
						dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
					}else{
						// The image is loaded within an 80 dp box. Its intrinsic width is then
						// compared with three quarters of the screen width; on a 1080 px screen
						// that limit is 810 px.
						BitmapDrawable bd=Utils.loadImage(context.getResources(),filepath,(int)Utils.dipToPx(context,80),(int)Utils.dipToPx(context,80));
						if(bd.getBitmap()==null){
							dra = context.getResources().getDrawable(R.drawable.picerror);
							dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
						}else{
							dra = bd;
							// A narrower image keeps its natural size, while a wider one is forced
							// to 48 by 48 px.
							if(dra.getIntrinsicWidth()<context.getResources().getDisplayMetrics().widthPixels*3/4){
								dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
							}else{
								dra.setBounds(0, 0, 48, 48);
							}
						}
					}
				}else{
					// The age limit is 604,800,000 ms, which is seven days. This product still
					// fits in an int.
					if(System.currentTimeMillis()-msgTime>1000*60*60*24*7){
						dra = context.getResources().getDrawable(R.drawable.picerror);
					}else{
						// Shows the downloading icon when a request for this file name is already
						// pending, and the download icon otherwise.
						if(!requestFiles.containsKey(file.getName()))
							dra = context.getResources().getDrawable(R.drawable.clickdown);
						else 
							dra = context.getResources().getDrawable(R.drawable.clickdowning);
						dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
					}
				}
				return dra;
			}
		}, null);

		// The second pass repeats the path derivation because an ImageSpan keeps only its source
		// string, not the drawable choice made above.
		ImageSpan[] imageSpans = htmlSpanned.getSpans(0, htmlSpanned.length(), ImageSpan.class);
		for(ImageSpan is : imageSpans){
			String source = is.getSource();
			boolean isAMR = source.startsWith("voicemsg://");
			String filepath = null;
			if(source.startsWith("file://"))
				filepath = source.substring(7);
			else if(isAMR)
				filepath = source.substring(11);
			else 
				filepath = source;
			File file = new File(filepath);
			if(file.exists()){
				if(isAMR){
					// The listeners below read their argument as an Object array holding the
					// TextView at 0, the Context at 1 and the ImageSpan at 2.
					htmlSpanned.setSpan(new ObjectClickableSpan(context, is, celAMRClick), htmlSpanned.getSpanStart(is), htmlSpanned.getSpanEnd(is), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}else{
					// The image is decoded again at 40 by 40 only to learn whether it is readable.
					// That result chooses between the viewer and the re-download prompt.
					BitmapDrawable bit=Utils.loadImage(context.getResources(),filepath,40,40);
					if(bit.getBitmap()!=null){
						// Hands the image to an external viewer. The new-task flag lets this start
						// from a context that is not an Activity.
						CommonEventListener imageSpanClick = new CommonEventListener() {
							@Override
							public void onEvent(Object eventPara) {
								Object[] param = (Object[])eventPara;
								Context context = (Context)param[1];
								ImageSpan imageSpan = (ImageSpan)param[2];
								Intent it = new Intent();
								it.setAction(android.content.Intent.ACTION_VIEW);
								it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
								// The source string is used as the URI, so a source given as a
								// plain path with no scheme is passed through as it is.
								it.setDataAndType(Uri.parse(imageSpan.getSource()), "image/*");
								context.startActivity(it);	
							}
						};
						htmlSpanned.setSpan(new ObjectClickableSpan(context, is, imageSpanClick), htmlSpanned.getSpanStart(is), htmlSpanned.getSpanEnd(is), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}else{
						// An existing but undecodable file offers a re-download while the message
						// is under seven days old. After that it shows an expiry toast.
						CommonEventListener imageSpanClick = new CommonEventListener() {
							@Override
							public void onEvent(Object eventPara) {
								Object[] param = (Object[])eventPara;
								Context context = (Context)param[1];
								ImageSpan imageSpan = (ImageSpan)param[2];
								String source = imageSpan.getSource();
								String filepath = null;
								if(source.startsWith("file://"))
									filepath = source.substring(7);
								else 
									filepath = source;
								File file = new File(filepath);
								String filename = file.getName();
								// The message time is tested with a strict less-than here, while
								// the placeholder above uses greater-than. A message exactly seven
								// days old therefore shows the download icon but gives the toast
								// when clicked.
								if(System.currentTimeMillis()-msgTime<1000*60*60*24*7){//重新下载图片
									AlertDialog.Builder builder = new AlertDialog.Builder(context);
									builder.setMessage("图片下载失败，是否重新下载？");
									builder.setTitle("温馨提示");
									final String s = filepath;
									builder.setPositiveButton("确认",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													// The server request is made before the broken local
													// file is deleted. The deletion makes the
													// placeholder logic treat the file as missing on the
													// next render.
													XmppMessageDealUtils.requestServerFile(filename, s, jid,service);
													new File(s).delete();
													if(Utils.stringIsNull(groupid)){
														XmppMessageDealUtils.startCheckRequestFileComplete(jid);
													}else{
														XmppMessageDealUtils.startCheckRequestFileComplete(jid, groupid);
													}
													// Broadcasts the end-of-request action so receivers
													// of it can react once this prompt has started its
													// request.
													FaFa.getApp().sendBroadcast(new Intent("com.talnetra.www.action.FILE_REQUEST_END"));
													dialog.dismiss();
												}
											});
									builder.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											});
									builder.create().show();
								}else{
									FaFaCoreService.displayToast("图片已过期无法下载！");
								}
							}
						};
						htmlSpanned.setSpan(new ObjectClickableSpan(context, is, imageSpanClick), htmlSpanned.getSpanStart(is), htmlSpanned.getSpanEnd(is), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}else{
				// A missing file whose name is already in requestFiles gets no click span. It only
				// shows the downloading icon chosen by the image getter.
				if(!requestFiles.containsKey(file.getName())){
					// Starts the download, then swaps the span in the view for the downloading
					// icon so the item shows progress and cannot be clicked again.
					CommonEventListener downImageClick = new CommonEventListener() {
						@Override
						public void onEvent(Object eventPara) {
							Object[] param = (Object[])eventPara;
							TextView textView = (TextView)param[0];
							Context context = (Context)param[1];
							ImageSpan imageSpan = (ImageSpan)param[2];
							String source = imageSpan.getSource();
							String filepath = null;
							if(source.startsWith("file://"))
								filepath = source.substring(7);
							else 
								filepath = source;
							File file = new File(filepath);
							final String filename = file.getName();
							XmppMessageDealUtils.requestFile(filename, filepath,jid,service);
							if(Utils.stringIsNull(groupid)){
								XmppMessageDealUtils.startCheckRequestFileComplete(jid);
							}else{
								XmppMessageDealUtils.startCheckRequestFileComplete(jid, groupid);
							}
							// The view's current text is copied so its spans can be edited, and is
							// then written back with setText.
							SpannableStringBuilder htmlSpanned = new SpannableStringBuilder(textView.getText());
							int start = htmlSpanned.getSpanStart(imageSpan);
							int end = htmlSpanned.getSpanEnd(imageSpan);
							htmlSpanned.removeSpan(imageSpan);
							// Only clickable spans inside this image's range are removed, which
							// drops the download handler and leaves other items in the message
							// untouched.
							ObjectClickableSpan[] ocsAll = htmlSpanned.getSpans(start, end, ObjectClickableSpan.class);
							for(ObjectClickableSpan ocs : ocsAll){
								htmlSpanned.removeSpan(ocs);
							}
							Drawable dra = context.getResources().getDrawable(R.drawable.clickdowning);
							dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
							// The original source is kept on the new span, so a later render or
							// handler can still derive the file path from it.
							ImageSpan is = new ImageSpan(dra, imageSpan.getSource());
							htmlSpanned.setSpan(is, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							textView.setText(htmlSpanned);
						}
					};
					htmlSpanned.setSpan(new ObjectClickableSpan(context, is, downImageClick), htmlSpanned.getSpanStart(is), htmlSpanned.getSpanEnd(is), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		// Emoticon conversion runs after the click spans are attached, on the same builder, so
		// those spans are carried into buf.
		buf.append(tParser.addSmileySpans(htmlSpanned));
		try{
			
			// A LinkMovementMethod is required for the clickable spans to receive touches. Without
			// it, clicks do nothing.
			if(isOncilick){
				tView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			if(isAppend)
				tView.append(buf);
			else
				tView.setText(buf);
		}catch (Exception e) {
		};
	}
	
	/**
	 * A listener that does nothing, for spans that must carry a listener but should not react.
	 */
	public static CommonEventListener notClick = new CommonEventListener() {
		@Override
		public void onEvent(Object eventPara) {

		}
	};
	
	/**
	 * Builds a preview with fixed icons: voice clips get the stop icon and every other image the
	 * generic image icon. No files are checked and no click spans are added, and newlines are not
	 * converted.
	 */
	public static SpannableStringBuilder getSpannableStringBuilder(final Context context,String text) {
		SpannableStringBuilder buf = new SpannableStringBuilder();
		EmotionParser tParser = EmotionParser.getInstance(context);
		// The caller's text is parsed as is.
		SpannableStringBuilder htmlSpanned = (SpannableStringBuilder) Html.fromHtml(text,
				new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				boolean isAMR = source.startsWith("voicemsg://");
				Drawable dra = null;
				if(isAMR){
					dra = context.getResources().getDrawable(R.drawable.voicemsg_stop);
					dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
				}else{
					// Any source that is not a voice clip falls into this branch.
					dra = context.getResources().getDrawable(R.drawable.img);
					dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
				}
				return dra;
			}
		}, null);
		
		buf.append(tParser.addSmileySpans(htmlSpanned));
		return buf;
	}
	
	/**
	 * The view must be a UCollapsibleTextView or a TextView, because the image getter casts to one
	 * of them, and that cast runs outside the try block.
	 */
	public static void setHtmlString(final View view, String temp, boolean isAppend, boolean isOncilick) {
		final Context context = view.getContext();
		SpannableStringBuilder buf = new SpannableStringBuilder();
		// The parser is initialised on every call before getInstance is read.
		SnsReceveEmotionParser.init(context);
		final SnsReceveEmotionParser tParser = SnsReceveEmotionParser.getInstance();
		SpannableStringBuilder htmlSpanned = (SpannableStringBuilder) Html.fromHtml(temp.replace("\n", "<br/>"), new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				String filePath = source;
				String fileName = Utils.getFileName(filePath);
				// Looks up a drawable resource by the source's file name, where 0 means the name
				// is not a known emoticon.
				int root=tParser.getDrawable(fileName);
				if(root!=0){
					drawable=context.getResources().getDrawable(root);
					// Icons are squared to the view's text size so they line up with the
					// surrounding text. For example, a 42 px text size gives a 42 by 42 icon.
					if(view instanceof UCollapsibleTextView){
						drawable.setBounds(0, 0, (int)((UCollapsibleTextView) view).getTextSize(), (int)((UCollapsibleTextView) view).getTextSize());	
					}else{
						drawable.setBounds(0, 0, (int)((TextView) view).getTextSize(), (int)((TextView) view).getTextSize());
					}
				}else if (Utils.getFileName(filePath).endsWith("link16")) {
					drawable=context.getResources().getDrawable(R.drawable.link);
					if(view instanceof UCollapsibleTextView){
						drawable.setBounds(0, 0, (int)((UCollapsibleTextView) view).getTextSize(), (int)((UCollapsibleTextView) view).getTextSize());	
					}else{
						drawable.setBounds(0, 0, (int)((TextView) view).getTextSize(), (int)((TextView) view).getTextSize());
					}
				}
				return drawable;
			}
		}, null);
		
		// Each parsed image is given another span with the same drawable over the same range,
		// aligned to the bottom of the line.
		ImageSpan[] imageSpan = htmlSpanned.getSpans(0, htmlSpanned.length(), ImageSpan.class);
		for(ImageSpan is : imageSpan){
			// The new span is built from the drawable alone, so it carries no source string.
			ImageSpan span = new ImageSpan(is.getDrawable(), DynamicDrawableSpan.ALIGN_BOTTOM);
			htmlSpanned.setSpan(span, htmlSpanned.getSpanStart(is), htmlSpanned.getSpanEnd(is), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// Unlike the chat path, no emoticon text conversion and no click spans are applied here.
		buf.append(htmlSpanned);
		try{
			if(isOncilick){
				if(view instanceof UCollapsibleTextView){
					((UCollapsibleTextView) view).setMovementMethod(LinkMovementMethod.getInstance());
				}else{
					((TextView) view).setMovementMethod(LinkMovementMethod.getInstance());
				}
			}
			// Both the movement method and the text are set through the matching type, because
			// this method accepts either view type.
			if(view instanceof UCollapsibleTextView){
				if(isAppend)
					((UCollapsibleTextView) view).append(buf);
				else
					((UCollapsibleTextView) view).setText(buf);
			}else{
				if(isAppend)
					((TextView) view).append(buf);
				else
					((TextView) view).setText(buf);
			}
			
		}catch (Exception e) {
		};
	}
	
	/**
	 * Toggles playback of a voice clip. It is attached to every existing voice span and attaches
	 * itself again to each replacement icon span.
	 */
	private static CommonEventListener celAMRClick = new CommonEventListener() {
		@Override
		public void onEvent(Object eventPara) {
			Object[] param = (Object[])eventPara;
			final TextView textView = (TextView)param[0];
			final Context context = (Context)param[1];
			final ImageSpan isAMR = (ImageSpan)param[2];
			String source = isAMR.getSource();
			String filepath = null;
			if(source.startsWith("voicemsg://"))
				filepath = source.substring(11);
			else 
				filepath = source;
			// A second click on the clip that is playing only stops it, and the icon is left to
			// the stop listener given to play.
			if(MediaWrap.getMediaWrapInstance().isPlaying(filepath)){
				MediaWrap.getMediaWrapInstance().stopPlay();
			}else{
				// A non-empty voice target blocks playback with a toast.
				String voiceTarget = PopupManager.getInstance(context).getVoiceTarget();
				if(!Utils.stringIsNull(voiceTarget)){
					FaFaCoreService.displayToast("您正在语音通话中，无法播放语音消息");
					return;
				}

		        // Gives a 50 ms haptic pulse before playback starts.
		        Vibrator mVibrator=(Vibrator)context.getSystemService(Service.VIBRATOR_SERVICE);
		        mVibrator.vibrate(50);
				
				// The start and end are read before removing the span, because a removed span
				// reports no position.
				SpannableStringBuilder htmlSpanned = new SpannableStringBuilder(textView.getText());
				final int start = htmlSpanned.getSpanStart(isAMR);
				final int end = htmlSpanned.getSpanEnd(isAMR);

				htmlSpanned.removeSpan(isAMR);
				// Every clickable span in the whole text is removed here, not only the ones over
				// this clip. The only one added back is for the playing icon.
				ObjectClickableSpan[] ocsAll = htmlSpanned.getSpans(0, htmlSpanned.length(), ObjectClickableSpan.class);
				for(ObjectClickableSpan ocs : ocsAll){
					htmlSpanned.removeSpan(ocs);
				}
				
				Drawable dra = context.getResources().getDrawable(R.drawable.voicemsg_playing);
				dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
				final ImageSpan isStopSpan = new ImageSpan(dra, isAMR.getSource());
				htmlSpanned.setSpan(isStopSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The playing icon is wired to this same listener, so a second click reaches the
				// stop branch.
				htmlSpanned.setSpan(new ObjectClickableSpan(context, isStopSpan, celAMRClick), htmlSpanned.getSpanStart(isStopSpan), htmlSpanned.getSpanEnd(isStopSpan), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				textView.setText(htmlSpanned);
				
				// When it runs, it restores the stop icon and its click span on the text the view
				// holds at that moment.
				CommonEventListener celStop = new CommonEventListener() {
					@Override
					public void onEvent(Object eventPara) {
						SpannableStringBuilder htmlSpanned = new SpannableStringBuilder(textView.getText());
						int start = htmlSpanned.getSpanStart(isStopSpan);
						int end = htmlSpanned.getSpanEnd(isStopSpan);
						// A negative start means the playing span is no longer in the view's text,
						// for example after the text was replaced, so nothing is restored.
						if(start<0)
							return;
						htmlSpanned.removeSpan(isStopSpan);
						ObjectClickableSpan[] ocsAll = htmlSpanned.getSpans(0, htmlSpanned.length(), ObjectClickableSpan.class);
						for(ObjectClickableSpan ocs : ocsAll){
							htmlSpanned.removeSpan(ocs);
						}
						Drawable dra = context.getResources().getDrawable(R.drawable.voicemsg_stop);
						dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
						ImageSpan isX = new ImageSpan(dra, isStopSpan.getSource());
						htmlSpanned.setSpan(isX, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						htmlSpanned.setSpan(new ObjectClickableSpan(context, isX, celAMRClick), htmlSpanned.getSpanStart(isX), htmlSpanned.getSpanEnd(isX), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						textView.setText(htmlSpanned);
					}
				};
				// The path is played on the music stream, and celStop is handed to play.
				MediaWrap.getMediaWrapInstance().play(filepath,AudioManager.STREAM_MUSIC,context,celStop);
			}
		}
	};
	
	/**
	 * Loads the image within w by h and then fixes its display bounds; the drawable argument does
	 * not affect the result.
	 */
	public static Drawable setDrawable(Context context,Drawable drawable,String bitPath,int w,int h){
		Drawable loaded = Utils.loadImage(context.getResources(),bitPath,w,h);
		// Widths up to 30 are widened to 30 with their intrinsic height kept, so a 20 by 25 image
		// shows at 30 by 25. Widths from 31 up to three quarters of the screen keep their natural
		// size, and anything wider becomes 48 by 48.
		if(loaded.getIntrinsicWidth()<=30){
			loaded.setBounds(0, 0, 30, loaded.getIntrinsicHeight());
		}
		else if(loaded.getIntrinsicWidth()>30 && loaded.getIntrinsicWidth()<context.getResources().getDisplayMetrics().widthPixels*3/4)
			loaded.setBounds(0, 0, loaded.getIntrinsicWidth(), loaded.getIntrinsicHeight());
		else
			loaded.setBounds(0, 0, 48, 48);
		return loaded;
	}
	
	/**
	 * Resolves the source under the sns cache directory and writes that path into the caller's
	 * buffer, so the caller can read it after the call.
	 */
	public static Drawable setImgDrawable(Context context,Drawable drawable,StringBuffer buffer,String filePath){
		String sns_cachePath = DirManager.getInstance(FaFa.getApp()).getPath("sns");
		buffer.append(sns_cachePath).append(filePath.split("://")[1]);
		File file = new File(buffer.toString());
		Drawable result = null;
		// Existing files load within an 80 dp box. Missing ones get the error icon at its natural
		// size.
		if(file.exists()){
			result = setDrawable(context, drawable, buffer.toString(), (int)Utils.dipToPx(context,80),(int)Utils.dipToPx(context,80));
		}else {
			result = context.getResources().getDrawable(R.drawable.picerror);
			result.setBounds(0, 0, result.getIntrinsicWidth(), result.getIntrinsicHeight());
		}
		return result;
	}
	
	/**
	 * Resolves emoticon and link icons at a fixed 16 dp square. It returns the parsed builder
	 * without newline conversion, alignment spans or click handling.
	 */
	public static SpannableStringBuilder getSpannableStringBuilder_Sns(final View view,String temp) {
		final Context context = view.getContext();
		SnsReceveEmotionParser.init(context);
		final SnsReceveEmotionParser tParser = SnsReceveEmotionParser.getInstance();
		SpannableStringBuilder htmlSpanned = (SpannableStringBuilder) Html.fromHtml(temp,
				new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				String filePath = source;
				String fileName = Utils.getFileName(filePath);
				
				int root=tParser.getDrawable(fileName);
				if(root!=0){
					// Converts 16 dp to pixels for the icon size; for example, at a density of 3
					// this gives 48 px.
					int p = (int)Utils.dipToPx(context, 16);
					drawable=context.getResources().getDrawable(root);
					drawable.setBounds(0, 0, p, p);
				}else if(Utils.getFileName(filePath).endsWith("link16")){
					int p = (int)Utils.dipToPx(context, 16);
					drawable=context.getResources().getDrawable(R.drawable.link);
					drawable.setBounds(0, 0, p, p);
				}
				return drawable;
			}
		}, null);
		return htmlSpanned;
	}
	
	/**
	 * Edits the given Editable in place and returns its text. It must be a SpannableStringBuilder,
	 * or the cast throws.
	 */
	public static String  htmlToString(Context context,Editable html) {
		// This is the caller's object itself, not a copy, so the caller's text is changed as well.
		SpannableStringBuilder buf = (SpannableStringBuilder)html;
		SnsReceveEmotionParser.init(context);
		SnsReceveEmotionParser tParser = SnsReceveEmotionParser.getInstance(); 
		ImageSpan[] imageSpan = buf.getSpans(0, buf.length(), ImageSpan.class);
		for(ImageSpan is : imageSpan){
			String filePath = is.getSource();
			// Link icons are dropped entirely; emoticon images are replaced by their bracketed
			// label.
			if(!filePath.endsWith("link16")){
				int find = -1;
				// The whole source string is passed here, whereas the setHtmlString getter passes
				// only the file name.
				int i = tParser.getDrawable(filePath);
				for(int j=0;j<imgId.length;j++){
					if(imgId[j] == i){
						find = j;
						break;
					}
				}
				// An image whose resource is not in imgId stays in the text as it is.
				if(find!=-1){
					// The label is inserted at the span start and the span's bounds are then read
					// again before deleting. For example, the bq_wx resource sits at index 2 and
					// becomes "[微笑]".
					buf.insert(buf.getSpanStart(is), send_sns_strings[find]);
					buf.delete(buf.getSpanStart(is), buf.getSpanEnd(is));
				}
			}else{
				// Link icon spans are removed together with the text they cover.
				buf.delete(buf.getSpanStart(is), buf.getSpanEnd(is));
			}
			
		}
		// UrlSpan here is the class of that name resolved from this package, not the platform URL
		// span.
		UrlSpan[] urlSpans = buf.getSpans(0, buf.length(), UrlSpan.class);
		for (final UrlSpan urlSpan : urlSpans) {
			// A link whose target is "#" keeps its visible text; any other link is replaced by its
			// target. For example, "click" linked to "#" stays "click".
			if (urlSpan.getURL().equals("#")) {
				CharSequence urlTx = buf.subSequence(buf.getSpanStart(urlSpan), buf.getSpanEnd(urlSpan));
				final String urlTxS = urlTx.toString();
				buf.insert(buf.getSpanStart(urlSpan), urlTxS);
			} else {
				// The target is inserted before the span and the linked text is then deleted, so
				// the target takes the link text's place.
				buf.insert(buf.getSpanStart(urlSpan), urlSpan.getURL());
			}
			// The span's bounds are read again after the insert, so only the original linked text
			// is deleted.
			buf.delete(buf.getSpanStart(urlSpan), buf.getSpanEnd(urlSpan));
		}
		return buf.toString();
	}
	
}
