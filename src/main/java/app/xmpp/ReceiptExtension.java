package app.xmpp;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public class ReceiptExtension implements PacketExtension {
    private String receiptId;

    public ReceiptExtension() {
        // Starts as empty so the id attribute is never written as "null".
        receiptId = "";
    }

    @Override
    public String getElementName() {
        return "received";
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:receipts";
    }

    @Override
    public String toXML() {
        StringBuilder sb = new StringBuilder();
        // Builds the element from getElementName() and getNamespace(), for example <received xmlns="urn:xmpp:receipts" id=
        // "x"/>.
        sb.append("<").append(getElementName()).append(" xmlns=\"").append(getNamespace()).append("\"");
        // The id value is appended with XML escaping.
        sb.append(" id= \"").append(StringUtils.escapeForXML(getReceiptId())).append("\"");
        sb.append("/>");
        return sb.toString();
    }

    public String getReceiptId() {
        return receiptId;
    }
}
