/*
 * Value key for an account, made of a name and a type, with equality and hashing over both so keys
 * can sit in sets. getContactAccounts gathers keys for device accounts whose type has a contacts
 * sync adapter, then merges in the accounts RawContactCache already knows.
 */
package com.cylavo.search;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.SyncAdapterType;

import com.cylavo.contacts.RawContactCache;
import com.cylavo.dialer.TheApp;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AccountKey
{

    public final String type;
    public final String name;

    /**
     * Only null is rejected, so empty strings are accepted.
     */
    public AccountKey(String name, String type)
    {
        if(name == null)
            throw new IllegalArgumentException((new StringBuilder()).append("the name must not be empty: ").append(name).toString());
        if(type == null)
            throw new IllegalArgumentException((new StringBuilder()).append("the type must not be empty: ").append(type).toString());
        else
        {
            this.name = name;
            this.type = type;
            return;
        }
    }

    /**
     * Three passes: collect the account types that have a sync adapter for the
     * com.android.contacts authority, keep the device accounts of those types, then add the cached
     * accounts. The HashSet collapses duplicates through equals and hashCode.
     */
    public static Set getContactAccounts()
    {
        HashSet accounts = new HashSet();
        SyncAdapterType syncAdapterTypes[] = ContentResolver.getSyncAdapterTypes();
        HashSet contactAccountTypes = new HashSet();
        int i = syncAdapterTypes.length;
        for(int i1 = 0; i1 < i; i1++)
        {
            SyncAdapterType syncadaptertype = syncAdapterTypes[i1];
            if("com.android.contacts".equals(syncadaptertype.authority))
                contactAccountTypes.add(syncadaptertype.accountType);
        }

        Account aaccount[] = AccountManager.get(TheApp.context).getAccounts();
        int j = aaccount.length;
        for(int k = 0; k < j; k++)
        {
            Account account = aaccount[k];
            if(contactAccountTypes.contains(account.type))
                accounts.add(new AccountKey(account.name, account.type));
        }

        // Cached accounts are added even when their type has no contacts sync adapter.
        Set set = RawContactCache.getInstance().getAccounts();
        AccountKey accountkey;
        for(Iterator iterator = set.iterator(); iterator.hasNext(); accounts.add(accountkey))
            accountkey = (AccountKey)iterator.next();

        return accounts;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean flag = true;
        if(obj != this)
            if(!(obj instanceof AccountKey))
                flag = false;
            else
            {
                AccountKey accountkey = (AccountKey)obj;
                // Both fields are compared with equals, so the match is case-sensitive.
                if(!name.equals(accountkey.name) || !type.equals(accountkey.type))
                    return false;
            }
        return flag;
    }

    @Override
    public int hashCode()
    {
        // 527 is 17 times 31, so the result is (17*31 + name.hashCode())*31 + type.hashCode(),
        // over the same fields equals compares.
        int i = 527 + name.hashCode();
        return i * 31 + type.hashCode();
    }
}
