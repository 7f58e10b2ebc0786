/* Stand-in for the outside platform API (see README): marks the scope a type is meant for. */
package com.ralnoro.codepolicy;

public @interface SASScope {
	String value();
}
