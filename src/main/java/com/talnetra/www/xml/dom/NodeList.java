package com.talnetra.www.xml.dom;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Class used to manage a list of Node objects
 * 
 */
public class NodeList implements Parcelable{
	private Node m_Owner = null;
	private ArrayList<Node> List = new ArrayList<Node>();

	public NodeList() {
	}
	/**
	 * Creates a new Nodelist for the selected node
	 * 
	 * @param owner
	 *            node which owns this nodelist
	 */
	public NodeList(Node owner) {
		m_Owner = owner;
	}
	/**
	 * Adds a node to the nodelist
	 * 
	 * @param e
	 *            node to add
	 */
	public void Add(Node e) {
		// Null nodes are silently ignored.
		if (e != null) {
			if (m_Owner != null) {
				e.Parent = m_Owner;

				// A child without its own namespace inherits the owner's, which lets WriteTree
				// skip its xmlns declaration.
				if (e.getNamespace() == null) {
					e.setNamespace(m_Owner.getNamespace());
				}
			}

			// The index is the current size, taken before insertion; e.g. the third node added
			// gets index 2.
			e.m_Index = Count();
			List.add(e);
		}
	}

	/**
	 * Returns the number of nodes within this nodelist
	 * 
	 * @return number of nodes in this nodelist
	 */
	public int Count() {
		return List.size();
	}

	/**
	 * Removes a node from this nodelist
	 * 
	 * @param index
	 *            index of node to remove
	 */
	public void Remove(int index) throws Exception {
		// Valid range is 0 to Count()-1; on an empty list every index throws.
		if (index > Count() - 1 || index < 0)
			throw new Exception("Index out of bounds");

		List.remove(index);
		// Only nodes after the removed one shift down, so renumbering starts at the removed
		// position.
		RebuildIndex(index);
	}

	/**
	 * Removes the selected node from this nodelist
	 * 
	 * @param e
	 *            node to remove
	 */
	public void Remove(Element e) {
		// The index is read before removal; if e is not in the list, the later nodes are still
		// renumbered from it.
		int idx = e.getIndex();
		List.remove(e);
		RebuildIndex(idx);
	}

	/**
	 * Returns the selected node within this nodelist
	 * 
	 * @param index
	 *            index of node to retrieve
	 * 
	 * @return Node object for the selected index
	 */
	public Node Item(int index) {
		return List.get(index);
	}

	/**
	 * Returns an array containing all nodes within this nodelist
	 * 
	 * @return array containing all nodes
	 */
	public Node[] ToArray() {
		return List.toArray(new Node[List.size()]);
	}

	public void RebuildIndex() {
		RebuildIndex(0);
	}

	public void RebuildIndex(int start) {
		for (int i = start; i< Count(); i++) {
			Node node = List.get(i);
			node.m_Index = i;
		}
	}

	/**
	 * empty all nodes from this list
	 */
	public void Clear() {
		// Indexes and Parent of removed nodes are not reset.
		List.clear();
	}
	
	
	public static final Parcelable.Creator<NodeList> CREATOR = new Parcelable.Creator<NodeList>(){

		@Override
		public NodeList createFromParcel(Parcel source) {
			return new NodeList(source);
		}

		@Override
		public NodeList[] newArray(int size) {
			return new NodeList[size];
		}
		
	};
	
	@SuppressWarnings("unchecked")
	private NodeList(Parcel in){
		// Read order must match writeToParcel: owner first, then the list.
		m_Owner = in.readParcelable(Node.class.getClassLoader());
		in.readList(List, Node.class.getClassLoader());
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(m_Owner, flags);
		dest.writeList(List);
	}
}
