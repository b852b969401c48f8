package com.seldevia.dart;

import com.seldevia.com.DfClientX;
import com.seldevia.com.IDfClientX;
import com.seldevia.fc.client.IDfCollection;
import com.seldevia.fc.client.IDfQuery;
import com.seldevia.fc.client.IDfTypedObject;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfId;

import java.util.Vector;

final
class CacheMgr {
    /**
     * Parallel repeating attributes of a type description: entry i of each describes the same
     * component.
     */
    private static String ATTR_APPLET_ID = "qual_comp_id";
    private static String ATTR_APPLET_CLASSIFIER = "comp_classifier";

    private static final String DEFAULT_DTC_DOCAPP = "DcDesktopClient";
    private static final String TYPE_DOCUMENT = "dm_document";
    private static final String TYPE_SYSOBJECT = "dm_sysobject";
	private static final String TYPE_SMARTLIST = "dm_smart_list";
    private static final String TYPE_CABINET = "dm_cabinet";
    private static final String TYPE_FOLDER = "dm_folder";
    private static final String TYPE_REFERENCE = "dm_reference";
    private static final String TYPE_ROUTER = "dm_router";

    /**
     * Null object id, used as business_policy_id when a type has no policy.
     */
    private static final String NULL_ID = "0000000000000000";

    DfDart dart;
    LockableHashtable docbaseTable;
    IDfClientX clientX = null;

    // Construction
    //-------------

    CacheMgr(IDfDart dart) {
        docbaseTable = new LockableHashtable("DartDocbaseTable");
        this.dart = (DfDart) dart;
        clientX = new DfClientX();
    }

