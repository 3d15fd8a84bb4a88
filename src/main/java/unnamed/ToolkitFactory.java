/*
 * Creates a new ToolkitImpl, typed as Toolkit, on each createToolkit call.
 */
package unnamed;

public final class ToolkitFactory {
    private static ToolkitFactory INSTANCE = new ToolkitFactory();

    protected ToolkitFactory() {
    }

    public static Toolkit createToolkit() {
        return new ToolkitImpl();
    }
}
