/*
 * Models one entry of the popup list: an id, title, text, unread count, sort order and times, plus
 * an Intent to open. Each subclass registers a short type code in the static types map, and the
 * no-argument constructor looks that code up for the runtime class. Together, id and type identify
 * a row for delete() and for equals. An entry travels as JSON through toJson/parseJson, whose
 * hooks let subclasses add fields. It can also travel as a Parcel whose first item is the class
 * name, so CREATOR can rebuild the right subclass. ComparatorPopup orders entries for display.
 */
package com.talnetra.www.model.popup;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.PopupDao;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 弹出对象
 */
public class Popup implements Parcelable {
    /** 置顶排序 */
    public static final int SET_TO_TOP_SORT_ORDER = 10000;
    /** 添加到首页的排序 */
    public static final int ADD_HOME_SORT_ORDER = 9999;
    public static final Parcelable.Creator<Popup> CREATOR = new Creator<Popup>() {
        @Override
        public Popup createFromParcel(Parcel in) {
            // Peeks at the class name that writeToParcel writes first, then rewinds, so
            // readFromParcel starts at the same position and skips that name itself.
            int pos = in.dataPosition();
            String cn = in.readString();
            in.setDataPosition(pos);
            Popup p = null;
            try {
                // Reflection needs a public no-argument constructor. A name that cannot be loaded
                // or instantiated, or that is not a Popup, leaves p null and drops to the
                // base-class reader below.
                Object o = Class.forName(cn).newInstance();
                if(o instanceof Popup){
                    p = (Popup) o;
                    p.readFromParcel(in);
                }
            } catch (Exception e) {}

            // The base reader consumes only the fields that Popup itself writes.
            if(p==null){
                p = new Popup();
                p.readFromParcel(in);
            }
            return p;
        }
        @Override
        public Popup[] newArray(int size) {
            return new Popup[size];
        }
    };

