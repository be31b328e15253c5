/*
 * Holds a name and a value, printed as "name=value". Ordering, equality and hash code use only the
 * name, so two pairs with the same name but different values count as equal and collapse into one
 * set entry.
 */
package com.braderen.common.blast.data;

public class ValuePair implements Comparable
{

  String itsVar;
  String itsValue;
  
  public ValuePair(String var, String value)
  {
    itsVar = var;
    itsValue = value;
    
  }

/* (non-Javadoc)
 * @see java.lang.Comparable#compareTo(java.lang.Object)
 */
public int compareTo(Object obj)
{
  // An argument of any other type throws ClassCastException.
  return itsVar.compareTo(((ValuePair)obj).itsVar);
}

public boolean equals(Object obj)
{
  if (!(obj instanceof ValuePair))
    return false;
  return itsVar.equals(((ValuePair)obj).itsVar);
}


public int hashCode()
{
  return itsVar.hashCode();
}

  public String getVariable()
  {
    return itsVar;
  }

  public void setVariable(String s)
  {
    itsVar = s;
  }
  
  public String getValue()
  {
    return itsValue;
  }

  public void setValue(String s)
  {
    itsValue = s;
  }


  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(itsVar).append("=").append(itsValue);
    return sb.toString();
  }
  
  
}
