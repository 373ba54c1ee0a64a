// Stand-in for SVGAPlayer's SVGAVideoEntity (SVGAPlayer-Android is not served; its renderer is out
// of reach here): holds the bytes of the .svga file it was read from.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
