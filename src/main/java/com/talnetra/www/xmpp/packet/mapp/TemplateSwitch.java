/*
 * Reads a switch element: a timer attribute, the functionid and listurl child text, and its pic
 * children. The pic children are offered both as Pic objects and as ISwitchList views of the same
 * nodes.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.model.myapp.ISwitchList;
import com.talnetra.www.xml.dom.Element;
import com.talnetra.www.xml.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class TemplateSwitch extends BaseElement {
	public static final String ELEMENT = "switch";
	public TemplateSwitch() {
        super.setTagName(ELEMENT);
    }
	/**
	 * When Utils.stringIsNull reports the timer missing, an empty string comes back instead of the
	 * raw attribute.
	 */
	public String getTimer() {
        return !Utils.stringIsNull(GetAttribute("timer")) ? GetAttribute("timer") : "";
    }
	public List<Pic> getPics() {
		List<Pic> result = new ArrayList<Pic>();
        for (Node n : SelectElements("pic").ToArray()) {
            result.add((Pic)n);
        }
        return result;
    }
	
	/**
	 * A missing functionid child yields an empty string, and present text is trimmed.
	 */
	public String getFunctionId() {
		Element e = SelectSingleElement("functionid");
        return e != null ? Utils.trim(e.getValue()) : "";
    }
	
	/**
	 * Returns the same pic nodes as getPics, cast through Pic to ISwitchList for callers that need
	 * that interface.
	 */
	public List<ISwitchList> getISwitchList() {
		List<ISwitchList> result = new ArrayList<ISwitchList>();
        for (Node n : SelectElements("pic").ToArray()) {
            result.add(((ISwitchList)(Pic)n));
        }
        return result;
    }
	
	public String getListUrl() {
		Element e = SelectSingleElement("listurl");
        return e != null ? Utils.trim(e.getValue()) : "";
    }
}
