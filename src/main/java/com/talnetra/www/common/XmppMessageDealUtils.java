/*
 * Turns raw chat text into HTML for display and starts fetching any files the text refers to. The
 * dealMessage variants decode web-client escapes, rewrite each file token into an img tag under
 * the receive directory, and add a header for voice messages; the two-argument and group variants
 * call requestFile for missing files. requestFile and requestServerFile record each pending name
 * in the shared FaFa.getRequestFiles table, and a single polling thread, guarded by the static
 * Requesting flag, removes entries once their file exists and broadcasts FILE_REQUEST_END. Both
 * download paths leave a file at the receive path when they finish, even on failure, so that the
 * table drains.
 */
package com.talnetra.www.common;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.talnetra.www.FaFa;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.LogHelper;
import com.talnetra.www.listener.CommonEventListener;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.net.TcpFileService;
import com.talnetra.www.xmpp.packet.StreamInitiation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

public class XmppMessageDealUtils  {

	/**
	 * Taken once when the class loads, so FaFa.getApp() must already return the application by
	 * then.
	 */
	private static Context mAppContext = FaFa.getApp();

	/**
	 * Downloads here only happen for voice tokens or on Wi-Fi, and the checker thread always
	 * starts, even if nothing was requested.
	 */
	public static String dealMessage(String msg, final String jid, final IFaFaMainService service){
		boolean isWifiConnected = Utils.isWifi(mAppContext);
		boolean isAMR = false;
		String newMsg = Utils.toSBC(msg);// 半角符号转为全角
		String ms;
		// 网页端消息：还原%u转义并去掉FaFaWeb前缀
		if(newMsg.startsWith("FaFaWeb")){
			newMsg = newMsg.replaceAll("(%u)(\\w{4})", "&#x$2;");
			// "FaFaWeb" is 7 characters, so substring(7) strips it; %u escapes become numeric
			// entities that fromHtml decodes, e.g. %u4F60 becomes &#x4F60; and then the single
			// character U+4F60. Angle brackets are escaped first so user text is never parsed as
			// tags.
			ms = Html.fromHtml(newMsg.substring(7).replaceAll("<", "&lt;").replaceAll(">", "&gt;")).toString();
		}else
			ms = Html.fromHtml(newMsg.replace("\n", "<br/>").replaceAll("<", "&lt;").replaceAll(">", "&gt;")).toString();
		// Matches tokens like {[name.ext]}, {(name.ext)} or {#name.ext#}, where name is 32
		// non-space characters and ext is 3 to 5; group 1 is the file name.
		Pattern p = Pattern.compile("\\{[\\[\\(#](\\S{32}\\.[\\S]{3,5})[\\]\\)#]\\}");
		Matcher m = p.matcher(ms);
		String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath("receive");
		while (m.find()){
			// 接收文件
			String filename = m.group(1);
			String filepath = String.format("%s/%s", pathRecv, filename);
			File f = new File(filepath);
			// A "{(" token marks a voice message and may be fetched even without Wi-Fi; isAMR
			// keeps the value of the last match only.
			isAMR = m.group().startsWith("{(");
			// isInsideDir keeps a name that resolves outside the receive directory from being
			// requested.
			if(!f.exists() && (isAMR || isWifiConnected) && isInsideDir(pathRecv, filename)){
				requestFile(filename,filepath,jid,service);
			}
		}
		// 开始判断文件是请求完了
		startCheckRequestFileComplete(jid);
		String re = m.replaceAll(String.format("<img src='%s://%s/$1'/>", isAMR?"voicemsg":"file",pathRecv));
		if(isAMR){
			// The greedy (.*) runs to the last ")" in the text, so "(voicesec:12)" yields 12.
			Pattern pvoicesec = Pattern.compile("\\(voicesec:(.*)\\)");
			Matcher mvoicesec = pvoicesec.matcher(re);
			if(mvoicesec.find()){
				String voicesec = mvoicesec.group(1);
				// The seconds go into a grey header ahead of the message, and the voicesec marker
				// is removed from the body.
				re = String.format("<font color='#808080'><small>(语音消息：%s'')</small></font><br>", voicesec)+
						mvoicesec.replaceAll("");
			}
		}
		return re;
	}
	/**
	 * Builds plain text without HTML parsing or file handling: only the web prefix and %u escapes
	 * are handled, and &lt; and &gt; are turned back into angle brackets.
	 */
	public static SpannableStringBuilder dealMessageSpanned(String msg){
		String newMsg = Utils.toSBC(msg);// 半角符号转为全角
		SpannableStringBuilder ms = new SpannableStringBuilder();
		// 网页端消息：还原%u转义并去掉FaFaWeb前缀
		if(newMsg.startsWith("FaFaWeb")){
			newMsg = newMsg.replaceAll("(%u)(\\w{4})", "&#x$2;");
			ms.append(newMsg.substring(7).replaceAll("&lt;", "<").replaceAll("&gt;", ">"));
		}else
			ms.append(newMsg.replaceAll("&lt;", "<").replaceAll("&gt;", ">"));
		return ms;
	}
	
