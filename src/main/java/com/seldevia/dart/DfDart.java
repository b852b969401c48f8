/*
 * Decides which qualified components, tied to an object type, lifecycle state or application, are
 * available to the current session and client. Each discovery call reads a candidate list from
 * CacheMgr and filters it by the requested technology bit mask and a non-null component id. Global
 * lookups also check client capability and the user's group membership. The results come back as a
 * DfQualCompEnumeration, and lookups for a named class instead throw a DfException whose code
 * names the first check that failed. Object-based variants derive type, policy id and state name
 * and delegate to the type-based methods, while the session, a lazily built user group table and a
 * cached application list are shared state. The instance also records component downloads by
 * content ticket.
 */
package com.seldevia.dart;

import com.seldevia.com.DfClientX;
import com.seldevia.com.IDfClientX;
import com.seldevia.fc.client.DfDborNotFoundException;
import com.seldevia.fc.client.DfServiceNotFoundException;
import com.seldevia.fc.client.IDfClient;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfDbor;
import com.seldevia.fc.client.IDfDborEntry;
import com.seldevia.fc.client.IDfPersistentObject;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.client.IDfSession;
import com.seldevia.fc.client.IDfSysObject;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.client.IDfUser;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfLogger;
import com.seldevia.fc.common.DfObject;
import com.seldevia.fc.common.DfUtil;
import com.seldevia.fc.common.IDfId;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

final public class DfDart extends DfObject implements IDfDart
{
    /**
     * Writes a trace-level log message with this instance as the source and no throwable.
     */
    void doTrace(String s)
    {
        DfLogger.trace(this, s , null ,null );
    }
    /**
     * Currency check value attached to the cached dm_application query in discoverApplications.
     */
    static final String DTC_CACHE_CONFIG = "dtc_cache_config_5_1";
    static void registerClasses(IDfSession docbase) throws DfException
    {
    }

    /**
     * Makes sure the local client's DBOR maps dm_qual_comp to DfQualComp. A non-service-based
     * entry is registered only when the lookup throws one of the two caught exceptions. Any other
     * DfException from the lookup propagates to the constructor.
     */
    static void registerDbor() throws DfException
    {
        IDfClientX clientx = new DfClientX();
        IDfClient localClient = clientx.getLocalClient();
        IDfDbor dbor = localClient.getDbor();
        boolean dborExists = true;
        try
        {
            dbor.lookupObject("dm_qual_comp");
        }
        catch (DfDborNotFoundException dfe)
        {
            dborExists = false;
        }
        catch (DfServiceNotFoundException serviceEx)
        {
            dborExists = false;
        }
        if (!dborExists)
        {
            IDfDborEntry entry = clientx.getDborEntry();
            // If the client hands back no entry object, registration is skipped without error.
            if (entry != null)
            {
                entry.setName("dm_qual_comp");
                entry.setJavaClass("com.seldevia.dart.DfQualComp");
                entry.setServiceBased(false);
                entry.setVersion("1.0");
                dbor.register(entry);
            }
        }
    }

    /**
     * registerDbor runs during construction, so a DBOR failure makes the constructor throw.
     * appVector and groupTable start null and are filled on first use.
     */
    public DfDart(IDfSession s, int clientCapability) throws DfException
    {
        docbase = s;
        cache = new CacheMgr(this);
        registerDbor();
        appVector = null;
        clientCap = clientCapability;
        groupTable = null;
        m_compTable = new DfComponentDownloadTable("dart",100);
    }

    // TECH_ALL requests any technology
    private boolean isTechnologyMatching(int requstedTech, int compTech)
    {
        // Technologies are tested as bit masks. A request of 6 matches a component of 4 (6 & 4 =
        // 4) but not one of 1 (6 & 1 = 0).
        return ((requstedTech == IDfQualComp.TECH_ALL) ||
                ((requstedTech & compTech) != 0));
    }
   
    // IDFDart implementation

