package unnamed;

/**
 * Hears a change of a model or a text field.
 */
public interface DataListener {
    /**
     * EnterWordScreen ignores type and index and reads the field's text instead.
     */
    public void fireDataChanged(int type, int index);
}
