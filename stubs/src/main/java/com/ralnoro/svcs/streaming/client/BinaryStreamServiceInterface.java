/* Stand-in for the outside platform API (see README): streaming service, a binary stream. */
package com.ralnoro.svcs.streaming.client;

public interface BinaryStreamServiceInterface {

	/** At most max next bytes; none at the end. */
	byte[] read(int max);
}
