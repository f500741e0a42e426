/*
 * Backs a list of group members, drawing each row with an avatar, a nickname colored by role, a
 * signature, and a check box that shows in edit mode. Rows enter and leave a locked list through
 * addAll, clear and remove. notifyDataSetChanged first scans that list to see whether the
 * signed-in user is an owner or manager. Checked rows are tracked by position in checkedState, and
 * each change reports the new count to the CheckedListener. Signatures come from the user's own
 * profile or the contacts store; for anyone else they come from an in-memory cache, filled by a
 * background HTTP request whose result is posted to the main thread unless the list is flinging.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.net.FaFaHttpClient;
import com.talnetra.www.xmpp.packet.GroupMemberItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GroupMemberListNewAdapter extends BaseAdapter {

    /**
     * Guards list for the mutators below; getCount, getItem and getView read list without it.
     */
    private final Object mLock = new Object();
    private Context context;
    private final LayoutInflater inflater;
    private List<GroupMemberItems.Item> list;

    private boolean isManager;//是否是群管理员或群创建者

    /**
     * Passed by getView to getSignature, so while it is true an unknown signature comes only from
     * the cache and no request starts.
     */
    private boolean mFling = false;
    /**
     * Holds row positions, not member ids, so nothing here moves a check when list changes order
     * or size.
     */
    private List<Integer> checkedState;
    /**
     * Turns on the check boxes in getView for every member except the owner.
     */
    private boolean isEdite;

    private CheckedListener checkedListener;


    public GroupMemberListNewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        list = new ArrayList<>();
        checkedState = new ArrayList<>();
    }

    public void setFling(boolean b) {
        mFling = b;
    }

    public void setCheckedListener(CheckedListener listener) {
        checkedListener = listener;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setIsEdite(boolean b) {
        isEdite = b;
    }

    public boolean isExistChecked(int pos){
        return checkedState.contains(pos);
    }

    /**
     * There is no duplicate check, so adding the same position twice stores it twice and
     * removeChecked then drops only one copy; the listener gets the size after the change.
     */
    public void addChecked(int pos) {
        synchronized (checkedState) {
            checkedState.add(pos);
        }
        if (checkedListener != null) {
            checkedListener.onChange(checkedState.size());
        }
    }

    public void removeChecked(int pos) {
        synchronized (checkedState) {
            // The cast selects List.remove(Object), which removes the value pos; remove(int) would
            // instead remove whatever sits at index pos.
            checkedState.remove((Integer) pos);
        }
        if (checkedListener != null) {
            checkedListener.onChange(checkedState.size());
        }
    }

    public void clearState() {
        synchronized (checkedState) {
            checkedState.clear();
        }
        if (checkedListener != null) {
            checkedListener.onChange(checkedState.size());
        }
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach no listener.
     */
    public List<Integer> getAllChecked() {
        return checkedState;
    }

    /**
     * Compares the signed-in user's bare address with each member id reduced to bare form, and
     * stops at the first owner or manager match. Nothing here sets isManager back to false, so
     * once it is true it stays true.
     */
    public void setGroupManager() {
        for (GroupMemberItems.Item item : list) {
            if (FaFa.getCurrentBare().equals(Utils.jidToBareAddr(item.getMemberId()))) {
                if ("owner".equals(item.getMemberRole()) || "manager".equals(item.getMemberRole())) {
                    isManager = true;
                    break;
                }
            }
        }
    }

    public void addAll(List<GroupMemberItems.Item> d) {
        synchronized (mLock) {
            list.addAll(d);
        }
    }

    public void clear() {
        synchronized (mLock) {
            list.clear();
        }
    }

    public void remove(GroupMemberItems.Item object) {
        synchronized (mLock) {
            list.remove(object);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Recomputes the manager flag from the current list before the rows are redrawn.
        setGroupManager();
        super.notifyDataSetChanged();
    }

    public interface CheckedListener {
        public void onChange(int size);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GroupMemberItems.Item getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupMemberItems.Item item = list.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.group_member_item, null);
            holder = new ViewHolder();
            holder.imgHead = (ImageView) convertView.findViewById(R.id.imgHead);
            holder.txtUserName = (TextView) convertView.findViewById(R.id.txtUserName);
            holder.txtUserName.getPaint().setFakeBoldText(true);
            holder.txtSignature = (TextView) convertView.findViewById(R.id.txtSignature);
            holder.check = (CheckBox) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Resets the avatar before the async load, so a recycled row does not keep showing the
        // previous member's picture.
        holder.imgHead.setImageResource(R.drawable.public_head_person);
        if (isEdite && !"owner".equals(item.getMemberRole())) {
            holder.check.setVisibility(View.VISIBLE);
        } else {
            holder.check.setVisibility(View.GONE);
        }
        // Both branches are needed because a recycled row may come from a checked position.
        if (checkedState.contains(position)) {
            holder.check.setChecked(true);
        } else {
            holder.check.setChecked(false);
        }
        // Owners get a fixed ARGB color and everyone else the black resource, again set both ways
        // because rows are recycled.
        if ("owner".equals(item.getMemberRole())) {
            holder.txtUserName.setTextColor(0xff0000ff);
        } else {
            holder.txtUserName.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.txtUserName.setText(item.getMemberNick());
        // The signed-in user's signature comes from the current staff profile; here the member id
        // is compared as it stands, without jidToBareAddr.
        if (FaFa.getCurrentBare().equals(item.getMemberId())) {
            StaffFull staff = StaffFullManager.getInstance(context).getCurrentStaffFull();
            holder.txtSignature.setText(staff.getSelfDesc());
        } else {
            // A local contact supplies its signature directly, or blank when it is empty; for
            // anyone else the text is cleared first and getSignature may fill it later.
            Contact contact = ContactsManager.getInstance(context).getFriend(item.getMemberId());
            if (contact != null) {
                if (Utils.stringIsNull(contact.getSignature())) {
                    holder.txtSignature.setText("");
                } else {
                    holder.txtSignature.setText(contact.getSignature());
                }
            } else {
                holder.txtSignature.setText("");
                getSignature(item.getMemberId(), holder.txtSignature, mFling);
            }
        }

        UILHelper.displayStaffImage(item.getMemberId(), holder.imgHead, 0, true);

        return convertView;
    }

    class ViewHolder {
        ImageView imgHead;
        TextView txtUserName;
        TextView txtSignature;
        CheckBox check;
    }

    /**
     * Caches signatures by member id; an empty string marks a reply that failed to parse. The map
     * is written from pool threads and read on the UI thread, so it is synchronized.
     */
    private Map<String, String> hashMap = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Weak keys let rows the list has dropped be collected. Each TextView maps to the member id it
     * was last asked to show, which lets late results for a recycled row be ignored.
     */
    private Map<TextView, String> textViews = Collections.synchronizedMap(new WeakHashMap<TextView, String>());
    /**
     * Runs on the main looper, so results from pool threads are applied to views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Records the requested id for this view, then shows a cached value if there is one. A cached
     * literal "null" is not shown, and the empty marker left by a failed parse just leaves the
     * text blank. With no cache entry a load starts on the cached pool, unless isLoadOnlyFromCache
     * is set; then the row stays blank until a later bind.
     */
    private void getSignature(final String bareId, final TextView textView, final boolean isLoadOnlyFromCache) {
        textViews.put(textView, bareId);
        if (hashMap.containsKey(bareId)) {
            String signature = hashMap.get(bareId);
            if (signature != null && !signature.equals("null")) {
                textView.setText(signature);
            }
        } else {
            if (!isLoadOnlyFromCache) {
                ThreadPoolHelper.execInCached(new SigatureLoader(bareId, textView));
            }
        }
    }

    class SigatureLoader implements Runnable {
        String bareID;
        TextView textView;

        SigatureLoader(String bareId, TextView textView) {
            bareID = bareId;
            this.textView = textView;
        }

        @Override
        public void run() {
            // Skips the request if the view has since been rebound to another member.
            if (textViews.get(textView) != null) {
                if (textViews.get(textView).equals(bareID)) {
                    List<NameValuePair> nameValuePair = new ArrayList<>();
                    nameValuePair.add(new BasicNameValuePair("staff", bareID));
                    // Posts the member id to the staff card endpoint; an empty reply caches
                    // nothing, so the next bind tries again.
                    String res = FaFaHttpClient.postRelativeUrl("/api/baseinfo/getstaffcard", nameValuePair);
                    if (!Utils.stringIsNull(res)) {
                        JSONTokener jsonTokenner = new JSONTokener(res);
                        try {
                            JSONObject jsonObject = (JSONObject) jsonTokenner.nextValue();
                            int rc = jsonObject.getInt("returncode");
                            // Only returncode 0 is cached; other codes leave no entry and allow a
                            // retry.
                            if (rc == 0) {
                                JSONObject staffJson = jsonObject.getJSONObject("staff_full");
                                final String signature = staffJson.getString("self_desc");
                                hashMap.put(bareID, signature);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again on the main thread, because the row may
                                        // have been recycled while the request ran.
                                        if (textViews.get(textView).equals(bareID)) {
                                            if (signature != null && !signature.equals("null")) {
                                                textView.setText(signature);
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // Caching the empty marker stops any further request for this member.
                            hashMap.put(bareID, "");
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
