/*
 * Models a message item. Its title, content, link and bizdata are child tag text, it has one image
 * child, and its buttons are grouped under a buttons container. TextMsg and TextPictureMsg collect
 * these items, and HeadItem and ShareItem reuse the same accessors under other tag names.
 */
package com.talnetra.www.xmpp.packet.microaccount;

import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class Item extends Element {

    public static final String ELEMENT = "item";

    public Item() {
        super.setTagName(ELEMENT);
        super.setNamespace("http://im.messenger.example/namespace/message");
    }

    public String getTitle() {
        return GetTag("title");
    }

    public void setTitle(String value) {
        SetTag("title", value);
    }

    public Image getImage() {
        return (Image) SelectSingleElement(Image.class);
    }

    /**
     * Drops any existing image child before appending, so the item keeps one image after repeated
     * calls.
     */
    public void setImage(Image value) {
        if (HasTag("image")) {
            RemoveTag("image");
        }
        AddChild(value);
    }

    public String getContent() {
        return GetTag("content");
    }

    public void setContent(String value) {
        SetTag("content", value);
    }

    public String getLink() {
        return GetTag("link");
    }

    public void setLink(String value) {
        SetTag("link", value);
    }

    /**
     * With no buttons container the list is empty. Otherwise button elements are collected through
     * SelectElements with its second argument set to true.
     */
    public List<Button> getButtons() {
        List<Button> result = new ArrayList<Button>();
        Element el = 	SelectSingleElement("buttons");
        if(el != null){
            for (Node n : SelectElements(Button.ELEMENT, true).ToArray()) {
                result.add((Button)n);
            }
        }
        return result;
    }

    /**
     * The buttons container is created on first use and reused afterwards, so successive addButton
     * calls all land in one container.
     */
    public void addButton(Button r) {
    	Element el = 	SelectSingleElement("buttons");
    	if(el == null){
    		el = new Element("buttons");
    		AddChild(el);
    	}
        el.getChildNodes().Add(r);
    }
    
    public String getBizdata() {
        return GetTag("bizdata");
    }
    
    public void setBizdata(String v) {
        SetTag("bizdata", v);
    }
}
