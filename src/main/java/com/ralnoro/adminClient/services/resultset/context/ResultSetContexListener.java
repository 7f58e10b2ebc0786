/*
 * Ties the ResultSetServiceConnection singleton to the web application's lifecycle: getInstance is
 * called when the context starts, and closeAll is called on the instance when the context is
 * destroyed, after which the release is logged.
 */
package com.ralnoro.adminClient.services.resultset.context;

import com.ralnoro.adminClient.services.AdminClientLogger;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class ResultSetContexListener implements ServletContextListener {

    public void contextInitialized(ServletContextEvent arg0) {
        AdminClientLogger.info("ResultSetContexListener is starting ...");
        ResultSetServiceConnection.getInstance();
    }

    public void contextDestroyed(ServletContextEvent arg0) {
        ResultSetServiceConnection.getInstance().closeAll();
        AdminClientLogger.info("ResultSetContexListener is RELEASED sucessfully");
    }

}
