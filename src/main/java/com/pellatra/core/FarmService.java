package com.pellatra.core;

import com.pellatra.core.auth.AuthorityServiceInter;

/**
 * Services of the host application; the host hands in its user directory.
 */
public class FarmService {
	/**
	 * The single instance for the whole process. getAuthorityService returns null until the host
	 * calls setAuthorityService.
	 */
	private static final FarmService instance = new FarmService();
	private AuthorityServiceInter authorityService;

	public static FarmService getInstance() {
		return instance;
	}

	public AuthorityServiceInter getAuthorityService() {
		return authorityService;
	}

	public void setAuthorityService(AuthorityServiceInter authorityService) {
		this.authorityService = authorityService;
	}
}
