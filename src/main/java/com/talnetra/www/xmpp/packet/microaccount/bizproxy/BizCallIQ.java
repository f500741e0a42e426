/*
 * Wraps a BizCall as the child element of an IQ addressed to the given recipient, and carries it
 * through Android parcels after the IQ's own fields.
 */
package com.talnetra.www.xmpp.packet.microaccount.bizproxy;

import android.os.Parcel;

import org.jivesoftware.smack.packet.IQ;

public class BizCallIQ extends IQ {
    private BizCall mBiz;

    public BizCallIQ(){

    }

    public BizCallIQ(BizCall biz,String to){
        mBiz = biz;
        setTo(to);
    }

    /**
     * mBiz must already be set, by the two-argument constructor or by readFromParcel, before this
     * runs.
     */
    @Override
    public String getChildElementXML() {
        return mBiz.toXML();
    }

    @Override
    public void readFromParcel(Parcel in) {
        // The parent's fields come first on both the read and write side, so the two methods must
        // keep the same order.
        super.readFromParcel(in);
        mBiz = in.readParcelable(BizCall.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(mBiz,flags);
    }
}
