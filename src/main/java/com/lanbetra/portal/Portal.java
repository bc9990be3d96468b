/*
 * Serializable bean for portal-wide settings: title, colors, CSS declaration strings for the body,
 * header and footer areas, a flag telling whether configuration was read, and the ordered portlet
 * list. The constructor installs built-in style defaults, and the servlet's config reader then
 * overrides any of them that the portal element supplies.
 */
package com.lanbetra.portal;

public class Portal implements java.io.Serializable
{

public Portal()
{
 title="";
 // Stays false until a configuration file has been parsed; the servlet answers every request with
 // an error page while it is false.
 initialized=false;
 portlets=new java.util.Vector();
 body = DEF_BODY;
 footer = DEF_FOOTER;
 header = DEF_HEADER;
}

public void setHeader(String s) { header=s; }
public String getHeader() { return header; }
public String getBody() { return body; }
public void setBody(String s) { body=s; }
public String getFooter() { return footer; }
public void setFooter(String s) { footer=s; }
public void setInitialized(boolean b)
{
 initialized=b;
}
public boolean getInitialized()
{
 return initialized;
}
public void setTitle(String s)
{
 title=s;
}
public String getTitle()
{
 return title;
}
public void setBackground(String s)
{
 background=s;
}
public String getBackground()
{
 return background;
}
public void setForeground(String s)
{
 foreground=s;
}
public String getForeground()
{
 return foreground;
}
public void addPortlet(Portlet p)
{
 portlets.addElement(p);
}
public java.util.Vector getPortlets()
{
 // Returns the live Vector itself, so additions made through it change this portal.
 return portlets;
}

private String title;
private String background=DEFBACKGROUND;
private String foreground=DEFFOREGROUND;
private boolean initialized;
private static final String NEWLINE=System.getProperty("line.separator");
private static final String separator=System.getProperty("file.separator");
private String body,header, footer;
private static final String DEFBACKGROUND="#0000FF";
private static final String DEFFOREGROUND="#FFFFFF";
/**
 * Default style strings are bare CSS declaration lists with no selector or braces.
 */
private static final String DEF_BODY = "background: #ccb; color: #555;font: 11px Arial, sans-serif;";
private static final String DEF_FOOTER = "clear: both; color: #443;border-top: 1px dashed #998;font-weight: bold;letter-spacing: 1px;margin: 0 5px;padding: 5px 0;text-align: center;";
private static final String DEF_HEADER = "background: #998;border-color: #fff #665 #665 #fff;border-style: solid;border-width: 1px;color: #fff;font-weight: bold;margin: 0 0 10px;padding: 5px 10px;";

private java.util.Vector portlets;

}
