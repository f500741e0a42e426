/*
 * Shows an empty or error placeholder from deletion_layout. The layout has two alternative panels:
 * a default panel with an image, text and optional buttons, and a network-failure panel with a
 * reload button. createDeletion switches to the default panel and showNoNetworkConnections
 * switches to the network panel. The two-argument constructor swaps any existing placeholder in a
 * parent for this one, so repeated calls on the same container keep one instance. Button callbacks
 * go through UDeletionInterface.
 */
package com.talnetra.app.view.uview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.www.R;

public class UDeletionView extends LinearLayout {

    //展示图片
    private ImageView deletion_image;

    //展示文案
    private TextView deletion_text;

    //设置底部btn
    private Button bottom_btn;

    //设置中部btn
    private Button btn_object;

    /**
     * Panel holding the image, text and buttons. It is shown by createDeletion and hidden whenever
     * the network panel is shown.
     */
    private RelativeLayout default_layout;

    private RelativeLayout network_connections;

    private LinearLayout cameraLayout;

    private Context mContext;

    /**
     * Public, but showNoNetworkConnections replaces its click listener on each call.
     */
    public Button reload_btn;

    public UDeletionView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.deletion_layout, this);
        mContext = context;
        init();
    }

    /**
     * With a null parent the view is only inflated. init is not run, so the child fields stay null
     * and the guarded methods (createDeletion, showNoNetworkConnections, setVisible) do nothing.
     */
    public UDeletionView(Context context,ViewGroup viewGroup) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.deletion_layout, this);
        mContext = context;
        if(viewGroup != null){
        	int count = viewGroup.getChildCount();
        	// The break stops the loop right after removeView, so the shifted child indexes and
        	// the stale count are never used. Only the first placeholder found is removed.
        	for (int i = 0; i < count; i++) {
				View tView = viewGroup.getChildAt(i);
				if(tView instanceof UDeletionView){
					viewGroup.removeView(tView);
					break;
				}
			}
        	// Fills the parent, covering its other content.
        	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        	viewGroup.addView(this,params);
        	init();
        }
    }

    /**
     * 初始化Layout
     */
    private void init(){
        deletion_image = (ImageView)findViewById(R.id.deletion_image);
        deletion_text = (TextView)findViewById(R.id.deletion_text);
        cameraLayout = (LinearLayout)findViewById(R.id.cameraLayout);
        bottom_btn = (Button)findViewById(R.id.bottom_btn);
        btn_object = (Button)findViewById(R.id.btn_object);
        default_layout = (RelativeLayout)findViewById(R.id.default_layout);
        network_connections = (RelativeLayout)findViewById(R.id.network_connections);
        reload_btn = (Button)findViewById(R.id.reload_btn);
    }

    /**
     * 显示摄像头Btn
     * @param isVisible
     */
    public void showCamerLayout(int isVisible){
    	// isVisible is a View visibility constant (VISIBLE, INVISIBLE or GONE). The gallery click
    	// listener is attached whatever value is passed.
    	cameraLayout.setVisibility(isVisible);
    	cameraLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ChangeActivityProxy.gotoLaunchGalleryActity(getContext());
			}
		});
    }
    /**
     * 底部按钮
     * @param text
     * @param uDeletionInterface
     */
    public void showBottomBtn(String text,final UDeletionInterface uDeletionInterface){
        // No method hides this button again, and each call replaces the previous listener.
        bottom_btn.setVisibility(VISIBLE);
        bottom_btn.setText(text);
        bottom_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uDeletionInterface.onClick(v);
            }
        });
    }

    /**
     * 中部btn
     * @param text
     * @param uDeletionInterface
     */
    public void showBelowBtn(String text,final UDeletionInterface uDeletionInterface){
        btn_object.setVisibility(VISIBLE);
        btn_object.setText(text);
        btn_object.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                uDeletionInterface.onClick(v);
            }
        });
    }

    /**
     * 设置Image
     * @param resources
     */
    private void setImage(int resources){
        // 0 means no image and hides the view. A later non-zero id sets the picture but does not
        // make the view visible again; setVisible(true) does that.
        if(resources == 0){
            deletion_image.setVisibility(GONE);
        }else{
            deletion_image.setImageResource(resources);
        }
    }

    /**
     * 设置Text
     * @param text
     */
    private void setText(String text){
        // Null or empty text keeps whatever text is already shown.
        if(!TextUtils.isEmpty(text))
        deletion_text.setText(text);
    }

    /**
     * 显示隐藏设置
     * @param isVisible
     */
    public void setVisible(boolean isVisible){
        if(deletion_image != null)
            deletion_image.setVisibility(isVisible ? VISIBLE : GONE);
        if(deletion_text != null)
            deletion_text.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * 创建一个删除页面
     * @param text
     * @param resources
     */
    public void createDeletion(String text, int resources){
        if(mContext!=null&&default_layout!=null && network_connections!=null){
          default_layout.setVisibility(VISIBLE);
          network_connections.setVisibility(GONE);
          setImage(resources);
          setText(text);
        }

    }

    /**
     * 网络连接失败
     */
    public void showNoNetworkConnections(final UDeletionInterface uDeletionInterface){
    	if(default_layout!=null && network_connections!=null&&reload_btn!=null){
    	default_layout.setVisibility(GONE); 	
    	network_connections.setVisibility(VISIBLE);
    	reload_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The network panel is hidden before the callback runs, and the default panel
				// stays hidden until the caller invokes createDeletion.
				network_connections.setVisibility(GONE);
				uDeletionInterface.onClick(v);
			}
		});
    	}
    }

    /**
     * ListView UDeletionView 展示无网络
     * @param listView
     */
    public void showListViewNotNetWorkConnetions(final ListView listView){
    	// Unlike showNoNetworkConnections, this method has no null checks on the panels.
    	default_layout.setVisibility(GONE);
    	network_connections.setVisibility(VISIBLE);
    	if(listView != null){
    		// Takes the list's measured height so the placeholder fills the list as an item, which
    		// is why AbsListView.LayoutParams are used. If the list has not been measured yet,
    		// this height is 0.
    		int height = listView.getMeasuredHeight();
    		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
    		setLayoutParams(params);
    	}

    }
    /**
     * 初始化图片大小
     * @param width
     * @param heghit
     */
    public void initDeletionPhoto(final int width, final int heghit){
        // Edits the existing layout params in pixels; setLayoutParams is what applies the change.
        ViewGroup.LayoutParams params = deletion_image.getLayoutParams();
        params.width = width;
        params.height = heghit;
        deletion_image.setLayoutParams(params);
    }

    public static interface UDeletionInterface{
         public void onClick(View v);
    }

}
