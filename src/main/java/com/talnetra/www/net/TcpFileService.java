/*
 * Moves files between the device and a media server over a TCP socket, with each transfer on its
 * own thread. The server address comes from an XMPP query through QueryMediaManager and is cached
 * in IPServer for later connections. An upload announces the file by hash, length and name, learns
 * how many bytes the server already holds, and sends the rest in chunks. A download asks for the
 * size, then requests bytes from where the local file ends. The socket, its two buffered streams,
 * FileSizeOnServer and the cancel and pause flags are instance fields shared by these threads, and
 * results reach callers only through the four CommonEventHandler fields.
 */
package com.talnetra.www.net;

import android.util.Log;

import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.LogHelper;
import com.talnetra.www.common.Hash;
import com.talnetra.www.common.ManualResetEvent;
import com.talnetra.www.common.Utils;
import com.talnetra.www.listener.CommonEventHandler;
import com.talnetra.www.xmpp.QueryMediaManager;
import com.talnetra.www.xmpp.packet.QueryMediaServerIQ;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import org.jivesoftware.smack.XMPPException;

/**
 * Packets go through SendTCPData and ReadTCPData; each payload is text fields joined by '|', and
 * data chunks carry raw file bytes after the second '|'.
 */
public class TcpFileService extends TcpService {
	/**
	 * Set once the upload hash is computed, before the announce packet is sent.
	 */
	@Getter @Setter
	private String uploadFileHashValue;
	public TcpFileService(IFaFaMainService mainService) {
		queryMediaManager = new QueryMediaManager(mainService);
	}

