/*
 * Drives the application's screens from one loaded resource. The constructor loads that resource
 * once, applies its first theme, and shows "GUI 1". The framework then calls the lifecycle hooks
 * by screen name, and only a few of them do any work. onScreenLoad wires the Activate form to
 * LicenseManager and its two button listeners, fills the AboutUs text, and hands the EnterWord
 * screen to a new EnterWordScreen. openResourceFor gives listeners a stream to a bundled file.
 */
package com.soldedor.app;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ActionListener;
import unnamed.Button;
import unnamed.Command;
import unnamed.Component;
import unnamed.Container;
import unnamed.Context;
import unnamed.Controller;
import unnamed.FontHandle;
import unnamed.GameScreen;
import unnamed.Handler;
import unnamed.Label;
import unnamed.Resource;
import unnamed.Screen;
import unnamed.ThemeManager;

/**
 * The main controller of the application's screens.
 *
 */
public abstract class ScreenController extends Controller {

    /**
     * Set when the EnterWord screen loads and passed to the EnterWordScreen built there.
     */
    private Handler currentScreen = null;

    private FontHandle font = null;
    
    /**
     * Loaded on the first loadScreen call and reused on any later call.
     */
    private Resource resource = null;
    
    /**
     * Both listeners are created with the controller and attached to the Activate buttons only
     * while the licence is not activated.
     */
    private ActionListener smsListener = new SmsListener(this);
    private ActionListener activateListener = new ActivateListener(this);
    
    /**
     * The Activate form's key input, read by ActivateListener; null until that screen loads.
     */
    Screen keyField = null;
    /**
     * The loaded Activate screen, which ActivateListener trims and repaints after a successful
     * activation.
     */
    Handler activateScreen = null;

	private Screen serialField = null;
	/**
	 * Caches the class used to resolve bundled files, so the name lookup happens once.
	 */
	private static Class resourceClass;

    public ScreenController(final String resourceName) {
        loadScreen(resourceName, true);
    }

