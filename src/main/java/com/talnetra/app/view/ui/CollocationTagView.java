/*
 * Shows one banner as a screen-wide cover image, optionally with a sticker image, a video and
 * positioned text tags that a check box toggles. setData is the entry point: it sizes the cover
 * from the banner's image dimensions, then either prepares a lazily created VideoView behind a
 * play button or loads the cover directly. loadTags and loadStickImage are package-visible and are
 * not called from this class's own methods. Video plays through an HttpProxyCache backed by a
 * per-URL folder in the external cache, and that proxy is shut down on the next setData and on
 * detach.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.danikula.videocache.FileCache;
import com.danikula.videocache.HttpProxyCache;
import com.danikula.videocache.HttpUrlSource;
import com.danikula.videocache.ProxyCacheException;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.TagVo;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CollocationTagView extends TagLayout {
    private static final String TAG = CollocationTagView.class.getSimpleName();
    ImageView coverImage;
    private ImageView stickImage;
    private ImageView playButton;
    private CheckBox checkBox;
    ProgressBar progressBar;
    /**
     * Tag views currently added; clearTags removes each one from its parent and replaces the list.
     */
    private List<DirectionalInputBar> tagViews;
    private MBFunTempBannerVo banner;
    /**
     * Cover size in pixels set by setData; loadCover and startPulse read it, so setData must run
     * first.
     */
    private int width;
    private int height;
    VideoView videoView;
    boolean autoPlay = true;
    ImageView pulseImage;
    /**
     * Proxy for the current video, set by playVideo.
     */
    private HttpProxyCache downloader;
    /**
     * Read only when a tag is added, so setIsClick must be called before the tags are loaded to
     * take effect.
     */
    boolean clickable = false;
    Context context;
    public CollocationTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.tag_layout_collication, this);
        this.context = context ;
        initViews();
    }

    private void addTag(TagVo tagVo) {
        // Tags that are null or have a negative coordinate are skipped, but loadTags still counts
        // them when deciding whether to show the check box.
        if (tagVo == null || tagVo.x < 0 || tagVo.y < 0)return;
        DirectionalInputBar tagText = new DirectionalInputBar(getContext(), tagVo.text);
        tagText.setTag(tagVo);
        if (tagVo.attributes != null)
            tagText.setDirection(tagVo.attributes.flip);
        addView(tagText);
        if (clickable) {
            tagText.setOnClickListener(tagClickListener);
        }
        // A tag whose attributes carry type 100 is put in mode 0; all others keep the bar's
        // default mode.
        if (tagVo.attributes != null && tagVo.attributes.type == 100) {
            tagText.setMode(0);
        }
        tagViews.add(tagText);
    }

    private void initViews() {
        coverImage = (ImageView) findViewById(R.id.cover_image);
        stickImage = (ImageView) findViewById(R.id.stick_image);
        playButton = (ImageView) findViewById(R.id.play_button);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        checkBox = (CheckBox) findViewById(R.id.tag_button);
        tagViews = new ArrayList<>();
        coverImage.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        stickImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // CheckBox toggles itself before this listener runs, so the listener first undoes that
        // toggle and then lets setTagVisible flip it. Trace: the box is unchecked with tags
        // visible; the click checks it, the listener unchecks it, and setTagVisible(false) hides
        // the tags and checks the box.
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkBox.isChecked()){
                    checkBox.setChecked(false);
                }else {
                    checkBox.setChecked(true);
                }
                setTagVisible(checkBox.isChecked());

            }
        });
    }

    public void clearTags() {
        for (int i = 0; i < tagViews.size(); i++) {
            DirectionalInputBar tagView = tagViews.get(i);
            tagView.clearAnimation();
            ViewGroup parent = (ViewGroup) tagView.getParent();
            if (parent != null) {
                parent.removeView(tagView);
            }
        }
        tagViews.clear();
        tagViews = new ArrayList<>();
    }

    private OnClickListener tagClickListener = new TagClickListener(this);

    private void loadCover() {
        coverImage.setVisibility(View.VISIBLE);
        // The banner width must parse as an int or this throws NumberFormatException; the
        // thumbnail request uses the pixel width set by setData.
        String vTempCoverUrl = UUtil.getThumbUrl(width, Integer.parseInt(banner.img_width), banner.img);
        ImageLoader.getInstance().displayImage(vTempCoverUrl,
                coverImage, AppConfig.sampleImageOptions, new CoverImageLoadListener(this));
    }

    final void loadTags() {
        clearTags();
        autoPlay = true;
        // clearTags runs first so tags from an earlier banner never remain; a null or empty
        // tag_list hides the check box and adds nothing.
        if (banner.tag_list == null || banner.tag_list.equals("")) {
            checkBox.setVisibility(View.GONE);
            return;
        }
        Gson gson = new GsonBuilder().create();
        // tag_list must hold a JSON array of tag objects; a malformed string makes Gson throw
        // JsonSyntaxException out of this method.
        TagVo[] tags = gson.fromJson(banner.tag_list, TagVo[].class);
        if (tags != null) {
            for (int i = 0; i < tags.length; i++) {
                addTag(tags[i]);
            }
        }
        if (tags == null || tags.length == 0) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(false);
        }
    }

    private void setupVideo() {
        // Starts with the video hidden behind the cover and play button; the listeners are
        // registered again on every setData that has a video.
        videoView.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        loadCover();
        videoView.setOnCompletionListener(new MediaCompletionListener(this));
        videoView.setOnPreparedListener(new MediaPreparedListener(this));
        videoView.setOnErrorListener(new MediaErrorListener(this));
        videoView.getHolder().addCallback(new SurfaceStateCallback(this));
        playButton.setOnClickListener(new PlayClickListener(this));
    }

    final void loadStickImage(){
        if (!(banner.stick_img_url == null || banner.stick_img_url.equals(""))) {
            stickImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(banner.stick_img_url,
                    stickImage, AppConfig.sampleImageOptions, new StickImageLoadListener(this));
        }
    }

    final void setTagVisible(boolean visible) {
        for (int i = 0; i < tagViews.size(); i++) {
            DirectionalInputBar tagView = tagViews.get(i);
            if (visible) {
                tagView.show();
            } else {
                tagView.hide();
            }
        }
        // The box ends up checked while tags are hidden and unchecked while they show.
        checkBox.setChecked(!visible);
    }

    public void playVideo() {
        playButton.setVisibility(View.GONE);
        setTagVisible(false);
        checkBox.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        try {
            // Each video URL gets a cache folder named after its hashCode under the external cache
            // dir; the VideoView then plays the proxy's local URL.
            final File cacheDir = new File(getContext().getExternalCacheDir(),
                    String.valueOf(banner.video_url.hashCode()));
            FileCache cache = new FileCache(cacheDir);
            final HttpUrlSource source = new HttpUrlSource(banner.video_url);
            downloader = new HttpProxyCache(source, cache);
            videoView.setVideoPath(downloader.getUrl());
            videoView.start();
        } catch (ProxyCacheException e) {
            e.printStackTrace();
            videoView.setVideoPath(banner.video_url);
            videoView.start();
        }
        videoView.setVisibility(View.VISIBLE);
        // The video is made visible but fully transparent, so the cover stays what is seen until
        // the alpha is raised.
        videoView.setAlpha(0);
    }

    public void setData(MBFunTempBannerVo banner) {
        this.banner = banner;
        autoPlay = true;
        checkBox.setVisibility(View.GONE);
        coverImage.setImageBitmap(null);
        stickImage.setImageBitmap(null);
        ViewGroup.LayoutParams coverParams = coverImage.getLayoutParams();
        coverParams.width = AppConfig.screenWidth;
        // Height keeps the image's aspect ratio at full screen width: a 750 by 1000 image on a
        // 1080 px screen gives 1000 / (750 / 1080) = 1440 px. Both dimensions must parse as
        // floats.
        coverParams.height = (int) (Float.valueOf(this.banner.img_height) / (Float.valueOf(this.banner.img_width) / (float) AppConfig.screenWidth));
        width = coverParams.width;
        height = coverParams.height;
        Log.d(TAG, "width=" + width + "height=" + height);
        coverImage.setLayoutParams(coverParams);
        stickImage.setLayoutParams(coverParams);
        playButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (this.banner.video_url != null && !this.banner.video_url.equals("")) {
            // The VideoView is created once and reused for later banners; it is placed above the
            // window surface with the same size as the cover.
            if (videoView == null) {
                videoView = new VideoView(getContext(), null);
                videoView.setAlpha(0);
                videoView.setZOrderOnTop(true);
                videoView.setLayoutParams(coverParams);
                ((RelativeLayout) findViewById(R.id.feed_object)).addView(videoView);
                videoView.setOnClickListener(new PlayPauseClickListener(this));
            }
            stickImage.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            setupVideo();
        } else {
            loadCover();
        }
        // Shuts down the proxy left from the previous video; playVideo makes a new one when the
        // next video starts.
        if (downloader != null) {
            downloader.shutdown();
        }
    }

    public void pauseVideo() {
                setTagVisible(true);
                checkBox.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
        }
    }

    public void startPulse() {
        if (pulseImage == null) {
            pulseImage = new ImageView(getContext());
            pulseImage.setImageResource(R.drawable.circle_read);
            pulseImage.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
            // Centers the 400 px circle in the cover: for a 1080 by 1440 cover it is placed at x
            // 340, y 520.
            pulseImage.setX((width - 400) / 2);
            pulseImage.setY((height - 400) / 2);
        }
        addView(pulseImage);
        ObjectAnimator anim = null;

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 2.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 2.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("alpha", 0.5f, 1.0f);
        // One 500 ms pass doubles the circle's size while alpha rises from 0.5 to 1, and the
        // single reverse repeat brings it back, so a pulse lasts about 1 s.
        anim = ObjectAnimator.ofPropertyValuesHolder(pulseImage, pvhX, pvhY, pvhZ).setDuration(500);
        anim.setRepeatCount(1);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.addListener(new AnimatorRemoveListener(this));
        anim.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (downloader != null) {
            downloader.shutdown();
        }
    }

    public void setIsClick(boolean isClick){
        clickable = isClick;
    }
}
