/*
 * Supplies Jackson polymorphic typing for the DisplayInfo hierarchy when registered as a mix-in.
 * Serialized objects gain an "@type" property holding one of the short names listed below. On
 * reading, that name selects the concrete class, e.g. {"@type":"job", ...} becomes a JobInfo. JSON
 * with no "@type" falls back to plain DisplayInfo through defaultImpl.
 */
package com.ralnoro.dp.sasui.common.proxy.service;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.ralnoro.scheduler.model.BatchServerInfo;
import com.ralnoro.scheduler.model.DirectoryInfo;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FileEventInfo;
import com.ralnoro.scheduler.model.FileInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.GroupingEventInfo;
import com.ralnoro.scheduler.model.JobEventInfo;
import com.ralnoro.scheduler.model.JobInfo;
import com.ralnoro.scheduler.model.SASAppServer;
import com.ralnoro.scheduler.model.SASFolder;
import com.ralnoro.scheduler.model.ScheduledFlowInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.scheduler.model.TimeEventInfo;
import com.ralnoro.scheduler.model.TriggerEventInfo;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "@type",
        defaultImpl = DisplayInfo.class
)
@JsonSubTypes({
        // Names must stay unique and unchanged, since JSON written under one name is read back by
        // that name. A subclass left off this list has no name of its own to round-trip through
        // "@type".
        @JsonSubTypes.Type(value = ScheduledFlowInfo.class, name = "scheduledFlow"),
        @JsonSubTypes.Type(value = FlowInfo.class, name = "flow"),
        @JsonSubTypes.Type(value = SASFolder.class, name = "folder"),
        @JsonSubTypes.Type(value = BatchServerInfo.class, name = "batchServer"),
        @JsonSubTypes.Type(value = SASAppServer.class, name = "appServer"),
        @JsonSubTypes.Type(value = FileEventInfo.class, name = "fileEvent"),
        @JsonSubTypes.Type(value = TriggerEventInfo.class, name = "triggerEvent"),
        @JsonSubTypes.Type(value = SchedulerServerInfo.class, name = "schedulerServer"),
        @JsonSubTypes.Type(value = TimeEventInfo.class, name = "timeEvent"),
        @JsonSubTypes.Type(value = JobEventInfo.class, name = "jobEvent"),
        @JsonSubTypes.Type(value = JobInfo.class, name = "job"),
        @JsonSubTypes.Type(value = GroupingEventInfo.class, name = "groupingEvent"),
        @JsonSubTypes.Type(value = DirectoryInfo.class, name = "directory"),
        @JsonSubTypes.Type(value = FileInfo.class, name = "file"),

})
public abstract class DisplayInfoMixin {
}
