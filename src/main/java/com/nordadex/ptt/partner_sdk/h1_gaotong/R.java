package com.nordadex.ptt.partner_sdk.h1_gaotong;

/**
 *  Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}
}
