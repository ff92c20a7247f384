// Stand-in for the vivo union SDK's role report (the player's id, level, name and server).
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    final String mRoleId;
    final String mRoleLevel;
    final String mRoleName;
    final String mServerId;
    final String mServerName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serverId, String serverName) {
        mRoleId = roleId;
        mRoleLevel = roleLevel;
        mRoleName = roleName;
        mServerId = serverId;
        mServerName = serverName;
    }

    @Override
    public String toString() {
        return mRoleId + " lv" + mRoleLevel + " " + mRoleName + " @" + mServerId + " " + mServerName;
    }
}
