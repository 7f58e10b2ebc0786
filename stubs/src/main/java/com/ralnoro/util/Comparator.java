/* Stand-in for the outside platform API (see README): the platform's comparator type. */
package com.ralnoro.util;

public interface Comparator extends java.util.Comparator {
}
