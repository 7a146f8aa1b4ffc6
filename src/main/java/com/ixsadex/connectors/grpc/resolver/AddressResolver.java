package com.ixsadex.connectors.grpc.resolver;

import java.util.List;
import java.util.Optional;

/**
 * Resolves the addresses of a service.
 */
public interface AddressResolver {
    /**
     * The target of the service's default channel, if it is known.
     */
    Optional<String> getAddress();

    /**
     * All addresses of the service, as {@code host:port} strings.
     */
    List<String> getAllAddresses();
}
