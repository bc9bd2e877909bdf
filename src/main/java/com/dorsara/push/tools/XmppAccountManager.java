/*
 * Derives the push login from the app's signed-in user and keeps it in the push preferences.
 * NotificationService calls register before every connection round and then reads getUsername and
 * getPassword for the auth stanza, so a sign-out or an account switch takes effect on the next
 * round.
 */
package com.dorsara.push.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dorsara.push.client.LogUtil;
import com.dorsara.push.client.PushConstants;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;

/**
 * The push account, kept in the preferences PushConstants.SHARED_PREFERENCE_NAME. It is the
 * signed-in user's: user name = the user's id, password = the user's uuid.
 */
public class XmppAccountManager {

	private static final String LOGTAG = LogUtil.makeLogTag(XmppAccountManager.class);

	private Context context;
	private SharedPreferences sharedPrefs;

	public XmppAccountManager(Context context) {
		this.context = context;
		this.sharedPrefs = context.getSharedPreferences(PushConstants.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * True when an account is stored (a user has signed in since).
	 */
	public boolean isRegistered() {
		// Needs both the flag and a stored user name.
		return sharedPrefs.getBoolean(PushConstants.XMPP_USERNAME_ISREGISTER, false)
				&& getUsername() != null;
	}

	/**
	 * Takes the signed-in user's account. With nobody signed in the stored account is cleared
	 * and false is returned.
	 */
	public boolean register() {
		CommonUser user = null;
		try {
			user = UserContants.getUserInfo(context);
		} catch (Exception e) {
			// A failure to read the user is treated as nobody being signed in.
			Log.w(LOGTAG, "No user info", e);
		}
		SharedPreferences.Editor editor = sharedPrefs.edit();
		// A quit user or a non-positive id also counts as signed out, and the old login is removed
		// so it cannot be sent again.
		if (user == null || user.isQuit() || user.getId() <= 0) {
			editor.remove(PushConstants.XMPP_USERNAME);
			editor.remove(PushConstants.XMPP_PASSWORD);
			editor.putBoolean(PushConstants.XMPP_USERNAME_ISREGISTER, false);
			editor.commit();
			return false;
		}
		// For example, a user with id 42 logs in as "42".
		editor.putString(PushConstants.XMPP_USERNAME, String.valueOf(user.getId()));
		// A missing uuid gives an empty password rather than null.
		editor.putString(PushConstants.XMPP_PASSWORD, user.getUuid() == null ? "" : user.getUuid());
		editor.putBoolean(PushConstants.XMPP_USERNAME_ISREGISTER, true);
		// commit is synchronous, so the caller can read the new values as soon as register
		// returns.
		editor.commit();
		return true;
	}

	public String getUsername() {
		// null when no account is stored, whereas getPassword defaults to "".
		return sharedPrefs.getString(PushConstants.XMPP_USERNAME, null);
	}

	public String getPassword() {
		return sharedPrefs.getString(PushConstants.XMPP_PASSWORD, "");
	}
}
