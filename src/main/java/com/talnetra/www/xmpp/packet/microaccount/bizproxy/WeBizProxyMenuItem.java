/*
 * Models one menu entry with id, text and icon attributes, optional nested entries of the same
 * type, and an optional ClientAction describing what to launch. Nested entries are reached through
 * the same list, search and add methods that the root menu uses. Each entry passes its bareId on
 * to the entries it returns or adds.
 */
package com.talnetra.www.xmpp.packet.microaccount.bizproxy;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class WeBizProxyMenuItem extends Element  {
    public static final String ELEMENT = "webizproxymenuitem";

    public WeBizProxyMenuItem() {
        setTagName(ELEMENT);
        setNamespace("http://im.fafacn.com/namespace/webizproxy");
    }

    public String getId(){
        return GetAttribute("id");
    }

    public void  setId(String value){
        SetAttribute("id",value);
    }

    public String getText(){
        return GetAttribute("text");
    }

    public void setText(String value) {
        SetAttribute("text",value);
    }

    public String getIcon() {
        return GetAttribute("icon");
    }
    /**
     * A null icon is ignored, so any icon attribute set earlier stays in place.
     */
    public void setIcon(String icon) {
        if(icon != null){
            SetAttribute("icon", icon);
        }
    }

    /**
     * Returns only the direct children. Their bareId is overwritten only when Utils.stringIsNull
     * accepts this item's value; otherwise each child keeps whatever value it had.
     */
    public List<WeBizProxyMenuItem> getWeBizProxyMenuItems(){
        List<WeBizProxyMenuItem> result =new ArrayList<WeBizProxyMenuItem>();
        for (Node n: SelectElements("webizproxymenuitem").ToArray()){
            WeBizProxyMenuItem w=(WeBizProxyMenuItem)n;
            if(!Utils.stringIsNull(bareId))
                w.setBareId(bareId);
            result.add(w);
        }
        return result;
    }

    /**
     * A match among the direct children is returned at once. Otherwise each child's whole subtree
     * is searched before the next sibling is checked, and null means no item within reach has the
     * id.
     */
    public WeBizProxyMenuItem getWeBizProxyMenuItem(String id, boolean travelChild){
        List<WeBizProxyMenuItem> allWeBizProxyMenuItem=getWeBizProxyMenuItems();
        for (WeBizProxyMenuItem y:allWeBizProxyMenuItem){
            if (y.getId().equals(id)){
                if(!Utils.stringIsNull(bareId))
                    y.setBareId(bareId);
                return y;
            }else if (travelChild){
                y= y.getWeBizProxyMenuItem(id, travelChild);
                if (y==null)
                    continue;
                if(!Utils.stringIsNull(bareId))
                    y.setBareId(bareId);
                return y;
            }
        }
        return null;
    }

    public void AddWeBizProxyMenuItem(WeBizProxyMenuItem r){
        if(!Utils.stringIsNull(bareId))
            r.setBareId(bareId);
        getChildNodes().Add(r);
    }

    /**
     * Looks up a nested element by the ClientAction class and casts the result.
     */
    public ClientAction getClientAction() {
        return (ClientAction) SelectSingleElement(ClientAction.class);
    }

    /**
     * Not written to the XML; the value is held only in memory and copied to children as they are
     * read or added.
     */
    private String bareId;

    public String getBareId() {
        return bareId;
    }

    public void setBareId(String bareId) {
        this.bareId = bareId;
    }
}
