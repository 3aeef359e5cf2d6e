// Stand-in for the Getui push SDK (not served here): a plain stand-in; a notification message (title and text).
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private final String title;
    private final String content;

    public GTNotificationMessage(String taskId, String messageId, String appid, String clientId, String pkgName,
                                 String title, String content) {
        super(taskId, messageId, appid, clientId, pkgName);
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
