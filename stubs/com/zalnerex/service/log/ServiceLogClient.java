// Stand-in for the maker's service library (com.zalnerex.service): its client-side log holder (named to the host's log registry).
package com.zalnerex.service.log;

public final class ServiceLogClient {
    private ServiceLogClient() {
    }
}
