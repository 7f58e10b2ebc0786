/*
 * Static helpers for resource-template items. They test strings, build and parse "|||"-separated
 * lists of display-name/typed-FQID pairs, and derive display names from metadata objects. They
 * also keep a static registry, m_Libraries, of opened RootItem objects. openObject fetches an
 * object through a new child metadata server, wraps it as a Server or Library, lays out its
 * widgets and registers it. getLibraryInstance and unloadLibraryObject find entries by numeric
 * UID, and unloading also rolls back the entry's child server. Only getLibraryInstance is
 * synchronized on the shared registry.
 */
package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.nls.collator.SASCollatorFactory;
import com.ralnoro.nls.collator.SASStringComparator;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.ServerComponentInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class LibraryUtil {
	/**
	 * parseSeparateString splits on this same three-bar sequence, escaping each bar because a bare
	 * | is alternation in a regex.
	 */
	public static final String SEPARATOR = "|||";
	public static final String CUSTOMIZER_ROOT = "com.ralnoro.adminClient.services.resourceTemplate.customizers";
	public static final String FORMAT_CUSTOMIZER = "<component id='%d' type=\"Customizer\" label=\"%s\" value=\"%s\" parameters=\"%s\"/>";

	public static boolean isStringEmpty(String str) {
		// Whitespace-only text counts as empty; for example, "  " gives true.
		if (null == str || str.trim().length() <= 0)
			return true;
		return false;
	}
	
	public static boolean TODO() {
		return true;
	}

	public static String[] parseSeparateString(String sepStr) {
		return parseSeparateString(sepStr, true);
	}

	public static String[] parseSeparateString(String sepStr, boolean removeEmpty) {
		ArrayList<String> strAC = new ArrayList<String>();
		if (LibraryUtil.isStringEmpty(sepStr))
			return strAC.toArray(new String[0]);

		// split drops trailing empty parts, so "a|||b|||" gives [a, b] even with removeEmpty
		// false, while "a||||||b" gives [a, "", b] unless empties are removed.
		String tempstrAC[] = sepStr.split("\\|\\|\\|");
		if (null != tempstrAC) {
			for (int i = 0; i < tempstrAC.length; i++) {
				String path = tempstrAC[i];
				// With removeEmpty true, blank parts such as " " are dropped too, because
				// isStringEmpty trims before testing.
				if (!removeEmpty || !LibraryUtil.isStringEmpty(path))
					strAC.add(path);
			}
		}
		return strAC.toArray(new String[0]);
	}

	/**
	 * Returns the first 17 characters, or null when the input is shorter; for example, a typed ID
	 * built by getTypedFQID(Root) yields just its 17-character prefix.
	 */
	public static String getFQID(String fqid) {
		if (null == fqid)
			return null;

		if (fqid.length() < 17)
			return null;

		return fqid.substring(0, 17);
	}

	/**
	 * Counts as typed only when something follows the first 17 characters; exactly 17 characters
	 * gives false.
	 */
	public static boolean isTypedFQID(String fqid) {
		if (null == fqid)
			return false;

		if (fqid.length() <= 17)
			return false;

		return true;
	}

	/**
	 * True when the string contains '$'; openObject uses the same test to refuse fetching such
	 * IDs.
	 */
	public static boolean isNewObject(String fqid) {
		return (null != fqid && -1 != fqid.indexOf('$'));
	}

	/**
	 * Builds fqid + "/" + public type, or returns null if either part is blank.
	 */
	public static String getTypedFQID(Root root) throws RemoteException {
		String publicType = root.getCMetadataType();
		String fqid = root.getFQID();
		if (LibraryUtil.isStringEmpty(publicType) || LibraryUtil.isStringEmpty(fqid))
			return null;

		return fqid + "/" + publicType;
	}

	/**
	 * For service-layer objects, the repository key is taken as the typed FQID unchanged.
	 */
	public static String getTypedFQID(MetadataInterface root) throws RemoteException, ServiceException {
		return root.getReposKey();
	}

	/**
	 * Appends value when it is non-null and then SEPARATOR; for example, ("a", "b") gives "ab|||"
	 * and ("a", null) gives "a|||".
	 */
	public static String appendElement(String element, String value) {
		if (null == element)
			return null;

		if (null != value)
			element += value;

		element += SEPARATOR;
		return element;
	}

	/**
	 * Writes name|||typedFQID||| so that parsed lists alternate name and ID; an object with a
	 * blank name or ID is skipped whole, which keeps the pairs aligned.
	 */
	public static void appendMDObject(StringBuilder sb, Root mdObject) throws RemoteException {
		if (null == sb || null == mdObject)
			return;

		String name = getDisplayName(mdObject);
		String fqid = getTypedFQID(mdObject);

		if (LibraryUtil.isStringEmpty(name) || LibraryUtil.isStringEmpty(fqid))
			return;

		sb.append(name);
		sb.append(SEPARATOR);
		sb.append(fqid);
		sb.append(SEPARATOR);
	}

	public static void appendMDObject(StringBuilder sb, MetadataInterface mdObject) throws RemoteException, ServiceException {
		if (null == sb || null == mdObject)
			return;

		String name = getDisplayName(mdObject);
		String fqid = getTypedFQID(mdObject);

		if (LibraryUtil.isStringEmpty(name) || LibraryUtil.isStringEmpty(fqid))
			return;

		sb.append(name);
		sb.append(SEPARATOR);
		sb.append(fqid);
		sb.append(SEPARATOR);
	}

	public static String getStringValue(String str) {
		if (null == str)
			return "";
		return str.trim();
	}

	public static boolean isStringEqual(String str1, String str2) {
		return isStringEqual(str1, str2, false);
	}

	/**
	 * Two nulls are equal unless nonEmpty is true; the middle branch runs only when str1 is null,
	 * so it returns false.
	 */
	public static boolean isStringEqual(String str1, String str2, boolean nonEmpty) {
		if (null != str1) {
			return str1.equals(str2);
		} else if (null != str2) {
			return str2.equals(str1);
		} else { //both are null
			return !nonEmpty;
		}
	}
	
	/**
	 * Picks the attribute that names each kind of metadata object; a login shows its user ID
	 * followed by the domain name in parentheses, such as "user (domain)".
	 */
	public static String getDisplayName(Root mdObject) throws RemoteException {
		String displayName = null;
		if (mdObject instanceof File) {
			displayName = ((File) mdObject).getFileName();
		} else if (mdObject instanceof Directory) {
			displayName = ((Directory) mdObject).getDirectoryName();
		} else if (mdObject instanceof DatabaseSchema) {
			displayName = ((DatabaseSchema) mdObject).getSchemaName();
		} else if (mdObject instanceof Login) {
			displayName = ((Login) mdObject).getUserID();
			// If getDomain throws MdException, the user ID alone is returned.
			try {
				displayName += " (" + ((Login) mdObject).getDomain().getName() + ")";
			} catch (MdException e) {
				//this may happen, just catch it.
			}
		} else {
			displayName = mdObject.getName();
		}
		return displayName;
	}

	public static String getDisplayName(MetadataInterface mdObject) throws RemoteException {
		Root mdRoot = (Root) mdObject.getRepositoryEntity();
		return getDisplayName(mdRoot);
	}

	/**
	 * Registry of opened root items used by every static lookup here; addRootInstance adds entries
	 * and unloadLibraryObject removes them.
	 */
	private static ArrayList<RootItem> m_Libraries = new ArrayList<RootItem>();

	public synchronized static RootItem getLibraryInstance( String objectUID) {
		// objectUID must be a decimal integer or parseInt throws NumberFormatException; Server
		// entries are also searched through their connections, so a connection's UID resolves to
		// that connection item.
		int objUID = Integer.parseInt(objectUID);
		for (int index = 0; index < m_Libraries.size(); ++index) {
			RootItem element = m_Libraries.get( index);
			if (null == element)
				continue;
			if (element.getUID() == objUID)
				return element;
			else if (element instanceof Server) {
				Server server = (Server)element;
				for (int i = 0; i < server.m_connections.size(); i++) {
					RootItem conn = server.m_connections.get(i);
					if ( objUID == conn.getUID())
						return conn;
				} // for
			}
		} // for
		
		return null;
		
	}
	
	public static RootItem openObject(String _libFQID) {
		if (!isTypedFQID(_libFQID))
			return null;

		RootItem library = null;
		for (int index = 0; index < m_Libraries.size(); ++index) {
			RootItem element = m_Libraries.get( index);
			if (null == element)
				continue;
			
			library = element.findObject( _libFQID);
			if (null != library)
				break;
		}

		// IDs containing '$' are never fetched from the server and yield null.
		if (_libFQID.contains("$")) {
			return null;
		}
		
		library = null;
		try {
			// Each opened item gets its own child server, which unloadLibraryObject later rolls
			// back.
			ChildServerInterface childServer = ServiceUtil.getMetadataServer().newChild(true);
                        MetadataInterface mi = childServer.fetch(_libFQID, true);
            if (mi != null) {
            	String strContext = getRepositoryID();
            	// Server components become Server items and libraries become Library items; any
            	// other type leaves library null, so nothing is registered and null is returned.
            	if (mi instanceof ServerComponentInterface) {
					library = new Server(strContext, mi);
	            } else if (mi instanceof SASLibraryInterface) {
					library = new Library(strContext, mi);
	            } else {
	            	LibraryUtil.TODO();
	            }
	            if (library != null) {
	            	library._childServer = childServer;
	            	library._layoutWidgets();
	            	addRootInstance(library);
        		}
            }
		} catch (RemoteException re) {
			re.printStackTrace();
		} catch (ServiceException se) {
			se.printStackTrace();
		}

        return library;
	}
	
	/**
	 * Only an item with a non-blank typed FQID is registered; a lookup failure is printed and
	 * reported as false.
	 */
	public static boolean addRootInstance(RootItem root) {
		try {
			String rootID = root.getTypedFQID();
			if (LibraryUtil.isStringEmpty(rootID)) {
				return false;
			}
			m_Libraries.add(root);
		} catch (RemoteException re) {
			re.printStackTrace();
			return false;
		} catch (ServiceException re) {
			re.printStackTrace();
			return false;
		}
		
		return true;
	}

	
	/**
	 * Any failure is printed and yields an empty string instead of an exception.
	 */
	public static String getRepositoryID() {
		String reposID = "";
		
		try {
			reposID = ((OMIRepositoryInterface)ServiceUtil.getMetadataServer().getFoundationRepository()).getDefaultRepositoryId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return reposID;
	}

	/**
	 * Blank IDs are ignored; each registry entry with a matching UID is removed and its child
	 * server rolled back.
	 */
	public static void unloadLibraryObject(String objectUID) throws RemoteException, ServiceException {
		if (LibraryUtil.isStringEmpty(objectUID))
			return;

		int uid = Integer.parseInt( objectUID);
		for (int index = 0; index < m_Libraries.size(); ++index) {
			RootItem element = m_Libraries.get( index);
			if (null != element) {
				if (uid == element.getUID()) {
					m_Libraries.remove(element);
					element._childServer.rollback();
				}
			}
		} // for
	}

	public static void discardChanges(String objectUID) throws RemoteException, ServiceException {
	}

	/**
	 * Reaches the object store through the entity behind the metadata server's root folder.
	 */
	public static MdObjectStore getObjectStore() throws RemoteException, ServiceException {
		MetadataInterface rootFolder = ServiceUtil.getMetadataServer().getRootFolder();
		Root root = (Root)(rootFolder.getRepositoryEntity());
		return (MdObjectStore)root.getObjectStore();
	}

   /**
    * Collator shared by sortStringList; sorting is skipped when it is null.
    */
   private static SASStringComparator m_comparator = SASCollatorFactory.createCollator();
   
   /**
    * Sorts in place by pairwise swapping: for each position i, any later string that collates
    * before it is swapped in, so after pass i the smallest remaining string sits at i; for
    * example, [c,a,b] becomes [a,c,b] and then [a,b,c]. Elements must be Strings or the cast
    * fails.
    */
   public void sortStringList(List stringList)
    {
        if (null == stringList || null == m_comparator)
        	return;
        
        int i, j;
        int size = stringList.size();
        String str;
        for (i = 0; i < size; i++) {
            for (j = i + 1; j < size; j++) {
                if (m_comparator.compare((String)stringList.get( i), (String)stringList.get( j)) > 0) {
                    str = (String)stringList.get( i);
                    stringList.set( i, stringList.get( j));
                    stringList.set( j, str);
                }
            }
        }
    }

   

}
