/*
 * Shows one vote conversation as a detail screen, with a list of its replies. A header view holds
 * the poster, the vote options with their percentages, the totals, the attachments and the reply
 * and follow counts, and it sits above the reply list. onCreate finds the views, fills the header,
 * posts a show-progress message and then calls initReplys. Results come back as numbered messages
 * to onHandlerMessage, which updates the shared conversation, convsCount and childAdapter and
 * redraws the counts. Follow state lives in the conversation's collect flag and is mirrored in
 * infoAtten's tag and infoAttenBtn's drawable.
 */
package com.talnetra.www.activity.sns;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.html.Html;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.sns.Reply;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.model.sns.Vote;
import com.talnetra.www.model.sns.VoteOption;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.view.sns.ContentListView;

import java.util.List;

/**
 * 投票详情页
 */
public class SnsSelfVoteInfo extends SnsInfoBase implements View.OnClickListener, ContentListView.IXListViewListener {
    private LayoutInflater mInflater;
    private View selfVoteinfoHeader;
    private ImageView selfVoteinfoStaffHead;
    private TextView selfVoteinfoCreatStaff;
    private ImageButton selfVoteinfoUserHome;
    private TextView selfVoteinfoSendDate;
    private TextView selfVoteinfoTitile;
    private LinearLayout selfVoteinfoGroup;
    private TextView selfVoteinfoAllNum;
    private FlowLayout selfVoteinfoAttach;

    private TextView selfVoteinfoFrom;
    private TextView selfVoteinfoReplyNum;
    private TextView selfVoteinfoAttenNum;

