/* Stand-in for the outside platform API (see README): marks a type kept for binary compatibility. */
package com.ralnoro.codepolicy;

public @interface BinaryCompatibilityOnly {
}
