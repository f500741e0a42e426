package com.talnetra.www.xml.dom;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.www.xml.FastXmlSerializer;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * XML DOM node that can be serialized to XML text and passed through a Parcel; subclasses are
 * recreated by class name on unparcel.
 */
public class Node implements Parcelable {
	public enum NodeType {
		/**
         * The node is a <code>Document</code>.
         */
        Document,
        /**
         * The node is a <code>Element</code>.
         */
        Element, 
		/**
         * The node is text (<code>Text</code>).
         */
        Text,
        /**
         * The node is a <code>CDATASection</code>.
         */
        Cdata,
        /**
         * A <code>Comment</code> node.
         */
        Comment ,
        /**
         * The <code>&lt;?xml...?&gt;</code> part of an XML document
         */
        Declaration
	}
	public Node Parent = null;
	private NodeType m_NodeType;
	private String m_Value = null;
	private String m_Namespace = null;
	public int m_Index = 0;
	/**
	 * Created without an owner, so nodes added through this list get no Parent or inherited
	 * namespace from it.
	 */
	private NodeList m_ChildNodes = new NodeList();

	/**
	 * Create a new empty node
	 * 
	 */
	public Node() {

	}

	/**
	 * Returns the type of node (document, element, text, cdata, comment)
	 * 
	 * @return node type
	 */
	public NodeType getNodeType() {
		return m_NodeType;
	}

	/**
	 * Sets the node type (document, element, text, cdata, comment)
	 * 
	 * @param value
	 *            node type
	 */
	public void setNodeType(NodeType value) {
		m_NodeType = value;
	}

	/**
	 * Returns the nodes value
	 * 
	 * @return node value
	 */
	public String getValue() {
		return m_Value;
	}

	/**
	 * Sets the nodes value
	 * 
	 * @param value
	 *            node value
	 */
	public void setValue(String value) {
		m_Value = value;
	}

	/**
	 * Returns the nodes namespace
	 * 
	 * @return namespace
	 */
	public String getNamespace() {
		return m_Namespace;
	}

	/**
	 * Sets the nodes namespace
	 * 
	 * @param value
	 *            node namespace
	 */
	public void setNamespace(String value) {
		m_Namespace = value;
	}

	/**
	 * Returns the nodes index
	 * 
	 * @return node index
	 */
	public int getIndex() {
		return m_Index;
	}

	/**
	 * Returns the nodes child nodes
	 * 
	 * @return child nodes
	 */
	public NodeList getChildNodes() {
		return m_ChildNodes;
	}
	
	/**
	 * 删除当前节点
	 * @throws Exception
	 */
	public void Remove() throws Exception {
		if (Parent != null) {
			// m_Index must match the position in the parent's list, which NodeList keeps up to
			// date on add and remove.
			int idx = m_Index;
			Parent.getChildNodes().Remove(idx);
		}
	}

	/**
	 * Remove all child nodes
	 * 
	 */
	public void RemoveAllChildNodes() {
		m_ChildNodes.Clear();
	}

	/**
	 * Add a Node object as a child node of the current node
	 * 
	 * @param e
	 *            node to add
	 */
	public void AddChild(Node e) {
		m_ChildNodes.Add(e);
	}

