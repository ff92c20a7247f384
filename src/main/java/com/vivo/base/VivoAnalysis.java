/*
 * Reports role information to vivo when a LoginSuccess analysis event is committed. All other
 * event types are ignored.
 */
package com.vivo.base;

import android.os.Bundle;

import com.ok.unitysdk.GameAnalysisSDK;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class VivoAnalysis extends GameAnalysisSDK {

    @Override
    protected void onCommitEvent(GameAnalysisSDK.AnalysisType type, Bundle bundle) {
        switch (type) {
            case LoginSuccess: {
                // Prefer the role level, fall back to the generic level
                String level = bundle.getString("ParamRoleLV", null);
                if (level == null) {
                    // The one-argument getString returns null for a missing key, so an empty
                    // string is used when neither level key is present.
                    level = bundle.getString("ParamLevel");
                    if (level == null) {
                        level = "";
                    }
                }
                // The other fields default to an empty string when they are absent from the
                // bundle.
                VivoRoleInfo info = new VivoRoleInfo(bundle.getString("ParamOpenID", ""), level,
                        bundle.getString("ParamRoleName", ""), bundle.getString("ParamServerID", ""),
                        bundle.getString("ParamServerName", ""));

                VivoUnionSDK.reportRoleInfo(info);

            }
            break;
            
            default:
                break;
        }
        
    }

}
