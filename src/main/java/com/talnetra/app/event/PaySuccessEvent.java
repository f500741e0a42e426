/*
 * Event reporting whether a payment succeeded.
 */
package com.talnetra.app.event;

public class PaySuccessEvent extends BaseEvent {

    public boolean isPaySuccess;
    public PaySuccessEvent(boolean isPaySuccess) {
        this.isPaySuccess = isPaySuccess;
    }
}
