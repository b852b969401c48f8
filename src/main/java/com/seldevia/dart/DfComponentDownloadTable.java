/*
 * Keeps download records keyed by crc32 in a Hashtable and persists them to a text file under the
 * Java home directory. The constructor works out the directory, lock file and data file paths,
 * creates the directory and starts with an empty in-memory table. A lookup rereads the whole data
 * file only on a cache miss, while set and delete always reread it, change the map and rewrite the
 * entire file. Every file access is bracketed by aquireLock and releaseLock, whose bodies are
 * empty.
 */
package com.seldevia.dart;

import com.seldevia.fc.common.DfException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PushbackReader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A persistent table of download information for smartCAB object instances.
 */
public class DfComponentDownloadTable
{
    ///////////////////
    //  Data
    ///////////////////
    
    /**
     * The name of the table, used as the name of the directory
     * that holds its files.
     */
    private String nameOfComponentDownloadTable;
    
    /**
     * The fully qualified path to the directory in which the lockfile resides 
     * in the file system.
     */
    private String fullyQualifiedDirectoryPath;
    
    /**
     * The fully qualified path to the lockfile in the file system.
     */
    private String fullyQualifiedLockFilePath;
    
    /** 
     * The fully qualified path to the data file on disk.
     */
    private String fullyQualifiedDatabaseFilePath;
    
    /**
     * The timeout for the file system lock, in seconds.
     */
    private int lockTimeoutInSeconds;
    
    /** 
     * The in memory copy of the database information.
     */
    private Hashtable hashtable;
    
    /**
     * The object responsible for writing to the lockfile that
     * controls access to the table on disk.
     */
    private FileWriter lockFileWriter;
    
    /**
     * Lookahead result meaning the data file has no more rows.
     */
    private static final int END_OF_STREAM = -1;
    
    /////////////////////////////
    // Constuction and Initialization
    /////////////////////////////
    
    public DfComponentDownloadTable(String nameOfComponentDownloadTable, int lockTimeoutInSeconds) throws DfException
    {
        this.nameOfComponentDownloadTable = nameOfComponentDownloadTable;
        this.lockTimeoutInSeconds = lockTimeoutInSeconds;
        
        // Paths must be set first because createDirectories uses the directory path.
        calculatePaths();
        createDirectories();
        initializeHashtable();
    }
    
    private void calculatePaths()
    {   
        String fileSeparator  = System.getProperty("file.separator");
        String javaHomePath   = System.getProperty("java.home");
            
        // With the name "cab", the data file is
        // <java.home>/com/seldevia/components/cab/datafile.
        fullyQualifiedDirectoryPath =
            javaHomePath          + fileSeparator +
            "com"                 + fileSeparator +
            "seldevia"            + fileSeparator +
            "components"          + fileSeparator +
            nameOfComponentDownloadTable;
        
        fullyQualifiedLockFilePath = 
            fullyQualifiedDirectoryPath + fileSeparator + "lockfile";
        
        fullyQualifiedDatabaseFilePath =
            fullyQualifiedDirectoryPath + fileSeparator + "datafile";
    }
    
    private void createDirectories() throws DfException
    {
        File directory = new File(fullyQualifiedDirectoryPath);
        try
        {
            // mkdirs also creates any missing parent directories; a SecurityException is reported
            // as a DfException carrying the directory path.
            if (!directory.isDirectory())
            {
                directory.mkdirs();
            }
        }
        catch (SecurityException ex)
        {
            throw new DfException(2829, 
                                    fullyQualifiedDirectoryPath, "", "");
        }        
    }
    
    private void initializeHashtable()
    {
        hashtable = new Hashtable();
    }
    
    ///////////////////////////////////
    // Public table methods
    ///////////////////////////////////
    
    public DfComponentDownloadRecord getComponentDownloadRecordOrNull(Long  crc32)
        throws DfException, IOException
    {
        // A hit is served from memory without touching the file, so a record changed on disk is
        // not seen until a miss or a write reloads the table.
        DfComponentDownloadRecord record = 
                    (DfComponentDownloadRecord) hashtable.get(crc32);
        
        if (null == record)
        {
            aquireLock();
            readTable();
            releaseLock();
            
            // readTable replaced the whole map, so a crc32 that is still absent yields null.
            record = (DfComponentDownloadRecord) hashtable.get(crc32);
        }
        
        return record;
    }
    
