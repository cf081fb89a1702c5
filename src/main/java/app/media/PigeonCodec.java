package app.media;

import core.ApiRegistrar;
import io.flutter.plugin.common.StandardMessageCodec;
import webview.InstanceManager;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * The pigeon channels' codec: standard values as they are, and any other object as type 128 with
 * its identifier in the registrar's instance manager (registered there first if new). kind names
 * the plugin (0 camera, 3 WebView); without a registrar only standard values pass.
 */
public final class PigeonCodec extends StandardMessageCodec {
    public final ApiRegistrar registrar;

    public PigeonCodec(int kind) {
        this(kind, null);
    }

    public PigeonCodec(int kind, ApiRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        boolean standard = value == null || value instanceof Boolean || value instanceof Number
                || value instanceof CharSequence || value instanceof byte[] || value instanceof List
                || value instanceof Map;
        if (standard || registrar == null) {
            super.writeValue(stream, value);
            return;
        }
        InstanceManager instanceManager = (InstanceManager) registrar.instanceManager;
        Long identifier = instanceManager.getIdentifierForStrongReference(value);
        stream.write(128);
        writeLong(stream, identifier != null ? identifier : instanceManager.addHostCreatedInstance(value));
    }

    @Override
    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        if ((type & 0xff) == 128 && registrar != null) {
            return ((InstanceManager) registrar.instanceManager).getInstance(buffer.getLong());
        }
        return super.readValueOfType(type, buffer);
    }
}
