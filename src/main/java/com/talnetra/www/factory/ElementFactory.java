/*
 * Maps XML element names plus namespaces to the classes that model them, and registers parsers
 * with Smack's ProviderManager so incoming XMPP packets are turned into those classes. When the
 * class first loads, its single private instance's constructor fills a shared static table through
 * AddElementType, which also registers a generic element provider for each tag and namespace pair
 * it records. GetElement later turns a tag and namespace into a new object of the mapped class, or
 * a plain Element when nothing is mapped, and getElementClass exposes the raw lookup.
 * registerXmppProvider then adds the remaining IQ and extension parsers, each bound to one element
 * name and namespace.
 */
package com.talnetra.www.factory;

import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xmpp.packet.business.BusinessMessage;
import com.talnetra.www.xmpp.packet.group.MeetingIQ;
import com.talnetra.www.xmpp.packet.group.RawQuit;
import com.talnetra.www.xmpp.packet.group.RawRequest;
import com.talnetra.www.xmpp.packet.jingle.JingleIQ;
import com.talnetra.www.xmpp.packet.mapp.Basicinfo;
import com.talnetra.www.xmpp.packet.mapp.Bind;
import com.talnetra.www.xmpp.packet.mapp.Binder;
import com.talnetra.www.xmpp.packet.mapp.ContactList;
import com.talnetra.www.xmpp.packet.mapp.Datasource;
import com.talnetra.www.xmpp.packet.mapp.DatasourceItem;
import com.talnetra.www.xmpp.packet.mapp.Field;
import com.talnetra.www.xmpp.packet.mapp.FormItem;
import com.talnetra.www.xmpp.packet.mapp.Function;
import com.talnetra.www.xmpp.packet.mapp.FunctionBar;
import com.talnetra.www.xmpp.packet.mapp.FunctionBarItem;
import com.talnetra.www.xmpp.packet.mapp.GroupItem;
import com.talnetra.www.xmpp.packet.mapp.Html5;
import com.talnetra.www.xmpp.packet.mapp.Layout;
import com.talnetra.www.xmpp.packet.mapp.ListItem;
import com.talnetra.www.xmpp.packet.mapp.MappSetting;
import com.talnetra.www.xmpp.packet.mapp.Mapping;
import com.talnetra.www.xmpp.packet.mapp.MenuItem;
import com.talnetra.www.xmpp.packet.mapp.MobileApp;
import com.talnetra.www.xmpp.packet.mapp.Native;
import com.talnetra.www.xmpp.packet.mapp.Nav;
import com.talnetra.www.xmpp.packet.mapp.NavItem;
import com.talnetra.www.xmpp.packet.mapp.NoData;
import com.talnetra.www.xmpp.packet.mapp.Parameter;
import com.talnetra.www.xmpp.packet.mapp.ParameterItem;
import com.talnetra.www.xmpp.packet.mapp.Pic;
import com.talnetra.www.xmpp.packet.mapp.Plugin;
import com.talnetra.www.xmpp.packet.mapp.ProfileItem;
import com.talnetra.www.xmpp.packet.mapp.ProfileItems;
import com.talnetra.www.xmpp.packet.mapp.Result;
import com.talnetra.www.xmpp.packet.mapp.TabItem;
import com.talnetra.www.xmpp.packet.mapp.Template;
import com.talnetra.www.xmpp.packet.mapp.TemplateForm;
import com.talnetra.www.xmpp.packet.mapp.TemplateGroup;
import com.talnetra.www.xmpp.packet.mapp.TemplateList;
import com.talnetra.www.xmpp.packet.mapp.TemplateMenu;
import com.talnetra.www.xmpp.packet.mapp.TemplateSwitch;
import com.talnetra.www.xmpp.packet.mapp.TemplateTabs;
import com.talnetra.www.xmpp.packet.mapp.TemplateTitle;
import com.talnetra.www.xmpp.packet.mapp.Trendlist;
import com.talnetra.www.xmpp.packet.mapp.UserCollocation;
import com.talnetra.www.xmpp.packet.mapp.Userbasicinfo;
import com.talnetra.www.xmpp.packet.mapp.Userprofile;
import com.talnetra.www.xmpp.packet.mapp.WebApp;
import com.talnetra.www.xmpp.packet.microaccount.Button;
import com.talnetra.www.xmpp.packet.microaccount.FafaMsg;
import com.talnetra.www.xmpp.packet.microaccount.HeadItem;
import com.talnetra.www.xmpp.packet.microaccount.Image;
import com.talnetra.www.xmpp.packet.microaccount.Item;
import com.talnetra.www.xmpp.packet.microaccount.PictureMsg;
import com.talnetra.www.xmpp.packet.microaccount.ShareItem;
import com.talnetra.www.xmpp.packet.microaccount.SnsShareMsg;
import com.talnetra.www.xmpp.packet.microaccount.TextMsg;
import com.talnetra.www.xmpp.packet.microaccount.TextPictureMsg;
import com.talnetra.www.xmpp.packet.microaccount.bizproxy.BizCall;
import com.talnetra.www.xmpp.packet.microaccount.bizproxy.ButtonAtion;
import com.talnetra.www.xmpp.packet.microaccount.bizproxy.ClientAction;
import com.talnetra.www.xmpp.packet.microaccount.bizproxy.InputboxState;
import com.talnetra.www.xmpp.packet.microaccount.bizproxy.WeBizProxyClickMenuItem;
import com.talnetra.www.xmpp.packet.microaccount.bizproxy.WeBizProxyMenu;
import com.talnetra.www.xmpp.packet.microaccount.bizproxy.WeBizProxyMenuItem;
import com.talnetra.www.xmpp.provider.ApplyMessageProvider;
import com.talnetra.www.xmpp.provider.ApplyTalkProvider;
import com.talnetra.www.xmpp.provider.CommonElementProvider;
import com.talnetra.www.xmpp.provider.CommonIQProvider;
import com.talnetra.www.xmpp.provider.DeleteGroupProvider;
import com.talnetra.www.xmpp.provider.DepartMentItemsProvider;
import com.talnetra.www.xmpp.provider.EmployApplyProvider;
import com.talnetra.www.xmpp.provider.EmployeeItemsProvider;
import com.talnetra.www.xmpp.provider.FeedBackInviteProvider;
import com.talnetra.www.xmpp.provider.FinishMeetingProvider;
import com.talnetra.www.xmpp.provider.FriendGroupProvider;
import com.talnetra.www.xmpp.provider.GroupChatItemProvider;
import com.talnetra.www.xmpp.provider.GroupClassProvider;
import com.talnetra.www.xmpp.provider.GroupMemberItemProvider;
import com.talnetra.www.xmpp.provider.GroupMessageProvider;
import com.talnetra.www.xmpp.provider.GroupSearchProvider;
import com.talnetra.www.xmpp.provider.GroupShareFileDetaileProvider;
import com.talnetra.www.xmpp.provider.HostChangedProvider;
import com.talnetra.www.xmpp.provider.InMeetingProvider;
import com.talnetra.www.xmpp.provider.InviteMessageProvider;
import com.talnetra.www.xmpp.provider.InvitePresenceProvider;
import com.talnetra.www.xmpp.provider.MayTalkProvider;
import com.talnetra.www.xmpp.provider.NickNameProvider;
import com.talnetra.www.xmpp.provider.OfflineFileProvider;
import com.talnetra.www.xmpp.provider.QueryMediaServerProvider;
import com.talnetra.www.xmpp.provider.QueryMeetingMemberProvider;
import com.talnetra.www.xmpp.provider.QueryUserRoleProvider;
import com.talnetra.www.xmpp.provider.QuitMeetingProvider;
import com.talnetra.www.xmpp.provider.SendTimeProvider;
import com.talnetra.www.xmpp.provider.ShiftActionEProvider;
import com.talnetra.www.xmpp.provider.ShiftActionProvider;
import com.talnetra.www.xmpp.provider.StopTalkProvider;
import com.talnetra.www.xmpp.provider.StreamInitiationProvider;
import com.talnetra.www.xmpp.provider.TakeShareFileProvider;
import com.talnetra.www.xmpp.provider.TogetherAttentionProvider;
import com.talnetra.www.xmpp.provider.VCardIQProvider;
import com.talnetra.www.xmpp.provider.WebFileProvider;
import com.talnetra.www.xmpp.provider.contact.AgreeFriendProvider;
import com.talnetra.www.xmpp.provider.contact.FriendMessageProvider;
import com.talnetra.www.xmpp.provider.contact.RequestFriendProvider;
import com.talnetra.www.xmpp.provider.offlinefile.HasOfflineFileProvider;

