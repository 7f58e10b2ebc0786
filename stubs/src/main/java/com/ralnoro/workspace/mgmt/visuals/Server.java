/* Stand-in for the outside platform API (see README): desktop console client library, names a bundle only. */
package com.ralnoro.workspace.mgmt.visuals;

public class Server {
}
