/*
 * Hides the grouping event's target property from Jackson in both directions; the ignored
 * signatures must match the model's methods exactly to take effect.
 */
package com.ralnoro.dp.sasui.common.proxy.service;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ralnoro.scheduler.model.DisplayInfo;
import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.JobInfo;

public abstract class GroupingEventInfoMixin {

    @JsonIgnore
    public abstract DisplayInfo getTarget();

    @JsonIgnore
    public abstract boolean setTarget(JobInfo targetjob);

    @JsonIgnore
    public abstract boolean setTarget(FlowInfo targetflow);
}
