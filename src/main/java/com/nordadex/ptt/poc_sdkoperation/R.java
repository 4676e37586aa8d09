package com.nordadex.ptt.poc_sdkoperation;

public final class R {
    private  R(){}

    public final static class string{
        private  string(){}

        public final static int app_name = 2131689559;

        public final static int login_state_Failure;

        public final static int login_state_account_or_psw_err;

        public final static int login_state_invalid_account;

        public final static int login_state_networderr;

        public final static int login_state_psw_timeout;

        static {
            login_state_Failure = 2131690193;
            login_state_account_or_psw_err = 2131690194;
            login_state_invalid_account = 2131690195;
            login_state_networderr = 2131690196;
            login_state_psw_timeout = 2131690197;
        }
    }
}
