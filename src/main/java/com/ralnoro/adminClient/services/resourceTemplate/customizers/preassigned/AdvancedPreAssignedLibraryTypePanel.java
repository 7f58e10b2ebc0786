package com.ralnoro.adminClient.services.resourceTemplate.customizers.preassigned;

import com.ralnoro.adminClient.services.resourceTemplate.LibraryUtil;
import com.ralnoro.adminClient.services.resourceTemplate.WAComponent;
import com.ralnoro.adminClient.services.resourceTemplate.WAPropertyTab;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.OMRSASLibrary;
import com.ralnoro.workspace.mgmt.visuals.customizers.iom.IOMProperty;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The advanced panel for Pre-assigned library type.
 */
public class AdvancedPreAssignedLibraryTypePanel extends WAPropertyTab {

	private SASLibrary m_library; // SAS metadata library

    private String m_cbxPreAssignedType = "";
    private String m_chkIsPreAssigned = "";

	private boolean m_bAdvanced = true;

	/**
	 * Creates a <code>AdvancedPreAssignedLibraryTypePanel</code> for a library object. 
	 * @param omrLibrary The SAS metadata library that this panel is associated with.
	 * @throws RemoteException if failed to retrieve metadata information.
	 */
	public AdvancedPreAssignedLibraryTypePanel(OMRSASLibrary omrLibrary) throws RemoteException {
		super();
		// The repository entity must be a SASLibrary, or this cast throws ClassCastException.
		this.m_library = (SASLibrary) omrLibrary.getRepositoryEntity();
		
		initialize();
		layoutWidgets(); 
	}

	public void setSASMCCustomizerClassName(String strSASMCCustomizerClassName){
		if(null == strSASMCCustomizerClassName)
			return;
		// The match needs at least one character before ".AdvancedPreAssignedLibraryTypePanel", so
		// only a qualified name turns advanced mode on. Any other name turns it off. A null name
		// leaves the current flag, which starts as true.
		m_bAdvanced = strSASMCCustomizerClassName.indexOf(".AdvancedPreAssignedLibraryTypePanel") > 0;
	}
	
	/**
	 * Initializes this panel.
	 */
	protected void initialize() {
	}

	/**
	 * Layouts widgets on this panel.
	 */
	protected void layoutWidgets() {
	}

	/**
	 * Validates the data on this panel.
	 */
	public ArrayList<String> validateData() {
		return new ArrayList<String>();
	}

