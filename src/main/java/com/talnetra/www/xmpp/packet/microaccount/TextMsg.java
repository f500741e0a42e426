/*
 * Models a textmsg element as a list of item children, appended with addItem and read back with
 * getItems.
 */
package com.talnetra.www.xmpp.packet.microaccount;

import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class TextMsg extends Element {

    public static final String ELEMENT = "textmsg";

    public TextMsg() {
        super.setTagName(ELEMENT);
        super.setNamespace("http://im.messenger.example/namespace/message");
    }

    /**
     * Selection is by the item tag name, so headitem and shareitem children are not included.
     */
    public List<Item> getItems() {
        List<Item> result = new ArrayList<Item>();
        for (Node n : SelectElements(Item.ELEMENT).ToArray()) {
            result.add((Item)n);
        }
        return result;
    }

    /**
     * Appends directly to the child nodes without replacing anything, so repeated calls add
     * further items.
     */
    public void addItem(Item r) {
        getChildNodes().Add(r);
    }
}
