/*
 * Shows one collocation post in the discovery feed: the author's head and name, the post time, the
 * image with tags, optional text, the like count and a strip of users who liked it, plus comment,
 * like, share and delete/report icons. setData binds an MBFunTempBannerVo and has to run before
 * any click, because every click branch reads that object. Like and unlike requests go through
 * RestHttpClient. On a positive result the callback edits the same object's count, liker list and
 * is_love, runs setData again and posts a CommunityCollocationEvent so other views can match. The
 * icon_4 dialog deletes the post when the current user is the author and reports it otherwise.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.CommentListActivity;
import com.talnetra.app.activity.collocation.CollocationLikeListActivity;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.event.CommunityCollocationEvent;
import com.talnetra.app.event.MineTabRefreshEvent;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ShareProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.CollocationTagView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面 单个搭配view
 */
public class OneCollocationItemView extends LinearLayout implements View.OnClickListener, IData {
    /**
     * The bound post, set by setData. The like callbacks change it in place, so the object the
     * caller passed in sees the new count, likers and state as well.
     */
    private MBFunTempBannerVo oneCollocationVo;

    private View contentInfoLayout;
    /**
     * 用户头像
     */
    private CircleUserHeadView userHeadView;
    /**
     * 赞列表
     */
    private LikeHorizontalView likeHorizontal;

    /**
     * Filled by index in init: 0 is the post time, 1 the nickname (drawn fake bold), 2 the text
     * content and 3 the like count.
     */
    private TextView[] textViews;
    /**
     * 点击头像区域
     */
    private RelativeLayout focus_on_item;
    /**
     * Index 0 opens comments, 1 is the like heart whose icon setData swaps, 2 shares and 3 opens
     * the delete/report dialog. All of them send clicks to onClick.
     */
    private ImageView[] imageViews;
    /**
     * Only slot 0 is filled, with the row of likers that opens the full like list.
     */
    private LinearLayout[] linearLayouts;

