/*
 * Dialog listing send targets, filled in one of two ways depending on the constructor. The
 * groups-only constructor places two Integer entries, 0 and 1, ahead of the groups; the
 * circles-and-groups constructor lists circles first, then groups. Tapping a row passes that row's
 * object, with this class as key, to the listener's onDialogOk and then dismisses the dialog. With
 * no listener set, taps do nothing and the dialog stays open. Width is fixed at 300 dp.
 */
package com.talnetra.www.dialog.sns;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnetra.www.R;
import com.talnetra.www.adapter.sns.SnsSendToAdapter;
import com.talnetra.www.listener.OnDialogListener;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.Group;

import java.util.ArrayList;
import java.util.List;

	public class DialogSendTo extends Dialog {
		private Context context;
		private List<Group> groups ;
		private List<Circle> circles;
		private ListView listView;
		private OnDialogListener onDialogListener;
		private List<Object> lists;
		public DialogSendTo(Context context,List<Group> groups) {
			super(context ,R.style.Dialog);
			this.context=context;
			this.groups=groups;
			this.setCanceledOnTouchOutside(true);
			View textEntryView = LayoutInflater.from(context).inflate(R.layout.sns_send_to, null);
			setContentView(textEntryView);
			WindowManager.LayoutParams lp=getWindow().getAttributes();
			// Converts 300 dp to pixels; at density 2.0 this gives 600 px.
			lp.width=(int) (300 * getContext().getResources().getDisplayMetrics().density);
			// Must run after setContentView, since findViewById searches the content view just
			// set.
			findControl();
			setData();
		}

		public DialogSendTo(Context context,List<Circle> circles,List<Group> groups) {
			super(context ,R.style.Dialog);
			this.context=context;
			this.groups=groups;
			this.circles=circles;
			this.setCanceledOnTouchOutside(true);
			View textEntryView = LayoutInflater.from(context).inflate(R.layout.sns_send_to, null);
			setContentView(textEntryView);
			WindowManager.LayoutParams lp=getWindow().getAttributes();
			lp.width=(int) (300 * getContext().getResources().getDisplayMetrics().density);
			findControl();
			setDatas();
		}
		
		private void findControl(){
			listView= (ListView) findViewById(R.id.sendToList);
		}
		
		private void setData(){
			fillList();
			SnsSendToAdapter statusListAdapter=new SnsSendToAdapter(context, lists);
			listView.setAdapter(statusListAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int arg2,
						long arg3) {
					if(onDialogListener!=null){
						// The adapter was given this same list, so the row position indexes it
						// directly; in groups-only mode, position 2 is the first group.
						onDialogListener.onDialogOk(DialogSendTo.class,lists.get(arg2));
						DialogSendTo.this.dismiss();
					}
				}
			});
		}
		private void setDatas(){
			fillLists();
			SnsSendToAdapter statusListAdapter=new SnsSendToAdapter(context, lists);
			listView.setAdapter(statusListAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int arg2,
						long arg3) {
					if(onDialogListener!=null){
						onDialogListener.onDialogOk(DialogSendTo.class,lists.get(arg2));
						DialogSendTo.this.dismiss();
					}
				}
			});
		}
		
		private void fillList(){
			this.lists=new ArrayList<Object>();
			// Integers 0 and 1 fill the first two positions, so receivers must tell an Integer
			// apart from a Group.
			for (int i = 0; i < 2; i++) {
				lists.add(new Integer(i));
			}
			for(Group g:this.groups){
				lists.add(g);
			}
		}
		
		private void fillLists(){
			this.lists=new ArrayList<Object>();
			// Both lists must be non-null, since addAll throws NullPointerException on a null
			// collection.
			lists.addAll(circles);
			lists.addAll(groups);
		}
		
		public void setOnDialogListener(OnDialogListener onDialogListener) {
			this.onDialogListener = onDialogListener;
		}
}
