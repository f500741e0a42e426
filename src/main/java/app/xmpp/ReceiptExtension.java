package app.xmpp;

import org.a.a.e.k;

public class ReceiptExtension implements k {
    private String receiptId;

    public ReceiptExtension() {
        // Starts as empty so the id attribute is never written as "null".
        receiptId = "";
    }

    @Override
    public String a() {
        return "received";
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    @Override
    public String b() {
        return "urn:xmpp:receipts";
    }

    @Override
    public CharSequence c() {
        StringBuilder sb = new StringBuilder();
        // Builds the element from a() and b(), for example <received xmlns="urn:xmpp:receipts" id=
        // "x"/>.
        sb.append("<").append(a()).append(" xmlns=\"").append(b()).append("\"");
        // The id value is appended without XML escaping.
        sb.append(" id= \"").append(getReceiptId()).append("\"");
        sb.append("/>");
        return sb.toString();
    }

    public String getReceiptId() {
        return receiptId;
    }
}
