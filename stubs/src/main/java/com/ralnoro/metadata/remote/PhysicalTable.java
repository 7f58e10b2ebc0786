/* Stand-in for the outside platform API (see README): metadata repository object model, a table. */
package com.ralnoro.metadata.remote;


public interface PhysicalTable extends Root {
}
