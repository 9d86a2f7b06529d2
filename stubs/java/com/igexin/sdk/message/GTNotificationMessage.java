// Stand-in for com.igexin.sdk.message.GTNotificationMessage (Getui push SDK): a notification shown
// or clicked.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