    public IDfQualCompEnumeration
    discoverFunctionality(String docType, IDfId policyId, String stateName, int tech)
    throws DfException
    {
    	// Keeps the cached entries for the type, policy and state whose technology matches and
    	// whose component id is non-null. Entries with a null id are dropped without error, and an
    	// empty result gives an empty enumeration rather than an exception.
    	Vector qualCompVector = new Vector();
       
        Vector typeQualCompVector = cache.getQualCompList(docType, policyId, stateName);
        Enumeration e = typeQualCompVector.elements();

        while (e.hasMoreElements())
        {
            IDfQualComp q = (IDfQualComp) e.nextElement();
            if ( isTechnologyMatching(tech, q.getTechnology()))
            {
                IDfId componentId = q.getComponentId();
                if (!componentId.isNull())
                    qualCompVector.addElement(q);
                doTrace("discovered " +q.getFunctionalClassName());
            }                   
            else
            {
				StringBuffer sb = new StringBuffer(q.getFunctionalClassName() 
                                                   + " not added because\n");               
                if ( !isTechnologyMatching(tech, q.getTechnology()))
                    sb.append("\tcomponent is not the correct technology, need a " + String.valueOf(tech) + " component is a " +  String.valueOf(q.getTechnology()) + "\n");
                doTrace(sb.toString());
            }
        }
   
        return new DfQualCompEnumeration(qualCompVector);
    }
   
    public IDfQualCompEnumeration
       discoverFunctionalityByObject(IDfPersistentObject obj, int tech)
    throws DfException
    {
        // A non-sysobject keeps a null policy id and an empty state name. A sysobject's state name
        // is read only when it has an attached policy.
        IDfId policyId = null;
        String stateName = "";
        if (obj instanceof IDfSysObject)
        {
            IDfSysObject sob = (IDfSysObject)obj;
            policyId = sob.getPolicyId();
           
            if (!policyId.isNull())
                stateName = sob.getCurrentStateName();
        }

        String docType = obj.getType().getName();
       
        return discoverFunctionality(docType, policyId, stateName, tech);
    }

    public IDfQualCompEnumeration
       discoverFunctionalityById(IDfId objectId, int tech)
    throws DfException
    {
        // Loads the object through the session, then derives policy and state as
        // discoverFunctionalityByObject does; getObject failures propagate.
        IDfPersistentObject obj = docbase.getObject(objectId);

        IDfId policyId = null;
        String stateName = "";
        if (obj instanceof IDfSysObject)
        {
            IDfSysObject sob = (IDfSysObject)obj;
            policyId = sob.getPolicyId();
           
            if (!policyId.isNull())
                stateName = sob.getCurrentStateName();
        }
       
        return discoverFunctionality(obj.getType().getName(), policyId, stateName, tech);
    }

	/**
	 * Technologies probed, in this order, when explaining why a class is missing from the type's
	 * cached list.
	 */
	private int[] supportedTechnologies = {IDfQualComp.TECH_ACX, IDfQualComp.TECH_BEAN_CAB,
		IDfQualComp.TECH_BEAN_JAR, IDfQualComp.TECH_DATA, IDfQualComp.TECH_EXE_WIN32,
		IDfQualComp.TECH_PROCEDURE, IDfQualComp.TECH_SMART_LIST, IDfQualComp.TECH_WEB,
		IDfQualComp.TECH_WORKFLOW};
	

    public IDfQualComp
       discoverFunctionalityByClass(String docType, IDfId policyId, String stateName, int tech, String funClass)
    
