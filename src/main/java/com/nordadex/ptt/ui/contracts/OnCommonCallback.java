/*
 * Generic one-method callback carrying a typed result and an untyped extra value.
 */
package com.nordadex.ptt.ui.contracts;

public interface OnCommonCallback<T> {

    void onCommonCallback(T object, Object extro);
}
