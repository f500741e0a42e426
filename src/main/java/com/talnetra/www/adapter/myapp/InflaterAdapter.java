/*
 * Renders a list of maps through a row layout supplied as XML text in a TemplateList, with field
 * bindings taken from its Binder's Bind entries. The constructor keeps the data as a list of maps,
 * falling back to an empty list, and trims the layout XML once. For each new row, getView parses
 * that XML with an XmlPullParser and inflates it through InflaterManager. Every row, new or
 * recycled, then has all Bind entries applied: a TextView gets the mapped value, formatted when
 * the bind gives a format, and an ImageView loads the mapped URL or else the bind's fixed underlay
 * URL.
 */
package com.talnetra.www.adapter.myapp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvitia.library.common.Utils;
import com.jalvitia.library.inflate.InflaterManager;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.xmpp.packet.mapp.Bind;
import com.talnetra.www.xmpp.packet.mapp.TemplateList;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The Class InflaterAdapter.<br>
 * <p>
 * Description:ListView 万能适配器。<br>
 * 适用于Bind类。
 * </p>
 * 
 */
public class InflaterAdapter extends BaseAdapter {

    /**
     * Trimmed layout XML, parsed afresh each time a new row is inflated.
     */
    private final String LAYOUT_XML;

    /** The m data. */
    private List<Map<String, Object>> mData;

    /** The templateList. */
    private TemplateList templateList;

    private Context context;

    /**
     * Instantiates a new inflater adapter.
     *
     * @param context
     *            the context
     * @param data
     *            the list
     * @param tList
     *            the template list
     */
    @SuppressWarnings("unchecked")
    public InflaterAdapter(Context context, Object data, TemplateList tList) {
        // The generic cast is unchecked, so only a non-List object fails here, with
        // ClassCastException, leaving mData null for the fallback below; wrong element types
        // surface later in getView.
        try {
            mData = (List<Map<String, Object>>) data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mData = mData == null ? new ArrayList<Map<String, Object>>() : mData;
        this.templateList = tList;
        this.context = context;
        // Requires a non-null template list with a layout value; otherwise construction throws.
        LAYOUT_XML = templateList.getLayout().getValue().trim();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            XmlPullParser parser = null;
            try {
                parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(new StringReader(LAYOUT_XML));
            } catch (XmlPullParserException e) {
                parser = null;
                e.printStackTrace();
            }

            if (parser == null) {
                return convertView;
            }

            holder = new ViewHolder();
            convertView = InflaterManager.getInstance(context).inflate(parser,
                    null, false);
            holder.root = convertView;

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call so a recycled row is overwritten with this position's values.
        List<Bind> binds = templateList.getBinder().getBind();
        // 操作Map 替换属性
        Map<String, Object> data = getItem(position);

        try {
            for (Bind b : binds) {
                // The id name is the text after the first dot: a layout of "item.title" gives
                // "title" and the lookup name "@+id/title". A layout without a dot throws here and
                // the catch below skips every remaining bind.
                String layoutId = b.getLayout().split("\\.")[1];
                String source = b.getDatasource();// data's key;
                String underlay = b.getUrl();// underlay 底图
                String format = b.getFormat(); // 格式化字符串
                int resId = Utils.generateId("@+id/" + layoutId);
                View v = holder.root.findViewById(resId);
                if (v instanceof TextView) {
                    TextView txtView = (TextView) v;
                    if (!TextUtils.isEmpty(format)) {
                        // The format receives the single mapped value, e.g. "Price: %s" with 12
                        // gives "Price: 12".
                        txtView.setText(String.format(format,
                                data.get(source)));
                    } else {
                        // A missing key yields null and throws here; the catch below then leaves
                        // the rest of the row unbound.
                        txtView.setText(data.get(source).toString());
                    }
                } else if (v instanceof ImageView) {
                    ImageView imgView = (ImageView) v;
                    // A data source takes precedence over the fixed underlay URL; with neither
                    // set, the image view is left untouched.
                    if (!TextUtils.isEmpty(source)) {
                        UILHelper.loadImageUrl(data.get(source).toString(), imgView,R.drawable.public_icon_microaccount,
                                0);
                    } else if (!TextUtils.isEmpty(underlay)) {
                        UILHelper.loadImageUrl(underlay, imgView,
                                R.drawable.public_icon_microaccount, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