	/**
	 * Fired with Object[]{message, hash, file name} when an upload or download finishes while
	 * isCancel is false.
	 */
	public CommonEventHandler OnComplete = new CommonEventHandler();
	/**
	 * Fired with Object[]{message, throwable, null} when a transfer throws, or with a one-element
	 * Object[]{message} when RequestDownloadFile hits a non-IO exception.
	 */
	public CommonEventHandler OnFailed = new CommonEventHandler();
	/**
	 * Fired with a Long: first the starting position of a transfer, then the byte count of each
	 * chunk, so listeners add the later values to the first.
	 */
	public CommonEventHandler OnProgress = new CommonEventHandler();
	/**
	 * Fired by RequestDownloadFile with the server's file size, or with 0 when an IO error occurs
	 * or the size fails to parse.
	 */
	public CommonEventHandler FileLength = new CommonEventHandler();
	/**
	 * Checked by both transfer loops; once true a loop stops and neither OnComplete nor OnFailed
	 * fires, and it stays true until a caller resets it.
	 */
	public boolean isCancel = false;
	/**
	 * While true the download loop keeps spinning without reading or sending heartbeats; uploads
	 * do not look at it.
	 */
	public boolean isPause = false;
	/**
	 * Filled on the first successful query and then reused by every connection of this instance.
	 */
	private InetSocketAddress IPServer;
	/**
	 * Returns null when the query throws XMPPException or yields no packet; a non-numeric port
	 * throws NumberFormatException out to the caller's catch.
	 */
	private InetSocketAddress getSocketAddress(){
		if(IPServer == null){
			try {
				QueryMediaServerIQ packet = queryMediaManager.queryMediaServer(QueryMediaServerIQ.QueryType.TCP);
				if(packet != null){
					IPServer = new InetSocketAddress(packet.getServer(), Integer.parseInt(packet.getPort()));
				}
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
		return IPServer;
	}
	/**
	 * Each transfer thread assigns these when it connects and closes them in its finally block.
	 */
	Socket tcpClient = null;
	BufferedInputStream bisSocket;
	BufferedOutputStream bosSocket;
	ManualResetEvent mreWait = new ManualResetEvent(true);

	/**
	 * Returns at once; the result arrives through OnComplete or OnFailed on the upload thread.
	 */
	public void UploadFile(final String FilePath)  {
		Thread t = new Thread(){
			public void run() {
				LogHelper.d("上传文件开始=", System.currentTimeMillis()+"");
				UploadFileThread(FilePath);
			};
		};
		t.setName("上传文件");
		t.start();
	}
	private void UploadFileThread(Object Data) {
		String FilePath = (String) Data;
		File file = new File(FilePath);
		String FileName = file.getName();
		FileInputStream fs = null;
		try {
			int BUFFERSIZE = 1024;
			byte[] buffer = new byte[BUFFERSIZE];
			tcpClient = new Socket();
			
			LogHelper.d("上传文件请求服务器开始=", System.currentTimeMillis()+"");
			// Up to three tries to fetch the address; if all fail, connect gets null and throws
			// IllegalArgumentException, which the catch below turns into OnFailed.
			for(int i=0;i<3;i++){
				if(getSocketAddress()==null){
					continue;
				}
				break;
			}
			LogHelper.d("上传文件请求服务器结束=", System.currentTimeMillis()+"");
			tcpClient.connect(getSocketAddress());
			LogHelper.d("上传文件Socket连接结束=", System.currentTimeMillis()+"");
			bisSocket = new BufferedInputStream(tcpClient.getInputStream());
			bosSocket = new BufferedOutputStream(tcpClient.getOutputStream());
			fs = new FileInputStream(FilePath);
			// Hashing reads the whole stream, so it is closed and reopened to send content from
			// byte 0.
			String FileHashValue = Hash.GetMd5Hash(fs);
			fs.close();
			fs = new FileInputStream(FilePath);
			PackageData pkPackageData = new PackageData();
			pkPackageData.Command = FAFATcpCommand.Command_40;
			// Announce payload is "hash|length|name", e.g. hash|2048|a.txt for a 2048-byte a.txt.
			pkPackageData.Data = String
					.format("%s|%d|%s", FileHashValue, file.length(), FileName)
					.getBytes();
			setUploadFileHashValue(FileHashValue);
			LogHelper.d("上传文件申请上传文件开始=", System.currentTimeMillis()+"");
			SendTCPData(bosSocket, pkPackageData);
			// Reset so a reply without a usable count starts the upload at 0 instead of reusing an
			// earlier transfer's value.
			FileSizeOnServer = 0;
			if (ReadTCPData(bisSocket, pkPackageData)) {
				String strResult =  new String(pkPackageData.Data);
				String[] strs = strResult.split("\\|");
				// The reply's second field is the byte count the server holds; fewer than two
				// fields or a non-number leaves 0, and the whole file is sent.
				if(strs.length>=2){
					try {
						FileSizeOnServer = Long.valueOf(strs[1]);
					} catch (Exception e) {
						LogHelper.d("上传文件申请上传文件错误=", System.currentTimeMillis()+"");
						e.printStackTrace();
					}
				}
			} else {
				LogHelper.d("上传文件申请上传文件ReadTCPData超时=", System.currentTimeMillis()+"");
				// A false ReadTCPData counts as a timeout and aborts through the catch below.
				throw new Exception("读取超时！");
			}
			LogHelper.d("上传文件申请上传文件结束=", System.currentTimeMillis()+"");
			// A count larger than the file skips nothing.
			if (FileSizeOnServer > 0 && FileSizeOnServer <= file.length()){
				fs.skip(FileSizeOnServer);
			}
			long iOffset = 0;
			if (FileSizeOnServer == 0){
				iOffset = 0;
			}else{
				// The chunk offset starts at the server's count, matching the stream position. For
				// example, with 500 bytes held, the first chunk is tagged with offset 500 and the
				// stream begins at byte 500.
				iOffset = FileSizeOnServer;
			}
			OnProgress.fire(FileSizeOnServer); // 从上一次的断点继续传循环,FileSizeOnServer为服务器已经收到的大小
			int len = 0;
			LogHelper.d("上传文件内容开始=", System.currentTimeMillis()+"");
			// Each read takes at most 1024 bytes; a 2500-byte file with nothing on the server goes
			// out as chunks at offsets 0, 1024 and 2048 of 1024, 1024 and 452 bytes.
			while ((len = fs.read(buffer, 0, BUFFERSIZE)) > 0) {
				// Cancel is checked after the read, so the block just read is not sent.
				if(isCancel) break;
				// Chunk payload is "hash|offset|" followed by the raw bytes.
				byte[] DataPre = String.format("%s|%d|", FileHashValue, iOffset).getBytes();
				PackageData sendPackage = new PackageData();
				sendPackage.Command = FAFATcpCommand.Command_41;
				sendPackage.Data = new byte[DataPre.length + len];
				System.arraycopy(DataPre, 0, sendPackage.Data, 0, DataPre.length);
				System.arraycopy(buffer, 0, sendPackage.Data, DataPre.length,len);
				SendTCPData(bosSocket, sendPackage);
				OnProgress.fire((long) len);
				iOffset = iOffset + len;
			}
			LogHelper.d("上传文件内容结束=", System.currentTimeMillis()+"");

			// 结束包
			PackageData sendEndPackage = new PackageData();
			// Sent even after a cancel; its reply must arrive or the upload is reported as failed.
			sendEndPackage.Command = FAFATcpCommand.Command_42;
			sendEndPackage.Data = String.format("%s|%d", FileHashValue, file.length()).getBytes();
			SendTCPData(bosSocket, sendEndPackage);
			FileSizeOnServer = 0;
			if (!ReadTCPData(bisSocket, sendEndPackage)) {
				throw new Exception("读取超时！");
			}
			String resultEndPackage =  new String(sendEndPackage.Data);
			String[] endPackageArray = resultEndPackage.split("\\|");
			if(endPackageArray.length>=2){
				try {
					FileSizeOnServer = Long.valueOf(endPackageArray[1]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Nulling fs after close keeps the finally block from closing it a second time.
			fs.close();
			fs = null;
			if (!isCancel){
				LogHelper.d("上传文件成功=", System.currentTimeMillis()+"");
				OnComplete.fire(new Object[] { "文件" + FileName + "发送完毕",FileHashValue, FileName });
			}
		} catch(Exception exp){
			LogHelper.d("上传文件失败=", System.currentTimeMillis()+"");
			OnFailed.fire(new Object[] { "文件" + FileName + "发送失败", exp, null });
		} catch (Error err) {
			// Errors are reported through OnFailed the same way as exceptions.
			LogHelper.d("上传文件失败=", System.currentTimeMillis()+"");
			OnFailed.fire(new Object[] { "文件" + FileName + "发送失败", err, null });
		} finally {
			try {
				if (fs != null) {
					fs.close();

				}
				if (bisSocket != null) {
					bisSocket.close();
				}
				if (bosSocket != null) {
					bosSocket.close();
				}
				if (tcpClient != null) {
					tcpClient.close();
				}
				// Nulling the field makes RequestDownloadFile see no live socket and connect anew.
				tcpClient = null;
			} catch (IOException ex) {
			}
		}
	}

	boolean PackageIsSend = false;
	long FileSizeOnServer = 0;
	byte[] RcvRawData = null;
	long RcvOffSet = 0;
	String SendTokenString = "";
	String RcvTokenString = "";

	/**
	 * Reuses the current socket when it is open, otherwise connects like an upload does.
	 */
	public void RequestDownloadFile(final String FileHashValue) {
		Thread t = new Thread() {
			@Override
			public void run() {
				boolean isConnected = true;
				if (tcpClient == null || (tcpClient != null &&  (!tcpClient.isConnected() || tcpClient.isClosed()))) {
					isConnected = false;
				}
				LogHelper.d("申请下载离线文件开始=", System.currentTimeMillis()+"");
				// The length is told only after this thread has closed its streams: a listener that
				// starts the download opens new ones in the same fields, which the close would end.
				Long length = null;
				try {
					if (!isConnected) {
						tcpClient = new Socket();
						LogHelper.d("申请下载离线文件请求服务器开始=", System.currentTimeMillis()+"");
						for(int i=0;i<3;i++){
							if(getSocketAddress()==null){
								continue;
							}
							break;
						}
						LogHelper.d("申请下载离线文件请求服务器结束=", System.currentTimeMillis()+"");
						tcpClient.connect(getSocketAddress());
						LogHelper.d("申请下载离线文件Socket连接完成=", System.currentTimeMillis()+"");
						bisSocket = new BufferedInputStream(tcpClient.getInputStream());
						bosSocket = new BufferedOutputStream(tcpClient.getOutputStream());
					}
					PackageData pkPackageData = new PackageData();
					pkPackageData.Command = FAFATcpCommand.Command_43;
					// Request payload is only the hash.
					String sendData = String.format("%s", FileHashValue);
					pkPackageData.Data = sendData.getBytes();
					SendTCPData(bosSocket, pkPackageData);
					FileSizeOnServer = 0;
					if (ReadTCPData(bisSocket, pkPackageData)) {
						String strResult =  new String(pkPackageData.Data);
						String[] strs = strResult.split("\\|");
						// A reply whose second field is 4096 fires FileLength(4096) after the
						// streams are closed.
						if(strs.length>=2){
							try {
								FileSizeOnServer = Long.valueOf(strs[1]);
								if (!isCancel){
									length = FileSizeOnServer;
									LogHelper.d("申请下载离线文件成功=", System.currentTimeMillis()+"");
								}
							} catch (Exception e) {
								LogHelper.d("申请下载离线文件ReadTCPData超时=", System.currentTimeMillis()+"");
								if (!isCancel) FileLength.fire(0L);
							}
						}
					}
				} catch (IOException err) {
					err.printStackTrace();
					LogHelper.d("申请下载离线文件失败=", System.currentTimeMillis()+"");
					// IO errors, including a failed connect, are reported as length 0 instead of
					// through OnFailed.
					if (!isCancel) FileLength.fire(0L);
				} catch (Exception e) {
					e.printStackTrace();
					LogHelper.d("申请下载离线文件失败=", System.currentTimeMillis()+"");
					// A null address makes connect throw IllegalArgumentException, which lands
					// here rather than in the IOException branch.
					OnFailed.fire(new Object[] { "下载离线文件失败" });
				} finally {
					try {
						// Closing a socket's stream also closes the socket, so tcpClient stays
						// non-null but isClosed is true and the next request reconnects.
						if (bisSocket != null) {
							bisSocket.close();
						}
						if (bosSocket != null) {
							bosSocket.close();
						}
						bisSocket = null;
						bosSocket = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (length != null) FileLength.fire(length);
			}
		};
		t.start();
	}

	/**
	 * FilePath is where bytes are written; the result arrives through OnComplete or OnFailed.
	 */
	public void StartDownloadFile(final String FileHashValue,final String FilePath) {
		Thread t = new Thread() {
			
			public void run() {
				LogHelper.d("下载离线文件开始=", System.currentTimeMillis()+"");
				StartDownloadFileThread(new Object[] { FileHashValue, FilePath });
			}
		};
		t.setName("下载文件");
		t.start();
	}

	/**
	 * Data must be Object[]{hash, path}.
	 */
	private void StartDownloadFileThread(Object Data) {
		Object[] paras = (Object[]) Data;
		String FileHashValue = (String) paras[0];
		String FilePath = (String) paras[1];
		File file = new File(FilePath);
		String FileName = file.getName();
		RandomAccessFile fs = null;
		try {
			tcpClient = new Socket();
				// With a cached endpoint the connection skips the server query.
				if(IPServer != null){
					LogHelper.d("下载离线文件Socket连接开始=", System.currentTimeMillis()+"");
					tcpClient.connect(new InetSocketAddress(IPServer.getAddress(),IPServer.getPort()));
					LogHelper.d("下载离线文件Socket连接结束=", System.currentTimeMillis()+"");
				}else{
					LogHelper.d("下载离线文件请求服务器开始=", System.currentTimeMillis()+"");
					for(int i=0;i<3;i++){
						if(getSocketAddress()==null){
							continue;
						}
						break;
					}
					LogHelper.d("下载离线文件请求服务器结束=", System.currentTimeMillis()+"");
					tcpClient.connect(getSocketAddress());
					LogHelper.d("下载离线文件Socket连接结束=", System.currentTimeMillis()+"");
				}
				bisSocket = new BufferedInputStream(tcpClient.getInputStream());
				bosSocket = new BufferedOutputStream(tcpClient.getOutputStream());

				boolean isConnected = true;
				if (tcpClient == null || (tcpClient != null &&  !tcpClient.isConnected())) {
					isConnected = false;
				}

				if(!isConnected){
					LogHelper.d("下载离线文件Socket重连开始=", System.currentTimeMillis()+"");
					tcpClient = new Socket();
					tcpClient.connect(IPServer);
					bisSocket = new BufferedInputStream(tcpClient.getInputStream());
					bosSocket = new BufferedOutputStream(tcpClient.getOutputStream());
					LogHelper.d("下载离线文件Socket重连结束=", System.currentTimeMillis()+"");
				}

				// Repeats the size exchange of RequestDownloadFile; the loop below stops on an
				// empty chunk, not on this count.
				PackageData pkPackageData = new PackageData();
				pkPackageData.Command = FAFATcpCommand.Command_43;
				String sendData = String.format("%s", FileHashValue);
				pkPackageData.Data = sendData.getBytes();
				LogHelper.d("下载离线文件请求文件大小SendTCPData开始=", System.currentTimeMillis()+"");
				SendTCPData(bosSocket, pkPackageData);
				LogHelper.d("下载离线文件请求文件大小SendTCPData结束=", System.currentTimeMillis()+"");
				FileSizeOnServer = 0;
				LogHelper.d("下载离线文件请求文件大小ReadTCPData开始=", System.currentTimeMillis()+"");
				if (ReadTCPData(bisSocket, pkPackageData)) {
					String strResult =  new String(pkPackageData.Data);
					String[] strs = strResult.split("\\|");
					if(strs.length>=2){
						try {
							FileSizeOnServer = Long.valueOf(strs[1]);
						} catch (Exception e) {
							LogHelper.d("下载离线文件请求文件大小ReadTCPData超时=", System.currentTimeMillis()+"");
						}
					}
				} 
				LogHelper.d("下载离线文件请求文件大小ReadTCPData结束=", System.currentTimeMillis()+"");
				// A path with no directory part makes getParentFile return null, which throws here
				// and fires OnFailed.
				file.getParentFile().mkdirs();
				fs = new RandomAccessFile(file, "rw");
				if (file.length() > 0){
					fs.seek(file.length() - 1); // 从上一次的断点位继续传输
				}
				int len = 0;
				int indexOfSecondReturn = 0;
				long iOffset = 0;
				Date dtOld = new Date();
				// The resume offset is one less than the local length, so the last stored byte is
				// fetched again and overwritten; a 1000-byte partial file seeks to 999 and
				// requests offset 999.
				if (file.length() > 0){
					iOffset = file.length() - 1;
				}else{
					iOffset = 0;
				}
				// Progress starts from the bytes already on disk, minus the one fetched again.
				OnProgress.fire(iOffset); 
				pkPackageData = new PackageData();
				pkPackageData.Command = FAFATcpCommand.Command_44;
				// Request payload is "hash|offset", e.g. hash|999.
				sendData = String.format("%s|%d", FileHashValue, iOffset);
				pkPackageData.Data = sendData.getBytes();
				
				LogHelper.d("下载离线文件下载文件内容开始=", System.currentTimeMillis()+"");
				SendTCPData(bosSocket, pkPackageData);
				
				while (true) {
					if(isCancel) {
						break;
					}
					// 暂停时不读取数据，继续等待
					if (isPause) {
						continue;
					}
					// Every reply is read into pkPackageData, replacing its earlier command and
					// data.
					if (!ReadTCPData(bisSocket, pkPackageData)) {
						LogHelper.d("下载离线文件下载文件内容ReadTCPData超时=", System.currentTimeMillis()+"");
						Log.e(getClass().getName(), "readtcpdata timeout",null);
						throw new Exception("读取超时！");
					}
					// With Data "h|0|ABC", 7 bytes long, the second '|' is at index 3, so len = 7
					// - 3 - 1 = 3 and "ABC" is written.
					indexOfSecondReturn = Utils.indexOfArray(pkPackageData.Data,(byte) '|');
					indexOfSecondReturn = Utils.indexOfArray(pkPackageData.Data,(byte) '|', indexOfSecondReturn + 1);
					len = pkPackageData.Data.length - indexOfSecondReturn - 1;
					if (len > 0) {
						fs.write(pkPackageData.Data, indexOfSecondReturn + 1,len);
						OnProgress.fire((long) len);
	
					}
					// 每3秒发送一次心跳包
					if (dtOld.getTime() + (3 * 1000) < (new Date().getTime())) {
						dtOld = new Date();
						// Replacing pkPackageData does not matter, because the next ReadTCPData
						// fills this object again.
						pkPackageData = new PackageData();
						pkPackageData.Command = FAFATcpCommand.Command_99;
						pkPackageData.Data = new byte[0];
						SendTCPData(bosSocket, pkPackageData);
					}
					// The break follows the heartbeat check, so the final empty reply can still
					// trigger one.
					if (len <= 0) {
						break;
					}
				}
				LogHelper.d("下载离线文件下载文件内容结束=", System.currentTimeMillis()+"");
				PackageData sendEndPackage = new PackageData();
				sendEndPackage.Command = FAFATcpCommand.Command_45;
				// Reports the local file's full length; unlike the upload end packet, a failed
				// reply read here does not throw.
				sendEndPackage.Data = String.format("%s|%d", FileHashValue, file.length()).getBytes();
				SendTCPData(bosSocket, sendEndPackage);
				FileSizeOnServer = 0;
				if (ReadTCPData(bisSocket, sendEndPackage)) {
					String resultEndPackage =  new String(sendEndPackage.Data);
					String[] endPackageArray = resultEndPackage.split("\\|");
					if(endPackageArray.length>=2){
						try {
							FileSizeOnServer = Long.valueOf(endPackageArray[1]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				fs.close();
				fs = null;
				// A cancelled download still sends the end packet but fires no ending event.
				if (!isCancel){
					LogHelper.d("下载离线文件下载成功=", System.currentTimeMillis()+"");
					OnComplete.fire(new Object[] { "文件" + FileName + "下载完毕",FileHashValue, FileName });
				}

		} catch(Exception exp){
			exp.printStackTrace();
			LogHelper.d("下载离线文件下载失败=", System.currentTimeMillis()+"");
			OnFailed.fire(new Object[] { "文件" + FileName + "下载失败", exp, null });
		} catch (Error err) {
			err.printStackTrace();
			LogHelper.d("下载离线文件下载失败=", System.currentTimeMillis()+"");
			OnFailed.fire(new Object[] { "文件" + FileName + "下载失败", err, null });
		} finally {
			try {
				// Same cleanup order as the upload: file, both streams, then the socket, and one
				// exception skips the rest.
				if (fs != null) {
					fs.close();
				}
				if (bisSocket != null) {
					bisSocket.close();
				}
				if (bosSocket != null) {
					bosSocket.close();
				}
				if (tcpClient != null) {
					tcpClient.close();
				}
				tcpClient = null;
			} catch (Exception ex) {

			}
		}
	}


	 public void EndDownloadFile(String FileHashValue,long FileSize)
     {
     }

	/**
	 * Created in the constructor from the main service and used by getSocketAddress for the
	 * address query.
	 */
	private QueryMediaManager queryMediaManager;

}
