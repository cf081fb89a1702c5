package app.metadata

/** The emoji metadata table found by readMetadata: its buffer and where the table and vtable lie. */
class MetadataTable {
    @JvmField var buffer: Any? = null
    @JvmField var tableStart = 0
    @JvmField var vtableOffset = 0
    @JvmField var vtableSize: Short = 0
}