	/**
	 * Returns a string containing the XML for this, and all child nodes.
	 * 
	 * @return XML representing this node and all children of this node
	 */
	public String toString() {
		return BuildXml(this);
	}
	/**
	 * Always serializes this node, not e; e only decides between XML and the empty string. Any
	 * serializer failure also yields "".
	 */
	private String BuildXml(Node e) {
		String s;
		if (e != null) {
			try {
				StringWriter tw = new StringWriter();
				XmlSerializer w = new FastXmlSerializer();
				w.setOutput(tw);
				WriteTree(this, w, null);
				w.flush();
				s = tw.toString();
			} catch (Exception exception) {
				exception.printStackTrace();
				s = "";
			}
		} else
			s = "";
		return s;
	}
	private void WriteTree(Node e, XmlSerializer tw, Node parent)
			throws IllegalArgumentException, IllegalStateException, IOException {
		// Document casts assume only Document and Element subclasses carry these node types.
		if (e.getNodeType() == NodeType.Document) {
			Document doc = (Document) e;
			String pi = null;

			// Builds e.g. "xml version='1.0' encoding='UTF-8'"; with neither value set, no
			// declaration is written.
			if (doc.getVersion() != null)
				pi = "version='" + doc.getVersion() + "'";

			if (doc.getEncoding() != null) {
				if (pi != null)
					pi += " ";
				else
					pi = "";
				pi += "encoding='" + doc.getEncoding() + "'";
			}

			if (pi != null)
				tw.processingInstruction("xml " + pi);

			Node[] nodes = e.getChildNodes().ToArray();

			for (Node n : nodes) {
				WriteTree(n, tw, e);
			}
		} else if (e.getNodeType() == NodeType.Text) {
			tw.text(e.getValue());
		} else if (e.getNodeType() == NodeType.Comment) {
			tw.comment(e.getValue());
		} else if (e.getNodeType() == NodeType.Element) {
			Element el = (Element) e;

			if (el.getPrefix() != null && el.getPrefix().length() != 0)
				tw.startTag(null, el.getPrefix() + ":" + el.getTagName());
			else
				tw.startTag(null, el.getTagName());

			// A namespace is declared only when it differs from the parent's, so children that
			// inherited it through NodeList.Add emit no repeated xmlns.
			if (el.getNamespace() != null
					&& el.getNamespace().length() != 0
					&& (parent == null || !el.getNamespace().equals(
							parent.getNamespace()))) {
				if (el.getPrefix() != null && el.getPrefix().length() != 0)
					tw.attribute(null, "xmlns:" + el.getPrefix(),
							el.getNamespace());
				else
					tw.attribute(null, "xmlns", el.getNamespace());
			}

			for (String attName : el.getAttributes().keySet()) {
				tw.attribute(null, attName, el.getAttributes().get(attName));
			}

			if (el.getChildNodes().Count() > 0) {
				for (Node n : el.getChildNodes().ToArray()) {
					WriteTree(n, tw, e);
				}

				// The end tag uses the same prefixed name as the start tag. Cdata
				// and Declaration nodes are not written at all.
				tw.endTag(null, startName(el));
			} else
				tw.endTag(null, startName(el));
		}
	}

	private static String startName(Element el) {
		if (el.getPrefix() != null && el.getPrefix().length() != 0)
			return el.getPrefix() + ":" + el.getTagName();
		return el.getTagName();
	}

	public static final Parcelable.Creator<Node> CREATOR = new Parcelable.Creator<Node>() {

		@Override
		public Node createFromParcel(Parcel in) {
			Node node = null;
			// Peeks at the class name written first by writeToParcel, then rewinds so
			// readFromParcel can read it again.
			int pos = in.dataPosition();
			String cn = in.readString();
			in.setDataPosition(pos);
			// For this class name the node is returned empty and the remaining fields are left
			// unread in the parcel. If reflection fails, null is returned.
			if("com.jalvitia.fafa.xml.dom.Node".equals(cn)){
				node = new Node(); 
			}else{
				try {
					node = (Node) Class.forName(cn).newInstance();
					node.readFromParcel(in);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return node;
		}

		@Override
		public Node[] newArray(int size) {
			return new Node[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The class name must come first; CREATOR reads it to pick the subclass. Field order here
		// must match readFromParcel.
		dest.writeString(getClass().getName());
		// Parent is written as null, since its child list would contain this node again.
		dest.writeParcelable(null, flags);
		dest.writeString(m_NodeType == null ? null : m_NodeType.name());
		dest.writeString(m_Value);
		dest.writeString(m_Namespace);
		dest.writeInt(m_Index);
		dest.writeParcelable(m_ChildNodes, flags);
	}
	
	public void readFromParcel(Parcel in){
		// Skips the class name that CREATOR already peeked at.
		in.readString();
		Parent = (Node) in.readParcelable(Node.class.getClassLoader());
		String nodeType =  in.readString();
		m_NodeType = nodeType == null ?null:NodeType.valueOf(nodeType) ;
		m_Value = in.readString();
		m_Namespace = in.readString();
		m_Index = in.readInt();
		m_ChildNodes = in.readParcelable(NodeList.class.getClassLoader());
	}
}
