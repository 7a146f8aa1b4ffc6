package com.ixsadex.cloud.api.security;

import com.ixsadex.apollo.security.AuthorizationContext;

/**
 * Gives a call the authorization context of the user it runs for.
 */
public class AuthzSupport {

    private final AuthorizationContext authorizationContext;

    public AuthzSupport(AuthorizationContext authorizationContext) {
        this.authorizationContext = authorizationContext;
    }

    public AuthorizationContext getAuthorizationContext() {
        return authorizationContext;
    }
}
