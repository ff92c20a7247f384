package com.ok.unitysdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int dialog_privacy_bg = 0x7f06005e;

        private drawable() {
        }
    }

    public static final class style {
        public static final int PrivacyThemeDialog = 0x7f0e00b0;

        private style() {
        }
    }

    public static final class color {
        public static final int colorAccent = 0x7f040026;
        public static final int colorBlack = 0x7f040027;
        public static final int colorBlue = 0x7f040028;
        public static final int colorGray = 0x7f040029;
        public static final int colorOrange = 0x7f04002a;
        public static final int colorPrimary = 0x7f04002b;
        public static final int colorPrimaryDark = 0x7f04002c;
        public static final int colorWhite = 0x7f04002d;

        private color() {
        }
    }

    public static final class layout {
        public static final int dialog_privacy = 0x7f0a001d;

        private layout() {
        }
    }

    public static final class string {
        public static final int privacy_agree = 0x7f0d004b;
        public static final int privacy_exit = 0x7f0d004c;
        public static final int privacy_tips = 0x7f0d004d;
        public static final int privacy_tips_key1 = 0x7f0d004e;
        public static final int privacy_tips_key2 = 0x7f0d004f;
        public static final int users_note = 0x7f0d00c4;

        private string() {
        }
    }

    public static final class id {
        public static final int btn_enter = 0x7f070043;
        public static final int btn_exit = 0x7f070044;
        public static final int layout_to_do = 0x7f07013b;
        public static final int line = 0x7f07013d;
        public static final int tv_note = 0x7f07027b;
        public static final int tv_privacy_scroll = 0x7f07027e;
        public static final int tv_privacy_tips = 0x7f07027f;

        private id() {
        }
    }
}
