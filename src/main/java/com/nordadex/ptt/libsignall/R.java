package com.nordadex.ptt.libsignall;

public final class R {
    private R() {
    }

    public static final class string {

        public static final int app_name = 0x7f0f0057;

        private string() {
        }

    }

}
