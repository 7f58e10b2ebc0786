package com.ralnoro.adminClient.services.resultset;

import com.ralnoro.svcs.resultsetviewing.types.CellType;
import com.ralnoro.svcs.resultsetviewing.types.RowType;

import java.util.ArrayList;
import java.util.List;

/**
 * Transfer object holding a page of result set cell values, stored row by
 * row, together with version, size and exception information.
 */ 
public class DataArrayDTO 
{
	/**
	 * A value of -1 marks fields not set by the no-argument or exception constructors.
	 */
	private long dataVersion = -1;
	

	// values holds rowCount rows of columnCount cells each, row by row
	private int rowCount = -1;
	private int columnCount = -1;
	private int anchor = -1;
	
	private ArrayList<Object> values = null;
	private ArrayList<String> columnNames = null;
	
	private String info = null;

	// exception info - if specified, method failed
	private String exceptionMsg = null;
	private String exceptionType = null;

	
	public DataArrayDTO(){
		//do nothing
	}
	
	/**
	 * 
	 * @param version
	 * @param msg
	 * @param exceptType
	 */
	public DataArrayDTO(long version, String msg, String exceptType){
		dataVersion = version;
		this.exceptionMsg = msg;
		this.exceptionType = exceptType;
	}

	/**
	 * 
	 * @param version
	 * @param rowPages
	 * @param rowCount
	 * @param columnCount
	 * @param anchor
	 */
	public DataArrayDTO(long version, List<RowType> rowPages, int rowCount, int columnCount, int anchor){
		dataVersion = version;
		// With null rowPages, rowCount becomes 0, so the loop's first test fails before
		// rowPages.size() is reached and values stays empty.
		if (rowPages == null) { rowCount = 0; }
		
		this.rowCount = rowCount;
		this.columnCount = columnCount;
		this.anchor = anchor;
		
		//try to maintain some bulk loading 
		int valuesSize = 	this.rowCount * this.columnCount;
		
		values = new ArrayList<Object>(valuesSize);
		// Copies at most rowCount rows; fewer pages give fewer values. Cell (i, j) lands at index
		// i * columnCount + j, so row 2, column 3 with 5 columns lands at 13. Each row needs at
		// least columnCount cells, or get throws.
		for(int i = 0; i < rowCount && i < rowPages.size(); i++){
			RowType rt = rowPages.get(i);
			List<CellType> objectList = rt.getRowData().getCells();
			for(int j = 0; j < this.columnCount; j++){
				CellType cell = objectList.get(j);				
				this.values.add(cell.getContent());
			}
		}
	}

	/**
	 * @return the values
	 */
	public ArrayList<Object> getValues() {
		return values;
	}
	/**
	 * @param values the values to set
	 */
	public void setValues(ArrayList<Object> values) {
		// Stores the given list itself, not a copy.
		this.values = values;
	}
	/**
	 * @return the info
	 */
	public String getInfo() {
		return info;
	}
	/**
	 * @param info the info to set
	 */
	public void setInfo(String info) {
		this.info = info;
	}
	/**
	 * @return the columnNames
	 */
	public ArrayList<String> getColumnNames() {
		//callers of this method, expect something to iterate over
		ArrayList<String> list = null;
		// Never returns null. The empty list is new on each call and is not kept.
		if(this.columnNames == null){
			list = new ArrayList<String>();
		}
		else{
			list = this.columnNames; 
		}
		return list;
	}
	/**
	 * @param columnNames the columnNames to set
	 */
	public void setColumnNames(ArrayList<String> columnNames) {
		// Stores a copy, so later changes to the argument are not seen. A null argument throws
		// NullPointerException.
		this.columnNames = new ArrayList<String>(columnNames);
	}
	/**
	 * @return the rowCount
	 */
	public int getRowCount() {
		return rowCount;
	}
	/**
	 * @param rowCount the rowCount to set
	 */
	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
	/**
	 * @return the columnCount
	 */
	public int getColumnCount() {
		return columnCount;
	}
	/**
	 * @param columnCount the columnCount to set
	 */
	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}
	/**
	 * @return the anchor
	 */
	public int getAnchor() {
		return anchor;
	}
	/**
	 * @param anchor the anchor to set
	 */
	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}
	/**
	 * @return the exceptionMsg
	 */
	public String getExceptionMsg() {
		return exceptionMsg;
	}
	/**
	 * @param exceptionMsg the exceptionMsg to set
	 */
	public void setExceptionMsg(String exceptionMsg) {
		this.exceptionMsg = exceptionMsg;
	}
	/**
	 * @return the exceptionType
	 */
	public String getExceptionType() {
		return exceptionType;
	}
	/**
	 * @param exceptionType the exceptionType to set
	 */
	public void setExceptionType(String exceptionType) {
		this.exceptionType = exceptionType;
	}

	/**
	 * @return the dataVersion
	 */
	public long getDataVersion() {
		return dataVersion;
	}
	/**
	 * @param dataVersion the dataVersion to set
	 */
	public void setDataVersion(long dataVersion) {
		this.dataVersion = dataVersion;
	}

}
