/*
 * Checked exception for entitlement errors that keeps, in its own fields, either a wrapped
 * exception with an empty message or a message alone.
 */
package com.callavo.imindmap.user.entitlements.exception;

public final class EntitlementsException
    extends Exception
{

    private static final long serialVersionUID = -814629025700454221L;

    public EntitlementsException(Exception ex)
    {
        message = "";
        cause = ex;
    }

    public EntitlementsException(String s)
    {
        message = s;
    }

    private String message;
    private Exception cause;
}
