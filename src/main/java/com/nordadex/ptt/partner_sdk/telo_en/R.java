package com.nordadex.ptt.partner_sdk.telo_en;

/**
 *  Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}
}
