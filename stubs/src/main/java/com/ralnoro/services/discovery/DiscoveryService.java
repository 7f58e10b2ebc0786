/* Stand-in for the platform's service discovery (see README): no services are registered here, so
 * every search fails. */
package com.ralnoro.services.discovery;

import com.ralnoro.services.ServiceException;

public class DiscoveryService {

	private static final DiscoveryService instance = new DiscoveryService();

	public static DiscoveryService defaultInstance() {
		return instance;
	}

	public Object findService(ServiceTemplate template) throws ServiceException {
		throw new ServiceException("No service matches " + template);
	}
}
