package com.garvirio.bubble.vivo;

/**
 * Packaging class for fully qualified names for all top-level manifest elements.
 */
public final class Manifest {
    /** Manifest category. */
    public static final class permission {
        /**
         * Permission names are the package name plus a suffix and must match the manifest
         * declarations exactly.
         */
        public static final String KW_SDK_BROADCAST = "com.garvirio.bubble.vivo.permission.KW_SDK_BROADCAST";
        public static final String TT_PANGOLIN = "com.garvirio.bubble.vivo.openadsdk.permission.TT_PANGOLIN";

    }

}
