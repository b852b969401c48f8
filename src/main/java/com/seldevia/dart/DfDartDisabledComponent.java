/*
 * Represents a prohibited classifier, written as a class, a dot and a technology string, as an
 * IDfQualComp. It reports itself prohibited, names no groups, accepts every client capability and
 * ignores every setter. Because isProhibited is true, DfDart.qualCompEnabled never counts a
 * matching entry as enabled.
 */
package com.seldevia.dart;

import com.seldevia.com.DfClientX;
import com.seldevia.fc.client.DfSysObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

final class DfDartDisabledComponent extends DfSysObject implements IDfQualComp
{
   private static final String setFailure = "Prohibited Component, set failed.";

   /**
    * The classifier must contain a dot. The text before the first dot becomes the class tag, and
    * the rest is converted to a technology value. Without a dot, substring(0, -1) throws
    * StringIndexOutOfBoundsException.
    */
   public DfDartDisabledComponent(String classifier)
   {
      int index = classifier.indexOf(".");
      class_tag = classifier.substring(0, index);
      technology = QualCompUtil.techStringToTechInt(classifier.substring(index + 1));
   }

   public boolean isProhibited()
	{
		return true;
	}
	public String getFunctionalClassName() {
		return class_tag;
	}

	public void setFunctionalClassName(String s)
	{
	}

	public int getTechnology()
	{
		return technology;
	}

	public String getTechnologyString()
	{
		return QualCompUtil.getTechnologyAsString(technology);
	}
	public String getClassifier()
	{
		return (class_tag  + "." + getTechnologyString());
	}
	public boolean isGlobal()
	{
		return false;
	}

	public void setIsGlobal(boolean b)
	{
	}

	public boolean getOffline()
	{
		return false;
	}

	public void setOffline(boolean b)
	{
	}

	/**
	 * With zero groups, DfDart.hasGroup returns true for this entry.
	 */
	public int getGroupCount()
	{
		return 0;
	}


	public String getGroup(int i)
	{
		return "";
	}

	public void setGroup(int i, String s)
	{
	}

	public void removeGroup(int i)
	{
	}

	@Override
	public String toString() 
	{
		StringBuffer sb = new StringBuffer("dm_component_properties: DISABLED");
		sb.append(getFunctionalClassName() + ",");		
		String techString = QualCompUtil.getTechnologyAsString(getTechnology());
	    sb.append(techString + ",");
		sb.append("is_global=f"+",");
		sb.append("available_offline=f");
		return sb.toString();
	}

	public IDfId getComponentId() 
	{
		return new DfClientX().getId("0000000000000000");
	}

	public void setComponentId(IDfId id)
	{
	}

	public IDfId getQualCompId()
    throws DfException 
	{
	   return new DfClientX().getId("0000000000000000");
	}	

	public int getClientCapability()
	{
		return 0;
	}	

	public void setClientCapability(int i)
	{
	}

	public boolean hasClientCapability(int i)
	{
		return true;
	}
   
   protected String class_tag;

   protected int technology;

   public void setLabel(String label)
   {
   }

   public String getLabel()
   {
      return null;
   }
}
