package com.ixsadex.apollo.security;

import com.ixsadex.apollo.client.GenericProxyResource;
import com.ixsadex.apollo.names.FusionResource;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.function.BiConsumer;

import javax.ws.rs.Path;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriBuilder;

/**
 * Couples an Authorizer with the Subject it checks, plus the tokens passed on to other apps as
 * headers. Equality and hashing use the subject only, so contexts that differ only in tokens or
 * authorizer are equal.
 */
public class AuthorizationContext {
    /**
     * Allows every request for the default subject and carries no tokens.
     */
    public static final AuthorizationContext DEFAULT =
        new AuthorizationContext(Authorizer.ALLOW_ALL, Subject.DEFAULT);

    private final Authorizer securityManager;
    private final Subject subject;

    /**
     * Only exposed through getToken and hasToken; writeHeaders never sends it.
     */
    private final String token;

    // Sent on as a Bearer token in the Authorization header.
    private final String newToken;

    // Sent on as the app permission token header alongside newToken.
    private final String appPermissionToken;

    public AuthorizationContext(Authorizer securityManager, Subject subject) {
        this(securityManager, subject, null);
    }

    public AuthorizationContext(Authorizer securityManager, Subject subject, String token) {
        this(securityManager, subject, token, null);
    }

    public AuthorizationContext(Authorizer securityManager, Subject subject, String token, String newToken) {
        this(securityManager, subject, token, newToken, null);
    }

    /**
     * The shorter constructors delegate here with null for each missing token. No argument is
     * checked for null.
     */
    public AuthorizationContext(Authorizer securityManager, Subject subject, String token, String newToken,
        String appPermissionToken) {
        this.securityManager = securityManager;
        this.subject = subject;
        this.token = token;
        this.newToken = newToken;
        this.appPermissionToken = appPermissionToken;
    }

    public boolean isAuthorized(FusionResource resource) {
        // A resource without a URI is always authorized; one with a URI is checked as a GET on it.
        if (resource.getURI().isPresent()) {
            return isAuthorized(new HttpAccessRequest(HttpMethod.GET, resource.getURI().get()));
        }

        return true;
    }

    public boolean isAuthorized(HttpMethod method, String path) throws URISyntaxException {
        return securityManager.isAuthorized(subject, new HttpAccessRequest(method, path));
    }

    public boolean isAuthorized(HttpAccessRequest request) {
        return securityManager.isAuthorized(subject, request);
    }


    // Say we're on a non-proxy resource and we don't know the URI of the requested route. Call this method with the
    //  class that holds the method and the names of the resource methods to call and check if the call would be
    //  authorized. Note that this does NOT currently handle overloaded methods and will just pick the first method
    //  it finds -- so overloading methods for authorization is NOT safe.
    // This will create a fake run to try doing the routing to simulate the URI endpoint and then check to
    //  authorize this route.
    public boolean isAuthorized(Class<?> clazz, String methodName, Object... params) {
        // getMethods returns public methods, inherited ones included, in no specified order, so
        // which overload wins is not stable.
        Method[] methods = clazz.getMethods();
        Method theMethod = null;
        for (Method method: methods) {
            if (method.getName().equals(methodName)) {
                theMethod = method;
                break;
            }
        }

        if (theMethod == null) {
            throw new RuntimeException("Method not found with name " + methodName);
        }

        Annotation[] annotations = theMethod.getAnnotations();
        javax.ws.rs.HttpMethod jaxRsHttpMethod = null;
        for (Annotation annotation: annotations) {
            // The verb comes from a meta-annotation. For example, @GET is itself annotated
            // @HttpMethod("GET"), so a method carrying @GET yields "GET".
            if (annotation.annotationType().isAnnotationPresent(javax.ws.rs.HttpMethod.class)) {
                jaxRsHttpMethod = annotation.annotationType().getAnnotation(javax.ws.rs.HttpMethod.class);
                break;
            }
        }

        if (jaxRsHttpMethod == null) {
            throw new RuntimeException("Method must be a JAX-RS annotated method");
        }

        // JAX-RS throws IllegalArgumentException here if the class has no @Path annotation.
        UriBuilder builder = UriBuilder.fromResource(clazz);

        // Add the method path if it exists, otherwise, we'll assume we're on a path
        if (theMethod.getAnnotation(Path.class) != null) {
            builder.path(theMethod);
        }

        URI requestedUri;
        if (clazz.equals(GenericProxyResource.class)) {
            // HACK for the proxy resource: slashes in its path parameters are left unencoded.
            requestedUri = builder.build(params, false);
        } else {
            // Here slashes inside parameters are encoded. For example, "a/b" becomes the single
            // segment "a%2Fb". The proxy branch above keeps it as "a/b", so the value spans two
            // segments.
            requestedUri = builder.build(params, true);
        }

        return securityManager.isAuthorized(subject,
                                            new HttpAccessRequest(HttpMethod.valueOf(jaxRsHttpMethod.value()),
                                                                  requestedUri));
    }


