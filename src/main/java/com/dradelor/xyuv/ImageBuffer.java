/*
 * Holds one image either as packed ARGB ints or as separate Y, U and V byte planes, with one width
 * and height shared by both forms. The setters reallocate only when the size changes or the target
 * arrays are missing, so frames of the same size reuse the same arrays.
 */
package com.dradelor.xyuv;

public class ImageBuffer {

    private int[] argbData = null;
    private byte[] yData = null;
    private byte[] uData = null;
    private byte[] vData = null;

    private int width = 0;
    private int height = 0;

    public int[] argb() {
        return argbData;
    }

    public byte[] y() {
        return yData;
    }

    public byte[] u() {
        return uData;
    }
    public byte[] v() {
        return vData;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public void setArgbSize(int width, int height) {
        if(this.width != width || this.height != height || argbData == null) {
            this.width = width;
            this.height = height;
            // A non-positive dimension sets the array to null, and an unchanged size keeps the old
            // array with its old contents.
            if(this.width > 0 && this.height > 0){
                argbData = new int[this.width * this.height];
            } else{
                this.argbData = null;
            }
        }
    }
    public void setYuvSize(int width, int height) {
        if(this.width != width || this.height != height || yData == null || uData == null || vData == null) {
            this.width = width;
            this.height = height;
            if(this.width > 0 && this.height > 0){
                yData = new byte[this.width * this.height];
                // U and V each get a quarter of the luma size, e.g. 640 by 480 gives 307200 Y
                // bytes and 76800 bytes each for U and V.
                uData = new byte[this.width * this.height / 4];
                vData = new byte[this.width * this.height / 4];
            } else{
                yData = null;
                uData = null;
                vData = null;
            }
        }
    }


}
