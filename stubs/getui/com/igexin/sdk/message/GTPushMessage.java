// Stand-in for the Getui push SDK (not served here): a plain stand-in; what every push message carries.
package com.igexin.sdk.message;

public class GTPushMessage {
    private final String taskId;
    private final String messageId;
    private final String appid;
    private final String clientId;
    private final String pkgName;

    public GTPushMessage(String taskId, String messageId, String appid, String clientId, String pkgName) {
        this.taskId = taskId;
        this.messageId = messageId;
        this.appid = appid;
        this.clientId = clientId;
        this.pkgName = pkgName;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPkgName() {
        return pkgName;
    }
}
