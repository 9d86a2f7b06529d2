// Stand-in for com.igexin.sdk.message.GTTransmitMessage (Getui push SDK): a pass-through message.
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
