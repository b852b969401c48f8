/*
 * Converts between technology names and integer codes in both directions, with both methods built
 * on the same nine constants. A name parsed by techStringToTechInt converts back to its upper-case
 * form through getTechnologyAsString.
 */
package com.seldevia.dart;

public class QualCompUtil 
{

	/**
	 * Each code is a distinct single bit, from 1 to 256, so no two technologies share a value.
	 */
	public static final int ACX = 1;
    public static final int BEAN_CAB = 2;
    public static final int BEAN_JAR = 4;
    public static final int WEB      = 8;
    public static final int EXE_WIN32 = 16;
    public static final int DATA  = 32;
    public static final int WORKFLOW = 64;
    public static final int SMART_LIST=128;
    public static final int PROCEDURE=256;

    /**
     * Matching ignores case, so "web" gives 8. Any other name gives 0, and a null argument throws
     * NullPointerException because equalsIgnoreCase is called on it.
     */
    public static int techStringToTechInt(String tech)
    {
        if( tech.equalsIgnoreCase("ACX") ) return ACX;
        if( tech.equalsIgnoreCase("BEAN_CAB") ) return BEAN_CAB;
        if( tech.equalsIgnoreCase("BEAN_JAR") ) return BEAN_JAR;
        if( tech.equalsIgnoreCase("WEB") ) return WEB;
        if( tech.equalsIgnoreCase("EXE_WIN32") ) return EXE_WIN32;
        if( tech.equalsIgnoreCase("DATA") ) return DATA;
        if( tech.equalsIgnoreCase("WORKFLOW") ) return WORKFLOW;
        if( tech.equalsIgnoreCase("PROCEDURE") ) return PROCEDURE;
        if( tech.equalsIgnoreCase("SMART_LIST") ) return SMART_LIST;
        
        return 0;
    }
    /**
     * Only the exact single codes match; 0, or a sum such as 3 (ACX plus BEAN_CAB), falls to the
     * default and gives "?".
     */
    public static String getTechnologyAsString(int technologyInt)
    {
        switch(technologyInt) {
            case ACX : return "ACX";
            case BEAN_CAB : return "BEAN_CAB";
            case BEAN_JAR : return "BEAN_JAR";
            case WEB      : return "WEB";
            case EXE_WIN32 : return "EXE_WIN32";
            case DATA  : return "DATA";
            case WORKFLOW : return "WORKFLOW";
            case SMART_LIST : return "SMART_LIST";
            case PROCEDURE : return "PROCEDURE";
            default : return "?";
        }
    }
}
