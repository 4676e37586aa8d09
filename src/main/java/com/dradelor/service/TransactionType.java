package com.dradelor.service;

/**
 * What a pending request was, so its reply can be told apart: only a plugin message is answered
 * by an ack first.
 */
public enum TransactionType {
    create, attach, detach, destroy, plugin_handle_message
}
