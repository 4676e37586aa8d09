/*
 * Place-search result type that declares no fields or methods.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing.result;

public class PoiSearchResultB {

}
