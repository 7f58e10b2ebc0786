/*
 * Carries one LASR table's name, owner, row count and column count as a plain bean, filled from a
 * LASRTableInfo and then readable or overwritable through getters and setters; the monitoring
 * service builds one of these for each table it lists.
 */
package com.ralnoro.dp.sasui.common.lasr.monitoring.dto;

import com.ralnoro.lasr.messages.LASRTableInfo;

public class GridTablesDetailsDto {

    private String table;
    private String owner;
    private long rows;
    private int vars;

    /**
     * Copies the four values once, with rows taken from getNrecs and vars from getNvars, so later
     * changes to the source object are not seen here.
     */
    public GridTablesDetailsDto(LASRTableInfo lasrTableInfo) {
        this.table = lasrTableInfo.getName();
        this.owner = lasrTableInfo.getOwner();
        this.rows = lasrTableInfo.getNrecs();
        this.vars = lasrTableInfo.getNvars();
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public long getRows() {
        return rows;
    }

    public void setRows(long rows) {
        this.rows = rows;
    }

    public int getVars() {
        return vars;
    }

    public void setVars(int vars) {
        this.vars = vars;
    }

    @Override
    public String toString() {
        return "GridTablesDetailsDto{" +
                "table='" + table + '\'' +
                ", owner='" + owner + '\'' +
                ", rows=" + rows +
                ", vars=" + vars +
                '}';
    }
}
