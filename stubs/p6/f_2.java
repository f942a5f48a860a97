// Stand-in for the crash reporter's app registry (the reporting service is not served here): plain, in memory.
package p6;

import java.util.HashMap;
import java.util.Map;

public final class f_2 {
    private static final f_2 INSTANCE = new f_2();
    private final Map<Class<?>, Object> components = new HashMap<>();

    /** getInstance */
    public static f_2 c() {
        return INSTANCE;
    }

    /** get(component class): one instance per class, made on first use. */
    public synchronized Object b(Class<?> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                component = type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            components.put(type, component);
        }
        return component;
    }
}
