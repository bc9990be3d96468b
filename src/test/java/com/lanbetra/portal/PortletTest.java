/*
 * Checks Portlet without a server: a save and read round trip through a proxy ServletContext, the
 * refresh meta tag and full URL built from its fields, and the edit-form HTML for a null and a
 * filled portlet.
 */
package com.lanbetra.portal;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.servlet.ServletContext;

import org.junit.Test;

public class PortletTest
{
 /**
  * Leaves scroll and id unset, so the form check below sees scroll's default value.
  */
 private static Portlet filled()
 {
  Portlet p=new Portlet();
  p.setTitle("News");
  p.setUrl("news.example.com");
  p.setBackground("#123456");
  p.setForeground("#654321");
  p.setResize(true);
  p.setRefresh(true);
  p.setSeconds(30);
  return p;
 }

 @Test
 public void saveThenReadGivesTheSamePortlet() throws Exception
 {
  File root=Files.createTempDirectory("portlet").toFile();
  // A context whose web application root is the temporary folder.
  ServletContext context=(ServletContext)Proxy.newProxyInstance(getClass().getClassLoader(),
   new Class[] {ServletContext.class},(proxy,method,args)->root.getPath());
  Portlet p=filled();
  p.setId("7");
  String absolute=new File(root,"abs.ser").getAbsolutePath();
  // Both a relative name, expected to land under the folder the context returns, and an absolute
  // path must survive a save and read.
  for (String loc : new String[] {"rel.ser",absolute})
  {
   p.save(context,loc);
   Portlet back=Portlet.readPortlet(context,loc);
   // portletHtml compares the fields it renders; the id is checked on its own.
   assertEquals(Portlet.portletHtml(p),Portlet.portletHtml(back));
   assertEquals("7",back.getId());
  }
  assertTrue(new File(root,"rel.ser").isFile());
  // A file that does not exist reads back as null rather than throwing.
  assertNull(Portlet.readPortlet(context,"missing.ser"));
 }

 @Test
 public void metaContentsAndFullUrl()
 {
  Portlet p=filled();
  // With refresh on and 30 seconds the tag stops right after URL=, leaving the target to be
  // appended; zero seconds or refresh off gives an empty string.
  assertEquals("<META HTTP-EQUIV=\"REFRESH\" CONTENT=\"30;URL=",p.getMeta());
  assertEquals("http://news.example.com",p.getFullUrl());
  assertTrue(p.getContents().contains("location.href='http://news.example.com';"));
  p.setSeconds(0);
  assertEquals("",p.getMeta());
  p.setRefresh(false);
  p.setSeconds(30);
  assertEquals("",p.getMeta());
  p.setUrl(" HTTP://Up.example.com ");
  assertEquals("HTTP://Up.example.com",p.getFullUrl());
  p.setUrl("https://s.example.com");
  assertEquals("https://s.example.com",p.getFullUrl());
  p.setUrl("  ");
  // A blank url gives no contents at all.
  assertEquals("",p.getContents());
 }

 @Test
 public void portletHtmlForNoneAndFilled()
 {
  String empty=Portlet.portletHtml(null);
  assertTrue(empty.contains("name=\"title\">"));
  assertTrue(empty.contains("name=\"bg\" value=\"#0000FF\">"));
  assertTrue(empty.contains("name=\"fg\" value=\"#FFFFFF\">"));
  // For null no checkbox is ticked and the colours default to #0000FF on #FFFFFF.
  assertFalse(empty.contains(" checked>"));
  assertTrue(empty.contains("opener.document.f1.actn.value='prtlt1';"));
  String html=Portlet.portletHtml(filled());
  assertTrue(html.contains("name=\"title\" value=\"News\">"));
  assertTrue(html.contains("name=\"bg\" value=\"#123456\">"));
  assertTrue(html.contains("name=\"url\" size=40 value=\"news.example.com\">"));
  // scroll is ticked although filled never sets it, so a new Portlet starts with scroll on.
  assertTrue(html.contains("name=\"scroll\" checked>"));
  assertTrue(html.contains("name=\"resize\" checked>"));
  assertTrue(html.contains("name=\"refresh\" checked>"));
  assertTrue(html.contains("name=\"seconds\" value=\"30\">"));
 }
}
