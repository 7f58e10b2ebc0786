/* Stand-in for the outside platform API (see README): service registry (a type only). */
package com.ralnoro.svcs.registry.client;

public interface ServiceRegistryInterface {
}
