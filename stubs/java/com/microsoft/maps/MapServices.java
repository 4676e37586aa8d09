// Stand-in for the Bing Maps SDK's service settings: takes the language and key; no service is called.
package com.microsoft.maps;

public class MapServices {
    public static void setLanguage(String language) {
    }

    public static void setCredentialsKey(String credentialsKey) {
    }
}
