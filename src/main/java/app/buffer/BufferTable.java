/*
 * Reads fields of a table stored in a ByteBuffer using a FlatBuffers-style layout, where the table
 * starts with a signed offset back to a vtable of 16-bit field offsets. init must run before any
 * other reader, because it fixes the table and vtable positions. Subclasses then find a field slot
 * with fieldOffset and follow relative offsets with indirect, vectorStart, vectorLength and
 * getString.
 */
package app.buffer;

import java.nio.ByteBuffer;

import com.google.flatbuffers.Utf8;

public abstract class BufferTable {
    protected int tableOffset;
    protected ByteBuffer buffer;
    private int vtableStart;
    private int vtableLength;
    Utf8 decoder = Utf8.getDefault();

    // Follows the relative offset at the given position to a length-prefixed string and decodes it.
    protected static String readString(int offset, ByteBuffer buffer, Utf8 decoder) {
        int offsetRedirection = offset + buffer.getInt(offset);
        // For example, an int of 12 at offset 40 points to 52; the int at 52 is the byte length,
        // and the text starts at 56.
        return decoder.decodeUtf8(buffer, offsetRedirection + Integer.BYTES, buffer.getInt(offsetRedirection));
    }

    protected void init(int tableOffset, ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            this.tableOffset = tableOffset;
            // The table's first int is subtracted from its position, so a value of 8 at table 100
            // puts the vtable at 92.
            this.vtableStart = tableOffset - buffer.getInt(tableOffset);
            // The vtable's first short is its own size in bytes, which fieldOffset uses as the
            // bound for valid slots.
            this.vtableLength = this.buffer.getShort(this.vtableStart);
        } else {
            // A null buffer leaves every position at 0.
            this.tableOffset = 0;
            this.vtableStart = 0;
            this.vtableLength = 0;
        }
    }

    /**
     * offset is relative to the table start; skipping the vector's leading element-count int gives
     * the first element.
     */
    protected int vectorStart(int offset) {
        int redirectionOffset = offset + tableOffset;
        int vectorOffset = redirectionOffset + buffer.getInt(redirectionOffset);
        return vectorOffset + Integer.BYTES;
    }

    protected int vectorLength(int offset) {
        int redirectionOffset = offset + tableOffset;
        int vectorOffset = redirectionOffset + buffer.getInt(redirectionOffset);
        return buffer.getInt(vectorOffset);
    }

    protected int indirect(int offset) {
        return offset + buffer.getInt(offset);
    }

    // Returns 0 when the field lies beyond the vtable, i.e. it is absent.
    protected int fieldOffset(int vtableOffset) {
        return vtableOffset < vtableLength ? buffer.getShort(vtableStart + vtableOffset) : 0;
    }

    protected String getString(int offset) {
        return readString(offset, buffer, decoder);
    }
}
