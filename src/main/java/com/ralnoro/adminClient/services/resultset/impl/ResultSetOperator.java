/*
 * Holds one SQL query's result set open on the server and serves it in pages, along with column
 * metadata, single values and batches of further queries. initialize opens the connections in one
 * of two ways. A stored process (stpFQID set) gets a workspace that supplies its connections. A
 * table first has its columns read from the metadata server, and those decide whether formats are
 * applied. The long-lived _viewer is guarded by mutexTableData, and short-lived viewers on the
 * unformatted connection by mutexOthers. Code that holds both takes them in that order. Reads are
 * bracketed by the life cycle's start and end fetching flags.
 */
package com.ralnoro.adminClient.services.resultset.impl;

import com.ralnoro.adminClient.services.AdminClientLogger;
import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.adminClient.services.resultset.DataArrayDTO;
import com.ralnoro.adminClient.services.resultset.ResultSetResource;
import com.ralnoro.adminClient.services.resultset.SimpleColumnMetadataType;
import com.ralnoro.adminClient.services.resultset.SqlCommandParameter;
import com.ralnoro.adminClient.services.resultset.common.MTException;
import com.ralnoro.adminClient.services.resultset.common.MTUtility;
import com.ralnoro.adminClient.services.resultset.context.ResultSetServiceConnection;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.ColumnAttributes;
import com.ralnoro.services.information.metadata.ColumnInterface;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.svcs.remoting.httpinvoker.stateful.ObjectDoesntExistException;
import com.ralnoro.svcs.resultsetviewing.client.DatabaseConnectionInterface;
import com.ralnoro.svcs.resultsetviewing.client.IllegalArgumentExceptionHolder;
import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewerInterface;
import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewingServiceExceptionHolder;
import com.ralnoro.svcs.resultsetviewing.types.CellType;
import com.ralnoro.svcs.resultsetviewing.types.ColumnMetadataType;
import com.ralnoro.svcs.resultsetviewing.types.DataSourceType;
import com.ralnoro.svcs.resultsetviewing.types.ResultSetViewType;
import com.ralnoro.svcs.resultsetviewing.types.RowType;
import com.ralnoro.svcs.resultsetviewing.util.ResultSetColumnStreamSupport;
import com.ralnoro.svcs.workspace.client.DataConnectionServiceInterface;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.WorkspaceServiceInterface;

import java.math.BigInteger;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Document;

public class ResultSetOperator {

  /**
   * newID formats the current time with this pattern; its two spaces later become underscores.
   */
  protected static final String DATE_FORMAT  = "yyyy-MM-dd HH:mm:ss SSS";
  protected static final char ID_FILL_CHAR  = '_';

  /**
   * Counter shared by all instances; newID prints it as three digits and wraps it so it stays
   * within 1 to 999.
   */
  private static int indexID = 1;

  /**
   * Identifies the table on the metadata server; getPara and getTableColumns test it before
   * stpFQID.
   */
  protected String                        tableObjectID = null;

  /**
   * When non-null, initialize takes its connections from a new workspace instead of opening them
   * directly.
   */
  protected String                        stpFQID = null;

  /**
   * Passed with stpFQID when the workspace connection is opened.
   */
  protected Document                      parameters = null;

  protected String                        fullTablename = null;

  protected String                        sqlCommand = null;

  /**
   * Upper bound on the rows getData serves; refreshSqlCommand turns a negative value into
   * Integer.MAX_VALUE, while initialize keeps the value as given.
   */
  protected int                           maxRowCount = -1;

  protected Locale                        locale = null;

  protected String                        id = null;

  protected ResultSetLifeCycle            lifeCycle = null;

  /**
   * Stays -1 until initialize creates the main viewer, then holds that creation time in
   * milliseconds; it is stamped on every DTO and converted column.
   */
  protected long                          dataVersion = -1;

  /**
   * Connection that applies formats when applyFormats is true; the paging viewer is created on it.
   */
  protected DatabaseConnectionInterface   _dbConnection = null;

  /**
   * Used for metadata, scalar and batch queries; in the table path it is the very same object as
   * _dbConnection when formats are off, which dispose checks by identity.
   */
  protected DatabaseConnectionInterface   _dbConnectionWithoutApplyingFormat = null;

  /**
   * Set only in the stored-process path; dispose destroys it last.
   */
  protected WorkspaceServiceInterface     _workspaceService = null;

  /**
   * Paging viewer read by getData and replaced by refreshSqlCommand, both under mutexTableData.
   */
  protected ResultSetViewerInterface      _viewer = null;

  protected Object                        mutexTableData = null;

  protected Object                        mutexOthers = null;

  /**
   * Cached result-set columns; null makes the next getResultSetColumns query them again.
   */
  protected List<ColumnMetadataType>      listCMT = null;

