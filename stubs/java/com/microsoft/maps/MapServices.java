// Stand-in for the Bing Maps SDK's service settings: keeps the language and key; no service is called.
package com.microsoft.maps;

public class MapServices {
    private static String sLanguage = null;
    private static String sCredentialsKey = null;

    public static void setLanguage(String language) {
        sLanguage = language;
    }

    public static void setCredentialsKey(String credentialsKey) {
        sCredentialsKey = credentialsKey;
    }
}
