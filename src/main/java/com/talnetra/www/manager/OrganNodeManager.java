/*
 * Keeps the organization tree in memory as a flat list of Node entries, departments and employees
 * linked by pid, filled from SQLite by loadDataFromDB or from the server through the main service
 * binder. loadDeptFromServer replaces every department node with the server's reply, adds an
 * ungrouped department with id "0", saves departments and their version, then broadcasts
 * DEPT_LOAD. loadEmployeeFromServer has the reply written to a temporary file, parses it, merges
 * employee nodes into the list, saves them and broadcasts EMPLOYEE_LOAD with the number merged.
 * The query methods filter the same list by node type and pid.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.DepartmentDao;
import com.talnetra.www.database.dao.EmployeeDao;
import com.talnetra.www.database.dao.VersionDao;
import com.talnetra.www.model.Node;
import com.talnetra.www.xmpp.packet.DepartMentItems;
import com.talnetra.www.xmpp.packet.EmployeeItems;
import com.talnetra.www.xmpp.provider.EmployeeItemsProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

//组织机构树
public class OrganNodeManager {

	/**
	 * Employees whose department id contains "v" are moved into this group, and loadDeptFromServer
	 * always adds a department node with this id.
	 */
	private static final String NONE_DEPT_ID = "0"; // "未分组"部门id
	/**
	 * The node whose pid equals this value is the root; getDepts() and getEmployees() leave it
	 * out.
	 */
	public static final String ROOT_PID = "-10000";
	private static OrganNodeManager sOrganNodeManager;
	private Context mContext;
	/**
	 * A copy-on-write list lets the receiver callbacks add and remove nodes while other code
	 * iterates, and each loop sees a snapshot.
	 */
	private List<Node> mData = new CopyOnWriteArrayList<Node>();

	/**
	 * Double-checked creation; the context passed by the first caller is kept for all later calls.
	 */
	public static OrganNodeManager getInstance(Context context) {
		if (sOrganNodeManager == null)
			synchronized (StaffFullManager.class) {
				if (sOrganNodeManager == null)
					sOrganNodeManager = new OrganNodeManager(context);
			}
		return sOrganNodeManager;
	}

	private OrganNodeManager(Context context) {
		this.mContext = context;
	}

	/* 获得全部本地数据 */
	public List<Node> getAll() {
		// A read-only view of the live list, so later loads show through it.
		return Collections.unmodifiableList(mData);
	}

	/* 获得所有部门 */
	public List<Node> getDepts() {
		List<Node> depts = new ArrayList<Node>();
		for (Node node : mData)
			if (node.getNodeType().equals(Node.NodeType.dept) && !ROOT_PID.equals(node.getPid()))
				depts.add(node);
		return depts;
	}

	/**
	 * Returns only the direct child departments of pid; a pid that Utils.stringIsNull rejects
	 * gives an empty list.
	 */
	public List<Node> getDepts(String pid) {
		List<Node> re = new ArrayList<Node>();
		if (!Utils.stringIsNull(pid))
			for (Node node : mData)
				if (pid.equals(node.getPid()) && node.getNodeType().equals(Node.NodeType.dept))
					re.add(node);
		return re;
	}

	public List<Node> getEmployees() {
		List<Node> employees = new ArrayList<Node>();
		for (Node node : mData)
			if (node.getNodeType().equals(Node.NodeType.employee) && !ROOT_PID.equals(node.getPid()))
				employees.add(node);
		return employees;
	}

	public Node get(String nodeId) {
		// Builds a probe Node from the id and looks for the first element equal to it under
		// Node.equals, giving null when there is none.
		int idx = mData.indexOf(new Node(nodeId));
		return idx > -1 ? mData.get(idx) : null;
	}

	/* 获得根节点 */
	public Node getRoot() {
		// Returns the first node whose pid is ROOT_PID, or null before any departments are loaded.
		for (Node node : mData)
			if (ROOT_PID.equals(node.getPid()))
				return node;

		return null;
	}

	// 加载部门成员
	public void loadEmployeeFromServer(IFaFaMainService binder, final Node deptOrCompanyRoot, final int pos, final boolean expend) {
		// Without external storage nothing is sent and no broadcast follows.
		if (Utils.CheckIsHaveSD()) {

			// The reply file is named by the current time in milliseconds inside the "tmp"
			// directory.
			final String path = String.format("%s/%s", DirManager.getInstance(mContext).getPath("tmp"), System.currentTimeMillis());

			final File file = new File(path);

			final EmployeeItems disco = new EmployeeItems();
			disco.setItemType(EmployeeItems.ItemType.Qurey);
			disco.setDepartId(deptOrCompanyRoot.getNodeID());
			disco.setType(IQ.Type.GET);
			try {
				binder.sendPacketInFile(disco, path, new IPacketReceiver.Stub() {
					@Override
					public void onRecivePacket(Packet packet) throws RemoteException {
						int count = 0;
						Intent intent = new Intent("com.talnetra.www.action.EMPLOYEE_LOAD");
						if (packet != null && packet.getError() == null) {
							FileReader fileReader = null;
							BufferedReader br = null;
							try {
								fileReader = new FileReader(file);
								br = new BufferedReader(fileReader);
								// Only the first line is parsed, so the whole reply must be XML on
								// one line.
								String line = br.readLine();
								XmlPullParserFactory fact = XmlPullParserFactory.newInstance();
								fact.setNamespaceAware(true);
								XmlPullParser parser = fact.newPullParser();
								parser.setInput(new StringReader(line));

								EmployeeItemsProvider provider = new EmployeeItemsProvider();
								EmployeeItems employeeItems = (EmployeeItems) provider.parseIQ(parser);
								Iterator<EmployeeItems.Item> iterator = employeeItems.getItems();
								List<EmployeeItems.Item> items = new ArrayList<EmployeeItems.Item>();
								while (iterator.hasNext()) {
									EmployeeItems.Item item = iterator.next();
									// Employees whose id contains "-" after its first character
									// are skipped: they are not stored, turned into nodes or
									// counted.
									if (item.getEmployeeId().indexOf("-") > 0) {

									} else {
										items.add(item);
										Node node;
										// A "v" in the department id sets both the saved item and
										// the node to NONE_DEPT_ID.
										if (item.getDeptId().indexOf("v") > -1) {
											item.setDeptId(NONE_DEPT_ID);
											node = new Node(Node.NodeType.employee, item.getEmployeeId(), item.getEmployeeName(), item.getLoginName(),NONE_DEPT_ID);
										} else {
											node = new Node(Node.NodeType.employee, item.getEmployeeId(), item.getEmployeeName(), item.getLoginName(), item.getDeptId());
										}
										// An equal node already in the list is removed first, so
										// reloading a department replaces its employees instead of
										// duplicating them.
										int idx = mData.indexOf(node);
										if (idx > -1)
											mData.remove(idx);
										mData.add(node);
										count++;
									}
								}

								SQLiteManager.getInstance(mContext).save(EmployeeDao.class, items);

								// dept save
								if (deptOrCompanyRoot.getNodeID().indexOf("v") > -1) {
									Node none_dept = get(NONE_DEPT_ID);
									if (none_dept != null)
										none_dept.setEmployeeCount(count);
									Node dept = (Node) SQLiteManager.getInstance(mContext).querySingle(DepartmentDao.class,
											"dept_id=?", new String[] { NONE_DEPT_ID });
									if (dept != null) {
										DepartMentItems.Item udi = new DepartMentItems.Item(NONE_DEPT_ID);
										udi.setDeptPId(deptOrCompanyRoot.getNodeID());
										udi.setNoorder("0");
										udi.setDeptName("未分组");
										udi.setEmpcount(String.valueOf(count));
										SQLiteManager.getInstance(mContext).save(DepartmentDao.class, udi);
									}
								}

							} catch (Exception e) {
								// A parse or database failure is only logged, and the broadcast
								// below still reports the employees merged before it.
								e.printStackTrace();
							} finally {
								try {
									if (br != null)
										br.close();
									if (fileReader != null)
										fileReader.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						// "status" is 0 when the packet was null or carried an error.
						intent.putExtra("status", count);
						intent.putExtra("pos", pos);
						intent.putExtra("rootid", deptOrCompanyRoot.getNodeID());
						// "expend" is added only when the caller asked for it and the node has no
						// children yet.
						if (expend && deptOrCompanyRoot.getChildren().size() == 0) {
							intent.putExtra("expend", true);
						}
						mContext.sendBroadcast(intent);

						// The temporary file is deleted after every reply, whether parsing
						// succeeded or not.
						file.delete();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 加载公司部门
	public void loadDeptFromServer(IFaFaMainService binder, String departId) {
		final SQLiteManager sqm = SQLiteManager.getInstance(mContext);

		// The stored department version goes out with the query and is replaced by the reply's
		// version after a successful save.
		String ver = VersionDao.getVersion(sqm, "department");

		DepartMentItems disco = new DepartMentItems();
		disco.setItemType(DepartMentItems.ItemType.Qurey);
		disco.setType(IQ.Type.GET);
		disco.setFrom(departId);
		disco.setVersion(ver);
		try {
			binder.sendPacketWithResponse(disco, new IPacketReceiver.Stub() {
				@Override
				public void onRecivePacket(Packet packet) throws RemoteException {
					if (packet != null && packet.getError() == null && packet instanceof DepartMentItems) {
						String orId = "";
						DepartMentItems dmi = (DepartMentItems) packet;
						String version = dmi.getVersion();
						Iterator<DepartMentItems.Item> iterator = dmi.getItems();
						List<DepartMentItems.Item> items = new ArrayList<DepartMentItems.Item>();
						// Every department node is removed before the list is rebuilt, while
						// employee nodes stay.
						clearDept();
						while (iterator.hasNext()) {
							DepartMentItems.Item it = iterator.next();
							// The root's id is taken before the filter below and becomes the
							// ungrouped department's parent; without a root item it stays "".
							if (ROOT_PID.equals(it.getDeptPId()))
								orId = it.getDeptId();
							// Ids with "-" after the first character and names containing "公共帐号"
							// are neither stored nor shown.
							if (it.getDeptId().indexOf('-') > 0 || it.getDeptName().indexOf("公共帐号") > -1)
								continue;
							items.add(it);
							Node dept = new Node(Node.NodeType.dept, it.getDeptId(), it.getDeptName(), "", it.getDeptPId());
							// An empty employee count becomes 0.
							dept.setEmployeeCount(Utils.stringIsNull(it.getEmpcount()) ? 0 : Integer.valueOf(it.getEmpcount()));
							mData.add(dept);
						}
						// 添加未分组部门
						DepartMentItems.Item noneDept = new DepartMentItems.Item(NONE_DEPT_ID);
						noneDept.setDeptPId(orId);
						noneDept.setNoorder("0");
						noneDept.setDeptName("未分组");
						items.add(noneDept);
						Node none = new Node(Node.NodeType.dept, noneDept.getDeptId(), noneDept.getDeptName(), "", noneDept.getDeptPId());
						mData.add(none);

						sqm.save(DepartmentDao.class, items);
						VersionDao.saveVersion(sqm, "department", version);
					}
					// DEPT_LOAD is broadcast even when the reply was null or an error, so
					// listeners cannot tell whether the departments changed.
					mContext.sendBroadcast(new Intent("com.talnetra.www.action.DEPT_LOAD"));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public void loadDataFromDB() {
		try {
			SQLiteManager sqm = SQLiteManager.getInstance(mContext);
			// Appends without clearing, departments first and then employees; on an exception
			// whatever was already added stays.
			mData.addAll((Collection<? extends Node>) sqm.query(DepartmentDao.class, null, null));
			mData.addAll((Collection<? extends Node>) sqm.query(EmployeeDao.class, null, null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches are collected first and removed afterwards, each removal going by Node.equals.
	 */
	private void clearDept() {
		List<Node> remove = new ArrayList<Node>();
		for (Node node : mData)
			if (node.getNodeType() == Node.NodeType.dept)
				remove.add(node);
		for (Node node : remove)
			mData.remove(node);
	}
	
	private void clearEmployee() {
		List<Node> remove = new ArrayList<Node>();
		for (Node node : mData)
			if (node.getNodeType() == Node.NodeType.employee)
				remove.add(node);
		for (Node node : remove)
			mData.remove(node);
	}

	public void clear() {
		mData.clear();
	}
}
