/*
 * Gives recurrence objects the same "@type" property scheme as DisplayInfoMixin, mapping names
 * such as "weekly" to WeeklyRecurrence and "dateList" to DateList. There is no defaultImpl here,
 * so unlike display objects, a recurrence without a recognized "@type" has no fallback class to
 * deserialize into.
 */
package com.ralnoro.dp.sasui.common.proxy.service;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.ralnoro.scheduler.model.DailyRecurrence;
import com.ralnoro.scheduler.model.DateList;
import com.ralnoro.scheduler.model.MonthlyRecurrence;
import com.ralnoro.scheduler.model.OpaqueRecurrence;
import com.ralnoro.scheduler.model.WeeklyRecurrence;
import com.ralnoro.scheduler.model.YearlyRecurrence;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = MonthlyRecurrence.class, name = "monthly"),
        @JsonSubTypes.Type(value = DailyRecurrence.class, name = "daily"),
        @JsonSubTypes.Type(value = WeeklyRecurrence.class, name = "weekly"),
        @JsonSubTypes.Type(value = YearlyRecurrence.class, name = "yearly"),
        @JsonSubTypes.Type(value = DateList.class, name = "dateList"),
        @JsonSubTypes.Type(value = OpaqueRecurrence.class, name = "opaque")
})
public interface IRecurrenceInfoMixin {
}
