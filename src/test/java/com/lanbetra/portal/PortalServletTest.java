/*
 * Runs the webapp in an embedded Jetty server from a temporary folder. The folder holds a copy of
 * the project's web.xml and, when given, a portal.xml written by the test. The page is then
 * fetched over HTTP. Each test starts one server before fetching, and stop shuts it down after the
 * test.
 */
package com.lanbetra.portal;

import static org.junit.Assert.*;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.After;
import org.junit.Test;

/** Runs the webapp from the project's web.xml in an embedded Jetty, with a portal.xml of the test's own. */
public class PortalServletTest
{
 private Server server;
 private WebAppContext webapp;

 /**
  * Returns the servlet's URL; port 0 lets the server pick a free port, which is read back from its
  * first connector once it has started.
  */
 private String start(String portalXml) throws Exception
 {
  File root=Files.createTempDirectory("portal").toFile();
  File webInf=new File(root,"WEB-INF");
  webInf.mkdir();
  Files.copy(new File("src/main/webapp/WEB-INF/web.xml").toPath(),new File(webInf,"web.xml").toPath());
  // With null no portal.xml is written, which is how the missing-config case is produced.
  if (portalXml!=null) Files.write(new File(webInf,"portal.xml").toPath(),portalXml.getBytes(StandardCharsets.UTF_8));
  server=new Server(0);
  webapp=new WebAppContext(root.getPath(),"/");
  server.setHandler(webapp);
  server.start();
  return "http://localhost:"+((ServerConnector)server.getConnectors()[0]).getLocalPort()+"/portal";
 }

 private static String fetch(String url,String method) throws Exception
 {
  HttpURLConnection c=(HttpURLConnection)new URL(url).openConnection();
  c.setRequestMethod(method);
  // Any status other than 200 fails the test before the body is read, so the error pages below are
  // expected to come back with 200 as well.
  assertEquals(200,c.getResponseCode());
  return new String(c.getInputStream().readAllBytes(),StandardCharsets.UTF_8);
 }

 @After
 public void stop() throws Exception
 {
  server.stop();
 }

 @Test
 public void getAndPostServeThePortalPage() throws Exception
 {
  String url=start("<portal title=\"My portal\" body=\"color: red;\">"
                  +"<portlet title=\"One\" url=\"one.example.com\"/>"
                  +"<portlet title=\"No url\"/>"
                  +"<portlet title=\"Two\" url=\"http://two.example.com/x\"/>"
                  +"</portal>");
  for (String method : new String[] {"GET","POST"})
  {
   String page=fetch(url,method);
   assertTrue(page.contains("<title>My portal</title>"));
   assertTrue(page.contains("<div id=\"header\">My portal</div>"));
   assertTrue(page.contains("body {color: red;}"));
   int one=page.indexOf("src=\"http://one.example.com\""),two=page.indexOf("src=\"http://two.example.com/x\"");
   assertTrue(one>0&&two>one);
   // Each title must come before its own iframe and after the previous one.
   assertTrue(page.indexOf(">One<")<one&&page.indexOf(">Two<")>one);
   // The portlet without a url is expected to be left off the page altogether.
   assertFalse(page.contains("No url"));
   assertTrue(page.contains("ver. 1.6"));
   assertTrue(page.trim().endsWith("</html>"));
  }
 }

 @Test
 public void missingOrMalformedConfigGivesErrorPage() throws Exception
 {
  assertTrue(fetch(start(null),"GET").contains("Could not get/read a config file!"));
  // Stopped by hand so the second start gets a server of its own; the @After stop then closes that
  // one.
  stop();
  assertTrue(fetch(start("<portal><portlet title=\"a\" url=\"b\"></portal>"),"GET").contains("Could not get/read a config file!"));
 }

 @Test
 public void configWithoutValidPortletsGivesErrorPage() throws Exception
 {
  // One portlet lacks a url and the other a title, so neither counts and the page reports no
  // portlets.
  String page=fetch(start("<portal title=\"t\"><portlet title=\"a\"/><portlet url=\"b\"/></portal>"),"GET");
  assertTrue(page.contains("There are no portlets"));
 }

 @Test
 public void servletInfoNamesTheVersion() throws Exception
 {
  start(null);
  String info=webapp.getServletHandler().getServlet("portal").getServlet().getServletInfo();
  assertEquals("A servlet that supports portlets integration ver. 1.6",info);
 }
}