	/**
	 * Moves data from this panel to component model.
	 * 
	 * @return <code>true</code> if the data is saved successfully
	 *         <code>false</code> if there is error in saving the data.
	 */
	public boolean moveDataToModel() {
		try {
			boolean foundVal = false;
			String tempVal = "";

			// Takes the first PreAssignmentType property inside the first PreAssignedLibrarySet
			// that has one. If none is found, the type is cleared.
			AssociationList propertySetList = m_library.getPropertySets();
			if(propertySetList != null){
				Enumeration propertySetEnum = propertySetList.elements();
				while (propertySetEnum.hasMoreElements()) {
					PropertySet tempPropSet = (PropertySet) propertySetEnum.nextElement();
					if(LibraryUtil.isStringEqual(tempPropSet.getName(), "PreAssignedLibrarySet")){
						Enumeration propSetEnum =  tempPropSet.getSetProperties().elements();
						while(propSetEnum.hasMoreElements()){
							Property tempProp = (Property)propSetEnum.nextElement();
							if("PreAssignmentType".equals(tempProp.getPropertyName())){
								foundVal = true;
								tempVal = tempProp.getDefaultValue();
								break;
							}
						}
						if(foundVal){
							break;
						}
					}
					
				}
			}
			
			m_cbxPreAssignedType = tempVal;

			// The preassigned flag is read only in advanced mode; otherwise m_chkIsPreAssigned
			// keeps its earlier value.
			if(m_bAdvanced)
				m_chkIsPreAssigned = String.valueOf(m_library.getIsPreassigned());

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Moves data from component model to this panel.
	 * 
	 * @return <code>true</code> if the data is loaded successfully
	 *         <code>false</code> if there is error in loading the data.
	 */
	public boolean moveDataToView(ArrayList<Object> valuepairs) {
		pushValuePair(valuepairs, "m_cbxPreAssignedType", m_cbxPreAssignedType);
		pushValuePair(valuepairs, "m_chkIsPreAssigned", m_chkIsPreAssigned); 
		return true;
	}

	
	/**
	 * Each pair is pushed as three consecutive entries: panel ID, key, value. For example, ID 7
	 * gives "7", "m_cbxPreAssignedType", type.
	 */
	private boolean pushValuePair(ArrayList<Object> valuepairs, String k, String v){
		if(null == valuepairs || null == k)
			return false;
		
		String id = String.valueOf(getID());
		
		valuepairs.add(id);
		valuepairs.add(k);
		valuepairs.add(v);
		
		return true;
	}
	/**
	 * Accepts only the two keys pushed by moveDataToView. A value that is not a String throws
	 * ClassCastException.
	 */
	public boolean setValuePair(String k, Object v){
		if(null == k)
			return false;
		
		if(k.equals("m_chkIsPreAssigned")){
			m_chkIsPreAssigned = (String)v;
		}else if(k.equals("m_cbxPreAssignedType")){
			m_cbxPreAssignedType = (String)v;
		}else{
			return false;
		}
	
		return true;
	}
	
	/**
	 * Being called when the containing wizard navigate to the next page.
	 */
	public void onNext() {
		setViewProperties();
	}

	/**
	 * Updates the library definition based on the user's selection.
	 */
	private void setViewProperties() {

		boolean bPreAssigned = true;
		// Only null or exactly "0" means not preassigned. Any other text counts as preassigned.
		if(null == this.m_chkIsPreAssigned || this.m_chkIsPreAssigned.equals("0")){
			bPreAssigned = false;
		}
		
		boolean wasPreAssigned=false, foundVal=false, updateRepos=true;

		try {
			// The flag is written before the property sets are examined, so it stays set even if a
			// later step throws.
			m_library.setIsPreassigned(bPreAssigned ? 1 : 0);
			
			// When foundVal is true, tempSet and tempProp point at the matching set and property.
			// Otherwise they hold the last elements visited, so later steps also test foundVal or
			// wasPreAssigned.
			AssociationList propertySetList = m_library.getPropertySets(true);
			PropertySet tempSet=null;
			Property tempProp=null;

			if (propertySetList!= null) {
				Enumeration propertySetEnum = propertySetList.elements(); 
				while (propertySetEnum.hasMoreElements()) {
					// get next set
					tempSet = (PropertySet) propertySetEnum.nextElement();
					// safety check
					if (tempSet != null) {
						// we need a set of pre-assigned information
						if ("PreAssignedLibrarySet".equals(tempSet.getName())) {
							// get list of props within set
							Enumeration propertyEnum = tempSet.getSetProperties().elements();
							while (propertyEnum.hasMoreElements()) {
								tempProp = (Property) propertyEnum.nextElement();
								if ("PreAssignmentType".equals(tempProp.getPropertyName())) {
									// remember library was assigned
									// before
									wasPreAssigned = true;
									// indicate the type value prop was
									// found
									foundVal = true;
									// that's all we need
									break;
								}
							}
							// break out if found what we came in for
							if (foundVal) {
								break;
							}
						}
					}
				}
			}

			// no longer pre-assigned

			if (wasPreAssigned && !bPreAssigned && propertySetList != null && tempSet != null && tempProp != null) {
				/*	If a changed object in the store is new or has no owning objects,
				 *  the property set is removed locally; otherwise it is removed from
				 *  the library and the metadata is updated.
				 */				
				MdStore mdStore = tempSet.getObjectStore(); 
				// The change list is scanned only for store type 1, the case cast to
				// MdObjectStore.
				if (mdStore != null && mdStore.getStoreType() == 1) {
					Vector storeChangeList = ((MdObjectStore) mdStore).getChangeList();
					int storeChangeListSize = storeChangeList.size();
					if (storeChangeListSize > 0) {
						CMetadata changedMetaObject = null;
						String metaObjectID = null;
						for (int ii = 0; ii < storeChangeListSize; ii++) {
							changedMetaObject = (CMetadata) storeChangeList.elementAt(ii);
							if (changedMetaObject != null) {
								metaObjectID = changedMetaObject.getId();
								// An ID containing '$' marks the changed object as new here.
								boolean isNewProp = (metaObjectID.indexOf('$') > -1);
								if (isNewProp 
										|| 
										(changedMetaObject.getAssocsWA().containsKey("OwningObjects") &&
										 ((AssociationList) changedMetaObject.getAssocsWA().get("OwningObjects")).isEmpty()))
									// whack this property, get out of the loop
								{
									// One matching object anywhere in the change list is enough to
									// skip the repository update.
									updateRepos = false;
									break;
								}
							}
						}
					}
				}

				// Walks all sets again and deletes every PreAssignmentType property
				// (case-insensitive) and every set named PreAssignedLibrarySet.
				if (!updateRepos) {
					// traverse the pre-assigned property set, removing the
					// type property and then the set itself
					boolean worked = false;
					Property preTypeProp = null;
					AssociationList pathList = null;
					Enumeration pathEnum = null;
					Enumeration propertySetEnum =  propertySetList.elements();
					while(propertySetEnum.hasMoreElements()){
						tempSet = (PropertySet)propertySetEnum.nextElement();
						if(tempSet != null){
							if("PreAssignedLibrarySet".equals(tempSet.getName())){
								pathList = tempSet.getSetProperties();
								pathEnum = pathList.elements();
								while(pathEnum.hasMoreElements()){
									preTypeProp = (Property)pathEnum.nextElement();
									if("PreAssignmentType".equalsIgnoreCase(preTypeProp.getPropertyName())){
										pathList.remove(preTypeProp);
										preTypeProp.delete();
									}
								}
								worked = propertySetList.removeElement(tempSet);
								tempSet.delete();
							}					
						}
					}
				}
					
				// Otherwise only the found set is detached, and the whole library is written back.
				if (updateRepos){
					propertySetList.removeElement(tempSet);
					m_library.updateMetadataAll();
				}
			}
			
			// we're still pre-assigned and the preassigned type has changed
			if (foundVal && bPreAssigned && tempProp != null) {
				// The existing property is reused; only its value changes.
				tempProp.setDefaultValue(m_cbxPreAssignedType);
			}

			// newly pre-assigned
			// need to add new information
			// name-value pair in PropertySet PreAssignedLibrarySet
			if (!foundVal && bPreAssigned) {
				// The new set and property are created in the library's object store.
				PropertySet newPropSet = (PropertySet)LibraryUtil.getObjectStore().getFactory().createComplexMetadataObject(
						(MdObjectStore)m_library.getObjectStore(), 
						null, 
						IOMProperty.getDisplayString(1,"PreAssignedLibraryTypePanel.PreAssignedTypeSet.Name.txt"),
						"PropertySet", 
						m_library.getRepositoryID(),
						null);
				// The display name is overwritten with the fixed name that the searches above
				// match on.
				newPropSet.setName("PreAssignedLibrarySet");

				Property newProp = (Property)LibraryUtil.getObjectStore().getFactory().createComplexMetadataObject(
						(MdObjectStore)newPropSet.getObjectStore(),
						null,
						IOMProperty.getDisplayString(1,"PreAssignedLibraryTypePanel.PreAssignedType.Name.txt"),
						"Property",
						newPropSet.getRepositoryID(),
						null);
				newProp.setPropertyName("PreAssignmentType");
				newProp.setDefaultValue(m_cbxPreAssignedType);
				newProp.setSQLType(12);

				// A library without a set list gets one attached before the new set is added.
				if (propertySetList == null) {
					propertySetList = new AssociationList("PropertySets");
					m_library.setPropertySets(propertySetList);
				}
				propertySetList.add(newPropSet);
				newPropSet.getSetProperties().add(newProp);
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (MdException e) {
			e.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}

	}

	public String getName() {
		return "PreAssignedLibraryTypePanel.IsLibPreAssigned.TabName.txt"; //$NON-NLS-1$
	}
	public void getDescString(StringBuilder sbXML, ArrayList<WAComponent.UIObject> vecResults) {
		if(null == m_library)
			return;

		SASLibrary oLibrary = m_library;
		String txtLabel = getName();
		
		String strParameters = ""; 
		try {
			// Format is typed FQID, "|||", then "1" or "0" for advanced mode. If the FQID lookup
			// throws, the parameters stay empty.
			strParameters = LibraryUtil.getTypedFQID(oLibrary) + "|||" + (this.m_bAdvanced?"1":"0");
		} catch (RemoteException e) {
			e.printStackTrace();
		}		
		// The descriptor always names the basic customizer; advanced mode travels only in the
		// parameters flag.
		final String customizerName = "com.ralnoro.adminClient.plugins.libraryPlugin.components.customizers.PreAssignedLibraryTypePanel";
		// The label is the resource key from getName, not translated text.
		String strDesc = String.format("<component id='%d' type=\"Customizer\" label=\"%s\" value=\"%s\" parameters=\"%s\"/>", getID(), txtLabel, customizerName, strParameters);
		sbXML.append(strDesc);
	}
}
