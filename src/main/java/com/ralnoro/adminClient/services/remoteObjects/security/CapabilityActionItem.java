/*
 * Builds a tree of repositories, applications, folders and application actions from remote
 * metadata objects, then prunes and flattens it for display. Each node keeps its source object, a
 * list of leaf items and a list of sub-folders; either list may be null, meaning no children of
 * that kind. Callers build nodes, link them with addSubFolder and addActions, then call clean() on
 * the repository root once the tree is complete, since the hoist step only runs at a repository
 * node. print() writes the result to standard output.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.security.ApplicationAuthorization;

import java.rmi.RemoteException;
import java.util.ArrayList;


public class CapabilityActionItem {

    /**
     * These strings are matched against each node's type, except NAME_FOLDER_ACTION, which is a
     * folder name marking the folders whose contents clean() merges into their application.
     */
    public static String TYPE_REPOSITORY = "OMIServerRepository";
    public static String TYPE_APPLICATION = "Application";
    public static String TYPE_FOLDER = "Folder";
    public static String TYPE_APPLICATION_ACTION = "ApplicationAction";
    public static String NAME_FOLDER_ACTION = "ApplicationActions";

    /**
     * The remote object the node was built from; print() uses its runtime class to choose the
     * output format.
     */
    private Object source;
    private String name;
    private String type;
    private String desc;
    private String fqid;
    private ArrayList<CapabilityActionItem> items;
    private ArrayList<CapabilityActionItem> folders;

    public CapabilityActionItem(MetadataInterface mi)
                        throws RemoteException, IllegalStateException, ServiceException {
        source = mi;
        name = mi.getName();
        type = mi.getType();
        fqid = mi.getIdentifier();
        desc = mi.getDescription();
        //
        // For actions, do not create the item/folder lists; actions have no members
        //
        if (type.equals(TYPE_APPLICATION_ACTION)) {
        	items = null;
        	folders = null;
        } else {
            // A non-action metadata node starts with empty, non-null lists so addActions and
            // addSubFolder work on it; an action keeps null lists, so adding to it throws
            // NullPointerException.
            items = new ArrayList<CapabilityActionItem>(64);
            folders = new ArrayList<CapabilityActionItem>(64);
        }
    }

    /**
     * A repository node holds only folders: items stays null, so addActions must not be called on
     * it.
     */
    public CapabilityActionItem(RepositoryInterface repository)
                        throws RemoteException, IllegalStateException, ServiceException {
        source = repository;
        name = repository.getISName();
        type = TYPE_REPOSITORY;
        fqid = repository.getIdentity().getIdentifier();
        desc = null;
        items = null;
        folders = new ArrayList<CapabilityActionItem>(64);
    }

    /**
     * Authorization nodes are leaves with both lists null.
     */
    public CapabilityActionItem(ApplicationAuthorization authorization) {
        source = authorization;
        name = authorization.getName();
        type = authorization.getActionType();
        fqid = authorization.getObjectId();
        desc = null;
        items = null;
        folders = null;
    }
    
    @Override
	public String toString() {
		return name;
	}

    public Object getSource() {
        return source;
    }

    public void addActions(CapabilityActionItem action) {
        items.add(action);
    }

    public void addSubFolder(CapabilityActionItem folder) {
        folders.add(folder);
    }

    /**
     * True when this node has a direct item, otherwise searches its folder subtree depth-first; a
     * node whose lists are null or empty yields false.
     */
    public boolean IsWithItems(){
        boolean contained = false;

        if ((items != null) && (items.size() > 0)) {
            contained = true;
        }
        else {
            contained = isWithIndirectItems();
        }
        return contained;
    }

    /**
     * Stops at the first folder whose subtree holds any item; e.g. folders [empty, {items: a1}]
     * returns true after checking the second folder.
     */
    public boolean isWithIndirectItems(){
        boolean contained = false;

        if ((folders != null) && (folders.size() > 0)) {
            for (int i = 0; i < folders.size(); i++) {
                CapabilityActionItem folder = folders.get(i);
                contained = folder.IsWithItems();
                if (contained) {
                    break;
                }
            }
        }
        return contained;
    }
    //
    // Clean the tree in three areas:
    //      1.  Hoist Actions to immediate children of Applications
    //      2.  Trim dead branches
    //      3.  Merge content out of ApplicationActions folders
    //
    public void clean() {

    	//
    	// Hoist
    	//     Move children of ApplicationActions folders up to grandchildren of Repository
    	//     
    	if (type.equals(TYPE_REPOSITORY) && folders != null) {
    		// For each Application under the repository, only folders named ApplicationActions
    		// survive; their items and sub-folders are appended to the application. Example:
    		// folders [ApplicationActions{items a1,a2; folders F}, Reports] become items [..., a1,
    		// a2] and folders [F].
    		for (int scIndex=0; scIndex < folders.size(); scIndex += 1) {
    			CapabilityActionItem scItem = folders.get(scIndex);
    			if (scItem.type.equals(TYPE_APPLICATION) && scItem.folders != null) {
    				ArrayList<CapabilityActionItem> actionsFolders = new ArrayList<CapabilityActionItem>();
    				for (int folderIndex=0; folderIndex < scItem.folders.size(); folderIndex += 1) {
       					CapabilityActionItem folderItem = scItem.folders.get(folderIndex);
       					if (folderItem.name.equals(NAME_FOLDER_ACTION)) {
       						actionsFolders.add(folderItem);
       					}
       				}
       				// The matching folders were copied to actionsFolders first so clearing the
       				// list does not lose them before their contents are merged.
       				scItem.folders.clear();
       				for (int i=0; i < actionsFolders.size(); i += 1) {
       					CapabilityActionItem subFolder = actionsFolders.get(i);
       					scItem.items.addAll(subFolder.items);
       					scItem.folders.addAll(subFolder.folders);
       				}
    			}
    		}
    	}

		//
		// Trim dead branches
		//    Delete empty items and folders
        if (items != null && items.size() == 0) {
            items = null;
        }

        // When no folder subtree holds an item the whole folder list is discarded, so the loop
        // below runs only when some folder has content.
        if (!isWithIndirectItems()) {
            folders = null;
        }

        if (folders != null) {
            ArrayList<CapabilityActionItem> emptyFolders = new ArrayList<CapabilityActionItem>(folders.size());

            for (int i = 0; i < folders.size(); i++) {
                CapabilityActionItem folder = folders.get(i);
                // IsWithItems already descends into folders, so this flag is true for any folder
                // with an item anywhere below it; folders where it is false are collected for
                // removal.
                boolean deadFolder = (folder.IsWithItems() || folder.isWithIndirectItems());

                if (!deadFolder) { //collect bad folder
                    emptyFolders.add(folder);
                }
            }

            // Removal happens after the scan so the list is not changed while indexed; survivors
            // are then cleaned recursively, and as they are not repositories only trimming runs
            // for them.
            folders.removeAll(emptyFolders); //clean bad folders
            if (folders.size() == 0) {
                folders = null;
            } else {
                for (int i = 0; i < folders.size(); i++) {
                    folders.get(i).clean();
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFqid() {
        return fqid;
    }

    public void setFqid(String fqid) {
        this.fqid = fqid;
    }

    public ArrayList<CapabilityActionItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<CapabilityActionItem> items) {
        this.items = items;
    }

    public ArrayList<CapabilityActionItem> getFolders() {
        return folders;
    }

    public void setFolders(ArrayList<CapabilityActionItem> folders) {
        this.folders = folders;
    }

    /**
     * Prints this node indented by tabs, then its folders and then its items one level deeper. A
     * metadata node shows its class name, plus its type when different; a repository adds its URL;
     * for other sources, or when the URL call fails, the line shows null.
     */
    public void print(int indent) {
    	String str;
    	String type = getType();
    	String cn = source.getClass().getSimpleName();
    	if (source instanceof MetadataInterface) {
    		if (type.equals(cn)) {
    			str = String.format("[%s] %s", cn, getName());
    		} else {
    			str = String.format("[%s class:%s] %s", type, cn, getName());
    		}
    	} else if (source instanceof RepositoryInterface) {
    		RepositoryInterface ri = (RepositoryInterface)source;
    		try {
    			str = String.format ("[%s] %s    (%s)", cn, getName(), ri.getUrl());
    		} catch (RemoteException e) {
    			e.printStackTrace();
    			str = null;
    		}
    	} else {
    		str = null;
    	}
    	System.out.println(getIndentString(indent) + str);
        if (folders != null) {
            for (int i = 0; i < folders.size(); i++) {
                folders.get(i).print(indent + 1);
            }
        }
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).print(indent + 1);
            }
        }
    }
    
    /**
     * For example, indent 2 yields two tab characters.
     */
    private static String getIndentString(int indent) {
    	  StringBuffer sb = new StringBuffer("");
    	  for (int i = 0; i < indent; i++) {
    	    sb.append("\t");
    	  }
    	  return sb.toString();
    }

	
}
