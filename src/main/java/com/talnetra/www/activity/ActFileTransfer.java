/*
 * Hosts the file-transfer list screen. Incoming intents become transfer items kept in the shared
 * FileTransferManager and shown through FileTransferAdapter, and each row's buttons find their
 * item by the guid in the view tag. The launching intent is handled only once the main service is
 * bound, because item setup calls getMainService(); later intents arrive through onNewIntent.
 * Online sends and group uploads are built on a private HandlerThread, so the proxy lookup and
 * file setup run off the UI thread. While transfers remain, leaving the screen hides the task and
 * posts a status popup that reopens this activity.
 */
package com.talnetra.www.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.R;
import com.talnetra.www.adapter.FileTransferAdapter;
import com.talnetra.www.common.MimeType;
import com.talnetra.www.common.Utils;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.manager.FileTransferManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.filetransfer.FileTransferItem;
import com.talnetra.www.model.filetransfer.GroupDownloadFileItem;
import com.talnetra.www.model.filetransfer.GroupUpdateFileItem;
import com.talnetra.www.model.filetransfer.OfflineFileRecverItem;
import com.talnetra.www.model.filetransfer.OfflineFileSenderItem;
import com.talnetra.www.model.filetransfer.OnlineFileRecverItem;
import com.talnetra.www.model.filetransfer.OnlineFileSenderItem;
import com.talnetra.www.model.filetransfer.SnsDownloadFileItem;
import com.talnetra.www.model.popup.FilePopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.sns.Attach;
import com.talnetra.www.net.FileTransfer;
import com.talnetra.www.xmpp.QueryMediaManager;
import com.talnetra.www.xmpp.packet.QueryMediaServerIQ;
import com.talnetra.www.xmpp.packet.StreamInitiation;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

public class ActFileTransfer extends BasePopupActivity{
	/**
	 * Values of the TransferType intent extra. onNewItem dispatches on them, and values 2 and 3
	 * are handled in its final switch.
	 */
	public static final int TRANSFERTYPE_SEND = 1;// 发送文件
	public static final int TRANSFERTYPE_RECV = 2;// 接收在线文件
	public static final int TRANSFERTYPE_RECVOFFLINE = 3;// 接收离线文件
	public static final int GROUP_TRANSFERTYPE_SEND = 4;//上传文件
	public static final int GROUP_TRANSFERTYPE_RECV = 5;//下载文件
	public static final int SNS_DOWNLOAD_FILE = 6;//下载sns文件
	private FileTransferAdapter adapter = null;
	private final Context mContext = ActFileTransfer.this;
	private ListView lvFileTransfer;
	private Button btBack;
	private PopupManager pm = null;
	private FileTransferManager fm = null;
	/**
	 * Handler on the file_send thread; transferSend and transferGroupSend post their work here.
	 */
	private Handler senHandler;
	private HandlerThread st;
	
	/**
	 * Media proxy host for online sends. Empty means it has not been fetched yet; once set, every
	 * later batch in this activity reuses it.
	 */
	private String PROXY = "";//代理服务器
	private Integer PROXY_PORT;//代理端口
	
