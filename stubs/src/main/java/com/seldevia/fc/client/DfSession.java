// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

import com.seldevia.com.DfClientX;
import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.DfId;
import com.seldevia.fc.common.IDfId;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A session on a docbase read from a plain text file: its types, and its objects with their
 * attribute values (see README for the format).
 */
public class DfSession implements IDfSession
{
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)\\s*=\\s*(.*)");
    private static final Pattern OBJECT_ID = Pattern.compile("[0-9a-fA-F]{16}");

    private String docbaseName;
    private int docbaseNumber = -1;
    private final String loginUserName;
    /** Each declared type and its supertype (null for none). */
    private final Map<String, String> types = new HashMap<>();
    /** Each object's values by its r_object_id, in the order of the file. */
    private final Map<String, Map<String, List<String>>> objects = new LinkedHashMap<>();

    public DfSession(String docbaseFile, String loginUserName) throws DfException
    {
        this.loginUserName = loginUserName;
        List<String> lines;
        try
        {
            lines = Files.readAllLines(Paths.get(docbaseFile), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new DfException(0, "cannot read docbase file " + docbaseFile + ": " + e);
        }
        Map<String, List<String>> current = null;
        for (int n = 1; n <= lines.size(); n++)
        {
            String line = lines.get(n - 1).trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            String[] words = line.split("\\s+");
            Matcher attribute = ATTRIBUTE.matcher(line);
            if (docbaseNumber < 0)
            {
                if (words.length != 3 || !words[0].equals("docbase") || !words[2].matches("\\d+"))
                    throw malformed(docbaseFile, n, line);
                docbaseName = words[1];
                docbaseNumber = Integer.parseInt(words[2]);
            }
            else if (words[0].equals("type") && (words.length == 2 || words.length == 3))
            {
                if (words.length == 3 && !types.containsKey(words[2]))
                    throw malformed(docbaseFile, n, line);
                types.put(words[1], words.length == 3 ? words[2] : null);
            }
            else if (words[0].equals("object") && words.length == 3)
            {
                if (!types.containsKey(words[1]) || !OBJECT_ID.matcher(words[2]).matches())
                    throw malformed(docbaseFile, n, line);
                current = new HashMap<>();
                current.put("r_object_type", new ArrayList<>(List.of(words[1])));
                current.put("r_object_id", new ArrayList<>(List.of(words[2])));
                objects.put(words[2], current);
            }
            else if (current != null && attribute.matches())
                current.computeIfAbsent(attribute.group(1), a -> new ArrayList<>()).add(attribute.group(2));
            else
                throw malformed(docbaseFile, n, line);
        }
        if (docbaseNumber < 0)
            throw new DfException(0, docbaseFile + ": no docbase line");
    }

    private static DfException malformed(String file, int lineNumber, String line)
    {
        return new DfException(0, file + " line " + lineNumber + ": malformed or undeclared type: " + line);
    }

    public String getDocbaseName()
    {
        return docbaseName;
    }

    public String getDocbaseId()
    {
        return String.valueOf(docbaseNumber);
    }

    public String getLoginUserName()
    {
        return loginUserName;
    }

    public IDfPersistentObject getObject(IDfId id) throws DfException
    {
        Map<String, List<String>> values = objects.get(id.getId());
        if (values == null)
            throw new DfException(0, "no object " + id);
        String type = values.get("r_object_type").get(0);
        DfTypedObject object;
        try
        {
            String javaClass = new DfClientX().getLocalClient().getDbor().lookupObject(type);
            object = (DfTypedObject) Class.forName(javaClass).getDeclaredConstructor().newInstance();
        }
        catch (DfDborNotFoundException e)
        {
            object = new DfSysObject();
        }
        catch (ReflectiveOperationException e)
        {
            throw new DfException(0, "cannot make the registered class for " + type + ": " + e);
        }
        object.bind(values, this);
        return (IDfPersistentObject) object;
    }

    public IDfTypedObject getTypeDescription(String typeName, String attr, IDfId policyId, String state)
        throws DfException
    {
        if (!types.containsKey(typeName))
            throw new DfException(0, "no type " + typeName);
        IDfId policy = policyId == null ? new DfId(null) : policyId;
        String stateName = state == null ? "" : state;
        DfTypedObject description = new DfTypedObject();
        for (Map<String, List<String>> values : objectsOfType("dmi_dd_type_info"))
        {
            DfTypedObject info = new DfTypedObject();
            info.bind(values, this);
            if (info.getString("type_name").equals(typeName) && info.getId("business_policy_id").equals(policy)
                && info.getString("state_name").equals(stateName))
            {
                description = info;
                break;
            }
        }
        return description;
    }

    public IDfUser getUser(String userName) throws DfException
    {
        for (Map<String, List<String>> values : objectsOfType("dm_user"))
        {
            if (values.getOrDefault("user_name", List.of()).contains(userName))
            {
                DfUser user = new DfUser();
                user.bind(values, this);
                return user;
            }
        }
        throw new DfException(0, "no user " + userName);
    }

    /** The name of the state at the index in the policy's state_name; "" when the policy is not here. */
    String stateName(IDfId policyId, int index) throws DfException
    {
        Map<String, List<String>> policy = objects.get(policyId.getId());
        if (policy == null)
            return "";
        DfTypedObject typed = new DfTypedObject();
        typed.bind(policy, this);
        return typed.getRepeatingString("state_name", index);
    }

    String superType(String typeName)
    {
        return types.get(typeName);
    }

    boolean isTypeDeclared(String typeName)
    {
        return types.containsKey(typeName);
    }

    /** The objects whose type is the given one or one of its subtypes. */
    List<Map<String, List<String>>> objectsOfType(String typeName)
    {
        List<Map<String, List<String>>> result = new ArrayList<>();
        for (Map<String, List<String>> values : objects.values())
        {
            String type = values.get("r_object_type").get(0);
            if (type.equals(typeName) || new DfType(type, this).isSubTypeOf(typeName))
                result.add(values);
        }
        return result;
    }
}
