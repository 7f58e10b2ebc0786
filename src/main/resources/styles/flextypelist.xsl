<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns a GetTypes answer into the client's type list: <types><type id="..."/>...</types>, sorted. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" omit-xml-declaration="yes"/>
  <xsl:template match="/">
    <types>
      <xsl:for-each select="//Types/Type">
        <xsl:sort select="@Id"/>
        <type id="{@Id}"/>
      </xsl:for-each>
    </types>
  </xsl:template>
</xsl:stylesheet>