    /**
     * Post image with tags; tapping it opens the collocation detail screen with only the post id.
     */
    private CollocationTagView collocation_img;
    /** 当前的用户信息 */
    private UserVo userVo;
    public OneCollocationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The arrays are sized here because init fills them by index.
        textViews = new TextView[4];
        linearLayouts = new LinearLayout[1];
        imageViews = new ImageView[4];
        // Inflating into this view has to come before init so that findViewById can find the
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.u_one_collocation_item, this);
        // The stored user is read once at construction; the like callbacks read the store again
        // when they run.
        userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        init();
    }

    private void init() {
        focus_on_item = (RelativeLayout) findViewById(R.id.focus_on_item);
        userHeadView = (CircleUserHeadView) findViewById(R.id.circle_user_head);

        likeHorizontal = (LikeHorizontalView) findViewById(R.id.likeHorizontal);
        likeHorizontal.setArrowVisible(false);

        collocation_img = (CollocationTagView) findViewById(R.id.collocation_img);

        focus_on_item.setOnClickListener(this);
        collocation_img.setOnClickListener(this);

        contentInfoLayout = findViewById(R.id.content_info_layout);

        imageViews[0] = (ImageView) findViewById(R.id.icon_1);
        imageViews[1] = (ImageView) findViewById(R.id.icon_2);
        imageViews[2] = (ImageView) findViewById(R.id.icon_3);
        imageViews[3] = (ImageView) findViewById(R.id.icon_4);
        linearLayouts[0] = (LinearLayout) findViewById(R.id.person_like);
        // setOnclick loops over imageViews and linearLayouts, so it has to run after the lines
        // above fill them; earlier, the entries would still be null.
        setOnclick();

        textViews[1] = (TextView) findViewById(R.id.nameTxt);
        textViews[2] = (TextView) findViewById(R.id.content_info);
        textViews[3] = (TextView) findViewById(R.id.like_num);
        textViews[0] = (TextView) findViewById(R.id.timeTxt);
        // Bolds the nickname by setting fake bold on its paint rather than using a bold typeface.
        TextPaint tp = textViews[1].getPaint();
        tp.setFakeBoldText(true);

    }

    private void setOnclick() {
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setOnClickListener(this);
        }
        for (int i = 0; i < linearLayouts.length; i++) {
            linearLayouts[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {

        // Every branch reads oneCollocationVo, which setData must already have set.
        switch (view.getId()) {
            case R.id.person_like:
                Intent intent = new Intent();
                // The like list screen gets the post id under the extra key cid.
                intent.putExtra("cid", oneCollocationVo.id);
                intent.setClass(getContext(), CollocationLikeListActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.focus_on_item:
                ChangeActivityProxy.gotoUsercenterActivity(getContext(), oneCollocationVo.user_id);
                 break;
            case R.id.collocation_img:
                ChangeActivityProxy.gotoCollocationDetailsActivity(getContext(), "", "", oneCollocationVo.id, null, "", null, null);

                break;
            case R.id.icon_1:
                Intent commentIntent = new Intent();
                // The comment list gets the post id as tid and the fixed type "1".
                commentIntent.putExtra("tid", oneCollocationVo.id);
                commentIntent.putExtra("type", "1");
                commentIntent.setClass(getContext(), CommentListActivity.class);
                getContext().startActivity(commentIntent);
                break;
            case R.id.icon_2:
                // With true, checkLogin gates the toggle on a logged-in user; when it returns
                // false, no request is sent.
                if (UserProxy.checkLogin(getContext(), true)) {
                    // An is_love above zero means the current user already likes the post, so the
                    // tap unlikes it; otherwise it likes it.
                    if(oneCollocationVo.is_love.intValue() > 0){
                        delLikeCollocation(UserProxy.getToken());
                    }else{
                        likeCollocation(UserProxy.getToken());
                    }
                }
                break;
            case R.id.icon_3:
                ShareProxy.shareCollocation(getContext(), oneCollocationVo);
                break;
            case R.id.icon_4:
                // Both ids are passed so the dialog can tell whether the viewer is the author.
                createDialog(oneCollocationVo.id,oneCollocationVo.user_id);
                break;
        }
    }

    /**
     * 喜欢搭配
     */
    private void likeCollocation(String token){
        RestHttpClient.likeCollocation(token, oneCollocationVo.id, new OnJsonResultListener<Integer>(){
            @Override
            public void onSuccess(Integer input) {
                // Only a positive result counts as success; zero or less leaves the post and the
                // view unchanged.
                if (input.intValue()>0) {
                    // like_count is held as a decimal string; for example, "12" parses to 12 and
                    // is stored back as "13".
                    Integer like_count=Integer.parseInt(oneCollocationVo.like_count);
                    like_count++;
                    UserVo[] likeUserArray = oneCollocationVo.like_user_list;
                    List<UserVo> list = new ArrayList<UserVo>();
                    // Copies the existing likers, or none when the array is null, so the new entry
                    // can be inserted.
                    for(int i = 0; likeUserArray != null && i < likeUserArray.length; i++){
                        list.add(likeUserArray[i]);
                    }
                    // A minimal liker entry built from the stored user: only user_id and head_img
                    // are set.
                    UserVo mbFunUserVo = new UserVo();
                    UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
                    mbFunUserVo.user_id = vo.id;
                    mbFunUserVo.head_img = vo.headPortrait;
                    // Index 0 puts the current user first in the like strip.
                    list.add(0, mbFunUserVo);
                    // The list holds at least the new entry, so toArray returns an array of
                    // exactly the list size.
                    UserVo[] newStr = list.toArray(new UserVo[1]);
                    oneCollocationVo.like_user_list = newStr;
                    oneCollocationVo.like_count=String.valueOf(like_count);
                    //改变状态
                    oneCollocationVo.is_love = 1;
                    // Binding again redraws the count, the liker strip and the heart icon from the
                    // changed object.
                    setData(oneCollocationVo);
                    // Views that show the same post id can update their like state and count from
                    // this event.
                    EventBus.getDefault().post(new CommunityCollocationEvent(oneCollocationVo.id, oneCollocationVo.is_love, oneCollocationVo.like_count));
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                // Failures are only reported; the post keeps its earlier count and state.
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });
    }

    /**
     * 取消喜欢搭配
     */
    private void delLikeCollocation(String token){
        RestHttpClient.delLikeCollocation(token, oneCollocationVo.id, new OnJsonResultListener<Integer>(){

            @Override
            public void onSuccess(Integer input) {
                if (input.intValue()>0) {
                    // For example, a count of "13" becomes "12".
                    Integer like_count=Integer.parseInt(oneCollocationVo.like_count);
                    like_count--;
                    // A null like_user_list is treated as empty, as in likeCollocation.
                    if (oneCollocationVo.like_user_list != null && oneCollocationVo.like_user_list.length > 0){
                        UserVo[] likeUserArray = oneCollocationVo.like_user_list;
                        UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
                        //删除该元素
                        List<UserVo> list = new ArrayList<UserVo>();
                        for(int i = 0; likeUserArray != null && i < likeUserArray.length; i++){
                            list.add(likeUserArray[i]);
                        }
                        // Linear search for the current user's entry, comparing user_id as a
                        // string with the stored user's id. For likers [A, me, B] the loop stops
                        // at j = 1 and that entry is removed. When no entry matches, j ends at the
                        // list size and nothing is removed.
                        int j = 0;
                        for(j = 0 ; j < list.size() && !list.get(j).user_id.toString().equals(vo.id); j++){
                        }
                        if (j < list.size()) {
                            list.remove(j);
                        }
                        // With an empty list, toArray into a one-element array returns that array
                        // holding a single null. The check below replaces it with a real empty
                        // array, which setData then treats as having no likers.
                        UserVo[] newStr = list.toArray(new UserVo[1]);
                        if(list.size() < 1){
                            newStr = new UserVo[0];
                        }
                        oneCollocationVo.like_user_list = newStr;
                    }
                    oneCollocationVo.like_count=String.valueOf(like_count);
                    //改变状态
                    oneCollocationVo.is_love = 0;
                    setData(oneCollocationVo);
                    EventBus.getDefault().post(new CommunityCollocationEvent(oneCollocationVo.id, oneCollocationVo.is_love, oneCollocationVo.like_count));
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });
    }
    @Override
    public void setCallHandler(Handler handler) {

    }
    private void update(Object vo) {
        if (vo != null) {
            oneCollocationVo = (MBFunTempBannerVo) vo;
            if (oneCollocationVo.like_user_list.length > 0){
                likeHorizontal.deliver(oneCollocationVo.like_user_list);
                linearLayouts[1].setVisibility(View.VISIBLE);
            }else{
                linearLayouts[1].setVisibility(View.GONE);
            }
            collocation_img.setData(oneCollocationVo);
            textViews[3].setText(oneCollocationVo.like_count);
        }
    }
    @Override
    public void setData(Object vo) {
        if (vo != null) {
            oneCollocationVo = (MBFunTempBannerVo) vo;
            // The liker row appears only when there is at least one liker; a null list hides it
            // just as an empty one does.
            if (oneCollocationVo.like_user_list != null && oneCollocationVo.like_user_list.length > 0) {
                likeHorizontal.deliver(oneCollocationVo.like_user_list);
                linearLayouts[0].setVisibility(View.VISIBLE);
            } else {
                linearLayouts[0].setVisibility(View.GONE);
            }
            userHeadView.setHeadImg(oneCollocationVo.user_id,oneCollocationVo.head_img,oneCollocationVo.nick_name,oneCollocationVo.head_v_type);
            collocation_img.setData(oneCollocationVo);
            textViews[1].setText(oneCollocationVo.nick_name);
            // Empty or null text hides the whole content block and clears the text view, so no
            // text from an earlier bind remains.
            if(oneCollocationVo.content_info != null && !oneCollocationVo.content_info.equals("")){
                contentInfoLayout.setVisibility(View.VISIBLE);
                textViews[2].setText(oneCollocationVo.content_info);
            }else{
                contentInfoLayout.setVisibility(View.GONE);
                textViews[2].setText("");
            }
            textViews[3].setText(oneCollocationVo.like_count);
            String time = TimeUtils.parseAndFormatTime(oneCollocationVo.create_time);
            textViews[0].setText("" + time);

            // A yellow heart means liked and a grey one not liked, using the same is_love test
            // that onClick uses to choose like or unlike.
            if(oneCollocationVo.is_love.intValue() > 0){
                imageViews[1].setImageResource(R.drawable.heart28yellow);
            }else{
                imageViews[1].setImageResource(R.drawable.heart28_grey);
            }
        }
    }

    /**
     * Clears the four text views and the image tags; visibility, icons and the bound object are
     * left as they are.
     */
    public void removeAll() {
        if (textViews != null) {
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setText("");
            }
        }
        if(collocation_img != null){
            collocation_img.clearTags();
        }
    }

    /** 创建一个正负的dialog */
    public void createDialog(final String cid, final String userId){
        // An untitled dialog in style 1. Its message depends on whether UUtil.isUserMe equals the
        // author id: a delete prompt for the author, a report prompt for anyone else.
        final GeneralDialog dialog = new GeneralDialog(getContext());
        dialog.isTitleShow(false);
        dialog.setStyle(1);
        if(UUtil.isUserMe() != null && UUtil.isUserMe().equals(userId)){
            dialog.setContent("删除我发布的搭配?");
        }else{
            dialog.setContent("举报不良内容?");
        }
        dialog.setPositiveButton("确定", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The same ownership test decides the action on confirm: delete for the author,
                // report for anyone else.
                if(UUtil.isUserMe() != null && UUtil.isUserMe().equals(userId)){
                    delCollocationInfo(cid);
                }else{
                    addComplaintsInfo(cid);
                }
                // The dialog closes as soon as the request starts, without waiting for its result.
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 删除搭配
     * @param ccid
     */
    private void delCollocationInfo(String ccid){
        // A positive result means the post was deleted. Anything else is shown as "already
        // deleted", and no refresh event is posted then.
        RestHttpClient.delCollocationInfo(UserProxy.getToken(), ccid, new OnJsonResultListener<Integer>(){
            @Override
            public void onSuccess(Integer input) {
                if (input > 0) {
                    UUtil.showLongToast(getContext(), "删除成功");
                    // 删除搭配后要刷新我的搭配列表
                    EventBus.getDefault().post(new MineTabRefreshEvent("tab_collocation_published"));
                }else{
                    UUtil.showLongToast(getContext(), "该搭配已删除");
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });
    }

    private void addComplaintsInfo(String tid){
        // Sends the post id with the fixed argument "1". A positive result is shown as a
        // successful report; anything else is shown as a warning against reporting twice.
        RestHttpClient.addComplaintsInfo(UserProxy.getToken(), tid, "1",  new OnJsonResultListener<Integer>(){
            @Override
            public void onSuccess(Integer input) {
                if (input > 0) {
                    UUtil.showLongToast(getContext(), "举报成功");
                }else{
                    UUtil.showLongToast(getContext(), "请勿重复举报");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });
    }
}
