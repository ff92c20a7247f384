// Stand-in for the vivo ad SDK's back-link info (the page to return to from a clicked ad).
package com.vivo.mobilead.model;

public class BackUrlInfo {
    final String mBackUrl;
    final String mBtnName;

    public BackUrlInfo(String backUrl, String btnName) {
        mBackUrl = backUrl;
        mBtnName = btnName;
    }
}
