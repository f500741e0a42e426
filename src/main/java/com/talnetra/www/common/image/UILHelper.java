/*
 * Wraps the Universal Image Loader singleton so that server images can be shown by file id, staff
 * id or account id, with one disk and memory cache setup. getImageLoader must run first: it stores
 * the context, handler and loader that every other method reads directly. The staff and account
 * paths look up the photo path in the local database, or fetch it on a pool thread and post the
 * result back through the shared handler. They then cache the bitmap under a key that starts with
 * that id. sPreparedIds links a view to the id it last asked for, so a late answer for an older id
 * is dropped.
 */
package com.talnetra.www.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.MicroAccountDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.manager.DirManager;
import com.talnetra.www.model.MicroAccount;
import com.talnetra.www.model.sns.StaffFull;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

public class UILHelper {
    /**
     * Size selectors for getURL: each picks the path segment middle, small or original, and any
     * other value falls back to middle.
     */
    public static final int IMAGE_SIZE_MIDDLE = 0;

    public static final int IMAGE_SIZE_SMALL = 1;

    public static final int IMAGE_SIZE_ORIGINAL = 2;

    /**
     * Set once by initUniversalImageloader and used for database access and dp conversion.
     */
    private static Context sContext;

    /**
     * Created in initUniversalImageloader with the no-argument Handler constructor, so it runs on
     * the looper of the thread that first called getImageLoader. Every load is given it as its
     * callback handler, and every lookup result is posted through it.
     */
    private static Handler sHandler;

    /**
     * Volatile so the double-checked test in getImageLoader reads the value another thread wrote.
     */
    private volatile static ImageLoader sImageLoader;

    /** The id that prepareDisplayTaskFor last bound to each view, by the view's hash code. */
    private static final Map<Integer, String> sPreparedIds = Collections.synchronizedMap(new HashMap<Integer, String>());

    /**
     * Double-checked locking: the unsynchronized test skips the lock once the loader exists, and
     * the test inside the lock makes sure only one caller runs the setup.
     */
    public static ImageLoader getImageLoader(Context context) {

        if (sImageLoader == null) {
            synchronized (UILHelper.class) {
                if (sImageLoader == null) {
                    initUniversalImageloader(context);
                }
            }
        }
        return sImageLoader;
    }