    public void setComponentDownloadRecord(DfComponentDownloadRecord record) 
        throws DfException, IOException
    {
        aquireLock();
        // Reloading first keeps rows written to the file since the last load; the put then
        // replaces any row with the same crc32.
        readTable();
        
        // Hashtable rejects null keys, so a record with a null crc32 throws NullPointerException
        // here.
        hashtable.put(record.crc32, record);
        
        writeTable();
        releaseLock();
    }
    
    public void deleteComponentDownloadRecordIfAny(Long crc32) 
        throws DfException, IOException
    {
        aquireLock();
        readTable();
        
        // Removing a missing key changes nothing, but the file is still rewritten.
        hashtable.remove(crc32);
        
        writeTable();
        releaseLock();
    }
    
    private void readTable(PushbackReader reader) throws DfException, IOException
    {
        // The rows go into a local map that replaces the current one only after the whole file
        // parses, so a parse error leaves the previous in-memory table in place.
        Hashtable table = new Hashtable();
    
        while (!nextCharIsEndOfStream(reader))
        {
            DfComponentDownloadRecord record = 
                DfComponentDownloadRecord.readRecord(reader);
            
            // A later row with the same crc32 overwrites an earlier one.
            table.put(record.crc32, record);
        }
        
        hashtable = table;
    }
    
    private void readTable() throws DfException, IOException
    {
        FileReader   fileReader = null;
        PushbackReader pushbackReader = null;
        
        try 
        { 
            File f = new File(fullyQualifiedDatabaseFilePath);
            
            // A missing data file means there are no rows yet, not an error.
            if (!f.exists())
            {
                hashtable = new Hashtable();
            }
            else
            {
                fileReader = new FileReader(f);
                pushbackReader = new PushbackReader(fileReader);
                
        	    readTable(pushbackReader);
        	    
        	    pushbackReader.close();
            }
        } 
        catch (IOException e) 
        {
            // DfExceptions from readRecord are not IOExceptions and pass through unwrapped; only
            // I/O failures become this exception with the file path.
            throw new DfException(2820, 
                                    fullyQualifiedDatabaseFilePath, "", "");
        }
        finally 
        {
        	// Closing the PushbackReader also closes the FileReader it wraps, so only one of them
        	// needs closing.
        	if (null != pushbackReader)
        	    pushbackReader.close();
        	else if (null != fileReader)
        	    fileReader.close();
        }
    }
    
    private void writeTable(Writer writer) throws IOException
    {
        // Rows are written in the Hashtable's enumeration order, which need not match insertion or
        // earlier file order.
        Enumeration enumeration = hashtable.elements();
        
        while (enumeration.hasMoreElements())
        {
            DfComponentDownloadRecord record =
                    (DfComponentDownloadRecord) enumeration.nextElement();
            
            record.writeRecord(writer);
        }
    }
    
    private void writeTable() throws DfException, IOException
    {
        FileWriter fileWriter = null;
        
        try 
        { 
            File f = new File(fullyQualifiedDatabaseFilePath);
            // FileWriter truncates the file, so the rewrite replaces all earlier content with the
            // current map.
            fileWriter = new FileWriter(f);
        	
            writeTable(fileWriter);
            
            fileWriter.close();
        }
        catch (IOException e) 
        {
            throw new DfException(2823, 
                                    fullyQualifiedDatabaseFilePath, "", "");
        }
        finally
        {
        	if (null != fileWriter)
        	    fileWriter.close();
        }
    }
    
    /////////////////////////////////////////
    // Locking
    /////////////////////////////////////////
    
    private boolean aquireLock(File file)
    {
        try
        {
        	// Opening the writer creates or truncates the file; success returns true and any
        	// IOException returns false.
        	lockFileWriter = new FileWriter(file);
        }
        catch( IOException ex)
        {
            lockFileWriter = null;
        }
        
        return null != lockFileWriter;
    }
    
    // Locking is currently a no-op.
    private void aquireLock()
    {
    }
    
    private void releaseLock()
    {
    }
    
    /**
     * Uses the record class's lookahead so the check consumes no characters.
     */
    private static boolean nextCharIsEndOfStream(PushbackReader reader) throws DfException, IOException
    {
        return END_OF_STREAM == DfComponentDownloadRecord.previewOfNextChar(reader);
    }
}
