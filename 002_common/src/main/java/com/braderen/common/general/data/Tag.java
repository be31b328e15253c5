/*
 * Pairs a tag name with a sequence string, and treats two tags as equal when their names match
 * ignoring case.
 */
package com.braderen.common.general.data;

import java.io.Serializable;

public class Tag implements Serializable
{
	static final long serialVersionUID	= -9096682308285621336L;
	
	private String itsTagName;
	private String itsTagSequence;
	
	public Tag()
	{
		itsTagName          = "";
		itsTagSequence      = "";
	}
	
	public Tag(String a_tagName, String a_tagSequence)
	{
		itsTagName          = a_tagName;
		itsTagSequence      = a_tagSequence;
	}
	
	public void setTagName(String a_tagName)
	{
		itsTagName          = a_tagName;
	}
	
	public String getTagName()
	{
		return itsTagName;
	}
	
	public void setTagSequence(String a_oligoSequence)
	{
		itsTagSequence = a_oligoSequence;
	}
	
	public String getTagSequence()
	{
		return itsTagSequence;
	}
		
	/**
 	 * @inheritdoc
 	 */
	public String toString()
	{
		return itsTagName;
	}

	/**
	 * check equals, based on tagname
	 */
	public boolean equals(Object obj)
	{
		if (obj != null)
			return (this.getTagName().equalsIgnoreCase(((Tag)obj).getTagName()));
		else
			return false;
	}

	/**
	 * hash code consistent with equals, based on tagname without regard to case
	 */
	public int hashCode()
	{
		if (itsTagName == null)
			return 0;
		int hash = 0;
		for (int i = 0; i < itsTagName.length(); i++)
			hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(itsTagName.charAt(i)));
		return hash;
	}
}
