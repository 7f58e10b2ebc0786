/*
 * Response of the uniqueness check, holding three Boolean flags that the service fills. Each is
 * null until set, and the accessors drop the "is" prefix. The bean properties are therefore
 * tableUniqueInLibrary, tableUniqueInFolder and unique.
 */
package com.ralnoro.dp.sasui.common.lasr.table.dto;

public class LoadTableUniqueDto {
    /**
     * Field named with an "is" prefix, while its accessors are getTableUniqueInLibrary and
     * setTableUniqueInLibrary; binding goes through the accessor names.
     */
    private Boolean isTableUniqueInLibrary;
    private Boolean isTableUniqueInFolder;
    private Boolean unique;


    public Boolean getTableUniqueInLibrary() {
        return isTableUniqueInLibrary;
    }

    public void setTableUniqueInLibrary(Boolean tableUniqueInLibrary) {
        isTableUniqueInLibrary = tableUniqueInLibrary;
    }

    public Boolean getTableUniqueInFolder() {
        return isTableUniqueInFolder;
    }

    public void setTableUniqueInFolder(Boolean tableUniqueInFolder) {
        isTableUniqueInFolder = tableUniqueInFolder;
    }

    public void setUnique(Boolean unique) {
        this.unique = unique;
    }

    public Boolean getUnique() {
        return unique;
    }

    @Override
    public String toString() {
        return "LoadTableUniqueDto{" +
                "isTableUniqueInLibrary=" + isTableUniqueInLibrary +
                ", isTableUniqueInFolder=" + isTableUniqueInFolder +
                ", unique=" + unique +
                '}';
    }
}
