/* Stand-in for the outside platform API (see README): a loaded table's status on its LASR server. */
package com.ralnoro.bicommon.admin.services.client;

public class LASRTableStatus {

	private String sasTableName;
	private String lasrTableName;
	private String owner;
	private Double creationTime;
	private Double modificationTime;
	private long nrecs;
	private long size;
	private long sizeMappedMemory;
	private long sizeUnmappedMemory;
	private long tableAllocatedMemory;
	private long sizeChildSMPTableMemory;
	private int nvars;
	private int status;
	private int childSMPTableCount;
	private double compressValue;

	public String getSasTableName() {
		return sasTableName;
	}

	public void setSasTableName(String sasTableName) {
		this.sasTableName = sasTableName;
	}

	public String getLasrTableName() {
		return lasrTableName;
	}

	public void setLasrTableName(String lasrTableName) {
		this.lasrTableName = lasrTableName;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public Double getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Double creationTime) {
		this.creationTime = creationTime;
	}

	public Double getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(Double modificationTime) {
		this.modificationTime = modificationTime;
	}

	public long getNrecs() {
		return nrecs;
	}

	public void setNrecs(long nrecs) {
		this.nrecs = nrecs;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getSizeMappedMemory() {
		return sizeMappedMemory;
	}

	public void setSizeMappedMemory(long sizeMappedMemory) {
		this.sizeMappedMemory = sizeMappedMemory;
	}

	public long getSizeUnmappedMemory() {
		return sizeUnmappedMemory;
	}

	public void setSizeUnmappedMemory(long sizeUnmappedMemory) {
		this.sizeUnmappedMemory = sizeUnmappedMemory;
	}

	public long getTableAllocatedMemory() {
		return tableAllocatedMemory;
	}

	public void setTableAllocatedMemory(long tableAllocatedMemory) {
		this.tableAllocatedMemory = tableAllocatedMemory;
	}

	public long getSizeChildSMPTableMemory() {
		return sizeChildSMPTableMemory;
	}

	public void setSizeChildSMPTableMemory(long sizeChildSMPTableMemory) {
		this.sizeChildSMPTableMemory = sizeChildSMPTableMemory;
	}

	public int getNvars() {
		return nvars;
	}

	public void setNvars(int nvars) {
		this.nvars = nvars;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getChildSMPTableCount() {
		return childSMPTableCount;
	}

	public void setChildSMPTableCount(int childSMPTableCount) {
		this.childSMPTableCount = childSMPTableCount;
	}

	public double getCompressValue() {
		return compressValue;
	}

	public void setCompressValue(double compressValue) {
		this.compressValue = compressValue;
	}
}
