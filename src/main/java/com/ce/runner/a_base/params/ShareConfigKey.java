/*
 * Holds the key names under which AppParams saves and reloads user state in ShareConfig. The keys
 * are instance fields, so each use creates a new ShareConfigKey.
 */
package com.ce.runner.a_base.params;

/**
 * @描述 ShareConfig存储的Key
 */
public class ShareConfigKey {

    public String ShareKey_LoginStatus = "ShareKey_LoginStatus";
    public String ShareKey_UserID = "ShareKey_UserID";
    public String ShareKey_UserPhone = "ShareKey_UserPhone";
    public String ShareKey_UserHead = "ShareKey_UserHead";
    public String ShareKey_NewMac = "ShareKey_NewMac";
    public String ShareKey_NickName = "ShareKey_NickName";

    public String ShareKey_RealName = "ShareKey_RealName";
    public String ShareKey_RunerCode = "ShareKey_RunerCode";

    public String ShareKey_FirstInstall = "ShareKey_FirstInstall";

    public String ShareKey_OpenAssignStatus = "ShareKey_OpenAssignStatus";

}
