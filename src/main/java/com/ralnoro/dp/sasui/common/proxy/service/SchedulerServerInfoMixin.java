/*
 * Keeps the int array from getAllSupportedEvents out of the mixed-in class's JSON.
 */
package com.ralnoro.dp.sasui.common.proxy.service;

import com.fasterxml.jackson.annotation.JsonIgnore;

public abstract  class SchedulerServerInfoMixin {

    @JsonIgnore
    public abstract int[] getAllSupportedEvents();
}
