// Stand-in for the maker's service library (com.zalnerex.service): its log tag holder (named to the host's log registry).
package com.zalnerex.service.log;

public final class ServiceLog {
    private ServiceLog() {
    }
}
