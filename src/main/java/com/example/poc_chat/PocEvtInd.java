/*
 * Callbacks an implementer provides. The poc_snd_ methods let the lower layer query and feed sound
 * output and signal when sound opens or closes. The ptt_ methods deliver push-to-talk events such
 * as login, group and member results, speaker changes, disconnects, text messages and temporary
 * calls, each as a single String whose format is not defined here.
 */
package com.example.poc_chat;

public interface PocEvtInd
{
    // 提供给底层的声音接口
    int poc_snd_get_out_len();

    int poc_snd_write(byte[] buf);

    int poc_snd_avail();

    int poc_snd_get_voice_stauts();

    // 声音打开/关闭回调
    void poc_snd_open(String out_filename);

    void poc_snd_close(String info_str);

    // ptt事件回调
    void ptt_on_getmic(String s);

    void ptt_on_remote(String s);

    void ptt_on_login(String s);

    void ptt_on_logout(String s);

    void ptt_on_query_group(String s);

    void ptt_on_query_members(String s);

    void ptt_on_join_group(String s);

    void ptt_on_current_group(String s);

    void ptt_on_query_dispatch_members(String s);

    void ptt_on_member_update(String s);

    void ptt_speaker_ind(String s);

    void ptt_disconn_ind(String s);

    void ptt_on_silent(String s);

    void ptt_on_kickout(String s);

    void ptt_on_temp_call(String s);

    void ptt_on_meeting_members(String s);

    void ptt_on_remote_dns(String s);

    void ptt_on_text_msg(String s);

    void ptt_on_sendtext(String s);

    void ptt_on_timer(String s);

    void ptt_on_tempcall_rel(String s);

    void ptt_on_tempcall_recv(String s);
}
