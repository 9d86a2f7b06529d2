/*
 * One message with its title, content and push time. It has getters only, so the fields are filled
 * by reflection and absent ones stay null.
 */
package com.ce.runner.api_message.bean.response;

/**
 * 消息; pushTime is Unix seconds as a string.
 */
public class MessageResBean {
    private String messageTitle;
    private String messageContent;
    private String pushTime;

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getPushTime() {
        return pushTime;
    }
}
