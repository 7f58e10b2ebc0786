package com.ralnoro.dp.sasui.common.capability;

/**
 * Class identifiers are used to identify which application to retrieve
 * capabilities for.
 *
 * Each constant has a corresponding id value.
 */
public enum SWCClassIdentifier
{
    /**
     * Each constant carries a letters-only id, so it passes the controller's letter check. For
     * example, SAS_VISUAL_ANALYTICS carries "vacommon".
     */
    SAS_MANAGEMENT_CONSOLE("mgmtcondata"),
    SAS_VISUAL_ANALYTICS_ADMIN("biprepmid"),
    SAS_VISUAL_ANALYTICS("vacommon");

    private String id;

    SWCClassIdentifier(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

}
