package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.workspace.WAdminResource;

import java.awt.Component;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class PropertiesPropertyView extends WAPropertyTab {
    protected MetadataInterface m_miroot;
    protected Root m_root;
    protected PropertyGroup m_group;
    protected static int m_type;
    protected int m_mode;

    /**
     * Static, so each constructor call overwrites the type seen by every instance; the last view
     * built decides it.
     */
    protected Component m_defaultFocusComponent;
    protected WAPropertyTab m_primaryCustomView;

    protected List m_pairList;
    protected List m_toggleButtonsList;
    protected List m_paintedGroupsList;
    protected List m_propertiesViewList;
    protected List m_simpleCustomViewList;
    protected List m_advancedCustomViewList;
    protected Hashtable m_visitedGroupViewTable;
    protected List m_assocPropertyCompList;
    protected List m_propertyNameValueList;
    protected List m_advancedGroupsList;
    protected List m_optionsGroupsList;
    /**
     * Static and shared by every instance, so entries added by one view stay visible to later
     * views.
     */
    protected static List m_unfoundCustomizersList = new ArrayList(); //for keep track of Group that doesn't have custom PropertyTab.

    protected HashMap<String, PropertyGroupOption> m_mapButtonPropertyGroup;
    protected List<AssociatedComponentGroup> m_associatedComponents;

    protected Hashtable m_hashtable;
    protected Hashtable m_propertiesTable;
    protected Prototype m_prototype;
    protected boolean m_bHasSASPassword = false;
    protected String m_strSASPasswordAssociationName = "";
    protected String m_strSASPasswordValue = "";
    private MdObjectStore m_sasPasswordStore;
    protected boolean m_bHasXMLLibraryFile = false;
    protected String m_strXMLLibraryFileValue = "";
    private MdObjectStore m_xmlLibraryFileStore;

    protected boolean m_bShowConnStrQuotingMessage = true;
    protected boolean m_bShowDatasrcQuotingMessage = true;
    protected boolean m_bShowPathQuotingMessage = true;
    protected List m_loginList;
    private Login m_currentLogin, m_selectedLogin;

    protected static final WAdminResource bundle = new WAdminResource(com.ralnoro.workspace.mgmt.visuals.PropertiesPropertyView.class);

    protected static final int SIMPLE = 0;
    protected static final int ADVANCED = 1;
    protected static final String HELP_SET = "HelpSet";
    protected static final String HELP_TOPIC_SIMPLE = "HelpTopicSimple";
    protected static final String HELP_TOPIC_ADVANCED = "HelpTopicAdvanced";
    protected static final String NONE = "Common.Property.Value.None.xmlKey.txt";

    /**
     * Pairs a toggle button with the component it belongs to.
     */
    protected class AssociatedComponentGroup
    {
        public JToggleButton _toggleButton;
        public WAComponent _associatedComponent;

        public AssociatedComponentGroup(JToggleButton toggleButton,
                                        WAComponent associatedComponent)
        {
            _toggleButton = toggleButton;
            _associatedComponent = associatedComponent;
        }
    }

    /**
     * Pairs a property group with the mode to show it in, as stored in m_mapButtonPropertyGroup.
     */
    protected class PropertyGroupOption
    {
        public PropertyGroup m_group;
        public int m_mode;

        public PropertyGroupOption(PropertyGroup group, int mode)
        {
            m_group = group;
            m_mode = mode;
        }
    }

    private static final long serialVersionUID = -4679160263494362983L;

    public PropertiesPropertyView(MetadataInterface root, PropertyGroup group,
                                int type, Hashtable propertiesTable, Prototype prototype)
    {
        // Mode defaults to 0, the same value as SIMPLE.
        this(root, group, type, 0, propertiesTable, prototype);
    }

    public PropertiesPropertyView(MetadataInterface root, PropertyGroup group,
                                int type, int mode, Hashtable propertiesTable, Prototype prototype)
    {
        m_prototype = prototype;
        try
        {
            // A RemoteException here is only printed; construction goes on and the component name
            // stays unset.
            setName(group.getName());
        }
        catch (RemoteException ex)
        {
            ex.printStackTrace();
        }
        m_miroot = root;
        try
        {
            // On a RemoteException m_root stays null while m_miroot is still set, so later code
            // can see one without the other. A repository entity that is not a Root throws
            // ClassCastException out of the constructor.
            m_root = (Root)root.getRepositoryEntity();
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        m_group = group;
        m_type = type;
        m_mode = mode;
        m_propertiesTable = propertiesTable;

        // Every field above is assigned before _initialize and _layoutWidgets run, and in this
        // order.
        _initialize();
        _layoutWidgets();
    }

    @Override
    public boolean moveDataToModel()
    {
        return doDataExchange(false);
    }

}
