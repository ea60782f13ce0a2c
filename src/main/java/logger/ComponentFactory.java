package logger;

/**
 * Creates a component from its class name (as kept in a parcelled configuration).
 */
public class ComponentFactory {

    /**
     * Returns a new instance of className through its no-argument constructor, or defaultValue when
     * the name is empty or the class can't be created or is of another type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createOrDefault(String className, T defaultValue) {
        if (className == null || className.length() == 0) {
            return defaultValue;
        }
        try {
            Object instance = Class.forName(className).newInstance();
            if (defaultValue == null || defaultValue.getClass().isInstance(instance)
                    || defaultValue.getClass().getInterfaces().length > 0
                    && defaultValue.getClass().getInterfaces()[0].isInstance(instance)) {
                return (T) instance;
            }
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }
}