  /**
   * Columns read from the metadata server, with their column types overwritten by
   * setColumnDataType from the result set.
   */
  protected List<SimpleColumnMetadataType>      listCMTFromMS = null;

  /**
   * Lets dispose run its cleanup only once.
   */
  protected Boolean                       disposed = false;

  /**
   * Cleared by release.
   */
  protected Boolean                       isToBeCached = true;

  /**
   * In the table path initialize turns this on when any metadata column has a format name.
   */
  protected Boolean                       applyFormats = false;

  protected DataSourceType				dataSoruceType = null;

  public Boolean getApplyFormats() {
	return applyFormats;
  }

  public void setApplyFormats(Boolean applyFormats) {
	this.applyFormats = applyFormats;
  }

  /**
   * Uses the id carried in the parameter object as is.
   */
  public ResultSetOperator(ResultSetOperatorParameter paras) throws MTException {
    initialize(paras);
  }
  /**
   * Generates a fresh id from the table name; holdSeconds goes to the new life cycle.
   */
  public ResultSetOperator(String objectID, String fullTablename, String sqlCommand, Boolean applyFormats, int maxRowCount,
      int holdSeconds, Locale locale, DataSourceType dataSourceType)
      throws MTException {
    String id = newID(fullTablename);
    ResultSetOperatorParameter paras = new ResultSetOperatorParameter(id, objectID, fullTablename, sqlCommand, applyFormats, maxRowCount, holdSeconds, locale, dataSourceType);
    initialize(paras);
  }

  /**
   * Stored-process form: stpFQID and the parameter document are passed on, and formats are always
   * applied.
   */
  public ResultSetOperator(String fullTablename, String sqlCommand, int maxRowCount,
      int holdSeconds, Locale locale, String stpFQID,
      Document parameters, DataSourceType dataSourceType) throws MTException {
    String id = newID(fullTablename);
    ResultSetOperatorParameter paras = new ResultSetOperatorParameter(id, stpFQID, fullTablename, sqlCommand,
        true, maxRowCount, holdSeconds, locale, parameters, dataSourceType);
    initialize(paras);
  }

  /**
   * Rebuilds a parameter object from the current state, so the current SQL, row cap and the life
   * cycle's hold seconds are used. The table form wins when both ids are set, and null is returned
   * when neither is.
   */
  public ResultSetOperatorParameter getPara() {
    ResultSetOperatorParameter paras = null;
    if (tableObjectID != null) {
      paras = new ResultSetOperatorParameter(this.id, tableObjectID, fullTablename, sqlCommand, applyFormats, maxRowCount, lifeCycle.getHoldSeconds(), locale, dataSoruceType);
    } else if (stpFQID != null) {
      paras = new ResultSetOperatorParameter(this.id, stpFQID, fullTablename, sqlCommand, applyFormats, maxRowCount, lifeCycle.getHoldSeconds(), locale, parameters, dataSoruceType);
    }
    return paras;
  }

  public String getID() {
    return id;
  }

  public String getSqlCommand() {
    return sqlCommand;
  }

  /**
   * Decided entirely by the life cycle.
   */
  public Boolean isToBeReleased() {
    return lifeCycle.isToBeReleased();
  }

  public Boolean isToBeCached() {
    return isToBeCached;
  }

  public Locale getLocale() {
    return locale;
  }

  public String getTableObjectID() {
    return tableObjectID;
  }

  public String getFullTablename() {
    return fullTablename;
  }

  /**
   * Swaps in new SQL under mutexTableData. It closes the old viewer, clears both column caches,
   * reloads them and creates a new viewer on the formatted connection. getResultSetColumns takes
   * mutexOthers while mutexTableData is held, the same order dispose uses.
   */
  public void refreshSqlCommand(String sqlCommand, int maxRowCount) throws MTException {
    AdminClientLogger.debug("Refreshing sql command ... (ID = %s, Sql = %s, MaxRowCount = %d)", id, sqlCommand, maxRowCount);
    synchronized (mutexTableData) {
        if (_viewer != null) {
            try {
                // A close failure is only logged; the field is nulled regardless so a failed close
                // never leaves a stale viewer.
                _viewer.close();
            } catch (ResultSetViewingServiceExceptionHolder e) {
                AdminClientLogger.error(e);
            } finally {
                _viewer = null;
            }
        }

      this.sqlCommand = sqlCommand;
      this.maxRowCount = maxRowCount;
      // Example: -1 becomes Integer.MAX_VALUE, so the clipping in getData never shortens a page.
      if (this.maxRowCount < 0) {
        this.maxRowCount = Integer.MAX_VALUE;
      }
      // Clearing listCMT is what makes getResultSetColumns below query the new SQL rather than
      // return the old columns.
      listCMT = null;
      listCMTFromMS = null;
      this.lifeCycle.setStartFetchingFlag();
      // With no tableObjectID, as in the stored-process path, this yields an empty list.
      listCMTFromMS = getColumnsFromMetadataServer(tableObjectID, locale);
      this.getResultSetColumns();
      // Needs listCMT loaded by the call just above.
      setColumnDataType(listCMTFromMS);
      try {
        this._viewer = createResultSetViewer(this.sqlCommand, _dbConnection, this.locale);
      } catch (MTException e) {
        throw e;
      } finally {
        // Runs on failure too; _viewer then stays null until the next refresh.
        this.lifeCycle.setEndFetchingFlag();
      }
    }
    AdminClientLogger.debug("End refreshing sql command. (%s);(%s);(MaxRowCount = %d)", id, sqlCommand, maxRowCount);
  }

