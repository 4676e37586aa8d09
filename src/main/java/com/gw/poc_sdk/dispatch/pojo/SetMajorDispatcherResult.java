/*
 * Result type for setting the major dispatcher; adds nothing to ResponsePojo.
 */
package com.gw.poc_sdk.dispatch.pojo;

import com.gw.poc_sdk.pojo.ResponsePojo;

public class SetMajorDispatcherResult extends ResponsePojo {
}
