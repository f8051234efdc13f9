/*
 * Returns a two-element credential pair from a static cache, filling the cache from the au_p and
 * au_u preference entries when either cached slot is empty.
 */
package com.talmetec.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class CredentialStore
{
    private static String cachedCredentials[];

    static
    {
        cachedCredentials = new String[2];
    }

    public static String[] loadCredentials(Context context)
    {
        String credentials[];
        // A cache hit needs both slots non-empty; callers receive the cached array itself, so
        // writing into the result changes the cache.
        if (!TextUtils.isEmpty(cachedCredentials[0]) && !TextUtils.isEmpty(cachedCredentials[1]))
            credentials = cachedCredentials;
        else
        if (context != null)
        {
            PreferenceHelper.init(context);
            SharedPreferences preferences = PreferenceHelper.getPreferences();
            String auP = preferences.getString("au_p", null);
            String auU = preferences.getString("au_u", null);
            credentials = null;
            // Both keys must be present; if either is missing, the method returns null and leaves
            // the cache as it was.
            if (auP != null && auU != null)
                credentials = new String[] {
                    auP, auU
                };
            if (credentials != null)
            {
                cachedCredentials[0] = credentials[0];
                cachedCredentials[1] = credentials[1];
                credentials = cachedCredentials;
            } else
            {
                credentials = null;
            }
        } else
        {
            credentials = null;
        }
        return credentials;
    }
}
