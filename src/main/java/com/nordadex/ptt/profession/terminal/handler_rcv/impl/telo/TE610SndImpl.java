/*
 * Send handler that keeps every BaseSndImpl behaviour and adds only the Android O minimum-API
 * annotation.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

@RequiresApi(api = Build.VERSION_CODES.O)
public class TE610SndImpl extends BaseSndImpl {

}
