package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.metadata.remote.AbstractProperty;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.AttributeProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.TextStore;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class PropertiesPropertyView extends WAPropertyTab
{
	// ***************************************************
	protected class PropertyComponentPair
	{
		/**
		 * Creates a pair with no component, so nothing is marked required.
		 */
		public PropertyComponentPair( AbstractProperty prop )
		{
			this(prop, null);			
		}
		
		public PropertyComponentPair( AbstractProperty prop, WAComponent comp )
		{
			m_property = prop;
			m_component = comp;
			// Marks the component required when the property's isRequired is 1. A RemoteException
			// leaves the component's flag as it was.
			try{
				if ( null != m_component && null != prop)
					m_component.setIsRequired( 1 == prop.getIsRequired() );
			}
			catch (RemoteException re ) {}
			
		}
		public AbstractProperty m_property;
		public WAComponent m_component;
	}
	
    // ***************************************************
    protected class ToggleButtonPropertyPair
    {
        /**
         * Exactly one of m_property and m_pairgroup is set by each constructor, and the other
         * stays null. validateData uses a non-null m_pairgroup to pick group toggles.
         */
        public ToggleButtonPropertyPair( JToggleButton toggle, AbstractProperty prop )
        {
            m_toggleButton = toggle;
            m_property = prop;
        }
        public ToggleButtonPropertyPair( JToggleButton toggle, PropertyGroup group )
        {
            m_toggleButton = toggle;
            m_pairgroup = group;
        }
        public JToggleButton m_toggleButton;
        public AbstractProperty m_property;
        public PropertyGroup m_pairgroup;
    }

    // ***************************************************
    protected class AssocPropertyComponentPair
    {
        public AssocPropertyComponentPair( AssociationProperty prop, WAComponent comp )
        {
            m_property = prop;
            m_component = comp;
        }

        public AssociationProperty m_property;
        public WAComponent m_component;
    }

	   // ***************************************************	
	protected class JTextField extends WAComponent
	{
	    /**
	     * Both stay -1 unless set, and are copied unchanged into the UIObject.
	     */
	    private int _maxLength = -1;  
	    private int _type = -1; 
	    
	    public JTextField()
	    {
	    }
	    
	    public void setText(String value)
	    {
	    	this.setValue(value);
	    }
	    
	    /**
	     * Returns the value stored through setValue, which setText uses.
	     */
	    public String getText()
	    {
	    	return this._value;
	    }

	   public void setMaxCharacters(int maxS)
		{  
			this._maxLength = maxS;
		}
		
		public int getMaxCharacters()
		{  
			return this._maxLength;
		}
		
		public void setType(int type)
		{  
			this._type = type;
		}
	    
		@Override
		public void getDescString(StringBuilder sbXML, ArrayList<UIObject> objects)
		{
			// Emits the edit box markup keyed by this component's id and registers a UIObject
			// carrying the length and type limits.
			String strTextField = String.format(formatEditBox,Integer.valueOf(getID()));

			UIObject uiObject = new UIObject(this);
			uiObject._maxLength = this._maxLength;
			uiObject._type = this._type;
			objects.add(uiObject);
			
			sbXML.append(strTextField);
	    }

	}
	
	 // ***************************************************
    @Override
    public ArrayList<String> validateData() 
    {
    	// The first element is a message key and the rest are its format arguments. An empty list
    	// means the data is valid.
    	ArrayList<String> bValidated = new ArrayList<>();
       // A primary custom view replaces this tab's checks entirely.
       if (m_primaryCustomView != null)
       {
           bValidated = m_primaryCustomView.validateData();
           return bValidated;
       }
       
       // Simple custom views are checked in order, and the first one reporting a problem wins.
       for (int scvIndex = 0; scvIndex < m_simpleCustomViewList.size(); scvIndex++)
       {
           WAPropertyTab scView = (WAPropertyTab)m_simpleCustomViewList.get(scvIndex);
           bValidated = scView.validateData();
           if ( null != bValidated && bValidated.size() > 0 )
               return bValidated;
       }
       
       // Determine if the values for the contained attrib and association properties are valid
       try
       {
    	   // Keys are AbstractProperty instances and values are their current text.
    	   Hashtable hashtable = _getPropertyValues();
           List propertyList = new Vector();
           List paintedGroupsList = _getPaintedGroupsList();
           // The tab's own group is always included in the groups checked, even when it is not
           // among the painted ones.
           if( paintedGroupsList.contains( m_group ) == false )
	            paintedGroupsList.add( m_group );
           
	        for( int paintedGroupIndex = 0; paintedGroupIndex < paintedGroupsList.size(); paintedGroupIndex++ )
	        {
	            PropertyGroup paintedGroup = (PropertyGroup)paintedGroupsList.get(paintedGroupIndex);

	            // m_mode 0 collects simple properties and 1 collects expert ones. Any other value
	            // leaves propertyList empty, so the per-property checks do nothing.
	            if( m_mode == 0 )
	            {
		            // Repopulate the list of the contained attrib and association properties
		            List simplePropertiesList = PrototypeUtil.getAllSimplePropertiesRecursive( paintedGroup );
		            for( int simplePropIndex = 0; simplePropIndex < simplePropertiesList.size(); simplePropIndex++ )
		            {
		                AbstractProperty simpleProperty = (AbstractProperty)simplePropertiesList.get( simplePropIndex );
		                if( propertyList.contains( simpleProperty ) == false )
		                    propertyList.add( simpleProperty );
		            }
	            }
	            
	            if ( m_mode == 1 )
	            {
		            List expertPropertiesList = PrototypeUtil.getAllExpertPropertiesRecursive( paintedGroup );
		            for( int expertPropIndex = 0; expertPropIndex < expertPropertiesList.size(); expertPropIndex++ )
		            {
		                AbstractProperty expertProperty = (AbstractProperty) expertPropertiesList.get( expertPropIndex );
		                if( propertyList.contains( expertProperty ) == false )
		                    propertyList.add( expertProperty );
		            }
	            }
	        }	        

	        // Verify that the correct number of radio buttons are selected
			int minimum = m_group.getMinimum();
			int maximum = m_group.getMaximum();
			// The selection count is enforced only when both bounds are positive, and a count of
			// -1 skips it.
			if( ( minimum > 0 ) && ( maximum > 0 ) )
			{
				int count = _getSelectedEnumeratedPropertiesCount( m_group);
				boolean bPropertyRequired = PrototypeUtil.hasARequiredValuePropertySpecified( m_group );
				if( bPropertyRequired )
				{
					if( ( count != -1 ) && ( ( minimum > count ) || ( count > maximum ) ) )
					{
						// A 1..1 range gives the single-choice message. Any other range passes min
						// and max as arguments, e.g. min 1, max 3 adds the key, then "1", then
						// "3".
						if( ( minimum == 1 ) && ( maximum == 1 ) ) 
						{
							bValidated.add("PropertiesPropertyView.SelectOneField.txt");
							return bValidated;
						}
						else 
						{
							bValidated.add("PropertiesPropertyView.SelectRangeFields.fmt.txt");
							bValidated.add(String.valueOf(minimum));
							bValidated.add(String.valueOf(maximum));
							return bValidated;
						}
					}
				}
			}
	        // Verify that the correct number of radio buttons are selected
	        for( int i = 0; i < paintedGroupsList.size(); i++)
	        {
	            PropertyGroup subgroup = (PropertyGroup)paintedGroupsList.get(i);
				int subMinimum = subgroup.getMinimum();
				int subMaximum = subgroup.getMaximum();
				if( ( subMinimum > 0 ) && ( subMaximum > 0 ) )
				{
					int subCount = _getSelectedEnumeratedPropertiesCount( subgroup);
					boolean bPropertyRequired = PrototypeUtil.hasARequiredValuePropertySpecified( m_group );
					if( bPropertyRequired )
					{
						if( ( subCount != -1 ) && ( ( subMinimum > subCount ) || ( subCount > subMaximum ) ) )
						{
							if( ( subMinimum == 1 ) && ( subMaximum == 1 ) ) 
							{
								bValidated.add("PropertiesPropertyView.SelectOneFieldInGroup.fmt.txt");
								bValidated.add(PrototypeUtil.getDisplayString(subgroup.getName(),m_prototype));
								return bValidated;
							}
							else 
							{
								bValidated.add("PropertiesPropertyView.SelectRangeFieldsInGroup.fmt.txt");
								bValidated.add(String.valueOf(subMinimum));
								bValidated.add(String.valueOf(subMaximum));
								bValidated.add(PrototypeUtil.getDisplayString(subgroup.getName(),m_prototype));
								return bValidated;
							}
						}
					}
				} 
	        }
				          
			// setViewProperties runs only when toggles exist, and before m_root is read through
			// its getters below.
			if( m_toggleButtonsList.size() > 0 )
			{
		         setViewProperties();
				  
			}
			for( int toggleIndex = 0; toggleIndex < m_toggleButtonsList.size(); toggleIndex++ )
			{
				ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair)m_toggleButtonsList.get( toggleIndex );

				// Only toggles built with a PropertyGroup are checked, and only while selected.
				if( tpPair.m_pairgroup != null
				     && tpPair.m_toggleButton.isSelected() == true )
				{
			         boolean bHasAssociatedProperty = true;
				     List groupPropertyList = tpPair.m_pairgroup.getGroupedProperties();
				     List rootPropertyList = m_root.getProperties();
				     for( int gpIndex = 0; gpIndex < groupPropertyList.size(); gpIndex++ )
			         {
					     AbstractProperty groupProperty = (AbstractProperty)groupPropertyList.get( gpIndex );
					     if( groupProperty.getIsRequired() == 1 )
					     {
					         if( groupProperty instanceof AttributeProperty )
					         {
            				     AttributeProperty attribProp = (AttributeProperty)groupProperty;
            				     try {
									// The getter is "get" plus the property name. A missing getter
									// or a failed invoke is ignored, and the property then counts
									// as present.
									String strMethod = "get" + attribProp.getPropertyName();
									Object[] args = new Object[0];
									Class[] classes = new Class[0];
									Method method = m_root.getClass().getMethod( strMethod, classes );
									try {
										Object result =  method.invoke( m_root, args );
										String strResult = (String)result;
										if (strResult.length() == 0 )
											bHasAssociatedProperty = false;
									} catch (InvocationTargetException e) {
									} catch (IllegalAccessException e) {
									} catch (IllegalArgumentException e) {
									}
								} catch (NoSuchMethodException e) {
								}	
					         }			         				     
					         if( groupProperty instanceof Property )
					         {
            				     Property prop = (Property)groupProperty;
            				     boolean bFound = false;
            				     for( int rpIndex = 0; rpIndex < rootPropertyList.size(); rpIndex++ )
            				     {
            				         Property rootProperty = (Property)rootPropertyList.get(rpIndex);
            				         // Names are compared ignoring case, and every root property
            				         // is scanned even after a match.
            				         if( prop.getPropertyName().equalsIgnoreCase( rootProperty.getPropertyName() ) == true )
            				             bFound = true;
            				     }
            				     if( bFound == false )
        				         bHasAssociatedProperty = false;
					         }
					         if( groupProperty instanceof AssociationProperty )
					         {
        				         AssociationProperty assocProp = (AssociationProperty)groupProperty;
									try {
										// The getter name is built from the association name with
										// an "s" appended unless it already ends in "s". For
										// example, both "Table" and "Tables" give getTables.
										String strMethod = "get" + assocProp.getAssociationName();
										if (!strMethod.endsWith("s"))
											strMethod += "s";
										Object[] args = new Object[0];
										Class[] classes = new Class[0];
										Method method = m_root.getClass().getMethod( strMethod, classes );
										try {
											Object result =  method.invoke( m_root, args );
											if (result instanceof AssociationList )
											{
												AssociationList assocList = (AssociationList)result;
												if (assocList.size() == 0)
													bHasAssociatedProperty = false;
											}
										} catch (InvocationTargetException e) {
										} catch (IllegalAccessException e) {
										} catch (IllegalArgumentException e) {
										}
									} catch (NoSuchMethodException e) {
									}	

					         }
					         
        					// Checked after each required property, so the first one missing from
        					// a selected group ends validation with that group's name.
        					if( bHasAssociatedProperty == false )
        					{
        						bValidated.add("PropertiesPropertyView.FieldRequiredForGroup.fmt.txt");
        						bValidated.add( PrototypeUtil.getDisplayString(tpPair.m_pairgroup.getName(),m_prototype));
        					 	return bValidated;
        					}
				        }
				    } 			         
				}
			}
				
           // Verify value of each text field based on content and length of the text
           boolean bIsODBCProtocol = false;
           boolean bIsExcelProtocol = false;
           boolean bIsTableServerEngine = false;
           for( int i = 0; i < propertyList.size(); i++ )
           {
        	   boolean bIsLibref = false;
               AbstractProperty property = (AbstractProperty)propertyList.get( i );
               // The value stored in the Hashtable is the value of the property
               Enumeration e = hashtable.keys();
               while( e.hasMoreElements() )
               {
                   Object key = e.nextElement();
                   String strValue = (String)hashtable.get( key );
                   AbstractProperty keyProperty = (AbstractProperty)key;
                   String strKey = "";
                   if( keyProperty instanceof AttributeProperty )
                       strKey = ((AttributeProperty)keyProperty).getPropertyName();
                   if( keyProperty instanceof Property )
                       strKey = ((Property)keyProperty).getPropertyName(); 

                   boolean bIsIntegralType = PrototypeUtil.isIntegralType( keyProperty );
                   String strPropertyName = "";
                   boolean bIsRequired = false;
                   // Visibility comes from the property being validated, while the integral type
                   // check above uses the hashtable key.
                   boolean bIsVisible = property.getIsVisible() == 1;                    
                   if( property instanceof AttributeProperty )
                   {
                       AttributeProperty ap = (AttributeProperty)property;
                       strPropertyName = ap.getPropertyName();
                       bIsRequired = ap.getIsRequired() == 1;

                       if (strPropertyName.equalsIgnoreCase("Libref"))
                    	   bIsLibref = true;
                       if( strPropertyName.equalsIgnoreCase("ApplicationProtocol"))
                       {
                    	   if (strValue.equalsIgnoreCase("ODBCPROTOCOL"))
                    		   bIsODBCProtocol = true;
                    	   if (strValue.equalsIgnoreCase("ExcelPROTOCOL"))
                    		   bIsExcelProtocol = true;
                       }
                       if (strPropertyName.equalsIgnoreCase("Engine") && strValue.equalsIgnoreCase("SASTS"))
                    	   bIsTableServerEngine = true;
                   }
                   if( property instanceof Property )
                   {
                       Property p = (Property)property;
                       strPropertyName = p.getPropertyName();
                       bIsRequired = p.getIsRequired() == 1;
                   }                        
                       
                   if (!strPropertyName.equals(strKey))
                	   continue;
                   
                   // Verify that there is some content for a required field
                   if( bIsVisible && bIsRequired && (strValue.trim().length() == 0) )
                   {
                       bValidated.add("PropertiesPropertyView.FieldIsRequired.fmt.txt");
                       bValidated.add(PrototypeUtil.getDisplayString(property.getName(),m_prototype));
                       _requestFocusOnPropertyComponent( property );
                       return bValidated;
                   }
                   // Verify that integral property types only contain valid integer values
                   if( bIsVisible && bIsIntegralType )
                   {
                       try {
                           // An empty value fails to parse, so a visible integral field that is
                           // optional and left blank is still rejected as not an integer.
                           Integer.parseInt( strValue.trim() );
                       }
                       catch( NumberFormatException exc )
                       {
                           bValidated.add("PropertiesPropertyView.FieldIsNotInteger.fmt.txt");
                           bValidated.add(PrototypeUtil.getDisplayString(property.getName(),m_prototype));
                           _requestFocusOnPropertyComponent( property );
                           return bValidated;
                       }
                   }
                        
                   if (bIsLibref)
                   {
                	   // A libref may have at most 8 characters after trimming. The first must be
                	   // a letter or '_', and the rest letters, digits or '_'. An empty libref
                	   // passes all three checks.
                	   if (strValue.trim().length() > 8)
                	   {
                           bValidated.add("PropertiesPropertyView.Libref.EightCharsOrLess.txt");
                           _requestFocusOnPropertyComponent( property );
                           return bValidated;
                	   }
                	   else
                	   {
                		   char valueCharArray[] = strValue.trim().toCharArray();
                		   if (valueCharArray.length > 0 && !_isLibrefChar( valueCharArray[0], true ) )
                		   {
                               bValidated.add("PropertiesPropertyView.Libref.FirstCharacter.txt");
                               _requestFocusOnPropertyComponent( property );
                               return bValidated;
                		   }
                		   else
                		   {
                			   for (int charIndex=0; charIndex < valueCharArray.length; charIndex++)
                			   {
                				   char valueChar = valueCharArray[charIndex];
        	                       // Spaces are checked before the general character test so an
        	                       // embedded space gets its own message.
        	                       if (Character.isSpaceChar(valueChar))
        	    	               {
        	                           bValidated.add("PropertiesPropertyView.Libref.NoSpaces.txt");
        	                           _requestFocusOnPropertyComponent( property );
        	                           return bValidated;
        	    	               }        	                           
                				   if (!_isLibrefChar(valueChar, false))
            	    	           {
                				       bValidated.add("PropertiesPropertyView.Libref.RestOfCharacters.txt");  
                				       _requestFocusOnPropertyComponent( property );
                				       return bValidated;
            	    	           }
                				   
                			   }
                		   }
                	   }
                   }
                   
                   // Quoting rules apply only to a SASClientConnection using the ODBC or Excel
                   // protocol, or to a SASLibrary whose engine is SASTS.
                   if ( ((m_root instanceof SASClientConnection) &&
                		   (bIsODBCProtocol || bIsExcelProtocol)) || 
                		   ((m_root instanceof SASLibrary) &&
                		   bIsTableServerEngine))
                   {
                	   if (property instanceof Property)
                	   {
                    	   Property p = (Property)property;
                    	   boolean bHasSpace = strValue.trim().indexOf(' ') != -1;
                    	   // A value counts as fully quoted when its trimmed form starts and ends
                    	   // with '"'; a lone '"' also qualifies. For example, my db fails and "my
                    	   // db" passes.
                    	   boolean bIsFullyQuoted = strValue.trim().length() > 0 && strValue.trim().charAt(0) == '"' && strValue.trim().charAt(strValue.trim().length()-1)=='"';
                    	   if (bHasSpace && !bIsFullyQuoted)
                    	   {
                    		   if (strPropertyName.equalsIgnoreCase("NOPROMPT") && m_bShowConnStrQuotingMessage)
                    		   {
                    			   // Each quoting warning is cleared before it is returned, so it
                    			   // appears once per view instance and the next validateData call
                    			   // lets the same unquoted value through.
                    			   m_bShowConnStrQuotingMessage = false;
                               bValidated.add("PropertiesPropertyView.ConnString.UseQuotes.txt");
                               _requestFocusOnPropertyComponent( property );
                               return bValidated;
                    		   }
                    		   if ((strPropertyName.equalsIgnoreCase("DATASRC")|| strPropertyName.equalsIgnoreCase("DSN")) && m_bShowDatasrcQuotingMessage)
                    		   {
                    			   m_bShowDatasrcQuotingMessage = false;
                               bValidated.add("PropertiesPropertyView.Datasrc.UseQuotes.txt");
                               _requestFocusOnPropertyComponent( property );
                               return bValidated;
                    		   }
                    		   if (strPropertyName.equalsIgnoreCase("PATH") && m_bShowPathQuotingMessage)
                    		   {
                    			   m_bShowPathQuotingMessage = false;
                               bValidated.add("PropertiesPropertyView.Path.UseQuotes.txt");
                               _requestFocusOnPropertyComponent( property );
                               return bValidated;
                    		   }
                    	   }
                	   }
                   }
                   break;
              }

              if (property instanceof AssociationProperty)
              {
            	  AssociationProperty ap = (AssociationProperty)property;
	              for( int apIndex = 0; apIndex < m_assocPropertyCompList.size(); apIndex++ )
	              {
	                  AssocPropertyComponentPair acPair = (AssocPropertyComponentPair)m_assocPropertyCompList.get( apIndex );
	                  // Pairs are matched by identity with the property object, not by name.
	                  if( acPair.m_property == ap )
	                  {
	                	  TextStore text = (TextStore)ap.getStoredConfiguration();
	                	  boolean bIsRequired = false;
	                      // Required association fields are enforced only when the property has a
	                      // stored configuration.
	                      if (text != null)
	                      {
	                    	  bIsRequired = ap.getIsRequired() == 1;
	                    	  if (bIsRequired)
	                        {
	                      	  // A combo box needs a selected item, and a dual list needs at least
	                      	  // one target entry.
	                      	  if( acPair.m_component instanceof JComboBox )
	                      	  {
	                        		if( ( (JComboBox)acPair.m_component).getSelectedItem() == null )
	                        		{
	                        			bValidated.add("PropertiesPropertyView.FieldIsRequired.fmt.txt");
	                        			bValidated.add(PrototypeUtil.getDisplayString(property.getName(),m_prototype));
	                        			_requestFocusOnComponent( acPair.m_component );
	                        			return bValidated;
	                        		}
	                      	  }
	                      	  else if( acPair.m_component instanceof DualListSelector )
	                      	  {
	                      		  DualListSelector list = (DualListSelector)acPair.m_component;
	                      		  if( list.getTargetModel().size() == 0 ) 
	                              {
	                      			bValidated.add("PropertiesPropertyView.FieldIsRequired.fmt.txt");
	                      			bValidated.add(PrototypeUtil.getDisplayString(property.getName(),m_prototype));
	                      			return bValidated;
	                              }
	                     	  }
	                      }
		                      
	                      }
	                  }
	              }
			 
            	  
	              // special form for XMLLibrary metadata object
	              // XMLLibrary.FileName is required if XMLLibrary.XMLLibraryFile has no value
	              if (ap.getMetadataType().equals("File"))
	              {
	              	if (ap.getStoredConfiguration() == null)
	              	{
	              		String strXMLLibraryFileName = "";
	                  for( int pairIndex = 0; pairIndex < m_pairList.size(); pairIndex++ )
	                  {
	                      PropertyComponentPair pair = (PropertyComponentPair)m_pairList.get( pairIndex );
	                      if( ( pair.m_property instanceof Property ) &&
	                    		  ((Property) pair.m_property).getPropertyName().equals("XMLLibraryFile") ) 
	                    		  if( pair.m_component instanceof JTextField )
	                    			  strXMLLibraryFileName = String.valueOf( ((JTextField)pair.m_component).getText() );
	                  }
	                  if (strXMLLibraryFileName.trim().length() == 0 )
	                  {
	                      bValidated.add("PropertiesPropertyView.FieldIsRequired.fmt.txt");
	                      bValidated.add(PrototypeUtil.getDisplayString(property.getName(),m_prototype));
	                      _requestFocusOnPropertyComponent( property );
	                      return bValidated;
	                  }
	              	}
	              }
				 
              }
                              
           } // end of for loop for each property in propertiesList
       }
       catch( MdException exc )
       {
    	   exc.printStackTrace();
       }
       catch( RemoteException re )
       {
           re.printStackTrace();
       }
       return bValidated;
    }


	// ***************************************************	
    @Override
    public void onNext()
    {
        // A primary custom view takes over the step completely, as in validateData.
        if( m_primaryCustomView != null )
        {
            m_primaryCustomView.onNext();
            return;
        }
        
        // Simple custom views are advanced before this tab's own values are applied.
        for( int scvIndex = 0; scvIndex < m_simpleCustomViewList.size(); scvIndex++ )
        {
            WAPropertyTab scView = (WAPropertyTab)m_simpleCustomViewList.get( scvIndex );
            scView.onNext();
        }

        try
        {
            setViewProperties();
        }
        catch( MdException exc )
        {
            exc.printStackTrace();
        }
        catch( RemoteException re )
        {
            re.printStackTrace();
        }
    }


	private void _requestFocusOnComponent(WAComponent component) {
		TODO();
	}

	private void _requestFocusOnPropertyComponent(AbstractProperty abstractProperty) {
		TODO();
	}

	public Component getDefaultFocusComponent() {
		TODO();
		
		return null;
	}

	   // ***************************************************
    public void setDefaultFocusComponent( Component comp )
    {
        m_defaultFocusComponent = comp;
    }


    // ***************************************************
    private boolean _isLibrefChar( char ch, boolean bIsFirstChar )
    {
    	String strChar = String.valueOf(ch);
    	// Only the first byte of the character in the platform default encoding is tested. A
    	// character outside ASCII, such as é in UTF-8 (first byte 0xC3, which is negative as a
    	// byte), never falls in these ranges and is rejected.
    	Byte byteChar = new Byte(strChar.getBytes()[0]);
    	int asciiValue = byteChar.intValue();

    	boolean bIsLibrefChar = false;

    	if( (asciiValue >= 65) && (asciiValue <= 90) ) //65 = A, 90 = Z
    		bIsLibrefChar = true;
    	else if( (asciiValue >=  97) && (asciiValue <= 122) ) // 97 = a, 122 = z
    		bIsLibrefChar = true;
    	else if( (asciiValue ==  95) ) // 95 = _
    		bIsLibrefChar = true;
    	else if( (asciiValue >=  48) && (asciiValue <= 57) && !bIsFirstChar ) // 48 = 0, 57 = 9
    		// Do not allow the first character to be 0 .. 9
    		bIsLibrefChar = true;

    	return bIsLibrefChar;

    }

    /**
     * Each starts true and is cleared the first time its quoting message is shown.
     */
    protected boolean m_bShowConnStrQuotingMessage = true;
    protected boolean m_bShowDatasrcQuotingMessage = true;
    protected boolean m_bShowPathQuotingMessage = true;
    protected Root m_root;
    protected PropertyGroup m_group;
    /**
     * 0 selects simple properties and 1 selects expert properties for validation.
     */
    protected int m_mode;
    protected Component m_defaultFocusComponent;
    protected WAPropertyTab m_primaryCustomView;
    protected List m_pairList;
    protected List m_toggleButtonsList;
    protected List m_simpleCustomViewList;
    protected List m_assocPropertyCompList;
    protected Prototype m_prototype;
}
