/*
 * Accumulates text as raw bytes in a growable in-memory buffer and reads it back as strings, with
 * substring and search over the whole content. Text is encoded with the platform default charset
 * on the way in and decoded as US-ASCII on the way out, so byte offsets equal character offsets
 * only for ASCII text.
 */
package com.braderen.common.general.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class BigString {

	private ByteArrayOutputStream itsByteArray;

	public BigString()
	{
		 itsByteArray = new ByteArrayOutputStream();
	}
	
	public ByteArrayOutputStream getStream()
	{
		return itsByteArray;
	}
    
    public BigString(BigString bs)
    {
		// Shares the other object's stream rather than copying it, so later add or reset calls
		// through either object affect both.
		itsByteArray = bs.getStream();
    }

	public BigString(String s)
	{
		itsByteArray = new ByteArrayOutputStream();
		try{
			itsByteArray.write(s.getBytes());
		}catch(IOException ex){ex.toString();}
	}

	public void add(String s)
	{
		try{
			itsByteArray.write(s.getBytes());
		}catch(IOException ex){ex.toString();}
	}

	public void add(byte b[])
	{
		try{
		itsByteArray.write(b);
		}catch(IOException ex){ex.toString();}
	}

	/**
	 * start pos inclusive and end pos exclusive
	 */
	public String substring(int start, int end)
	{
		String s = "";
		try{
			byte b[] = itsByteArray.toByteArray();
			// Start and end are byte offsets, so substring(2, 5) on ABCDEF gives CDE; an
			// out-of-range pair makes the String constructor throw IndexOutOfBoundsException.
			s = new String(b, start, (end - start), "US-ASCII");
		} catch (UnsupportedEncodingException uee)
		{ uee.printStackTrace(); }
	    return s;
	}
	
	public int length()
	{
		return itsByteArray.size();
	}
	
	public void reset()
	{
		itsByteArray.reset();
	}
	
	public int indexOf(String s)
	{
		BigString bs = new BigString(s);
		// Decodes the whole buffer on each call, so every search costs time in proportion to its
		// size.
		return this.toString().indexOf(bs.toString());
	}
	
	public int indexOf(String s, int i)
	{
		BigString bs = new BigString(s);
		return this.toString().indexOf(bs.toString(), i);
	}
	
public byte[] toByteArray(){
 return itsByteArray.toByteArray();
}

	public String toString()
	{
		String s = "";
		try{
		s = new String(itsByteArray.toByteArray(),"US-ASCII");
		}catch (UnsupportedEncodingException uee)
		{ uee.printStackTrace(); }
	    return s;
	}
	
    public static void main(String[] args) {
        BigString bs = new BigString();
    }//end of main

}//end of BigString
