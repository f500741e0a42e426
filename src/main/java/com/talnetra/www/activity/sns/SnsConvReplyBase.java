/*
 * Abstract base for a reply screen that shows either a compact copy toolbar or a fuller reply
 * toolbar over a shared text field, plus a paged face-image panel. onCreate sets the layout, then
 * findControl binds the views and reads the Conversation from the launching intent, then setData
 * runs, so every view field is set before setData uses it. btnReplyCopyBack hides the keyboard and
 * returns a result to the caller. setImageViewFocus keeps the drag space and the three page
 * indicators in step, and setFace inserts a face image into the text field. findControl does not
 * assign dragSpace or the emoPage images, so they must be set before setImageViewFocus is called.
 */
package com.talnetra.www.activity.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.model.sns.Conversation;
import com.talnetra.www.view.DragableSpace;
import com.talnetra.www.view.FlowLayout;

public abstract class SnsConvReplyBase extends SnsBasePopu implements View.OnClickListener{
	protected static final int SEND_SUCCESS=10003;
	protected static final int SEND_ERROR=10004;
	
	protected RelativeLayout copyTool;			//截屏聊天界面
	protected ImageButton copyAtBut;			//@
	protected ImageButton copyFaceBut;			//表情
	protected ImageButton copyInputBut;			//输入法
	protected TextView replyCopySendTo;			//发送对象
	protected Button copySendBut;				//发送
	protected ViewStub snsStub;					//调用继承自SnsConvReplyBase的Activity的xml文件中新增一个SendViewStub
	/**
	 * Three face grids, one for each page that the three page indicators and switch cases 0 to 2
	 * track.
	 */
	protected GridView [] mGridViews = new GridView[3];		//表情面板
	
	protected LinearLayout replyTool;			//回复聊天界面
	protected Button replyAtBut;				//@
	protected Button replyFaceBut;				//表情
	protected Button replyCameraBut;			//拍照
	protected Button replyFileBut;				//图片
	protected Button replyInputBut;				//输入法
	protected Button replySenBut;				//发送
	protected View emoView;						//表情
	protected ScrollView scrollView;			//表情
	protected DragableSpace dragSpace;			//表情
	protected ImageView        emoPage1;		//表情外层背景
	protected ImageView        emoPage2;		//表情外层背景
	protected ImageView        emoPage3;		//表情外层背景
	protected Button replyCopyBack; 			//回到聊天界面
	protected FlowLayout replyAttach;			//新增附件
	
	protected Conversation conv;				//当前交流界面
	protected Intent intent;					//调用Activity传递过来的意图
	protected EditText replyCopyContent;		//聊天信息的显示控件
	protected TextView replyCopyType;
	
	protected InputMethodManager inputMethodManager;
	protected KeyEvent mKeyEventDel;
	
