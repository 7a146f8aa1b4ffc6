/*
 * Spring Security authentication that also exposes a realm name and user id, and can be copied
 * with a different set of authorities.
 */
package com.ixsadex.cloud.security;

import java.util.Collection;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;

public interface NamedAuthentication extends Authentication {
    String getRealmName();
    String getUserId();

    NamedAuthentication clone(Collection<GrantedAuthority> authorities);
}
