package com.pellatra.core.auth;

import com.pellatra.core.auth.domain.LoginUser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's user directory (a sign-in service, not rebuilt here): it keeps the users
 * its caller adds and answers getUserById from them.
 */
public class AuthorityServiceStub implements AuthorityServiceInter {
	private Map<String, LoginUser> users = new HashMap<String, LoginUser>();

	public LoginUser addUser(String id, String name) {
		LoginUser user = new LoginUser();
		user.setId(id);
		user.setName(name);
		users.put(id, user);
		return user;
	}

	@Override
	public LoginUser getUserById(String userId) {
		return users.get(userId);
	}
}
