/*
 * Serializes one download-table row as a line of text and parses it back. writeRecord emits the
 * crc32 as 0x-prefixed hex, then the three strings in double quotes, separated by commas and
 * ending in a newline, with a bare null for any null field. readRecord consumes the same layout
 * from a PushbackReader. It uses a one-character lookahead (previewOfNextChar) to choose between
 * the null literal, a hex number or a quoted string, and throws DfException on any unexpected
 * character or early end of stream. After a successful read the reader sits at the start of the
 * next row.
 */
package com.seldevia.dart;

import com.seldevia.fc.common.DfException;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Writer;

/**
 * This class represents one row in the table containing component download information.
 */
public class DfComponentDownloadRecord 
{
    ///////////////////
    //  Data
    ///////////////////
    
    /**
     * Hexadecimal CRC32 signature of the componentNode of an smartCAB
     */
    public Long crc32;
    
    /**
     * Object Id of the smartCAB object to save the component download status.
     */
    public String objectId;
    
    /**
     * The version number of the smartCAB object
     */
    public String versionNumber;
    
    /**
     * The docbase name to which the smartCAB object belongs
     */
    public String docbaseName;
    
    
    ///////////////////
    //  Constants
    ///////////////////
    
    private static final char FIELD_DELIMITER  = ',';
    private static final char RECORD_DELIMITER = '\n';
    /**
     * Both quote marks are the same character, so when read back a string value ends at its first
     * embedded double quote.
     */
    private static final char BEGIN_QUOTE      = '\"';
    private static final char END_QUOTE        = '\"';
    /**
     * Written for a null field and recognised by its leading n when reading; n is not in the hex
     * digit set, so a null crc32 is never mistaken for a number.
     */
    private static final String NULL_LITERAL   = "null";
    private static final int END_OF_STREAM     = -1;
    
    ///////////////////
    //  Output Routines
    ///////////////////
    
    public void writeRecord(Writer writer) throws IOException
    {
        // Example: crc32 255, objectId abc, versionNumber null and docbaseName db give
        // 0xff,"abc",null,"db" followed by a newline.
        writeLong(writer, crc32);
        writeFieldDelimeter(writer);
        
        writeString(writer, objectId);
        writeFieldDelimeter(writer);
        
        writeString(writer, versionNumber);
        writeFieldDelimeter(writer);
        
        writeString(writer, docbaseName);
        writeRecordDelimeter(writer);
    }
    
    private static void writeLong(Writer writer, Long num) throws IOException
    {
        // Long.toHexString gives lowercase digits without leading zeros, and readLong accepts them
        // because x and a to f are in its digit set.
        writer.write((null == num) ? NULL_LITERAL : "0x" + Long.toHexString(num.longValue()));
    }
    
    private static void writeString(Writer writer, String str) throws IOException
    {
        writer.write((null == str) ?
                        NULL_LITERAL : 
                        BEGIN_QUOTE + str + END_QUOTE);
    }
    
    private static void writeFieldDelimeter(Writer writer) throws IOException
    {
        writer.write(FIELD_DELIMITER);
    }
    
    private static void writeRecordDelimeter(Writer writer) throws IOException
    {
        writer.write(RECORD_DELIMITER);
    }
    
    ///////////////////
    //  Input Routines
    ///////////////////
    
    public static DfComponentDownloadRecord readRecord(PushbackReader reader) throws DfException, IOException
    {
        // Fields are read in exactly the order writeRecord writes them, and each delimiter must
        // follow immediately, with no whitespace allowed.
        DfComponentDownloadRecord record = new DfComponentDownloadRecord();
        
        record.crc32 = readLong(reader);
        skipFieldDelimeter(reader);

        record.objectId = readString(reader);
        skipFieldDelimeter(reader);

        record.versionNumber = readString(reader);
        skipFieldDelimeter(reader);

        record.docbaseName = readString(reader);
        skipRecordDelimeter(reader);
        
        return record;
    }

	/**
	 * Trims the text, drops one 0x or 0X prefix and parses the rest with Long.valueOf in radix 16.
	 * A bare 0x is replaced by -1 and so yields -1, and non-hex text makes valueOf throw
	 * NumberFormatException.
	 */
	public static Long strToHexLong(String hexStr)
	{
		//accepts a hex string with or without 0x at the front
    	hexStr = hexStr.trim();
    	if(hexStr.startsWith("0X") || hexStr.startsWith("0x"))
    	{
        	if(hexStr.length() > 2)
        	{
        		hexStr = hexStr.substring(2);
        	}
        	else
        	{
        		hexStr = "-1";
        	}
    	}
    	
    	return Long.valueOf(hexStr, 16);
	}

