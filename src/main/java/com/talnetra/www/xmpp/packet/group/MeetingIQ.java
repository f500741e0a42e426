package com.talnetra.www.xmpp.packet.group;

import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.IQ;

/**
 * 查询参加过的会议IQ
 */
public class MeetingIQ extends IQ {
    
    public MeetingIQ() {
    }

    @Override
    public String getChildElementXML() {
        // A new QueryMeeting is built on every call, so the request always carries an empty
        // element with no items.
        return new QueryMeeting().toXML();
    }
    
    public static class QueryMeeting extends Element {
        public static final String ELEMENT = "querymeeting";
        
        public QueryMeeting() {
            setTagName(QueryMeeting.ELEMENT);
            setNamespace("http://im.fafacn.com/namespace/group");
        }
        
        public List<MeetingItem> getMeetingItems() {
            // Returns a new list on each call. The list is empty when SelectElements finds no
            // MeetingItem nodes, and changing it leaves the element's children untouched.
            List<MeetingItem> result = new ArrayList<MeetingItem>();
            Node[] nodes = SelectElements(MeetingItem.class).ToArray();
            for (Node n : nodes) {
                result.add((MeetingItem)n);
            }
            return result;
        }
    }
    
    public static class MeetingItem extends Element {
        public static final String ELEMENT = "item";
        
        public MeetingItem() {
            // Only the tag name is set here. Every property below is one string attribute on this
            // element.
            setTagName(MeetingItem.ELEMENT);
        }
        
        /**
         * 群Id
         * @return
         */
        public String getGroupId() {
            // Reads the groupid attribute. The setter below writes the same name, so the two must
            // stay in step.
            return GetAttribute("groupid");
        }
        
        /**
         * 设置群id
         * @param value
         */
        public void setGroupId(String value) {
            SetAttribute("groupid", value);
        }

        /**
         * 返回群名称
         * @return
         */
        public String getGroupName() {
            return GetAttribute("groupname");
        }

        /**
         * 设置群名称
         * @param value
         */
        public void setGroupName(String value) {
            SetAttribute("groupname", value);
        }

        /**
         * 获取群分类
         * @return
         */
        public String getGroupClass() {
            return GetAttribute("groupclass");
        }

        /**
         * 群分类
         * @param value
         */
        public void setGroupClass(String value) {
            SetAttribute("groupclass", value);
        }

        /**
         * 获取群描述
         * @return
         */
        public String getGroupDesc() {
            return GetAttribute("groupdesc");
        }

        /**
         * 群描述
         * @param value
         */
        public void setGroupDesc(String value) {
            SetAttribute("groupdesc", value);
        }

        /**
         * 获取群公告编号
         * @return
         */
        public String getGroupPost() {
            return GetAttribute("grouppost");
        }

        /**
         * 群公告编号
         * @param value
         */
        public void setGroupPost(String value) {
            SetAttribute("grouppost", value);
        }

        /**
         * 获取会议创建者
         * @return
         */
        public String getCreator() {
            return GetAttribute("creator");
        }

        /**
         * 设置会议创建者
         * @param value
         */
        public void setCreator(String value) {
            SetAttribute("creator", value);
        }

        /**
         * 获取会议是否开始
         * @return
         */
        public String getIsstart() {
            // Returned as the raw attribute string; nothing here converts it to a boolean.
            return GetAttribute("isstart");
        }

        /**
         * 会议是否开始
         * @param value
         */
        public void setIsstart(String value) {
            SetAttribute("isstart", value);
        }

        /**
         * 获取添加成员方式
         * @return
         */
        public String getAddMemberMethod() {
            // This attribute name uses underscores, add_member_method, unlike the other attribute
            // names in this class.
            return GetAttribute("add_member_method");
        }

        /**
         * 添加成员方式
         * @param value
         */
        public void setAddMemberMethod(String value) {
            SetAttribute("add_member_method", value);
        }
    }
}
