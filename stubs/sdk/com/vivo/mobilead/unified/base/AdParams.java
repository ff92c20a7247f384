// Stand-in for the vivo ad SDK's ad request parameters and their builder.
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

public class AdParams {
    final String mPositionId;
    final int mRefreshIntervalSeconds;
    final BackUrlInfo mBackUrlInfo;

    private AdParams(Builder builder) {
        mPositionId = builder.mPositionId;
        mRefreshIntervalSeconds = builder.mRefreshIntervalSeconds;
        mBackUrlInfo = builder.mBackUrlInfo;
    }

    public static class Builder {
        private final String mPositionId;
        private int mRefreshIntervalSeconds;
        private BackUrlInfo mBackUrlInfo;

        public Builder(String positionId) {
            mPositionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            mRefreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo info) {
            mBackUrlInfo = info;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
