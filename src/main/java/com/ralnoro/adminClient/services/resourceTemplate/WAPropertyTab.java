/*
 * A property tab that is both a panel of child components and a view identified by its own
 * component ID. The data-exchange hooks return fixed defaults here for subclasses to override.
 * populateStore and validate call those hooks in sequence. getDescString serializes the tab and
 * its children as nested XML elements.
 */
package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.metadata.remote.MdException;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class WAPropertyTab extends WAPanel
{
  
  public boolean isThisView(int viewID)
  {
    if (viewID == this.getID())
      return true;
  
    return false;  
  }

  /**
   * Only this tab's own ID matches; child components are not searched.
   */
  public WAPropertyTab findViewByID(int viewID)
  {
    if (viewID == this.getID())
      return this;
    
    return null;
  }

  public void moveDataToStore() throws MdException, RemoteException
  {
    doDataExchange(true);
  }
  
  public boolean doDataExchange(boolean saveToModel) throws MdException, RemoteException
  {
    return true;
  }
  
  public void populateStore() throws MdException, RemoteException
  {
    // The flag is set only after the exchange returns, so if doDataExchange throws, the next call
    // tries again.
    if (isStorePopulated())
      return;
    doDataExchange(false);
    setStorePopulated(true);
  }

  
  public void onNext()
  { }
  
  public ArrayList<String> validateData()
  { return null;}
 
  public ArrayList<String> validate(Object[]valuePairs)
  {
    Object value;
    String compID;
    String svid;
    int vid;
    WAPropertyTab tab;
    
    // Input is flat triples of view ID string, component ID and value; with fewer than three
    // entries, validateData is never reached.
    if ((null == valuePairs) || (valuePairs.length < 3))
      return null;
    // valuePairs - viewid1, compid1, value1, viewid2, compid2, value2, ...
    for (int i=0; (i+2) < valuePairs.length; i+=3)
    {
      svid = (String) valuePairs[i];
      compID = (String) valuePairs[i+1];
      value = valuePairs[i+2];
      // A view ID that is not numeric makes parseInt throw NumberFormatException.
      vid = Integer.parseInt(svid);
      // Triples aimed at another view are skipped; with seven entries, indexes 0 to 5 are used and
      // index 6 is ignored.
      tab = findViewByID(vid);
      if (null != tab)
        tab.setValuePair(compID, value);
    }
    return validateData();
  }
  
  public boolean moveDataToModel() throws MdException, RemoteException
  {
    return false;
  }
  
  public boolean moveDataToView(ArrayList<Object> valuepairs)
  {
    return false;
  }

  public boolean setValuePair(String compName, Object value)
  {
    return false;
  }
  
  protected boolean m_bStorePopulated = false;
  public void setStorePopulated(boolean bStorePopulated)
  {
    m_bStorePopulated = bStorePopulated;
  }

  public boolean isStorePopulated()
  {
    return m_bStorePopulated;
  }

  public void saveSettingsAndCleanUp()
  {  
  }

  
  /* Gets the XML desc string from the components and UIObjects in the page
   */
  @Override
  public void getDescString(StringBuilder sbXML, ArrayList<WAComponent.UIObject> objects)  
  {
    String label;
    String desc;
    
    // Labels are escaped so that quotes or ampersands cannot break the attribute.
    label = (null == _label) ? "" : escapeXmlAttr(_label);
    desc = (null == _desc) ? "" : escapeXmlAttr(_desc);
    sbXML.append("<component id='");
    sbXML.append(getID());
    sbXML.append("' type=\"WAPropertyTab\" label=\"");
    sbXML.append(label);
    sbXML.append("\" description=\"");
    sbXML.append(desc);
    sbXML.append("\">");
    // Children are written nested inside this tab's element.
    super.getDescString(sbXML, objects);
    sbXML.append("</component>");
    
  }

  protected static String escapeXmlAttr(String s)
  {
    // The ampersand is replaced first, so "<" becomes "&lt;" rather than "&amp;lt;".
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;");
  }
}
