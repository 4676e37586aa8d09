// Stand-in for WebRTC's MediaConstraints: key/value options for sources, offers and answers.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Only the mandatory list exists here; WebRTC's MediaConstraints also has an optional list.
     */
    public final List<KeyValuePair> mandatory = new ArrayList<>();

    String get(String key) {
        for (KeyValuePair pair : mandatory) {
            if (pair.getKey().equals(key)) {
                return pair.getValue();
            }
        }
        return null;
    }
}
