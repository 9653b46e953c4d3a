// Stand-in for the maker's service library (com.zalnerex.service): callbacks of service checks.
package com.zalnerex.service;

public interface ServiceCallback {
    interface ServerCheck {
        void onFinish(ServiceStatus status);
    }
}
