/*
 * Reads the state attribute of an inputboxstate element; the two constants name the external-input
 * and internal-input values to compare getState against.
 */
package com.talnetra.www.xmpp.packet.microaccount.bizproxy;

import com.talnetra.www.xml.dom.Element;

public class InputboxState extends Element {
    public static final String ELEMENT = "inputboxstate";

    public static final String STATE_EXTERNAL = "INPUT_EXTERNAL"; //外部输入
    public static final String STATE_INPUT = "INPUT"; //内部输入

    public InputboxState() {
        setTagName(ELEMENT);
        setNamespace("http://im.fafacn.com/namespace/webizproxy");
    }

    public String getState() {
        return GetAttribute("state");
    }

}
