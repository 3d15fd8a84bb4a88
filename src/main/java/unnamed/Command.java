package unnamed;

/**
 * An action a user picks: a command on a soft key, or the action of a button. Type 0 plain,
 * 1 back, 2 exit. A command the Controller made performs its action through that Controller;
 * any other does nothing of itself (its screen's listeners do the work).
 */
public class Command implements ActionListener {
    private String label;
    private int type;
    /**
     * Only Controller.command sets id, action and controller. A Command built here keeps id 0, a
     * null action and does nothing when executed.
     */
    int id;
    /** A screen's name, "Back", "Exit", or "" (nothing more than the hooks and listeners). */
    String action;
    Controller controller;

    public Command(String label) {
        this(label, 0);
    }

    public Command(String label, int type) {
        this.label = label;
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public int getId() {
        return id;
    }

    public int getCommandType() {
        return type;
    }

    public void execute(Context context) {
        if (controller != null) {
            controller.perform(context, this);
        }
    }

    /** A button fired: its command runs. */
    public void onAction(Context context) {
        execute(context);
    }
}