    /**
     * Maps a fully qualified class name to its type code. getType reads the map forward and
     * getClassName scans it backward, so the codes must stay unique. A class not listed here gets
     * a null popupType.
     */
    public static Map<String,String> types = new HashMap<String,String>();
    /**popup类型*/
    static {
        types.put(Popup.class.getName(),"p0_");
        types.put(ChatPopup.class.getName(),"p1_");
        types.put(ChatGroupPopup.class.getName(),"p2_");
        types.put(ChatMeetingPopup.class.getName(),"p3_");
        types.put(VoicePopup.class.getName(),"p4_");
        types.put(FilePopup.class.getName(),"p5_");
        types.put(WeAtMePopup.class.getName(),"p6_");
        types.put(WeBusinessPopup.class.getName(),"p7_");
        types.put(WeMessagePopup.class.getName(),"p8_");
        types.put(WeNoticePopup.class.getName(),"p9_");
        types.put(AuthStaffPopup.class.getName(),"p11_");
        types.put(FafaMsgPopup.class.getName(),"p12_");
        types.put(AuthEnterprisePopup.class.getName(),"p13_");
        types.put(ValidMessagePopup.class.getName(),"p14_");
        types.put(CirclePopup.class.getName(),"p15_");
        types.put(AddFriendPopup.class.getName(),"p16_");
    }
    /**
     * Read through getId(), which some subclasses override with a fixed value; for them this field
     * is not what delete and equals use.
     */
    private String id;
    /**
     * Cached by getPopupIntent; it stays null until it is set or first built.
     */
    private Intent popupIntent;
    /**title*/
    private String contentTitle;
    /**内容*/
    private String contentText;
    /**通知时间*/
    private long date;
    /**未读消息计数*/
    private int  num;
    /** popup类型 */
    private String popupType;
    /**
     * Higher values sort first; SET_TO_TOP_SORT_ORDER and ADD_HOME_SORT_ORDER are the raised
     * values.
     */
    private int sortOrder;
    /**
     * Tie-breaker in ComparatorPopup when sortOrder is equal; larger values come first.
     */
    private long operationTime;
    public Popup() {
        // Runs for subclasses too, so getClass() is the concrete class and each registered
        // subclass gets its own code. For example, a WeAtMePopup gets "p6_".
        setPopupType(getType(getClass()));
    }
    public Popup(String id){
        this();
        this.id = id;
    }
    public Popup(String id,String popupType){
        this(id);
        // Replaces the code set by the no-argument constructor with the caller's value.
        this.popupType = popupType;
    }
    public Popup(String id,String popupType,String json){
        this(id,popupType);
        try {
            // A JSON failure is only printed, which keeps the id and type from the earlier
            // constructors. A successful parse overwrites both with the stored values.
            parseJson(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public Intent getPopupIntent() {
        // The base createDefaultIntent returns null, so for a plain Popup this check repeats on
        // every call. A subclass that builds an Intent has it cached after the first call.
        if(popupIntent==null){
           popupIntent = createDefaultIntent();
        }
        return popupIntent;
    }
    public void setPopupIntent(Intent popupIntent) {
        this.popupIntent = popupIntent;
    }
    public String getContentTitle() {
        return contentTitle;
    }
    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }
    public String getContentText() {
        return contentText;
    }
    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
    public long getDate() {
        return date;
    }
    public void setDate(long date) {
        this.date = date;
    }
    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }
    public String getPopupType() {
        return popupType;
    }
    public void setPopupType(String popupType) {
        this.popupType = popupType;
    }
    public int getSortOrder() {
        return sortOrder;
    }
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
    public void setIcon(ImageView view){
        // Shows a default drawable, then passes the view to UILHelper keyed by getId(). Subclasses
        // change only the drawable.
        view.setImageResource(R.drawable.public_head_person);
        UILHelper.prepareDisplayTaskFor(view, getId());
    }
    public Intent createDefaultIntent(){
        return null;
    }
    public String toJson() throws JSONException{
        // org.json's put with a null value removes the key. A null id or text is therefore left
        // out here and comes back from parseJson as an empty string. popupIntent is not stored in
        // this form.
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("id", id);
        jsonObj.put("contentTitle", contentTitle);
        jsonObj.put("contentText", contentText);
        jsonObj.put("date", date);
        jsonObj.put("num", num);
        jsonObj.put("popupType", popupType);
        jsonObj.put("sortOrder", sortOrder);
        jsonObj.put("operationTime", operationTime);
        // The subclass hook runs after the base keys, so a subclass key with the same name
        // replaces the base value.
        getChildToJson(jsonObj);
        return jsonObj.toString();
    }
    public void getChildToJson(JSONObject jsonObj) throws JSONException{}
    public void parseJson(String json) throws JSONException{
        JSONTokener tk = new JSONTokener(json);
        // The text must hold a JSON object at the top level. A missing key falls back to an empty
        // string or zero through the opt getters.
        JSONObject jsonObj = (JSONObject) tk.nextValue();
        id = jsonObj.optString("id");
        contentTitle = jsonObj.optString("contentTitle");
        contentText = jsonObj.optString("contentText");
        date = jsonObj.optLong("date");
        num = jsonObj.optInt("num");
        popupType = jsonObj.optString("popupType");
        sortOrder = jsonObj.optInt("sortOrder");
        operationTime = jsonObj.optLong("operationTime");
        parseChildJson(jsonObj);
    }
    public void parseChildJson(JSONObject jsonObj){}

    protected void readFromParcel(Parcel in) {
        // Skips the class name that writeToParcel puts first. Every read below must follow
        // writeToParcel's order, field by field.
        in.readString();//class name
        id = in.readString();
        popupIntent = in.readParcelable(Intent.class.getClassLoader());
        contentTitle = in.readString();
        contentText = in.readString();
        date = in.readLong();
        num = in.readInt();
        popupType = in.readString();
        sortOrder = in.readInt();
        operationTime = in.readLong();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name must stay first so CREATOR can pick the subclass. Subclasses append their
        // own fields after calling this method.
        dest.writeString(getClass().getName());
        dest.writeString(id);
        dest.writeParcelable(popupIntent, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(contentTitle);
        dest.writeString(contentText);
        dest.writeLong(date);
        dest.writeInt(num);
        dest.writeString(popupType);
        dest.writeInt(sortOrder);
        dest.writeLong(operationTime);
    }
    /**
     * 删除该popup
     */
    public void delete(){
        // Deletes the PopupDao row whose id and type match this entry, using the overridable
        // getters.
        SQLiteManager.getInstance(FaFa.getApp()).delete(PopupDao.class, " id=? and type=? ", new String[]{getId(),getPopupType()});
    }
    @Override
    public boolean equals(Object o) {
        boolean b = false;
        if(this == o){
            b = true;
        }else if(o == null || !(o instanceof Popup)){
            b = false;
        }else  if(same(getId(), ((Popup)o).getId()) && same(getPopupType(), ((Popup)o).getPopupType())){
            b = true;
        }
        return b;
    }
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
    /**
     * Returns null for a class that is not in types.
     */
    public static String getType(Class<?> cls) {
        return types.get(cls.getName());
    }
    public static String getClassName(String type){
        String res = null;
        Set<Map.Entry<String, String>> entrys = types.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrys.iterator();
        // Linear scan by value; returns null when no class has the given code.
        while(iterator.hasNext()){
            Map.Entry<String, String> next = iterator.next();
            if(next.getValue().equals(type)){
                res = next.getKey();
                break;
            }
        }
        return res;
    }
    /**
     * 消息对比
     * 先按sortOrder大的排
     * 再按operationTime大的排
     */
    public static class ComparatorPopup implements Comparator<Popup>{
        @Override
        public int compare(Popup object1, Popup object2) {
            // The arguments are swapped to give descending order. Example: an entry with sortOrder
            // 10000 comes before one with 9999. Two entries with sortOrder 0 and operationTime 500
            // and 300 come out as 500, then 300.
            return object2.getSortOrder() != object1.getSortOrder()
                    ? Integer.valueOf(object2.getSortOrder()).compareTo(object1.getSortOrder())
                    : Long.valueOf(object2.getOperationTime()).compareTo(object1.getOperationTime());
        }
    }
    public long getOperationTime() {
        return operationTime;
    }
    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }
}
