/*
 * Extends PictureMsg, so a textpicturemsg carries the inherited headitem and also a list of item
 * children.
 */
package com.talnetra.www.xmpp.packet.microaccount;

import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class TextPictureMsg extends PictureMsg {
    public static final String ELEMENT = "textpicturemsg";

    /**
     * The PictureMsg constructor runs first and sets the tag to picturemsg; this line then resets
     * it to textpicturemsg.
     */
    public TextPictureMsg() {
        super.setTagName(ELEMENT);
        super.setNamespace("http://im.messenger.example/namespace/message");
    }

    public List<Item> getItems() {
        List<Item> result = new ArrayList<Item>();
        for (Node n : SelectElements(Item.ELEMENT).ToArray()) {
            result.add((Item)n);
        }
        return result;
    }

    public void addItem(Item r) {
        getChildNodes().Add(r);
    }
}
