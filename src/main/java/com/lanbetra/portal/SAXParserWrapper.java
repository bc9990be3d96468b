/*
 * SAX handler that turns an XML document into a flat Vector of nodeData, one per element in
 * document order, each carrying its attributes and trimmed text. Elements nested inside an image
 * element are attached as sub-nodes of that image node instead of joining the list. External
 * entities are replaced by an empty document. The Vector is an instance field, so repeated parses
 * on one wrapper add to the same list.
 */
package com.lanbetra.portal;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
* wrapper for a SAX parser with the configuration
*/

public class SAXParserWrapper extends DefaultHandler
implements EntityResolver,ErrorHandler
{
 private java.util.Vector vector=new java.util.Vector();//source for a nodeData Vector

 //current node data
 private nodeData currentNode=null;
 private java.util.Stack open=new java.util.Stack();//elements not yet closed
 /**
  * True while inside an image element; imageNode is the element collecting the nested nodes.
  */
 private boolean image=false;
 private nodeData imageNode;
 private java.lang.String text;
/** Call this method to parse a file */
 public java.util.Vector parseFile(String fileInput) throws
 org.xml.sax.SAXException, java.io.IOException
 {
  XMLReader parser = new SAXParser();
  //turn on validation
  parser.setFeature("http://xml.org/sax/features/validation", true);
  // turn on support for Java encodings
  try {
  // Optional features are wrapped so a parser that does not recognize them still runs.
  parser.setFeature("http://apache.org/xml/features/allow-java-encodings", true);
  } catch (Exception e) {}
  // turn off warnings for elements that are undeclared
  // when the document has no DTD
  try {
  parser.setFeature("http://apache.org/xml/features/validation/warn-on-undeclared-elemdef", false);
  } catch (Exception e) {}
  parser.setContentHandler(this);
  parser.setEntityResolver(this);
  parser.setErrorHandler(this);
  // Local paths are turned into file URLs; http and https locations are passed to the parser
  // unchanged.
  if (!fileInput.startsWith("http://") && !fileInput.startsWith("https://"))
  {
   fileInput= new File(fileInput).toURL().toString();
  }
  parser.parse(fileInput);
  return vector;
 }

/** Call this method to parse a string containing an XML document */
 public java.util.Vector parseString(java.lang.String xml)
 throws org.xml.sax.SAXException, java.io.IOException
 {
  XMLReader parser = new SAXParser();
  // turn off warnings for elements that are undeclared
  // when the document has no DTD
  try {
    parser.setFeature("http://apache.org/xml/features/validation/warn-on-undeclared-elemdef", false);
  } catch (Exception e) {}
  parser.setContentHandler(this);
  parser.setEntityResolver(this);
  parser.setErrorHandler(this);
  // The string is read as characters, so no charset applies; validation is not turned on here.
  parser.parse(new InputSource(new java.io.StringReader(xml)));
  return vector;
 }

 /** Called by the parser when it reads an external entity. Returns an
     empty document instead of the entity's content. */
 public InputSource resolveEntity(String publicId, String systemId) {
  // Every external entity, such as a DTD, resolves to an XML declaration only, so nothing is
  // fetched.
  return (new InputSource(new ByteArrayInputStream(
    "<?xml version='1.0' encoding='UTF-8'?>".getBytes()
   )));
 }

 /** Called by the parser in case of an error*/
 public void error(SAXParseException message) throws SAXException {
  System.out.println(message);
 }

// DefaultHandler methods -----------------------------------------------------

 /** Called when an xml element is found. */
 public void startElement(java.lang.String namespaceURI,java.lang.String localName,java.lang.String qName,org.xml.sax.Attributes atts)
 {
  //build a nodeData from the arriving parameters
  currentNode=new nodeData(namespaceURI,localName,qName,atts);
  open.push(currentNode);
  if (!image)
  {
   vector.addElement(currentNode);//add the new nodeData to the list
  }
  text="";//no character data yet
  if ("image".equals(currentNode.getLocalName()))
  {
   image=true;
   imageNode=currentNode;
  }
 }

 /** Called when parses a character data */
 public void characters(char[] chars,int start,int length)
 {
  //characters are a part of a node content,add to the current node value
  int i;
  // Text is kept only while an element is open. For <a>x<b>y</b>z</a>, b gets y; currentNode is
  // then null, so z is dropped and a gets no value.
  if ((currentNode!=null)&&(text!=null))
  {
   for (i=start;i<start+length;i++)
   {
    // Stored text is re-escaped, e.g. a&b becomes a&amp;b.
    if (chars[i]=='&') text=text+"&amp;";
    else
     if (chars[i]=='<') text=text+"&lt;";
     else text=text+chars[i];
   }
  }
 }

 /** Called when closing xml tag is found. */
 public void endElement(String namespaceURI, String lName, String qName)
 {
  nodeData node=(nodeData)open.pop();
  if ((currentNode!=null)&&(text!=null))
  {
   currentNode.setValue(text.trim());
  }
  // The closing image tag ends collection, and the image node is not added to itself.
  if ((image)&&("image".equals(lName)))
  {
   image=false;
  }
  else
   if (image)
   {
    imageNode.addSubNode(node);
   }
  currentNode=null;// current node has been processed
 }
}
