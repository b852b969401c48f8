// Stand-in for the repository client library (see README): not the real client, written from its callers.
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Parses and evaluates, against the session's stored objects, the DQL subset that README lists:
 * SELECT [DISTINCT] attr {, attr} FROM type [(ALL)] [IN DOCUMENT ID('id')] [WHERE cond], where
 * cond is terms joined by AND: NOT term, attr = 'v', [ANY] attr IN ('v', ...), attr IN (SELECT ...).
 */
public class DfQuery implements IDfQuery
{
    private String dql;
    private List<String> tokens;
    private int position;
    private DfSession session;

    public void setDQL(String dql)
    {
        this.dql = dql;
    }

    /** Kept; it changes no result. */
    public void setCurrencyCheckValue(String value)
    {
    }

    public IDfCollection execute(IDfSession session, int mode) throws DfException
    {
        this.session = (DfSession) session;
        tokens = tokenize(dql);
        position = 0;
        List<Map<String, List<String>>> rows = select();
        if (position < tokens.size())
            throw refused("unexpected " + tokens.get(position));
        return new DfCollection(rows);
    }

    private DfException refused(String what)
    {
        return new DfException(0, what + " is not supported by the stand-in: " + dql);
    }

    /** Literals come out as a token that starts with a single quote, followed by their value. */
    private List<String> tokenize(String text) throws DfException
    {
        List<String> result = new ArrayList<>();
        int i = 0;
        while (i < text.length())
        {
            char c = text.charAt(i);
            if (Character.isWhitespace(c))
                i++;
            else if ("(),=".indexOf(c) >= 0)
            {
                result.add(String.valueOf(c));
                i++;
            }
            else if (c == '\'')
            {
                StringBuilder literal = new StringBuilder("'");
                for (i++; ; i++)
                {
                    if (i >= text.length())
                        throw refused("an unclosed literal");
                    if (text.charAt(i) == '\'' && (i + 1 >= text.length() || text.charAt(i + 1) != '\''))
                        break;
                    if (text.charAt(i) == '\'')
                        i++;
                    literal.append(text.charAt(i));
                }
                result.add(literal.toString());
                i++;
            }
            else if (Character.isLetterOrDigit(c) || c == '_' || c == '.')
            {
                int start = i;
                while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || "_.".indexOf(text.charAt(i)) >= 0))
                    i++;
                result.add(text.substring(start, i));
            }
            else
                throw refused("'" + c + "'");
        }
        return result;
    }

    private boolean accept(String word)
    {
        if (position < tokens.size() && tokens.get(position).equalsIgnoreCase(word))
        {
            position++;
            return true;
        }
        return false;
    }

    private void expect(String word) throws DfException
    {
        if (!accept(word))
            throw refused(position < tokens.size() ? "'" + tokens.get(position) + "' where " + word + " belongs" : "a missing " + word);
    }

    private String name() throws DfException
    {
        if (position >= tokens.size() || !tokens.get(position).matches("[A-Za-z_][\\w.]*"))
            throw refused(position < tokens.size() ? "'" + tokens.get(position) + "' as a name" : "a missing name");
        return tokens.get(position++);
    }

    private String literal() throws DfException
    {
        if (position >= tokens.size() || !tokens.get(position).startsWith("'"))
            throw refused("a missing literal");
        return tokens.get(position++).substring(1);
    }

    private List<Map<String, List<String>>> select() throws DfException
    {
        expect("SELECT");
        boolean distinct = accept("DISTINCT");
        List<String> columns = new ArrayList<>();
        do
            columns.add(name());
        while (accept(","));
        expect("FROM");
        String type = name();
        if (accept(","))
            throw refused("a FROM with more than one type");
        if (!session.isTypeDeclared(type))
            throw new DfException(0, "no type " + type + " in the docbase: " + dql);
        if (accept("("))
        {
            expect("ALL");
            expect(")");
        }
        Set<String> inDocument = null;
        if (accept("IN"))
        {
            expect("DOCUMENT");
            if (!accept("ID"))
                throw refused("IN DOCUMENT without ID('...')");
            expect("(");
            inDocument = components(literal());
            expect(")");
        }
        Predicate<Map<String, List<String>>> where = row -> true;
        if (accept("WHERE"))
            where = condition();

        Set<Map<String, List<String>>> rows = distinct ? new LinkedHashSet<>() : null;
        List<Map<String, List<String>>> result = new ArrayList<>();
        for (Map<String, List<String>> values : session.objectsOfType(type))
        {
            if (inDocument != null && !inDocument.contains(values.get("r_object_id").get(0)) || !where.test(values))
                continue;
            Map<String, List<String>> row = new LinkedHashMap<>();
            for (String column : columns)
                row.put(column, new ArrayList<>(values.getOrDefault(column, List.of())));
            if (rows == null || rows.add(row))
                result.add(row);
        }
        return result;
    }

    /** The ids that a dmr_containment lists as component_id under the parent. */
    private Set<String> components(String parentId)
    {
        Set<String> result = new HashSet<>();
        for (Map<String, List<String>> link : session.objectsOfType("dmr_containment"))
            if (DfTypedObject.first(link, "parent_id").equals(parentId))
                result.addAll(link.getOrDefault("component_id", List.of()));
        return result;
    }

    private Predicate<Map<String, List<String>>> condition() throws DfException
    {
        Predicate<Map<String, List<String>>> result = term();
        while (accept("AND"))
            result = result.and(term());
        return result;
    }

    private Predicate<Map<String, List<String>>> term() throws DfException
    {
        if (accept("NOT"))
            return term().negate();
        boolean any = accept("ANY");
        String attr = name();
        Set<String> values = new HashSet<>();
        if (accept("="))
            values.add(literal());
        else
        {
            expect("IN");
            expect("(");
            if (position < tokens.size() && tokens.get(position).equalsIgnoreCase("SELECT"))
            {
                for (Map<String, List<String>> row : select())
                    for (List<String> column : row.values())
                        values.addAll(column);
            }
            else
            {
                do
                    values.add(literal());
                while (accept(","));
            }
            expect(")");
        }
        if (any)
            return row -> row.getOrDefault(attr, List.of()).stream().anyMatch(values::contains);
        return row -> values.contains(DfTypedObject.first(row, attr));
    }
}