    @Override
    public void onHandlerMessage(Message msg) {
        // Any message code without a case here is ignored.
        switch (msg.what) {
            // follow succeeded
            case 10003: {
                // The tag records the followed state on the view, and the button switches to the
                // unfollow drawable. The follow count is raised in the conversation first, and the
                // header label is then redrawn from it.
                infoAtten.setTag(true);
                infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unatten_btn));
                SnsUtil.refreshAttenNum(conversation, 1);
                selfVoteinfoAttenNum.setText(conversation.getAttenNum() + "");

                // Both follow controls are re-enabled on success and on failure, so another tap is
                // possible either way.
                infoAtten.setEnabled(true);
                infoAttenBtn.setEnabled(true);
                closeProgress();
                // Broadcasts command 26 on the SNS action, then writes the changed conversation to
                // the database.
                sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
                WritableDatabaseConv();
            }
            break;
            // follow failed
            case 10007: {
                infoAtten.setEnabled(true);
                infoAttenBtn.setEnabled(true);
                closeProgress();
            }
            break;
            // unfollow succeeded
            case 10005: {
                infoAtten.setTag(false);
                infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_atten_btn));
                // Lowers the follow count in the conversation, then redraws the header label from
                // the new value.
                SnsUtil.removeAttenNum(conversation, -1);
                selfVoteinfoAttenNum.setText(conversation.getAttenNum() + "");

                infoAtten.setEnabled(true);
                infoAttenBtn.setEnabled(true);
                closeProgress();
                sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26));
                WritableDatabaseConv();
            }
            break;
            // load more replies
            case 10015: {
                loadMoreReplys();
            }
            break;
            // show progress
            case 10000: {
                showProgress(msg.obj.toString());
            }
            break;
            // close progress
            case 10001: {
                closeProgress();
            }
            break;
            // initial replies loaded
            case 10014: {
                // Pull-to-load-more depends on how many replies are counted: a convsCount of 15
                // enables it, 14 disables it.
                if (convsCount >= 15) {
                    infoContents.setPullLoadEnable(true);
                } else {
                    infoContents.setPullLoadEnable(false);
                }
                // Clearing before the size check means an empty result leaves an empty list and
                // does not touch the reply count.
                childAdapter.clear();
                // msg.obj must hold a List<Reply> for this code; the cast is unchecked.
                List<Reply> rpls = (List<Reply>) msg.obj;
                if (rpls.size() > 0) {
                    childAdapter.clear();
                    childAdapter.addReplys(rpls);
                    childAdapter.notifyDataSetChanged();
                    refreshReplyNum();
                }
                closeProgress();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sns_conversation_info);
        // Views must be found before setData fills them. The progress shown next stays up until
        // code 10014 closes it.
        findControl();
        setData();
        Utils.sendMessage(handler, 10000, getString(R.string.app_data_loading));
        initReplys();
    }

    @Override
    protected void findControl() {
        super.findControl();
        mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; setData later attaches it to the list as a header.
        selfVoteinfoHeader = mInflater.inflate(R.layout.sns_self_vote_info_header, null);

        // The base-class head field points at this header's root, whose id onClick handles as a
        // tap toward the user's home.
        head = (RelativeLayout) selfVoteinfoHeader.findViewById(R.id.sns_self_vote_info_header);
        selfVoteinfoStaffHead = (ImageView) selfVoteinfoHeader.findViewById(R.id.selfvoteinfo_staff_head);
        selfVoteinfoCreatStaff = (TextView) selfVoteinfoHeader.findViewById(R.id.selfvoteinfo_creat_staff);
        selfVoteinfoUserHome = (ImageButton) selfVoteinfoHeader.findViewById(R.id.selfvoteinfo_user_home);
        selfVoteinfoSendDate = (TextView) selfVoteinfoHeader.findViewById(R.id.selfvoteinfo_send_date);
        eshortname = (TextView) selfVoteinfoHeader.findViewById(R.id.eshortname);
        selfVoteinfoTitile = (TextView) selfVoteinfoHeader.findViewById(R.id.self_voteinfo_titile);

        selfVoteinfoGroup = (LinearLayout) selfVoteinfoHeader.findViewById(R.id.self_voteinfo_group);

        selfVoteinfoAllNum = (TextView) selfVoteinfoHeader.findViewById(R.id.self_voteinfo_all_num);
        selfVoteinfoAttach = (FlowLayout) selfVoteinfoHeader.findViewById(R.id.self_voteinfo_Attach);

        selfVoteinfoFrom = (TextView) selfVoteinfoHeader.findViewById(R.id.selfVoteinfoFrom);
        selfVoteinfoReplyNum = (TextView) selfVoteinfoHeader.findViewById(R.id.self_voteinfo_reply_num);
        selfVoteinfoAttenNum = (TextView) selfVoteinfoHeader.findViewById(R.id.self_voteinfo_atten_num);
    }

    @Override
    protected void setData() {
        super.setData();

        initHeader();
        infoCopy.setVisibility(View.GONE);
        infoLike.setVisibility(View.GONE);
        infoRefresh.setOnClickListener(this);


        // The header is added before setAdapter, which older ListView versions require.
        infoContents.addHeaderView(selfVoteinfoHeader);
        infoContents.setAdapter(childAdapter);
        infoContents.setPullRefreshEnable(false);
        childAdapter.setOnClickListener(this);

        infoCopyBtn.setVisibility(View.GONE);
        infoLikeBtn.setVisibility(View.GONE);

        refreshConv(conversation.getConvId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to an OK result from the reply screen carrying res 1; the request code is
        // matched against infoReply.hashCode().
        if (resultCode == RESULT_OK) {
            if (requestCode == infoReply.hashCode()) {
                int res = data.getIntExtra("res", 0);
                if (res == 1) {
                    Utils.sendMessage(handler, 10000, getString(R.string.txt_data_refresh));
                    // Reloading restarts at page 1 with a count of 0. The cached replies for this
                    // conversation are deleted first, so the reload does not mix old rows with new
                    // ones.
                    page = 1;
                    // The reply count is raised by one locally before the reload finishes.
                    SnsUtil.refreshReplyNum(conversation, 1);
                    selfVoteinfoReplyNum.setText(conversation.getReplyNum() + "");
                    convsCount = 0;
                    WritableDatabaseReplysDel(conversation.getConvId());
                    loadSnsNewReply();
                    Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
                    sendBroadcast(intent);
                    WritableDatabaseConv();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initHeader() {
        // With no conversation, the base class builds its own header instead.
        if (conversation == null) {
            super.initHeader();
        } else {
            Staff staff = conversation.getCreateStaffObj();
            Vote vote = conversation.getVote();
            List<VoteOption> voteOptions = vote.getVoteOptions();

            snsInfoType.setText(getString(R.string.lbl_vote_content));
            UILHelper.displayHeadImage(staff.getPhotoPath(), selfVoteinfoStaffHead, 0, true);
            // A PRIVATE post gets a grey "(private)" suffix after the nickname, rendered as HTML.
            if (conversation.getPostToGroup() != null && conversation.getPostToGroup().equals("PRIVATE"))
                selfVoteinfoCreatStaff.setText(Html.fromHtml(staff.getNickName() + "<font color='#CCCCCC' size='10'>&nbsp;(" + getString(R.string.txt_private) + ")</font>"));
            else
                selfVoteinfoCreatStaff.setText(staff.getNickName());
            // An empty short name leaves whatever text the view already had.
            if (!Utils.stringIsNull(staff.getEshortname()))
                eshortname.setText(staff.getEshortname());
            selfVoteinfoSendDate.setText(SnsUtil.formatDate(conversation.getPostDate()));
            selfVoteinfoTitile.setText(vote.getTitle());
            setSelfVoteOptions(selfVoteinfoGroup, vote, voteOptions);
            selfVoteinfoAllNum.setText(vote.getVoteUserNum() + "");
            SnsUtil.setAttach(getApplicationContext(), conversation.getAttachs(), selfVoteinfoAttach);

            // A non-empty "from" intent extra overrides the conversation's own source text.
            String from = getIntent().getStringExtra("from");
            selfVoteinfoFrom.setText(Utils.stringIsNull(from) ? conversation.getComeFrom() : from);
            selfVoteinfoReplyNum.setText(conversation.getReplyNum() + "");
            selfVoteinfoAttenNum.setText(conversation.getAttenNum() + "");

            selfVoteinfoUserHome.setOnClickListener(this);
            // Shows the unfollow drawable when the conversation is already collected.
            refreshAttenBgImage();
        }
    }

    private void setSelfVoteOptions(LinearLayout selfVoteGroup, Vote vote, List<VoteOption> voteOptions) {
        // Old rows are removed first, so rebuilding the header does not duplicate options.
        selfVoteGroup.removeAllViews();
        for (int i = 0; i < voteOptions.size(); i++) {
            LinearLayout view = new LinearLayout(this);
            // The id comes from hashing the whole option list, so every row built in one call gets
            // the same id and tag.
            int id = voteOptions.hashCode();
            VoteOption voteOption = voteOptions.get(i);
            view.setId(id);
            view.setTag(id);
            view.setPadding(0, (int) Utils.dipToPx(this, 5), 0, 0);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setSelfView(view, vote, voteOption);
            selfVoteGroup.addView(view);
        }
    }

    private void setSelfView(LinearLayout view, Vote vote, VoteOption voteOption) {
        TextView option = new TextView(this);
        TextView votePercentage = new TextView(this);

        // The percentage string is computed from the vote's total and this option's count, and "%"
        // is appended below.
        String percentage = SnsUtil.votePercentage(vote.getVoteAllNum(), voteOption.getVoteNum());
        option.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        option.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        option.setText(voteOption.getOptionDesc());
        option.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        votePercentage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        votePercentage.setTextColor(Color.rgb(0x86, 0x1e, 0x03));
        votePercentage.setText(percentage + "%");
        // The percentage has a fixed 70dp width. In this horizontal row, that lines up the option
        // texts.
        votePercentage.setLayoutParams(new ViewGroup.LayoutParams((int) Utils.dipToPx(this, 70), ViewGroup.LayoutParams.WRAP_CONTENT));

        // Added first, so the percentage sits to the left of the option text.
        view.addView(votePercentage);
        view.addView(option);
    }

    @Override
    protected void refreshReplyNum() {
        // Only raises the count. If 3 are stored and 5 are loaded, it shows 5 and broadcasts. If 7
        // are stored and 5 are loaded, nothing changes.
        if (conversation.getReplyNum() < convsCount) {
            conversation.setReplyNum(convsCount);
            selfVoteinfoReplyNum.setText(convsCount + "");
            Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
            sendBroadcast(intent);
        }
    }

    private void refreshAttenBgImage() {
        // "1" means collected. This only sets the followed look and never resets it to unfollowed.
        // The flag must be non-null.
        if (conversation.getIscollect().equals("1")) {
            infoAtten.setTag(true);
            infoAttenBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_sns_child_unatten_btn));
        }
    }

    /**
     * Left empty; pull-to-refresh is disabled in setData.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // addReplys runs on a cached pool thread, not the UI thread.
        ThreadPoolHelper.execInCached(new Runnable() {
            @Override
            public void run() {
                addReplys();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reads the current follow flag once for the atten calls below; it stays false when
        // checkContentIsNull reports no content.
        boolean iscollect = false;
        if (!checkContentIsNull()) {
            if (conversation.getIscollect().equals("1"))
                iscollect = true;
        }
        switch (v.getId()) {
            // Each action is reachable through two ids, a button and its surrounding view, and
            // both go to the same handler.
            case R.id.convinfo_child_conv:
                btnChildConv(v);
                break;
            case R.id.sns_conv_info_back:
                btnBack();
                break;
            case R.id.convinfo_reply_but:
                btnReply();
                break;
            case R.id.convinfo_reply:
                btnReply();
                break;
            case R.id.convinfo_atten_but:
                if (!checkContentIsNull())
                    atten(conversation, iscollect);
                break;
            case R.id.convinfo_atten:
                if (!checkContentIsNull())
                    atten(conversation, iscollect);
                break;
            case R.id.convinfo_refresh_but:
                btnRefresh();
                break;
            case R.id.convinfo_refresh:
                btnRefresh();
                break;
            case R.id.sns_self_vote_info_header:
                btnUserHome();
                break;
            case R.id.selfvoteinfo_user_home:
                btnUserHome();
                break;
        }
    }

    @Override
    protected void refreshHeader() {
        // Rebuilds the entire header from the current conversation, including the option rows.
        initHeader();
    }
}
