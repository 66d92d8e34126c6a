/*
 * Holds a user's entitlements and allowed features as given, and filters the entitlements down to
 * their NonConsumable entries.
 */
package com.callavo.imindmap.user.entitlements.data;

import java.io.Serializable;
import java.util.ArrayList;

public class EntitlementsList
    implements Serializable
{

    /**
     * Both lists are kept by reference, so changes made through an argument or a getter show up
     * everywhere.
     */
    public EntitlementsList(ArrayList al, ArrayList arraylist)
    {
        entitlements = al;
        allowedFeatures = arraylist;
    }

    public final ArrayList getEntitlements()
    {
        return entitlements;
    }

    public final ArrayList getAllowedFeatures()
    {
        return allowedFeatures;
    }

    /**
     * The products among the entitlements that the user bought and keeps.
     */
    public final ArrayList getNonConsumables()
    {
        ArrayList nonConsumables = new ArrayList();
        // Builds a new list on each call, in the original order, and returns it empty when nothing
        // matches.
        for (int i = 0; i < entitlements.size(); i++)
        {
            if (entitlements.get(i) instanceof NonConsumable)
            {
                nonConsumables.add(entitlements.get(i));
            }
        }
        return nonConsumables;
    }

    private static final long serialVersionUID = -6570690296880435647L;
    private ArrayList entitlements;
    private ArrayList allowedFeatures;
}
