/*
 * Serializable holder for the identifiers of one grid session: reference id, connection id, user
 * id, authentication domain and an error message.
 */
package com.ralnoro.adminClient.services.remoteObjects.server.grid;

import java.io.Serializable;

public class GridConnectionVo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms readable while the class shape stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String _connId;
	private String _refId;
	private String _userId;
	private String _authDomain;
	private String _error;

	/**
	 * refId comes before connId here, the reverse of the field order, and every value is routed
	 * through its setter.
	 */
	public GridConnectionVo(String refId, String connId, String userId, String authDomain, String error) {
		setRefId(refId);
		setConnId(connId);
		setUserId(userId);
		setAuthDomain(authDomain);
		setError(error);
	}
	
	public String getConnId() {
		return _connId;
	}
	
	public void setConnId(String connId) {
		this._connId = connId;
	}

	public String getRefId() {
		return _refId;
	}

	public void setRefId(String refId) {
		this._refId = refId;
	}
	
	public String getUserId() {
		return _userId;
	}
	
	public void setUserId(String userId) {
		this._userId = userId;
	}

	public String getAuthDomain() {
		return _authDomain;
	}
	
	public void setAuthDomain(String authDomain) {
		this._authDomain = authDomain;
	}

	public String getError() {
		return _error;
	}

	public void setError(String error) {
		this._error = error;
	}
	
}
