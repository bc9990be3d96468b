/*
 * One XML element read by SAXParserWrapper: its local and qualified names, its text value, a copy
 * of its attributes by name (the parser reuses its own Attributes object), and the elements
 * collected under it.
 */
package com.lanbetra.portal;

public class nodeData
{
public nodeData(String namespaceURI,String localName,String qName,org.xml.sax.Attributes atts)
{
 this.localName=localName;
 qualifiedName=qName;
 for (int i=0;i<atts.getLength();i++)
 {
  attributes.put(atts.getQName(i),new Attribute(atts.getValue(i)));
 }
}
public String getLocalName()
{
 return localName;
}
public String getQualifiedName()
{
 return qualifiedName;
}
public String getValue()
{
 return value;
}
public void setValue(String s)
{
 value=s;
}
// Returns the attribute with this name, or null when the element has none.
public Attribute getNamedItem(String name)
{
 return (Attribute)attributes.get(name);
}
public void addSubNode(nodeData n)
{
 subNodes.addElement(n);
}

private String localName,qualifiedName,value;
private java.util.Hashtable attributes=new java.util.Hashtable();
private java.util.Vector subNodes=new java.util.Vector();
}