    private
    void getTypeList(
        String typeName,
        String objectType,
        IDfId policyId,
        String state,
        TypeList typeList) throws DfException
    {
        // we must lock this particular vector so that other threads
        // don't try to add elements while we're still filling it.
        // this could cause duplicates to appear in the list.
        synchronized (typeList) {

            if (!typeList.typeName.equalsIgnoreCase("")) {
                // after we've successfully locked the vector we still need to
                // check whether we were called a second time --after the
                // caller first checked the cache but before it locked it.
                // if the type name is set then the first caller has already
                // filled our list; just return now.
                return;
            }

            IDfTypedObject typeObj;
            String strBp;
            if (policyId == null || policyId.isNull()) {
                typeObj = dart.docbase.getTypeDescription(objectType, null, null, null);
                strBp = NULL_ID;
            } else {
                typeObj = dart.docbase.getTypeDescription(objectType, null, policyId, state);
                strBp = policyId.toString();
            }

            // collect ids of components
            StringBuffer ids = new StringBuffer(512);
            int ulCount = typeObj.getValueCount(ATTR_APPLET_ID);
            if (ulCount <= 0) {
                // No components are configured for this type, so the list is recorded as filled
                // and empty.
                typeList.typeName = typeName;
                return;
            }

            boolean bFirstComponent = true;

            for (int ii = 0; ii < ulCount; ii++) {
                IDfId id = typeObj.getRepeatingId(ATTR_APPLET_ID, ii);
                // A null id marks a disabled component. Its classifier at the same index is kept,
                // but it is not queried.
                if (id.isNull()) {
                    // disabled qualified component
                    String classification = typeObj.getRepeatingString(ATTR_APPLET_CLASSIFIER, ii);
                    typeList.addElement(new DfDartDisabledComponent(classification));
                } else {
                    // Builds a quoted, comma separated list, for example 'id1','id2', for the IN
                    // clause below.
                    if (bFirstComponent == false) {
                        ids.append(","); // not the last one
                    } else {
                        bFirstComponent = false;
                    }
                    ids.append("'");
                    ids.append(id.getId());
                    ids.append("'");
                }
            }
            // With a policy and every component disabled there is nothing to query, and an empty
            // IN list would fail.
            if (bFirstComponent && policyId != null && !policyId.isNull()) {
                typeList.typeName = typeName;
                return;
            }
            // query all the components
            IDfQuery dmQuery = clientX.getQuery();

            StringBuffer dql = new StringBuffer(512);
            int mode = IDfQuery.DF_READ_QUERY;

            // With a policy, components are fetched by the ids collected above. Without one, they
            // come from dmi_dd_type_info rows for this type whose business_policy_id is the null
            // id.
            if (policyId != null && !policyId.isNull()) {
                dql.append(
                    "select class_name, is_global, available_offline, ");
                dql.append(
                    "component_obj_id , nls_label, valid_groups, client_capability, r_object_id ");
                dql.append("from dm_qual_comp where r_object_id in (");
                dql.append(ids);
                dql.append(")");
            } else {
                dql.append(
                    "SELECT class_name, is_global, available_offline, ");
                dql.append(
                    "component_obj_id , nls_label, valid_groups, client_capability, r_object_id");
                dql.append(" from dm_qual_comp where r_object_id in ");
                dql.append(
                    "(SELECT distinct qual_comp_id FROM dmi_dd_type_info ");
                dql.append("WHERE type_name = '");
                // Single quotes are doubled so the type name stays inside the DQL string literal,
                // for example o'x becomes o''x.
                dql.append(objectType.replace("'", "''"));
                dql.append("' AND business_policy_id = '");
                dql.append(strBp);
                dql.append("')");

                // the standard types are queried with persistent caching
                if (objectType.equalsIgnoreCase(TYPE_DOCUMENT) ||
                    objectType.equalsIgnoreCase(TYPE_SYSOBJECT) ||
                    objectType.equalsIgnoreCase(TYPE_CABINET) ||
                    objectType.equalsIgnoreCase(TYPE_FOLDER) ||
                    objectType.equalsIgnoreCase(TYPE_REFERENCE) ||
                    objectType.equalsIgnoreCase(TYPE_ROUTER) ||
                    objectType.equalsIgnoreCase(TYPE_SMARTLIST))
                {
                    // DF_CACHE_QUERY is the query mode that this currency check value applies to.
                    // Every other type runs with DF_READ_QUERY.
                    dmQuery.setCurrencyCheckValue(DfDart.DTC_CACHE_CONFIG);
                    mode = IDfQuery.DF_CACHE_QUERY;
                }
            }

            dmQuery.setDQL(dql.toString());
            // The collection is opened outside the try, so a failed execute leaves nothing to
            // close.
            IDfCollection classesProps = dmQuery.execute(dart.docbase, mode);

			String classification = null;
            try {
                while (classesProps.next()) {
                    int validGroupsAttrCount =
                        classesProps.getValueCount("valid_groups");
                    Vector validGroups = null;
                    if (validGroupsAttrCount > 0) {
                        validGroups = new Vector(validGroupsAttrCount);
                        for (int rr = 0;
                            rr < validGroupsAttrCount;
                            rr++) {
                            String validGroupElementName =
                                classesProps.getRepeatingString("valid_groups",
                                    rr);
                            validGroups.addElement(validGroupElementName);
                        }
                    }

                    IDfId qualCompId = classesProps.getId("r_object_id");
					classification = null;

					// qual_comp_id and comp_classifier are parallel repeating attributes, so the
					// index found for this row's id gives its classifier. A row whose id is not in
					// the list aborts the fill.
					int index = typeObj.findId(ATTR_APPLET_ID, qualCompId);
                    if (index < 0) {
                        // could not find
                        throw new DfException(IDfDartX.DM_DART_E_UNEXPECTED_EXCEPTION, "Invalid Qualified Component");
                    } else {
                        classification = typeObj.getRepeatingString(ATTR_APPLET_CLASSIFIER,index);
                    }

                    IDfQualComp comp = new
						DfSimpleQualComp(
                            classesProps.getString("class_name"),
                            classesProps.getBoolean("is_global"),
                            classesProps.getBoolean("available_offline"),
                            classesProps.getId("component_obj_id"),
                            classesProps.getString("nls_label"),
                            validGroups,
                            classesProps.getInt("client_capability"),
                            classification, classesProps.getId("r_object_id")
                        );
                    DfSimpleQualComp compObj = null;
                    // Only components that this client's capability and the current user's groups
                    // allow are added. The others are traced and skipped.
                    if (!comp.hasClientCapability(dart.clientCap)) {
                        dart.doTrace("DID NOT Cache (insufficient client capability) " + comp);
                    } else if (!dart.hasGroup(comp)) {
						// user is not in the correct group
                        dart.doTrace("DID NOT Cache (current user isn't in correct group for qual comp) " + comp);
                    }else {
							compObj = ((DfSimpleQualComp)comp);
							dart.doTrace("Cached component " + compObj);
                    }
					if (compObj != null) {
					   typeList.addElement(compObj);
					}
               } // while
            } finally {
                // Closed on every path, including the exception thrown for an unmatched id.
                classesProps.close();
            }

           // Setting typeName last marks the list as complete. An empty name means it is not
           // filled yet, and it stays empty if a query above throws.
           typeList.typeName = typeName;
        } // synchronized to the vector object itself
    } // method getTypeList()

