/* Stand-in for the outside platform API (see README): a user's preferences (given to services, not read by them). */
package com.ralnoro.framework.commons.resolvers;

public interface PreferenceResolverInterface {
}
