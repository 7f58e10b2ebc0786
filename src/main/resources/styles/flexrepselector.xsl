<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns a GetRepositories answer into the client's repository selector:
     <repositories><repository id="..." name="..." description="..."/>...</repositories>. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" omit-xml-declaration="yes"/>
  <xsl:template match="/">
    <repositories>
      <xsl:for-each select="//Repositories/Repository">
        <repository id="{@Id}" name="{@Name}" description="{@Desc}"/>
      </xsl:for-each>
    </repositories>
  </xsl:template>
</xsl:stylesheet>