    throws DfException
    {
        // Both argument checks run before any cache access.
        if (funClass == null || funClass.equals(""))  // class must be specified
            throw new DfException(DART_BADFUNCCLASS);
        if (tech == 0)  // technology must be specified
            throw new DfException(DART_BADTECHNOLOGY);
       
        Vector typeQualCompVector =  cache.getQualCompList(docType, policyId, stateName);
        Enumeration e = typeQualCompVector.elements();

        boolean bFoundClass = false;
        boolean bFoundTechnology = false;
        boolean bFoundGoodComponent = false;
        IDfQualComp  theQualComp = null;
        // The loop does not stop at a match. When several entries share the class (compared
        // ignoring case) and pass both tests, the last one in cached order is returned. The flags
        // record how far the best candidate got: class, then technology, then non-null component
        // id.
        while (e.hasMoreElements())
        {
            IDfQualComp q = (IDfQualComp) e.nextElement();
            if (q.getFunctionalClassName().equalsIgnoreCase(funClass))
            {
                bFoundClass = true;
               
                if (isTechnologyMatching(tech, q.getTechnology()))
                {
                    bFoundTechnology = true;
                   
                    IDfId componentId = q.getComponentId();
                    if (!componentId.isNull())
                    {
                        bFoundGoodComponent = true;
                        theQualComp = q;
                    }
                }
                else
                {
                    doTrace("Failed discoverFunctionalityByClass for " + funClass + " because technology doesn't match");
                }
            }
        }

        // Reached only when nothing qualified. Branch order ranks a missing class over a
        // technology mismatch, and a technology mismatch over a null component id.
        int errorcode = DART_UNKNOWNERROR;
        if (theQualComp != null)
        {
            return theQualComp;
        }
        else
        if (bFoundClass == false)
        {
            errorcode = DART_NOTINTYPE;

            // For a class absent from the cached list, each supported technology that the request
            // matches is tried in turn. The code searches comp_classifier for funClass, a dot and
            // that technology's string, then reads qual_comp_id at the same index. If the first
            // technology's classifier is absent (index -1), the loop moves on to the next. Once a
            // classifier is found, missing client capability gives DART_NOCLIENTCAPABILITY, a
            // group mismatch gives DART_USERNOTINVALIDGROUP, and otherwise DART_NOTINTYPE stands.
            IDfTypedObject type = docbase.getTypeDescription(docType, null, policyId, stateName);

            if (type != null)
            {
                int size = supportedTechnologies.length;
                for (int i = 0; i < size; i++)
                {
                    if ( isTechnologyMatching(tech, supportedTechnologies[i]))
                    {
                        String techString = DfSimpleQualComp.getTechnologyAsString(supportedTechnologies[i]);

                        int stringIndex = type.findString("comp_classifier", funClass + "." + techString);
  
                        if (stringIndex >= 0)
                        {
                            IDfId theId = type.getRepeatingId("qual_comp_id", stringIndex);
                            if (theId != null && !theId.isNull())
                            {
                                IDfQualComp comp = (IDfQualComp) docbase.getObject(theId);

                                boolean hasCapability = comp.hasClientCapability(clientCap);
                                if (hasCapability == false)
                                {
                                    errorcode = DART_NOCLIENTCAPABILITY;
                                    break;
                                }

                                boolean hasGroup = hasGroup(comp);

                                if (hasGroup == false)
                                {
                                    errorcode = DART_USERNOTINVALIDGROUP;
                                }
                            }
                            // Stops after the first classifier present, even when its id is null
                            // or the component passes both checks.
                            break;
                        }
                    }
                }
            }
        }
        else if (bFoundTechnology == false)
        {
            errorcode = DART_TECHNOTAVAILABLE;
        }
        else 
        if (bFoundGoodComponent == false)
        {
            errorcode = DART_PROHIBITEDINTYPE;
           
            // When a state was given, a successful retry means the type itself offers a usable
            // component, so the state is what blocks it and DART_PROHIBITEDINSTATE replaces the
            // code. The retry passes a null state, so it cannot retry again, and its own exception
            // is swallowed.
            if (stateName != null && !stateName.equals(""))
            {
                // retry without policy and state
                try
                {
                    discoverFunctionalityByClass(docType, null, null, tech,  funClass);
                    errorcode = DART_PROHIBITEDINSTATE;
                }
                catch (DfException de)
                {
                }
            }
        }
        throw new DfException(errorcode);
    }

    /**
     * Returns true when the component names no groups. Otherwise it builds the user's group table
     * on first use and returns true at the first component group found in it; for example, groups
     * [a, b] with the user in b match at index 1.
     */
    boolean hasGroup(IDfQualComp comp)
    throws DfException
    {
        int groupCount = comp.getGroupCount();

        if (groupCount == 0)
            return true;

        if (groupTable == null )
        {
             createGroupTable();
        }

        boolean hasGroup = false;

        for (int j = 0; j < groupCount; j++)
        {
            String s = comp.getGroup(j);
            if (groupTable.get(s) != null)
            {
                hasGroup = true;
                break;
            }
        }
        return hasGroup;
    }

