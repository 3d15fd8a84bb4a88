package unnamed;

import java.util.Vector;

/**
 * Builds the screens of a Resource and moves between them. A subclass hears each moment through
 * the hooks: onScreenNamed (a screen is about to be built), onContainerLoad (a container inside it
 * is built), onScreenLoad (built, before it shows), then it shows (Handler.initialize), then
 * onScreenShow and onContainerShow (each container inside), then onScreenPost. Every action, a
 * soft key's command or a fired button, goes to onCommand, then onEvent, then the action listener
 * given with setActionListener, then the action itself: a screen's name shows that screen, Back
 * shows the one shown before it, Exit ends the MIDlet.
 */
public abstract class Controller {
    private Resource resource;
    private ActionListener listener;
    /** The Handlers shown, the current one last: Back goes to the one under it. */
    private Vector shown = new Vector();

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    protected void setResource(Resource resource) {
        this.resource = resource;
    }

    /** Builds the screen of that name, shows it, and keeps it for Back. */
    protected Handler showScreen(String name, Command sourceCommand) {
        // The screen is built and onScreenLoad runs before it joins the Back stack and shows.
        Handler screen = createScreen(resource, name);
        onScreenLoad(screen);
        shown.addElement(screen);
        show(screen);
        onScreenPost(screen);
        return screen;
    }

    private void show(Handler screen) {
        // initialize shows the screen; the show hooks run after it.
        screen.initialize();
        onScreenShow(screen);
        showContainers(screen);
    }

    private void showContainers(Container container) {
        // Only nested containers get onContainerShow, depth first, with each parent before its
        // children.
        for (int i = 0; i < container.getComponentCount(); i++) {
            GameScreen c = container.getComponent(i);
            if (c instanceof Container) {
                onContainerShow((Container) c);
                showContainers((Container) c);
            }
        }
    }

    protected Handler createScreen(Resource resource, String name) {
        onScreenNamed(name);
        Handler screen = new Handler(name);
        // The screen is both the root container and the owner of commands found at any depth.
        build(resource.find("screen", name), screen, screen);
        return screen;
    }

    private void build(Vector node, Container into, Handler screen) {
        // Element 0 of a node holds its own fields, so children start at 1. Each child's fields
        // are kind, name, then values for that kind.
        for (int i = 1; i < node.size(); i++) {
            Vector child = (Vector) node.elementAt(i);
            String[] f = (String[]) child.elementAt(0);
            // Command fields: kind, label, action, id.
            if (f[0].equals("command")) {
                screen.addCommand(command(f[1], f[2], f[3]));
                continue;
            }
            GameScreen c;
            if (f[0].equals("container")) {
                c = new Container();
            } else if (f[0].equals("field")) {
                Screen field = new Screen();
                field.setText(f[2]);
                c = field;
            } else if (f[0].equals("button")) {
                // Button fields: kind, name, label, action, id. The label also names its command.
                Button button = new Button(f[2]);
                button.addActionListener(command(f[2], f[3], f[4]));
                c = button;
            } else {
                c = new Label(f[2]);
            }
            c.setName(f[1]);
            if (!isSelectable(c)) {
                c.setFocusable(false);
            }
            // The container is added before its children are built. onContainerLoad runs after, so
            // it sees the whole subtree.
            into.add(c);
            if (c instanceof Container) {
                build(child, (Container) c, screen);
                onContainerLoad((Container) c);
            }
        }
    }

    private Command command(String label, String action, String id) {
        // "Back" gives type 1, "Exit" gives 2, and anything else gives 0.
        Command command = new Command(label, action.equals("Back") ? 1 : action.equals("Exit") ? 2 : 0);
        command.action = action;
        // A non-numeric id makes parseInt throw NumberFormatException.
        command.id = Integer.parseInt(id);
        command.controller = this;
        return command;
    }

    /** The screen that holds the component (a screen holds itself). */
    protected Handler getScreen(GameScreen component) {
        return component instanceof Handler ? (Handler) component : component.getView();
    }

    void perform(Context context, Command command) {
        onCommand(context.getSource(), context);
        onEvent(context, command);
        if (listener != null) {
            listener.onAction(context);
        }
        if (command.action.equals("Back")) {
            // Back on the first screen does nothing. Otherwise the previous screen is shown again,
            // not rebuilt, so onScreenLoad and onScreenPost don't run.
            if (shown.size() > 1) {
                shown.removeElementAt(shown.size() - 1);
                show((Handler) shown.lastElement());
            }
        } else if (command.action.equals("Exit")) {
            Platform.getInstance().exit();
        } else if (command.action.length() > 0) {
            showScreen(command.action, command);
        }
    }

    /** A component this says no to can't take focus. */
    protected boolean isSelectable(Component component) {
        return true;
    }

    protected void onScreenNamed(String name) {
    }

    protected void onScreenLoad(Handler screen) {
    }

    protected void onScreenShow(Handler screen) {
    }

    protected void onScreenPost(Handler screen) {
    }

    protected void onContainerLoad(Container container) {
    }

    protected void onContainerShow(Container container) {
    }

    protected void onCommand(GameScreen source, Context context) {
    }

    protected void onEvent(Context context, Command command) {
    }
}
