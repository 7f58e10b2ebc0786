/*
 * Holds the Visual Data Builder preferences served by PreferencesController. These are the
 * application server, plus the default scheduler, batch server and deployment directory for a
 * scheduling plugin, all as strings, and an int appliance type. Each accessor reads or writes its
 * field directly without checks, and toString lists every field.
 */
package com.ralnoro.dp.sasui.common.preferences.dto;

/*
 * Preferences for Visual Data Builder and plugins
 */
public class PreferencesVDBDto {

	private String visualDataBuilderApplicationServer;
	private String schedulePluginDefaultScheduler;
	private String schedulePluginDefaultBatchServer;
	private String schedulePluginDefaultDeploymentDir;
	/**
	 * As in PreferencesEVDto, this is a primitive int that starts at -1 and can never be null. Its
	 * capitalised field name sits behind accessors named getApplianceType and setApplianceType.
	 */
	private int ApplianceType = -1;

	public String getVisualDataBuilderApplicationServer() {
		return visualDataBuilderApplicationServer;
	}
	public void setVisualDataBuilderApplicationServer(String visualDataBuilderApplicationServer) {
		this.visualDataBuilderApplicationServer = visualDataBuilderApplicationServer;
	}
	public String getSchedulePluginDefaultScheduler() {
		return schedulePluginDefaultScheduler;
	}
	public void setSchedulePluginDefaultScheduler(String schedulePluginDefaultScheduler) {
		this.schedulePluginDefaultScheduler = schedulePluginDefaultScheduler;
	}
	public String getSchedulePluginDefaultBatchServer() {
		return schedulePluginDefaultBatchServer;
	}
	public void setSchedulePluginDefaultBatchServer(String schedulePluginDefaultBatchServer) {
		this.schedulePluginDefaultBatchServer = schedulePluginDefaultBatchServer;
	}
	public String getSchedulePluginDefaultDeploymentDir() {
		return schedulePluginDefaultDeploymentDir;
	}
	public void setSchedulePluginDefaultDeploymentDir(String schedulePluginDefaultDeploymentDir) {
		this.schedulePluginDefaultDeploymentDir = schedulePluginDefaultDeploymentDir;
	}
	public int getApplianceType() {
		return ApplianceType;
	}
	public void setApplianceType(int applianceType) {
		this.ApplianceType = applianceType;
	}
	@Override
	public String toString() {
		// String values are quoted, so a null value prints as 'null', the same as the text null,
		// while an empty string prints as ''. ApplianceType is printed without quotes.
		return "PreferencesVDBDto{" +
				"visualDataBuilderApplicationServer='" + visualDataBuilderApplicationServer + '\'' +
				", schedulePluginDefaultScheduler='" + schedulePluginDefaultScheduler + '\'' +
				", schedulePluginDefaultBatchServer='" + schedulePluginDefaultBatchServer + '\'' +
				", schedulePluginDefaultDeploymentDir='" + schedulePluginDefaultDeploymentDir + '\'' +
				", ApplianceType=" + ApplianceType +
				'}';
	}
}
