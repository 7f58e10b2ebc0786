/* Stand-in for the outside platform API (see README): metadata repository object model. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.Prototype;

public interface PrototypeImpl extends com.ralnoro.metadata.remote.Prototype {
}
