/*
 * A plain container that adds no behaviour to WAComponent.
 */
package com.ralnoro.adminClient.services.resourceTemplate;

public class WAPanel extends WAComponent
{
 
  public WAPanel()
  { 
    super();
  }

}
