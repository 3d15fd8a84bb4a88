package org.microemu.cldc.sms;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in for the phone's SMS service (a device of the phone, not part of the program, not
 * rebuilt). MicroEmulator opens "sms://number" through the class of this name; this one opens for
 * that number and, on send, prints the number and the text instead of sending.
 */
public class Connection implements MessageConnection, ClosedConnection {
    private String number;

    public javax.microedition.io.Connection open(String name) {
        number = name.substring(name.indexOf("://") + 3);
        return this;
    }

    public Message newMessage(String type) {
        return new SmsTextMessage();
    }

    public Message newMessage(String type, String address) {
        return new SmsTextMessage();
    }

    public int numberOfSegments(Message message) {
        return 1;
    }

    /**
     * Here receive gives null at once; WMA's receive blocks for a message.
     */
    public Message receive() {
        return null;
    }

    public void send(Message message) {
        System.out.println("SMS to " + number + ": " + ((SmsTextMessage) message).getPayloadText());
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }
}