    /**
     * Loads the resource if it isn't loaded yet, applies its first theme if it has any, and
     * returns the "GUI 1" screen.
     */
    private Container loadScreen(final String resourceName, final boolean loadFont) {
        try {
            // get the resource
            if (this.resource == null) {
            	this.resource = Resource.load(resourceName);
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        String[] themes = resource.getThemeNames();
        // A resource without themes keeps whatever theme is current.
        if (themes != null && themes.length > 0) {
        	ThemeManager.getInstance().setTheme(resource.getTheme(themes[0]));
        }

    	try {
			System.out.println("malFont: " + font);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
    	if (this.resource != null) {
    		setResource(resource);
    		return showScreen("GUI 1", null);
    	} else {
    		// create the displayable
            Handler displayable = (Handler) createScreen(resource, "GUI 1");

            onScreenLoad(displayable);
            displayable.initialize();
            onScreenPost(displayable);
            return displayable;
    	}
    }

    /**
     * Every listed command id, like any unlisted one, reaches break with no action, so commands
     * change nothing here.
     */
    protected final void onEvent(final Context context, final Command com) {
        int id = com.getId();
        switch (id) {
            
        case 2:
            break;
            
        case 4:
            break;

        case 5:
            break;

        case 6:
            break;

        case 8:
            break;

        case 10:
            break;

        case 12:
            break;

        case 13:
            break;

        case 17:
            break;

        default:
            break;
        }
    }

    /**
     * Each named screen returns at once, so showing a screen triggers no extra work.
     */
    protected final void onScreenShow(final Handler screen) {

        if ("Activate".equals(screen.getName())) {
            return;
        }

        if ("GUI 1".equals(screen.getName())) {
            return;
        }

        if ("MalLetters".equals(screen.getName())) {
            return;
        }

        if ("AboutUs".equals(screen.getName())) {
            return;
        }

        if ("EnterWord".equals(screen.getName())) {
            return;
        }

        if ("Start".equals(screen.getName())) {
            return;
        }

        if ("MalWords".equals(screen.getName())) {
            return;
        }
    }

    /**
     * Only Activate, AboutUs and EnterWord get work when they load; the other names return
     * immediately.
     */
    protected final void onScreenLoad(final Handler newScreen) {

        if ("Activate".equals(newScreen.getName())) {
        	
        	this.activateScreen = newScreen;
        	// In the Activate form's second component, the children are indexed 1 serial field, 3
        	// key field, 4 activate button, 5 SMS button and 6 payment label. The casts below
        	// depend on that order.
        	Container container1 = (Container) newScreen.getComponent(1);
        	Label label = (Label) container1.getComponent(6);
        	this.keyField = (Screen) container1.getComponent(3);
        	// The payment text comes from the bundled /payment.txt.
        	String payment = new TextResources().readPayment();
        	label.setText(payment);
        	newScreen.setFocus(this.keyField);
        	this.serialField = (Screen) container1.getComponent(1);
        	// On first use, getSerial may create and persist the serial.
        	this.serialField.setText(LicenseManager.getInstance().getSerial());
        	// An activated device shows its stored key, and the trimming below removes both
        	// buttons. Otherwise the buttons get their listeners and stay.
        	if (LicenseManager.getInstance().isActivated()){
        		this.keyField.setText(LicenseManager.getInstance().getStoredKey());
        		// already activated: drop the activation buttons and everything after them
        		while (container1.getComponentCount() > 4) {
	                container1.remove(container1.getComponent(4));
	            }
	            newScreen.repaint();
	            return;
        	} else {
        		Button activateButton = (Button) container1.getComponent(4);
        		activateButton.addActionListener(activateListener);

        		Button smsButton = (Button) container1.getComponent(5);
        		smsButton.addActionListener(smsListener);
        	}
        	
            return;
        }

        if ("GUI 1".equals(newScreen.getName())) {
            return;
        }

        if ("MalLetters".equals(newScreen.getName())) {
            return;
        }

        if ("AboutUs".equals(newScreen.getName())) {
        	// Prints every child of the second component, then fills the label at index 1 with the
        	// bundled about text plus a trailing newline.
        	Container container1 = (Container) newScreen.getComponent(1);
        	int count = container1.getComponentCount();
        	for (int i = 0; i < count; i++) {
        		Object obj = container1.getComponent(i);
        		System.out.println(obj);
        	}
        	Label label = (Label) container1.getComponent(1);
        	String s = new TextResources().readAboutUs();
        	label.setText(s + "\n");
            return;
        }

        if ("EnterWord".equals(newScreen.getName())) {
        	
        	System.out.println("Before Enter word");
        	// The EnterWordScreen is not kept here; it receives the loaded handler and works on
        	// that.
        	this.currentScreen = newScreen;
        	new EnterWordScreen(this.currentScreen);
        	return;
        }

        if ("Start".equals(newScreen.getName())) {
            return;
        }

        if ("MalWords".equals(newScreen.getName())) {
            return;
        }
    }

    /**
     * As with the other name checks, every branch returns without acting.
     */
    protected final void onContainerShow(final Container container) {

        if ("Activate".equals(container.getName())) {
            return;
        }

        if ("GUI 1".equals(container.getName())) {
            return;
        }

        if ("MalLetters".equals(container.getName())) {
            return;
        }

        if ("AboutUs".equals(container.getName())) {
            return;
        }

        if ("EnterWord".equals(container.getName())) {
            return;
        }

        if ("Start".equals(container.getName())) {
            return;
        }

        if ("MalWords".equals(container.getName())) {
            return;
        }
    }

    /**
     * Only EnterWord does anything after loading: it prints its component count and each
     * component.
     */
    protected final void onScreenPost(final Handler newScreen) {

        if ("Activate".equals(newScreen.getName())) {
            return;
        }

        if ("GUI 1".equals(newScreen.getName())) {
            return;
        }

        if ("MalLetters".equals(newScreen.getName())) {
            return;
        }

        if ("AboutUs".equals(newScreen.getName())) {
            return;
        }

        if ("EnterWord".equals(newScreen.getName())) {
        	System.out.println("POST............");
        	int count = newScreen.getComponentCount();
        	System.out.println("Count: " + count);
        	for (int i = 0; i < count; i++) {
        		Object obj = newScreen.getComponent(i);
        		System.out.println(obj);
        	}
        	return;
        }

        if ("Start".equals(newScreen.getName())) {
            return;
        }

        if ("MalWords".equals(newScreen.getName())) {
            return;
        }
    }

    /**
     * Every named container returns without acting.
     */
    protected final void onContainerLoad(final Container container) {

        if ("Activate".equals(container.getName())) {
            return;
        }

        if ("GUI 1".equals(container.getName())) {
            return;
        }

        if ("MalLetters".equals(container.getName())) {
            return;
        }

        if ("AboutUs".equals(container.getName())) {
            return;
        }

        if ("EnterWord".equals(container.getName())) {
            return;
        }

        if ("Start".equals(container.getName())) {
            return;
        }

        if ("MalWords".equals(container.getName())) {
            return;
        }
    }

    /**
     * Every named screen returns without acting.
     */
    protected final void onScreenNamed(final String name) {

        if ("Activate".equals(name)) {
            return;
        }

        if ("GUI 1".equals(name)) {
            return;
        }

        if ("MalLetters".equals(name)) {
            return;
        }

        if ("AboutUs".equals(name)) {
            return;
        }

        if ("EnterWord".equals(name)) {
            return;
        }

        if ("Start".equals(name)) {
            return;
        }

        if ("MalWords".equals(name)) {
            return;
        }
    }

    /**
     * Components named "ComboBox" can never take selection; every other component follows the base
     * rule.
     */
    protected final boolean isSelectable(final Component component) {

        if ("ComboBox".equals(component.getName())) {
            return false;
        }

        return super.isSelectable(component);
    }

    /**
     * Returns early when the source has no owning screen or that screen has no name. Every named
     * source on every screen then returns without acting, so this method has no other effect.
     */
    protected final void onCommand(final GameScreen source, final Context context) {

        final GameScreen screen = getScreen(source);
        if (screen == null) {
            return;
        }

        final String screenName = screen.getName();
        if (screenName == null) {
            return;
        }

        if (screenName.equals("Activate")) {

            if ("TextField".equals(source.getName())) {
                return;
            }

            if ("TextField1".equals(source.getName())) {
                return;
            }

            if ("Button1".equals(source.getName())) {
                return;
            }

            if ("Button2".equals(source.getName())) {
                return;
            }
        }

        if (screenName.equals("GUI 1")) {

            if ("logo".equals(source.getName())) {
                return;
            }

            if ("start".equals(source.getName())) {
                return;
            }

            if ("activate".equals(source.getName())) {
                return;
            }

            if ("about us".equals(source.getName())) {
                return;
            }

            if ("quit".equals(source.getName())) {
                return;
            }
        }

        if (screenName.equals("MalLetters")) {

            if ("ComboBox".equals(source.getName())) {
                return;
            }
        }

        if (screenName.equals("AboutUs")) {

            if ("TextArea".equals(source.getName())) {
                return;
            }
        }

        if (screenName.equals("EnterWord")) {

            if ("text".equals(source.getName())) {
                return;
            }

            if ("reset".equals(source.getName())) {
                return;
            }
        }

        if (screenName.equals("Start")) {

            if ("logo".equals(source.getName())) {
                return;
            }

            if ("ENGLISH TO MALAYALAM".equals(source.getName())) {
                return;
            }

            if ("MALAYAAM TO ENGLISH".equals(source.getName())) {
                return;
            }

            if ("QUIT".equals(source.getName())) {
                return;
            }
        }
    }

    /**
     * The controller argument is not used; the path goes straight to openStream.
     */
    static DataInputStream openResourceFor(ScreenController ctrler, String resourceName) {
    	return openStream(resourceName);
	}

	/**
	 * Resolves the path relative to TextResources, found by name once and cached, so a path
	 * starting with "/" is read from the root of the bundled resources.
	 */
	private static DataInputStream openStream(String path) {
        Class c = resourceClass;
        if (c == null) {
            try {
                c = Class.forName("com.soldedor.app.TextResources");
            }
            catch (ClassNotFoundException e) {
                // Turns the checked lookup failure into an unchecked error, so callers need no
                // catch.
                throw new NoClassDefFoundError(e.getMessage());
            }
            resourceClass = c;
        }

        InputStream in = c.getResourceAsStream(path);
        DataInputStream din = new DataInputStream(in);
        // Marks the start of the stream with a read limit of zero.
        din.mark(0);
        return din;
    }

}
