/*
 * Callback taking a source object, a payload and CommonParam, returning nothing.
 */
package thc.utils.listener;

public interface OnCommonCallback2<T> {

	void onCommonCallback2(T thisObject, Object callBackObj, CommonParam commonParam);


}