	void createGroupTable()
	throws DfException
	{
		// The table is published only once it is filled, so a failed lookup is tried again on the
		// next call.
		if (groupTable != null) //another thread has already filled the table.
			return; 
		
		// Used as a set, with each name mapped to itself, and assigned to groupTable only after
		// the whole result is read.
		Hashtable table = new Hashtable();
		String userName = docbase.getLoginUserName();

		IDfUser user = docbase.getUser(userName);
		String userOS = user.getUserOSName();
		
		IDfClientX clientx = new DfClientX();
		IDfQuery query = clientx.getQuery();
		// Matches groups whose i_all_users_names holds either the login name or the user's OS
		// name. Both values pass through DfUtil.escapeQuotedString before being placed inside the
		// quoted DQL literals.
		String theQueryString = (
						  "select group_name from dm_group where any i_all_users_names IN ('"
						+  DfUtil.escapeQuotedString(userName)
						+ "','"
						+  DfUtil.escapeQuotedString(userOS)
						+ "')"
		);

		query.setDQL(theQueryString);	
		IDfCollection  c = null;
		try 
		{
			c = query.execute(docbase, IDfQuery.DF_READ_QUERY); 
			while (c.next() == true)
			{
				String groupName = c.getString("group_name");
				table.put(groupName,groupName);
			}
			groupTable = table;
		}
		finally 
		{
			// The collection is closed on both normal and exceptional exit.
			if (c != null)
			{
				c.close();
				c = null;
			}
		}

		return ;
    }

    
    public IDfQualComp
       discoverFunctionalityByClassAndObject(IDfPersistentObject obj, int tech, String funClass)
    throws DfException
    {
        // Derives policy and state as discoverFunctionalityByObject does, then delegates to the
        // class lookup, which throws rather than returning null.
        IDfId policyId = null;
        String stateName = "";
        if (obj instanceof IDfSysObject)
        {
            IDfSysObject sob = (IDfSysObject)obj;
            policyId = sob.getPolicyId();
            if (!policyId.isNull())
            {
                stateName = sob.getCurrentStateName();
            }
        }

        String docType = obj.getType().getName();

        return discoverFunctionalityByClass(docType, policyId, stateName, tech,  funClass);
    }

    public IDfQualComp
       discoverFunctionalityByClassAndId(IDfId objectId, int tech, String funClass)
    throws DfException
    {
        // Loads the object first; otherwise this matches discoverFunctionalityByClassAndObject.
        IDfPersistentObject obj = docbase.getObject(objectId);
        IDfId policyId = null;
        String stateName = "";

        if (obj instanceof IDfSysObject)
        {
            IDfSysObject sob = (IDfSysObject)obj;
            policyId = sob.getPolicyId();
           
            if (!policyId.isNull())
            {
                stateName = sob.getCurrentStateName();
            }
        }
       
        return discoverFunctionalityByClass(obj.getType().getName(), policyId, stateName, tech, funClass);
    }

    public IDfQualCompEnumeration
       discoverGlobalFunctionality(IDfDocApplication app, int tech)
    throws DfException
    {
        // A null class means every global entry is considered and no not-found code is raised, so
        // an empty result is just an empty enumeration.
        return discoverGlobalFunctionalityByClass(app, tech, null);
    }

