// Stand-in for com.igexin.sdk.message.GTCmdMessage (Getui push SDK): the result of a command sent
// to the push service.
package com.igexin.sdk.message;

public class GTCmdMessage {
    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
