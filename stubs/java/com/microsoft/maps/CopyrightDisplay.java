// Stand-in for the Bing Maps SDK's copyright display setting.
package com.microsoft.maps;

public enum CopyrightDisplay {
    ALLOW_HIDING
}
