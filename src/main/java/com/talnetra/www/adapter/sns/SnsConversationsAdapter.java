/*
 * Binds a feed of Conversation records to a list, drawing each row as one of seven cards: plain
 * post, question, activity, repost, or a vote card in single-choice, multi-choice or results-only
 * form. Every row inflates one shared layout that holds all seven cards. The ViewHolder finds
 * every card's views once, and setDisplayView then shows only the card chosen by getView. Rows are
 * stored in a copy-on-write list, and the list is put into comparator order only when
 * notifyDataSetChanged runs. Vote option views are recorded in voteArray, keyed by view id, and
 * callers read them through getVote, putVote and removeVote.
 */
package com.talnetra.www.adapter.sns;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.SnsUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.html.Html;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.sns.Attach;
import com.talnetra.www.model.sns.Conversation;
import com.talnetra.www.model.sns.ConversationCopy;
import com.talnetra.www.model.sns.Staff;
import com.talnetra.www.model.sns.Together;
import com.talnetra.www.model.sns.Vote;
import com.talnetra.www.model.sns.VoteOption;
import com.talnetra.www.view.FlowLayout;
import com.talnetra.www.view.UCollapsibleTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Row order seen by callers follows insertion until the next notifyDataSetChanged, which re-sorts
 * the list with mCompar before the views refresh.
 */
