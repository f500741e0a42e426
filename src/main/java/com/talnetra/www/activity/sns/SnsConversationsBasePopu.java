/*
 * Provides the shared behaviour for activities that list conversations in a ContentListView:
 * tapping a row opens a detail screen picked by conversation type, and a long press builds a
 * context menu whose entries depend on type, authorship, collect state and join state. Choosing an
 * entry either starts a reply or copy screen for a result, or posts to a server endpoint whose
 * outcome is sent as a message code to the inherited handler. The chosen conversation is stored in
 * SnsManager under "pos_conv" so that detail screens and onActivityResult can read it back.
 * setData must run before menus are built, because ownership and membership checks compare against
 * login_account.
 */
package com.talnetra.www.activity.sns;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.adapter.sns.SnsConversationsAdapter;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeConvDao;
import com.talnetra.www.listener.sns.LoadDataCallback;
import com.talnetra.www.listener.sns.RoleListener;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.SnsLoadDataManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.sns.Conversation;
import com.talnetra.www.model.sns.Like;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.model.sns.Together;
import com.talnetra.www.model.sns.TogetherStaff;
import com.talnetra.www.model.sns.Vote;
import com.talnetra.www.view.sns.ContentListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SnsConversationsBasePopu extends SnsBasePopu implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        ContentListView.IXListViewListener {
    /**
     * Outcome codes for the join, leave and delete requests, sent to the inherited handler. Delete
     * codes carry a text; join and leave codes carry text only on error.
     */
    protected static final int ACTIVE_SUCCESS = 10016;
    protected static final int ACTIVE_ERROR = 10017;
    protected static final int DEL_SUCCESS = 10018;
    protected static final int DEL_ERROR = 10019;
    protected static final int UNACTIVE_SUCCESS = 10020;
    protected static final int UNACTIVE_ERROR = 10021;
    /**
     * Request code for the comment screen. Its result carries the updated conversation in the
     * "conv" extra instead of relying on "pos_conv".
     */
    protected static final int FLAG_COMMENT = 0;
    /**
     * Context-menu item ids. MENU_REPLY and MENU_COPY are also used as request codes, so
     * onActivityResult can tell which screen returned.
     */
    protected static final int MENU_REPLY = 10003;
    protected static final int MENU_COPY = 10004;
    protected static final int MENU_ATTEN = 10005;
    protected static final int MENU_LIKE = 10006;
    protected static final int MENU_DEL = 10007;
    protected static final int MENU_ADD_ACTIVE = 10008;

    /**
     * Codes sent to the handler after follow and like requests. Success codes carry no text; the
     * shared error codes carry a text that names which action failed.
     */
    protected static final int REFRESH_UNATTEN = 10009;
    protected static final int REFRESH_UNLIKE = 10010;
    protected static final int REFRESH_ATTEN_ERROR = 10012;
    protected static final int REFRESH_LIKE__ERROR = 10013;
    protected static final int REFRESH_ATTEN = 10014;
    protected static final int REFRESH_LIKE = 10015;

    /**
     * Supplies rows by position (excluding list headers), finds the list's own instance of a
     * conversation, and reports the "from" value passed to detail screens.
     */
    protected SnsConversationsAdapter convsAdapter;
    /**
     * Account of the logged-in staff member. It stays empty until setData runs, so ownership
     * checks made before then never match.
     */
    protected String login_account = "";
    /**
     * List whose header views shift adapter positions. Every position taken from it is reduced by
     * getHeaderViewsCount before it is passed to the adapter.
     */
    protected ContentListView snsContents;
    protected ImageButton backTop;
    protected BroadcastReceiver fafaSnsReceiver;

    @Override
    protected void findControl() {
        super.findControl();
    }

    @Override
    protected void setData() {
        super.setData();
        // Cached once here; createContextMenu, onContextItemSelected and getConversations compare
        // creators, like authors and joined staff against it.
        login_account = StaffFullManager.getInstance(getApplicationContext()).getLoginAccount();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Delegates to a protected method so subclasses can replace the menu while keeping the
        // same item ids that onContextItemSelected handles.
        createContextMenu(menu, v, menuInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed screens change nothing here, but every result still reaches super at
        // the end.
        if (Activity.RESULT_OK == resultCode) {
            // The conversation stored by onItemClick or onContextItemSelected before the child
            // screen started. The reply and copy branches update this object directly.
            Conversation conversation = (Conversation) SnsManager.getInstance(getApplicationContext()).get("pos_conv");
            if (requestCode == MENU_REPLY) {
                // The child screen reports success with res == 1. A missing extra defaults to 0
                // and is ignored.
                int res = data.getIntExtra("res", 0);
                if (res == 1) {
                    SnsUtil.refreshReplyNum(conversation,1);
                    alertMessage(getString(R.string.txt_reply_conv_suc));
                    // Command 26 on the SNS action tells other listeners that a reply was posted.
                    Intent cmdIntent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 26);
                    sendBroadcast(cmdIntent);
                    // Persists the new reply count, stamped with the current circle id.
                    WritableDatabaseConv(conversation);
                }
            }

            if (requestCode == MENU_COPY) {
                int res = data.getIntExtra("res", 0);
                if (res == 1) {
                    // When the conversation is itself a copy with a non-empty source id, the
                    // source's copy count is raised too. Sharing a copy therefore increments two
                    // counters.
                    if (conversation.getConvCopy() != null
                            && !Utils.stringIsNull(conversation.getConvCopy().getConvId())) {
                        SnsUtil.refreshCopyCopyNum(conversation, 1);
                    }
                    SnsUtil.refreshCopyNum(conversation,1);

                    alertMessage(getString(R.string.txt_copy_conv_suc));
                    // After a copy, the circle's conversation count is refreshed and commands 31
                    // and 25 are broadcast.
                    SnsUtil.refreshCircleConvNum();
                    sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 31));
                    Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 25);
                    sendBroadcast(intent);
                    WritableDatabaseConv(conversation);
                }
            }

            // Request code 0 does not clash with the menu ids, which start at 10003.
            if (requestCode == FLAG_COMMENT) {
                Conversation conv = (Conversation) data.getParcelableExtra("conv");
                // Looks up the adapter's own instance matching the returned conversation so the
                // new count appears in the list. If the list no longer holds it, nothing is
                // updated or saved.
                Conversation convs = convsAdapter.get(conv);
                if(convs != null){
                    SnsUtil.refreshReplyNum(convs, 1);
                    convsAdapter.notifyDataSetChanged();
                    SQLiteManager.getInstance(getApplicationContext()).save(WeConvDao.class, convs);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only "from" goes into the intent; the detail screen reads the conversation from
        // "pos_conv", which must be stored before startActivity.
        Intent intent = new Intent();
        intent.putExtra("from", convsAdapter.getFrom());
        // Taps on header views are ignored. With one header, position 3 maps to adapter item 2.
        if (position >= snsContents.getHeaderViewsCount()) {
            final int pos = position - snsContents.getHeaderViewsCount();
            Conversation conv = convsAdapter.getConversation(pos);
			SnsManager.getInstance(getApplicationContext()).put("pos_conv", conv);
            // Type 0 opens the plain detail screen, 1 the question screen, 2 the activity screen,
            // 3 one of three vote screens, and 5 or 98 the copy screen. Any other type opens
            // nothing.
            int type = SnsUtil.getConversationType(conv.getConvTypeId());
            if (type == 0) {
                intent.setClass(this, SnsConvInfo.class);
                startActivity(intent);
            }

            if (type == 1) {
                intent.setClass(this, SnsAskInfo.class);
                startActivity(intent);
            }

            if (type == 2) {
                intent.setClass(this, SnsActiveInfo.class);
                startActivity(intent);
            }

            if (type == 3) {
                Vote vote = conv.getVote();
                // Single-choice and not yet voted opens SnsVoteInfo; multi-choice and not yet
                // voted opens SnsMultVoteInfo. Anything else opens SnsSelfVoteInfo, including
                // isMulti "1" with isVoted "1".
                if ("0".equals(vote.getIsMulti())
                        && "0".equals(vote.getIsVoted())) {
                    intent.setClass(this, SnsVoteInfo.class);
                } else if ("1".equals(vote.getIsMulti())
                        && "0".equals(vote.getIsVoted())) {
                    intent.setClass(this, SnsMultVoteInfo.class);

                } else {
                    intent.setClass(this, SnsSelfVoteInfo.class);
                }

                startActivity(intent);
            }

            if (type == 5 || type == 98) {
                intent.setClass(this, SnsConvCopyInfo.class);
                startActivity(intent);
            }
        }
    }

    //创建评论的长按菜单
    protected void createContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids added here are the MENU_ constants that onContextItemSelected switches on. The
        // labels only reflect the current state; the handler recomputes that state when an item is
        // chosen.
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The same header offset as in onItemClick; without it the menu would describe the row
        // below the one pressed.
        int itemId = acmi.position - snsContents.getHeaderViewsCount();
        Conversation conv = convsAdapter.getConversation(itemId);
        int type = SnsUtil.getConversationType(conv.getConvTypeId());
        boolean isTogether = false;
        switch (type) {
            case 0:
            // Type 98 gets the same reply, share and owner-only delete entries as a plain
            // conversation.
            case 98:
                menu.add(Menu.NONE, MENU_REPLY, Menu.NONE, getString(R.string.lbl_reply));
                menu.add(Menu.NONE, MENU_COPY, Menu.NONE, "分享");
                // Delete is offered only when the creator equals the logged-in account, in every
                // case that adds it.
                if (conv.getCreateStaff().equals(login_account)) {
                    menu.add(Menu.NONE, MENU_DEL, Menu.NONE, getString(R.string.lbl_del));
                }
                break;

            case 2:
                Together together = conv.getTogether();
                // Membership is found by matching the login account against the joined staff, and
                // the result picks the join or leave label. Both labels use MENU_ADD_ACTIVE.
                for (TogetherStaff tf : together.getTogetherStaffs()) {
                    if (tf.getStaffId().equals(login_account)) {
                        isTogether = true;
                        break;
                    }
                }

                if (!isTogether) {
                    menu.add(Menu.NONE, MENU_ADD_ACTIVE, Menu.NONE, getString(R.string.lbl_add_active));
                } else {
                    menu.add(Menu.NONE, MENU_ADD_ACTIVE, Menu.NONE, getString(R.string.lbl_remove_active));
                }

                menu.add(Menu.NONE, MENU_REPLY, Menu.NONE, getString(R.string.lbl_reply));
                // An iscollect value of "1" means the user already follows the conversation, so
                // the unfollow label is shown; any other value shows follow.
                if (conv.getIscollect().equals("1")) {
                    menu.add(Menu.NONE, MENU_ATTEN, Menu.NONE, getString(R.string.lbl_unatten));
                } else {
                    menu.add(Menu.NONE, MENU_ATTEN, Menu.NONE, getString(R.string.lbl_atten));
                }

                if (conv.getCreateStaff().equals(login_account)) {
                    menu.add(Menu.NONE, MENU_DEL, Menu.NONE, getString(R.string.lbl_del));
                }
                break;

            case 1:
                menu.add(Menu.NONE, MENU_REPLY, Menu.NONE, getString(R.string.lbl_answer));
                if (conv.getIscollect().equals("1")) {
                    menu.add(Menu.NONE, MENU_ATTEN, Menu.NONE, getString(R.string.lbl_unatten));
                } else {
                    menu.add(Menu.NONE, MENU_ATTEN, Menu.NONE, getString(R.string.lbl_atten));
                }

                if (conv.getCreateStaff().equals(login_account)) {
                    menu.add(Menu.NONE, MENU_DEL, Menu.NONE, getString(R.string.lbl_del));
                }
                break;

            case 3:
                menu.add(Menu.NONE, MENU_REPLY, Menu.NONE, getString(R.string.lbl_reply));
                if (conv.getIscollect().equals("1")) {
                    menu.add(Menu.NONE, MENU_ATTEN, Menu.NONE, getString(R.string.lbl_unatten));
                } else {
                    menu.add(Menu.NONE, MENU_ATTEN, Menu.NONE, getString(R.string.lbl_atten));
                }

                if (conv.getCreateStaff().equals(login_account)) {
                    menu.add(Menu.NONE, MENU_DEL, Menu.NONE, getString(R.string.lbl_del));
                }
                break;

            case 5:
                menu.add(Menu.NONE, MENU_REPLY, Menu.NONE, getString(R.string.lbl_reply));
                menu.add(Menu.NONE, MENU_COPY, Menu.NONE, "分享");

                if (conv.getCreateStaff().equals(login_account)) {
                    menu.add(Menu.NONE, MENU_DEL, Menu.NONE, getString(R.string.lbl_del));
                }
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The menu item carries its own position info. The conversation is resolved again here and
        // stored in "pos_conv", so onActivityResult updates the row that was long-pressed.
        int position = acmi.position - snsContents.getHeaderViewsCount();
        final Conversation conv = convsAdapter.getConversation(position);
		SnsManager.getInstance(getApplicationContext()).put("pos_conv", conv);
        int type;
        type = SnsUtil.getConversationType(conv.getConvTypeId());

        boolean iscollect, isLike, isTogether;
        switch (item.getItemId()) {
            case MENU_REPLY:
                // The reply screen is started only from onHaveRoleCallback; without the role the
                // selection does nothing.
                SnsManager.getInstance(getApplicationContext()).trendRole(new RoleListener() {
                    @Override
                    public void onHaveRoleCallback() {
                        Intent intent = new Intent(SnsConversationsBasePopu.this, SnsConvReply.class);
                        intent.putExtra("conv", conv);
                        startActivityForResult(intent, MENU_REPLY);
                    }

                    @Override
                    public void onHaveNoRoleCallback() {

                    }
                });
                break;

            case MENU_COPY:
                // Conversations posted to "PRIVATE" cannot be shared. A message is shown and no
                // role check or screen follows.
                if(conv.getPostToGroup() != null && conv.getPostToGroup().equals("PRIVATE")){
                    alertMessage(getString(R.string.txt_private_conv_no_copy));
                    break;
                }
                SnsManager.getInstance(getApplicationContext()).trendRole(new RoleListener() {
                    @Override
                    public void onHaveRoleCallback() {
                        Intent intent = new Intent(SnsConversationsBasePopu.this, SnsConvCopy.class);
                        intent.putExtra("conv", conv);
                        startActivityForResult(intent, MENU_COPY);
                    }

                    @Override
                    public void onHaveNoRoleCallback() {

                    }
                });
                break;

            case MENU_ATTEN:
                iscollect = false;
                // Follow state is read from the conversation at selection time, so atten sends
                // unfollow when it is "1" and follow otherwise.
                if (conv.getIscollect().equals("1")) {
                    iscollect = true;
                }

                atten(conv, iscollect);
                break;

            case MENU_LIKE:
                isLike = false;
                // The user counts as having liked when any like's author equals the login account;
                // the first match ends the scan.
                for (Like like : conv.getLikes()) {
                    if (like.getLikeStaff().equals(login_account)) {
                        isLike = true;
                        break;
                    }
                }
                like(conv, isLike);
                break;
            case MENU_DEL:
                // The type picks the delete endpoint in delete.
                delete(conv, type);
                break;
            case MENU_ADD_ACTIVE:
                isTogether = false;
                Together together = conv.getTogether();
                // The same membership scan as in createContextMenu decides whether together sends
                // join or leave.
                for (TogetherStaff tf : together.getTogetherStaffs()) {
                    if (tf.getStaffId().equals(login_account)) {
                        isTogether = true;
                        break;
                    }
                }

                together(conv, isTogether);
                break;
            default:
                break;
        }

        // Every selection, handled or not, also goes to the superclass, whose return value is
        // passed back.
        return super.onContextItemSelected(item);
    }

    /**
     * Parses the "convs" array of a response with returncode 0. Each conversation is kept only
     * when its creator's bare jid is the current user's or matches a stored contact.
     */
    protected ArrayList<Conversation> getConversations(String url, List<NameValuePair> nameValuePair){
        // Filled only inside onSuccess, so the returned list holds entries only once that callback
        // has run. A failed call or non-zero returncode leaves it empty.
        final ArrayList<Conversation> convs = new ArrayList<Conversation>();
        SnsLoadDataManager.getInstance().postRelativeUrl(url, nameValuePair, new LoadDataCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject.optInt("returncode", -1) == 0) {
                    JSONArray jsonArray = new JSONArray();
                    Conversation conv;
                    JSONObject jobj;
                    StaffFull staff;
                    jsonArray = jsonObject.optJSONArray("convs");
                    int count = jsonArray.length();
                    // Contacts are loaded once per response rather than per conversation; matching
                    // uses Contact equality on the bare jid.
                    List<Contact> contacts = ContactsManager.getInstance(getApplicationContext()).getAll();
                    for (int i = 0; i < count; i++) {
                        conv = new Conversation();
                        jobj = jsonArray.optJSONObject(i);
                        SnsUtil.getConversation(conv, jobj);
                        staff=Utils.getStaffFull(conv.getCreateStaff());
                        if ((FaFa.getCurrentBare()).equals(Utils.jidToBareAddr(staff.getFafaJid())) || contacts.contains(new Contact(Utils.jidToBareAddr(staff.getFafaJid()))))
                            convs.add(conv);
                    }
                }
            }

            @Override
            public void onFailed(JSONObject obj) {
            }
        });

        return convs;
    }

    /* 关注动态和取消关注动态 */
    private void atten(final Conversation conversation, final boolean iscollect) {
        // Code 10000 with the uploading text is sent before the request starts.
        Utils.sendMessage(handler, 10000, getString(R.string.txt_data_upload));
        RequestParams rp = new RequestParams();
        rp.put("conv_id", conversation.getConvId());
        // The flag is the current follow state: false calls attenconv, true calls unattenconv.
        // Both outcomes share REFRESH_ATTEN_ERROR, and the text tells them apart.
        if (!iscollect) {
            SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/attenconv", rp, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    // A reply with a non-zero or missing returncode is treated like a network
                    // failure.
                    if (response.optInt("returncode", -1) == 0) {
                        Utils.sendMessage(handler, REFRESH_ATTEN);
                    } else {
                        Utils.sendMessage(handler, REFRESH_ATTEN_ERROR, getString(R.string.txt_atten_los));
                    }
                }

                // JsonHttpResponseHandler sends failures to one overload or the other depending on
                // whether the body parses as JSON, so both report the same error.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utils.sendMessage(handler, REFRESH_ATTEN_ERROR, getString(R.string.txt_atten_los));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Utils.sendMessage(handler, REFRESH_ATTEN_ERROR, getString(R.string.txt_atten_los));
                }
            });
        } else {
            SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/unattenconv", rp, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response.optInt("returncode", -1) == 0) {
                        Utils.sendMessage(handler, REFRESH_UNATTEN);
                    } else {
                        Utils.sendMessage(handler, REFRESH_ATTEN_ERROR, getString(R.string.txt_unatten_los));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utils.sendMessage(handler, REFRESH_ATTEN_ERROR, getString(R.string.txt_unatten_los));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Utils.sendMessage(handler, REFRESH_ATTEN_ERROR, getString(R.string.txt_unatten_los));
                }
            });
        }
    }

    /* 点赞动态和取消点赞动态 */
    private void like(final Conversation conversation, boolean isLike) {
        RequestParams rp = new RequestParams();
        rp.put("conv_id", conversation.getConvId());
        Utils.sendMessage(handler, 10000, getString(R.string.txt_data_upload));
        // True means the user has already liked, so unlikeconv is called. Both directions share
        // REFRESH_LIKE__ERROR, with texts that differ.
        if (isLike) {
            SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/unlikeconv", rp, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response.optInt("returncode", -1) == 0) {
                        Utils.sendMessage(handler, REFRESH_UNLIKE);
                    } else {
                        Utils.sendMessage(handler, REFRESH_LIKE__ERROR, getString(R.string.txt_unlike_los));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utils.sendMessage(handler, REFRESH_LIKE__ERROR, getString(R.string.txt_unlike_los));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Utils.sendMessage(handler, REFRESH_LIKE__ERROR, getString(R.string.txt_unlike_los));
                }
            });
        } else {
            SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/likeconv", rp, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response.optInt("returncode", -1) == 0) {
                        Utils.sendMessage(handler, REFRESH_LIKE);
                    } else {
                        Utils.sendMessage(handler, REFRESH_LIKE__ERROR, getString(R.string.txt_like_los));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utils.sendMessage(handler, REFRESH_LIKE__ERROR, getString(R.string.txt_like_los));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Utils.sendMessage(handler, REFRESH_LIKE__ERROR, getString(R.string.txt_like_los));
                }
            });
        }
    }

    /* 参与动态和取消参与动态 */
    private void together(final Conversation conversation, boolean isTogether) {
        RequestParams rp = new RequestParams();
        rp.put("conv_id", conversation.getConvId());
        Utils.sendMessage(handler, 10000, getString(R.string.txt_data_upload));
        // True means the user has already joined, so unjointogether is called and answers with
        // UNACTIVE_ codes; otherwise jointogether answers with ACTIVE_ codes.
        if (isTogether) {
            SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/unjointogether", rp, new JsonHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response.optInt("returncode", -1) == 0) {
                        Utils.sendMessage(handler, UNACTIVE_SUCCESS);
                    } else {
                        Utils.sendMessage(handler, UNACTIVE_ERROR, getString(R.string.txt_remove_active_los));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utils.sendMessage(handler, UNACTIVE_ERROR, getString(R.string.txt_remove_active_los));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Utils.sendMessage(handler, UNACTIVE_ERROR, getString(R.string.txt_remove_active_los));
                }
            });
        } else {
            SnsLoadDataManager.getInstance().asyncPostRelativeUrl("/interface/convinfo/jointogether", rp, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response.optInt("returncode", -1) == 0) {
                        Utils.sendMessage(handler, ACTIVE_SUCCESS);
                    } else {
                        Utils.sendMessage(handler, ACTIVE_ERROR, getString(R.string.txt_add_active_los));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    Utils.sendMessage(handler, ACTIVE_ERROR, getString(R.string.txt_add_active_los));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    Utils.sendMessage(handler, ACTIVE_ERROR, getString(R.string.txt_add_active_los));
                }
            });
        }
    }

    /* 删除动态 */
    private void delete(final Conversation conversation, int type) {
        String url;
        // Types 1, 2 and 3 have their own delete endpoints. Type 5 and every other type, including
        // 0 and 98, use the trend endpoint.
        switch (type) {
            case 1:
                url = "/interface/convinfo/delconv/ask";
                break;

            case 2:
                url = "/interface/convinfo/delconv/together";
                break;

            case 3:
                url = "/interface/convinfo/delconv/vote";
                break;

            case 5:
                url = "/interface/convinfo/delconv/trend";
                break;

            default:
                url = "/interface/convinfo/delconv/trend";
                break;
        }

		RequestParams rp = new RequestParams();
		rp.put("conv_id", conversation.getConvId());
		Utils.sendMessage(handler, 10000, getString(R.string.txt_data_upload));
		SnsLoadDataManager.getInstance().asyncPostRelativeUrl(url, rp, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (response.optInt("returncode", -1) == 0) {
					// Unlike the follow and like codes, success here carries a text for the
					// handler to show.
					Utils.sendMessage(handler, DEL_SUCCESS, getString(R.string.txt_del_conv_suc));
				} else {
					Utils.sendMessage(handler, DEL_ERROR, getString(R.string.txt_del_conv_los));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				Utils.sendMessage(handler, DEL_ERROR, getString(R.string.txt_del_conv_los));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				Utils.sendMessage(handler, DEL_ERROR, getString(R.string.txt_del_conv_los));
			}
		});
	}

    /**
     * 点击返回顶部按钮之后执行的方法
     */
    protected void cilickBackTop() {
        // Jumps to the first row, hides the list's back-to-top indicator through setShow(false),
        // then sends code 1000023 to the handler.
        snsContents.setSelection(0);
        snsContents.setShow(false);
        Utils.sendMessage(handler, 1000023);
    }

    /**
     * Empty hook that subclasses may override to react to commands.
     */
    protected void onSubActMessage(int cmd, Intent intent) {

    }

    protected void WritableDatabaseConv(Conversation conv){
        // Stamps the current circle id before saving, so the stored row is filed under the circle
        // being viewed.
        conv.setCircleId(SnsManager.getInstance(getApplicationContext()).getCircleId());
        SQLiteManager.getInstance(SnsConversationsBasePopu.this).save(WeConvDao.class, conv);
    }

}