    private boolean isRemoteBp(String docbaseId, IDfId policyId) {
        boolean bp_is_remote = false;
        if (policyId != null && !policyId.isNull()) {
            String bp_docbase_id = policyId.getDocbaseId();
            String bp_docbase_num = "";
            try {
                // The docbase part of the policy id is hex and is converted to decimal before
                // comparing with docbaseId, for example "00000010" becomes "16". An unparsable id
                // leaves an empty string, so the policy counts as remote.
                bp_docbase_num = String.valueOf(Integer.parseInt(bp_docbase_id, 16));
            } catch (NumberFormatException ne) {
            }
            bp_is_remote = bp_docbase_num.compareToIgnoreCase(docbaseId) != 0;
        }
        return bp_is_remote;
    }

    // return a list of all the plugins that the given type uses...
    public Vector getQualCompList(String objectType, IDfId policyId, String state) throws DfException {
        String docbaseId = dart.docbase.getDocbaseId();
        boolean bp_is_remote = isRemoteBp(docbaseId, policyId);

        // build type name
        String typeName;
        // Keys are per docbase: the plain type name, for example dm_document, or type.policy.state
        // for a local policy. A remote policy is keyed and queried as if there were none.
        if (policyId == null || policyId.isNull() || bp_is_remote) {
            typeName = objectType;
        } else {
            typeName = objectType + "." + policyId + "." + state;
        }

        // try to lookup in the cache
        LockableHashtable dbTypesTable = getDocbaseTable(docbaseId);
        TypeList typeList = (TypeList)dbTypesTable.doLookup(typeName);
        // A list whose fill failed keeps an empty name and is replaced by a new fill.
        if (typeList == null || typeList.typeName.equals("")) {
            dart.doTrace("Cache Fault for type \"" + docbaseId + "/" + typeName + "\"");
            // An empty name marks the placeholder as not yet filled.
            TypeList fault = new TypeList("");
            dbTypesTable.doFault(typeName, fault);
            // The list is fetched again after faulting so this call fills the instance the table
            // holds, which need not be the one just created. The fill method returns early if that
            // list already has a name.
            typeList = (TypeList)dbTypesTable.doLookup(typeName);
            getTypeList(
                typeName,
                objectType,
                (bp_is_remote) ? null : policyId,
                (bp_is_remote) ? null : state,
                typeList);
        }
        return typeList;
    }

    // get global qualified component list for a given application
    public Vector getGlobalQualCompList(IDfDocApplication application) throws DfException {
        String docbaseId = dart.docbase.getDocbaseId();

        // build type name
        IDfId appId = application.getObjectId();
        // Application lists share the per-docbase table, keyed by the application's object id.
        String typeName = appId.getId();

        // try to lookup in the cache
        LockableHashtable dbTypesTable = getDocbaseTable(docbaseId);
        TypeList typeList = (TypeList)dbTypesTable.doLookup(typeName);
        if (typeList == null || typeList.typeName.equals("")) {
            dart.doTrace("Cache Fault for application \"" + docbaseId + "/" + typeName + "\"");
            TypeList fault = new TypeList("");
            dbTypesTable.doFault(typeName, fault);
            typeList = (TypeList)dbTypesTable.doLookup(typeName);
            getApplicationList(application, typeList);
        }
        return typeList;
    }

