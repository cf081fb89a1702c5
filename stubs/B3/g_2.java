// Stand-in for the obfuscated image library's byte array pool: e borrows an array, i gives it back.
package B3;

import java.util.ArrayList;

public final class g_2 {
    private final ArrayList<byte[]> free = new ArrayList<>();

    /** An array of at least size bytes: a returned one that fits, else a new one. */
    public synchronized Object e(int size, Class<?> type) {
        for (int i = 0; i < free.size(); i++) {
            if (free.get(i).length >= size) {
                return free.remove(i);
            }
        }
        return new byte[size];
    }

    public synchronized void i(Object array) {
        free.add((byte[]) array);
    }
}