	/**
	 * Static, so this one array is shared by every instance of this class and its subclasses.
	 */
	protected static String[] msgStrings; 		//@时界面显示数据
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set before findControl, because findViewById only searches the
        // current content view.
        setContentView(R.layout.sns_copy_reply);
        findControl();
        setData();
    }
    
	@Override
	protected void findControl(){
		// The superclass binds its own controls first, and the fields below are filled in after
		// it.
		super.findControl();
		intent = this.getIntent();
		// Is null when the launching intent carries no "conv" extra, so code that reads conv must
		// allow for that.
		conv = (Conversation)this.intent.getParcelableExtra("conv");
		replyCopyBack = (Button)findViewById(R.id.sns_reply_copy_back);
		replyCopyType = (TextView)findViewById(R.id.sns_reply_copy_type);
		replyCopyContent = (EditText)findViewById(R.id.copy_reply_Content);
		copyTool = (RelativeLayout)findViewById(R.id.copy_tool);
		copyAtBut = (ImageButton)findViewById(R.id.copy_AtBut);
		copyFaceBut = (ImageButton)findViewById(R.id.copy_FaceBut);
		copyInputBut = (ImageButton)findViewById(R.id.copy_InputBut);
		replyCopySendTo = (TextView)findViewById(R.id.copy_SendTo);
		copySendBut = (Button)findViewById(R.id.copy_SendBut);
		replyTool = (LinearLayout)findViewById(R.id.repy_tool);
		replyAtBut = (Button)findViewById(R.id.repy_AtBut);
		replyFaceBut = (Button)findViewById(R.id.repy_FaceBut);
		replyCameraBut = (Button)findViewById(R.id.repy_CameraBut);
		replyFileBut = (Button)findViewById(R.id.repy_FileBut);
		replyInputBut = (Button)findViewById(R.id.repy_InputBut);
		replySenBut = (Button)findViewById(R.id.reply_SendBut);
		replyAttach = (FlowLayout)findViewById(R.id.reply_Attach);
		inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
		snsStub = (ViewStub)findViewById(R.id.copy_reply_SendViewStub);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
	}
	
	/**
	 * Final, so subclasses all share this exit: it closes the soft keyboard through the content
	 * field's window token, then returns RESULT_OK with "res" set to 0.
	 */
	public final void btnReplyCopyBack(){
		inputMethodManager.hideSoftInputFromWindow(replyCopyContent.getWindowToken(), 0);
		Intent intent = new Intent();
		intent.putExtra("res", 0);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}
	 /** 
     * 设置显示表情页面背景 
     * @param nCurID 
     */
    public void setImageViewFocus(int nCurID){
    	// Snaps only when the requested page differs from the current screen, so calling this from
    	// a screen-change callback does not snap again.
    	if(nCurID != this.dragSpace.getCurrentScreen())
    		this.dragSpace.snapToScreen(nCurID);
        // Exactly one indicator is selected and the other two are unselected; any page index
        // outside 0 to 2 leaves all three as they were.
        switch(nCurID){
        case 0:
        	this.emoPage1.setImageResource(R.drawable.emo_page_sel);
        	this.emoPage2.setImageResource(R.drawable.emo_page_unsel);
        	this.emoPage3.setImageResource(R.drawable.emo_page_unsel);
            break;
        case 1:
        	this.emoPage1.setImageResource(R.drawable.emo_page_unsel);
        	this.emoPage2.setImageResource(R.drawable.emo_page_sel);
        	this.emoPage3.setImageResource(R.drawable.emo_page_unsel);
            break;
        case 2:
        	this.emoPage1.setImageResource(R.drawable.emo_page_unsel);
        	this.emoPage2.setImageResource(R.drawable.emo_page_unsel);
        	this.emoPage3.setImageResource(R.drawable.emo_page_sel);
            break;
        }
    }
    
    /** 
     * 添加表情图片 
     * @param view 
     * @param strFaceTitle 
     * @param nFaceImgID 
     */
    protected void setFace(EditText view,String strFaceTitle,int nFaceImgID){
    	// The face goes in at the selection start, so a selected range is not replaced.
    	int iCursor = view.getSelectionStart();
    	String strText = strFaceTitle;
    	// At position 0 in an empty field the field is first set to a single space, and the
    	// cursor is re-read from the new content.
    	if(iCursor == 0 && view.length() == 0){ 
    		view.setText(" ");
        	iCursor = view.getSelectionStart();
        }
    	// insert returns the field's editable text, so the span set below attaches to the live
    	// content of the field.
    	Spannable spa = view.getText().insert(iCursor, strText);
        Drawable d = this.getResources().getDrawable(nFaceImgID);
        // The face is a square as tall as the text, so with a text size of 24 px it is drawn at 24
        // by 24.
        d.setBounds(0,0,(int)view.getTextSize(),(int)view.getTextSize());
        ImageSpan span = new ImageSpan(d,strText,DynamicDrawableSpan.ALIGN_BASELINE);
        // The span covers exactly the inserted title, so with the cursor at 3 and a 4-character
        // title it covers 3 to 7; exclusive bounds keep text typed at either edge outside the
        // image.
        spa.setSpan(span,iCursor,iCursor+strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
