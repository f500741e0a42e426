package com.talnetra.www.xml.dom;

/**
 * The elements a search selected. Adding to it leaves the elements' own parents and indexes as
 * they were in their tree.
 */
public class ElementList extends NodeList {
	/**
	 * Kept apart from the NodeList base, so adding does not reparent or reindex the nodes.
	 */
	private final java.util.ArrayList<Node> m_Items = new java.util.ArrayList<Node>();

	public ElementList() {
	}

	@Override
	public void Add(Node e) {
		// Null entries are skipped, so Count counts only real elements.
		if (e != null) {
			m_Items.add(e);
		}
	}

	@Override
	public int Count() {
		return m_Items.size();
	}

	@Override
	public Node Item(int index) {
		return m_Items.get(index);
	}

	@Override
	public Node[] ToArray() {
		return m_Items.toArray(new Node[m_Items.size()]);
	}

	@Override
	public void Clear() {
		m_Items.clear();
	}
}
