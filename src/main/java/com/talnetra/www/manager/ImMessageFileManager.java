/*
 * Keeps one shared registry of chat media entries (image, voice or video, each keyed by file id
 * plus a sent-or-received flag). It starts send, receive or disk-load work for those entries and
 * pushes progress, success, failure and thumbnail updates back to the views attached to them. The
 * public loadOrSend overloads find or create an entry and attach a view. The private overload then
 * picks a path from the success and error attachment strings. Background work runs on a cached
 * thread pool. Every view update is posted to the Handler created with the singleton, and a map of
 * registered tasks keeps a second transfer for the same entry from starting.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore.Video;
import android.view.View;

import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.talnetra.www.FaFa;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.model.immessage.MessageFile;
import com.talnetra.www.model.immessage.ViewAware;
import com.talnetra.www.model.immessage.task.LoadDiscTask;
import com.talnetra.www.model.immessage.task.RequestRecveFileTaskNew;
import com.talnetra.www.model.immessage.task.SendFileTaskNew;
import com.talnetra.www.view.ChatImageView;
import com.talnetra.www.view.ChatVideoView;
import com.talnetra.www.view.ChatVoiceView;
import com.talnetra.www.xmpp.packet.File;
import com.talnetra.www.xmpp.packet.StreamInitiation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.packet.DataForm;

public class ImMessageFileManager {

	/**
	 * Created lazily by getInstance. The constructor builds a plain Handler, so the first call
	 * must come from a thread with a Looper; that thread then receives every view update.
	 */
	private volatile static ImMessageFileManager instance;

	private Context mContext;

	/**
	 * Every MessageFile the manager knows about. Lookups go through indexOf, so matching depends
	 * on MessageFile.equals rather than on object identity.
	 */
	private volatile List<MessageFile> mDataAll = new CopyOnWriteArrayList<MessageFile>();

	/**
	 * Transfer tasks currently registered, keyed by getRunnableKey. An entry's presence is what
	 * stops loadOrSend from starting a duplicate task.
	 */
	private Map<String, Runnable> runnables = Collections
			.synchronizedMap(new HashMap<String, Runnable>());

	/**
	 * For each file id, the list of peers it is being sent to. The same peer can appear more than
	 * once.
	 */
	private Map<String, ArrayList<String>> htSendFiles = Collections
			.synchronizedMap(new HashMap<String, ArrayList<String>>());

	private LRULimitedMemoryCache memoryCache;

	private Handler mHander;

	// MessageFile type: 0 = image, 1 = voice, 2 = video
	private OnRefershListener onRefershListener = new OnRefershListener() {
		// Clears progress and retry state. Video also gets its thumbnail, if one was given and not
		// recycled, plus the play control; image gets only the bitmap. Voice passes null because
		// it has no image.
		@Override
		public void onSucess(final String fileId, final boolean isSelf,
				final Bitmap bitmap) {
			mHander.post(new Runnable() {
				@Override
				public void run() {
					MessageFile msf = getMessageFile(fileId, isSelf);
					if (msf != null) {
						Map<Integer, ViewAware> vls = msf.getViews();
						Set<Integer> keys = vls.keySet();
						for (Integer key : keys) {
							if (!vls.get(key).isCollected()
									&& vls.get(key).getId() == key) {
								View view = vls.get(key).getWrappedView();
								if (msf.getType() == 1) {
									ChatVoiceView vv = (ChatVoiceView) view;
									vv.hideProgress();
									vv.hideTry();
								} else if (msf.getType() == 2) {
									ChatVideoView vv = (ChatVideoView) view;
									if (bitmap != null && !bitmap.isRecycled()) {
										vv.setImageViewBitmap(bitmap);
									}
									vv.hideProgress();
									vv.hideTry();
									vv.showPlay();
								} else {
									ChatImageView iv = (ChatImageView) view;
									iv.hideProgress();
									iv.hideTry();
									if (bitmap != null && !bitmap.isRecycled()) {
										iv.setImageViewBitmap(bitmap);
									}
								}
							}
						}
					}
				}
			});
		}

		// Forwards the same progress value to whichever view class matches the type.
		@Override
		public void onRefreshProgress(final String fileId, final boolean isSelf,
				final int progress) {
			mHander.post(new Runnable() {
				@Override
				public void run() {
					MessageFile msf = getMessageFile(fileId, isSelf);
					if (msf != null) {
						Map<Integer, ViewAware> vls = msf.getViews();
						Set<Integer> keys = vls.keySet();
						for (Integer key : keys) {
							if (!vls.get(key).isCollected()
									&& vls.get(key).getId() == key) {
								View view = vls.get(key).getWrappedView();
								if (msf.getType() == 1) {
									ChatVoiceView vv = (ChatVoiceView) view;
									vv.setProgress(progress);
								} else if (msf.getType() == 2) {
									ChatVideoView vv = (ChatVideoView) view;
									vv.setProgress(progress);
								} else {
									ChatImageView iv = (ChatImageView) view;
									iv.setProgress(progress);
								}

							}
						}
					}
				}
			});
		}

		// Shows the retry control. A received video also hides play. For images, a failure
		// drawable is applied first and a failure resource second, so the resource wins when both
		// are set.
		@Override
		public void onError(final String fileId, final boolean isSelf) {
			mHander.post(new Runnable() {
				@Override
				public void run() {
					MessageFile msf = getMessageFile(fileId, isSelf);
					if (msf != null) {
						Map<Integer, ViewAware> vls = msf.getViews();
						Set<Integer> keys = vls.keySet();
						for (Integer key : keys) {
							if (!vls.get(key).isCollected()
									&& vls.get(key).getId() == key) {
								View view = vls.get(key).getWrappedView();
								if (msf.getType() == 1) {
									ChatVoiceView vv = (ChatVoiceView) view;
									vv.showTry();
								} else if (msf.getType() == 2) {
									ChatVideoView vv = (ChatVideoView) view;
									vv.showTry();
									if (!isSelf) {
										vv.hidePlay();
									}
								} else {
									ChatImageView iv = (ChatImageView) view;
									iv.showTry();
									if (msf.getImageOnFail() != null) {
										iv.setImageViewDrawable(msf.getImageOnFail());
									}
									if (msf.getImageResOnFail() != 0) {
										iv.setImageViewResource(msf.getImageResOnFail());
									}
								}
							}
						}
					}
				}
			});
		}

		// Only image and video entries take a bitmap; voice entries are left unchanged.
		@Override
		public void onRefreshImageView(final String fileId,
				final boolean isSelf, final Bitmap bitmap) {
			mHander.post(new Runnable() {
				@Override
				public void run() {
					MessageFile msf = getMessageFile(fileId, isSelf);
					if (msf != null) {
						Map<Integer, ViewAware> vls = msf.getViews();
						Set<Integer> keys = vls.keySet();
						for (Integer key : keys) {
							if (!vls.get(key).isCollected()
									&& vls.get(key).getId() == key) {
								View view = vls.get(key).getWrappedView();
								if (msf.getType() == 0) {
									ChatImageView iv = (ChatImageView) view;
									if (bitmap != null && !bitmap.isRecycled()) {
										iv.setImageViewBitmap(bitmap);
									}
								}

								if (msf.getType() == 2) {
									ChatVideoView iv = (ChatVideoView) view;
									if (bitmap != null && !bitmap.isRecycled()) {
										iv.setImageViewBitmap(bitmap);
									}
								}
							}
						}
					}
				}
			});
		}
	};

	/**
	 * Double-checked locking on the volatile field, so concurrent first callers build only one
	 * instance. The context passed on later calls is ignored.
	 */
	public static ImMessageFileManager getInstance(Context context) {
		if (instance == null) {
			synchronized (ImMessageFileManager.class) {
				if (instance == null) {
					instance = new ImMessageFileManager(context);
				}
			}
		}
		return instance;
	}

	private ImMessageFileManager(Context context) {
		mContext = context;
		// Bitmap cache bounded at 2 MB (1024 * 1024 * 2 bytes). Least recently used bitmaps are
		// evicted first.
		memoryCache = new LRULimitedMemoryCache(1024 * 1024 * 2);
		mHander = new Handler();
	}

	public Handler getHandler() {
		return mHander;
	}

	/**
	 * Appends the peer to the existing list or starts a new list for the id.
	 */
	public void putSendFiles(String fileId, String from) {
		if (containsSendFile(fileId)) {
			ArrayList<String> froms = htSendFiles.get(fileId);
			froms.add(from);
		} else {
			ArrayList<String> froms = new ArrayList<String>();
			froms.add(from);
			htSendFiles.put(fileId, froms);
		}
	}

	public ArrayList<String> getSendFiles(String fileId) {
		return htSendFiles.get(fileId);
	}

	/**
	 * Sends an XMPP stream-initiation IQ (type set) to the peer. It offers a file described by id
	 * and size, with ranged transfer, and the single stream method socks5 bytestreams. Any
	 * exception is printed and swallowed, so the caller gets no signal of failure.
	 */
	public void sendStreamInitiation(String fileId, long fileSize, String from,
			IFaFaMainService service) {
		try {
			File file = new File(fileId, fileSize);
			file.setAuto("auto");
			file.setRanged(true);
			DataForm df = new DataForm("form");
			FormField f = new FormField("stream-method");
			f.setType("list-single");
			f.addOption(new FormField.Option("http://jabber.org/protocol/bytestreams"));
			df.addField(f);

			StreamInitiation re_siiq = new StreamInitiation();
			re_siiq.setType(IQ.Type.SET);
			re_siiq.setTo(from);
			re_siiq.setFile(file);
			re_siiq.setFeatureNegotiationForm(df);
			// The session id is a random int from a generator seeded with the current time in
			// milliseconds.
			re_siiq.setSesssionID(String.valueOf(new Random(new Date()
					.getTime()).nextInt()));
			service.sendPacket(re_siiq);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean containsSendFile(String fileId) {
		return htSendFiles.containsKey(fileId);
	}

	public void removeSendFiles(String fileId) {
		htSendFiles.remove(fileId);
	}

	public void putMemoryCache(String fileId, Bitmap bitmap) {
		memoryCache.put(fileId, bitmap);
	}

	/**
	 * The prefix separates directions, so one file id can hold a send task and a receive task at
	 * once. Example: file id "abc" gives "send_abc" when self and "recve_abc" otherwise.
	 */
	public String getRunnableKey(MessageFile msgFile) {
		return msgFile.isSelf() ? String.format("%s_%s", "send",
				msgFile.getFileId()) : String.format("%s_%s", "recve",
				msgFile.getFileId());
	}

	public Runnable getRunnable(MessageFile msgFile) {
		return runnables.get(getRunnableKey(msgFile));
	}

	public void putRunnable(MessageFile msgFile, Runnable runnable) {
		runnables.put(getRunnableKey(msgFile), runnable);
	}

	public void removeRunnable(MessageFile msgFile) {
		runnables.remove(getRunnableKey(msgFile));
	}

	public boolean containsRunnable(MessageFile msgFile) {
		String key = getRunnableKey(msgFile);
		return runnables.containsKey(key);
	}

	/**
	 * Reuses the stored entry when the id and flag match; only its failure drawable is replaced,
	 * and type and flag keep their first values. A non-null view is attached before dispatch, so
	 * the updates that follow reach it.
	 */
	public void loadOrSend(String fileId, View view, boolean isSelf, int type,
			String successAttachs, String errorAttachs, String from,
			Drawable imageOnFail) {
		MessageFile mf = getMessageFile(fileId, isSelf);
		if (mf == null) {
			mf = new MessageFile(fileId, isSelf, imageOnFail);
			mf.setType(type);
			mf.setSelf(isSelf);
		} else {
			mf.setImageOnFail(imageOnFail);
		}
		if (view != null) {
			mf.putView(new ViewAware(view));
		}
		loadOrSend(mf, successAttachs, errorAttachs, from);
	}

	/**
	 * Same as the drawable overload, but the failure image is a resource id. Zero means none,
	 * because onError skips zero.
	 */
	public void loadOrSend(String fileId, View view, boolean isSelf, int type,
			String successAttachs, String errorAttachs, String from,
			int imageResOnFail) {
		MessageFile mf = getMessageFile(fileId, isSelf);
		if (mf == null) {
			mf = new MessageFile(fileId, isSelf, imageResOnFail);
			mf.setType(type);
			mf.setSelf(isSelf);
		} else {
			mf.setImageResOnFail(imageResOnFail);
		}
		if (view != null) {
			mf.putView(new ViewAware(view));
		}
		loadOrSend(mf, successAttachs, errorAttachs, from);
	}

	/**
	 * A file counts as done or failed when its id occurs anywhere in the matching string. Example:
	 * success string "a1,b2" with id "b2" takes the success path. Both strings must be non-null.
	 */
	private void loadOrSend(final MessageFile msgFile, String successAttachs,
			String errorAttachs, String from) {
		final String fileId = msgFile.getFileId();
		boolean recv_send_Success = successAttachs.indexOf(fileId) != -1 ? true
				: false;
		boolean recv_send_Error = errorAttachs.indexOf(fileId) != -1 ? true
				: false;
		// Registers the entry before any callback fires, because the listener finds views only
		// through the registry.
		addMessageFile(msgFile);
		if (recv_send_Success) {
			// Voice has no thumbnail, so success only depends on whether the file exists in the
			// receive directory.
			if (msgFile.getType() == 1) {
				if (hasFile(msgFile)) {
					sucess(fileId, msgFile.isSelf(), null);
				} else {
					error(fileId, msgFile.isSelf());
				}
			}
			if (msgFile.getType() == 0 || msgFile.getType() == 2) {
				LoadDiscTask task = new LoadDiscTask(msgFile);
				runTask(task, null);
			}
		} else {
			// Replays the last known progress so a newly attached view shows current state while
			// the transfer is still running.
			refreshProgress(msgFile.getFileId(), msgFile.isSelf(),
					msgFile.getLastProgress());
			if (msgFile.isSelf()) {
				// For outgoing images and videos, loads a thumbnail in the background: memory
				// first, then disk, with a video frame used for video. The view is refreshed only
				// if a bitmap was found.
				runTask(new Runnable() {
					@Override
					public void run() {
						if (msgFile.getType() == 0
								|| msgFile.getType() == 2) {
							String fileId = msgFile.getFileId();
							Bitmap bitmap = loadFromMemory(fileId);
							if (bitmap == null) {
								if (msgFile.getType() == 0) {
									bitmap = loadFromDisc(fileId);
								} else {
									bitmap = loadFromDiscVideo(fileId);
								}
							}
							if (bitmap != null) {
								refreshImageView(fileId, msgFile.isSelf(),
										bitmap);
							}
						}
					}
				}, null);
				if (recv_send_Error) {
					error(msgFile.getFileId(), msgFile.isSelf());
				} else if (!containsRunnable(msgFile)) {
					// The length is read from the receive directory path. File.length returns 0
					// when the file is missing.
					msgFile.setFileLength(getFileLength(fileId));
					SendFileTaskNew task = new SendFileTaskNew(msgFile, from);
					putRunnable(msgFile, task);
					runTask(task, null);
				}
			} else {
				if (recv_send_Error) {
					error(msgFile.getFileId(), msgFile.isSelf());
				} else if (!containsRunnable(msgFile)) {
					RequestRecveFileTaskNew task = new RequestRecveFileTaskNew(
							msgFile, from);
					putRunnable(msgFile, task);
					runTask(task, null);
				}
			}
		}
	}

	/**
	 * Checks for "<receive dir>/<fileId>".
	 */
	public boolean hasFile(MessageFile mf) {
		String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath(
				"receive");
		java.io.File file = new java.io.File(String.format("%s/%s", pathRecv, mf.getFileId()));
		return file.exists();
	}

	public long getFileLength(String fileId) {
		String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath(
				"receive");
		java.io.File file = new java.io.File(String.format("%s/%s", pathRecv, fileId));
		return file.length();
	}

	/**
	 * A recycled bitmap is treated as a miss so callers never draw it.
	 */
	public Bitmap loadFromMemory(String fileId) {
		Bitmap bitmap = memoryCache.get(fileId);
		if (bitmap == null) {
			return null;
		}
		if (bitmap.isRecycled()) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * On a miss, decodes "<receive dir>/<fileId>" with 80 dp by 80 dp passed as the target size. A
	 * usable result is cached under the file id.
	 */
	public Bitmap loadFromDisc(String fileId) {
		Bitmap bitmap = loadFromMemory(fileId);
		if (bitmap == null) {
			String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath(
					"receive");
			bitmap = Utils.loadImage(
					String.format("%s/%s", pathRecv, fileId),
					(int) Utils.dipToPx(mContext, 80),
					(int) Utils.dipToPx(mContext, 80));
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					memoryCache.put(fileId, bitmap);
				} else {
					bitmap = null;
				}
			}
		}
		return bitmap;
	}

	/**
	 * On a miss, takes a micro video thumbnail and center-crops it to 80 dp square.
	 * OPTIONS_RECYCLE_INPUT recycles the intermediate frame, so only the cropped bitmap is cached.
	 */
	public Bitmap loadFromDiscVideo(String fileId) {
		Bitmap bitmap = loadFromMemory(fileId);
		if (bitmap == null) {
			String pathRecv = DirManager.getInstance(FaFa.getApp()).getPath(
					"receive");
			bitmap = ThumbnailUtils.createVideoThumbnail(
					String.format("%s/%s", pathRecv, fileId),
					Video.Thumbnails.MICRO_KIND);
			if (bitmap != null) {
				bitmap = ThumbnailUtils.extractThumbnail(bitmap,
						(int) Utils.dipToPx(mContext, 80),
						(int) Utils.dipToPx(mContext, 80),
						ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			}
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					memoryCache.put(fileId, bitmap);
				} else {
					bitmap = null;
				}
			}
		}
		return bitmap;
	}

	/**
	 * With a handler, the runnable runs on that handler's thread; with null, it goes to the cached
	 * thread pool.
	 */
	public void runTask(Runnable runnable, Handler handler) {
		if (handler != null) {
			handler.post(runnable);
		} else {
			ThreadPoolHelper.execInCached(runnable);
		}
	}

	/**
	 * The four forwarding methods below may be called from any thread, because the listener posts
	 * its work to the manager's Handler.
	 */
	public void sucess(String fileId, boolean isSelf, Bitmap bitmap) {
		onRefershListener.onSucess(fileId, isSelf, bitmap);
	}

	public void refreshImageView(String fileId, boolean isSelf, Bitmap bitmap) {
		onRefershListener.onRefreshImageView(fileId, isSelf, bitmap);
	}

	public void error(String fileId, boolean isSelf) {
		onRefershListener.onError(fileId, isSelf);
	}

	public void refreshProgress(String fielId, boolean isSelf, int progress) {
		onRefershListener.onRefreshProgress(fielId, isSelf, progress);
	}

	/**
	 * Returns the stored instance rather than the probe, so callers see its views, type and
	 * progress.
	 */
	public MessageFile getMessageFile(MessageFile msgFile) {
		int index = mDataAll.indexOf(msgFile);
		return index != -1 && index <= mDataAll.size() ? mDataAll.get(index)
				: null;
	}

	/**
	 * Builds a probe entry from the id and flag and looks it up through equals.
	 */
	public MessageFile getMessageFile(String fileId, boolean isSelf) {
		return getMessageFile(new MessageFile(fileId, isSelf));
	}

	/**
	 * Skips null and any entry already equal to one in the registry.
	 */
	public void addMessageFile(MessageFile msgFile) {
		if (msgFile != null && mDataAll.indexOf(msgFile) == -1) {
			mDataAll.add(msgFile);
		}
	}

	/**
	 * Adds the whole list without the duplicate check that addMessageFile makes.
	 */
	public void addAllMessageFile(List<MessageFile> msgFiles) {
		if (msgFiles != null) {
			mDataAll.addAll(msgFiles);
		}
	}

	public void removeMessageFile(String fileId, boolean isSelf) {
		removeMessageFile(new MessageFile(fileId, isSelf));
	}

	/**
	 * Removes only the first entry equal to the argument.
	 */
	public void removeMessageFile(MessageFile msgFile) {
		int index = mDataAll.indexOf(msgFile);
		if (index != -1) {
			mDataAll.remove(index);
		}
	}

	/**
	 * Broadcasts success with the file id in the "filename" extra. A null entry sends nothing.
	 */
	public void sendBroadcastSuccess(MessageFile msgFile) {
		if (msgFile != null) {
			Intent intent = new Intent(
					"com.talnetra.www.action.FILE_REQUEST_SUCCESS");
			intent.putExtra("filename", msgFile.getFileId());
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * Same shape as the success broadcast, under the error action.
	 */
	public void sendBroadcastError(MessageFile msgFile) {
		if (msgFile != null) {
			Intent intent = new Intent(
					"com.talnetra.www.action.FILE_REQUEST_ERROR");
			intent.putExtra("filename", msgFile.getFileId());
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * Callbacks for one entry, identified by file id and direction. The manager's own
	 * implementation forwards each call to the Handler thread.
	 */
	public interface OnRefershListener {
		void onSucess(String fileId, boolean isSelf, Bitmap bitmap);

		void onError(String fileId, boolean isSelf);

		void onRefreshImageView(String fileId, boolean isSelf, Bitmap bitmap);

		void onRefreshProgress(String fileId, boolean isSelf, int progress);
	}
}
