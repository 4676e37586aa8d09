/*
 * Per-transaction handler: gives its transaction type and takes the response JSON.
 */
package com.dradelor.service;

import org.json.JSONObject;

public interface ITransactionCallbacks {
    void reportSuccess(JSONObject resp);

    TransactionType getTransactionType();
}
