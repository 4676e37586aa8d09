/*
 * Request type with no fields beyond those inherited from RequestPojo.
 */
package com.gw.poc_sdk.sos.pojo;

import com.gw.poc_sdk.pojo.RequestPojo;

public class FindSosIdParam extends RequestPojo {
}
