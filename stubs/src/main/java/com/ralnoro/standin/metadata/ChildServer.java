package com.ralnoro.standin.metadata;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PersonInterface;

/**
 * Stand-in for the metadata repository server: a child server, one transaction. Changes go to the
 * store at once; the store's state when the child was made (or last committed, by an update of
 * one of its objects) is what rollback brings back.
 */
public class ChildServer implements ChildServerInterface {

	private final OMIServer parent;
	private Object snapshot;

	public ChildServer(OMIServer parent) {
		this.parent = parent;
		snapshot = MdObjects.store().snapshot();
	}

	void commit() {
		MdObjects.written();
		snapshot = MdObjects.store().snapshot();
	}

	public void rollback() {
		if (snapshot != null)
			MdObjects.store().restore(snapshot);
	}

	public void destroy() {
	}

	public MetadataInterface newMetadata(String reposId, String name, String type) {
		return MdObjects.info(MdObjects.create(reposId, type, name), this);
	}

	public MetadataInterface fetch(String key, boolean refresh) {
		return MdObjects.info(MdObjects.store().get(key), this);
	}

	public List search(Filter filter) throws ServiceException, java.rmi.RemoteException {
		List<MetadataInterface> list = new ArrayList<MetadataInterface>();
		for (Object o : parent.search(filter))
			list.add(MdObjects.info(MdObjects.stored(o), this));
		return list;
	}

	public RepositoryInterface getFoundationRepository() throws ServiceException {
		try {
			return parent.getFoundationRepository();
		} catch (java.rmi.RemoteException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public boolean isAuthorized(String context, String resource, String permission) throws ServiceException, java.rmi.RemoteException {
		return parent.isAuthorized(context, resource, permission);
	}

	public ServerInterface newChild(boolean fetchFromParent) {
		return new ChildServer(parent);
	}

	public PersonInterface getPerson() throws ServiceException, java.rmi.RemoteException {
		return parent.getPerson();
	}

	public FolderInterface getHomeFolder(Object locale, UserFolderType type, Object options) throws ServiceException, java.rmi.RemoteException {
		return parent.getHomeFolder(locale, type, options);
	}

	public String getHost() {
		return parent.getHost();
	}

	public int getPort() {
		return parent.getPort();
	}
}
