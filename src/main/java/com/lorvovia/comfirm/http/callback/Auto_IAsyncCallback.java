/*
 * Callback pair whose outcomes both pass an untyped result array.
 */
package com.lorvovia.comfirm.http.callback;

public interface Auto_IAsyncCallback {

	public abstract void onSuccess(Object[] result);

	public abstract void onFailure(Object[] result);

}
