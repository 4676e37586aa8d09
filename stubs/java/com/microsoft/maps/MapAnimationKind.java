// Stand-in for the Bing Maps SDK's animation kinds: the stand-in moves the camera at once.
package com.microsoft.maps;

public enum MapAnimationKind {
    NONE
}