	/**
	 * Unlike the two-argument form, newlines are not turned into <br/>, and the checker starts
	 * only if at least one file was requested, using the group overload when groupid is non-empty.
	 */
	public static String dealMessage(String msg,final String jid,String groupid, final IFaFaMainService service){
		boolean isWifiConnected = Utils.isWifi(mAppContext);
		boolean isAMR = false;
		boolean isRequested = false;
		String newMsg = Utils.toSBC(msg);// 半角符号转为全角
		String ms;
		// 网页端消息：还原%u转义并去掉FaFaWeb前缀
		if(newMsg.startsWith("FaFaWeb")){
			newMsg = newMsg.replaceAll("(%u)(\\w{4})", "&#x$2;");
			ms = Html.fromHtml(newMsg.substring(7).replaceAll("<", "&lt;").replaceAll(">", "&gt;")).toString();
		}else
			ms = Html.fromHtml(newMsg.replaceAll("<", "&lt;").replaceAll(">", "&gt;")).toString();
		Pattern p = Pattern.compile("\\{[\\[\\(#](\\S{32}\\.[\\S]{3,5})[\\]\\)#]\\}");
		Matcher m = p.matcher(ms);
		String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath("receive");
		while (m.find()){
			// 接收文件
			String filename = m.group(1);
			String filepath = String.format("%s/%s", pathRecv, filename);
			File f = new File(filepath);
			isAMR = m.group().startsWith("{(");
			if(!f.exists() && (isAMR || isWifiConnected) && isInsideDir(pathRecv, filename)){
				requestFile(filename,filepath,jid,service);
				isRequested = true;
			}
		}
		if(isRequested){
			// 开始判断文件是请求完了
			if(Utils.stringIsNull(groupid))
				startCheckRequestFileComplete(jid);
			else
				startCheckRequestFileComplete(jid, groupid);
		}
		String re = m.replaceAll(String.format("<img src='%s://%s/$1'/>", isAMR?"voicemsg":"file",pathRecv));
		if(isAMR){
			Pattern pvoicesec = Pattern.compile("\\(voicesec:(.*)\\)");
			Matcher mvoicesec = pvoicesec.matcher(re);
			if(mvoicesec.find()){
				String voicesec = mvoicesec.group(1);
				re = String.format("<font color='#808080'><small>(语音消息：%s'')</small></font><br>", voicesec)+
						mvoicesec.replaceAll("");
			}
		}
		return re;
	}
	/**
	 * A display-only form that rewrites tokens the same way but never requests files, so it needs
	 * no jid or service.
	 */
	public static String dealMessage(String msg){
		boolean isAMR = false;
		String newMsg = Utils.toSBC(msg);// 半角符号转为全角
		String ms;
		// 网页端消息：还原%u转义并去掉FaFaWeb前缀
		if(newMsg.startsWith("FaFaWeb")){
			newMsg = newMsg.replaceAll("(%u)(\\w{4})", "&#x$2;");
			ms = Html.fromHtml(newMsg.substring(7).replaceAll("<", "&lt;").replaceAll(">", "&gt;")).toString();
		}else
			ms = Html.fromHtml(newMsg.replaceAll("<", "&lt;").replaceAll(">", "&gt;")).toString();
		Pattern p = Pattern.compile("\\{[\\[\\(#](\\S{32}\\.[\\S]{3,5})[\\]\\)#]\\}");
		Matcher m = p.matcher(ms);
		while (m.find()){
			isAMR = m.group().startsWith("{(");
			m.group().startsWith("{#");
		}
		String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath("receive");
		String re = m.replaceAll(String.format("<img src='%s://%s/$1'/>", isAMR?"voicemsg":"file",pathRecv));

		if(isAMR){
			Pattern pvoicesec = Pattern.compile("\\(voicesec:(.*)\\)");
			Matcher mvoicesec = pvoicesec.matcher(re);
			if(mvoicesec.find()){
				String voicesec = mvoicesec.group(1);
				re = String.format("<font color='#808080'><small>(语音消息：%s'')</small></font><br>", voicesec)+
						mvoicesec.replaceAll("");
			}
		}
		return re;
	}


	//是否正在检查请求文件传送是否完成
	static private boolean Requesting = false;

