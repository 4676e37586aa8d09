package com.gw.poc_sdk.patrol.pojo;

/**
 * A scanned patrol point.
 */
public class QRCodePojo {
}
