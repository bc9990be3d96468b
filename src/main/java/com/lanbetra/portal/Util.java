/*
 * Builds the portal page for PortalServlet in three fragments: the head with the title and a style
 * block made from the portal's body, header and footer declaration lists, then a framed box for
 * each portlet followed by the version, then the footer that closes the page.
 */
package com.lanbetra.portal;

public class Util
{
public static String mainHeader(javax.servlet.http.HttpServletRequest request,Portal portal)
{
 StringBuffer html=new StringBuffer("");
 html.append("<!DOCTYPE html>\n<html>\n<head>\n");
 html.append("<title>"+portal.getTitle()+"</title>\n");
 // Portal keeps bare declaration lists, so each gets its selector and braces here.
 html.append("<style>\n");
 html.append("body {"+portal.getBody()+"}\n");
 html.append("#header {"+portal.getHeader()+"}\n");
 html.append("#footer {"+portal.getFooter()+"}\n");
 html.append(".portlet {margin: 0 5px 10px;}\n");
 html.append(".portlet div {font-weight: bold;padding: 2px 5px;}\n");
 html.append(".portlet iframe {width: 100%;height: 300px;border: 1px solid #998;}\n");
 html.append("</style>\n");
 html.append("</head>\n<body>\n");
 html.append("<div id=\"header\">"+portal.getTitle()+"</div>\n");
 return html.toString();
}
public static String mainBody(javax.servlet.http.HttpServletRequest request,Portal portal,String version)
{
 StringBuffer html=new StringBuffer("");
 java.util.Vector portlets=portal.getPortlets();
 for (int i=0;i<portlets.size();i++)
 {
  Portlet p=(Portlet)portlets.elementAt(i);
  html.append("<div class=\"portlet\">\n");
  html.append("<div style=\"background: "+p.getBackground()+";color: "+p.getForeground()+";\">"+p.getTitle()+"</div>\n");
  html.append("<iframe src=\""+p.getFullUrl()+"\" scrolling=\""+(p.getScroll()?"yes":"no")+"\"></iframe>\n");
  html.append("</div>\n");
 }
 html.append("<p>"+version+"</p>\n");
 return html.toString();
}
public static String mainFooter(javax.servlet.http.HttpServletRequest request,Portal portal)
{
 return "<div id=\"footer\">"+portal.getTitle()+"</div>\n</body>\n</html>";
}
}
