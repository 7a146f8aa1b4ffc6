/*
 * Describes the user a request runs for, with roles, a realm and glob permissions. Identity is the
 * user id plus the realm, so the same user id in two realms makes two different subjects. DEFAULT
 * is a user and principal named default in a native realm, with no roles and no permissions.
 */
package com.ixsadex.apollo.security;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The user a request is made for: who it is, in which realm, with which roles and permissions.
 */
public class Subject {
  public static final Subject DEFAULT = new Subject("default", "default", Collections.emptyList(),
      new Realm("native", "native"), Collections.emptyList());

  private final String userId;
  private final String principal;
  private final List<String> roles;
  private final Realm realm;
  private final List<GlobPermission> permissions;

  public Subject(String userId, String principal, List<String> roles, Realm realm, List<GlobPermission> permissions) {
    this.userId = userId;
    this.principal = principal;
    // The lists are stored as given and the getters return them as they are, so callers share them
    // with this subject.
    this.roles = roles;
    this.realm = realm;
    this.permissions = permissions;
  }

  public String getUserId() {
    return userId;
  }

  public String getPrincipal() {
    return principal;
  }

  public List<String> getRoles() {
    return roles;
  }

  public Realm getRealm() {
    return realm;
  }

  public List<GlobPermission> getPermissions() {
    return permissions;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Subject)) return false;
    Subject subject = (Subject) o;
    // Principal, roles and permissions take no part in equality, so two subjects with the same id
    // and realm are equal even when their permissions differ.
    return Objects.equals(userId, subject.userId) && Objects.equals(realm, subject.realm);
  }

  @Override
  public int hashCode() {
    return Objects.hash(userId, realm);
  }

  public static class Realm {
    private final String name;
    private final String type;

    public Realm(String name, String type) {
      this.name = name;
      this.type = type;
    }

    public String getName() {
      return name;
    }

    public String getType() {
      return type;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof Realm)) return false;
      return Objects.equals(name, ((Realm) o).name) && Objects.equals(type, ((Realm) o).type);
    }

    @Override
    public int hashCode() {
      return Objects.hash(name, type);
    }
  }
}