  /**
   * Table path returns the cached metadata list itself, not a copy. Stored-process path converts
   * the result-set columns with data version 0. Otherwise it returns a new empty list.
   */
  public List<SimpleColumnMetadataType> getTableColumns() throws MTException {
	List<SimpleColumnMetadataType> list = null;
	if (tableObjectID != null)
	{
	  list = listCMTFromMS;
	}
	else if (stpFQID != null)
	{
	  list = getSimpleCMT(0, listCMT, this.locale);
	}
	else
	{
	  list = new ArrayList<SimpleColumnMetadataType>();
	}
	return list;
  }

  /**
   * For each result-set column, copies its type onto the first metadata column whose name is
   * exactly equal (case-sensitive). Example: result-set column AGE with type 4 sets the metadata
   * column AGE to 4. Metadata columns with no match keep their type, and an empty or null list is
   * left alone.
   */
  private void setColumnDataType(List<SimpleColumnMetadataType> columns) throws MTException
  {
	if (columns != null && columns.size() > 0)
	{
	  List<ColumnMetadataType> rsColumns = getResultSetColumns();
	  for (int i = 0; i < rsColumns.size(); i++)
	  {
		String cmtName = rsColumns.get(i).getColumnName();
		for (int si = 0; si < columns.size(); si++)
		{
		  String scmtName = columns.get(si).getColumnName();
		  if (cmtName.equals(scmtName))
		  {
			columns.get(si).setColumnType(rsColumns.get(i).getColumnType().intValue());
			break;
		  }
		}
	  }
	}
  }


  /**
   * Loads lazily through a temporary viewer on the unformatted connection, which is closed once
   * its metadata is read. A failure from createResultSetViewer propagates unchanged.
   * Viewer-service failures from the metadata read or the close become a logged, localized
   * MTException carrying the SQL.
   */
  public List<ColumnMetadataType> getResultSetColumns() throws MTException {
    if (listCMT == null) {
      synchronized (mutexOthers) {
        lifeCycle.setStartFetchingFlag();
        try{
          ResultSetViewerInterface rsv = createResultSetViewer(sqlCommand, _dbConnectionWithoutApplyingFormat, locale);
          listCMT = rsv.getResultSetMetadata().getColumns();
          rsv.close();
        } catch (ResultSetViewingServiceExceptionHolder e) {
          String message = ResultSetResource.getBundle().getString(
              locale, "Message.failedToReadColumnInfo.txt");
          MTException exception = new MTException(message, e);
          exception.setAdditionalInfo(sqlCommand);
          exception.log();
          throw exception;
        } finally {
          lifeCycle.setEndFetchingFlag();
        }
      }
    }
    return listCMT;
  }

  /**
   * Same query path as the cached version but for any SQL; nothing is cached, and columns are
   * converted with the current dataVersion.
   */
  public List<SimpleColumnMetadataType> getResultSetColumns(String sqlCommand) throws MTException {
    List<ColumnMetadataType> columnList = null;
    List<SimpleColumnMetadataType> listSimple = null;
    synchronized (mutexOthers) {
      lifeCycle.setStartFetchingFlag();
      try{
        ResultSetViewerInterface rsv = createResultSetViewer(sqlCommand, _dbConnectionWithoutApplyingFormat, this.locale);
        columnList = rsv.getResultSetMetadata().getColumns();
        rsv.close();
      } catch (ResultSetViewingServiceExceptionHolder e) {
        String message = ResultSetResource.getBundle().getString(
            locale, "Message.failedToReadColumnInfo.txt");
        MTException exception = new MTException(message, e);
        exception.setAdditionalInfo(sqlCommand);
        exception.log();
        throw exception;
      } finally {
        lifeCycle.setEndFetchingFlag();
      }
    }
    // A null column list from the service becomes an empty list.
    if (columnList != null) {
      listSimple = getSimpleCMT(dataVersion, columnList, locale);
    } else {
      listSimple = new ArrayList<SimpleColumnMetadataType>();
    }
    return listSimple;
  }