	/**
	 * Last stream-initiation request and last offline-file presence read from a receive intent.
	 */
	private StreamInitiation siIQ;
	private Presence presOfflineFile;
	/**
	 * True from onCreate until the service connects. While it is set, onNewIntent ignores intents,
	 * so the launching intent is not handled before getMainService() is usable.
	 */
	private boolean isOnCreate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_filetransfer);
		findControl();
		isOnCreate = true;
		st = new HandlerThread("file_send");
		st.start();
		senHandler = new Handler(st.getLooper());
		pm = PopupManager.getInstance(getApplicationContext());
		fm = FileTransferManager.getInstace(getApplicationContext());
		adapter = new FileTransferAdapter(ActFileTransfer.this);
		lvFileTransfer.setAdapter(adapter);
		// When the adapter reports a change and the manager holds no items, the status popup is
		// withdrawn and the screen closes.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {				
				super.onChanged();
				if(fm.getAll().size()==0){
					pm.remove(new Popup(FilePopup.FILE_ID,Popup.getType(FilePopup.class)));
					pm.notifyDataSetChanged();
					ActFileTransfer.this.finish();
				}
			}
		});
		// Broadcasts with this action only make the list redraw from the manager's current items.
		IntentFilter intentFilter = new IntentFilter("com.talnetra.www.FILE_TRANSFER_CHANGE");
		registerReceiver(fafaSnsReceiver,intentFilter);	
		bindMainService(this);
	}
	private final BroadcastReceiver fafaSnsReceiver = new BroadcastReceiver() {
        @Override
		public void onReceive(Context context, Intent intent) {
        	String action = intent.getAction();
            if ("com.talnetra.www.FILE_TRANSFER_CHANGE".equals(action)){            	
            	adapter.notifyDataSetChanged();
            }
        }
    };

	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		// The launching intent is handled now that the service is bound; after that, onNewIntent
		// takes over.
		onNewItem(getIntent());
		isOnCreate = false;
	}	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (!isOnCreate) {
			onNewItem(intent);
		}
	}	
	
	@Override
	protected void onResume() {
		// A filter is added on the popup key FILE_ID plus the FilePopup type; onPause, onStop and
		// onDestroy remove the same key.
		pm.addFilter(new Popup(FilePopup.FILE_ID,Popup.getType(FilePopup.class)));
		super.onResume();
	}
	@Override
	protected void onPause() {
		pm.removeFilter(new Popup(FilePopup.FILE_ID,Popup.getType(FilePopup.class)));
		// Leaving with transfers still listed posts the status popup, so the user has a way back.
		sendToBack();
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		pm.removeFilter(new Popup(FilePopup.FILE_ID,Popup.getType(FilePopup.class)));
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		pm.removeFilter(new Popup(FilePopup.FILE_ID,Popup.getType(FilePopup.class)));
		if(fafaSnsReceiver != null){
			unregisterReceiver(fafaSnsReceiver);
		}
		pm.remove(new Popup(FilePopup.FILE_ID,Popup.getType(FilePopup.class)));
		pm.notifyDataSetChanged();		
		// Quitting the looper drops send batches still queued on file_send that have not started
		// running.
		st.quit();
		super.onDestroy();
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back with active transfers hides the task instead of finishing, so the items in the
		// manager keep going. With an empty list, Back behaves as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && fm.getAll().size() >0) {
			this.moveTaskToBack(true);
			handled = true;
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
		
	private void sendToBack(){
		if(fm.getAll().size() >0){
			sendNotification();
		}
	}
	
	/**
	 * Reduces a sender-supplied name to its last path part, so saves stay inside the chosen
	 * folder; "." and ".." become "_" and "__". Example: "x/../report.pdf" gives "report.pdf",
	 * ".." gives "__", and null gives null.
	 */
	private static String localFileName(String name) {
		if (name == null) {
			return null;
		}
		String base = new File(name).getName();
		if (".".equals(base) || "..".equals(base)) {
			return base.replace('.', '_');
		}
		return base;
	}
	
	
	private void findControl() {
		lvFileTransfer = (ListView)findViewById(R.id.lvFileTransfer);
		btBack = (Button)findViewById(R.id.btnBack);
		btBack.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Same rule as Back: hide the task while transfers exist, finish otherwise.
				if(fm.getAll().size() >0){
					ActFileTransfer.this.moveTaskToBack(true);
				}else{
					ActFileTransfer.this.finish();
				}
			}
		});
	}
	
	
	private void onNewItem(Intent intent){
		// FromStatusWin 1 marks intents this screen builds itself: the status popup and the
		// save-as callback. Only the callback, flagged by isBackSaveAs, carries work; the popup
		// intent just brings the list forward.
		if(intent.getIntExtra("FromStatusWin", -1) == 1){			
			if (intent.getBooleanExtra("isBackSaveAs", false)) {
				String guid = intent.getStringExtra("guid");
				// The callback carries the guid of the row whose Save As was pressed, and the
				// chosen folder is read from "path". The item may be gone if it was removed
				// meanwhile, which shows the cancelled-by-peer alert.
				FileTransferItem item = fm.get(guid);
				if(item != null){					
					String path = intent.getStringExtra("path");
					if(item instanceof OnlineFileRecverItem){
						OnlineFileRecverItem reItme = (OnlineFileRecverItem)item;
						String SaveAsPath = path + "/" + localFileName(((OnlineFileRecverItem)item).getFileName());					
						reItme.setSavePath(SaveAsPath);
						reItme.setFilePath(path);
						reItme.getFileTransfer().RecvFile(SaveAsPath);
						reItme.setStartRecver(true);
						fm.notifyDataSetChanged();
					}else if(item instanceof OfflineFileRecverItem){
						OfflineFileRecverItem reItme = (OfflineFileRecverItem)item;
						String SaveAsPath = path + "/" + localFileName(((OfflineFileRecverItem)item).getFileName());
						// A zero-length offline file is not downloaded, and its item stays in the
						// list unchanged.
						if(reItme.getFileLength() != 0L){
							reItme.onStartTransmit();
							reItme.setSavePath(SaveAsPath);
							reItme.setFilePath(path);
							reItme.setSavePath(SaveAsPath);
							reItme.setFilePath(path);
							reItme.getTcpFileService().StartDownloadFile(reItme.getHofHasOfflineFile().FileHashValue, SaveAsPath);
							reItme.setStartRecver(true);
							fm.notifyDataSetChanged();
						}
					}else if(item instanceof SnsDownloadFileItem){
						final SnsDownloadFileItem ftItem = (SnsDownloadFileItem)item;
						final String savePath = path + "/" + localFileName(ftItem.getFileName());
						final File file = new File(savePath);
						// An existing target file opens a dialog asking whether to download again,
						// instead of overwriting it.
						if(file.exists()){
							showDialog(ftItem, savePath, file);
						}else{
							final String url = Utils.compSnsUrl("/getfile/") + ftItem.getFileId();
							ftItem.setSavePath(savePath);
							ftItem.setStart(true);
							ftItem.downlaodFile(url);
							fm.notifyDataSetChanged();
						}
					}
				}else{
					alertMessage("对方已取消传输文件");
				}
								
			}
		}else{
			// An intent without a TransferType extra lands in this first branch, because the
			// default here equals TRANSFERTYPE_SEND. The defaults in the later checks therefore
			// never decide anything, and values 2 and 3 fall through to the switch below.
			if(intent.getIntExtra("TransferType", TRANSFERTYPE_SEND) == TRANSFERTYPE_SEND) {
				final ArrayList<String> paths = intent.getStringArrayListExtra("FilePath");
				final String jidto = intent.getStringExtra("jidto");
				transferSend(paths, jidto);
			}else if(intent.getIntExtra("TransferType", GROUP_TRANSFERTYPE_SEND) == GROUP_TRANSFERTYPE_SEND) {
				final ArrayList<String> paths = intent.getStringArrayListExtra("FilePath");
				final String jidto = intent.getStringExtra("jidto");				
				transferGroupSend(paths, jidto);
			}else if(intent.getIntExtra("TransferType", GROUP_TRANSFERTYPE_SEND) == GROUP_TRANSFERTYPE_RECV) {
				// A group download starts at once, under a fresh random guid, into FilePath joined
				// with the cleaned file name.
				GroupDownloadFileItem fti = new GroupDownloadFileItem(UUID.randomUUID().toString());
				fti.setFileName(localFileName(intent.getStringExtra("FileName")));
				fti.setFileId(intent.getStringExtra("FileId"));
				fti.setFilePath(intent.getStringExtra("FilePath"));	
				fti.setSavePath(fti.getFilePath() + "/" + fti.getFileName());
				fti.setJidTo(intent.getStringExtra("jidto"));
				fm.add(fti);
				fm.notifyDataSetChanged();				
				fti.startDownload(getMainService());
			}else if(intent.getIntExtra("TransferType", SNS_DOWNLOAD_FILE) == SNS_DOWNLOAD_FILE) {
				final Attach attach = intent.getParcelableExtra("Attach");
				// SNS items use the attachment id as guid, so opening the same attachment twice
				// adds only one row. The row does not start until its download button is pressed.
				if(attach != null && fm.indexOf(attach.getAttachId()) == -1){
					SnsDownloadFileItem fti = new SnsDownloadFileItem(attach.getAttachId());
					fti.setFileName(attach.getFileName());
					fti.setStart(false);
					fti.setCancel(false);
					fti.setFileId(attach.getAttachId());					
					fm.add(fti);
					fm.notifyDataSetChanged();
				}
			}else{
				int transferType = intent.getIntExtra("TransferType", TRANSFERTYPE_SEND);
				switch (transferType) {
				case TRANSFERTYPE_RECV:
					// An online receive wraps the sender's stream-initiation request. startRecv
					// runs before the item is listed, and the user then accepts, saves as or
					// refuses from the row.
					OnlineFileRecverItem fti = new OnlineFileRecverItem(UUID.randomUUID().toString());	
					siIQ = intent.getParcelableExtra("Si");
					fti.setJidTo(siIQ.getFrom());
					fti.setSiiq(siIQ);				
					fti.startRecv(getMainService());
					fm.add(fti);
					fm.notifyDataSetChanged();
					break;
				case TRANSFERTYPE_RECVOFFLINE:	
					OfflineFileRecverItem ft = new OfflineFileRecverItem(UUID.randomUUID().toString());
					presOfflineFile = intent.getParcelableExtra("Pres");
					ft.setJidTo(presOfflineFile.getFrom());
					ft.setPresOfflineFile(presOfflineFile);
					ft.startRecvOffline(getMainService());
					fm.add(ft);
					fm.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	private void transferGroupSend(final ArrayList<String> paths,final String jidto){
		// Runs on file_send. Each path becomes its own upload item with a new guid, started before
		// it is added to the list. The group id is read from the activity's getIntent() when the
		// runnable runs.
		senHandler.post(new Runnable() {
			@Override
			public void run() {			
				for(String path : paths){
					GroupUpdateFileItem fti = new GroupUpdateFileItem(UUID.randomUUID().toString());
					File file = new File(path);
					fti.setFileLength(file.length());
					fti.setFilePath(path);
					fti.setFileName(file.getName());
					fti.setJidTo(jidto);
					fti.setGroupId(getIntent().getStringExtra("GroupId"));					
					fti.startUpload(getMainService());
					fm.add(fti);
					fm.notifyDataSetChanged();
				}				
			}
		});		
}
	
	private void transferSend(final ArrayList<String> paths,final String jidto) {
		senHandler.post(new Runnable() {
				@Override
				public void run() {
					// The proxy is fetched only while PROXY is empty. A null reply or any
					// exception shows an alert and drops the whole batch before any item is
					// created.
					if(Utils.stringIsNull(PROXY)){
						try {
							QueryMediaServerIQ result = new QueryMediaManager(getMainService()).queryMediaServer(QueryMediaServerIQ.QueryType.FILEPROXY);
							if(result == null){
								ActFileTransfer.this.alertMessage("请求服务器地址失败!");
								return;
							}
							PROXY = result.getServer();
							PROXY_PORT = Integer.valueOf(result.getPort());
						} catch (Exception e) {
							ActFileTransfer.this.alertMessage("请求服务器地址失败!");							
							return;
						}
					}					
					for(String path : paths) {
						// Each file gets its own FileTransfer carrying the cached proxy and port.
						// Unlike group uploads, the item is added to the list before startSend is
						// called.
						OnlineFileSenderItem fti = new OnlineFileSenderItem(UUID.randomUUID().toString());
						FileTransfer ft = new FileTransfer(getMainService());
						ft.PROXY = PROXY;
						ft.PROXY_PORT = PROXY_PORT;
						fti.setFileTransfer(ft);
						File file = new File(path);
						fti.setFileLength(file.length());
						fti.setFilePath(path);
						fti.setFileName(file.getName());
						fti.setJidTo(jidto);
						// The display name comes from the friend entry for the bare JID, or else
						// from the short account form of jidto.
						Contact uiA = ContactsManager.getInstance(mContext).getFriend(StringUtils.parseBareAddress(jidto));
						fti.setToNickName((uiA == null) ? Utils.getShortAccount(jidto) : uiA.getChName());
						fm.add(fti);
						fm.notifyDataSetChanged();
						fti.startSend(getMainService());
					}
				}
			});		
     }
	
	private void sendNotification(){
		Intent i = new Intent(this, ActFileTransfer.class);
		// FromStatusWin 1 without isBackSaveAs makes onNewItem add nothing when the popup reopens
		// this screen.
		i.putExtra("FromStatusWin", 1);
		// Uses the same FILE_ID key as the filters, so a later pm.remove with that key withdraws
		// this popup.
		FilePopup pop = new FilePopup(FilePopup.FILE_ID,Popup.getType(FilePopup.class));
		pop.setContentTitle(getString(R.string.file_transfer));
		pop.setContentText(getString(R.string.txt_file_transfer));
		pop.setDate(System.currentTimeMillis());
		pop.setOperationTime(System.currentTimeMillis());
		pop.setNum(0);
		pop.setPopupIntent(i);
		pm.addPopup(pop);
		pm.notifyDataSetChanged();
	}
	
	public void btnMinus_OnClick(View v){
		this.moveTaskToBack(true);
	}
	public void btnAccept_OnClick(View v){
		String guid = (String)v.getTag();
		FileTransferItem fti = fm.get(guid);
		if(fti != null) {
			// Accepted files go to the "receive" folder from DirManager, which is created if
			// missing.
			String path = DirManager.getInstance(this).getPath("receive");
			File dir = new File(path);			
			dir.mkdirs();
			if(fti instanceof OnlineFileRecverItem){
				String savePath = path + "/" + localFileName(fti.getFileName());
				fti.setFilePath(path);
				((OnlineFileRecverItem)fti).setSavePath(savePath);
				((OnlineFileRecverItem)fti).getFileTransfer().RecvFile(savePath);
				((OnlineFileRecverItem)fti).setStartRecver(true);
				fm.notifyDataSetChanged();
			}
			if(fti instanceof OfflineFileRecverItem){
				// A zero-length offline file is ignored here, as in the save-as path. Otherwise
				// the download starts from the file's hash and acceptOfflineFile is then called
				// with the service.
				if(fti.getFileLength() != 0L){
					String savePath = path + "/" + localFileName(fti.getFileName());
					fti.setFilePath(path);
					((OfflineFileRecverItem)fti).setSavePath(savePath);
					((OfflineFileRecverItem)fti).getTcpFileService().StartDownloadFile(((OfflineFileRecverItem)fti).getHofHasOfflineFile().FileHashValue, savePath);
					((OfflineFileRecverItem)fti).setStartRecver(true);
					((OfflineFileRecverItem)fti).acceptOfflineFile(getMainService());
					fm.notifyDataSetChanged();					
				}
			}
			// For an SNS row this button opens the already saved file at its save path.
			if(fti instanceof SnsDownloadFileItem){
				Utils.openFile(mContext, new File(((SnsDownloadFileItem)fti).getSavePath()));
			}
		}
	}
	public void btnSaveAs_OnClick(View v){
		String guid = (String) v.getTag();
		FileTransferItem fti = fm.get(guid);
		if(fti != null){
			// The folder picker gets a callback intent aimed at this activity, carrying
			// FromStatusWin, isBackSaveAs and the row's guid, which the save-as branch of
			// onNewItem reads.
			Intent i = new Intent(this, ActFileSelector.class);
			i.putExtra("Title", getString(R.string.select_as_save));
			i.putExtra("Type", "Folder");
			try {
				Intent in= new Intent();
				in.setClass(getApplicationContext(), ActFileTransfer.class);
				in.putExtra("FromStatusWin", 1);
				in.putExtra("isBackSaveAs", true);
				in.putExtra("guid", guid);
				i.putExtra("callback_intent", in);	
				startActivity(i);
			} catch (Exception e) {
				e.printStackTrace();
				alertMessage("请安装文件选择器");
			}
		}			
	}
	public void btnRefuse_OnClick(View v){
		String guid = (String)v.getTag();
		FileTransferItem fti = fm.get(guid);
		if(fti != null) {
			if(fti instanceof OnlineFileRecverItem){
				((OnlineFileRecverItem)fti).RefuseRecvFile();
				((OnlineFileRecverItem)fti).Close();
			}
			// Refusing an offline file sends the refusal, ends any download and deletes the stored
			// copy by its hash, and then the row is removed.
			if(fti instanceof OfflineFileRecverItem){
				alertMessage("您已拒绝接受离线文件: " + fti.getFileName());
				((OfflineFileRecverItem)fti).refuseOfflineFile(getMainService());				
				((OfflineFileRecverItem)fti).EndDownloadFile();
				((OfflineFileRecverItem)fti).DelOfflineFile(getMainService(), (((OfflineFileRecverItem)fti).getHofHasOfflineFile()).FileHashValue);
			}
			fm.remove(guid);
			fm.notifyDataSetChanged();
		}
	}
	
	public void btnSendOffline_OnClick(View v){
		String guid = (String) v.getTag();
		FileTransferItem fti = fm.get(guid);
		if(fti != null){
			if(fti instanceof OnlineFileSenderItem){
				((OnlineFileSenderItem)fti).SendOfflineCancelIQ(getMainService());
				// Turns a pending online send into an offline one. The online offer is cancelled,
				// and a new item with a fresh guid copies the path, name, id, length, nickname and
				// target.
				OfflineFileSenderItem offline = new OfflineFileSenderItem(UUID.randomUUID().toString());
				offline.setFilePath(fti.getFilePath());
				offline.setFileName(fti.getFileName());
				offline.setFileId(fti.getFileId());
				offline.setFileLength(fti.getFileLength());
				offline.setToNickName(((OnlineFileSenderItem)fti).getToNickName());
				offline.setJidTo(((OnlineFileSenderItem)fti).getJidTo());				
				// The index is read before removal, so the offline item takes the same place in
				// the list; for example, the third row stays third.
				int index = fm.indexOf(guid);
				fm.remove(guid);
				fm.notifyDataSetChanged();
				fm.add(index, offline);
				fm.notifyDataSetChanged();
				offline.startSendOffLineFile(getMainService());
			}
		}
	}
	
	public void btnCancel_OnClick(View v){
		String guid = (String)v.getTag();
		FileTransferItem fti = fm.get(guid);
		if(fti != null) {
			if(fti instanceof OnlineFileSenderItem){
				((OnlineFileSenderItem)fti).SendCancelIQ(getMainService());				
				((OnlineFileSenderItem)fti).Cancel();
				((OnlineFileSenderItem)fti).Close();
			}
			if(fti instanceof OnlineFileRecverItem){
				((OnlineFileRecverItem)fti).SendCancelIQ(getMainService());
				((OnlineFileRecverItem)fti).Cancel();
				((OnlineFileRecverItem)fti).Close();
			}
			// Offline and group transfers are stopped by setting isCancel on their TCP service
			// rather than by closing anything here.
			if(fti instanceof OfflineFileRecverItem){
				((OfflineFileRecverItem)fti).getTcpFileService().isCancel = true;
				((OfflineFileRecverItem)fti).cancelOfflineFile(getMainService());
			}
			if(fti instanceof OfflineFileSenderItem){
				((OfflineFileSenderItem)fti).getTcpFileService().isCancel = true;
				FaFaCoreService.displayToast("取消离线文件的发送");
			}
			if(fti instanceof GroupUpdateFileItem){
				((GroupUpdateFileItem)fti).SendCancelIQ(getMainService(),"Cancel");
				((GroupUpdateFileItem)fti).getTcpFileService().isCancel = true;
			}
			if(fti instanceof GroupDownloadFileItem){
				((GroupDownloadFileItem)fti).SendCancelIQ(getMainService(), "Cancel");
				((GroupDownloadFileItem)fti).getTcpFileService().isCancel = true;
			}
			// SNS downloads only get their cancel flag set.
			if(fti instanceof SnsDownloadFileItem){
				((SnsDownloadFileItem)fti).setCancel(true);
			}
			// Every type is removed from the list after its own cancel calls.
			fm.remove(guid);
			fm.notifyDataSetChanged();
		}
	}	
	/**
	 * Defers an offline file: the download is ended and the row is dropped, but unlike refuse, no
	 * refuse or delete call is made.
	 */
	public void btnLaterRcvOfflineFile_OnClick(View v) {
		String guid = (String)v.getTag();
		FileTransferItem fti = fm.get(guid);
		if(fti != null) {
			if(fti instanceof OfflineFileRecverItem){
				((OfflineFileRecverItem)fti).EndDownloadFile();
				fm.remove(guid);
				fm.notifyDataSetChanged();
			}
		}
	}
	public void btnContinue_OnClick(View v) {
		String guid = (String)v.getTag();
		FileTransferItem fti = fm.get(guid);
		if(fti != null) {
			// Pause and continue affect only group downloads; every other type ignores these
			// buttons.
			if(fti instanceof GroupDownloadFileItem){
				((GroupDownloadFileItem)fti).setPause(false);
			}
		}
	}
	public void btnPause_OnClick(View v) {
		String guid = (String)v.getTag();
		FileTransferItem fti = fm.get(guid);
		if(fti != null) {
			if(fti instanceof GroupDownloadFileItem){
				((GroupDownloadFileItem)fti).setPause(true);
			}
		}
	}
	
	public void btnDownload_OnClick(View v) {
		String guid = (String)v.getTag();
		FileTransferItem fti = fm.get(guid);
		if(fti != null) {
			String path = DirManager.getInstance(this).getPath("receive");
			File dir = new File(path);			
			dir.mkdirs();
			// Downloads an SNS attachment into the receive folder, asking first if a file with
			// that name already exists there.
			if(fti instanceof SnsDownloadFileItem){
				final SnsDownloadFileItem ftItem = (SnsDownloadFileItem)fti;
				final String savePath = path + "/" + localFileName(ftItem.getFileName());
				final File file = new File(savePath);
				if(file.exists()){
					showDialog(ftItem, savePath, file);
				}else{
					final String url = Utils.compSnsUrl("/getfile/") + ftItem.getFileId();
					ftItem.setSavePath(savePath);
					ftItem.setStart(true);
					ftItem.downlaodFile(url);
					fm.notifyDataSetChanged();
				}
			}
		}
	}
	
	public void btOpenFile_OnClick(View v){
		String guid = (String)v.getTag();
		FileTransferItem fti = fm.get(guid);
		if(fti != null) {
			if(fti instanceof SnsDownloadFileItem){
				Utils.openFile(mContext, new File(((SnsDownloadFileItem)fti).getSavePath()));
			}
		}
	}
	
	/**
	 * Shown when the target already exists. It offers to download again to the same path, to open
	 * the existing file, or to cancel.
	 */
	private void showDialog(final SnsDownloadFileItem ftItem,final String savePath,final File file){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("文件已存在,是否重新下载?");
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final String url = Utils.compSnsUrl("/getfile/") + ftItem.getFileId();
				ftItem.setSavePath(savePath);
				ftItem.setStart(true);
				ftItem.downlaodFile(url);				
				fm.notifyDataSetChanged();
				dialog.dismiss();	
			}
		});
		final String fileType = Utils.getMIMEType(file);
		// An apk MIME type only changes the neutral button's label to install; both labels call
		// openFile on the existing file.
		if(MimeType.otherMime.get("apk").equals(fileType)){
			builder.setNeutralButton("安装", new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Utils.openFile(ActFileTransfer.this, file);
					dialog.dismiss();
				}				
			});
		}else{
			builder.setNeutralButton("打开", new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {			
					Utils.openFile(ActFileTransfer.this, file);
					dialog.dismiss();
				}				
			});
		}
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});		
		builder.show();
	}
}
