/*
 * Response body for the /defaults endpoint, carrying the suggested table tag, user name and a
 * server date as a Long. Every field is null until the service sets it.
 */
package com.ralnoro.dp.sasui.common.lasr.table.dto;

public class LoadTableDefaultsDto {
    private String tableTag;
    private String userName;
    private Long serverDate;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTableTag() {
        return tableTag;
    }

    public void setTableTag(String tableTag) {
        this.tableTag = tableTag;
    }

    public Long getServerDate() {
        return serverDate;
    }

    public void setServerDate(Long serverDate) {
        this.serverDate = serverDate;
    }

    @Override
    public String toString() {
        return "SettingsDto{" +
                "tableTag='" + tableTag + '\'' +
                ", userName='" + userName + '\'' +
                ", serverDate='" + serverDate + '\'' +
                '}';
    }
}
