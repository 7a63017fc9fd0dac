// Stand-in for the Getui push SDK's GTTransmitMessage (not served by any registry here): a pass-through message's payload.
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
