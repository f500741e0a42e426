/*
 * Runs a four-page intro pager on the splash screen, with an optional video on the first page and
 * a button on every page that leaves for the main activity. init looks up the views, sizes the
 * video to the screen, fills imgList with the views faded in while the user scrolls, adds one
 * indicator dot per entry and then calls setData to install the adapter and listeners. The adapter
 * builds a UFragment for each entry of the resource array. Page 0 wires the shared playBtn to
 * playVideo and stopVideo, which use tempView to know which page the video covers. gotoNext opens
 * the main activity only after initDataComplete has reported success; with jump_type and tid
 * arguments that report triggers it at once, otherwise a tap on a page's inBtn does.
 */
package com.talnetra.app.fragment;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.interfaces.ISplashFragement;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.ServerConfigVo;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 开机导航和广告
 * playBtn		播放或暂停
 * viewPager	翻页
 * videoM		播放视频
 * loadingBar	加载中显示
 * mPointViewGroup	翻页提示点
 * tempView			临时图片变量，用于保存点击播放的图层
 */
public class SplashBanerPageFragment extends Fragment  implements ISplashFragement {


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view=inflater.inflate(R.layout.activity_guide_page, container,false);
			return view;
	};
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        	jumpType = getArguments().getString("jump_type");
        	tid = getArguments().getString("tid");
        }
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}
	
	private View layout0;
	private VideoView videoM;
	private View loadingBar;
	private ImageView below_img2, below_img3, below_img4,below_img1;
	private ViewPager viewPager;
	private View playBtn;
	private ViewGroup mPointViewGroup;	// 翻页提示点
	private View tempView;
	private String jumpType;
	private String tid;
	/**
	 * init各种widget和data和被动监听
	 */
	private void init(){
		layout0=getView().findViewById(R.id.layout0);
		videoM = (VideoView) getView().findViewById(R.id.videoM);
		loadingBar = getView().findViewById(R.id.loadingProgress);
		below_img1 = (ImageView) getView().findViewById(R.id.below_img1);
		below_img2 = (ImageView) getView().findViewById(R.id.below_img2);
		below_img3 = (ImageView) getView().findViewById(R.id.below_img3);
		below_img4 = (ImageView) getView().findViewById(R.id.below_img4);
		viewPager = (ViewPager) getView().findViewById(R.id.view_pager_guide_page);
		mPointViewGroup = (ViewGroup) getView().findViewById(R.id.point_layout);
		// With four pages, a limit of three keeps every page alive, so page 0 and its play button
		// are not rebuilt while swiping.
		viewPager.setOffscreenPageLimit(3);

		// The video view is stretched to the screen size held in AppConfig.
		ViewGroup.LayoutParams lp=videoM.getLayoutParams();
		lp.width= AppConfig.screenWidth;
		lp.height=AppConfig.screenHeight;
		videoM.setLayoutParams(lp);

		// playVideo starts the video at alpha 0 with the spinner shown; both change only once the
		// media is prepared.
		videoM.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				loadingBar.setVisibility(View.GONE);
				videoM.setAlpha(1);
			}
		});
		// When playback ends, the page is restored the same way as when the user taps it.
		videoM.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				stopVideo();
			}
		});
		
		// imgList entries line up with pager pages by index; onPageScrolled fades in the entry of
		// the page being revealed.
		imgList.add(layout0);
		imgList.add(below_img2);
		imgList.add(below_img3);
		imgList.add(below_img4);

		// 添加点
		for (int i = 0; i < imgList.size(); i++) {
			addPoint(i);
		}
		

		setData();
	}
	
	/**
	 * 播放视频
	 * @param tGuideImage 需要播放视频的图层
	 */
	private void playVideo(View tGuideImage){
		// tempView remembers the page made transparent so stopVideo can restore it; a null page is
		// ignored.
		if(tGuideImage!=null){
			tempView = tGuideImage;
			tGuideImage.setAlpha(0);
			loadingBar.setVisibility(View.VISIBLE);
			playBtn.setVisibility(View.GONE);
			videoM.setVisibility(View.VISIBLE);
			videoM.setAlpha(0);
			// Called only from page 0's play button, so playBtn has already been set by that page.
			videoM.setVideoPath(AppConfig.splashVideoUrl);
			videoM.start();
			
		}
	}
	
	/**
	 * 停止视频
	 */
	private void stopVideo(){
		// Acts only while a video is shown, so a second call, such as a tap after completion, does
		// nothing.
		if(tempView!=null){
			tempView.setAlpha(1.0f);
			tempView=null;
			if(videoM.isPlaying()){
				videoM.pause();
			}
			playBtn.setVisibility(View.VISIBLE);
			videoM.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Index of the page whose dot is disabled; it starts at 0 to match the first dot disabled in
	 * addPoint.
	 */
	private int mCurrentIndex;//当前位置
    private void addPoint(int pIndex) {
        ImageView pointImageView =new ImageView(this.getView().getContext());
        // Each dot is 20 by 20 pixels with 10-pixel side margins, in raw pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
        layoutParams.setMargins(10, 0, 10, 0);
        pointImageView.setLayoutParams(layoutParams);
        pointImageView.setBackgroundResource(R.drawable.point_style);
        if (pIndex ==0){
            pointImageView.setEnabled(false);
        }
        mPointViewGroup.addView(pointImageView);
    }
	
	private List<View> imgList = new ArrayList<View>();
	/**
	 * Each page's image comes from this array, and its length fixes the page count.
	 */
	private final static  int[] resource={R.drawable.intro_1,R.drawable.intro_2,R.drawable.intro_3,R.drawable.intro_4};
	private void setData(){
		viewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager()));
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				// The newly selected dot is disabled and the previous one re-enabled, then the
				// index is kept for the next change.
				mPointViewGroup.getChildAt(index).setEnabled(false);
				mPointViewGroup.getChildAt(mCurrentIndex).setEnabled(true);
				mCurrentIndex = index;
			}
			
			@Override
			public void onPageScrolled(int index, float r, int arg2) {
				// Offset and pixels both zero mean the pager rests on page index, so its view is
				// shown fully opaque; otherwise the next page's view fades in with alpha equal to
				// the scroll fraction, e.g. r = 0.25 gives alpha 0.25.
				if(arg2==0&&r==0){
					View v = imgList.get(index);
					if (!v.isShown()) {
						v.setVisibility(View.VISIBLE);
						v.setAlpha(1);
					}
				}else{
					View v = imgList.get(index + 1);
					if (!v.isShown()) {
						v.setVisibility(View.VISIBLE);
					}
					v.setAlpha(r);
				}
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}
	
	/**
	 * The page is an inner fragment built with a constructor argument, hence the lint suppression;
	 * it uses the outer fragment's videoM, playBtn and gotoNext.
	 */
	@SuppressLint("ValidFragment")
	public class UFragment extends Fragment {
		private int position;

		public UFragment(int position) {
			this.position = position;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
				@Nullable Bundle savedInstanceState) {
			final View view = inflater.inflate(R.layout.layout_viewpager,
					null);
			ImageView imageView = (ImageView) view.findViewById(R.id.guide_Image);
			imageView.setImageResource(resource[position]);
			TextView inBtn = (TextView)view.findViewById(R.id.inBtn);
			ImageView playImage= (ImageView)view.findViewById(R.id.playBtn);
			// Only page 0 gets video controls; its button is hidden if the video is already
			// playing when the page is built, a tap on it plays the video over this page and a tap
			// elsewhere on the page stops it.
			if(position==0){
				playBtn=playImage;
				playBtn.setVisibility(videoM.isPlaying()?View.GONE:View.VISIBLE);
				playBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View sview) {
						playVideo(view);
					}
				});
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						stopVideo();
					}
				});

				if (UUtil.isWifi(getActivity())){

				}else{

				}
			}
			// Every page's button tries to leave; gotoNext refuses with a toast until a successful
			// initDataComplete.
			inBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					gotoNext();
				}
			});
			return view;
		}
	}
	
	class FragmentPagerAdapter extends  FragmentStatePagerAdapter{
		 
		public FragmentPagerAdapter(FragmentManager fm) {
			super(fm);	
		}

		@Override
		public Fragment getItem(int arg0) {
			// A new page is built for each position; the state adapter handles saving and
			// restoring it.
			return new UFragment(arg0);
		}

		@Override
		public int getCount() {
			return resource.length;
		}
	}
	
	private boolean isok=false;
	private void gotoNext(){
		if(getActivity()!=null){
			// Until initDataComplete reports success, leaving is refused with a toast asking the
			// user to reopen the app.
			if(!isok){
				Toast.makeText(getActivity(),"可能网络异常，请重新打开!",Toast.LENGTH_SHORT).show();
			}else{
				ServerConfigVo config= (ServerConfigVo) PreferenceStore.getInstance().getStoredObject(ServerConfigVo.class,ServerConfigVo.class);
				int default_page=0;
				if(config!=null){
					// A non-numeric LAUNCH_DEFAULT_PAGE makes Integer.parseInt throw
					// NumberFormatException here.
					default_page=Integer.parseInt(config.LAUNCH_DEFAULT_PAGE);
				}
				if(jumpType!=null&&tid!=null){
					ChangeActivityProxy.gotoMainActivity(getActivity(),jumpType,tid);
				}else{
					ChangeActivityProxy.gotoMainActivity(getActivity(),default_page);
				}
				// References to the video and page views are dropped before finishing; the videoM
				// check means this happens at most once.
				if(videoM!=null){
					videoM=null;
					imgList.clear();
					below_img1=null;
					below_img2=null;
					below_img3=null;
				}
				getActivity().finish();
			}
		}
	}

	@Override
	public void initDataComplete(boolean isok) {
		this.isok=isok;
		// With jump_type and tid arguments, navigation is tried as soon as loading finishes;
		// otherwise the result is only stored for later inBtn taps.
		if(jumpType!=null&&tid!=null){
			gotoNext();
		}
	}
}
