/*
 * Extends a lineage node with lists of successor and predecessor links that are typed as plain
 * objects.
 */
package com.ralnoro.adminClient.services.remoteObjects.lineage;

import java.util.List;

public class PortNode extends LineageNode{
	//lists of generic objects, known only run-time
	List<Object> successorLinks;
	List<Object> predecessorLinks; 

	/**
	 * Returns the stored list itself, which is null until setSuccessorLinks is called. The same
	 * holds for the predecessor links.
	 */
	public List getSuccessorLinks() {
		return successorLinks;
	}
	public void setSuccessorLinks(List succLinks) {
		successorLinks = succLinks;
	}
	public List getPredecessorLinks() {
		return predecessorLinks;
	}
	public void setPredecessorLinks(List predLinks) {
		predecessorLinks = predLinks;
	}
}