    public IDfQualCompEnumeration
       discoverGlobalFunctionalityByClass(IDfDocApplication app, int tech, String propFunClass)
    throws DfException
    {
        Vector qualCompVector = new Vector();

        Vector v = cache.getGlobalQualCompList(app);
        Enumeration e =  v.elements();

		// Each flag is set only by an entry that passed every earlier check, so a later flag
		// implies the earlier ones. The error reported names the first stage no entry reached. For
		// example, if entries pass class, technology, id and capability but the user is in none of
		// their groups, only bFoundGroup stays false and DART_USERNOTINVALIDGROUP is thrown.
		boolean bFoundClass = false;
		boolean bFoundTechnology = false;
		boolean bFoundComponent = false;
		boolean bFoundCapability = false;
		boolean bFoundGroup = false;
        int errorcode = DART_NOERROR;
        while (e.hasMoreElements())
        {
            IDfQualComp q = (IDfQualComp) e.nextElement();
			StringBuffer sb = new StringBuffer(q.getFunctionalClassName() 
											   + " not added because\n");               
			
            // Class names compare ignoring case, and non-matching entries are skipped before any
            // flag changes.
            if (propFunClass != null && !q.getFunctionalClassName().equalsIgnoreCase(propFunClass))
            {
                continue;
            }
			else
			{
				bFoundClass = true;
            }

            if ( isTechnologyMatching(tech, q.getTechnology()))
			{
				bFoundTechnology = true;
			}
            else
			{                
                sb.append("\tcomponent is not the correct technology, the component is a " +  String.valueOf(q.getTechnology()) + "\n");
                doTrace(sb.toString());
				continue;
            }
           
            IDfId componentId = q.getComponentId();
            if (componentId.isNull() == false)
			{
				bFoundComponent = true;
			} 
			else
			{
				sb.append("\tcomponent is prohibited.\n");
                doTrace(sb.toString());
				continue;
            }


            // Capability and group are tested here, unlike discoverFunctionality, which does not
            // test them.
            if (q.hasClientCapability(clientCap))
			{
				bFoundCapability = true;
				if (hasGroup(q))
				{
					bFoundGroup = true;
					
					qualCompVector.addElement(q);
					doTrace("discovered " +q.getFunctionalClassName());
				}
				else
				{
					sb.append("\tcurrent user isn't in correct group.\n");
					doTrace(sb.toString());
				}
                continue;
            }
			else
			{
                sb.append("\tinsufficient client capability.\n");
				doTrace(sb.toString());
				continue;
			}
        }

        // Without a class filter, an empty result is returned instead of thrown.
        if (qualCompVector.size() == 0 && propFunClass != null)
        {
			if (bFoundClass == false)
				errorcode = DART_NOTINAPP;
			else
			if (bFoundTechnology == false)
				errorcode = DART_TECHNOTAVAILABLE;
			else
			if (bFoundComponent == false)
				errorcode = DART_PROHIBITEDINAPP;
			else
			if (bFoundCapability == false)
				errorcode = DART_NOCLIENTCAPABILITY;
			else
			if (bFoundGroup == false)
				errorcode = DART_USERNOTINVALIDGROUP;
			else
				errorcode = DART_UNKNOWNERROR;

			throw new DfException(errorcode);
        }

        return new DfQualCompEnumeration(qualCompVector);
    }

    public IDfDocApplication getApplication(String appName)
    throws DfException
    {
        // Does a case-insensitive linear search over discoverApplications. theApp is reset on each
        // mismatch, so it is null after the loop exactly when no name matched, which raises
        // DART_NOAPP.
        IDfDocApplicationEnumeration en = discoverApplications();

        IDfDocApplication theApp = null;

        while (en.hasMoreElements())
        {
            theApp = en.nextElement();
            if (theApp.getAppName().equalsIgnoreCase(appName))
            	break;
            else
            	theApp = null;
        }

        if (theApp == null)
        	throw new DfException(DART_NOAPP);

        return theApp;
    }

    public IDfDocApplicationEnumeration discoverApplications()
    throws DfException
    {
        Vector apps;
        // The lock covers the null check, the query and the assignment, so concurrent callers do
        // not run the dm_application query while another is filling the cache.
        synchronized (this)
        {
            if (appVector == null)
            {
                String queryStr = "SELECT object_name,r_object_id,i_folder_id FROM dm_application";
                IDfClientX clientx = new DfClientX();
                IDfQuery query = clientx.getQuery();
                query.setDQL(queryStr);
                query.setCurrencyCheckValue(DTC_CACHE_CONFIG);
                IDfCollection c = null;
                try 
                {
                    c = query.execute(docbase, IDfQuery.DF_CACHE_QUERY);
                    // add them to the cache.
                    Vector found = new Vector();
                    while (c.next() == true)
                    {
                        // Only the first folder id of each application is kept as its path.
                        DfDocApplication theApp = new DfDocApplication(c.getString("object_name"), c.getId("r_object_id"), c.getRepeatingString("i_folder_id",0));
                        found.addElement(theApp);
                    }
                    // Cached only once every row is read.
                    appVector = found;
                }
				finally
				{
					if (c != null)
					{
						c.close();
						c = null;
					}
				}
                // An empty result is not kept, so each later call queries again until applications
                // exist.
                if (appVector.size() <= 0)
                    appVector = null;
            }
            apps = appVector;
        }
        // no applications found: nothing is cached, hand back an empty enumeration
        if (apps == null)
            return new DfDocApplicationEnumeration(new Vector());
        // Callers enumerate a clone, so the cached vector itself is not handed out.
        return new DfDocApplicationEnumeration( (Vector)apps.clone());
    }

