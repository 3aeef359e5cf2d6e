// Stand-in for the Getui push SDK (not served here): a plain stand-in; a transparent message with its payload bytes.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {
    private final byte[] payload;

    public GTTransmitMessage(String taskId, String messageId, String appid, String clientId, String pkgName, byte[] payload) {
        super(taskId, messageId, appid, clientId, pkgName);
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