    private static Long readLong(PushbackReader reader) throws DfException, IOException
    {
        Long result;
        
        // The null check comes first; since n is not a hex digit, at most one branch can match.
        if(nextCharBeginsNull(reader))
        {
            skipNullLiteral(reader);
            result = null;
        }
        else if (nextCharIsDigit(reader))
        {
            StringBuffer workBuffer = new StringBuffer();
            // Collects every following character from the digit set, so 0x1F is gathered as the
            // text 0x1F and strToHexLong strips the prefix, giving 31. The loop stops at the comma
            // without consuming it.
            while (nextCharIsDigit(reader))
            {
                workBuffer.append( (char) reader.read() );
            }
            
            String digits = workBuffer.toString();
            result = strToHexLong(digits);
        }
        else
        {
            // Anything other than n or a hex digit, including end of stream, is rejected here.
            throw new DfException(2820);
        }
            
        return result;
    }
    
    private static String readString(PushbackReader reader) throws DfException, IOException
    {
        String result;
        
        if(nextCharBeginsNull(reader))
        {
            skipNullLiteral(reader);
            result = null;
        }
        else if (nextCharBeginsString(reader))
        {
            StringBuffer workBuffer = new StringBuffer();
            skipBeginQuote(reader);
            // Reads up to the first double quote. Reaching end of stream first throws through
            // nextCharIsPartOfString.
            while (nextCharIsPartOfString(reader))
            {
                workBuffer.append((char) reader.read() );
            }
            skipEndQuote(reader);
            
            result = workBuffer.toString();
        }
        else
        {
            throw new DfException(2820);
        }
        
        return result;
    }
    
    private static void skipNullLiteral(PushbackReader reader) throws DfException, IOException
    {           
        int nullLength = NULL_LITERAL.length();
        char[] nullBuffer = new char[nullLength];
        
        // Reads until all four characters are in or the stream ends; throws unless they spell null.
        int count = 0;
        int read;
        while (count < nullLength && (read = reader.read(nullBuffer, count, nullLength - count)) > 0)
            count += read;
        // Text that starts with n but does not spell null, such as nil, fails here.
        if (nullLength == count && NULL_LITERAL.equals(new String(nullBuffer)))
        {
            // do nothing, we already read past the null
        }
        else
        {
            throw new DfException(2820);
        }
    }
    
    private static void skipFieldDelimeter(PushbackReader reader) throws DfException, IOException
    {
        if (FIELD_DELIMITER != (char)reader.read())
            throw new DfException(2820);
    }
    
    private static void skipRecordDelimeter(PushbackReader reader) throws DfException, IOException
    {
        if (RECORD_DELIMITER != (char)reader.read())
            throw new DfException(2820);
    }
    
    private static void skipBeginQuote(PushbackReader reader) throws DfException, IOException
    {
        if (BEGIN_QUOTE != (char)reader.read())
            throw new DfException(2820);
    }

    private static void skipEndQuote(PushbackReader reader) throws DfException, IOException
    {
        if (END_QUOTE != (char)reader.read())
            throw new DfException(2820);
    }

    /**
     * Returns the next character without consuming it by reading it and pushing it back. A
     * single-character pushback buffer suffices because every preview unreads at most one
     * character, and that character is read again before the next push. At end of stream nothing
     * is unread and -1 is returned, so repeated calls keep returning -1. It is package-visible so
     * the table class can detect end of file.
     */
    static int previewOfNextChar(PushbackReader reader) throws DfException, IOException
    {
        int result = reader.read();
        if(END_OF_STREAM != result)
        {
            reader.unread(result);
        }
        
        return result;
    }

    private static boolean nextCharBeginsString(PushbackReader reader) throws DfException, IOException
    {
        return BEGIN_QUOTE == (char) previewOfNextChar(reader);
    }

    /**
     * Throws at end of stream so an unterminated quoted string fails instead of looping. Returns
     * false at the closing quote and leaves it for skipEndQuote.
     */
    private static boolean nextCharIsPartOfString(PushbackReader reader) throws DfException, IOException
    {
        int firstCharOfPotentialString = previewOfNextChar(reader);
        if (END_OF_STREAM == firstCharOfPotentialString)
            throw new DfException(2820);

        return END_QUOTE != (char) firstCharOfPotentialString;
    }


    private static boolean nextCharEndsString(PushbackReader reader) throws DfException, IOException
    {
        return END_QUOTE == (char) previewOfNextChar(reader);
    }
    
    private static boolean nextCharIsDigit(PushbackReader reader) throws DfException, IOException
    {
        return isHexaDecimalDigit(previewOfNextChar(reader));
    }
    
    private static boolean nextCharBeginsNull(PushbackReader reader) throws DfException, IOException
    {
        return NULL_LITERAL.charAt(0) == (char) previewOfNextChar(reader);
    }
    
    private static boolean isHexaDecimalDigit(int c)
    {
        boolean result;
        
        // Includes x and X so the 0x prefix is gathered together with the digits; indexOf(-1)
        // finds nothing, so end of stream never counts as a digit.
        result = "0123456789abcdefxABCDEFX".indexOf(c) != -1;
        
        return result;
    }
}
