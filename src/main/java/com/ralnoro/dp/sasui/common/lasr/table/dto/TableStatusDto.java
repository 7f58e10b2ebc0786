/*
 * Response of the table status endpoint, describing one table: names, owner, engine, times, row
 * and column counts, size, compression, memory use and whether a load job exists. It can be built
 * empty and filled through setters, or seeded from a SourceTable by the second constructor. That
 * constructor copies only names, engine, times, counts and size. Everything else keeps its Java
 * default until a setter runs. The numeric fields are primitives, so "not set" and "zero" read the
 * same to a client; only loadJobExists can show unset as null.
 */
package com.ralnoro.dp.sasui.common.lasr.table.dto;

import com.ralnoro.bicommon.admin.services.client.SourceTable;

public class TableStatusDto {
    /**
     * The explicit null initializers equal the Java defaults; the three text fields stay null
     * until set, and the SourceTable constructor fills only sasTableName among them.
     */
    private String sasTableName = null;
    private String lasrTableName = null;
    private String owner = null;
    private String engine;
    /**
     * Times, counts, sizes and memory figures are primitives, so an unset value reads as 0 rather
     * than null in the output.
     */
    private long creationTime;
    private long modificationTime;
    private int numCols;
    private long numRows;
    private double compressValue;
    private long size;
    private int status;
    private long sizeMappedMemory;
    private long sizeUnmappedMemory;
    private long sizeTableAllocatedMemory;
    private long sizeChildSMPTableMemory;
    private int childSMPTableCount;
    /**
     * Boxed Boolean, unlike the primitive fields, so a status that never looked up a load job
     * reports null rather than false.
     */
    private Boolean loadJobExists;

    /**
     * No-argument constructor leaves every field at its default so the object can be filled field
     * by field through setters or by a JSON binder.
     */
    public TableStatusDto() {
    }

    /**
     * Copies the basic description from a SourceTable; lasrTableName, owner, status,
     * compressValue, the memory fields and loadJobExists are not touched and must be set
     * separately.
     */
    public TableStatusDto(SourceTable sourceTable) {
        sasTableName = sourceTable.getSasTableName();
        engine = sourceTable.getEngine();
        // Both times are cast to long to fit these fields, whatever numeric type the SourceTable
        // getters return.
        creationTime = (long) sourceTable.getCreateTime();
        modificationTime = (long) sourceTable.getModTime();
        numCols = sourceTable.getColumnCount();
        numRows = sourceTable.getRowCount();
        // getSize returns a boxed value; the null check avoids unboxing null into a
        // NullPointerException and leaves size at 0 when the source reports no size.
        if (sourceTable.getSize() != null)
            size = sourceTable.getSize();
    }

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

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public long getModificationTime() {
        return modificationTime;
    }

    public void setModificationTime(long modificationTime) {
        this.modificationTime = modificationTime;
    }

    public int getNumCols() {
        return numCols;
    }

    public void setNumCols(int numCols) {
        this.numCols = numCols;
    }

    public long getNumRows() {
        return numRows;
    }

    public void setNumRows(long numRows) {
        this.numRows = numRows;
    }

    public double getCompressValue() {
        return compressValue;
    }

    public void setCompressValue(double compressValue) {
        this.compressValue = compressValue;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public long getSizeTableAllocatedMemory() {
        return sizeTableAllocatedMemory;
    }

    public void setSizeTableAllocatedMemory(long sizeTableAllocatedMemory) {
        this.sizeTableAllocatedMemory = sizeTableAllocatedMemory;
    }

    public long getSizeChildSMPTableMemory() {
        return sizeChildSMPTableMemory;
    }

    public void setSizeChildSMPTableMemory(long sizeChildSMPTableMemory) {
        this.sizeChildSMPTableMemory = sizeChildSMPTableMemory;
    }

    public int getChildSMPTableCount() {
        return childSMPTableCount;
    }

    public void setChildSMPTableCount(int childSMPTableCount) {
        this.childSMPTableCount = childSMPTableCount;
    }

    public Boolean getLoadJobExists() {
        return loadJobExists;
    }

    public void setLoadJobExists(Boolean loadJobExists) {
        this.loadJobExists = loadJobExists;
    }

    /**
     * Prints every field, including primitives that may still be 0 because they were never set, so
     * a logged zero does not prove a measured zero.
     */
    @Override
    public String toString() {
        return "TableStatusDto{" +
                "sasTableName='" + sasTableName + '\'' +
                ", lasrTableName='" + lasrTableName + '\'' +
                ", owner='" + owner + '\'' +
                ", engine='" + engine + '\'' +
                ", creationTime=" + creationTime +
                ", modificationTime=" + modificationTime +
                ", numCols=" + numCols +
                ", numRows=" + numRows +
                ", compressValue=" + compressValue +
                ", size=" + size +
                ", status=" + status +
                ", sizeMappedMemory=" + sizeMappedMemory +
                ", sizeUnmappedMemory=" + sizeUnmappedMemory +
                ", sizeTableAllocatedMemory=" + sizeTableAllocatedMemory +
                ", sizeChildSMPTableMemory=" + sizeChildSMPTableMemory +
                ", childSMPTableCount=" + childSMPTableCount +
                ", loadJobExists=" + loadJobExists +
                '}';
    }
}