    /**
     * Configures the loader singleton once. The context, handler and loader fields used by the
     * rest of the class are only assigned here.
     */
    private static void initUniversalImageloader(Context context) {
        sContext = context;
        sHandler = new Handler();
        sImageLoader = ImageLoader.getInstance();
        // The disk cache lives in the app's own cache directory under DirManager.PATH_CACHE.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, DirManager.PATH_CACHE);
        UnlimitedDiskCache discCache = new UnlimitedDiskCache(cacheDir);
        // Bitmaps written back to the disk cache are compressed as PNG; PNG is lossless, so the
        // quality setting of 75 has no effect on the saved image.
        discCache.setCompressFormat(Bitmap.CompressFormat.PNG);
        discCache.setCompressQuality(75);
        // The 480 by 800 options limit how large decoded images may be. Ten download threads run
        // just below normal priority. The memory cache is an LRU map limited to 3 MB. File names
        // are hash codes of the URL. Images are downloaded through FaFaImageDownloader.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(10)
                .discCacheExtraOptions(480, 800, null).threadPriority(Thread.NORM_PRIORITY - 1)
                .memoryCache(new LRULimitedMemoryCache(3 * 1024 * 1024)).memoryCacheSize(3 * 1024 * 1024)
                .discCache(discCache)
                .discCacheSize(50 * 1024 * 1024).discCacheFileCount(200).discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new FaFaImageDownloader(context)).defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        // init must come after the config is built. ImageLoader accepts only the first init, so
        // later calls to this method would not change the settings.
        sImageLoader.init(config);
    }

    /**
     * 根据文件ID从缓存中得到图片文件
     * 
     * @param imageSize
     * @param fileId
     * @return
     */
    public static File getFile(int imageSize, String fileId) {

        // Looks in the disk cache under the same URL that getURL builds for displayImage, so it
        // only finds files that were loaded at that same size.
        return getImageLoader(FaFa.getApp()).getDiscCache().get(UILHelper.getURL(imageSize, fileId));
    }

    /**
     * 参数尽量提供以下内容，以便得到更好的图片
     * 
     * @param fileId
     *            必须
     * @param imageView
     *            提供可以获得更清晰的图片，尤其是原图
     * @param defaultImageRes
     *            可获得应对各种状态下的资源图片
     * @param corner
     *            是否以圆形显示
     * **/
    public static void displayImageMiddle(String fileId, ImageView imageView, int defaultImageRes, boolean corner) {

        // Each public display overload passes 0 or null for the values it does not take.
        // displayImage then turns a 0 resource into the default head image and a null loading
        // drawable into default100.
        displayImage(fileId, imageView, defaultImageRes, null, null, UILHelper.IMAGE_SIZE_MIDDLE, corner);
    }

    public static void displayImageSmall(String fileId, ImageView imageView, int defaultImageRes, boolean corner) {
        displayImage(fileId, imageView, defaultImageRes, null, null, UILHelper.IMAGE_SIZE_SMALL, corner);
    }

    public static void displayImageOriginal(String fileId, ImageView imageView, int defaultImageRes, boolean corner) {
        displayImage(fileId, imageView, defaultImageRes, null, null, UILHelper.IMAGE_SIZE_ORIGINAL, corner);
    }

    /**
     * When a default drawable is given it takes the place of any resource for the empty-URI and
     * failure states.
     */
    public static void displayImageMiddle(String fileId, ImageView imageView, Drawable defaultImageDra, Drawable showImageLoading, boolean corner) {

        displayImage(fileId, imageView, 0, defaultImageDra, showImageLoading, UILHelper.IMAGE_SIZE_MIDDLE, corner);
    }

    public static void displayImageSmall(String fileId, ImageView imageView, Drawable defaultImageDra, Drawable showImageLoading, boolean corner) {
        displayImage(fileId, imageView, 0, defaultImageDra, showImageLoading, UILHelper.IMAGE_SIZE_SMALL, corner);
    }

    public static void displayImageOriginal(String fileId, ImageView imageView, Drawable defaultImageDra, Drawable showImageLoading, boolean corner) {
        displayImage(fileId, imageView, 0, defaultImageDra, showImageLoading, UILHelper.IMAGE_SIZE_ORIGINAL, corner);
    }

    public static void displayImageMiddle(String fileId, ImageView imageView, int defaultImageRes, Drawable showImageLoading, boolean corner) {
        displayImage(fileId, imageView, defaultImageRes, null, showImageLoading, UILHelper.IMAGE_SIZE_MIDDLE, corner);
    }

    public static void displayImageSmall(String fileId, ImageView imageView, int defaultImageRes, Drawable showImageLoading, boolean corner) {
        displayImage(fileId, imageView, defaultImageRes, null, showImageLoading, UILHelper.IMAGE_SIZE_SMALL, corner);
    }

    public static void displayImageOriginal(String fileId, ImageView imageView, int defaultImageRes, Drawable showImageLoading,
            boolean corner) {
        displayImage(fileId, imageView, defaultImageRes, null, showImageLoading, UILHelper.IMAGE_SIZE_ORIGINAL, corner);
    }

    /**
     * Head images are loaded at the original size, the same as displayImageOriginal.
     */
    public static void displayHeadImage(String fileId, ImageView imageView, int defaultImageRes, boolean corner) {
        displayImage(fileId, imageView, defaultImageRes, null, null, UILHelper.IMAGE_SIZE_ORIGINAL, corner);
    }

    public static void displayHeadImage(String fileId, ImageView imageView, Drawable defaultImageRes, boolean corner) {
        displayImage(fileId, imageView, 0, defaultImageRes, null, UILHelper.IMAGE_SIZE_ORIGINAL, corner);
    }

    /**
     * Each staff overload forwards to displayStaffImg, which always fetches the staff record again
     * before it displays anything.
     */
    public static void displayStaffImage(String bareId, ImageView imageView, int defaultImageRes, boolean isOnline) {

        displayStaffImg(bareId, null, imageView, defaultImageRes, null, isOnline);
    }

    public static void displayStaffImage(String bareId, ImageView imageView, Drawable defaultImageDra, boolean isOnline) {

        displayStaffImg(bareId, null, imageView, 0, defaultImageDra, isOnline);
    }

    public static void displayStaffImage(String bareId, StaffFull sf, ImageView imageView, Drawable defaultImageDra, boolean isOnline) {

        displayStaffImg(bareId, sf, imageView, 0, defaultImageDra, isOnline);
    }

    public static void displayStaffImage(String bareId, StaffFull sf, ImageView imageView, int defaultImageRes, boolean isOnline) {

        displayStaffImg(bareId, sf, imageView, defaultImageRes, null, isOnline);
    }

    /**
     * The public refresh overloads differ only in whether the default is a resource or a drawable
     * and whether a loading drawable is given.
     */
    public static void refreshFileIdImage(final String oldFileId, final String newFileId, final int imageSize, final ImageView imageView,
            int defaultImageRes, Drawable showImageLoading, boolean corner) {
        refreshFileIdImage(oldFileId, newFileId, imageView, defaultImageRes, null, showImageLoading, imageSize, corner);
    }

    public static void refreshFileIdImage(final String oldFileId, final String newFileId, final int imageSize, final ImageView imageView,
            Drawable defaultImageRes, Drawable showImageLoading, boolean corner) {
        refreshFileIdImage(oldFileId, newFileId, imageView, 0, defaultImageRes, showImageLoading, imageSize, corner);
    }

    public static void refreshFileIdImage(final String oldFileId, final String newFileId, final int imageSize, final ImageView imageView,
            Drawable defaultImageRes, boolean corner) {

        refreshFileIdImage(oldFileId, newFileId, imageView, 0, defaultImageRes, null, imageSize, corner);
    }

    public static void refreshFileIdImage(final String oldFileId, final String newFileId, final int imageSize, final ImageView imageView,
            int defaultImageRes, boolean corner) {

        refreshFileIdImage(oldFileId, newFileId, imageView, defaultImageRes, null, null, imageSize, corner);

    }

    /**
     * Drops the old file's image from both caches and then shows the new file. The display is
     * posted to the handler, so it runs after the cache removal has finished and on the handler's
     * thread.
     */
    private static void refreshFileIdImage(final String oldFileId, final String newFileId, final ImageView imageView, final int defaultImageRes,
            final Drawable defaultImageDra, final Drawable showImageLoading, final int imageSize, final boolean corner) {

        String url = getURL(imageSize, oldFileId);
        // Memory cache keys made by the loader have the form url_WxH. Removing by the URL prefix
        // clears every size of the old image, not only the size this view uses.
        MemoryCacheUtils.removeFromCache(url, getImageLoader(FaFa.getApp()).getMemoryCache());
        DiskCacheUtils.removeFromCache(url, getImageLoader(FaFa.getApp()).getDiscCache());

        // If newFileId builds the same URL as oldFileId, the removal above forces a fresh download
        // instead of a cache hit.
        sHandler.post(new Runnable() {

            @Override
            public void run() {

                displayImage(newFileId, imageView, defaultImageRes, defaultImageDra, showImageLoading, imageSize, corner);
            }
        });

    }

    public static void refreshStaffImage(final String bareId, final String oldPotoPathBig, final StaffFull newStaffFull, final ImageView imageView,
            Drawable defaultImageDra, boolean isOnline) {
        refreshStaffImage(bareId, oldPotoPathBig, newStaffFull, imageView, 0, defaultImageDra, isOnline);
    }

    public static void refreshStaffImage(final String bareId, final String oldPotoPathBig, final StaffFull newStaffFull, final ImageView imageView,
            int defaultImageRes, boolean isOnline) {
        refreshStaffImage(bareId, oldPotoPathBig, newStaffFull, imageView, defaultImageRes, null, isOnline);
    }

    /**
     * Only clears the caches when an old photo path is known; with an empty path it goes straight
     * to displaying the new record.
     */
    private static void refreshStaffImage(final String bareId, final String oldPotoPathBig, final StaffFull newStaffFull, final ImageView imageView,
            int defaultImageRes, Drawable defaultImageDra, final boolean isOnline) {
        if (!Utils.stringIsNull(oldPotoPathBig)) {
            String url = getURL(IMAGE_SIZE_ORIGINAL, oldPotoPathBig);
            // The memory cache entry is removed by bareId, not by URL, because staff pictures are
            // stored under keys from generateKey, which start with the id. The disk file, in
            // contrast, is keyed by the old original-size URL.
            MemoryCacheUtils.removeFromCache(bareId, getImageLoader(FaFa.getApp()).getMemoryCache());
            DiskCacheUtils.removeFromCache(url, getImageLoader(FaFa.getApp()).getDiscCache());
        }
        sHandler.post(new Runnable() {

            @Override
            public void run() {

                displayStaffImg(bareId, newStaffFull, imageView, defaultImageRes, defaultImageDra, isOnline);
            }
        });
    }

    /**
     * Builds options for a plain file-id load. A null view loads into the caches without showing
     * anything, and an empty fileId gives a null URL, so the empty-URI image is shown.
     */
    private static void displayImage(final String fileId, ImageView imageView, int defaultImageRes, Drawable defaultImageDra, Drawable showImageLoading,
            int iamgeType, boolean corner) {
        String url = getURL(iamgeType, fileId);

        // 0 means no resource was given, so the default head image is used.
        defaultImageRes = defaultImageRes == 0 ? R.drawable.public_head_person : defaultImageRes;

        // The view is cleared before loading only when a custom loading drawable was passed.
        // Images are decoded at a power-of-two sample size to save memory.
        Builder builder = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(showImageLoading == null ? false : true).cacheInMemory(true).cacheOnDisc(true).handler(sHandler)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);

        // A drawable default wins over a resource default; both the empty-URI case and the failure
        // case use the same image.
        if (defaultImageDra != null) {
            builder.showImageForEmptyUri(defaultImageDra);
            builder.showImageOnFail(defaultImageDra);
        } else {
            builder.showImageForEmptyUri(defaultImageRes);
            builder.showImageOnFail(defaultImageRes);
        }

        if (showImageLoading != null) {
            builder.showImageOnLoading(showImageLoading);
        } else {
            builder.showImageOnLoading(R.drawable.default100);
        }

        // Round display: the radius is half the view's width, or 42 dp converted to pixels when
        // there is no view.
        if (corner) {
            builder.displayer(new CircleBitmapDisplayer(imageView == null ? (int) Utils.dipToPx(sContext, 42) : imageView.getWidth() / 2));
        }
        // NonViewAware gives the loader a 400 by 800 target to size the decode without a view to
        // draw on.
        if (imageView == null) {
            sImageLoader.displayImage(url, new NonViewAware(new ImageSize(400, 800), ViewScaleType.CROP), builder.build());
        } else {
            sImageLoader.displayImage(url, imageView, builder.build());
        }

    }

    /**
     * Shows a staff photo found by open id. An empty id returns without touching the view, unlike
     * the user id path, which shows the default.
     */
    public static void displayStaffImgFromOpenId(final String openid, final ImageView imageView, int defaultImageRes, Drawable defaultImageDra) {
        if (Utils.stringIsNull(openid)) {
            return;
        }
        // This database lookup runs on the calling thread, before the view is prepared.
        Object o = SQLiteManager.getInstance(sContext).querySingle(WeStaffDao.class, "open_id=?", new String[] { openid });
        // The view is bound to openid before either branch, so a result for an id the view asked
        // for earlier is ignored when it arrives.
        prepareDisplayTaskFor(imageView, openid);
        if (o == null) {
            // Not in the local table: the staff record is fetched on a pool thread, and the result
            // is handled back on the handler's thread.
            ThreadPoolHelper.execInCached(new Runnable() {

                @Override
                public void run() {

                    final StaffFull sf = Utils.getStaffFull(openid);
                    sHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            if (sf != null) {
                                // The fetched record is tagged with the open id and saved, so the
                                // next call for this id takes the local branch.
                                sf.setOpenId(openid);
                                SQLiteManager.getInstance(sContext).save(WeStaffDao.class, sf);
                                String url = UILHelper.getURL(IMAGE_SIZE_ORIGINAL, sf.getPhotoPathBig());
                                // The key is computed here on the handler thread, where the view's
                                // current size is read.
                                String key = generateKey(imageView, openid);
                                if (imageView == null) {
                                    NonViewAware inva = new NonViewAware(new ImageSize(400, 800), ViewScaleType.CROP);
                                    displayImage(key, url, inva, UILHelper.getBuilder(imageView, defaultImageRes, defaultImageDra, true)
                                            .build());
                                } else {
                                    displayImage(key, url, imageView, UILHelper.getBuilder(imageView, defaultImageRes, defaultImageDra, true)
                                            .build());
                                }
                            }

                        }
                    });
                }
            });
        } else {
            // Found locally: the photo path is taken from the stored record, and display starts
            // right away on the calling thread.
            String url = getURL(IMAGE_SIZE_ORIGINAL, ((StaffFull) o).getPhotoPathBig());
            String key = generateKey(imageView, openid);
            if (imageView == null) {
                NonViewAware inva = new NonViewAware(new ImageSize(400, 800), ViewScaleType.CROP);
                displayImage(key, url, inva, UILHelper.getBuilder(imageView, defaultImageRes, defaultImageDra, true).build());
            } else {
                displayImage(key, url, imageView, getBuilder(imageView, defaultImageRes, defaultImageDra, true).build());
            }
        }

    }

    /**
     * Shows a staff photo found by LDAP user id. It has the same lookup, fetch and save steps as
     * the open id path, but it shows the default resource on an empty id and on a failed fetch.
     */
    public static void displayStaffImgFromUserId(final String userId, final ImageView imageView, final int defaultImageRes, Drawable defaultImageDra) {
        if (Utils.stringIsNull(userId)) {
            // An empty userId shows the default resource at once, if there is a view, and starts
            // no load.
            if (imageView != null) {
                imageView.setImageResource(defaultImageRes);
            }
            return;
        }

        // Matches on the ladp_uid column.
        Object o = SQLiteManager.getInstance(sContext).querySingle(WeStaffDao.class, "ladp_uid=?", new String[] { userId });
        prepareDisplayTaskFor(imageView, userId);
        if (o == null) {
            ThreadPoolHelper.execInCached(new Runnable() {

                @Override
                public void run() {

                    final StaffFull sf = Utils.getStaffFull(userId);
                    sHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            if (sf != null) {
                                // Tagged with the user id so the saved row is found by the query
                                // above next time.
                                sf.setLdapUid(userId);
                                SQLiteManager.getInstance(sContext).save(WeStaffDao.class, sf);
                                String url = UILHelper.getURL(IMAGE_SIZE_ORIGINAL, sf.getPhotoPathBig());
                                String key = generateKey(imageView, userId);
                                if (imageView == null) {
                                    NonViewAware inva = new NonViewAware(new ImageSize(400, 800), ViewScaleType.CROP);
                                    // With no view, an empty listener is passed; it has the same
                                    // effect as the four-argument overload, which passes null.
                                    displayImage(key, url, inva, UILHelper.getBuilder(imageView, defaultImageRes, defaultImageDra, true)
                                            .build(), new ImageLoadingListener() {

                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {

                                        }
                                    });
                                } else {
                                    displayImage(key, url, imageView, UILHelper.getBuilder(imageView, defaultImageRes, defaultImageDra, true)
                                            .build());
                                }
                            } else {
                                // Reached when the lookup returns nothing; a view, if given,
                                // shows the default resource.
                                if (imageView != null) {
                                    imageView.setImageResource(defaultImageRes);
                                }
                            }

                        }
                    });
                }
            });
        } else {
            // Local hit: the same display steps as the fetch branch, but without saving.
            String url = getURL(IMAGE_SIZE_ORIGINAL, ((StaffFull) o).getPhotoPathBig());
            String key = generateKey(imageView, userId);
            if (imageView == null) {
                NonViewAware inva = new NonViewAware(new ImageSize(400, 800), ViewScaleType.CROP);
                displayImage(key, url, inva, UILHelper.getBuilder(imageView, defaultImageRes, defaultImageDra, true).build());
            } else {
                displayImage(key, url, imageView, getBuilder(imageView, defaultImageRes, defaultImageDra, true).build());
            }

        }
    }

    /**
     * Always fetches the staff record by bareId on a pool thread, never through the local table,
     * and never calls prepareDisplayTaskFor. isOnline chooses the offline displayer and the
     * default image in getBuilder.
     */
    private static void displayStaffImg(final String bareId, StaffFull sf, final ImageView imageView, int defaultImageRes, Drawable defaultImageDra,
            final boolean isOnline) {
        ThreadPoolHelper.execInCached(new Runnable() {
            @Override
            public void run() {
                // This local sf hides the parameter of the same name, so the record used is the
                // one just fetched.
                final StaffFull sf = Utils.getStaffFull(bareId);
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (sf != null) {

                            // As in the other staff paths, the URL is built from the photo path
                            // with getURL at the original size.
                            String url = getURL(IMAGE_SIZE_ORIGINAL, sf.getPhotoPathBig());
                            // The key starts with bareId, which is what lets refreshStaffImage
                            // clear it with removeFromCache(bareId).
                            String key = generateKey(imageView, bareId);
                            if (imageView == null) {
                                NonViewAware inva = new NonViewAware(new ImageSize(400, 800), ViewScaleType.CROP);
                                displayImage(key, url, inva, UILHelper.getBuilder(imageView, defaultImageRes, defaultImageDra, isOnline)
                                        .build());
                            } else {
                                displayImage(key, url, imageView, UILHelper.getBuilder(imageView, defaultImageRes, defaultImageDra,
                                        isOnline).build());
                            }

                        }
                    }
                });
            }
        });

    }

    /**
     * Binds an id to the view before a slow lookup: the view's running load is dropped, and the
     * display for this id is skipped if the (reused) view has been bound to another id since.
     */
    public static void prepareDisplayTaskFor(ImageView imageView, String fileId) {
        if (imageView != null) {
            getImageLoader(FaFa.getApp()).cancelDisplayTask(imageView);
            sPreparedIds.put(imageView.hashCode(), fileId);
        }
    }

    /**
     * The memory cache key of an id's picture: it starts with the id, so that
     * MemoryCacheUtils.removeFromCache(id, ...) drops it.
     */
    private static String generateKey(ImageView imageView, String id) {
        // The key has the form id_WxH. For example, id "u7" in a 96 by 96 view gives "u7_96x96". A
        // null view, or one not yet laid out (width 0), uses 400x800.
        return MemoryCacheUtils.generateKey(id, imageView == null || imageView.getWidth() == 0 ? new ImageSize(400, 800)
                : new ImageSize(imageView.getWidth(), imageView.getHeight()));
    }

    /**
     * Wraps the view so it can go through the ImageAware path below.
     */
    private static void displayImage(String key, String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(key, uri, new ImageViewAware(imageView), options, null);
    }

    /**
     * Same as the five-argument form with no listener.
     */
    private static void displayImage(String key, String uri, ImageAware imageAware, DisplayImageOptions options) {
        displayImage(key, uri, imageAware, options, null);
    }

    /**
     * Shows the picture at uri and keeps it in the memory cache under key, the key of the id it
     * belongs to.
     */
    private static void displayImage(final String key, String uri, ImageAware imageAware, DisplayImageOptions options,
            final ImageLoadingListener listener) {
        // ImageViewAware reports the wrapped view's hash code as its id, which matches the key
        // prepareDisplayTaskFor used. For example, if the view was bound to "u2" and the key
        // "u1_96x96" arrives, the display is skipped. The key "u2_96x96" passes and clears the
        // binding, so later loads into this view are not checked against it.
        String prepared = sPreparedIds.get(imageAware.getId());
        if (prepared != null) {
            if (!key.startsWith(prepared + "_")) {
                return;
            }
            sPreparedIds.remove(imageAware.getId());
        }
        // A hit under the id key needs no URL load. A recycled bitmap cannot be drawn, so it
        // counts as a miss.
        Bitmap cached = sImageLoader.getMemoryCache().get(key);
        if (cached != null && !cached.isRecycled()) {
            // Cancels any load still bound to this view so that it cannot overwrite the cached
            // bitmap when it finishes.
            sImageLoader.cancelDisplayTask(imageAware);
            // The options' own displayer is used, so a gray or round displayer set in getBuilder
            // still applies to a cached hit.
            options.getDisplayer().display(cached, imageAware, LoadedFrom.MEMORY_CACHE);
            if (listener != null) {
                listener.onLoadingComplete(uri, imageAware.getWrappedView(), cached);
            }
            return;
        }
        // Cache miss: the loader fetches by URL and stores the bitmap under its own url_WxH key.
        // The wrapper listener below also stores it under the id key.
        sImageLoader.displayImage(uri, imageAware, options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(imageUri, view, failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The extra entry under the id key lets the next display for this id hit the
                // cache.
                if (loadedImage != null) {
                    sImageLoader.getMemoryCache().put(key, loadedImage);
                }
                if (listener != null) {
                    listener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadingCancelled(imageUri, view);
                }
            }
        });
    }

    /**
     * Returns null for an empty fileId. For example, IMAGE_SIZE_SMALL with "abc" builds
     * "/getfile/image/small/abc" and passes it through Utils.compSnsUrl and then Utils.converUrl.
     */
    public static String getURL(int imageSize, String fileId) {
        return Utils.stringIsNull(fileId) ? null : imageSize == IMAGE_SIZE_ORIGINAL ? Utils.converUrl(Utils.compSnsUrl("/getfile/image/original/" + fileId))
                : imageSize == IMAGE_SIZE_SMALL ? Utils.converUrl(Utils.compSnsUrl("/getfile/image/small/" + fileId))
                        : Utils.converUrl(Utils.compSnsUrl("/getfile/image/middle/" + fileId));
    }

    /**
     * The default resource is used both while loading and for the empty and failed states.
     */
    public static void loadImageUrl(String imageUrl, ImageView imageView, int defaultImageRes) {
        loadImageUrl(imageUrl, imageView, defaultImageRes, defaultImageRes);
    }

    /**
     * Asks for a resized JPEG variant by inserting the ratio before the extension. For example,
     * "p/a.png" with ratio "200" becomes "p/a--200.jpg". Every match is replaced, and a URL with
     * neither extension is loaded as it is. An empty URL is loaded as "", so the default is shown.
     */
    public static void loadImageUrl(String imageUrl, ImageView imageView, int defaultImageRes, String ratio) {
        String newUrl = "";
        if (Utils.stringIsNull(imageUrl)) {
            loadImageUrl(newUrl, imageView, defaultImageRes, defaultImageRes);
        } else {
            if (imageUrl.contains(".png")) {
                newUrl = imageUrl.replace(".png", "--" + ratio + ".jpg");
            } else {
                newUrl = imageUrl.replace(".jpg", "--" + ratio + ".jpg");
            }
            loadImageUrl(newUrl, imageView, defaultImageRes, defaultImageRes);
        }
    }

    /**
     * Resource version. 0 means no image for that state. A null view loads into the caches only.
     */
    public static void loadBackgroudUrl(String url, View view, int defaultRes, int showOnLoading) {
        Builder builder = new DisplayImageOptions.Builder();
        if (showOnLoading != 0) {
            builder.showImageOnLoading(showOnLoading);
        }

        if (defaultRes != 0) {
            builder.showImageForEmptyUri(defaultRes);
            builder.showImageOnFail(defaultRes);
        }

        builder.resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).handler(sHandler);

        sImageLoader.displayImage(url, view != null ? new BackgroundViewAware(view) : new NonViewAware(new ImageSize(400, 800), ViewScaleType.CROP),
                builder.build());

    }

    /**
     * Drawable version of the same load. A null drawable means no image for that state.
     */
    public static void loadBackgroudUrl(String url, View view, Drawable defaultRes, Drawable showOnLoading) {
        Builder builder = new DisplayImageOptions.Builder();
        if (showOnLoading != null) {
            builder.showImageOnLoading(showOnLoading);
        }

        if (defaultRes != null) {
            builder.showImageForEmptyUri(defaultRes);
            builder.showImageOnFail(defaultRes);
        }

        builder.resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).handler(sHandler);

        sImageLoader.displayImage(url, view != null ? new BackgroundViewAware(view) : new NonViewAware(new ImageSize(400, 800), ViewScaleType.CROP),
                builder.build());

    }

    /**
     * The general form that the simpler ImageView overloads call. The view is not cleared before
     * loading, and the cache and sampling settings match the other load methods.
     */
    public static void loadImageUrl(String imageUrl, ImageView imageView, int defaultImageRes, int showImageOnLoading) {
        Builder builder = new DisplayImageOptions.Builder();
        if (showImageOnLoading != 0) {
            builder.showImageOnLoading(showImageOnLoading);
        }
        if (defaultImageRes != 0) {
            builder.showImageForEmptyUri(defaultImageRes);
            builder.showImageOnFail(defaultImageRes);
        }
        builder.resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).handler(sHandler);
        sImageLoader.displayImage(imageUrl, imageView, builder.build());
    }

    /**
     * Uses default100 while loading.
     */
    public static void loadImageUrl(String imageUrl, NonViewAware nonViewAware, int defaultImageRes) {
        loadImageUrl(imageUrl, nonViewAware, defaultImageRes, R.drawable.default100);
    }

    /**
     * Loads into a caller-supplied NonViewAware, so the caller decides the target size.
     */
    public static void loadImageUrl(String imageUrl, NonViewAware nonViewAware, int defaultImageRes, int showImageOnLoading) {
        Builder builder = new DisplayImageOptions.Builder();
        if (showImageOnLoading != 0) {
            builder.showImageOnLoading(showImageOnLoading);
        }
        if (defaultImageRes != 0) {
            builder.showImageForEmptyUri(defaultImageRes);
            builder.showImageOnFail(defaultImageRes);
        }
        builder.resetViewBeforeLoading(false).cacheInMemory(true).handler(sHandler).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
        sImageLoader.displayImage(imageUrl, nonViewAware, builder.build());
    }

    /**
     * Shared options for staff and account pictures. Unlike displayImage, no sample-size scale
     * type is set here.
     */
    private static Builder getBuilder(ImageView imageView, int defaultImageRes, Drawable defaultImageDra, boolean isOnline) {
        Builder builder = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisc(true).handler(sHandler);
        // With no resource given, the default head image is used when online and its disabled
        // version when offline; a resource that was given is kept either way.
        defaultImageRes = defaultImageRes == 0 ? isOnline ? R.drawable.public_head_person : R.drawable.public_head_person_disable : defaultImageRes;

        if (!isOnline) {
            builder.displayer(new GrayBitmapDisplayer());
        }
        if (defaultImageDra != null) {
            builder.showImageForEmptyUri(defaultImageDra);
            builder.showImageOnFail(defaultImageDra);
        } else {
            builder.showImageForEmptyUri(defaultImageRes);
            builder.showImageOnFail(defaultImageRes);
        }
        return builder;
    }

    /**
     * Shows an account logo found by bareId, with the same local-first, fetch-if-missing flow as
     * the staff paths. An empty bareId is not checked before the query.
     */
    public static void displayMicroAccountImage(final String bareId, final ImageView imageView, final int defaultImageRes, Drawable defaultImageDra) {

        Object o = SQLiteManager.getInstance(sContext).querySingle(MicroAccountDao.class, "bareid=?", new String[] { bareId });
        prepareDisplayTaskFor(imageView, bareId);
        if (o == null) {
            ThreadPoolHelper.execInCached(new Runnable() {

                @Override
                public void run() {

                    // Unlike the staff paths, a fetched account is not saved, so a later call
                    // fetches it again.
                    final MicroAccount ma = Utils.getMicroAccountById(bareId);
                    sHandler.post(new Runnable() {

                        @Override
                        public void run() {

                            if (ma != null) {
                                String url = UILHelper.getURL(IMAGE_SIZE_ORIGINAL, ma.getLogoPathBig());
                                String key = generateKey(imageView, bareId);
                                if (imageView == null) {
                                    NonViewAware inva = new NonViewAware(new ImageSize(400, 800), ViewScaleType.CROP);
                                    displayImage(key, url, inva, UILHelper.getBuilder(imageView, defaultImageRes, defaultImageDra, true)
                                            .build());
                                } else {
                                    displayImage(key, url, imageView, UILHelper.getBuilder(imageView, defaultImageRes, defaultImageDra, true)
                                            .build());
                                }
                            }
                        }
                    });
                }
            });
        } else {
            String url = getURL(IMAGE_SIZE_ORIGINAL, ((MicroAccount) o).getLogoPathBig());
            String key = generateKey(imageView, bareId);
            if (imageView == null) {
                NonViewAware inva = new NonViewAware(new ImageSize(400, 800), ViewScaleType.CROP);
                displayImage(key, url, inva, getBuilder(imageView, defaultImageRes, defaultImageDra, true).build());
            } else {
                displayImage(key, url, imageView, getBuilder(imageView, defaultImageRes, defaultImageDra, true).build());
            }

        }

    }

    /**
     * Loads a file id at the original size with the online options and passes both the loading and
     * the progress listener on to the loader.
     */
    public static void loadImageUrl(final String fileId, ImageView imageView, int defaultImageRes, ImageLoadingListener imageLoadingListener,
            ImageLoadingProgressListener listener) {
        String url = UILHelper.getURL(IMAGE_SIZE_ORIGINAL, fileId);
        Builder builder = getBuilder(imageView, defaultImageRes, null, true);
        // The post-processor returns its input unchanged.
        builder.postProcessor(new BitmapProcessor() {
            @Override
            public Bitmap process(Bitmap bitmap) {
                return bitmap;
            }
        });
        DisplayImageOptions build = builder.build();
        sImageLoader.displayImage(url, imageView, build, imageLoadingListener, listener);
    }

    /**
     * Loads the bitmap for the listener without a view. An exception thrown while starting the
     * load is caught and dropped, and the listener gets no callback then.
     */
    public static void loadImageUrl(String imageUrl, final SimpleImageLoadingListener simpleImageLoadingListener) {
        try {
            // RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
            DisplayImageOptions builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Config.RGB_565).build();
            sImageLoader.loadImage(imageUrl, builder, simpleImageLoadingListener);
        } catch (Exception e) {
        }

    }

    /**
     * Loads the image without binding it to the view, then sets it on the view and refreshes the
     * PhotoViewAttacher. On failure or cancel the view keeps the placeholder.
     */
    public static void imageLoader4ScaleImage(final Context context, String imgUrl, final ImageView mImageView, View progress, final PhotoViewAttacher mAttacher) {
        DisplayImageOptions builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Config.RGB_565)
                .showImageForEmptyUri(R.drawable.default160).showImageOnFail(R.drawable.default160).showImageOnLoading(R.drawable.default160).build();
        sImageLoader.loadImage(imgUrl, builder, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

                // Shows the placeholder as soon as loading starts.
                mImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default160));

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mImageView.setImageBitmap(loadedImage);
                // update makes the attacher re-read the new drawable's size so that zoom and pan
                // fit the loaded image.
                mAttacher.update();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

        });
    }
}
