/*
 * Copies a LASR table status into a TableStatusDto and adds a separately supplied flag for whether
 * a load job exists. Most values pass through unchanged. The creation and modification times are
 * SAS date numbers, which DateConverter turns into Java date-times, but only when they are
 * positive. A null status argument throws a NullPointerException at the first getter.
 */
package com.ralnoro.dp.sasui.common.lasr.table.dto.translator;

import com.ralnoro.bicommon.admin.services.client.LASRTableStatus;
import com.ralnoro.dp.sasui.common.lasr.table.dto.TableStatusDto;
import com.ralnoro.dp.sasui.common.util.DateConverter;

import java.util.function.BiFunction;

public class LASRTableStatusDtoTrans implements BiFunction<Boolean,LASRTableStatus, TableStatusDto> {

    @Override
    public TableStatusDto apply(Boolean loadJobExists, LASRTableStatus s) {
        TableStatusDto retval = new TableStatusDto();
        retval.setLoadJobExists(loadJobExists);
        retval.setSasTableName(s.getSasTableName());
        retval.setLasrTableName(s.getLasrTableName());
        retval.setOwner(s.getOwner());
        DateConverter dateConverter = new DateConverter();
        Double creationTimne = s.getCreationTime();
        // A null or non-positive time, for example 0, counts as unset, so no conversion runs and
        // the DTO field keeps its default.
        if (creationTimne != null && creationTimne > 0) {
            retval.setCreationTime(dateConverter.sasDateNumToJavaDateTime(creationTimne));
        }
        Double modificationTime = s.getModificationTime();
        if (modificationTime != null && modificationTime > 0) {
            retval.setModificationTime(dateConverter.sasDateNumToJavaDateTime(modificationTime));
        }
        // Row and column counts come from the status object's nrecs and nvars values.
        retval.setNumRows(s.getNrecs());
        retval.setNumCols(s.getNvars());
        retval.setCompressValue(s.getCompressValue());
        retval.setSize(s.getSize());
        retval.setStatus(s.getStatus());
        retval.setSizeMappedMemory(s.getSizeMappedMemory());
        retval.setSizeUnmappedMemory(s.getSizeUnmappedMemory());
        // The source getter is getTableAllocatedMemory, which lacks the Size prefix that the
        // setter's name carries.
        retval.setSizeTableAllocatedMemory(s.getTableAllocatedMemory());
        retval.setSizeChildSMPTableMemory(s.getSizeChildSMPTableMemory());
        retval.setChildSMPTableCount(s.getChildSMPTableCount());

        return retval;
    }
}
