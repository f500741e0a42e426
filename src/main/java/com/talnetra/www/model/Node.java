/*
 * Builds a department and employee tree in memory. Each node keeps a child list, a parent link and
 * expanded, visible and online flags. add ignores duplicate children by nodeID and counts
 * employees under the group named 未分组, and getLevel derives depth by walking parent links. Callers
 * link both directions themselves, because add never calls setParent. ComparatorNode orders
 * siblings with departments first, the 未分组 group last, and nodeID otherwise.
 */
package com.talnetra.www.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Node {
    private int employeeCount;
    private Node parent;
    /**
     * Starts empty and is shared with callers through getChildren, so changes they make to the
     * returned list change this node.
     */
    private List<Node> children = new ArrayList<Node>();
    private boolean isExpanded = false;
    private boolean isVisible = false;
    private boolean isOnline = false;
    private NodeType nodeType;
    private String nodeID;
    private String nodeName;
    private String loginName;
    private String pid;

    public enum NodeType {
        dept, employee
    }

    public Node(NodeType nt, String id, String name, String loName, String pid) {
        this.nodeType = nt;
        this.nodeID = id;
        this.nodeName = name;
        this.loginName = loName;
        this.pid = pid;
    }

    /**
     * Sets only the id, which is enough for contains and remove lookups because equals compares
     * nodeID alone. Name and type stay null.
     */
    public Node(String id) {
        this.nodeID = id;
    }

    public int getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(int cnt) {
        this.employeeCount = cnt;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    /**
     * contains relies on equals, so a second node with an existing nodeID is dropped and the count
     * is left unchanged. The child's parent is not set here.
     */
    public void add(Node node) {
        if (!children.contains(node)) {
            // The count rises only when this node is named 未分组 ('ungrouped') and the new child is
            // an employee. For any other parent, employeeCount changes only through
            // setEmployeeCount.
            if (node.getNodeType() == NodeType.employee && "未分组".equals(nodeName))
                employeeCount++;
            children.add(node);
        }

    }

    /**
     * Unlike add, this skips the duplicate check and the employee count, so the same nodeID can
     * appear twice.
     */
    public void addAll(List<Node> list) {
        children.addAll(list);
    }

    public List<Node> getChildren() {
        return children;
    }

    public void remove(Node children) {
        this.children.remove(children);
    }

    public void clear() {
        this.children.clear();
    }

    /**
     * return level
     */
    public int getLevel() {
        // Depth is the number of parent links up to a node with no parent. A root gives 0 and a
        // root's grandchild gives 2. A cycle in the parent links would recurse until the stack
        // overflows.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNodeID() {
        return nodeID;
    }

    public String getNodeName() {
        return nodeName;
    }

    public NodeType getNodeType() {
        return nodeType;
    }

    public Node getParent() {
        return parent;
    }

    public String getPid() {
        return pid;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isLeaf() {
        return children.size() < 1;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setParent(Node parent) {
        this.parent = parent;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof Node)) {
            return false;
        }
        // Identity is nodeID alone. The receiver's nodeID must be non-null, or this throws
        // NullPointerException.
        return nodeID.equals(((Node) o).getNodeID());
    }

    public static class ComparatorNode implements Comparator<Node> {
        @Override
        public int compare(Node o1, Node o2) {
            // Departments sort before employees. Equal types, including nodes whose type is null,
            // fall through to the name check.
            if (o1.getNodeType() == NodeType.dept && o2.getNodeType() == NodeType.employee) {
                return -1;
            } else if (o1.getNodeType() == NodeType.employee && o2.getNodeType() == NodeType.dept) {
                return 1;
            } else {
                // Any name containing 未分组 sorts last. If both names contain it, the first check
                // wins and returns 1 in both directions, so their relative order is not stable.
                if (o1.getNodeName().indexOf("未分组") > -1) {
                    return 1;
                }
                if (o2.getNodeName().indexOf("未分组") > -1) {
                    return -1;
                }
                // The remaining ties sort by nodeID as text, so "10" comes before "9".
                return o1.getNodeID().compareTo(o2.getNodeID());
            }
        }
    }
}
