package com.selvevan.grizzly.server;

/**
 * Stand-in for the app's backend (see BackendServer). One implementation per resource registers
 * its routes; BackendServer.ENDPOINTS lists them.
 */
public interface Endpoints {

    void register(Router router, BackendState state);
}
