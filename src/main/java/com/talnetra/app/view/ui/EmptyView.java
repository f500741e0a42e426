/*
 * A placeholder panel for empty content with an optional icon, message text and action button,
 * filled from empty_view. Each setter shows its part when given a value and hides or clears it
 * otherwise. setVisibility is applied to the inner container as well as to this view.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;

public class EmptyView extends LinearLayout{
	private ViewGroup container;
	private TextView titleView; //标题
	private ImageView iconView;  //图片
	private TextView messageView; //消息
	private Button actionButton;
	private Context context;
		
	public EmptyView(Context context) {
		this(context,null);
	}
	public EmptyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public EmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		inflater.inflate(R.layout.empty_view, this);
		this.iconView = (ImageView)findViewById(R.id.emptyimage_view); 
		this.messageView = (TextView)findViewById(R.id.message);
		this.actionButton = (Button)findViewById(R.id.action_button);
		this.titleView = (TextView)findViewById(R.id.title);
		this.container = (ViewGroup)findViewById(R.id.container);

	}
	
	public void setMessage(String message){
		// Null or empty text clears the message and removes it from layout.
		if(!TextUtils.isEmpty(message)){
			this.messageView.setVisibility(View.VISIBLE);
			this.messageView.setText(message);
		}else{
			this.messageView.setText("");
			this.messageView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Always shows the button but changes only the parts supplied: a non-empty title, positive
	 * icon and background ids, and a non-null listener. Passing "", 0, 0, null therefore keeps the
	 * earlier setup. The icon is sized to 30 by 30 dp and placed to the left of the text.
	 */
	public void setAction(String buttonTitle,int buttonIcon,int buttonBackground,OnClickListener btnCL){
		actionButton.setVisibility(VISIBLE);
		if(!TextUtils.isEmpty(buttonTitle) ){
			this.actionButton.setText(buttonTitle);
		}
		if(buttonIcon>0){
			Drawable nav_up = context.getResources().getDrawable(buttonIcon);
			nav_up.setBounds(0, 0, UUtil.dpToPx(context, 30.0F), UUtil.dpToPx(context, 30.0F));
			this.actionButton.setCompoundDrawables(nav_up, null, null, null);
		}
		if(buttonBackground>0){
			this.actionButton.setBackgroundResource(buttonBackground);
		}
		if(btnCL!=null){
			this.actionButton.setOnClickListener(btnCL);
		}

	}
	
	public void setActionVisible(boolean isShow){
		actionButton.setVisibility(isShow?VISIBLE:GONE);
	}
	
	
	
	public void setEmptyImage(int resId){
		// Id 0 means no image: the bitmap is cleared and the icon view is removed from layout.
		if(resId != 0){
			this.iconView.setVisibility(View.VISIBLE);
			this.iconView.setImageResource(resId);
		}else{
			this.iconView.setImageBitmap(null);
			this.iconView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Keeps the inner container in step, so showing or hiding this view also shows or hides
		// that group.
		container.setVisibility(visibility);
	}
}
