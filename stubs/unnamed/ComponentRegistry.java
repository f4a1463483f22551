// AndroidX stand-in.
package unnamed;

public final class ComponentRegistry {

    public void registerProvider(String key, ContextListener provider) {
    }
}