  /**
   * Returns the first cell of the first row converted to a Java object, or null when the result
   * has no rows or the row no cells.
   */
  public Object executeScalar(String sql) throws MTException {
    Object value = null;
    synchronized (mutexOthers) {
      lifeCycle.setStartFetchingFlag();
      ResultSetViewerInterface rsv = createResultSetViewer(sql, _dbConnectionWithoutApplyingFormat, locale);
      rsv.setViewByColumn(true);
      ResultSetViewType rvt = null;
      try {
        rvt = rsv.viewNext();
        List<ColumnMetadataType> listColumn = rsv.getResultSetMetadata().getColumns();
        List<RowType> rows = rvt.getRows();
        CellType ct = null;
        if (rows.size() > 0) {
          List<CellType> listCell = rows.get(0).getRowData().getCells();
          if (listCell.size() > 0) {
              ct = listCell.get(0);
          }
        }
        if (ct != null) {
          // The first column's metadata tells cellToObject how to convert the cell.
          value = ResultSetColumnStreamSupport.getInstance().cellToObject(listColumn.get(0), ct);
        }
      } catch (ResultSetViewingServiceExceptionHolder e) {
        String message = ResultSetResource.getBundle().getString(
            locale, "Message.failedToReadTableData.txt");
        MTException exception = new MTException(message, e);
        exception.setAdditionalInfo(sql);
        exception.log();
        throw exception;
      } finally {
        lifeCycle.setEndFetchingFlag();
      }
      // Closed after the end flag is set; a close failure is logged and the value is still
      // returned.
      try {
        rsv.close();
      } catch (ResultSetViewingServiceExceptionHolder e) {
        AdminClientLogger.error(e);
      }
    }
    return value;
  }

  /**
   * Serves pageSize rows starting at the zero-based anchor, clipped to maxRowCount. The column
   * count comes from getResultSetColumns, which may first load the columns under mutexOthers.
   */
  public DataArrayDTO getData(int anchor, int pageSize, String info) throws MTException {
    AdminClientLogger.debug("Fetching ... (Anchor = %d, PageSize = %d, MaxRowCount = %d)", anchor, pageSize, maxRowCount);
    DataArrayDTO da = null;
    int columnCount = getResultSetColumns().size();
    // Example: maxRowCount 1000, anchor 950 and pageSize 100 give 50. Anchor 1200 gives -200,
    // which becomes 0 below, and an empty DTO is returned without touching the viewer.
    if (pageSize > maxRowCount - anchor) {
      pageSize = maxRowCount - anchor;
    }
    if (pageSize < 0) {
      pageSize = 0;
    }

    if (pageSize > 0) {
      synchronized (this.mutexTableData) {
        lifeCycle.setStartFetchingFlag();
        try {
          da = readData(dataVersion, _viewer, pageSize, columnCount, anchor, locale);
        } catch (MTException e) {
          throw e;
        } finally {
          lifeCycle.setEndFetchingFlag();
        }
      }
    }
    // Empty result: no row list, zero rows, but the real column count and the requested anchor.
    if (da == null) {
      da = new DataArrayDTO(dataVersion, null, 0, columnCount, anchor);
    }
    da.setInfo(info);
    AdminClientLogger.debug("End fetching. (acchor = %d, pagesize = %d)", da.getAnchor(), da.getRowCount());
    return da;
  }

  /**
   * Runs each command on its own temporary viewer and returns one DTO per command, in order. A
   * failing command yields an error DTO holding the message and inner exception type; it does not
   * abort the batch. One pair of fetching flags brackets the whole batch.
   */
  public List<DataArrayDTO> executeBatchSqlCommand(SqlCommandParameter[] parameters, boolean formatToString) throws MTException {
    List<DataArrayDTO> list = new ArrayList<DataArrayDTO>(parameters.length);
    synchronized (this.mutexOthers) {
      lifeCycle.setStartFetchingFlag();
      for (int i = 0; i < parameters.length; i++) {
        DataArrayDTO dto = null;
        ResultSetViewerInterface rsv = null;
        try {
          rsv = createResultSetViewer(parameters[i].getSql(), _dbConnectionWithoutApplyingFormat, this.locale);
          rsv.setViewByColumn(true);
          List<ColumnMetadataType> listColumn = rsv.getResultSetMetadata().getColumns();
          List<SimpleColumnMetadataType> listSimple = getSimpleCMT(dataVersion, listColumn, locale);

          // Reads up to the command's own row cap from position 0; the column count comes from the
          // converted metadata.
          dto = readData(dataVersion, rsv, parameters[i].getMaxRowCount(), listSimple.size(), 0, locale);
        } catch (ResultSetViewingServiceExceptionHolder e) {
          String message = ResultSetResource.getBundle().getString(
              locale, "Message.failedToReadColumnInfo.txt");
          MTException exception = new MTException(message, e);
          exception.setAdditionalInfo(parameters[i].getSql());
          exception.log();
          dto = new DataArrayDTO(dataVersion, exception.getMessage(), MTException.getInnerExceptionType(e));
        } catch (MTException e) {
          dto = new DataArrayDTO(dataVersion, e.getMessage(), MTException.getInnerExceptionType(e));
        } finally {
            // Each temporary viewer is closed whether or not its command succeeded; close errors
            // are only logged.
            if (rsv != null) {
                try {
                    rsv.close();
                } catch (ResultSetViewingServiceExceptionHolder e) {
                    AdminClientLogger.error(e);
                }
            }
        }

        // Applied to error DTOs too, so every entry carries its command's column names and info.
        dto.setColumnNames(parameters[i].getColumnNames());
        dto.setInfo(parameters[i].getInfo());
        list.add(dto);
      }
      lifeCycle.setEndFetchingFlag();
    }
    return list;
  }

