/*
 * Big-endian helpers that read and write 16-, 32- and 64-bit integers at an offset in a byte
 * array, most significant byte first. Reads and writes match, so a value written by writeInt at
 * pos comes back unchanged from readInt at the same pos. No bounds checks are made, so pos plus
 * the width must fit inside the array.
 */
package com.dravivan.sdklib.bytes;

public class ByteCodec {

	public static short readShort(byte[] bytes, int pos) {
		return (short) (((bytes[pos + 0] & 0x00ff) << 8) | ((bytes[pos + 1]) & 0x00ff));
	}
	
	public static int readUnsignedShort(byte[] bytes, int pos) {
	    // Masking the sign-extended short keeps only the low 16 bits, so bytes 0xFF 0xFF read as
	    // 65535 instead of -1.
	    return readShort(bytes, pos) & 0x0000ffff;
	}
	
	public static int readInt(byte[] bytes, int pos) {
		return ((bytes[pos + 0] << 24)
				& 0xff000000
				| ((bytes[pos + 1] & 0xff) << 16)
				& 0x00ff0000
				| ((bytes[pos + 2] & 0xff) << 8)
				& 0x0000ff00
				| (bytes[pos + 3] & 0xff));
	}
	
	public static long readLong(byte[] bytes, int pos) {
		// Each byte is widened with 0xffl before shifting, so a negative byte cannot sign-extend
		// into the higher bytes.
		return ((bytes[pos] & 0xffl) << 56)
				& 0xff00000000000000l
				| ((bytes[pos + 1] & 0xffl) << 48)
				& 0x00ff000000000000l
				| ((bytes[pos + 2] & 0xffl) << 40)
				& 0x0000ff0000000000l
				| ((bytes[pos + 3] & 0xffl) << 32)
				& 0x000000ff00000000l 
				| ((bytes[pos + 4] & 0xffl) << 24)
				& 0x00000000ff000000l
				| ((bytes[pos + 5] & 0xffl) << 16)
				& 0x0000000000ff0000l
				| ((bytes[pos + 6] & 0xffl) << 8)
				& 0x000000000000ff00l
				| (bytes[pos + 7] & 0xffl);
	}
	
	public static void writeShort(short value, byte[] bytes, int pos) {
		// Each cast keeps only the low eight bits, so the shift picks which byte is stored.
		bytes[pos] = (byte) (value >>> 8);
		bytes[pos + 1] = (byte) (value);
	}
	
	public static void writeInt(int value, byte[] bytes, int pos) {
		bytes[pos + 0] = (byte) (value >>> 24);
		bytes[pos + 1] = (byte) (value >>> 16);
		bytes[pos + 2] = (byte) (value >>> 8);
		bytes[pos + 3] = (byte) (value);
	}
	
	public static void writeLong(long value, byte[] bytes, int pos) {
		bytes[pos + 0] = (byte) (value >>> 56);
		bytes[pos + 1] = (byte) (value >>> 48);
		bytes[pos + 2] = (byte) (value >>> 40);
		bytes[pos + 3] = (byte) (value >>> 32);
		bytes[pos + 4] = (byte) (value >>> 24);
		bytes[pos + 5] = (byte) (value >>> 16);
		bytes[pos + 6] = (byte) (value >>> 8);
		bytes[pos + 7] = (byte) (value);
	}
}
