package com.microsoft.maps;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Contains static argument validation helpers
 */
class ErrorHandling {
    /**
     * Validates that the object is not null else an IllegalArgumentException is thrown
     */
    static void validateArgumentNotNull(Object object) {
        if (object == null) {
            // The message never names the argument, so it is always "Argument cannot be null."
            StringBuilder error = new StringBuilder("Argument");
            error.append(" cannot be null.");

            throw new IllegalArgumentException(error.toString());
        }
    }

    /**
     * Validates that the list is not empty else an IllegalArgumentException is thrown
     */
    static void validateListNotEmpty(@NonNull List list) {
        // The list itself must be non-null. The message uses the runtime class name, e.g.
        // "java.util.ArrayList cannot be empty."
        if (list.isEmpty()) {
            StringBuilder error = new StringBuilder(list.getClass().getName());
            error.append(" cannot be empty.");

            throw new IllegalArgumentException(error.toString());
        }
    }
}