  /**
   * Hold the effective period of this operator. Return the real effective hold period.
   */
  public int hold(int time) {
    // The period change is bracketed by the fetching flags just like a read.
    lifeCycle.setStartFetchingFlag();
    int holdSeconds = lifeCycle.setEffectivePeriod(time);
    lifeCycle.setEndFetchingFlag();
    return holdSeconds;
  }

  /**
   * Marks the operator as not to be cached and ineffective, then closes both connections. Unlike
   * dispose it takes no lock, leaves the fields set, and skips the viewer and the workspace.
   * disposed stays false, so a later dispose still runs its full cleanup.
   */
  public void release() {
    isToBeCached = false;
    lifeCycle.setInEffectiveFlag();
    if (_dbConnection != null) {
      try
      {
        _dbConnection.close();
      } catch (ResultSetViewingServiceExceptionHolder e) {
        e.printStackTrace();
      }
    }
    if (_dbConnectionWithoutApplyingFormat != null) {
      try
      {
        _dbConnectionWithoutApplyingFormat.close();
      } catch (ResultSetViewingServiceExceptionHolder e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Takes mutexTableData then mutexOthers, the order refreshSqlCommand uses, so no reader is
   * mid-fetch. Cleanup order is viewer, unformatted connection, formatted connection, then the
   * workspace. Each resource field is nulled even when its close fails.
   */
  public void dispose() {
    synchronized (mutexTableData) {
      synchronized (mutexOthers) {
        if (disposed != true) {
          Boolean isSucessful = true;
          try {
              if (_viewer != null) {
                  try {
                    _viewer.close();
                  } catch (ResultSetViewingServiceExceptionHolder e) {
                      AdminClientLogger.error(e);
                  } finally {
                      _viewer = null;
                  }
              }

            if (_dbConnectionWithoutApplyingFormat != null) {
              // When both fields hold the same connection, it is only nulled here and closed once
              // below.
              if (_dbConnection != _dbConnectionWithoutApplyingFormat ) {
                try {
                  _dbConnectionWithoutApplyingFormat.close();
                } catch (ResultSetViewingServiceExceptionHolder e) {
                  isSucessful = false;
                  AdminClientLogger.error(e);
                } catch (ObjectDoesntExistException e) {
                    AdminClientLogger.error(e);
                } finally {
                  _dbConnectionWithoutApplyingFormat = null;
                }
              } else {
                  _dbConnectionWithoutApplyingFormat = null;
              }
            }

            if (_dbConnection != null) {
              try {
                _dbConnection.close();
              } catch (ResultSetViewingServiceExceptionHolder e) {
                isSucessful = false;
                AdminClientLogger.error(e);
              } catch (ObjectDoesntExistException e) {
                  AdminClientLogger.error(e);
              } finally {
                _dbConnection = null;
              }
            }
          } finally {
            if (_workspaceService != null) {
                try {
                    _workspaceService.destroy();
                } catch (GeneralServiceExceptionHolder e) {
                    isSucessful = false;
                    AdminClientLogger.error(e);
                } finally {
                    _workspaceService = null;
                }
            }
          }

          String msg = null;
          // The flag only selects the log message; failures are never rethrown.
          if (isSucessful) {
            msg = String.format("The rs-operator(%s) is released successfully.", id);
          } else {
            msg = String.format("Failed to release the rs-operator(%s).", id);
          }
          AdminClientLogger.debug(msg);

          // Set only after the cleanup above, making later calls no-ops.
          disposed = true;
        }
      }
    }
  }

  @Override
  public String toString() {
    final String newLine = MTUtility.getLineSeparator();
    StringBuffer sb = new StringBuffer(256);
    sb.append("ID : ").append(this.id).append(newLine);
    sb.append("Sql: ").append(this.sqlCommand).append(newLine);
    sb.append("MaxRowCount:").append(this.maxRowCount).append(newLine);
    sb.append(lifeCycle.toString());
    return sb.toString();
  }

  /**
   * Converts one service column to the client form stamped with the given version; a null column
   * gives null. Nullable and display size are unboxed directly, while the column type is copied
   * only when present.
   */
  public static SimpleColumnMetadataType getSimpleCMT(long version, ColumnMetadataType cmt, Locale locale) {
    SimpleColumnMetadataType scmt = null;
    if (cmt != null) {
      scmt = new SimpleColumnMetadataType();
      scmt.setDataVersion(version);
      scmt.setTableName(cmt.getTableName());
      scmt.setColumnLabel(cmt.getColumnLabel());
      scmt.setNullable(cmt.getNullable().intValue());
      scmt.setColumnTypeName(cmt.getColumnTypeName());
      if (cmt.getColumnType() != null) {
            scmt.setColumnType(cmt.getColumnType().intValue());
        }
      scmt.setColumnName(cmt.getColumnName());
      scmt.setColumnDisplaySize(cmt.getColumnDisplaySize().intValue());
      scmt.setColumnTypeGroup(SimpleColumnMetadataType.mapType(cmt, locale));
    }
    return scmt;
  }

  /**
   * A null list gives an empty list; each element is converted in order.
   */
  public static List<SimpleColumnMetadataType> getSimpleCMT(long version, List<ColumnMetadataType> listCMT, Locale locale) {
    List<SimpleColumnMetadataType> list = new ArrayList<SimpleColumnMetadataType>();
    if (listCMT != null) {
      for (int i = 0; i < listCMT.size(); i++) {
        SimpleColumnMetadataType scmt = getSimpleCMT(version, listCMT.get(i), locale);
        list.add(scmt);
      }
    }
    return list;
  }

  /**
   * Collects countOfRow rows starting at the zero-based anchor by asking the viewer for successive
   * windows of up to viewSize rows. It stops once enough rows are read or a window comes back
   * empty. Example: anchor 0, 1200 rows, view size 500: windows at 1, 501 and 1001 yield 500, 500
   * and 200. If the result ends at 700 rows, the window at 1001 is empty and 700 are returned.
   */
  protected static DataArrayDTO readData(long version, ResultSetViewerInterface rsv, int countOfRow, int columnCount, int anchor, Locale locale) throws MTException {
    AdminClientLogger.debug("Reading data ... (anchor = %d, rowcount = %d)", anchor, countOfRow);
    ArrayList<RowType> dataList = null;
    ResultSetViewType rsView = null;
    int readCount = 0;

    int viewSize = rsv.getViewSize().intValue();
    // Capacity is rounded up past whole windows: 1200 rows with size 500 reserves (2 + 1) * 500 =
    // 1500.
    dataList = new ArrayList<RowType>((countOfRow / viewSize + 1) * viewSize);
    try {
      // viewAbsolute is 1-based, so zero-based anchor 0 is requested as position 1.
      rsView = rsv.viewAbsolute(BigInteger.valueOf(anchor + 1));
      List<RowType> rowList = rsView.getRows();
      while (readCount < countOfRow && rowList.size() > 0) {
        int i = 0;
        // Stops mid-window when the count is reached, so surplus rows of the last window are
        // dropped.
        for (; i < rowList.size() && readCount < countOfRow; readCount++, i++) {
          dataList.add(rowList.get(i));
        }

        if (readCount < countOfRow) {
          // viewAbsolute(anchor) means to read data at anchor - 1
          rsView = rsv.viewAbsolute(BigInteger.valueOf(anchor + 1 + readCount));
          rowList = rsView.getRows();
        } else {
          break;
        }
      }
    } catch (ResultSetViewingServiceExceptionHolder e) {
      String message = ResultSetResource.getBundle().getString(
          locale, "Message.failedToReadTableData.txt");
      MTException exception = new MTException(message, e);
      exception.setAdditionalInfo(rsv.getQuery());
      exception.log();
      throw exception;
    } catch (IllegalArgumentExceptionHolder e) {
      String message = ResultSetResource.getBundle().getString(
          locale, "Message.failedToReadTableData.txt");
      MTException exception = new MTException(message, e);
      // Records the 1-based position that was requested when the viewer rejected the argument.
      String ai = String.format("Anchor = %d", anchor + 1 + readCount);
      exception.setAdditionalInfo(ai);
      exception.log();
      throw exception;
    }

    DataArrayDTO da = new DataArrayDTO(version, dataList, readCount, columnCount, anchor);
    AdminClientLogger.debug("Read data sucessfully. (anchor = %d, rowcount = %d)", anchor, countOfRow);
    return da;
  }

  /**
   * Opens an offline viewer for the SQL, reading 500 rows per window, by row and by column. Every
   * failure becomes a logged MTException with the SQL as additional info. Viewer-service and
   * IllegalStateException failures get a localized message; any other exception keeps its own
   * message.
   */
  protected static ResultSetViewerInterface createResultSetViewer(String sqlCommand, DatabaseConnectionInterface dbConnection, Locale locale) throws MTException {
    ResultSetViewerInterface rsv = null;
    AdminClientLogger.debug("Creating ResultSetViewer-(%s) ...", sqlCommand);
    try {
      rsv = dbConnection.createOfflineResultSetViewer(sqlCommand);
      rsv.setViewSize(BigInteger.valueOf(500));
      rsv.setViewByRow(true);
      rsv.setViewByColumn(true);
    } catch (ResultSetViewingServiceExceptionHolder e) {
      String message = ResultSetResource.getBundle().getString(
          locale, "Message.failedToCreateRersultSet.txt");
      MTException exception = new MTException(message, e);
      exception.setAdditionalInfo(sqlCommand);
      exception.log();
      throw exception;
    } catch (IllegalStateException e) {
        String message = ResultSetResource.getBundle().getString(
          locale, "Message.failedToCreateRersultSet.txt");
        MTException exception = new MTException(message, e);
        exception.setAdditionalInfo(sqlCommand);
        exception.log();
        throw exception;
    } catch (Exception e) {
      MTException exception = new MTException(e.getMessage(), e);
      exception.setAdditionalInfo(sqlCommand);
      exception.log();
      throw exception;
    }
    AdminClientLogger.debug("ResultSetViewer-(%s) is created successfully.", sqlCommand);
    return rsv;
  }

  /**
   * Builds time.counter.name with every space turned into an underscore. Example: counter 7 and
   * table LIB.SALES give a name of the form yyyy-MM-dd_HH:mm:ss_SSS.007.LIB.SALES. A null table
   * name leaves the id ending in a dot.
   */
  private String newID(String tableName) {
    SimpleDateFormat dtFormat = new SimpleDateFormat(DATE_FORMAT);

    String namePart = "";
    if (tableName != null) {
      namePart = tableName.trim();
    }

    String timePart = dtFormat.format(new Date().getTime());

    String randomPart = String.format("%03d", indexID);
    // Wraps 999 to 1000 % 1000 = 0, then bumps it to 1, so the counter never reaches 000.
    indexID++; indexID %= 1000; if (indexID == 0) indexID++;

    String id = String.format("%s.%s.%s", timePart, randomPart, namePart);
    id = id.replace(' ', '_');
    return id;
  }

  /**
   * Copies the parameters, creates both monitors and the life cycle, opens the connections, then
   * creates the paging viewer and loads the columns. The monitors must exist before any connection
   * is opened, because the failure path calls dispose, which synchronizes on them.
   */
  private void initialize(ResultSetOperatorParameter paras) throws MTException
  {
    this.id = paras.getId();
    this.tableObjectID = paras.getObjectID();
    this.fullTablename = paras.getFullTablename();
    this.sqlCommand = paras.getSqlCommand();
    this.applyFormats = paras.getApplyFormats();
    this.maxRowCount = paras.getMaxRowCount();
    this.locale = paras.getLocale();
    this.stpFQID = paras.getSTPFQID();
    this.parameters = paras.getParameters();
    this.dataSoruceType = paras.getDataSourceType();

    this.mutexTableData = new Object();
    this.mutexOthers = new Object();
    this.lifeCycle = new ResultSetLifeCycle(paras.getHoldSeconds());

    if(this._dbConnection == null) {
      if (this.stpFQID != null) {
        // Stored process: open a workspace with its own data connections
        Object[] values = ResultSetServiceConnection.getInstance().getNewWorkspaceDBConnection(true,
            fullTablename, stpFQID, parameters, locale);
        this._workspaceService = (WorkspaceServiceInterface) values[0];
        this._dbConnection = (DataConnectionServiceInterface) values[1];
        this._dbConnectionWithoutApplyingFormat = (DataConnectionServiceInterface) values[2];
      } else {
        // Metadata table: read its columns, then open the data connections
        listCMTFromMS = this.getColumnsFromMetadataServer(tableObjectID, locale);
        // Formats can only be turned on here, never off; an empty metadata list keeps the value
        // passed in.
        if (listCMTFromMS.size() > 0) {
          this.setApplyFormats(listCMTFromMS);
        }
        this._dbConnection = ResultSetServiceConnection.getInstance().getNewDBConnection(applyFormats, dataSoruceType, locale);
        if (this.applyFormats) {
          // A separate unformatted connection exists only when formats are on; otherwise both
          // fields share one connection.
          this._dbConnectionWithoutApplyingFormat = ResultSetServiceConnection.getInstance().getNewDBConnection(false, dataSoruceType, locale);
        } else {
          this._dbConnectionWithoutApplyingFormat = this._dbConnection;
        }
      }
    }

    try {
      this._viewer = this.createResultSetViewer(sqlCommand, _dbConnection, locale);
      // Set only after the viewer exists, so a failed creation leaves dataVersion at -1.
      this.dataVersion = new Date().getTime();
    } finally {
      // If the viewer failed, the connections and any workspace are disposed and the exception
      // still propagates.
      if (this._viewer == null) {
        dispose();
      }
    }
    // Must follow viewer creation: this loads listCMT, then copies its column types into the
    // metadata columns.
    getResultSetColumns();
    setColumnDataType(listCMTFromMS);
    AdminClientLogger.debug("ResultSetOperator-(%s) is created successfully.", id);
  }


    /**
     * Fetches the object with this id from the metadata server and maps each column's attributes
     * into the client form. The name comes from the SAS column name, the type name from the SAS
     * format and the type group from the SAS column type. A null id returns an empty list. Any
     * exception is printed and the columns mapped so far are returned, which may mean an empty or
     * partial list.
     */
    public static List<SimpleColumnMetadataType> getColumnsFromMetadataServer(String objectID, Locale locale) {
    List<SimpleColumnMetadataType> columns = new ArrayList<SimpleColumnMetadataType>();
    if (objectID != null)
    {
    try
    {
      PhysicalTableInterface table = (PhysicalTableInterface)ServiceUtil.getMetadataServer().fetch(objectID);
      if (table != null) {
          List list = table.getColumns();
          for (int index = 0; index < list.size(); index++) {
            ColumnInterface ci = (ColumnInterface)list.get(index);
            ColumnAttributes ca = ci.getColumnAttributes();
            SimpleColumnMetadataType c = new SimpleColumnMetadataType();
            c.setTableName(table.getName());
            c.setColumnLabel(ca.getDescription());
            c.setSortOrder(ca.getSortOrder());
            c.setNullable(ca.isNullable() ? 1 : 0);
            c.setSummaryRole(ca.getSummaryRole());
            c.setInformat(ca.getSasInformat());
            c.setColumnTypeName(ca.getSasFormat());
            c.setDataLength(ca.getColumnLength());
            c.setColumnType(ca.getColumnType());
            c.setColumnName(ca.getSasColumnName());
            c.setSasColumnName(ca.getSasColumnName());
            c.setColumnTypeGroup(SimpleColumnMetadataType.mapType(ca.getSasColumnType(), locale));
            columns.add(c);
          }
      }
    }
    catch (ServiceException e)
    {
      e.printStackTrace();
    }
    catch (RemoteException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    }
    return columns;
  }

  /**
   * Turns formats on as soon as one column has a format name, stored as the type name by
   * getColumnsFromMetadataServer; it never turns them off.
   */
  private void setApplyFormats(List<SimpleColumnMetadataType> columns) {
	for (int i = 0; i < columns.size(); i++)
    {
      if (columns.get(i).getColumnTypeName() != null)
      {
          this.setApplyFormats(true);
          break;
      }
    }
  }

  /**
   * Writes the table name and then each column's attributes to standard output as tab-separated
   * label and value lines, with two dot lines before each column.
   */
  protected void printPhysicalTableInterface(PhysicalTableInterface table)
    throws RemoteException, ServiceException
  {
    System.out.println();
    System.out.println("Table name: " + table.getName());
    System.out.println();
    List list = table.getColumns();
    for (int index = 0; index < list.size(); index++) {
      ColumnInterface ci = (ColumnInterface)list.get(index);
      ColumnAttributes ca = ci.getColumnAttributes();
      System.out.println(".");
      System.out.println(".");
      System.out.println("ColumnName:\t\t" + ca.getColumnName());
      System.out.println("ColumnLength:\t" + ca.getColumnLength());
      System.out.println("ColumnType:\t\t" + ca.getColumnType());
      System.out.println("Description:\t" + ca.getDescription());
      System.out.println("SasColumnLength:\t" + ca.getSasColumnLength());
      System.out.println("SASColumnName:\t" + ca.getSasColumnName());
      System.out.println("SasColumnType:\t" + ca.getSasColumnType());
      System.out.println("SasFormat:\t\t" + ca.getSasFormat());
      System.out.println("SasInformat:\t" + ca.getSasInformat());
      System.out.println("SasPrecision:\t" + ca.getSasPrecision());
      System.out.println("SasScale:\t\t" + ca.getSasScale());
      System.out.println("Nullable:\t\t" + ca.isNullable());
      System.out.println("BeginPosition:\t" + ca.getBeginPosition());
      System.out.println("EndPosition:\t" + ca.getEndPosition());
    }
  }

}
