/*
 * Renders one post card in a feed: author header, main image, avatars of likers, like count, up to
 * three comment previews and four action icons. setData binds everything from an MBFunTempBannerVo
 * held in oneCollocationVo, and every click handler and server callback reads that field, so
 * setData must run before the card is used. Like, unlike, comment, report and delete go through
 * RestHttpClient. The like and unlike callbacks update the shared vo in place and call setData
 * again to redraw. Taps on icon_1 go to the host through the Handler given to setCallHandler.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.collocation.CollocationLikeListActivity;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.event.MineTabRefreshEvent;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.ShareProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.CollocationTagView;
import com.talnetra.app.vo.CommentInfo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttentionItemView extends LinearLayout implements View.OnClickListener, IData{
    /**
     * Only one slot, holding the person_like row that opens the list of users who liked this post;
     * setOnclick walks it once it is filled.
     */
    private LinearLayout[] linearLayouts = new LinearLayout[1];
    /**
     * Action icons in layout order: icon_1 is forwarded to the host handler, icon_2 toggles the
     * like, icon_3 shares and icon_4 opens the delete-or-report dialog.
     */
    private ImageView[] imageViews = new ImageView[4];
    /**
     * Index 0 is the time, 1 the author name, 2 the content text and 3 the like count, as assigned
     * in init.
     */
    private TextView[] textViews = new TextView[4];
    private LikeHorizontalView likeHorizontal;
    private CollocationTagView collocation_img; //主搭配
    private MBFunTempBannerVo oneCollocationVo;
    private RelativeLayout focus_on_item; //外层
    private TextView mReadAll;
    private ListView mComments;
    private InnerCommentAdapter mAdapter;
    /**
     * Preview list capped at three comments; setData rebuilds it from the vo and addComment
     * prepends to it, and both trim back to three.
     */
    private List<CommentInfo> commentList;
    private CircleUserHeadView userHeadView;
    /**
     * Set by setCallHandler and null until then, in which case icon_1 taps do nothing.
     */
    private Handler mHandler;
    private View contentInfoLayout, dividerView;

    public AttentionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.u_view_attention_item, this);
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
        // Must run after the four icons and the person_like row are looked up, since it
        // dereferences every slot of both arrays.
        setOnclick();
        textViews[1] = (TextView) findViewById(R.id.nameTxt);
        textViews[2] = (TextView) findViewById(R.id.content_info);
        textViews[3] = (TextView) findViewById(R.id.like_num);
        textViews[0] = (TextView) findViewById(R.id.timeTxt);

        mComments = (ListView) findViewById(R.id.lv_comments);
        // Tapping any preview comment opens the full comment screen, the same target as the
        // read-all link.
        mComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gotoCommentsActivity();
            }
        });
        mReadAll = (TextView) findViewById(R.id.tv_read_all);
        mReadAll.setOnClickListener(this);
        mAdapter = new InnerCommentAdapter(getContext());
        mComments.setAdapter(mAdapter);
        dividerView = findViewById(R.id.divider);
    }

    private void setOnclick() {
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setOnClickListener(this);
            ClickThrottle.guard(imageViews[i]);
        }

        for (int i = 0; i < linearLayouts.length; i++) {
            linearLayouts[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        // Every branch except icon_1 and the default reads oneCollocationVo.
        switch (v.getId()) {
            case R.id.person_like:
                Intent intent = new Intent();
                intent.putExtra("cid", oneCollocationVo.id);
                intent.setClass(getContext(), CollocationLikeListActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.focus_on_item: // 主信息
                ChangeActivityProxy.gotoUsercenterActivity(getContext(), oneCollocationVo.user_id);
                break;
            case R.id.collocation_img: // 主搭配
                // The analytics event is sent only when the post carries a feed index; navigation
                // to the details screen happens either way.
                if (oneCollocationVo.index != null) {
                    Map<String, Integer> maps = new HashMap<String, Integer>();
                    maps.put("index", oneCollocationVo.index);
                    TCAgent.onEvent(getContext(), EventConstant.ATTENTION_TO_THE_COLLOCATION_OF_PEOPLE, oneCollocationVo.id, maps);
                }
                ChangeActivityProxy.gotoCollocationDetailsActivity(getContext(),"","", oneCollocationVo.id,null,"",
                        null,null);
                break;
            case R.id.icon_1:
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage();
                    // The card passes itself as msg.obj so the host can tell which row was tapped.
                    msg.obj = this;
                    mHandler.sendMessage(msg);
                }
                break;
            case R.id.icon_2:
                // Nothing happens unless UserProxy.checkLogin passes; is_love then picks unlike or
                // like, and on like the heart animation plays at once, before the server answers.
                if (UserProxy.checkLogin(getContext(),true)) {
                    if (oneCollocationVo.is_love > 0)
                        delLikeCollocation(UserProxy.getToken());
                    else {
                        likeCollocation(UserProxy.getToken());
                        collocation_img.showLikeHeart();
                    }
                }
                break;
            case R.id.icon_3:
                ShareProxy.shareCollocation(getContext(), oneCollocationVo);
                break;
            case R.id.icon_4:
                createDialog(oneCollocationVo.id, oneCollocationVo.user_id);
                break;
            case R.id.tv_read_all:
                gotoCommentsActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Posts a new comment and, on success, shows it at the top of the preview without reloading.
     * The stored user's nickname becomes the author, and the empty to_user_id makes the adapter
     * draw it as a plain comment rather than a reply. It reads oneCollocationVo and commentList,
     * so setData must have run first. Failures are silently ignored.
     */
    public void addComment(final String msg) {
        RestHttpClient.addCommentInfo(UserProxy.getToken(), oneCollocationVo.id, "1", "5.0", msg, "",
                new OnJsonResultListener<String>() {
                    @Override
                    public void onSuccess(String cid) {
                        CommentInfo info = new CommentInfo();
                        UserVo vo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
                        info.nick_name = vo.getNickname();
                        info.info = msg;
                        info.to_user_id = "";
                        commentList.add(0, info);
                        while (commentList.size() > 3) {
                            commentList.remove(commentList.size() - 1);
                        }
                        mAdapter.setData(commentList);
                        // comment_count is kept as a string; for example "3" becomes "4", which is
                        // enough for refreshTotal to show the read-all link.
                        oneCollocationVo.comment_count = "" + (Integer.parseInt(oneCollocationVo.comment_count) + 1);
                        refreshTotal();
                    }

                    @Override
                    public void onFailure(int state, String msg) {
                    }
                });
    }

    private void gotoCommentsActivity() {
        ChangeActivityProxy.gotoCommentActivity(getContext(), oneCollocationVo.id, "1");
    }

    /**
     * Likes the post on the server; a result of zero or less leaves the card untouched. On success
     * the vo is updated in place: like_count "9" becomes "10", the current user is put first in
     * like_user_list and is_love becomes 1. setData then redraws the card from it.
     */
    private void likeCollocation(String token) {
        RestHttpClient.likeCollocation(token, oneCollocationVo.id, new OnJsonResultListener<Integer>() {
            @Override
            public void onSuccess(Integer num) {
                if (num > 0) {

                } else {
                    return;
                }
                Integer like_count = Integer.parseInt(oneCollocationVo.like_count);
                like_count++;
                UserVo[] like_user_list = oneCollocationVo.like_user_list;
                List<UserVo> strList = new ArrayList<UserVo>();
                for (int i = 0; i < like_user_list.length; i++) {
                    strList.add(like_user_list[i]);
                }
                UserVo mbFunUserVo = new UserVo();
                UserVo vo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
                mbFunUserVo.user_id = vo.id;
                mbFunUserVo.head_img = vo.headPortrait;
                strList.add(0, mbFunUserVo);
                // The list holds at least the new entry here, so toArray returns an array of
                // exactly the list's size.
                like_user_list = strList.toArray(new UserVo[1]);
                oneCollocationVo.like_user_list = like_user_list;
                oneCollocationVo.like_count = "" + like_count;
                oneCollocationVo.is_love = 1;
                setData(oneCollocationVo);
            }

            @Override
            public void onFailure(int state, String msg) {
                ErrorMessages.reportError(getContext(), state, msg);
            }
        });
    }

    /**
     * Mirrors likeCollocation. On a positive result it lowers like_count by one. When
     * like_user_list is non-empty it also removes the current user from it. It then clears is_love
     * and redraws through setData.
     */
    private void delLikeCollocation(String token) {
        RestHttpClient.delLikeCollocation(token, oneCollocationVo.id, new OnJsonResultListener<Integer>() {
            @Override
            public void onSuccess(Integer num) {
                if (num > 0){

                }else {
                    return;
                }
                Integer like_count = Integer.parseInt(oneCollocationVo.like_count);
                like_count--;
                if (oneCollocationVo.like_user_list.length > 0) {
                    UserVo[] like_user_list = oneCollocationVo.like_user_list;
                    UserVo vo = (UserVo) PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
                    List<UserVo> strList = new ArrayList<UserVo>();
                    for (int i = 0; i < like_user_list.length; i++) {
                        strList.add(like_user_list[i]);
                    }
                    int i;
                    for (i = 0; i < strList.size(); i++) {
                        // Matches each entry's user_id against the stored user's id; when nothing
                        // matches the loop ends with i equal to the list size.
                        if (strList.get(i).user_id.toString().equals(vo.id)) {
                            break;
                        }
                    }
                    // remove the current user's entry, or the first one if it was not found
                    strList.remove(i < strList.size() ? i : 0);
                    // When the list has become empty, toArray puts a null into the one-slot array,
                    // so that case is replaced by a zero-length array just below.
                    like_user_list = strList.toArray(new UserVo[1]);
                    if (strList.size() < 1) {
                        like_user_list = new UserVo[0];
                    }
                    oneCollocationVo.like_user_list = like_user_list;
                }
                oneCollocationVo.like_count = "" + like_count;
                oneCollocationVo.is_love = 0;
                setData(oneCollocationVo);
            }

            @Override
            public void onFailure(int state, String msg) {
                ErrorMessages.reportError(getContext(), state, msg);
            }
        });
    }

    @Override
    public void setCallHandler(Handler handler) {
        mHandler = handler;
    }

    private void update(Object obj) {
        if (obj != null) {
            oneCollocationVo = (MBFunTempBannerVo) obj;
            if (oneCollocationVo.like_user_list.length > 0) {

                likeHorizontal.deliver(oneCollocationVo.like_user_list);
                linearLayouts[1].setVisibility(VISIBLE);
            } else {
                linearLayouts[1].setVisibility(GONE);
            }
            collocation_img.setData(oneCollocationVo);
            setLikeNum();
        }
    }

    /**
     * Parses like_count as a double. Values of 1000 or more are shown in thousands with one
     * decimal, so 12345 becomes "12.3 k". Smaller values show the raw string, and so does a value
     * that fails to parse, because countValue then stays 0.
     */
    private void setLikeNum() {
        double countValue = 0;
        try {
            countValue = Double.parseDouble(oneCollocationVo.like_count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (countValue >= 1000) {
            DecimalFormat df = new DecimalFormat("0.0");
            String shareCount = df.format(countValue / 1000);
            textViews[3].setText(shareCount + " k");
        } else {
            textViews[3].setText(oneCollocationVo.like_count);
        }
    }

    /**
     * Binds the whole card and is also the redraw path after like and unlike; a null argument
     * leaves the card as it was.
     */
    @Override
    public void setData(Object obj) {
        if (obj != null) {
            oneCollocationVo = (MBFunTempBannerVo) obj;
            // The row of liker avatars is shown only when at least one user has liked the post.
            if (oneCollocationVo.like_user_list.length > 0) {
                likeHorizontal.deliver(oneCollocationVo.like_user_list);
                linearLayouts[0].setVisibility(VISIBLE);
            } else {
                linearLayouts[0].setVisibility(GONE);
            }
            userHeadView.setHeadImg(oneCollocationVo.user_id, oneCollocationVo.head_img, oneCollocationVo.nick_name, oneCollocationVo.head_v_type);
            collocation_img.setData(oneCollocationVo);
            textViews[1].setText(oneCollocationVo.nick_name);
            // Content text is cleared as well as hidden, so a reused card never shows a previous
            // post's text.
            if (oneCollocationVo.content_info != null && !oneCollocationVo.content_info.equals("")) {
                contentInfoLayout.setVisibility(VISIBLE);
                textViews[2].setText(oneCollocationVo.content_info);
            } else {
                contentInfoLayout.setVisibility(GONE);
                textViews[2].setText("");
            }
            setLikeNum();
            String time = TimeUtils.parseAndFormatTime(oneCollocationVo.create_time);
            textViews[0].setText("" + time);
            if (oneCollocationVo.is_love > 0) {
                imageViews[1].setImageResource(R.drawable.heart28yellow);
            } else {
                imageViews[1].setImageResource(R.drawable.heart28_grey);
            }
            // Copied into an ArrayList because Arrays.asList is fixed-size, while addComment later
            // inserts into this list.
            commentList = new ArrayList<CommentInfo>(Arrays.asList(oneCollocationVo.comment_list));
            while (commentList.size() > 3) {
                commentList.remove(commentList.size() - 1);
            }
            mAdapter.setData(commentList);
            dividerView.setVisibility(View.VISIBLE);
            refreshTotal();
        }
    }

    /**
     * Shows the read-all link only when there are more than the three previews. A count of 5 shows
     * three comments plus the text "查看全部5条评论", and a count of 0 hides the comment list.
     * comment_count must hold an integer string for parseInt.
     */
    private void refreshTotal() {
        int totalCount = Integer.parseInt(oneCollocationVo.comment_count);
        mReadAll.setVisibility(totalCount > 3 ? View.VISIBLE : View.GONE);
        if (totalCount == 0) {
            mComments.setVisibility(View.GONE);
            if (oneCollocationVo.like_user_list.length == 0) ;
        } else {
            mComments.setVisibility(View.VISIBLE);
            mReadAll.setText("查看全部" + totalCount + "条评论");
        }
    }

    /**
     * Empties the four text views and asks the main image view to clear itself; the icons, the
     * like row and the comment list keep their state.
     */
    public void removeAll() {
        if (textViews != null) {
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setText("");
            }
        }
        if (collocation_img != null) {
            collocation_img.removeAll();
        }
    }

    /**
     * Draws each preview comment as a single-line, end-ellipsized TextView, built fresh on every
     * call, with the message part in grey.
     */
    private class InnerCommentAdapter extends UBaseListAdapter {
        private Context mContext;

        public InnerCommentAdapter(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = new TextView(mContext);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextColor(getResources().getColor(R.color.c2));
            CommentInfo info = (CommentInfo) getItem(position);
            String fromUser = info.nick_name;
            String toUserId = info.to_user_id;
            String toUser = null;
            // to_user is read only when to_user_id is non-empty, so comments added by addComment
            // take the plain form.
            if (!TextUtils.isEmpty(toUserId)) {
                toUser = info.to_user.nick_name;
            }
            String content = info.info;
            String u = null;
            SpannableStringBuilder style = null;
            // With fromUser "Ann", toUser "Bo" and content "hi", u is "Ann回复Bo: hi". The first
            // span greys indexes 3 to 5, the reply word. The second greys from index 8, the space
            // after the colon, to the end. Without a reply, "Ann: hi" is grey from index 4 onward.
            if (toUser != null) {
                u = fromUser + "回复" + toUser + ": " + content;
                style = new SpannableStringBuilder(u);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), fromUser.length(), fromUser.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), fromUser.length() + toUser.length() + 3, u.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                u = fromUser + ": " + content;
                style = new SpannableStringBuilder(u);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), fromUser.length() + 1, u.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //使用SpannableString设置字符串局部颜色
            text.setText(style);
            text.setTextSize(12);
            text.setLineSpacing(5, 1.2f);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            return text;
        }

    }

    /**
     * Asks for confirmation before deleting or reporting. When UUtil.isUserMe() equals the post's
     * author id, the prompt offers to delete the user's own post; otherwise it offers a report.
     * The positive button repeats the same test to choose the action, and both buttons dismiss the
     * dialog.
     */
    public void createDialog(final String cid, final String userId) {
        final GeneralDialog dialog = new GeneralDialog(getContext());
        dialog.isTitleShow(false);
        dialog.setStyle(1);
        if (UUtil.isUserMe() != null && UUtil.isUserMe().equals(userId)) {
            dialog.setContent("删除我发布的搭配?");
        } else {
            dialog.setContent("举报不良内容?");
        }
        dialog.setPositiveButton("确定", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                if (UUtil.isUserMe() != null && UUtil.isUserMe().equals(userId)) {
                    delCollocationInfo(cid);//该用户可删除自己的搭配
                } else {
                    addComplaintsInfo(cid);//举报
                }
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
     * Reports the post. A positive result shows a success toast; any other result warns against
     * reporting the same post again. Errors go to ErrorMessages.
     */
    private void addComplaintsInfo(String cid) {
        RestHttpClient.addComplaintsInfo(UserProxy.getToken(), cid, "1", new OnJsonResultListener<Integer>() {
            @Override
            public void onSuccess(Integer num) {
                if (num > 0) {
                    UUtil.showShortToast(getContext(), "举报成功");
                } else {
                    UUtil.showShortToast(getContext(), "请勿重复举报");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });
    }

    /**
     * Deletes the user's own post. A positive result also posts a refresh event for the published
     * tab; otherwise the toast says the post was already deleted.
     */
    private void delCollocationInfo(String cid) {
        RestHttpClient.delCollocationInfo(UserProxy.getToken(), cid, new OnJsonResultListener<Integer>() {
            @Override
            public void onSuccess(Integer num) {
                if (num > 0) {
                    UUtil.showLongToast(getContext(), "删除成功");
                    // 个人中心刷新list
                    EventBus.getDefault().post(new MineTabRefreshEvent("tab_collocation_published"));
                } else
                    UUtil.showLongToast(getContext(), "该搭配已删除");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ErrorMessages.reportError(getContext(), errorCode, msg);
            }
        });

    }

}
