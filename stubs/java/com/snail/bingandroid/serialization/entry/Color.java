// Stand-in for the web-view Bing map library's pushpin colours.
package com.snail.bingandroid.serialization.entry;

public class Color {
    public enum Colors {
        BLUE
    }
}
