package com.dravivan.sdklib.bytes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The packet header codec that every request and reply of the transport goes through. */
@RunWith(RobolectricTestRunner.class)
public class ByteCodecTest {

    @Test
    public void valuesWrittenAtAnOffsetReadBackBigEndian() {
        byte[] buf = new byte[16];
        ByteCodec.writeShort((short) 0x8001, buf, 1);
        ByteCodec.writeInt(0x01020304, buf, 3);
        ByteCodec.writeLong(-2L, buf, 7);
        assertEquals((byte) 0x80, buf[1]);
        assertEquals((short) 0x8001, ByteCodec.readShort(buf, 1));
        assertEquals(0x8001, ByteCodec.readUnsignedShort(buf, 1));
        assertEquals(0x01020304, ByteCodec.readInt(buf, 3));
        assertEquals(-2L, ByteCodec.readLong(buf, 7));
    }
}