    public Subject getSubject() {
        return subject;
    }

    // Note the following two methods may be used to easily send the permissions/authentication tokens to a new
    //  application to get served.

    /**
     * Writes the headers with string values.
     */
    public MultivaluedMap<String, String> toStringHeaders() {
        MultivaluedMap<String, String> headers = new MultivaluedHashMap<>();
        writeHeaders(headers::add);

        return headers;
    }

    /**
     * Writes the headers with object values.
     */
    public MultivaluedMap<String, Object> toHeaders() {
        MultivaluedMap<String, Object> headers = new MultivaluedHashMap<>();
        writeHeaders(headers::add);

        return headers;
    }

    private void writeHeaders(BiConsumer<String, String> consumer) {
        // A non-empty newToken takes precedence: only Authorization and the optional app token are
        // sent, with no subject headers. appPermissionToken is dropped when there is no newToken.
        if (hasNewToken()) {
            consumer.accept(HttpHeaders.AUTHORIZATION, String.format("Bearer %s", getNewToken()));
            if (getAppPermissionToken() != null) {
                consumer.accept("x-app-permission-token", getAppPermissionToken());
            }
        } else {
            consumer.accept("fusion-auth-version", "0");
            consumer.accept("fusion-user-id", getSubject().getUserId());
            consumer.accept("fusion-user-name", getSubject().getPrincipal());
            // Each role is a separate value under the same header name. For example, two roles
            // give two "fusion-user-role-names" entries.
            getSubject().getRoles().forEach(role -> consumer.accept("fusion-user-role-names", role));
            consumer.accept("fusion-user-realm-name", getSubject().getRealm().getName());
            consumer.accept("fusion-user-realm-type", getSubject().getRealm().getType());

            consumer.accept("fusion-user-permissions", GlobPermissionSerializer.writeToString(getSubject().getPermissions()));
        }
    }


    public String getToken() {
        return token;
    }

    public boolean hasToken() {
        return token != null && !token.isEmpty();
    }

    public String getNewToken() {
        return newToken;
    }

    public boolean hasNewToken() {
        // An empty string counts as absent, so an empty newToken falls back to the subject
        // headers.
        return newToken != null && !newToken.isEmpty();
    }

    public String getAppPermissionToken() { return appPermissionToken; }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof AuthorizationContext))
            return false;

        AuthorizationContext that = (AuthorizationContext) o;

        return getSubject() != null ? getSubject().equals(that.getSubject()) : that.getSubject() == null;
    }

    @Override
    public int hashCode() {
        return getSubject() != null ? getSubject().hashCode() : 0;
    }

    /**
     * Just holds an already-retrieved token to be handed off to the next app.
     */
    public static AuthorizationContext getNewTokenHolder(String token) {
        return getNewTokenHolder(token, null);
    }

    /**
     * Every holder uses the default subject, so holders equal each other and DEFAULT whatever
     * their tokens are, and they authorize every request.
     */
    public static AuthorizationContext getNewTokenHolder(String newToken, String appPermissionToken) {
        return new AuthorizationContext(Authorizer.ALLOW_ALL, Subject.DEFAULT, null, newToken, appPermissionToken);
    }
}
