/*
 * Plain mutable holder for a byte array and an int position, set by callers.
 */
package com.zalderia.wallpaper.prefs;

public class Payload {
    byte[] bytes;
    int position;
    public byte[] getBytes() {
        return bytes;
    }

    public void setPosition(int p) {
        this.position = p;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
