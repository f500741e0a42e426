/*
 * Base for commands that can be turned into JSON or passed in a Parcel, and later run through
 * action. Subclasses extend the JSON and Parcel hooks, calling super first. The Parcel form always
 * begins with the concrete class name, so CREATOR can rebuild the right subclass.
 */
package com.talnetra.www.model.commandreceiver;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.www.listener.OnResponseListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommandReceiver implements Parcelable{
	public CommandReceiver() {
	}
	
	/**
	 * A JSONException is only logged, so a bad string leaves the fields as they were parsed up to
	 * that point.
	 */
	public CommandReceiver(String json) {
		try {
			this.parseJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
	
	public String toJson() throws JSONException{
		JSONObject jsonObj = new JSONObject();
		this.getChildToJson(jsonObj);
		return jsonObj.toString();
	}

	public void getChildToJson(JSONObject jsonObj) throws JSONException {
	}
	
	public void parseJson(String json) throws JSONException{
		JSONTokener tk = new JSONTokener(json);  
		// The top-level value must be a JSON object, or this cast fails.
		JSONObject jsonObj = (JSONObject)tk.nextValue();  
		this.parseChildJson(jsonObj);
	}

	public void parseChildJson(JSONObject jsonObj) {
	}

	protected void readFromParcel(Parcel in) {
		@SuppressWarnings("unused")
		String className=in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getClass().getName());
	}

	public static final Creator<CommandReceiver> CREATOR = new Creator<CommandReceiver>() {
		public CommandReceiver createFromParcel(Parcel in) {			
			CommandReceiver p=null;
			// The name is only peeked and the position rewound, because readFromParcel reads it
			// again before any subclass fields.
			int pos=in.dataPosition();
			String cn=in.readString();
			in.setDataPosition(pos);
			try {
				// This needs a public no-argument constructor; on any failure the base class is
				// used, which reads just the name.
				Object o=Class.forName(cn).newInstance();
				if(o instanceof CommandReceiver){
					p=(CommandReceiver)o;
					p.readFromParcel(in);
				}
			} catch (Exception e) {
			}
			if(p==null){
				p=new CommandReceiver();
				p.readFromParcel(in);
			}
			return p;
		}

		public CommandReceiver[] newArray(int size) {
			return new CommandReceiver[size];
		}
	};
	
	public void action(OnResponseListener onResponseListener){
	}
}
