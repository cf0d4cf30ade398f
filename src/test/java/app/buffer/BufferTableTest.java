package app.buffer;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import org.junit.Test;

public class BufferTableTest {

    /** Reads the root table of a buffer with fields 0: string, 1: int vector. */
    private static final class Row extends BufferTable {
        Row(ByteBuffer bb) {
            init(bb.position() + bb.getInt(bb.position()), bb);
        }
    }

    private static ByteBuffer build() {
        FlatBufferBuilder b = new FlatBufferBuilder(64);
        int name = b.createString("Djangui \u00e9t\u00e9");
        b.startVector(4, 3, 4);
        for (int v : new int[] {9, 8, 7}) {
            b.addInt(v);
        }
        int vector = b.endVector();
        b.startTable(2);
        b.addOffset(0, name, 0);
        b.addOffset(1, vector, 0);
        b.finish(b.endTable());
        return b.dataBuffer();
    }

    @Test
    public void readsStringAndVectorFieldsThroughTheVtable() {
        Row row = new Row(build());
        assertEquals("Djangui \u00e9t\u00e9", row.getString(row.tableOffset + row.fieldOffset(4)));
        int field = row.fieldOffset(6);
        assertEquals(3, row.vectorLength(field));
        int start = row.vectorStart(field);
        assertEquals(7, row.buffer.getInt(start));
        assertEquals(9, row.buffer.getInt(start + 8));
        assertEquals(row.vectorStart(field) - 4, row.indirect(row.tableOffset + field));
    }

    @Test
    public void fieldBeyondTheVtableIsAbsent() {
        Row row = new Row(build());
        assertEquals(0, row.fieldOffset(8));
    }
}
