// Stand-in for the Bing Maps SDK's search status.
package com.microsoft.maps.search;

public enum MapLocationFinderStatus {
    SUCCESS
}
