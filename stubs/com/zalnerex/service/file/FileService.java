// Stand-in for the maker's service library (com.zalnerex.service): checks whether a file server (the school's box) answers.
package com.zalnerex.service.file;

import com.zalnerex.service.ServiceAddress;
import com.zalnerex.service.ServiceConfig;
import com.zalnerex.service.ServiceStatus;
import com.zalnerex.service.file.dispatch.DispatchFileAddressLoader;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A check connects to each known address of the service (DispatchFileAddressLoader) within the
 * configured timeout; the first that accepts makes the service usable.
 */
/** The last status stored is kept per service type, shared by every instance. */
public class FileService {
    private static final Map<String, ServiceStatus> STATUS = new ConcurrentHashMap<>();

    private final ServiceConfig config;

    public FileService(ServiceConfig config) {
        this.config = config;
    }

    public String getServiceType() {
        return config.getServiceType();
    }

    public boolean isServerEnable(int classId) {
        return getServiceStatus(classId).isEnable();
    }

    public ServiceStatus getServiceStatus(int classId) {
        ServiceStatus status = STATUS.get(getServiceType());
        return status != null ? status : new ServiceStatus(getServiceType()).setEnable(false).setMessage("not checked");
    }

    public ServiceStatus syncCheckStatus(int classId) {
        ServiceStatus status = new ServiceStatus(getServiceType());
        List<ServiceAddress> addresses = new DispatchFileAddressLoader().getServiceAddresses(classId, getServiceType());
        if (addresses.isEmpty()) {
            return status.setEnable(false).setMessage("no address known for " + getServiceType());
        }
        for (ServiceAddress address : addresses) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address.getHost(), address.getPort()), (int) config.getTimeoutMillis());
                return status.setEnable(true).setMessage("reachable").setServiceAddress(address);
            } catch (IOException | IllegalArgumentException e) {
                status.setMessage(address + ": " + e.getMessage());
            }
        }
        return status.setEnable(false);
    }

    public void updateServiceStatus(ServiceStatus status) {
        STATUS.put(status.getServerType(), status);
    }
}