    protected LockableHashtable getDocbaseTable(String docbaseId) throws DfException {
        LockableHashtable dbTypesTable = (LockableHashtable) docbaseTable.doLookup(docbaseId);
        if (dbTypesTable == null) {
            dart.doTrace("Cache Fault for Docbase Table for Docbase " + docbaseId);
            dbTypesTable = new LockableHashtable("Docbase_Types-" + docbaseId);
            // Looked up again after faulting so the table actually held for this docbase is
            // returned.
            docbaseTable.doFault(docbaseId, dbTypesTable);
            // re-lookup the docbase table after faulting it in
            dbTypesTable = (LockableHashtable)
                docbaseTable.doLookup(dart.docbase.getDocbaseId());
        }
        return dbTypesTable;
    }

    private
    void getApplicationList(
		IDfDocApplication application,
        TypeList typeList) throws DfException
    {
        // we must lock this particular vector so that other threads
        // don't try to add elements while we're still filling it.
        // this could cause duplicates to appear in the list.
        synchronized (typeList) {

            if (!typeList.typeName.equalsIgnoreCase("")) {
                // after we've successfully locked the vector we still need to
                // check whether we were called a second time --after the
                // caller first checked the cache but before it locked it.
                // if the type name is set then the first caller has already
                // filled our list; just return now.
                return;
            }

            // The default desktop client application is first read by name through the persistent
            // cache. Any DfException falls back to the uncached query by object id.
            if (application.getAppName().equals(DEFAULT_DTC_DOCAPP)) {
                try {
                    getAppListWithPersistentCaching(DfDart.DTC_CACHE_CONFIG, DEFAULT_DTC_DOCAPP, typeList);
                } catch (DfException e) {
                    // fall back to querying without persistent caching
                    typeList.removeAllElements();
                    getAppListWithoutPersistentCaching(application, typeList);
                }
            } else {
                getAppListWithoutPersistentCaching(application, typeList);
            }
			return;
        } // synchronized to the vector object itself
    } // method getApplicationList()

