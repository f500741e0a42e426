/*
 * Represents the root of a menu tree whose children are webizproxymenuitem elements, and each of
 * these can hold further items. A bareId set on the menu is copied onto each item that passes
 * through its getters or AddWeBizProxyMenuItem. Items copy it down to their own children the same
 * way, so the value spreads as the tree is read, not when setBareId is called.
 */
package com.talnetra.www.xmpp.packet.microaccount.bizproxy;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class WeBizProxyMenu extends Element {
    public static final String ELEMENT = "webizproxymenu";

    public WeBizProxyMenu() {
        setTagName(ELEMENT);
        setNamespace("http://im.fafacn.com/namespace/webizproxy");
    }

    public List<WeBizProxyMenuItem> getWeBizProxyMenuItems(){
        List<WeBizProxyMenuItem> result =new ArrayList<WeBizProxyMenuItem>();
        for (Node n: SelectElements("webizproxymenuitem").ToArray()){
            // The cast assumes each selected child is a WeBizProxyMenuItem instance; any other
            // node type under that tag name would throw ClassCastException.
            WeBizProxyMenuItem w=(WeBizProxyMenuItem)n;
            if(!Utils.stringIsNull(bareId))
                w.setBareId(bareId);
            result.add(w);
        }
        return result;
    }

    /**
     * Searches depth-first. For items A (which holds A1) and B, looking for B with travelChild
     * true checks A, then A1, then B. With travelChild false, only A and B are compared. Returns
     * null when nothing matches.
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

    /**
     * The item takes the menu's bareId before it is appended, so it already holds the value when
     * it is later read back.
     */
    public void AddWeBizProxyMenuItem(WeBizProxyMenuItem r){
        if(!Utils.stringIsNull(bareId))
            r.setBareId(bareId);
        getChildNodes().Add(r);
    }

    public String bareId;

    public String getBareId() {
        return bareId;
    }

    public void setBareId(String bareId) {
        this.bareId = bareId;
    }
}