	/**
	 * Both paths are made canonical, so ".." segments and links are resolved before the prefix
	 * test. The separator is appended so that a sibling such as receive2 does not pass as being
	 * inside receive; an IOException counts as outside.
	 */
	private static boolean isInsideDir(String dir, String name) {
		try {
			File base = new File(dir).getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			String basePath = base.getPath();
			if (!basePath.endsWith(File.separator))
				basePath = basePath + File.separator;
			return target.getPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**请求接收文件*/
	static public void requestFile(final String filename, final String filepath,final String jid,final IFaFaMainService service){
		// The name is put in the shared table before the request goes out, so a second call for
		// the same name sends nothing while the first is pending.
		Hashtable<String, String> RequestingFiles=FaFa.getRequestFiles();
		if (!RequestingFiles.containsKey(filename))//请求未响应中
		{
			synchronized(RequestingFiles)
			{
				RequestingFiles.put(filename, filepath);
			}

			LogHelper.d("接收文件_发送请求SIIQ=",System.currentTimeMillis() + "");
			StreamInitiation si = new StreamInitiation();
		    si.setTo(jid);
			si.setType(IQ.Type.GET);
			com.talnetra.www.xmpp.packet.File file = new com.talnetra.www.xmpp.packet.File(filename, 0L);
			file.setAuto("auto");
			file.setRanged(true);
			file.setRange(new org.jivesoftware.smackx.packet.StreamInitiation.Range());
			si.setFile(file);
			// The session id is the first nextInt of a Random seeded with the current time in
			// milliseconds.
			si.setSesssionID(String.valueOf(new Random(new Date().getTime()).nextInt()));
			if(service != null){
				try {
					// Only a 503 error response triggers the fallback; the entry is removed first
					// because requestServerFile skips names that are already in the table.
					service.sendPacketWithResponse(si, new IPacketReceiver.Stub() {
						
						@Override
						public void onRecivePacket(Packet packet) throws RemoteException {
							if (packet != null && packet.getError()!=null && packet.getError().getCode() == 503) {
				            	// 503：对方无在线，改用传服务器傲方式传输文件
					            LogHelper.d("接收文件_发送请求SIIQ失败=",System.currentTimeMillis() + "");
								FaFa.getRequestFiles().remove(filename);
	    						requestServerFile(filename,filepath,jid,service);
				            }
						}
					});
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	// 离线请求接收文件
	static public void requestServerFile(final String filename, final String filepath, final String jid, final IFaFaMainService service){
		// Returns without doing anything unless the name resolves inside both the receive and the
		// tmp directories, since the download is written to tmp and then moved to receive.
		if (!isInsideDir(DirManager.getInstance(FaFa.getApp()).getPath("receive"), filename)
				|| !isInsideDir(DirManager.getInstance(FaFa.getApp()).getPath("tmp"), filename))
			return;
		Hashtable<String, String> RequestingFiles=FaFa.getRequestFiles();
		if (!RequestingFiles.containsKey(filename))//请求未响应中
		{
			synchronized(RequestingFiles)
			{
				RequestingFiles.put(filename, filepath);
			}
			
			String baseName= filename;
			int dotIndex=filename.lastIndexOf('.');
			// The server identifies the file by its name without the last extension, e.g. abc.png
			// becomes abc; a leading dot is kept.
			if (dotIndex>0) 
				baseName=filename.substring(0,dotIndex);

			TcpFileService ufsOfflineFile=new TcpFileService(service);
			// On success, any old file is removed and the tmp copy is renamed into the receive
			// directory, which lets the poller see the file as finished.
			ufsOfflineFile.OnComplete.addListener(new CommonEventListener() {
				
				@Override
				public void onEvent(Object eventPara) {
					LogHelper.d("接收文件_离线方式接收成功=",System.currentTimeMillis() + "");
					String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath("receive");
					String recvFilepath = pathRecv + "/" + filename;
					String pathTemp = DirManager.getInstance(FaFa.getApp()).getPath("tmp");
					String tempFilepath = pathTemp + "/" + filename;
					new File(recvFilepath).delete();
			    	File fileX=new File(recvFilepath);
			    	fileX.getParentFile().mkdirs();
			    	new File(tempFilepath).renameTo(fileX);
			    	new File(tempFilepath).delete();
				}
			});
			
			// On failure, an empty file is created at the receive path so the poller still removes
			// the entry and the broadcast fires.
			ufsOfflineFile.OnFailed.addListener(new CommonEventListener() {
				
				@Override
				public void onEvent(Object eventPara) {
					LogHelper.d("接收文件_离线方式接失败=",System.currentTimeMillis() + "");
					String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath("receive");
					String recvFilepath = pathRecv + "/" + filename;
					String pathTemp = DirManager.getInstance(FaFa.getApp()).getPath("tmp");
					String tempFilepath = pathTemp + "/" + filename;
					new File(recvFilepath).delete();
					new File(tempFilepath).delete();
					File fileX=new File(recvFilepath);
					fileX.getParentFile().mkdirs();
					try {
						new File(recvFilepath).createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			final String FileHashValue = baseName;
			// The reported length decides the next step: a positive size starts the download into
			// tmp, while zero or less leaves the same empty placeholder as a failure.
			ufsOfflineFile.FileLength.addListener(new CommonEventListener() {
				
				@Override
				public void onEvent(Object eventPara) {
					long filesize = (Long)eventPara;
					
					String pathTemp = DirManager.getInstance(FaFa.getApp()).getPath("tmp");
					if(filesize > 0){
						LogHelper.d("接收文件_离线方式请求下载成功=",System.currentTimeMillis() + "");
						ufsOfflineFile.StartDownloadFile(FileHashValue, pathTemp + "/" + filename);	
					}else {
						LogHelper.d("接收文件_离线方式请求下载失败=",System.currentTimeMillis() + "");
						String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath("receive");
						String recvFilepath = pathRecv + "/" + filename;
						String tempFilepath = pathTemp + "/" + filename;
						new File(recvFilepath).delete();
						new File(tempFilepath).delete();
						File fileX=new File(recvFilepath);
						fileX.getParentFile().mkdirs();
						try {
							new File(recvFilepath).createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			});
        	LogHelper.d("接收文件_离线方式开始请求下载=",System.currentTimeMillis() + "");
			// Only a request is sent here; the download itself starts from the FileLength listener
			// above.
			ufsOfflineFile.RequestDownloadFile(baseName);
	        
			
		}
	}
	
	
	// 开始判断文件是请求完了
	static public void startCheckRequestFileComplete(String jid) {
		startCheckRequestFileComplete(jid, null);
	}

	static public void startCheckRequestFileComplete(final String jid, final String groupid) {
		Hashtable<String, String> RequestingFiles=FaFa.getRequestFiles();
		// The Requesting flag allows one polling thread at a time; the jid and groupid of later
		// calls are ignored while it runs.
		if (RequestingFiles.size() > 0 && !Requesting) {
			Requesting = true;
			Thread t = new Thread() {
				@Override
				public void run() {
					RequestFilesThread(jid, groupid);
				}
			};
			t.setName("一对一聊天中检查请求图片传送是否完成线程");
			t.start();
		}
	}

	static private void RequestFilesThread(String jid,String groupid) {
		Hashtable<String, String> RequestingFiles=FaFa.getRequestFiles();
		try {
			do {
				// Clearing Requesting elsewhere stops the loop on its next pass.
				if(!Requesting)return;
				ArrayList<String> finishedFiles=new ArrayList<String>();
				// Finished names are collected first and removed after the loop, because removing
				// entries while iterating entrySet would throw.
				synchronized(RequestingFiles)
				{
					for (Map.Entry<String, String> entry : RequestingFiles.entrySet()) {
						String key = entry.getKey();
						String value = entry.getValue();
						if (new File(value).exists())
							finishedFiles.add(key) ;
					}
					for (String filename :finishedFiles) 
						RequestingFiles.remove(filename);
				}
				if (finishedFiles.size() > 0) {
					FaFa.getApp().sendBroadcast(new Intent("com.talnetra.www.action.FILE_REQUEST_END"));
				}

				// 延时200ms。
				Thread.sleep(200);
			} while (RequestingFiles.size() != 0);
			Requesting = false;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**复制纯文本信息*/
	public static String copyTextMessage(Context context, String msg){
		// Uses the display-only dealMessage, so copying never triggers downloads.
		SpannableStringBuilder sp = EmotesUtils.getSpannableStringBuilder(context, dealMessage(msg));
		ImageSpan[] imageSpans = sp.getSpans(0, sp.length(), ImageSpan.class);
        for (ImageSpan imageSpan : imageSpans) {
            // Image spans, such as emotes and file images, are deleted along with the text they
            // cover.
            sp.delete(sp.getSpanStart(imageSpan), sp.getSpanEnd(imageSpan));
        }
		UrlSpan[] urlSpans = sp.getSpans(0, sp.length(), UrlSpan.class);
        for (UrlSpan urlSpan : urlSpans) {
        	// Each link's visible text is replaced by its URL: the URL is inserted at the span
        	// start, and then the text the span covers is deleted.
        	sp.insert(sp.getSpanStart(urlSpan), urlSpan.getURL());
            sp.delete(sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan));
        }
		return sp.toString();
	}
}
