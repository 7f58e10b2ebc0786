/*
 * Declares the operations on LASR tables. It can list and fetch source tables and read load
 * defaults for a content path. For one table it can query status, load job, uniqueness, reload
 * readiness and the last action log. It can also act on a table by loading, reloading, unloading,
 * deleting or switching its source. Load, reload, unload and source changes return a
 * SASCodeExecutionResultsDto, while deleteTable returns a boxed Boolean. Most methods identify the
 * table by its LASR table name.
 */
package com.ralnoro.dp.sasui.common.lasr.table.service;

import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.ChangeSourceTableDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.LoadTableDefaultsDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.LoadTableDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.LoadTableUniqueDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.ReloadCheckDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.TableStatusDto;

import java.util.List;

public interface ILasrTableService {


    List<SourceTable> getSourceTables();

    SourceTable getSourceTable(String sourceTableName);

    LoadTableDefaultsDto getLoadTableDefaults(String contentPath);

    TableStatusDto getTableStatus(String lasrTableName);

    DALoadJob getJobByTable(String lasrTableName);

    SASCodeExecutionResultsDto reloadTable(String lasrTableName);

    SASCodeExecutionResultsDto unloadTable(String lasrTableName);

    SASCodeExecutionResultsDto loadTable(LoadTableDto loadTable);

    public boolean loadJobExists(String lasrTableName);

    boolean tableExists(String lasrTableName);

    /**
     * deleteJob is a boxed Boolean, so callers can pass null, and its meaning is left to the
     * implementation.
     */
    Boolean deleteTable(String lasrTableName, Boolean deleteJob);

    SASCodeExecutionResultsDto changeTableSource(ChangeSourceTableDto changeTable);

    List<String> getLastActionLog(String lasrTableName);

    LoadTableUniqueDto getLoadUnique(LoadTableDto loadTable);

    ReloadCheckDto getReloadCheck(String lasrTableName);
}
