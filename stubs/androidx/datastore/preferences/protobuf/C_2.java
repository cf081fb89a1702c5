// Stand-in for the obfuscated protobuf runtime's invalid-data exception.
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

public class C_2 extends IOException {
    public C_2(String message) {
        super(message);
    }
}
