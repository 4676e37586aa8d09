/*
 * Declares the Java side of the native poc_chat library. Every method is native and there is no
 * Java logic: logging, login and logout, group and member queries, talk requests, calls, text,
 * audio tuning and heartbeats. Results are int or Integer codes whose meaning is set in native
 * code.
 */
package com.example.poc_chat;

public class PocActivity
{
    static
    {
        // Runs once, when the class is initialized, so the library is loaded before any native
        // method can be called; if it cannot be found, initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("poc_chat");
    }

    public native int ptt_set_log_level(int log_level);

    public native int ptt_set_domain_name(String domain_name);

    public native int ptt_set_user_meid(String meid);

    public native int ptt_set_power(int uPower);

    public native int ptt_set_codectype(int codectype);

    public native int ptt_login(String user, String pass, String password, String ip, String domain_name, int keep_alive);

    public native int ptt_logout();

    public native Integer ptt_querygroup();

    public native Integer ptt_queryMembers(int groupid);

    public native Integer ptt_entergroup(int groupid);

    public native Integer ptt_queryDispatchMembers(int groupid);

    public native int ptt_req_speak(int requestValue);

    public native int ptt_play_need_data(int len);

    public native String ptt_get_version();

    public native int ptt_temp_call(int[] members, int members_count);

    public native int ptt_meeting_call(int[] members, int members_count, int call_type);

    public native int ptt_send_text(int send_type, int[] members, int members_count, String text);

    public native int ptt_set_aec_gain(short aec_gain);

    public native int ptt_set_agc(short agc_gain);

    // udp心跳
    public native Integer ptt_udp_heartbeat();

    // tcp心跳
    public native Integer ptt_tcp_heartbeat();

    // 向底层添加pcm数据
    public native int ptt_store_pcm_data(byte[] pcm_data, int len);

    // 注册
    public native int ptt_register_clt(int is_reg);
}