    public boolean qualCompEnabled(IDfQualComp comp, IDfId objectId)
    throws DfException
    {
        // Checks the given component against the cached list for the object's type, policy and
        // state. A match needs the same class name ignoring case and exactly the same technology
        // value, not the bit-mask test used by discovery.
        IDfPersistentObject obj = docbase.getObject(objectId);
        IDfId policyId = null;
        String stateName = "";
        if (obj instanceof IDfSysObject)
        {
            IDfSysObject sob = (IDfSysObject)obj;
            policyId = sob.getPolicyId();
           
            if (!policyId.isNull())
            {
                stateName = sob.getCurrentStateName();
            }
        }
       
        Vector v = cache.getQualCompList(obj.getType().getName(), policyId, stateName);
        Enumeration e = v.elements();

        String compFunClass = comp.getFunctionalClassName();
        int compTechnology = comp.getTechnology();

        boolean enabled = false;
        while (e.hasMoreElements())
        {
            IDfQualComp q = (IDfQualComp)e.nextElement();
            if (q.getFunctionalClassName().equalsIgnoreCase(compFunClass))
            {
                // A prohibited entry stands for a component that the state disables.
                if (q.getTechnology() == compTechnology && !q.isProhibited())
                {
                    enabled = true;
                    break;
                }
            }
        }
       
        return enabled;
    }

    public IDfId
       fetchComponent(IDfQualComp f) throws DfException
    {
        // Only returns the stored component id; fetchComponentIsExpensive returns false for any
        // component.
        return f.getComponentId();
    }
   
    public boolean fetchComponentIsExpensive(IDfQualComp f)
    {
        return false;
    }

    public boolean isComponentInstalled(IDfId qualCompId) throws DfException, IOException
    {
      // A component whose object has no uniq_cont_ticket counts as installed. Otherwise it is
      // installed only if the download table returns a record for the ticket converted by
      // strToHexLong.
      boolean isInstalled = true;
       
      // The id must name a sysobject, or the cast throws ClassCastException.
      IDfSysObject qcSO = (IDfSysObject)docbase.getObject(qualCompId);
      String ticket = qcSO.getString("uniq_cont_ticket");
      if (ticket != null && !ticket.equalsIgnoreCase(""))
      {

         DfComponentDownloadRecord dcr = m_compTable.
                 getComponentDownloadRecordOrNull(DfComponentDownloadRecord.strToHexLong(ticket));
              
          if (dcr == null)
            isInstalled = false;   
      }
            
      return isInstalled;
      
    }

    public void componentInstalled(IDfId qualCompId) throws DfException,  IOException
    {
            // Records a download only for components with a ticket. It puts into crc32 the same
            // strToHexLong value that isComponentInstalled passes to the table, along with the
            // repository name, object id and component_version.
            IDfSysObject qcSO = (IDfSysObject)docbase.getObject(qualCompId);
           
            String ticket = qcSO.getString("uniq_cont_ticket");
            if (ticket != null && !ticket.equalsIgnoreCase(""))
            {
                DfComponentDownloadRecord dcr = new DfComponentDownloadRecord();
                dcr.crc32 = DfComponentDownloadRecord.strToHexLong(ticket);
                dcr.docbaseName = docbase.getDocbaseName();
                dcr.objectId = qcSO.getObjectId().getId();
                dcr.versionNumber = qcSO.getString("component_version");
                m_compTable.setComponentDownloadRecord(dcr);
            }
    }

    public void flushCache() throws DfException
    {
        cache.flushCache();
    }

    public void flushPersistentCache() throws DfException
    {
        // Clears the same CacheMgr cache as flushCache.
        cache.flushCache();
    }
   
    /**
     * Session used for every object, type and query lookup.
     */
    IDfSession docbase;
	private CacheMgr cache;
	/**
	 * Null until applications are loaded, and set back to null when none were found.
	 */
	private Vector appVector = null;
    /**
     * Set of the login user's group names, null until hasGroup first needs it.
     */
    private Hashtable groupTable;
    /**
     * Client capability given at construction and checked with hasClientCapability.
     */
    int clientCap;
	private DfComponentDownloadTable m_compTable = null;
}
