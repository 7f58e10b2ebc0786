/*
 * Holds the root CapabilityActionItem of one capability tree together with a repository name, an
 * information string and an integer version. It only stores and returns these four values through
 * its constructor and accessors, with no checking, and leaves the tree as given.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

public class CapabilityTreeDTO {
    
    private CapabilityActionItem tree;
    private String repository;
    private String information;
    private int version;

    
    
    /**
     * Values are stored as passed, so a null tree or repository is kept.
     */
    public CapabilityTreeDTO( CapabilityActionItem tree, String repository, String information, int version){
        this.tree = tree;
        this.repository = repository;
        this.information = information;
        this.version = version;
    }

    public CapabilityActionItem getTree() {
        return tree;
    }

    public void setTree(CapabilityActionItem tree) {
        this.tree = tree;
    }

    public String getRepository() {
        return repository;
    }

    public void setRepository(String repository) {
        this.repository = repository;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }        
}
