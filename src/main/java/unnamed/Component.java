package unnamed;

/**
 * Anything a screen holds under a name.
 */
public interface Component {
    /**
     * Controller.isSelectable receives components through this type.
     */
    public String getName();
}
