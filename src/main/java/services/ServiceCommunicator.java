package services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the screens that listen for an in-app notification id (ChattopicActivity listens for 999).
 */
public class ServiceCommunicator {

    public interface ServiceListener {
        void onServiceNotification(int id, Object... args);
    }

    private static final ServiceCommunicator instance = new ServiceCommunicator();
    private final Map<Integer, List<ServiceListener>> listeners = new HashMap<>();

    public static ServiceCommunicator getInstance() {
        return instance;
    }

    public void addListener(ServiceListener listener, int id) {
        List<ServiceListener> list = listeners.get(id);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(id, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(ServiceListener listener, int id) {
        List<ServiceListener> list = listeners.get(id);
        if (list != null) {
            list.remove(listener);
        }
    }
}
