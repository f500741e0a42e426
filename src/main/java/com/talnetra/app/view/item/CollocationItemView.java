/*
 * Feed entry for one collocation: the author's head, name and post time, the text, a tag image, a
 * row of liker avatars, the like count and four action icons. deliver binds an MBFunTempBannerVo.
 * LikeCollocationCallback and UnlikeCollocationCallback edit collocation and call deliver again,
 * so the whole view is redrawn from that shared object. Clicks open the likers list, the author's
 * page, the details or the comments; they can also toggle the like, share, or show a confirm
 * dialog whose listener calls deleteCollocation or reportCollocation. Each request passes a
 * callback that holds this view, and those callbacks report failures and show results.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.CommentListActivity;
import com.talnetra.app.activity.collocation.CollocationLikeListActivity;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.ShareHelper;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.TimeUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.CollocationTagView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

public class CollocationItemView extends LinearLayout implements View.OnClickListener, ResponseSink
{

    public CollocationItemView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        // The arrays are allocated before inflating and before initViews, which fills them;
        // likeLayouts holds one row, and actionIcons and infoTexts hold four views each.
        likeLayouts = new LinearLayout[1];
        actionIcons = new ImageView[4];
        infoTexts = new TextView[4];
        LayoutInflater.from(getContext()).inflate(0x7f030183, this);
        // The logged-in user is read from PreferenceStore once, when the view is built.
        currentUser = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        initViews();
    }

    private void bindClickListeners()
    {
        // Every slot must already hold a view, so this runs only after initViews has looked the
        // views up.
        for (int i = 0; i < actionIcons.length; i++)
        {
            actionIcons[i].setOnClickListener(this);
        }

        int j = 0;
        while (j < likeLayouts.length) 
        {
            likeLayouts[j].setOnClickListener(this);
            j++;
        }
    }

    private void initViews()
    {
        contentLayout = (RelativeLayout)findViewById(R.id.focus_on_item);
        headView = (CircleUserHeadView)findViewById(R.id.circle_user_head);
        likeView = (LikeHorizontalView)findViewById(R.id.likeHorizontal);
        likeView.setArrowVisible(false);
        tagView = (CollocationTagView)findViewById(R.id.collocation_img);
        contentLayout.setOnClickListener(this);
        tagView.setOnClickListener(this);
        divider = findViewById(R.id.content_info_layout);
        actionIcons[0] = (ImageView)findViewById(R.id.icon_1);
        actionIcons[1] = (ImageView)findViewById(R.id.icon_2);
        actionIcons[2] = (ImageView)findViewById(R.id.icon_3);
        actionIcons[3] = (ImageView)findViewById(R.id.icon_4);
        likeLayouts[0] = (LinearLayout)findViewById(R.id.person_like);
        // This is called after actionIcons and likeLayouts are filled; infoTexts takes no clicks,
        // so it can be filled afterwards.
        bindClickListeners();
        // infoTexts slots: 0 time, 1 nickname, 2 content, 3 like count.
        infoTexts[1] = (TextView)findViewById(R.id.nameTxt);
        infoTexts[2] = (TextView)findViewById(R.id.content_info);
        infoTexts[3] = (TextView)findViewById(R.id.like_num);
        infoTexts[0] = (TextView)findViewById(R.id.timeTxt);
        infoTexts[1].getPaint().setFakeBoldText(true);
    }

    private void requestLike(String s)
    {
        ApiClient.likeCollocation(s, collocation.id, new LikeCollocationCallback(this));
    }

    private void requestUnlike(String s)
    {
        ApiClient.delLikeCollocation(s, collocation.id, new UnlikeCollocationCallback(this));
    }

    /**
     * ConfirmDialogListener calls this when the current user owns the item; the token comes from
     * UserHelper and the reply goes to DeleteCollocationCallback.
     */
    final void deleteCollocation(String s)
    {
        ApiClient.delCollocation(UserHelper.getUnicoToken(), s, new DeleteCollocationCallback(this));
    }

    @Override
    public void bindHandler(Handler handler)
    {
    }

    @Override
    public void deliver(Object obj)
    {
        // A null item leaves the current content unchanged.
        if (obj != null)
        {
            collocation = (MBFunTempBannerVo)obj;
            // An empty or missing liker list hides the avatar row rather than showing an empty
            // strip.
            if (collocation.like_user_list != null && collocation.like_user_list.length > 0)
            {
                likeView.deliver(collocation.like_user_list);
                likeLayouts[0].setVisibility(View.VISIBLE);
            } else
            {
                likeLayouts[0].setVisibility(View.GONE);
            }
            headView.bindUser(collocation.user_id, collocation.head_img, collocation.nick_name, collocation.head_v_type);
            tagView.setData(collocation);
            infoTexts[1].setText(collocation.nick_name);
            // The text is cleared as well as hidden, so content from an earlier binding does not
            // stay on this view.
            if (collocation.content_info != null && !collocation.content_info.equals(""))
            {
                divider.setVisibility(View.VISIBLE);
                infoTexts[2].setText(collocation.content_info);
            } else
            {
                divider.setVisibility(View.GONE);
                infoTexts[2].setText("");
            }
            infoTexts[3].setText(collocation.like_count);
            String s = TimeUtils.parseAndFormatTime(collocation.create_time);
            infoTexts[0].setText((new StringBuilder()).append("").append(s).toString());
            // The like icon in slot 1 shows one image when is_love is above zero and a different
            // image otherwise.
            if (collocation.is_love.intValue() > 0)
            {
                actionIcons[1].setImageResource(0x7f020131);
            } else
            {
                actionIcons[1].setImageResource(0x7f020130);
            }
        }
    }

    /**
     * ConfirmDialogListener calls this for items owned by others; it sends a complaint with type
     * "1" and hands the reply to ReportCollocationCallback.
     */
    final void reportCollocation(String s)
    {
        ApiClient.addComplaint(UserHelper.getUnicoToken(), s, "1", new ReportCollocationCallback(this));
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.person_like:
        {
            Intent intent = new Intent();
            intent.putExtra("", collocation.id);
            intent.setClass(getContext(), CollocationLikeListActivity.class);
            getContext().startActivity(intent);
            break;
        }
        case R.id.focus_on_item:
            IntentNavigator.openUserCenter(getContext(), collocation.user_id);
            break;
        case R.id.collocation_img:
            IntentNavigator.openCollocationDetails(getContext(), "", "", collocation.id, null, "", null, null);
            break;
        case R.id.icon_1:
        {
            Intent intent = new Intent();
            intent.putExtra("", collocation.id);
            // The comment list receives the collocation id and a type of "1".
            intent.putExtra("type", "1");
            intent.setClass(getContext(), CommentListActivity.class);
            getContext().startActivity(intent);
            break;
        }
        case R.id.icon_2:
            // A request is sent only when checkLogin passes. An is_love value above zero selects
            // unlike and anything else selects like; the callback later redraws the view.
            if (UserHelper.checkLogin(getContext(), true))
            {
                if (collocation.is_love.intValue() > 0)
                {
                    requestUnlike(UserHelper.getUnicoToken());
                    break;
                }
                requestLike(UserHelper.getUnicoToken());
            }
            break;
        case R.id.icon_3:
            ShareHelper.shareCollocation(getContext(), collocation);
            break;
        case R.id.icon_4:
            // The owner id decides, inside the dialog, whether confirming deletes the item or
            // reports it.
            showConfirmDialog(collocation.id, collocation.user_id);
            break;
        default:
            break;
        }
    }

    /**
     * Builds a dialog with no title whose text depends on ownership: one prompt when the current
     * user's id equals userId, another otherwise. The positive listener repeats the same test to
     * choose delete or report, and the negative one only dismisses. A null current user id counts
     * as not the owner.
     */
    public void showConfirmDialog(final String collocationId, final String userId)
    {
        final GeneralDialog dialog = new GeneralDialog(getContext());
        dialog.isTitleShow(false);
        dialog.setStyle(1);
        if (UUtil.getCurrentUserId() != null && UUtil.getCurrentUserId().equals(userId))
        {
            dialog.setContent("\u5220\u9664\u6211\u53D1\u5E03\u7684\u642D\u914D?");
        } else
        {
            dialog.setContent("\u4E3E\u62A5\u4E0D\u826F\u5185\u5BB9?");
        }
        dialog.setPositiveButton("", new ConfirmDialogListener(this, userId, collocationId, dialog));
        dialog.setNegativeButton("", new CancelDialogListener(this, dialog));
        dialog.show();
    }

    private CircleUserHeadView headView;
    private LikeHorizontalView likeView;
    private CollocationTagView tagView;
    private RelativeLayout contentLayout;
    private View divider;
    /**
     * Package-private so the callbacks and dialog listeners in this package can read and change
     * the bound item.
     */
    MBFunTempBannerVo collocation;
    private LinearLayout likeLayouts[];
    private ImageView actionIcons[];
    private TextView infoTexts[];
    private UserVo currentUser;
}