    private
    void getAppListWithPersistentCaching(
        String cacheConfigName,
        String typeName,
        TypeList typeList) throws DfException
    {
        // we must lock this particular vector so that other threads
        // don't try to add elements while we're still filling it.
        // this could cause duplicates to appear in the list.
        synchronized (typeList) {
            // for each component that's missing a technology value, adds its
            // object id to the missingTechnologyComps vector so we can
            // try to find its technology value later
            Vector missingTechnologyComps = new Vector();
            Vector missingTechnologyCompIds = new Vector();

            // typeList's monitor is already held by getApplicationList. Java monitors are
            // reentrant, so locking it again here does not block.
            IDfQuery dmQuery = clientX.getQuery();
            IDfCollection classesProps = null;
            IDfId componentId = null;
            StringBuffer dql = new StringBuffer(512);

            // try to get all application components from the
            // dm_application that provides them
            dql.append(
                    "SELECT class_name, is_global, valid_groups, available_offline, ");
            dql.append(
                    "component_obj_id, nls_label, client_capability, r_object_id ");
            dql.append(
                    "FROM dm_qual_comp where r_object_id IN ");
            dql.append(
                    "(SELECT application_obj_id FROM dm_app_ref where r_object_id IN ");
            dql.append(
                    "(select r_object_id from dm_sysobject, dm_application IN ");
            dql.append(
                    "document dm_application.r_object_id WHERE ");
            dql.append(
                    "dm_application.object_name = '");
            dql.append(typeName);
            dql.append(
                    "'))");
            dmQuery.setDQL(dql.toString());
            dmQuery.setCurrencyCheckValue(cacheConfigName);
            // Every query in this method uses the persistent cache with the same currency check
            // value.
            classesProps = dmQuery.execute(dart.docbase, IDfQuery.DF_CACHE_QUERY);
            while (classesProps.next()) {
                // something came back
                int validGroupsAttrCount =
                    classesProps.getValueCount("valid_groups");
                Vector validGroups = null;
                if (validGroupsAttrCount > 0) {
                    validGroups = new Vector(validGroupsAttrCount);
                    for (int rr = 0;
                        rr < validGroupsAttrCount;
                        rr++) {
                        String validGroupElementName =
                            classesProps.getRepeatingString("valid_groups",
                                rr);
                        validGroups.addElement(validGroupElementName);
                    }
                }

                componentId = classesProps.getId("component_obj_id");

                DfSimpleQualComp componentObj = new DfSimpleQualComp(
                        classesProps.getString("class_name"),
                        classesProps.getBoolean("is_global"),
                        classesProps.getBoolean("available_offline"),
                        componentId,
                        classesProps.getString("nls_label"),
                        validGroups,
                        classesProps.getInt("client_capability"),
                        null, classesProps.getId("r_object_id"));

                if (componentObj != null) {
                    typeList.addElement(componentObj);
                    // Components start with no classification and no technology. Each one is
                    // queued until a technology is found for it.
                    missingTechnologyComps.addElement(componentObj);
                    missingTechnologyCompIds.addElement(componentId.getId());
                    dart.doTrace("Cached component " + componentObj);
                }
            } // while


            classesProps.close();
            int ulCount = missingTechnologyCompIds.size();
            DfSimpleQualComp servicesObj = null;
            // Technology is resolved in two passes: build_technology from dm_component first,
            // then, for components that are not dm_component objects, a value derived from their
            // object type.
            if (ulCount > 0) {
                // query the dm_component objects of the application for
                // their technology property
                dql.delete(0, dql.length());
                dql.append(
                    "SELECT dm_component.build_technology,dm_component.r_object_id ");
                dql.append(
                    "from dm_qual_comp, dm_component(all) where dm_qual_comp.r_object_id in ");
                dql.append(
                    "( select application_obj_id from dm_app_ref where r_object_id in ");
                dql.append(
                    "(select r_object_id from dm_sysobject, dm_application in document ");
                dql.append(
                    "dm_application.r_object_id where dm_application.object_name = '");
                dql.append(typeName);
                dql.append(
                    "')) ");
                dql.append(
                    "and dm_component.r_object_id = dm_qual_comp.component_obj_id");
                dmQuery.setDQL(dql.toString());
                dmQuery.setCurrencyCheckValue(cacheConfigName);
                classesProps = dmQuery.execute(dart.docbase, IDfQuery.DF_CACHE_QUERY);

                while (classesProps.next()) {
                    int building_technology =
                        classesProps.getInt("build_technology");
                    IDfId compHandle = classesProps.getId("r_object_id");
                    String compId = compHandle.getId();
                    int index = missingTechnologyCompIds.indexOf(compId);
                    while (index != -1) {
                        servicesObj =
                            (DfSimpleQualComp) (missingTechnologyComps.
								elementAt(index));
                        servicesObj.setTechnology(building_technology);
                        // The two vectors stay parallel: an id and its component are always
                        // removed at the same index, so whatever remains still lacks a technology.
                        missingTechnologyCompIds.removeElementAt(index);
                        missingTechnologyComps.removeElementAt(index);
                        // Removing an entry shifts the later ones down, so the search resumes at
                        // the same index. One component id can back several qualified components,
                        // and each of them gets this technology.
                        index = missingTechnologyCompIds.indexOf(compId,
                                index);
                    }
                }

                classesProps.close();
                // there are still some components who's build_technology we
                // could not find. So use their object_type.
                ulCount = missingTechnologyCompIds.size();
                if (ulCount > 0) {
                    // create dql to get the object type of this component
                    dql.delete(0, dql.length());
                    dql.append(
                        "SELECT r_object_type, dm_sysobject.r_object_id ");
                    dql.append(
                        "FROM dm_qual_comp, dm_sysobject (all) WHERE ");
                    dql.append(
                        "dm_qual_comp.r_object_id IN (select application_obj_id FROM ");
                    dql.append(
                        "dm_app_ref WHERE r_object_id IN ( select r_object_id FROM ");
                    dql.append(
                        "dm_sysobject, dm_application IN document ");
                    dql.append(
                        "dm_application.r_object_id WHERE dm_application.object_name = '");
                    dql.append(typeName);
                    dql.append(
						"')) ");
                    dql.append(
                        "AND dm_sysobject.r_object_id = dm_qual_comp.component_obj_id ");
                    dql.append(
                        "AND NOT dm_sysobject.r_object_type = 'dm_component'");
                    dmQuery.setDQL(dql.toString());
                    dmQuery.setCurrencyCheckValue(cacheConfigName);
                    classesProps = dmQuery.execute(dart.docbase, IDfQuery.DF_CACHE_QUERY);

                    while (classesProps.next()) {
                        String objectType =
                            classesProps.getString("r_object_type");
                        int building_technology =
                            DfSimpleQualComp.getTechnologyFromObjectType(objectType);
                        IDfId compHandle = classesProps.getId("r_object_id");
                        String compId = compHandle.getId();
                        int index = missingTechnologyCompIds.indexOf(compId);
                        while (index != -1) {
                            servicesObj =
                                (DfSimpleQualComp) (missingTechnologyComps.
                                elementAt(index));
                            servicesObj.setTechnology(building_technology);
                            missingTechnologyCompIds.removeElementAt(index);
                            missingTechnologyComps.removeElementAt(index);
                            // Same resume-at-index search as above, applying the type-derived
                            // technology to every remaining entry with this id.
                            index = missingTechnologyCompIds.indexOf(
								compId, index);
                        }
                    } // while
                    classesProps.close();
                }
            } // if ulCount > 0
            // we're done filling typeList so set its typeName
            typeList.typeName = typeName;
        } // synchronized to the vector object itself
    } // method getAppListWithPersistentCaching()

