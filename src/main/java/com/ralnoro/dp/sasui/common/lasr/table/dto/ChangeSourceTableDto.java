/*
 * Request body for the PUT that changes a table's source, naming the table to take data from and
 * the one to change, plus a compress flag. Jackson-style binding fills it through the setters.
 */
package com.ralnoro.dp.sasui.common.lasr.table.dto;

public class ChangeSourceTableDto {

    private String sourceTableId;
    private String targetTableId;
    /**
     * Defaults to false so an omitted flag means no compression; toString calls
     * compress.toString(), so setting it to null makes toString throw NullPointerException.
     */
    private Boolean compress = false;

    public String getSourceTableId() {
        return sourceTableId;
    }

    public void setSourceTableId(String sourceTableId) {
        this.sourceTableId = sourceTableId;
    }

    public String getTargetTableId() {
        return targetTableId;
    }

    public void setTargetTableId(String targetTableId) {
        this.targetTableId = targetTableId;
    }

    public Boolean getCompress() {
        return compress;
    }

    public void setCompress(Boolean compress) {
        this.compress = compress;
    }


    @Override
    public String toString() {
        return "ChangeSourceTableDto{" +
                "sourceTableId='" + sourceTableId + '\'' +
                ", targetTableId='" + targetTableId + '\'' +
                ", compress='" + compress.toString() + '\'' +
                '}';
    }
}
