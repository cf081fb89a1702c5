package app.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import app.io.BitReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A 4x4 run-length bitmap, one field of every other row.
@RunWith(RobolectricTestRunner.class)
public class PixelDecoderTest {
    // Row A: nibbles 1,2 = run 4 of entry 2. Row B: 7 = run 1 of entry 3, then 0,0,0,0 = entry 0
    // to the end of the row. Each row starts on a byte.
    private static final byte[] FIELD = {0x12, 0x70, 0x00, 0x00};

    private static int[] decode(boolean interlaced, byte[] field) {
        PixelDecoder decoder = new PixelDecoder();
        System.arraycopy(new int[]{10, 11, 12, 13}, 0, decoder.palette, 0, 4);
        int[] pixels = new int[16];
        decoder.decodeRows(new BitReader(field), interlaced, new Rect(0, 0, 4, 4), pixels);
        return pixels;
    }

    @Test
    public void decodesEveryOtherRow() {
        assertArrayEquals(new int[]{12, 12, 12, 12, 0, 0, 0, 0, 13, 10, 10, 10, 0, 0, 0, 0}, decode(true, FIELD));
        assertArrayEquals(new int[]{0, 0, 0, 0, 12, 12, 12, 12, 0, 0, 0, 0, 13, 10, 10, 10}, decode(false, FIELD));
        // Data that ends inside a row, or none at all, stops with the rows decoded so far.
        assertArrayEquals(new int[]{12, 12, 12, 12, 0, 0, 0, 0, 13, 0, 0, 0, 0, 0, 0, 0}, decode(true, new byte[]{0x12, 0x70}));
        assertArrayEquals(new int[16], decode(true, new byte[0]));
    }

    @Test
    public void paletteAndAlpha() {
        int[] palette = {7, 8};
        assertEquals(8, PixelDecoder.paletteAt(1, palette));
        assertEquals(7, PixelDecoder.paletteAt(2, palette));
        assertEquals(7, PixelDecoder.paletteAt(-1, palette));
        assertEquals(0xFF123456, PixelDecoder.packArgb(0xAB123456, 15));
        assertEquals(0x88123456, PixelDecoder.packArgb(0x123456, 8));
    }
}