public class SnsConversationsAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Set in init to a CopyOnWriteArrayList, so each add, remove or clear copies the backing
	 * array, and a reader iterating it keeps seeing the snapshot it started with.
	 */
	private List<Conversation> conversations;
	/**
	 * Used only by sort(), so its order appears only after notifyDataSetChanged.
	 */
	private Conversation.ComparatorConversation mCompar;
	/**
	 * Maps a vote option view's id to that CheckBox or RadioButton. It is filled while option rows
	 * are built and again on every check change. Besides overwriting, entries leave only through
	 * removeVote.
	 */
	private SparseArray<View> voteArray;
	/**
	 * Codes returned by SnsUtil.getConversationType and switched on in getView. A code with no
	 * case here, such as 4, reaches the default branch, so no card is bound and a recycled row
	 * keeps whatever it showed before.
	 */
	private static final int CONVERSATION = 0;
	private static final int ASK = 1;
	private static final int ACTIVE = 2;
	private static final int VOTE = 3;
	private static final int COPY_CONVERSATION = 5;
	//item类型的id
	private static final int VIEW_ASK = 1001;
	private static final int VIEW_ACTIVE = 1002;
	private static final int VIEW_CONV = 1003;
	private static final int VIEW_COPY = 1004;
    private static final int VIEW_VOTE = 1005;
    private static final int VIEW_VOTE_SELF = 1006;
    private static final int VIEW_VOTE_MULT = 1007;
	//定义监听
	private View.OnClickListener onClickListener;
	/**
	 * Read only inside the init*View methods, which run once per inflated row. It is set only by
	 * the two-argument constructor, so it acts as a fixed layout mode for the adapter's lifetime.
	 */
	private boolean isPersonal=false;
	/**
	 * When Utils.stringIsNull does not report it empty, this text replaces each conversation's own
	 * comeFrom value in the source line of every card.
	 */
	private String mFrom="";
	
	
	/**
	 * Leaves isPersonal false, so the author head, title icon and name stay in their default
	 * state.
	 */
	public SnsConversationsAdapter(Context context) {
		super();
		init(context);
	}
	public SnsConversationsAdapter(Context context,boolean b){
		super();
		init(context);
		// Assigned after init, which does not read the flag. The flag first matters when getView
		// inflates a row.
		isPersonal=b;
	}
	
	public void setFrom(String mFrom){
		this.mFrom=mFrom;
	}
	
	public String getFrom(){
		return mFrom;
	}
	
	private void init(Context context) {
		// Starts with an empty copy-on-write list, so later adds from other threads do not disturb
		// a running iteration.
		this.init(context, new CopyOnWriteArrayList<>());
	}
	
	private void init(Context context, List<Conversation> convs) {
		this.mContext = context;
		this.conversations = convs;
		// The inflater comes from the given context, so rows take that context's theme.
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//新建现场比较器
		mCompar = new Conversation.ComparatorConversation();
		// One map per adapter, shared by all rows and by callers through getVote, putVote and
		// removeVote.
		voteArray=new SparseArray<View>();
	}
	/**
	 * Safe
	 * @param conv
	 */
	public void addConversation(Conversation conv) {
		// Appends without sorting or notifying. The caller must call notifyDataSetChanged to put
		// the item in comparator order and redraw.
		conversations.add(conv);
	}
	
	/**
	 * Safe
	 * @param convs
	 */
	public void addConversations(List<Conversation> convs) {
		// Appends every item in list order, keeping duplicates. No refresh happens until
		// notifyDataSetChanged.
		conversations.addAll(convs);
	}
	/**
	 * Safe
	 * @param location
	 * @param c
	 */
	public void add(int location,Conversation c){
		// location must lie between 0 and the size, or the list throws IndexOutOfBoundsException.
		// The position chosen lasts only until the next sort.
		conversations.add(location, c);
	}
	
	/**
	 * Safe
	 * @param location
	 * @param convs
	 */
	public void addAll(int location,List<Conversation> convs){
		// Same index rule as add. The inserted block keeps its order only until
		// notifyDataSetChanged sorts the list.
		conversations.addAll(location, convs);
	}
	
	/**
	 * Rebuilds the list so fresh items come first and it holds at most 30 entries. It does not
	 * remove duplicates, sort or notify; the caller must call notifyDataSetChanged afterwards.
	 * Worked cases: 40 new items keep the first 30 and drop all old items. 12 new items with 50
	 * old keep the 12 new, then the first 18 old, for 30 in all. 0 new items with 50 old keep the
	 * first 30 old.
	 */
	public void addNewConversations(List<Conversation> newConvs){
		// Locks on the list object. The other mutators here change the list without this lock and
		// rely only on each single copy-on-write call being atomic.
		synchronized (conversations) {	
			//备份Old数据
			List<Conversation> old=  new ArrayList<Conversation>(conversations);

			conversations.clear();
			int newCount = newConvs.size();
			if(newCount>0){//有数据需要缓存
				// With more than 30 new items, old items are dropped entirely and the return below
				// skips the merge.
				if(newCount>30){ //无过保留页面数据
					int count=conversations.size();
					Iterator<Conversation> itNew=newConvs.iterator();
					while(itNew.hasNext()){
						// count rises before the check, so items are added while count is 1 to 30,
						// and the 31st pass breaks. This caps the list at exactly 30.
						count++;
						if(count>30){
							break;
						}
						conversations.add(itNew.next());
					}
					return;
				}
				// Here 1 to 30 new items fit, so all are kept ahead of the old ones.
				conversations.addAll(newConvs);
				
				// count starts at the number of new items. With 25 new, old items are added while
				// count reaches 26 to 30, which is five of them.
				int count=conversations.size();
				Iterator<Conversation> itOld=old.iterator();
				
				while(itOld.hasNext()){
					count++;
					if(count>30){
						break;
					}
					conversations.add(itOld.next());
				}
			}else{//没有数据需要缓存
				// With no new items, the list is refilled only from old items and cut to the first
				// 30.
				int count=conversations.size();
				Iterator<Conversation> itOld=old.iterator();
				while(itOld.hasNext()){
					count++;
					if(count>30){
						break;
					}
					conversations.add(itOld.next());
				}
			}	
		}

	}
	
	

	/**
	 * Safe
	 * @param positon
	 * @return
	 */
	public Conversation getConversation(int positon){
		// Same as getItem. It throws IndexOutOfBoundsException when positon is outside 0 to
		// size-1.
		return conversations.get(positon);
	}
	
	public void clear(){
		// Empties the data without notifying, so the view keeps its old rows until
		// notifyDataSetChanged.
		conversations.clear();
	}
	
	public int indexOf(Conversation c){
		// Matches with Conversation.equals and returns -1 when nothing matches.
		return conversations.indexOf(c);
	}

	private void sort(){
		// Sorts an ArrayList copy and refills the list, because the copy-on-write list's iterator
		// cannot set elements in place. Between clear and addAll a concurrent reader may briefly
		// see an empty list.
		List<Conversation> list=new ArrayList<Conversation>(this.conversations);
		Collections.sort(list,mCompar);
		conversations.clear();
		conversations.addAll(list);
	}
	@Override
	public synchronized void notifyDataSetChanged() {
		sort();
		super.notifyDataSetChanged();
	}
	
	/**
	 * 删除现场
	 */
	public void remveConversation(Conversation conv) {
		// Removes the first element equal to conv and does nothing if none matches. No refresh
		// follows.
		conversations.remove(conv);
	}
	
	public void remveConversation(int position){
		// Removes by index. Passing an int picks this overload rather than the object one.
		conversations.remove(position);
	}
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	
	public Conversation get(Conversation conv){
		// Returns the stored element that equals conv, which may be a different instance from the
		// argument, or null when none matches.
		int index=conversations.indexOf(conv);
		if(index!=-1){
			return conversations.get(index);
		}else {
			return null;
		}
	}

	@Override
	public int getCount() {
		return conversations.size();
	}

	@Override
	public Conversation getItem(int position) {
		return conversations.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they are not stable across the re-sort in
		// notifyDataSetChanged.
		return position;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads from the list as it stands now, which is sorted only if notifyDataSetChanged ran
		// after the last change.
		Conversation conv = conversations.get(position);
		//根据conversation typeId 确定类型 
		int convType =SnsUtil.getConversationType(conv.getConvTypeId());
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder = new ViewHolder();
			// The same layout is inflated for every type, so a recycled row can switch from one
			// card to another. The switch below always re-binds the card it shows.
			convertView = mInflater.inflate(R.layout.sns_conv_item, null);
			// All seven holders are filled here once per inflated row, so any later type can reuse
			// this view without new lookups.
			initView(convertView,viewHolder);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		} 
		switch (convType) {
		case CONVERSATION:
			setConvView(conv,viewHolder,position);
			break;
		case ASK:
			setAskConView(conv,viewHolder, position);
			break;            
		case VOTE:
			Vote vote =conv.getVote();           
			// A vote is a single-choice radio card when isMulti and isVoted are both "0", and a
			// checkbox card when isMulti is "1" and isVoted is "0". Any other pair, for example
			// "1" and "1", or a missing value, gives the results-only card. getVote must not
			// return null for a VOTE row, or the next line throws.
			if("0".equals(vote.getIsMulti())
				&&"0".equals(vote.getIsVoted())){
				setVote(conv,viewHolder, position);
			}else if("1".equals(vote.getIsMulti())
				&&"0".equals(vote.getIsVoted())){
				setMultVote(conv,viewHolder, position);
			}else{
				setSelfVote(conv,viewHolder, position);
			}   
			break;             
		case ACTIVE:
			setActiveView(conv,viewHolder, position);
			break;  
		case COPY_CONVERSATION:
			setCopyConView(conv,viewHolder, position);
			break;
		// No card is bound and setDisplayView is not called, so the row keeps its previous card
		// and content.
		default:
			break;
		}
		
		return convertView;
	}
	private void initView(View convertView, ViewHolder viewHolder) {
		// Each init method looks up its own ids, so the call order does not matter. All seven must
		// run, because setDisplayView touches every holder's root view.
		initAcitveView(convertView,viewHolder);
		initCopyConvView(convertView,viewHolder);
		initMultVoteView(convertView,viewHolder);
		initSelfVoteView(convertView,viewHolder);
		initAskView(convertView,viewHolder);
		initConvView(convertView,viewHolder);
		initVoteView(convertView,viewHolder);
	}
	/**
	 * Finds the activity card's views. In personal mode it adds 8dp left padding and 5dp bottom
	 * padding, removes the head and date-badge views with GONE, and makes the author name
	 * INVISIBLE so it still takes space.
	 */
	private void initAcitveView(View convertView, ViewHolder viewHolder) {
		ActiveHolder activeHolder = viewHolder.activeHolder;
		activeHolder.snsActiveItem =(RelativeLayout) convertView.findViewById(R.id.sns_active_item);
		activeHolder.activeStaffHead=(ImageView)convertView.findViewById(R.id.active_staffHead);
		activeHolder.activeTitle=(ImageView)convertView.findViewById(R.id.active_title);
		activeHolder.activeTitleMonth=(TextView)convertView.findViewById(R.id.active_title_month);
		activeHolder.activeTitleDate=(TextView)convertView.findViewById(R.id.active_title_date);
		activeHolder.activeCreateStaff=(TextView)convertView.findViewById(R.id.active_create_staff);
		activeHolder.willDate=(TextView)convertView.findViewById(R.id.will_date);
		activeHolder.acriveTogether=(TextView)convertView.findViewById(R.id.acrive_together);
		activeHolder.activeTime=(TextView)convertView.findViewById(R.id.active_time);
		activeHolder.willAddr=(TextView)convertView.findViewById(R.id.will_addr);
		activeHolder.togetherDesc=(TextView)convertView.findViewById(R.id.together_desc);
		activeHolder.activeAttach = (FlowLayout) convertView.findViewById(R.id.active_Attach);
		activeHolder.activeAddStaff=(TextView)convertView.findViewById(R.id.active_add_staff);
		activeHolder.activeAddStaffNum=(TextView)convertView.findViewById(R.id.active_add_staff_num);
	    activeHolder.activeFrom=(TextView)convertView.findViewById(R.id.activeFrom);
	    activeHolder.activeReplyNum=(TextView)convertView.findViewById(R.id.active_reply_num);
	    activeHolder.willAttenNum=(TextView)convertView.findViewById(R.id.active_atten_num);
	    if(isPersonal){
	    	// Utils.dipToPx turns dp into pixels for this screen, and the result is cast down to
	    	// whole pixels for setPadding.
	    	activeHolder.snsActiveItem.setPadding((int)Utils.dipToPx(mContext,8), 0, 0, (int)Utils.dipToPx(mContext,5));
	    	activeHolder.activeCreateStaff.setVisibility(View.INVISIBLE);
	    	activeHolder.activeStaffHead.setVisibility(View.GONE);
	    	activeHolder.activeTitle.setVisibility(View.GONE);
	    	activeHolder.activeTitleMonth.setVisibility(View.GONE);
	    	activeHolder.activeTitleDate.setVisibility(View.GONE);
	    }
	}
	/**
	 * Finds the repost card's views: the outer post in the copy* fields, and the quoted original
	 * in the copyConv* fields.
	 */
	private void initCopyConvView(View convertView, ViewHolder viewHolder) {
		ConvCopyHolder copyHolder = viewHolder.copyHolder;
		copyHolder.snsCopyConvItem = (RelativeLayout) convertView.findViewById(R.id.sns_copy_conv_item);
		copyHolder.copyStaffHead=(CircleImageView)convertView.findViewById(R.id.copy_staffHead);
		copyHolder.copyCreateStaff=(TextView)convertView.findViewById(R.id.copy_createStaff);
		copyHolder.copyPostDate=(TextView)convertView.findViewById(R.id.copy_postDate);
		copyHolder.copyConvContent=(TextView)convertView.findViewById(R.id.copy_convContent);
		copyHolder.copyAttach = (FlowLayout) convertView.findViewById(R.id.copy_convAttach);
		copyHolder.copyIsDelete=(TextView) convertView.findViewById(R.id.copy_is_delete);
		copyHolder.copyConvRel = (RelativeLayout) convertView.findViewById(R.id.copy_conv_rel);
		copyHolder.copyConvCreateStaff=(TextView)convertView.findViewById(R.id.copy_conv_createStaff);
		copyHolder.copyConvPostDate=(TextView)convertView.findViewById(R.id.copy_conv_postDate);
		copyHolder.copyConvConvContent=(TextView)convertView.findViewById(R.id.copy_conv_convContent);
		copyHolder.copyConvAttach = (FlowLayout) convertView.findViewById(R.id.copy_conv_convAttach);
		copyHolder.copyConvCopyFrom=(TextView)convertView.findViewById(R.id.copy_conv_copy_From);
		copyHolder.copyConvCopyNum=(TextView)convertView.findViewById(R.id.copy_conv_copy_num);
		copyHolder.copyConvReplyNum=(TextView)convertView.findViewById(R.id.copy_conv_reply_num);
		copyHolder.copyConvAttenNum=(TextView)convertView.findViewById(R.id.copy_conv_atten_num);
		copyHolder.copyConvFrom=(TextView)convertView.findViewById(R.id.copy_conv_From);
		copyHolder.copyConvNum=(TextView)convertView.findViewById(R.id.copy_conv_num);
		copyHolder.copyReplyNum=(TextView)convertView.findViewById(R.id.copy_reply_num);
		copyHolder.copyLikeNum=(TextView)convertView.findViewById(R.id.copy_like_num);
		copyHolder.copyConvHead=(CircleImageView)convertView.findViewById(R.id.copyConvHead);
		// Personal mode hides only the outer author's head and name. The quoted original's author
		// stays visible.
		if(isPersonal){
			copyHolder.snsCopyConvItem.setPadding((int)Utils.dipToPx(mContext,8), 0, 0, (int)Utils.dipToPx(mContext,5));
			copyHolder.copyStaffHead.setVisibility(View.GONE);
			copyHolder.copyCreateStaff.setVisibility(View.INVISIBLE);
		}	
	}
	/**
	 * Finds the multi-choice vote card's views. The personal-mode rule matches the other vote
	 * cards.
	 */
	private void initMultVoteView(View convertView, ViewHolder viewHolder) {
		MultVoteHolder multHolder=viewHolder.multHolder;
		multHolder.snsMultVoteItem = (LinearLayout) convertView.findViewById(R.id.sns_mult_vote_item);
		multHolder.multVoteStaffHead=(ImageView)convertView.findViewById(R.id.mult_vote_staffHead);
		multHolder.multVoteTitle=(ImageView) convertView.findViewById(R.id.mult_vote_title);
		multHolder.multVoteCreateStaff=(TextView)convertView.findViewById(R.id.mult_vote_create_staff);
		multHolder.multVotePostDate=(TextView)convertView.findViewById(R.id.mult_vote_post_date);
		multHolder.multVoteTitile=(TextView)convertView.findViewById(R.id.mult_vote_titile);
		multHolder.multVoteGroup=(LinearLayout)convertView.findViewById(R.id.mult_vote_group);
		multHolder.multVoteBut=(ImageButton)convertView.findViewById(R.id.mult_vote_but);
		multHolder.multVoteAllNum=(TextView)convertView.findViewById(R.id.mult_vote_all_num);
		multHolder.multVoteAttach = (FlowLayout) convertView.findViewById(R.id.mult_vote_Attach);
		multHolder.multVoteFrom=(TextView) convertView.findViewById(R.id.multVoteFrom);
		multHolder.multVoteReplyNum=(TextView)convertView.findViewById(R.id.mult_vote_reply_num);
		multHolder.multVoteAttenNum=(TextView)convertView.findViewById(R.id.mult_vote_atten_num);
		if(isPersonal){
			multHolder.snsMultVoteItem.setPadding((int)Utils.dipToPx(mContext,8), 0, 0, (int)Utils.dipToPx(mContext,5));
			multHolder.multVoteStaffHead.setVisibility(View.GONE);
			multHolder.multVoteTitle.setVisibility(View.GONE);
			multHolder.multVoteCreateStaff.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Finds the results-only vote card's views. This card has no vote button.
	 */
	private void initSelfVoteView(View convertView, ViewHolder viewHolder) {
		SelfVoteHolder selfHolder=viewHolder.selfHolder;
		selfHolder.snsSelfVoteItem = (LinearLayout) convertView.findViewById(R.id.sns_self_vote_item);
		selfHolder.selfVoteStaffHead=(ImageView)convertView.findViewById(R.id.self_vote_staffHead);
		selfHolder.selfVoteTitle=(ImageView) convertView.findViewById(R.id.self_vote_title);
		selfHolder.selfVoteCreateStaff=(TextView)convertView.findViewById(R.id.self_vote_create_staff);
		selfHolder.selfVotePostDate=(TextView)convertView.findViewById(R.id.self_vote_post_date);
		selfHolder.selfVoteTitile=(TextView)convertView.findViewById(R.id.self_vote_titile);
		selfHolder.selfVoteGroup=(LinearLayout)convertView.findViewById(R.id.self_vote_group);
		selfHolder.selfVoteAllNum=(TextView)convertView.findViewById(R.id.self_vote_all_num);
		selfHolder.selfVoteAttach = (FlowLayout) convertView.findViewById(R.id.self_vote_Attach);
		selfHolder.selfVoteFrom = (TextView) convertView.findViewById(R.id.selfVoteFrom);
		selfHolder.selfVoteReplyNum=(TextView)convertView.findViewById(R.id.self_vote_reply_num);
		selfHolder.selfVoteAttenNum=(TextView)convertView.findViewById(R.id.self_vote_atten_num);
		if(isPersonal){
			selfHolder.snsSelfVoteItem.setPadding((int)Utils.dipToPx(mContext,8), 0, 0, (int)Utils.dipToPx(mContext,5));
			selfHolder.selfVoteStaffHead.setVisibility(View.GONE);
			selfHolder.selfVoteTitle.setVisibility(View.GONE);
			selfHolder.selfVoteCreateStaff.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Finds the question card's views, with the same personal-mode padding and hiding as the other
	 * cards.
	 */
	private void initAskView(View convertView, ViewHolder viewHolder) {
		AskHolder askHolder = viewHolder.askHolder;
		askHolder.snsAskItem =(RelativeLayout) convertView.findViewById(R.id.sns_ask_item);
		askHolder.askStaffHead=(ImageView) convertView.findViewById(R.id.ask_staff_head);
		askHolder.askTitle=(ImageView) convertView.findViewById(R.id.ask_title);
		askHolder.askCreateStaff=(TextView) convertView.findViewById(R.id.ask_create_staff);
		askHolder.askPostDate=(TextView) convertView.findViewById(R.id.ask_post_date);
		askHolder.askContent=(TextView) convertView.findViewById(R.id.ask_content);
		askHolder.askAttach = (FlowLayout) convertView.findViewById(R.id.ask_Attach);
		askHolder.askFrom=(TextView) convertView.findViewById(R.id.askFrom);
	    askHolder.askReplyNum=(TextView) convertView.findViewById(R.id.ask_reply_num);
		askHolder.askAttenNum=(TextView) convertView.findViewById(R.id.ask_atten_num);
		if(isPersonal){
			askHolder.snsAskItem.setPadding((int)Utils.dipToPx(mContext,8), 0, 0, (int)Utils.dipToPx(mContext,5));
			askHolder.askStaffHead.setVisibility(View.GONE);
			askHolder.askTitle.setVisibility(View.GONE);
			askHolder.askCreateStaff.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Finds the plain post card's views. Its content view is a UCollapsibleTextView, unlike the
	 * plain TextView the other cards use for content.
	 */
	private void initConvView(View convertView, ViewHolder viewHolder) {
		ConvHolder convHolder=viewHolder.convHolder;
		convHolder.snsConvItem=(RelativeLayout)convertView.findViewById(R.id.sns_conv_item);
		convHolder.staffHead=(CircleImageView)convertView.findViewById(R.id.staffHead);
		convHolder.createStaff=(TextView) convertView.findViewById(R.id.createStaff);
		convHolder.postDate=(TextView) convertView.findViewById(R.id.postDate);
		convHolder.convContent=(UCollapsibleTextView) convertView.findViewById(R.id.convContent);
		convHolder.convAttach = (FlowLayout) convertView.findViewById(R.id.convAttach);
		convHolder.convFrom=(TextView) convertView.findViewById(R.id.convFrom);
		convHolder.convCopyNum=(TextView) convertView.findViewById(R.id.conv_copy_num);
		convHolder.convReplyNum=(TextView) convertView.findViewById(R.id.conv_reply_num);
		convHolder.convLikeNum=(TextView)convertView.findViewById(R.id.conv_like_num);
		if(isPersonal){
			convHolder.snsConvItem.setPadding((int)Utils.dipToPx(mContext,8), 0, 0, (int)Utils.dipToPx(mContext,5));
			convHolder.staffHead.setVisibility(View.GONE);
			convHolder.createStaff.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Finds the single-choice vote card's views. voteGroup is a RadioGroup, so only one option can
	 * be checked at a time.
	 */
	private void initVoteView(View convertView, ViewHolder viewHolder) {
		VoteHolder voteHolder=viewHolder.voteHolder;
		voteHolder.snsVoteItem = (LinearLayout) convertView.findViewById(R.id.sns_vote_item);
		voteHolder.voteStaffHead=(ImageView)convertView.findViewById(R.id.vote_staffHead);
		voteHolder.voteTitle=(ImageView) convertView.findViewById(R.id.vote_title);
		voteHolder.voteCreateStaff=(TextView)convertView.findViewById(R.id.vote_create_staff);
		voteHolder.votePostDate=(TextView)convertView.findViewById(R.id.vote_post_date);
		voteHolder.voteTitile=(TextView)convertView.findViewById(R.id.vote_titile);
		voteHolder.voteAttach = (FlowLayout) convertView.findViewById(R.id.vote_Attach);
		voteHolder.voteBut=(ImageButton)convertView.findViewById(R.id.vote_but);
		voteHolder.voteAllNum=(TextView)convertView.findViewById(R.id.vote_all_num);
		voteHolder.voteGroup=(RadioGroup)convertView.findViewById(R.id.voteGroup);
		voteHolder.voteFrom=(TextView) convertView.findViewById(R.id.voteFrom);
		voteHolder.voteReplyNum=(TextView)convertView.findViewById(R.id.vote_reply_num);
		voteHolder.voteAttenNum=(TextView)convertView.findViewById(R.id.vote_atten_num);
		if(isPersonal){
			voteHolder.snsVoteItem.setPadding((int)Utils.dipToPx(mContext,8), 0, 0, (int)Utils.dipToPx(mContext,5));
			voteHolder.voteStaffHead.setVisibility(View.GONE);
			voteHolder.voteTitle.setVisibility(View.GONE);
			voteHolder.voteCreateStaff.setVisibility(View.INVISIBLE);
		}
	}
	
	

	/**
	 * Fills the question card. conv.getCreateStaffObj() must not be null, or the name line throws
	 * NullPointerException.
	 */
	private void setAskConView(Conversation conv,ViewHolder viewHolder,int position) {
		AskHolder askHolder = viewHolder.askHolder;
        Staff staff = conv.getCreateStaffObj();
        setDisplayView(viewHolder, VIEW_ASK);
        //设置监听
        askHolder.askStaffHead.setOnClickListener(onClickListener);
        // The tag lets the shared listener find this row's Conversation when the head is tapped.
        askHolder.askStaffHead.setTag(conv);
        //设置人员名称
        if (conv.getPostToGroup() != null && conv.getPostToGroup().equals("PRIVATE")) {
        	// Only the exact string "PRIVATE" adds the grey private suffix. Html.fromHtml renders
        	// the suffix, and the nickname text goes through the same call.
        	askHolder.askCreateStaff.setText(Html.fromHtml(staff.getNickName() + "<font color='#CCCCCC' size='10'>("+mContext.getString(R.string.txt_private)+")</font>"));
        }else{
        	askHolder.askCreateStaff.setText(staff.getNickName());
        }
        askHolder.askPostDate.setText(SnsUtil.formatDate(conv.getPostDate()));
        SnsUtil.setContent(askHolder.askContent,conv.getConvContent(), false);
        SnsUtil.setAttach(mContext, conv.getAttachs(), askHolder.askAttach);
        // An adapter-wide mFrom overrides the conversation's own source text.
        if (Utils.stringIsNull(mFrom)){
        	askHolder.askFrom.setText(conv.getComeFrom());
        }else{
        	askHolder.askFrom.setText(mFrom);
        }
        askHolder.askReplyNum.setText(""+conv.getReplyNum());
        askHolder.askAttenNum.setText(""+conv.getAttenNum());
        // The placeholder is set before the asynchronous load, so a recycled row does not show the
        // previous author's photo while the new one loads.
        askHolder.askStaffHead.setImageResource(R.drawable.public_head_person);
        UILHelper.displayHeadImage(staff.getPhotoPath(), askHolder.askStaffHead, 0,true);
	}
	/**
	 * Fills the repost card: the outer post, then the quoted original or a deleted notice, then
	 * the outer counts. Here the reply count is the click target, and the head only carries the
	 * tag.
	 */
	private void setCopyConView(Conversation conv,ViewHolder viewHolder,int position) {
		ConvCopyHolder copyHolder = viewHolder.copyHolder;
        Staff staff = conv.getCreateStaffObj();
        ConversationCopy copy = conv.getConvCopy();
        List<Attach> attachs= conv.getAttachs();
        setDisplayView(viewHolder, VIEW_COPY);
        //设置人员名称
        copyHolder.copyStaffHead.setTag(conv);
        copyHolder.copyCreateStaff.setText(staff.getNickName());
        copyHolder.copyPostDate.setText(SnsUtil.formatDate(conv.getPostDate()));
    	SnsUtil.setContent(copyHolder.copyConvContent,conv.getConvContent(), false);
    	SnsUtil.setAttach(mContext, attachs, copyHolder.copyAttach);
    	//原现场信息
		if (copy!=null&&!Utils.stringIsNull(copy.getConvId())) {
			//如果原现场未删除
			Staff copyStaff = copy.getCreateStaffObj();
			List<Attach> attachsCopy = copy.getAttachs();
			// Reached when the original exists and has a non-empty convId. Both visibilities are
			// set every time, because the row may have been recycled from the deleted branch.
			copyHolder.copyIsDelete.setVisibility(View.GONE);
			copyHolder.copyConvRel.setVisibility(View.VISIBLE);
	    	//设置人员名称
	    	copyHolder.copyConvCreateStaff.setText(copyStaff.getNickName());
	    	SnsUtil.setContent(copyHolder.copyConvConvContent,copy.getConvContent(),false);
	    	SnsUtil.setAttach(mContext, attachsCopy, copyHolder.copyConvAttach);
	    	copyHolder.copyConvPostDate.setText(SnsUtil.formatDate(copy.getPostDate()));
	    	if (Utils.stringIsNull(mFrom)){
	    		copyHolder.copyConvCopyFrom.setText(copy.getComeFrom());
	    	}else{
	    		copyHolder.copyConvCopyFrom.setText(mFrom);
	    	}
	    	copyHolder.copyConvCopyNum.setText(""+copy.getCopyNum());
	    	copyHolder.copyConvAttenNum.setText(""+copy.getAttenNum());
	    	copyHolder.copyConvReplyNum.setText(""+copy.getReplyNum());
	    	// This head is loaded from the original's createStaff value rather than from a photo
	    	// path as the other heads are. No placeholder is set first.
	    	UILHelper.displayStaffImage(copy.getCreateStaff(), copyHolder.copyConvHead, 0,true);
		}else{
			//如果原现场被删除
			copyHolder.copyIsDelete.setVisibility(View.VISIBLE);
			// A missing copy or an empty convId is treated as a deleted original, showing only the
			// notice text.
			copyHolder.copyConvRel.setVisibility(View.GONE);
			copyHolder.copyIsDelete.setText(mContext.getString(R.string.txt_org_conv_del));
		}
		// This source line belongs to the outer post and is set on both branches.
		if (Utils.stringIsNull(mFrom)){
			copyHolder.copyConvFrom.setText(conv.getComeFrom());
		}else{
			copyHolder.copyConvFrom.setText(mFrom);
		}
		// Concatenating with "" turns each count into text for setText.
		copyHolder.copyConvNum.setText(""+conv.getCopyNum());
		copyHolder.copyReplyNum.setText(""+conv.getReplyNum());
		copyHolder.copyLikeNum.setText(""+conv.getLikeNum());
		copyHolder.copyStaffHead.setImageResource(R.drawable.public_head_person);
    	//设置监听	
		copyHolder.copyReplyNum.setTag(conv);
		// Only the reply count gets a listener on this card, and its tag is the outer
		// Conversation.
		copyHolder.copyReplyNum.setOnClickListener(onClickListener);
    	//设置头像
		UILHelper.displayHeadImage(staff.getPhotoPath(), copyHolder.copyStaffHead, 0,true);
	}
	/**
	 * Fills the plain post card. The private label here puts &nbsp; before the parenthesis, which
	 * the other cards do not.
	 */
	private void setConvView(Conversation conv,ViewHolder viewHolder,int position)  {
		ConvHolder convHolder = viewHolder.convHolder;
        Staff staff = conv.getCreateStaffObj();
        List<Attach> attachs= conv.getAttachs();
        setDisplayView(viewHolder, VIEW_CONV);
        // The head is tagged but gets no listener on this card. The click target is the reply
        // count below.
        convHolder.staffHead.setTag(conv);
        if (conv.getPostToGroup() != null && conv.getPostToGroup().equals("PRIVATE")) {
        	convHolder.createStaff.setText(Html.fromHtml(staff.getNickName() + "<font color='#CCCCCC' size='10'>&nbsp;("+mContext.getString(R.string.txt_private)+")</font>"));
        }else{
        	convHolder.createStaff.setText(staff.getNickName());
        }
        convHolder.postDate.setText(SnsUtil.formatDate(conv.getPostDate()));
    	// SnsUtil.setContent receives the collapsible view, so collapse behaviour rests there.
    	SnsUtil.setContent(convHolder.convContent,conv.getConvContent(), false);
    	SnsUtil.setAttach(mContext, attachs, convHolder.convAttach);
    	if (Utils.stringIsNull(mFrom)){
    		convHolder.convFrom.setText(conv.getComeFrom());
    	}else{
    		convHolder.convFrom.setText(mFrom);
    	}
    	convHolder.convCopyNum.setText(""+conv.getCopyNum());
    	convHolder.convReplyNum.setText(""+conv.getReplyNum());
    	convHolder.convLikeNum.setText(""+conv.getLikeNum());
		// The placeholder is set before the async load so a reused row shows no stale photo.
		convHolder.staffHead.setImageResource(R.drawable.public_head_person);
	    //设置监听
		convHolder.convReplyNum.setTag(conv);
		convHolder.convReplyNum.setOnClickListener(onClickListener);
		//设置头像
		UILHelper.displayHeadImage(staff.getPhotoPath(), convHolder.staffHead, 0,true);
	}
	
	/**
	 * Fills the single-choice vote card for a vote not yet cast. The vote button is tagged with
	 * the Integer position instead of the Conversation, so the listener must resolve it with
	 * getItem, and a later sort can shift what that position means.
	 */
	private void setVote(Conversation conv,ViewHolder viewHolder,int position) {
		VoteHolder voteHolder = viewHolder.voteHolder;
        Staff staff = conv.getCreateStaffObj();
        Vote vote =conv.getVote();
        setDisplayView(viewHolder, VIEW_VOTE);
        //设置监听
        voteHolder.voteStaffHead.setOnClickListener(onClickListener);
        voteHolder.voteStaffHead.setTag(conv);
        //设置名称
        if (conv.getPostToGroup() != null && conv.getPostToGroup().equals("PRIVATE")) {
        	voteHolder.voteCreateStaff.setText(Html.fromHtml(staff.getNickName() + "<font color='#CCCCCC' size='10'>("+mContext.getString(R.string.txt_private)+")</font>"));
        }else{
        	voteHolder.voteCreateStaff.setText(staff.getNickName());
        }
        voteHolder.votePostDate.setText(SnsUtil.formatDate(conv.getPostDate()));
        voteHolder.voteTitile.setText(vote.getTitle());
        SnsUtil.setAttach(mContext, conv.getAttachs(), voteHolder.voteAttach);
        voteHolder.voteBut.setTag(position);
        voteHolder.voteBut.setOnClickListener(onClickListener);
        voteHolder.voteAllNum.setText(""+vote.getVoteUserNum());
        List<VoteOption> voteOptions = vote.getVoteOptions();
        // Rebuilds the radio options from scratch, which also registers each one in voteArray.
        setVoteOptions(voteHolder, vote,voteOptions);
		if (Utils.stringIsNull(mFrom)){
			voteHolder.voteFrom.setText(conv.getComeFrom());
		}else{
			voteHolder.voteFrom.setText(mFrom);
		}
        voteHolder.voteReplyNum.setText(""+conv.getReplyNum());
        voteHolder.voteAttenNum.setText(""+conv.getAttenNum());
        voteHolder.voteStaffHead.setImageResource(R.drawable.public_head_person);
    	UILHelper.displayHeadImage(staff.getPhotoPath(), voteHolder.voteStaffHead, 0,true);
	}
	/**
	 * Fills the multi-choice vote card for a vote not yet cast. Options are built before the
	 * button is tagged with the position; the two steps do not depend on each other.
	 */
	private void setMultVote(Conversation conv,ViewHolder viewHolder,int position) {
		MultVoteHolder multHolder=viewHolder.multHolder;
        Staff staff = conv.getCreateStaffObj();
        Vote vote =conv.getVote();
        setDisplayView(viewHolder, VIEW_VOTE_MULT);
        //设置监听
        multHolder.multVoteStaffHead.setOnClickListener(onClickListener);
        multHolder.multVoteStaffHead.setTag(conv);
        //人员名称
        if (conv.getPostToGroup() != null && conv.getPostToGroup().equals("PRIVATE")) {
        	multHolder.multVoteCreateStaff.setText(Html.fromHtml(staff.getNickName() + "<font color='#CCCCCC' size='10'>("+mContext.getString(R.string.txt_private)+")</font>"));
        }else{
        	multHolder.multVoteCreateStaff.setText(staff.getNickName());
        }
        multHolder.multVotePostDate.setText(SnsUtil.formatDate(conv.getPostDate()));
        multHolder.multVoteTitile.setText(vote.getTitle());
		 List<VoteOption> voteOptions = vote.getVoteOptions();
		// Each option becomes an independent CheckBox, so several can be checked, and each is
		// recorded in voteArray.
		setMultVoteOptions(multHolder, vote, voteOptions);
		multHolder.multVoteBut.setTag(position);
		multHolder.multVoteBut.setOnClickListener(onClickListener);
		multHolder.multVoteAllNum.setText(""+vote.getVoteUserNum());
		SnsUtil.setAttach(mContext, conv.getAttachs(), multHolder.multVoteAttach);
		if (Utils.stringIsNull(mFrom)){
			multHolder.multVoteFrom.setText(conv.getComeFrom());
		}else{
			multHolder.multVoteFrom.setText(mFrom);
		}
		multHolder.multVoteReplyNum.setText(""+conv.getReplyNum());
		multHolder.multVoteAttenNum.setText(""+conv.getAttenNum());
		multHolder.multVoteStaffHead.setImageResource(R.drawable.public_head_person);
    	UILHelper.displayHeadImage(staff.getPhotoPath(), multHolder.multVoteStaffHead, 0,true);
	}
	/**
	 * Fills the results-only card used once a vote is cast or its flags are unrecognised. It shows
	 * percentages and wires no vote button.
	 */
	private void setSelfVote(Conversation conv,ViewHolder viewHolder,int position) {
		SelfVoteHolder selfHolder = viewHolder.selfHolder;
		
        Staff staff = conv.getCreateStaffObj();
        Vote vote =conv.getVote();
        setDisplayView(viewHolder, VIEW_VOTE_SELF);
        //设置监听
        selfHolder.selfVoteStaffHead.setOnClickListener(onClickListener);
        selfHolder.selfVoteStaffHead.setTag(conv);
        //人员名称
        if (conv.getPostToGroup() != null && conv.getPostToGroup().equals("PRIVATE")) {
        	selfHolder.selfVoteCreateStaff.setText(Html.fromHtml(staff.getNickName() + "<font color='#CCCCCC' size='10'>("+mContext.getString(R.string.txt_private)+")</font>"));
        }else{
        	selfHolder.selfVoteCreateStaff.setText(staff.getNickName());
        }
        selfHolder.selfVotePostDate.setText(SnsUtil.formatDate(conv.getPostDate()));
        selfHolder.selfVoteTitile.setText(vote.getTitle());
        List<VoteOption> voteOptions = vote.getVoteOptions();
        // These option rows are plain text and are not added to voteArray.
        setSelfVoteOptions(selfHolder, vote, voteOptions);
		selfHolder.selfVoteAllNum.setText(""+vote.getVoteUserNum());
		SnsUtil.setAttach(mContext, conv.getAttachs(), selfHolder.selfVoteAttach);
		if (Utils.stringIsNull(mFrom)){
			selfHolder.selfVoteFrom.setText(conv.getComeFrom());
		}else{
			selfHolder.selfVoteFrom.setText(mFrom);
		}
		selfHolder.selfVoteReplyNum.setText(""+conv.getReplyNum());
		selfHolder.selfVoteAttenNum.setText(""+conv.getAttenNum());
		selfHolder.selfVoteStaffHead.setImageResource(R.drawable.public_head_person);
    	UILHelper.displayHeadImage(staff.getPhotoPath(), selfHolder.selfVoteStaffHead, 0,true);
	}
	/**
	 * Fills the activity card. conv.getTogether() must not be null, and neither may
	 * getTogetherStaffs(), whose size is shown as the participant count.
	 */
	private void setActiveView(Conversation conv,ViewHolder viewHolder,int position)  {
		ActiveHolder activeHolder = viewHolder.activeHolder;
        Staff staff = conv.getCreateStaffObj();
        Together together = conv.getTogether();
        setDisplayView(viewHolder, VIEW_ACTIVE);
        //设置监听
        activeHolder.activeStaffHead.setOnClickListener(onClickListener);
        activeHolder.activeStaffHead.setTag(conv);
        //设置日期
        setActiveTitle(activeHolder, together.getWillDate());
        //人员名称
        if (conv.getPostToGroup() != null && conv.getPostToGroup().equals("PRIVATE")) {
        	activeHolder.activeCreateStaff.setText(Html.fromHtml(staff.getNickName() + "<font color='#CCCCCC' size='10'>("+mContext.getString(R.string.txt_private)+")</font>"));
        }else{
        	activeHolder.activeCreateStaff.setText(staff.getNickName());
        }
        // The view named willDate shows the formatted post date, while activeTime below shows the
        // raw event date string.
        activeHolder.willDate.setText(SnsUtil.formatDate(conv.getPostDate()));
        activeHolder.acriveTogether.setText(together.getTitle());
        activeHolder.activeTime.setText(together.getWillDate());
        activeHolder.willAddr.setText(together.getWillAddr());
        SnsUtil.setContent(activeHolder.togetherDesc, together.getTogetherDesc(),false);
        SnsUtil.setAttach(mContext, conv.getAttachs(), activeHolder.activeAttach);
        //参加头像设置
        SnsUtil.setTogetherStaff(activeHolder.activeAddStaff, together);
        activeHolder.activeAddStaffNum.setText(""+together.getTogetherStaffs().size());
		if (Utils.stringIsNull(mFrom)){
			activeHolder.activeFrom.setText(conv.getComeFrom());
		}else{
			activeHolder.activeFrom.setText(mFrom);
		}
		activeHolder.activeReplyNum.setText(""+conv.getReplyNum());
		activeHolder.willAttenNum.setText(""+conv.getAttenNum());
		activeHolder.activeStaffHead.setImageResource(R.drawable.public_head_person);
    	UILHelper.displayHeadImage(staff.getPhotoPath(), activeHolder.activeStaffHead, 0,true);
	}
	/**
	 * Parses the start of willDate with the pattern yyyy-MM-dd HH:mm. DateFormat.parse ignores
	 * text after the match, so a value with seconds still parses. A month field of 03 gives
	 * getMonth() 2, shown as "3"; a day field of 07 shows as "7". A null willDate throws
	 * NullPointerException, which this catch does not handle.
	 */
	private void setActiveTitle(ActiveHolder activeHolder, String willDate) {
		//截去时间的后几位秒数 yyyy-mm-dd hh:mm:ss 
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
		try {
			Date date = df.parse(willDate);
			//post month for zero start
			activeHolder.activeTitleMonth.setText(""+(date.getMonth()+1));
			activeHolder.activeTitleDate.setText(""+date.getDate());
		} catch (ParseException e) {
			// Only the stack trace is printed, and the badge keeps its earlier text.
			e.printStackTrace();
		}
	}

	public View getVote(int key){
		// Keys are the option view ids given in setVoteOptions and setMultVoteOptions. Returns
		// null when no view is stored under the key.
		return voteArray.get(key);
	}
	
	public void putVote(int key,View view){
    	// Replaces any view already stored under the same key.
    	voteArray.put(key, view);
    }
	public void removeVote(int key){
		// The only place in the adapter where entries leave voteArray.
		voteArray.remove(key);
	}
	
	private void setMultVoteOptions(MultVoteHolder multHolder, Vote vote,List<VoteOption> voteOptions) {
		// Clears the options of the previous binding, because a recycled row still holds the views
		// built for its last vote.
		multHolder.multVoteGroup.removeAllViews();
		for(int i=0;i<voteOptions.size();i++){
			CheckBox view =new CheckBox(mContext);
			VoteOption voteOption = voteOptions.get(i);
			// The view id comes from the option's hashCode. Two options with equal hashes share an
			// id, and the later one replaces the earlier in voteArray. A hash of Integer.MIN_VALUE
			// stays negative after Math.abs.
			int id=Math.abs(voteOption.hashCode());
			view.setId(id);
			// The VoteOption is stored on the view so a reader of voteArray can map a checked box
			// back to its option.
			view.setTag(voteOption);
			view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
			view.setText(Html.fromHtml(voteHtml(vote, voteOption)));
			// A fresh listener per box keeps voteArray pointing at the box the user last touched,
			// in case a rebind made a new view under the same id.
			view.setOnCheckedChangeListener(new MultVoteChangeListener());
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			multHolder.multVoteGroup.addView(view);
			voteArray.put(id, view);
		}
	}
	
	/**
	 * Shared by radio buttons and checkboxes. It stores the view on every change, checked or not,
	 * so readers must check the view's own checked state.
	 */
	private class MultVoteChangeListener implements CompoundButton.OnCheckedChangeListener {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			voteArray.put(buttonView.getId(), buttonView);
		}
	}
	/**
	 * Builds the option label: the percentage in one color, padding spaces, then the option text
	 * in another color. Shorter percentages get more spaces so the text lines up. A 5-character
	 * value gets four &nbsp; and a 6-character value gets three. Any other length gets two.
	 */
	private String voteHtml(Vote vote,VoteOption voteOption){
		 StringBuffer sb = new StringBuffer();
		 // The percentage string comes from SnsUtil.votePercentage with the total vote count and
		 // the option's count. The length tests below measure it before the % sign is added.
		 String percentage=SnsUtil.votePercentage(vote.getVoteAllNum(), voteOption.getVoteNum());
		 sb.append("<font color='").append("#861E03'>");
		 sb.append(percentage+"%");
		 // The spacing depends only on length, so a 4-character value falls through to two spaces.
		 if(percentage.length()==5){
			 sb.append("</font>&nbsp;&nbsp;&nbsp;&nbsp;");
		 }else if(percentage.length()==6){
			 sb.append("</font>&nbsp;&nbsp;&nbsp;");
		 }else{
			 sb.append("</font>&nbsp;&nbsp;");
		 }
		 sb.append("<font color='").append("#333333'>");
		 // The option description is inserted into the HTML as it stands.
		 sb.append(voteOption.getOptionDesc()).append("</font>");
		 return sb.toString();
	}
	private void setVoteOptions(VoteHolder voteHolder,Vote vote, List<VoteOption> voteOptions) {
        // Clearing the RadioGroup also drops its checked state, so a rebound row starts with
        // nothing selected.
        voteHolder.voteGroup.removeAllViews();
        for (int i = 0; i < voteOptions.size(); i++) {
        	RadioButton view = new RadioButton(mContext);
        	VoteOption voteOption = voteOptions.get(i);
        	int id=Math.abs(voteOption.hashCode());
        	// RadioGroup enforces one checked button by child id, so each option needs its own id.
        	// Options with equal hashes would share an id and break that.
        	view.setId(id);
            view.setTag(voteOption);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18f);
            view.setText(Html.fromHtml(voteHtml(vote, voteOption)));
            // The same listener class as the checkboxes keeps voteArray current for radio buttons
            // too.
            view.setOnCheckedChangeListener(new MultVoteChangeListener());
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            voteHolder.voteGroup.addView(view);
            voteArray.put(id, view);
        }
    }
	private void setSelfVoteOptions(SelfVoteHolder selfHolder, Vote vote,List<VoteOption> voteOptions) {
        selfHolder.selfVoteGroup.removeAllViews();
        for (int i = 0; i < voteOptions.size(); i++) {
            LinearLayout view = new LinearLayout(mContext);
            // The id comes from the list's hashCode, not the option's, so every row in this group
            // gets the same id and the same Integer tag.
            int id=voteOptions.hashCode();
            VoteOption voteOption = voteOptions.get(i);
            view.setId(id);
            view.setTag(id);
            // Adds 5dp of top padding, converted to pixels by getDip, so result rows are spaced
            // apart.
            view.setPadding(0, (int) getDip(5), 0, 0);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each row is a horizontal pair: the percentage, then the option text.
            setSelfView(view,vote,voteOption);
            selfHolder.selfVoteGroup.addView(view);
        }
    }
	/**
	 * Builds one result row. The percentage view has a fixed 70dp width so the option texts line
	 * up in one column. -2 equals WRAP_CONTENT for the height. The two colours match the ones in
	 * voteHtml: rgb 51,51,51 is #333333 and 134,30,3 is #861E03.
	 */
	private void setSelfView(LinearLayout view,Vote vote, VoteOption voteOption) {
		TextView option =new TextView(mContext);
		TextView votePercentage=new TextView(mContext);
		String percentage = SnsUtil.votePercentage(vote.getVoteAllNum(), voteOption.getVoteNum());
		//option
		option.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16f);
		option.setTextColor(Color.rgb(51, 51, 51));
		option.setText(voteOption.getOptionDesc());
		option.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		//vote percentage
		votePercentage.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16f);
		votePercentage.setTextColor(Color.rgb(134, 30, 3));
		// The % sign is appended here, matching how voteHtml shows percentages.
		votePercentage.setText(percentage+"%");
		votePercentage.setLayoutParams(new ViewGroup.LayoutParams((int)getDip(70),-2));
		view.addView(votePercentage);
		view.addView(option);
	}
	/**
	 * Converts dp to pixels with the display density. At density 2.0, getDip(70) returns 140.0f,
	 * which callers cast down to int. A null mContext falls back to the system resources.
	 */
	private float getDip(float size){
		Resources r;
        if (mContext == null)
            r = Resources.getSystem();
        else
            r = mContext.getResources();

		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, r.getDisplayMetrics());
	}
	
	/**
	 * Shows exactly one of the seven card roots and hides the rest with GONE. Each case sets all
	 * seven, because a recycled row may have any card visible. An unknown value changes nothing.
	 */
	private void setDisplayView(ViewHolder viewHolder, int view) {
		//打开指定View
		switch (view) {
		case VIEW_ASK : 
			viewHolder.askHolder.snsAskItem.setVisibility(View.VISIBLE);
			viewHolder.activeHolder.snsActiveItem.setVisibility(View.GONE);
			viewHolder.convHolder.snsConvItem.setVisibility(View.GONE);
			viewHolder.copyHolder.snsCopyConvItem.setVisibility(View.GONE);
			viewHolder.multHolder.snsMultVoteItem.setVisibility(View.GONE);
			viewHolder.voteHolder.snsVoteItem.setVisibility(View.GONE);
			viewHolder.selfHolder.snsSelfVoteItem.setVisibility(View.GONE);
			break;
		case VIEW_ACTIVE :
			viewHolder.askHolder.snsAskItem.setVisibility(View.GONE);
			viewHolder.activeHolder.snsActiveItem.setVisibility(View.VISIBLE);
			viewHolder.convHolder.snsConvItem.setVisibility(View.GONE);
			viewHolder.copyHolder.snsCopyConvItem.setVisibility(View.GONE);
			viewHolder.multHolder.snsMultVoteItem.setVisibility(View.GONE);
			viewHolder.voteHolder.snsVoteItem.setVisibility(View.GONE);
			viewHolder.selfHolder.snsSelfVoteItem.setVisibility(View.GONE);
			break;
		case VIEW_CONV :
			viewHolder.askHolder.snsAskItem.setVisibility(View.GONE);
			viewHolder.activeHolder.snsActiveItem.setVisibility(View.GONE);
			viewHolder.convHolder.snsConvItem.setVisibility(View.VISIBLE);
			viewHolder.copyHolder.snsCopyConvItem.setVisibility(View.GONE);
			viewHolder.multHolder.snsMultVoteItem.setVisibility(View.GONE);
			viewHolder.voteHolder.snsVoteItem.setVisibility(View.GONE);
			viewHolder.selfHolder.snsSelfVoteItem.setVisibility(View.GONE);
			break;
		case VIEW_COPY :
			viewHolder.askHolder.snsAskItem.setVisibility(View.GONE);
			viewHolder.activeHolder.snsActiveItem.setVisibility(View.GONE);
			viewHolder.convHolder.snsConvItem.setVisibility(View.GONE);
			viewHolder.copyHolder.snsCopyConvItem.setVisibility(View.VISIBLE);
			viewHolder.multHolder.snsMultVoteItem.setVisibility(View.GONE);
			viewHolder.voteHolder.snsVoteItem.setVisibility(View.GONE);
			viewHolder.selfHolder.snsSelfVoteItem.setVisibility(View.GONE);
			break;
		case VIEW_VOTE :
			viewHolder.askHolder.snsAskItem.setVisibility(View.GONE);
			viewHolder.activeHolder.snsActiveItem.setVisibility(View.GONE);
			viewHolder.convHolder.snsConvItem.setVisibility(View.GONE);
			viewHolder.copyHolder.snsCopyConvItem.setVisibility(View.GONE);
			viewHolder.multHolder.snsMultVoteItem.setVisibility(View.GONE);
			viewHolder.voteHolder.snsVoteItem.setVisibility(View.VISIBLE);
			viewHolder.selfHolder.snsSelfVoteItem.setVisibility(View.GONE);
			break;
		case VIEW_VOTE_MULT :
			viewHolder.askHolder.snsAskItem.setVisibility(View.GONE);
			viewHolder.activeHolder.snsActiveItem.setVisibility(View.GONE);
			viewHolder.convHolder.snsConvItem.setVisibility(View.GONE);
			viewHolder.copyHolder.snsCopyConvItem.setVisibility(View.GONE);
			viewHolder.multHolder.snsMultVoteItem.setVisibility(View.VISIBLE);
			viewHolder.voteHolder.snsVoteItem.setVisibility(View.GONE);
			viewHolder.selfHolder.snsSelfVoteItem.setVisibility(View.GONE);
			break;
		case VIEW_VOTE_SELF :
			viewHolder.askHolder.snsAskItem.setVisibility(View.GONE);
			viewHolder.activeHolder.snsActiveItem.setVisibility(View.GONE);
			viewHolder.convHolder.snsConvItem.setVisibility(View.GONE);
			viewHolder.copyHolder.snsCopyConvItem.setVisibility(View.GONE);
			viewHolder.multHolder.snsMultVoteItem.setVisibility(View.GONE);
			viewHolder.voteHolder.snsVoteItem.setVisibility(View.GONE);
			viewHolder.selfHolder.snsSelfVoteItem.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * One per inflated row. It holds a holder for each of the seven cards, because one layout
	 * contains them all.
	 */
	private static class ViewHolder{ 
		/**
		 * Each getInstance call returns a new object, so no holder is ever shared between rows.
		 */
		ConvHolder convHolder = ConvHolder.getInstance();
		ConvCopyHolder copyHolder=  ConvCopyHolder.getInstance();
		ActiveHolder activeHolder = ActiveHolder.getInstance();
		AskHolder askHolder = AskHolder.getInstance();
		VoteHolder voteHolder = VoteHolder.getInstance();
		SelfVoteHolder selfHolder = SelfVoteHolder.getInstance();
		MultVoteHolder multHolder = MultVoteHolder.getInstance();
	}

    /**
     * 普通现场
     */
	private static class ConvHolder{
		/**
		 * Views of the plain post card, found by initConvView and written by setConvView.
		 */
		RelativeLayout snsConvItem;
	    TextView convCopyNum;
	    TextView convFrom;
	    TextView convReplyNum;
	    TextView convLikeNum;
	    CircleImageView staffHead;
	    TextView createStaff;
	    TextView postDate;
	    UCollapsibleTextView convContent;
	    FlowLayout convAttach;
	    
	    /**
	     * The lock guards no shared state, since each call only creates a new holder.
	     */
	    public static synchronized ConvHolder getInstance(){
	    	return new ConvHolder();
	    }
	}
	
	/**
	 * 复制现场
	 */
	private static class ConvCopyHolder{
		/**
		 * Views of the repost card. The copy* fields are the outer post and the copyConv* fields
		 * are the quoted original.
		 */
		RelativeLayout snsCopyConvItem;	
		TextView copyConvNum;
        TextView copyConvFrom;
        TextView copyIsDelete;//判断原现场是否被删除
        CircleImageView copyConvHead;
        TextView copyReplyNum;
        TextView copyLikeNum;
        CircleImageView copyStaffHead;
        TextView copyCreateStaff;
        TextView copyPostDate;
        TextView copyConvContent;
        FlowLayout copyAttach;
        TextView copyConvCopyFrom;
        TextView copyConvCreateStaff;
        TextView copyConvConvContent;
        FlowLayout copyConvAttach;
		TextView copyConvCopyNum;
    	TextView copyConvPostDate;
    	TextView copyConvReplyNum;
    	TextView copyConvAttenNum;
    	/**
    	 * Container of the quoted original, hidden when copyIsDelete is shown.
    	 */
    	RelativeLayout copyConvRel;
	    
	    public static synchronized ConvCopyHolder getInstance(){
	    	return new ConvCopyHolder();
	    }
	}
	
	/**
	 * 活动
	 */
	private static class ActiveHolder{
		/**
		 * Views of the activity card, found by initAcitveView and written by setActiveView.
		 */
		RelativeLayout snsActiveItem;
	    ImageView activeStaffHead;
	    ImageView activeTitle;
		/**
		 * Receives the month number from setActiveTitle, with one added to Date.getMonth().
		 */
		TextView activeTitleMonth;
		TextView activeTitleDate;
		TextView activeCreateStaff;
		/**
		 * Holds the formatted post date, not the event date.
		 */
		TextView willDate;
		TextView willAddr;
		TextView acriveTogether;
		/**
		 * Holds the raw event date string.
		 */
		TextView activeTime;
		TextView togetherDesc;
		FlowLayout activeAttach;
		TextView activeAddStaff;
		TextView activeAddStaffNum;
		TextView activeFrom;
        TextView activeReplyNum;
		TextView willAttenNum;
	    
	    public static synchronized ActiveHolder getInstance(){
	    	return new ActiveHolder();
	    }
	}
	
	/**
	 * ask
	 */
	private static class AskHolder{
	    /**
	     * Views of the question card, found by initAskView and written by setAskConView.
	     */
	    RelativeLayout snsAskItem;
	    ImageView askStaffHead;
	    ImageView askTitle;
		TextView askCreateStaff;
		TextView askPostDate;
		TextView askContent;
		FlowLayout askAttach;
		TextView askFrom;
        TextView askReplyNum;
		TextView askAttenNum;
	    
	    public static synchronized AskHolder getInstance(){
	    	return new AskHolder();
	    }
	}
	
	/**
	 * vote
	 */
	private static class VoteHolder{
	    /**
	     * Views of the single-choice vote card, written by setVote.
	     */
	    LinearLayout snsVoteItem;
	    TextView voteTitile;
		ImageButton voteBut;
		TextView voteAllNum;
		/**
		 * A RadioGroup, so checking one option unchecks the others.
		 */
		RadioGroup voteGroup;
		TextView voteFrom;
		TextView voteReplyNum;
		TextView voteAttenNum;
	    FlowLayout voteAttach;
	    ImageView voteStaffHead;
	    ImageView voteTitle;
		TextView voteCreateStaff;
		TextView votePostDate;
	    
	    public static synchronized VoteHolder getInstance(){
	    	return new VoteHolder();
	    }
	}
	
	/**
	 * 自己选了现场
	 */
	private static class SelfVoteHolder{
	    /**
	     * Views of the results-only vote card, written by setSelfVote.
	     */
	    LinearLayout snsSelfVoteItem;
	    TextView selfVoteTitile;
		TextView selfVoteAllNum;
		/**
		 * A plain LinearLayout of text rows, so nothing can be selected here.
		 */
		LinearLayout selfVoteGroup;
		TextView selfVoteReplyNum;
		TextView selfVoteFrom;
		TextView selfVoteAttenNum;
	    FlowLayout selfVoteAttach;
	    ImageView selfVoteStaffHead;
	    ImageView selfVoteTitle;
		TextView selfVoteCreateStaff;
		TextView selfVotePostDate;
	    
	    public static synchronized SelfVoteHolder getInstance(){
	    	return new SelfVoteHolder();
	    }
	}
	
	/**
	 * 多选现场
	 */
	private static class MultVoteHolder {
	    /**
	     * Views of the multi-choice vote card, written by setMultVote.
	     */
	    LinearLayout snsMultVoteItem;
	    ImageView multVoteStaffHead;
	    ImageView multVoteTitle;
		TextView multVoteCreateStaff;
		TextView multVotePostDate;
		TextView multVoteTitile;
		/**
		 * A plain LinearLayout, so its checkboxes are independent and several can be checked.
		 */
		LinearLayout multVoteGroup;
		ImageButton multVoteBut;
		TextView multVoteAllNum;
		TextView multVoteFrom;
		FlowLayout multVoteAttach;
		TextView multVoteReplyNum;
		TextView multVoteAttenNum;

		public static synchronized MultVoteHolder getInstance() {
			return new MultVoteHolder();
		}
	}
}
