package org.microemu.cldc.sms;

import java.util.Date;

import javax.wireless.messaging.TextMessage;

/**
 * The text message of the SMS stand-in (see Connection): it only keeps its text.
 */
class SmsTextMessage implements TextMessage {
    private String text;

    public String getPayloadText() {
        return text;
    }

    public void setPayloadText(String text) {
        this.text = text;
    }

    public String getAddress() {
        return null;
    }

    public Date getTimestamp() {
        return null;
    }

    /**
     * The address is dropped; WMA's getAddress gives back the one set.
     */
    public void setAddress(String address) {
    }
}
