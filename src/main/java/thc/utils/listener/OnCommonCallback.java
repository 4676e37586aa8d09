/*
 * Generic callback taking a source object, a payload and CommonParam, returning R.
 */
package thc.utils.listener;

public interface OnCommonCallback<T, R> {

	/**
	 * 自定义扩展
	 */
	R onCommonCallback(T thisObject, Object callBackObj, CommonParam commonParam);

}