import java.util.Hashtable;

import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.bytestreams.socks5.provider.BytestreamsProvider;
import org.jivesoftware.smackx.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.provider.DelayInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.provider.VCardProvider;

public class ElementFactory  {
	/**
	 * Keyed by the string ElementType builds from a tag and a namespace, so one tag under
	 * different namespaces can map to different classes: item yields FormItem under the mapp
	 * namespace, Item under the message namespace and MeetingIQ.MeetingItem under the group
	 * namespace. Hashtable synchronizes each get and put, and put keeps only the latest class
	 * stored for a key.
	 */
	private static Hashtable<String, Class<?>> m_table = new Hashtable<String, Class<?>>();
	/**
	 * Static fields initialize in textual order, so m_table already exists when this constructor
	 * runs; if the two lines were swapped, the first put would throw NullPointerException. Because
	 * the constructor is private and this is the only instance, the table is filled once per class
	 * load.
	 */
	private static ElementFactory g_ElementFactory = new ElementFactory();
	
	/**
	 * Registers every built-in mapping. Some pairs, such as group, groupitem, form, list, menu,
	 * title and tabs, are registered twice with the same class. A repeat put stores an equal
	 * value, so the final table is the same either way.
	 */
	private ElementFactory() {
		// The share message types use the message namespace, while the long block below uses the
		// mapp namespace. The namespace string is part of the key, so it must match the incoming
		// element's xmlns character for character.
		AddElementType("snssharemsg", "http://im.fafacn.com/namespace/message", SnsShareMsg.class);
		AddElementType("shareitem", "http://im.fafacn.com/namespace/message", ShareItem.class);
		
		AddElementType("datasource", "http://im.fafacn.com/namespace/mapp", Datasource.class);
		AddElementType("datasourceitem", "http://im.fafacn.com/namespace/mapp", DatasourceItem.class);
		AddElementType("field", "http://im.fafacn.com/namespace/mapp", Field.class);
		AddElementType("mapping", "http://im.fafacn.com/namespace/mapp", Mapping.class);
		AddElementType("result", "http://im.fafacn.com/namespace/mapp", Result.class);
		AddElementType("layout", "http://im.fafacn.com/namespace/mapp", Layout.class);
		AddElementType("binder", "http://im.fafacn.com/namespace/mapp", Binder.class);
		AddElementType("bind", "http://im.fafacn.com/namespace/mapp", Bind.class);
		AddElementType("mapp", "http://im.fafacn.com/namespace/mapp", MappSetting.class);
		AddElementType("basicinfo", "http://im.fafacn.com/namespace/mapp", Basicinfo.class);
		
		// The same tag item is registered again under the message and group namespaces below.
		// These entries do not collide, because every lookup includes the namespace.
		AddElementType("item", "http://im.fafacn.com/namespace/mapp", FormItem.class);
		AddElementType("function", "http://im.fafacn.com/namespace/mapp", Function.class);
		AddElementType("html5", "http://im.fafacn.com/namespace/mapp", Html5.class);
		AddElementType("listitem", "http://im.fafacn.com/namespace/mapp", ListItem.class);
		AddElementType("menuitem", "http://im.fafacn.com/namespace/mapp", MenuItem.class);
		AddElementType("native", "http://im.fafacn.com/namespace/mapp", Native.class);
		AddElementType("plugin", "http://im.fafacn.com/namespace/mapp", Plugin.class);
		
		AddElementType("template", "http://im.fafacn.com/namespace/mapp", Template.class);
		// Template containers such as group, form, list and tabs live beside their child item
		// types in the same mapp namespace. Only the tag tells them apart.
		AddElementType("group", "http://im.fafacn.com/namespace/mapp", TemplateGroup.class);
		AddElementType("groupitem", "http://im.fafacn.com/namespace/mapp", GroupItem.class);
		AddElementType("contactlist", "http://im.fafacn.com/namespace/mapp", ContactList.class);
		AddElementType("form", "http://im.fafacn.com/namespace/mapp", TemplateForm.class);
		AddElementType("list", "http://im.fafacn.com/namespace/mapp", TemplateList.class);
		AddElementType("trendlist", "http://im.fafacn.com/namespace/mapp", Trendlist.class);
		AddElementType("menu", "http://im.fafacn.com/namespace/mapp", TemplateMenu.class);
		AddElementType("title", "http://im.fafacn.com/namespace/mapp", TemplateTitle.class);
		AddElementType("tabs", "http://im.fafacn.com/namespace/mapp", TemplateTabs.class);
		
		// Same tag, namespace and class as the group and groupitem entries above. The put replaces
		// the value with the identical class, and the provider registration is repeated.
		AddElementType("group", "http://im.fafacn.com/namespace/mapp", TemplateGroup.class);
		AddElementType("groupitem", "http://im.fafacn.com/namespace/mapp", GroupItem.class);
		
		AddElementType("userprofile", "http://im.fafacn.com/namespace/mapp", Userprofile.class);
		AddElementType("usercollocation", "http://im.fafacn.com/namespace/mapp", UserCollocation.class);
		AddElementType("profileitems", "http://im.fafacn.com/namespace/mapp", ProfileItems.class);
		AddElementType("profileitem", "http://im.fafacn.com/namespace/mapp", ProfileItem.class);

		AddElementType("form", "http://im.fafacn.com/namespace/mapp", TemplateForm.class);
		AddElementType("list", "http://im.fafacn.com/namespace/mapp", TemplateList.class);
		AddElementType("userbasicinfo", "http://im.fafacn.com/namespace/mapp", Userbasicinfo.class);
		AddElementType("nodata", "http://im.fafacn.com/namespace/mapp", NoData.class);
		AddElementType("menu", "http://im.fafacn.com/namespace/mapp", TemplateMenu.class);
		AddElementType("title", "http://im.fafacn.com/namespace/mapp", TemplateTitle.class);
		AddElementType("tabs", "http://im.fafacn.com/namespace/mapp", TemplateTabs.class);
		
		AddElementType("tabitem", "http://im.fafacn.com/namespace/mapp", TabItem.class);
		AddElementType("nav", "http://im.fafacn.com/namespace/mapp", Nav.class);
		AddElementType("navitem", "http://im.fafacn.com/namespace/mapp", NavItem.class);
		AddElementType("switch", "http://im.fafacn.com/namespace/mapp", TemplateSwitch.class);
		AddElementType("pic", "http://im.fafacn.com/namespace/mapp", Pic.class);
		AddElementType("functionbar", "http://im.fafacn.com/namespace/mapp", FunctionBar.class);
		AddElementType("functionbaritem", "http://im.fafacn.com/namespace/mapp", FunctionBarItem.class);
		AddElementType("parameter", "http://im.fafacn.com/namespace/mapp", Parameter.class);
		AddElementType("parameteritem", "http://im.fafacn.com/namespace/mapp", ParameterItem.class);
		AddElementType("webapp", "http://im.fafacn.com/namespace/mapp", WebApp.class);
		AddElementType("mobileapp", "http://im.fafacn.com/namespace/mapp", MobileApp.class);
		
		
		AddElementType("business", "http://im.fafacn.com/namespace/business", BusinessMessage.class);
		// button appears twice in a row with different namespaces. Under the business namespace it
		// builds the nested BusinessMessage.Button, and under the message namespace it builds the
		// microaccount Button.
		AddElementType("button", "http://im.fafacn.com/namespace/business", BusinessMessage.Button.class);
		AddElementType("button", "http://im.fafacn.com/namespace/message", Button.class);
		AddElementType("fafamsg", "http://im.fafacn.com/namespace/message", FafaMsg.class);
		AddElementType("headitem", "http://im.fafacn.com/namespace/message", HeadItem.class);
		AddElementType("image", "http://im.fafacn.com/namespace/message", Image.class);
		AddElementType("item", "http://im.fafacn.com/namespace/message", Item.class);
		AddElementType("picturemsg", "http://im.fafacn.com/namespace/message", PictureMsg.class);
		AddElementType("textmsg", "http://im.fafacn.com/namespace/message", TextMsg.class);
		AddElementType("textpicturemsg", "http://im.fafacn.com/namespace/message", TextPictureMsg.class);
		
		// The web business proxy elements share one namespace. bizcall is also registered as an IQ
		// in registerXmppProvider, so the same tag has both an IQ parser and an extension parser.
		AddElementType("bizcall", "http://im.fafacn.com/namespace/webizproxy", BizCall.class);
		AddElementType("buttonaction", "http://im.fafacn.com/namespace/webizproxy", ButtonAtion.class);
		AddElementType("webizproxyclickmenuitem", "http://im.fafacn.com/namespace/webizproxy", WeBizProxyClickMenuItem.class);
		AddElementType("webizproxymenu", "http://im.fafacn.com/namespace/webizproxy", WeBizProxyMenu.class);
		AddElementType("webizproxymenuitem", "http://im.fafacn.com/namespace/webizproxy", WeBizProxyMenuItem.class);
		AddElementType("clientaction", "http://im.fafacn.com/namespace/webizproxy", ClientAction.class);
		AddElementType("inputboxstate", "http://im.fafacn.com/namespace/webizproxy", InputboxState.class);
		
		// Jingle children are spread over three namespaces. The session-level elements use the
		// core Jingle namespace, description and payload-type use the stub application namespace,
		// and transport and candidate use the stub transport namespace. A lookup with the wrong
		// one of these finds no class and falls back to a plain Element.
		AddElementType("jingle", "urn:xmpp:jingle:1", JingleIQ.Jingle.class);
		AddElementType("content", "urn:xmpp:jingle:1", JingleIQ.Content.class);
		AddElementType("description", "urn:xmpp:jingle:apps:stub:0", JingleIQ.Description.class);
		AddElementType("transport", "urn:xmpp:jingle:transports:stub:0", JingleIQ.Transport.class);
		AddElementType("reason", "urn:xmpp:jingle:1", JingleIQ.Reason.class);
		AddElementType("decline", "urn:xmpp:jingle:1", JingleIQ.Decline.class);
		AddElementType("success", "urn:xmpp:jingle:1", JingleIQ.Success.class);
		AddElementType("busy", "urn:xmpp:jingle:1", JingleIQ.Busy.class);
		AddElementType("cancel", "urn:xmpp:jingle:1", JingleIQ.Cancel.class);
		AddElementType("payload-type", "urn:xmpp:jingle:apps:stub:0", JingleIQ.PayloadType.class);
		AddElementType("candidate", "urn:xmpp:jingle:transports:stub:0", JingleIQ.Candidate.class);
		
		// These group-namespace entries give meeting and raw group elements their own classes.
		// querymeeting is also registered as an IQ with CommonIQProvider in registerXmppProvider.
		AddElementType("rawrequest", "http://im.fafacn.com/namespace/group",  RawRequest.class);
		AddElementType("rawquit", "http://im.fafacn.com/namespace/group",  RawQuit.class);
		AddElementType("querymeeting", "http://im.fafacn.com/namespace/group", MeetingIQ.QueryMeeting.class);
		AddElementType("item", "http://im.fafacn.com/namespace/group", MeetingIQ.MeetingItem.class);
	}
	/**
	 * 添加ElementType 与 类的映射
	 */
	public static void AddElementType(String tag, String ns, Class<?> t) {
		// The key is built only from ElementType's string for tag and ns. GetElement and
		// getElementClass must produce the identical string to find this class later.
		ElementType et = new ElementType(tag, ns);
		String key = et.toString();
		// A second call with the same key overwrites the stored class, so the most recent
		// registration for a pair wins.
		m_table.put(key, t);
		
		//将元素的定位和解析加入连接初始化中
		ProviderManager pm = ProviderManager.getInstance();
		// Each pair also gets its own new CommonElementProvider in Smack's extension provider
		// table, so packet extensions with this element name and namespace are parsed by it.
		// Because the constructor calls this during class loading, merely touching ElementFactory
		// performs these global registrations.
		pm.addExtensionProvider(tag, ns, new CommonElementProvider());
	}
	/**
	 * 通过ElementType 确定映射了的类
	 */
	public static Element GetElement(String prefix, String tag, String ns){
		// Null becomes an empty string, so the key is always built from a non-null namespace. It
		// also lets the check near the end decide with one equals call whether to set a namespace.
		if(ns==null)ns = "";
		ElementType et = new ElementType(tag, ns);
		// For example, tag item with the message namespace finds Item.class. Tag unknown with a
		// null namespace finds nothing unless a mapping was stored under the empty namespace, so a
		// plain Element named unknown is built instead.
		Class<?> t = m_table.get(et.toString());
		Element ret = null;
		if (t != null) {
			try {
				// Reflection needs an accessible no-argument constructor, and the cast needs the
				// registered class to extend Element. Instantiation errors and ClassCastException
				// are both Exceptions, so either is caught below.
				ret = (Element) t.newInstance();
			} catch (Exception e) {
				// On any failure the stack trace is only printed and ret stays null.
				e.printStackTrace();
			}
		} else
			ret = new Element(tag);
			// Despite its indentation, this line is outside the else. The prefix is therefore set
			// on mapped and plain elements alike.
			ret.setPrefix(prefix);
		// Only a non-empty namespace is copied onto the element. Elements requested with a null or
		// empty ns get no namespace set here.
		if (!"".equals(ns))
			ret.setNamespace(ns);
		// Nothing is cached: every successful call returns a newly built object.
		return ret;
	}
	/**
	 * 通过ElementType 字符串确定映射了的类
	 */
	public static Class<?> getElementClass(String elementType){
		// Unlike GetElement, this takes an already built key string and does no null handling or
		// namespace normalization. It returns null when no class is stored for that exact string,
		// and it never creates an instance.
		return m_table.get(elementType);
	}
	/**
	 * Calling this static method first initializes the class if needed. That fills m_table and
	 * registers the generic element providers before the specific providers below are added. Smack
	 * keeps IQ providers and extension providers in separate tables, so groupinfo, groupmember and
	 * chatshift can each have one of both here.
	 */
	public static void registerXmppProvider() {
		// ProviderManager is a process-wide singleton, so these registrations affect every
		// connection. They only apply to packets parsed after they are added, so this should run
		// before a connection starts reading.
		ProviderManager pm = ProviderManager.getInstance();
		// Each IQ provider is chosen by the child element name together with its namespace.
		pm.addIQProvider("queryemployeerole", "http://im.fafacn.com/namespace/employee", new QueryUserRoleProvider());
		                // IQ Vcard
		                pm.addIQProvider("vCard","vcard-temp", new VCardProvider());
		                
		                // query is registered for four namespaces: dept, employee, bytestreams and
		                // disco#info. The namespace alone decides which parser handles a query
		                // child.
		                pm.addIQProvider("query","http://im.fafacn.com/namespace/dept", new DepartMentItemsProvider());
		                pm.addIQProvider("query","http://im.fafacn.com/namespace/employee", new EmployeeItemsProvider());
		                pm.addIQProvider("searchgroupresult", "http://im.fafacn.com/namespace/group", new GroupSearchProvider());
		        		pm.addIQProvider("querygroupclasses", "http://im.fafacn.com/namespace/group", new GroupClassProvider());
                        pm.addIQProvider("sharefile", "http://im.fafacn.com/namespace/group", new GroupShareFileDetaileProvider());
                        // Stream initiation uses the standard SI namespace, while the neighbouring
                        // providers use this application's own group and employee namespaces.
                        pm.addIQProvider("si","http://jabber.org/protocol/si", new StreamInitiationProvider());
                        pm.addIQProvider("queryfriendgroup", "http://im.fafacn.com/namespace/employee", new FriendGroupProvider());
		                // vcard-temp has two parsers, chosen by element name: vCard uses Smack's
		                // VCardProvider and vCardSearch uses VCardIQProvider.
		                pm.addIQProvider("vCardSearch", "vcard-temp", new VCardIQProvider());		               
		                
		                // Retrieve Offline Messages
		        		pm.addIQProvider("offline","http://jabber.org/protocol/offline", new OfflineMessageRequest.Provider());
			          
			         // 搜索所有群聊的的信息
					 pm.addIQProvider("groupinfo", "http://im.fafacn.com/namespace/group", new GroupChatItemProvider());
					 // 查询群组成员的信息
					 pm.addIQProvider("groupmember", "http://im.fafacn.com/namespace/group", new GroupMemberItemProvider());
					 // 字节流
					 pm.addIQProvider("query", "http://jabber.org/protocol/bytestreams", new BytestreamsProvider());
					 // 信息Jingle
					 pm.addIQProvider("jingle", "urn:xmpp:jingle:1", new CommonIQProvider());
					 // 信息query
					 pm.addIQProvider("query", "http://jabber.org/protocol/disco#info", new DiscoverInfoProvider());
			            
			       // 查询会议信息
	        	 pm.addIQProvider("querymeeting", "http://im.fafacn.com/namespace/group", new CommonIQProvider());
	        	 
				 
			        // 聊天转移
			        pm.addIQProvider("chatshift","http://im.fafacn.com/namespace/employee", new ShiftActionProvider());
			        
			        // FAFA文件
			        pm.addIQProvider("fafawebfile", "http://im.fafacn.com/namespace/employee", new WebFileProvider());
			        
			        // Media server queries use the offline-file namespace, which is also used by
			        // the hasofflinefile and offlinefile extensions below.
			        pm.addIQProvider("querymediaserver", "http://im.fafacn.com/namespace/offlinefile", new QueryMediaServerProvider());
			        
			      //查询会议成员信息
					pm.addIQProvider("querymeetingmember", "http://im.fafacn.com/namespace/group", new QueryMeetingMemberProvider());
					
					// bizcall in this namespace also has a class in m_table from the constructor.
					// That gives the IQ parser and the element factory the same tag and namespace
					// to work from.
					pm.addIQProvider("bizcall", "http://im.fafacn.com/namespace/webizproxy", new CommonIQProvider());//通过xml序列化生成类对象
			                          
					  // Delayed Delivery
			          pm.addExtensionProvider("delay","urn:xmpp:delay", new DelayInfoProvider());
			        
			          // The constructor already registered a CommonElementProvider for business in
			          // this namespace. This call registers the same kind of provider again for
			          // that pair.
			          pm.addExtensionProvider("business","http://im.fafacn.com/namespace/business", new CommonElementProvider());
						
						/**
						 * 群聊信息元素解析
						 */
						// 创建群/加入群/离开群/群管理
						pm.addExtensionProvider("groupinfo", "http://im.fafacn.com/namespace/group",
								new GroupChatItemProvider());
						// 群聊消息
						pm.addExtensionProvider("groupchat", "http://im.fafacn.com/namespace/group",
								new GroupMessageProvider());
						// 群成员信息解析
						pm.addExtensionProvider("groupmember", "http://im.fafacn.com/namespace/group",
								new InvitePresenceProvider());
						// meetingmember reuses InvitePresenceProvider, the same parser as
						// groupmember, so both element names are read the same way.
						pm.addExtensionProvider("meetingmember", "http://im.fafacn.com/namespace/group",
								new InvitePresenceProvider());
						//群聊反馈
						pm.addExtensionProvider("feedbackapply", "http://im.fafacn.com/namespace/group", new ApplyMessageProvider());
						//群申请加入提醒给群主 和回复
						pm.addExtensionProvider("applygroupmember", "http://im.fafacn.com/namespace/group", new ApplyMessageProvider());
						//群管理人员邀请其他人员 
						pm.addExtensionProvider("invitegroupmember", "http://im.fafacn.com/namespace/group", new InviteMessageProvider());
						
						//离线文件通知
						pm.addExtensionProvider("hasofflinefile", "http://im.fafacn.com/namespace/offlinefile", new HasOfflineFileProvider());
				        //昵称通知
						pm.addExtensionProvider("nick", "http://jabber.org/protocol/nick", new NickNameProvider());
				        //增加发送时间
						pm.addExtensionProvider("sendtime", "http://jabber.org/protocol/time", new SendTimeProvider());
						//请求加入企业
						pm.addExtensionProvider("employapply", "http://im.fafacn.com/namespace/employee", new EmployApplyProvider());
						//结束会议
						pm.addExtensionProvider("finishmeeting", "http://im.fafacn.com/namespace/group", new FinishMeetingProvider());
						//申请发言
						pm.addExtensionProvider("applytalk", "http://im.fafacn.com/namespace/group", new ApplyTalkProvider());
						//允许发言
						pm.addExtensionProvider("maytalk", "http://im.fafacn.com/namespace/group", new MayTalkProvider());
						//禁止发言
						pm.addExtensionProvider("stoptalk", "http://im.fafacn.com/namespace/group", new StopTalkProvider());
						//加入会议
						pm.addExtensionProvider("inmeeting", "http://im.fafacn.com/namespace/group", new InMeetingProvider());
						//离开会议
						pm.addExtensionProvider("quitmeeting", "http://im.fafacn.com/namespace/group", new QuitMeetingProvider());
						//聊天转移
						pm.addExtensionProvider("chatshift", "http://im.fafacn.com/namespace/employee", new ShiftActionEProvider());
						// The element name keeps its hyphen, and it must match the incoming tag
						// exactly for TogetherAttentionProvider to be chosen.
						pm.addExtensionProvider("together-attention", "http://im.fafacn.com/namespace/employee", new TogetherAttentionProvider());
						//删除群信息
						pm.addExtensionProvider("deletegroup", "http://im.fafacn.com/namespace/group", new DeleteGroupProvider());
						//主持人发生变更
						pm.addExtensionProvider("hostchanged", "http://im.fafacn.com/namespace/group", new HostChangedProvider());
						// 共享会议文件
						pm.addExtensionProvider("takesharefile", "http://im.fafacn.com/namespace/group",
								new TakeShareFileProvider());
						//离线文件
						pm.addExtensionProvider("offlinefile", "http://im.fafacn.com/namespace/offlinefile", new OfflineFileProvider());

						// Feedback to an invitation is parsed apart from feedbackapply, which
						// ApplyMessageProvider handles. The friend request, agreement and notice
						// providers that follow all sit in the employee namespace, so each tag
						// selects its own parser there.
						pm.addExtensionProvider("feedbackinvite", "http://im.fafacn.com/namespace/group", new FeedBackInviteProvider());
						//添加好友
						pm.addExtensionProvider("requestfriend", "http://im.fafacn.com/namespace/employee", new RequestFriendProvider());
						//添加好友同意
						pm.addExtensionProvider("agreefriend", "http://im.fafacn.com/namespace/employee", new AgreeFriendProvider());
						//好友通知
						pm.addExtensionProvider("friend", "http://im.fafacn.com/namespace/employee", new FriendMessageProvider());
	}

}
