package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.metadata.remote.AbstractProperty;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.Root;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class PropertiesPropertyView extends WAPropertyTab {
	protected List m_pairList;
	protected List m_toggleButtonsList;
	protected List m_simpleCustomViewList;
	protected List m_assocPropertyCompList;

	protected WAPropertyTab m_primaryCustomView;
	
	// Pair of Check/Option Box, Component
	protected class PropertyComponentPair {
		public PropertyComponentPair(AbstractProperty property) {
			this(property, null);
		}
		public PropertyComponentPair(AbstractProperty property, WAComponent component) {
			m_property = property;
			m_component = component;
			// Set the AbstractProperty's requiredness on the component
			try {
				// Requiredness is copied only when both the component and the property exist; a
				// getIsRequired of 1 marks the component required.
				if (null != m_component && null != property) {
					m_component.setIsRequired(1 == property.getIsRequired());
				}
			}
			catch (RemoteException e) {
				// fail silently if we can't set the required property
			}
		}

		public AbstractProperty m_property;
		public WAComponent m_component;
	}

	// Pair of toggle button and either a property or a property group
	protected class ToggleButtonPropertyPair {
		/**
		 * Each constructor sets only one of m_property and m_pairgroup, so the other stays null.
		 */
		public ToggleButtonPropertyPair(JToggleButton toggleButton, AbstractProperty property) {
			m_toggleButton = toggleButton;
			m_property = property;
		}
		public ToggleButtonPropertyPair(JToggleButton toggleButton, PropertyGroup group) {
			m_toggleButton = toggleButton;
			m_pairgroup = group;
		}

		public JToggleButton m_toggleButton;
		public AbstractProperty m_property;
		public PropertyGroup m_pairgroup;
	}

	protected abstract class JToggleButton extends WAComponent {

		public ButtonGroup _bg;
		protected WAComponent _target;

		public JToggleButton(String label, String desc) {
			super(label, desc);
		}

		/**
		 * A null or empty value counts as unselected, and only the exact string "true" counts as
		 * selected.
		 */
		public boolean isSelected() {
			if (LibraryUtil.isStringEmpty(_value))
			return false;
			return _value.equals("true");
		}
		
		public void setSelected(boolean selected) {
			if (selected)
				_value = "true";
			else
				_value = "false";
		}
		
		public void setGroup(ButtonGroup bg) {
			_bg = bg;
		}
		
		public void setEnableComponent(WAComponent target) {
			_target = target;
		}
	}
	
	protected class JCheckBox extends JToggleButton {
		public JCheckBox(String label) {
			super(label, null);
		}
		public JCheckBox(String label, String desc) {
			super(label, desc);
		}
		
		@Override
		public void getDescString(StringBuilder sbXML, ArrayList<UIObject> objects) {
			// Each call appends one check box fragment for this ID and registers one UIObject for
			// it.
			String groupRadio = String.format(formatCheckBox, getID());
			UIObject uiObject = new UIObject(this);
			objects.add(uiObject);
			sbXML.append(groupRadio);
		}
	}
	protected class JTextField extends WAComponent {
		public JTextField() {
		}
		public void setText(String text) {
			setValue(text);
		}
		public String getText() {
			return this._value;
		}
		public void setMaxCharacters(int maxLength) {
			_maxLength = maxLength;
		}
		public int getMaxCharacters() {
			return _maxLength;
		}
		public void setType(int type) {
			_type = type;
		}
		@Override
		public void getDescString(StringBuilder sbXML, ArrayList<UIObject> objects) {
			String strTextField = String.format(formatEditBox, getID());
			UIObject uiObject = new UIObject(this);
			// Both limits stay -1 unless their setters were called, and they are copied onto the
			// UIObject for this edit box.
			uiObject._maxLength = _maxLength;
			uiObject._type = _type;
			objects.add(uiObject);
			sbXML.append(strTextField);
		}
		private int _maxLength = -1;
		private int _type = -1;
	}
	
    protected class AssocPropertyComponentPair {
    	public AssocPropertyComponentPair(AssociationProperty property, WAComponent component) {
    		m_property = property;
    		m_component = component;
    	}

    	public AssociationProperty m_property;
    	public WAComponent m_component;
    }
	
	@Override
	public boolean moveDataToView(ArrayList<Object> valuepairs) {
		// Loading passes false, so nothing is written back to the store.
		return doDataExchange_view(false, valuepairs);
	}
	public boolean doDataExchange_view(boolean bSaveToModel, ArrayList<Object> valuepairs) {
		// Saving always returns true; MdException and RemoteException are only printed, so callers
		// cannot tell that the save failed.
		if (bSaveToModel) {
			try {
				// A primary custom view replaces the simple custom views and this tab's own
				// properties in both directions.
				if (null == m_primaryCustomView) {
					for (int scvIndex = 0; scvIndex < m_simpleCustomViewList.size(); scvIndex++) {
						WAPropertyTab scv = (WAPropertyTab) m_simpleCustomViewList.get(scvIndex);
						scv.moveDataToStore();
					}
					setViewProperties();
				} else
					m_primaryCustomView.moveDataToStore();
			} catch (MdException exc) {
				exc.printStackTrace();
			} catch (RemoteException re) {
				re.printStackTrace();
			}
			return true;
		} else { // Load from store --> view
			// When a primary custom view exists, only it loads values; the components below are
			// not reported.
			if (null != m_primaryCustomView) {
				m_primaryCustomView.moveDataToView(valuepairs);
				return true;
			}
				
		// Simple custom views add their pairs first, then toggle buttons, property components and
		// association components, each under this tab's ID.
		for (int scvIndex = 0; scvIndex < m_simpleCustomViewList.size(); scvIndex++) {
			WAPropertyTab scv = (WAPropertyTab) m_simpleCustomViewList.get(scvIndex);
			scv.moveDataToView(valuepairs);
		}
			for (int i = 0; i < m_toggleButtonsList.size(); i++) {
				ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair) m_toggleButtonsList.get(i);
				JToggleButton tb = tpPair.m_toggleButton;
				addToValuePairs(valuepairs, getID(), tb.getID(), tb.isSelected() ? "true" : "false");
			}

		// Load component values for properties on the data model
		for (int i = 0; i < m_pairList.size(); i++) {
			PropertyComponentPair pair = (PropertyComponentPair) m_pairList
					.get(i);
			WAComponent comp = pair.m_component;
			if (comp instanceof JCheckBox) {	
				JCheckBox checkBox_i = (JCheckBox)comp;
				addToValuePairs(valuepairs, getID(), checkBox_i.getID(), checkBox_i.isSelected() ? "true" : "false");
			}			
			else if (comp instanceof JRadioButton) {
				JRadioButton radio_i = (JRadioButton)comp;
				addToValuePairs(valuepairs, getID(), radio_i.getID(), radio_i.isSelected() ? "true" : "false");
			}
			else if (comp instanceof JComboBox) {
				JComboBox choice_i = (JComboBox) comp;
				String itemString = ((String) choice_i.getSelectedItem());
				addToValuePairs(valuepairs, getID(), choice_i.getID(), itemString);
			} 
			else if ((comp instanceof DualListSelector)) { 
				DualListSelector list_i = (DualListSelector) comp;
				String strValue = list_i.getValue();
				addToValuePairs(valuepairs, getID(), comp.getID(), strValue);
			}
			else if (comp instanceof JTextField) { 
				JTextField text_i = (JTextField) comp;
				String strValue = text_i.getText();
				addToValuePairs(valuepairs, getID(), text_i.getID(), strValue);
			}
		}
		for (int i = 0; i < m_assocPropertyCompList.size(); i++) {
			AssocPropertyComponentPair pair = (AssocPropertyComponentPair) m_assocPropertyCompList.get(i);
			AssociationProperty property = pair.m_property;
			WAComponent comp = pair.m_component;

			if (comp instanceof JComboBox) {
				JComboBox choice_i = (JComboBox) comp;
				String strValue = null;
				// A String selection is passed as is and a Root selection as its FQID; any other
				// selection, including none, is added as a null value.
				if (choice_i.getSelectedItem() instanceof String) 
					strValue = ((String) choice_i.getSelectedItem());
				else if (choice_i.getSelectedItem() instanceof Root) {
					try {
						strValue = ((Root) choice_i.getSelectedItem()).getFQID();
					} catch (RemoteException re) {
						re.printStackTrace();
						// A RemoteException while reading the FQID skips this component, so no
						// value pair is added for it at all.
						continue;
					}
				}
				addToValuePairs(valuepairs, getID(), choice_i.getID(), strValue);
			}
		}
		}
		return true;
	}
}
