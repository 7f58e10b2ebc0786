/*
 * Request body shared by the load endpoint and the uniqueness check. It describes where data comes
 * from, either an existing source table id or a file path with import options, and where it goes:
 * target library, folder, table name and description. It also carries three Boolean options.
 * loadTable checks sourceTableId first and only falls back to sourceFilePath and importOptions
 * when it is null. Because the Boolean accessors drop the "is" prefix, the bean properties are
 * named compress, import and unloadIfLoaded, not isCompress and so on.
 */
package com.ralnoro.dp.sasui.common.lasr.table.dto;

import com.ralnoro.dp.sasui.selfserve.dto.ImportOptionsDto;

public class LoadTableDto {

    /**
     * When non-null, loadTable requires this id to exist and returns 404 otherwise, whatever the
     * file fields hold.
     */
    private String sourceTableId;
    /**
     * Used only when sourceTableId is null; loadTable accepts the request if either this or
     * importOptions is non-null.
     */
    private String sourceFilePath;
    private String targetLibraryId;
    private String targetFolderId;
    private String targetFolderPath;
    private String targetTableName;
    private String description;
    /**
     * The three Boolean options have no default, so an omitted value stays null rather than false;
     * code reading them must allow for null.
     */
    private Boolean isCompress;
    private Boolean isImport;
    private Boolean isUnloadIfLoaded;
    private ImportOptionsDto importOptions;


    public String getSourceTableId() {
        return sourceTableId;
    }

    public void setSourceTableId(String sourceTableId) {
        this.sourceTableId = sourceTableId;
    }

    public String getSourceFilePath() {
        return sourceFilePath;
    }

    public void setSourceFilePath(String sourceFilePath) {
        this.sourceFilePath = sourceFilePath;
    }

    public String getTargetLibraryId() {
        return targetLibraryId;
    }

    public void setTargetLibraryId(String targetLibraryId) {
        this.targetLibraryId = targetLibraryId;
    }

    public String getTargetFolderId() {
        return targetFolderId;
    }

    public void setTargetFolderId(String targetFolderId) {
        this.targetFolderId = targetFolderId;
    }

    public String getTargetFolderPath() {
        return targetFolderPath;
    }

    public void setTargetFolderPath(String targetFolderPath) {
        this.targetFolderPath = targetFolderPath;
    }

    public String getTargetTableName() {
        return targetTableName;
    }

    public void setTargetTableName(String targetTableName) {
        this.targetTableName = targetTableName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Getter and setter named compress, not isCompress, so bound JSON uses the key "compress" for
     * this field; getImport and getUnloadIfLoaded follow the same pattern.
     */
    public Boolean getCompress() {
        return isCompress;
    }

    public void setCompress(Boolean compress) {
        isCompress = compress;
    }

    public Boolean getImport() {
        return isImport;
    }

    public void setImport(Boolean anImport) {
        isImport = anImport;
    }

    public Boolean getUnloadIfLoaded() {
        return isUnloadIfLoaded;
    }

    public void setUnloadIfLoaded(Boolean unloadIfLoaded) {
        isUnloadIfLoaded = unloadIfLoaded;
    }

    public ImportOptionsDto getImportOptions() {
        return importOptions;
    }

    public void setImportOptions(ImportOptionsDto importOptions) {
        this.importOptions = importOptions;
    }

    /**
     * Builds a one-line text form of the request for logs; the text fields are quoted and the
     * Boolean and import-options values are printed bare.
     */
    @Override
    public String toString() {
        return "LoadTableDto{" +
                "sourceTableId='" + sourceTableId + '\'' +
                ", sourceFilePath='" + sourceFilePath + '\'' +
                ", targetLibraryId='" + targetLibraryId + '\'' +
                ", targetFolderId='" + targetFolderId + '\'' +
                ", targetFolderPath='" + targetFolderPath + '\'' +
                ", targetTableName='" + targetTableName + '\'' +
                ", description='" + description + '\'' +
                ", isCompress=" + isCompress +
                ", isImport=" + isImport +
                ", importOptions=" + importOptions +
                '}';
    }
}