    private
    void getAppListWithoutPersistentCaching(
        IDfDocApplication application,
        TypeList typeList) throws DfException
    {
        // we must lock this particular vector so that other threads
        // don't try to add elements while we're still filling it.
        // this could cause duplicates to appear in the list.
        synchronized (typeList) {
            // for each component that's missing a technology value, adds its
            // object id to the missingTechnologyComps vector so we can
            // try to find its technology value later
            Vector missingTechnologyComps = new Vector();
            Vector missingTechnologyCompIds = new Vector();
            String appName = application.getAppName();

            IDfQuery dmQuery = clientX.getQuery();
            IDfCollection classesProps = null;
            IDfId componentId = null;
            int mode = IDfQuery.DF_READ_QUERY; // non persistent

            // try to get all application components from the
            // dm_application that provides them
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT ");
            sb.append("class_name, ");
            sb.append("is_global, ");
            sb.append("valid_groups, ");
            sb.append("available_offline, ");
            sb.append("component_obj_id , ");
            sb.append("nls_label, ");
            sb.append("client_capability, ");
            sb.append("r_object_id ");
            sb.append("FROM dm_qual_comp ");
            sb.append("WHERE r_object_id IN ");
            sb.append("(SELECT application_obj_id FROM dm_app_ref WHERE r_object_id IN (");
            // The application is addressed by object id, so this query does not depend on its
            // name. DF_READ_QUERY keeps it out of the persistent cache.
            sb.append("SELECT r_object_id FROM dm_sysobject IN DOCUMENT ID('");
            sb.append(application.getObjectId().getId());
            sb.append("')");
            sb.append(")");
            sb.append(")");
            dmQuery.setDQL(sb.toString());
            classesProps = dmQuery.execute(dart.docbase, mode);
            while (classesProps.next()) {
                // something came back
                int validGroupsAttrCount =
                    classesProps.getValueCount("valid_groups");
                Vector validGroups = null;
                if (validGroupsAttrCount > 0) {
                    validGroups = new Vector(validGroupsAttrCount);
                    for (int rr = 0;
                         rr < validGroupsAttrCount;
                         rr++) {
                        String validGroupElementName =
                            classesProps.getRepeatingString("valid_groups", rr);
                        validGroups.addElement(validGroupElementName);
                    }
                }

                componentId = classesProps.getId("component_obj_id");

                DfSimpleQualComp componentObj = new DfSimpleQualComp(
					classesProps.getString("class_name"),
                    classesProps.getBoolean("is_global"),
                    classesProps.getBoolean("available_offline"),
                    componentId,
                    classesProps.getString("nls_label"),
                    validGroups,
                    classesProps.getInt("client_capability"),
                    null,
                    classesProps.getId("r_object_id")
                    );

                if (componentObj != null) {
                    typeList.addElement(componentObj);
                    missingTechnologyComps.addElement(componentObj);
                    missingTechnologyCompIds.addElement(componentId.getId());
                    dart.doTrace("Cached component " + componentObj);
                }
            } // while
            // Each collection is closed before the next query runs on the same IDfQuery.
            classesProps.close();

            int ulCount = missingTechnologyCompIds.size();
            DfSimpleQualComp servicesObj = null;

            if (ulCount > 0) {
                // create a list of dm_component ids to be queried for
                // technology property
                StringBuilder components_ids = new StringBuilder();
                for (int ii = 0; ii < ulCount; ii++) {
                    if (ii > 0) {
                        components_ids.append(',');
                    }
                    components_ids.append("'");
                    components_ids.append((String) missingTechnologyCompIds.elementAt(ii));
                    components_ids.append("'");
                }

                // Only ids still missing a technology are listed. (all) includes every version,
                // not just the current one.
                dmQuery.setDQL("SELECT build_technology, r_object_id FROM dm_component (all) WHERE r_object_id IN (" + 
                        components_ids.toString() +
                        ")");
                classesProps = dmQuery.execute(dart.docbase, mode);

                while (classesProps.next()) {
                    int building_technology =
                        classesProps.getInt("build_technology");
                    IDfId compHandle = classesProps.getId("r_object_id");
                    String compId = compHandle.getId();
                    int index = missingTechnologyCompIds.indexOf(compId);
                    while (index != -1) {
                        servicesObj = (DfSimpleQualComp)(missingTechnologyComps.elementAt(index));
                        servicesObj.setTechnology(building_technology);
                        missingTechnologyCompIds.removeElementAt(index);
                        missingTechnologyComps.removeElementAt(index);
                        // Same parallel removal and resume-at-index search as in the cached
                        // variant.
                        index = missingTechnologyCompIds.indexOf(compId, index);
                    }
                }
                classesProps.close();

                // there are still some components who's build_technology we
                // could not find. So use their object_type.
                ulCount = missingTechnologyCompIds.size();
                if (ulCount > 0) {
                    // create dql to get the object type of this component
                    components_ids = new StringBuilder();
                    for (int ii = 0; ii < ulCount; ii++) {
                        if (ii > 0) {
                            components_ids.append(',');
                        }
                        components_ids.append("'");
                        components_ids.append((String) missingTechnologyCompIds.elementAt(ii));
                        components_ids.append("'");
                    }

                    // Ids left here had no dm_component row, so their technology comes from their
                    // object type.
                    dmQuery.setDQL("SELECT r_object_type, r_object_id FROM dm_sysobject (all) WHERE r_object_id IN (" + 
                            components_ids.toString() +
                            ")");
                    classesProps = dmQuery.execute(dart.docbase, mode);
                    while (classesProps.next()) {
                        String objectType = classesProps.getString("r_object_type");
                        int building_technology = DfSimpleQualComp.getTechnologyFromObjectType(objectType);
                        IDfId compHandle = classesProps.getId("r_object_id");
                        String compId = compHandle.getId();
                        int index = missingTechnologyCompIds.indexOf(compId);
                        while (index != -1) {
                            servicesObj = (DfSimpleQualComp)(missingTechnologyComps.elementAt(index));
                            servicesObj.setTechnology(building_technology);
                            missingTechnologyCompIds.removeElementAt(index);
                            missingTechnologyComps.removeElementAt(index);
                            // Same parallel removal as above, using the technology derived from
                            // the object type.
                            index = missingTechnologyCompIds.indexOf(compId, index);
                        }
                    } // while
                    classesProps.close();
                }
            } // if ulCount > 0
            // we're done filling typeList so set its typeName
            typeList.typeName = appName;
        } // synchronized to the vector object itself
    } // method getAppListWithoutPersistentCaching()

    public void flushCache() throws DfException {
        CacheFlusher cacheFlusher = new CacheFlusher(docbaseTable);
        // Clearing under the exclusive lock drops every per-docbase table. The next lookup faults
        // in a new table and queries again.
        docbaseTable.lock.doExclusive(cacheFlusher);
    }


    // class CacheFlusher
    //-------------------
    class CacheFlusher implements IDfClosure {
        LockableHashtable table;

        CacheFlusher(LockableHashtable table) {
            this.table = table;
        }

        public void doClosure() {
            table.clear();
        }
    }

    // class TypeList
    //---------------
    // essentially a named vector
    class TypeList extends Vector {
        /**
         * Empty until the list has been filled. Fill methods check it under the list's lock so a
         * list is not filled twice.
         */
        String typeName;

        TypeList(String typeName) {
            this.typeName = typeName;
        }
    }

}
