/* Stand-in for the outside platform API (see README): streaming service, a binary stream as a java.io.InputStream. */
package com.ralnoro.svcs.streaming.client;

public class InputStream extends java.io.InputStream {

	private final BinaryStreamServiceInterface stream;
	private byte[] buffer = new byte[0];
	private int position = 0;

	public InputStream(BinaryStreamServiceInterface stream) {
		this.stream = stream;
	}

	public int read() {
		if (position == buffer.length) {
			buffer = stream.read(8192);
			position = 0;
			if (buffer.length == 0)
				return -1;
		}
		return buffer[position++] & 0xff;
	}
}
