/*
 * Lists the users behind a set of collocation likes, loading each user's profile in the
 * background. The filter list comes from the arguments in onAttach. onFillData starts one pool
 * task per entry, and each task fetches a StaffFull by user id and saves it. Each non-null profile
 * is posted to the UI thread to be appended to the adapter. A progress dialog covers loading and
 * closes when the adapter holds one row per entry, or when a lookup returns nothing.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.model.FavoriteCollocationFilter;
import com.talnetra.www.model.sns.StaffFull;

import java.util.ArrayList;
import java.util.List;

public class FragmentMoreLike extends BaseFragment {

    /**
     * Entries from the arguments; each gives one user id, and its size is the row count at which
     * loading counts as finished.
     */
    private List<FavoriteCollocationFilter> list;

    private ListView listview;
    private Button btnTop;
    private TextView lblTitle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read in onAttach so it is ready before onFillData; the argument must be present because
        // onFillData uses it directly.
        list = getArguments().getParcelableArrayList("key_collocation_like_list");
    }

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_more_like;
    }

    @Override
    protected void initialView() {
        listview = (ListView) findViewById(R.id.listview);
        btnTop = (Button) findViewById(R.id.btnTop);
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText("更多喜欢");

        btnTop.setVisibility(View.GONE);
        setOnClick(R.id.btnBack);
    }

    private SQLiteManager sqLiteManager;
    private AttenAdapter adapter;

    @Override
    protected void onFillData() {

        sqLiteManager = SQLiteManager.getInstance(getActivity());
        adapter = new AttenAdapter();
        listview.setAdapter(adapter);

        // With an empty list no tasks start, so the dialog is not shown at all.
        if (!list.isEmpty()) {
            showProgress(R.string.txt_getting_data);
        }
        // Tasks run concurrently, so rows appear in completion order rather than list order.
        for (final FavoriteCollocationFilter info : list) {

            ThreadPoolHelper.execInCached(new Runnable() {

                @Override
                public void run() {

                    // Runs on a pool thread, so this blocking lookup stays off the UI thread.
                    final StaffFull staff = Utils.getStaffFull(info.getUserId());
                    sqLiteManager.save(WeStaffDao.class, staff);

                    // A missing profile closes the dialog and shows an error; other tasks keep
                    // adding their rows.
                    if (staff == null) {
                        closeProgress();
                        alertMessage(R.string.txt_get_data_error);
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.add(staff);
                                adapter.notifyDataSetChanged();
                                // Example: with 3 entries the dialog closes after the third row is
                                // added; after a failure the count stays below the size and the
                                // failure branch has already closed it.
                                if(adapter.getCount() == list.size()) {
                                    closeProgress();
                                }

                            }

                        });
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack: {
                getActivity().finish();
                break;
            }
        }
    }

    private class AttenAdapter extends BaseAdapter {

        /**
         * Rows in arrival order; add is only called from handler-posted Runnables.
         */
        private List<StaffFull> data = new ArrayList<>();

        public void add(StaffFull staff) {
            synchronized (data) {
                data.add(staff);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when there is none to recycle; recycled rows reuse
            // their ViewHolder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.mb2c_fragment_more_atten_item,
                        null);
                holder = new ViewHolder();
                holder.ivHead = (CircleImageView) convertView.findViewById(R.id.ivHead);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            StaffFull staff = getItem(position);
            holder.tvName.setText(staff.getNickName());
            // Avatar is loaded by the staff's jid with a person placeholder until the image
            // arrives.
            UILHelper.displayStaffImage(staff.getFafaJid(), holder.ivHead, R.drawable.public_head_person, true);

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id, so the position is used.
            return position;
        }

        @Override
        public StaffFull getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        class ViewHolder {
            CircleImageView ivHead;
            TextView tvName;
        }
    }
}
