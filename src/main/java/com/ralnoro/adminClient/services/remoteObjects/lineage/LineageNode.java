package com.ralnoro.adminClient.services.remoteObjects.lineage;

/**
 * A node of a lineage graph; PortNode adds its links.
 */
public class LineageNode {
}
