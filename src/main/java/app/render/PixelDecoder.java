package app.render;

import app.io.BitReader;

import android.graphics.Rect;

import java.util.Arrays;

public final class PixelDecoder {
    public final int[] palette = new int[4];
    public Rect clipRect;
    public boolean isTransparent;
    public int currentX = -1;
    public int currentY = -1;
    public boolean isInterlaced;
    public int height;
    public int width;
    public int[] pixels;

    /**
     * Any index outside the palette reads entry 0; an empty palette throws instead.
     */
    public static int paletteAt(int index, int[] paletteArray) {
        if (index < 0 || index >= paletteArray.length) {
            return paletteArray[0];
        }
        return paletteArray[index];
    }

    // Expands a 4-bit alpha to 8 bits and places it above the RGB part.
    public static int packArgb(int color, int alpha) {
        // Multiplying by 17 repeats the nibble: alpha 15 gives 255, alpha 8 gives 136.
        return (color & 16777215) | (alpha * 17 << 24);
    }

    // Run-length decodes every other row, starting at row 0 or 1. Each code is read
    // a nibble at a time: the low two bits pick the palette entry, the rest give the
    // run length, and a code below 4 fills the rest of the row.
    public final void decodeRows(BitReader reader, boolean interlaced, Rect target_box, int[] pixelsArr) {
        int w_int = target_box.width();
        int h_int = target_box.height();
        int current_row = !interlaced ? 1 : 0;
        int offset = current_row * w_int;
        while (true) {
            int x = 0;
            while (true) {
                int limit = 1;
                int value = 0;
                int code;
                int run;
                while (true) {
                    // A code is one to four nibbles, ending once the value reaches 4, 16 or 64.
                    // Example: nibbles 1, 2 give 18, so palette entry 2 with run 4.
                    if (value >= limit || limit > 64) {
                        code = value & 3;
                        run = value < 4 ? w_int : value >> 2;
                        break;
                    }
                    // With under four bits left the data has run out: the rows so far stand.
                    if (reader.bitsLeft() < 4) {
                        return;
                    }
                    value = value << 4 | reader.readBits(4);
                    limit <<= 2;
                }
                // Clamped so a run never spills into the next row.
                int minRun = Math.min(run, w_int - x);
                if (minRun > 0) {
                    int end = offset + minRun;
                    Arrays.fill(pixelsArr, offset, end, palette[code]);
                    x += minRun;
                    offset = end;
                }
                if (x >= w_int) {
                    current_row += 2;
                    if (current_row >= h_int) {
                        return;
                    }
                    offset = current_row * w_int;
                    // Every row starts on a byte boundary.
                    reader.byteAlign();
                    break;
                }
            }
        }
    }

}
